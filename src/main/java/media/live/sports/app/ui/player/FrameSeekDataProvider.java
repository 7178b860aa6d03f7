package media.live.sports.app.ui.player;

import android.graphics.BitmapFactory;

import androidx.leanback.widget.PlaybackSeekDataProvider;

import java.io.File;

/**
 * Seek positions every interval up to the duration; the thumbnail of position i is the file that
 * the path pattern names for i, when it exists.
 */
public class FrameSeekDataProvider extends PlaybackSeekDataProvider {
    public final long[] positions;
    public final String pathPattern;

    public FrameSeekDataProvider(long duration, long interval, String pathPattern) {
        this.pathPattern = pathPattern;
        // There is one position per whole interval plus one for 0. Duration 1000 with interval 100
        // gives 11 positions, 0 to 1000. An interval of zero or less gives none.
        int count = interval > 0 ? (int) (duration / interval) + 1 : 0;
        positions = new long[count];
        for (int i = 0; i < count; i++) {
            positions[i] = i * interval;
        }
    }

    @Override
    public long[] getSeekPositions() {
        return positions;
    }

    @Override
    public void getThumbnail(int index, ResultCallback callback) {
        // The pattern is filled with the index, not the time. With frame_%04d.jpg, index 7 reads
        // frame_0007.jpg. A missing file gets no callback.
        File frame = new File(String.format(pathPattern, index));
        if (frame.exists()) {
            callback.onThumbnailLoaded(BitmapFactory.decodeFile(frame.getPath()), index);
        }
    }
}
