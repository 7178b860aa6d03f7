/*
 * Connects a Leanback playback glue to an ExoPlayer instance. setDataSource builds the media
 * source and prepares the player. ExoPlayer listener events then drive the glue callbacks:
 * STATE_READY marks the adapter prepared and reports the duration. Play and pause only set
 * playWhenReady. The host's surface holder is handed to the player when the surface is created and
 * cleared when it is destroyed. The player is released when the adapter leaves its host, so it
 * cannot be used again after that.
 */
package media.live.sports.app.ui.player;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceHolder;

import androidx.leanback.media.PlaybackGlueHost;
import androidx.leanback.media.PlayerAdapter;
import androidx.leanback.media.SurfaceHolderGlueHost;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/**
 * A Leanback PlayerAdapter over an ExoPlayer: it prepares the stream given to setDataSource (HLS
 * for .m3u8, progressive otherwise), reports its state to the glue and shows the video on the
 * host's surface.
 */
public class VideoPlayerAdapter extends PlayerAdapter implements Player.Listener, SurfaceHolder.Callback {
    public final Context context;
    public final SimpleExoPlayer player;
    public int displayMode;
    /**
     * Tracks whether ExoPlayer has reached STATE_READY for the current source; setPrepared changes
     * it so that the glue hears of each real change only once.
     */
    public boolean prepared;

    public VideoPlayerAdapter(Context context) {
        this.context = context;
        player = new SimpleExoPlayer.Builder(context).build();
        player.addListener(this);
    }

    public void setDataSource(Uri uri) {
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context);
        MediaItem item = MediaItem.fromUri(uri);
        // The choice rests only on the text of the URI: any URI that contains .m3u8 anywhere,
        // including in its query string, gets an HLS source.
        MediaSource source = uri.toString().contains(".m3u8")
                ? new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(item)
                : new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(item);
        // Marks the adapter unprepared before loading, so getDuration and getCurrentPosition
        // report -1 until the new stream is ready.
        setPrepared(false);
        player.setMediaSource(source);
        player.prepare();
    }

    public void setPrepared(boolean prepared) {
        // Without this check, repeated READY states would fire onPreparedStateChanged again for
        // the same source.
        if (this.prepared == prepared) return;
        this.prepared = prepared;
        getCallback().onPreparedStateChanged(this);
    }

    @Override
    public void onAttachedToHost(PlaybackGlueHost host) {
        // Only a surface-holder host can show video; with any other host, no surface is ever
        // attached to the player.
        if (host instanceof SurfaceHolderGlueHost) {
            ((SurfaceHolderGlueHost) host).setSurfaceHolderCallback(this);
        }
    }

    @Override
    public void onDetachedFromHost() {
        player.release();
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void play() {
        player.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        player.setPlayWhenReady(false);
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public long getDuration() {
        return prepared ? player.getDuration() : -1;
    }

    @Override
    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : -1;
    }

    @Override
    public void seekTo(long position) {
        player.seekTo(position);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // READY can arrive many times, for example after each round of buffering; setPrepared
        // ignores the repeats, but the duration callback fires every time.
        if (state == Player.STATE_READY) {
            setPrepared(true);
            getCallback().onDurationChanged(this);
        } else if (state == Player.STATE_ENDED) {
            getCallback().onPlayCompleted(this);
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        getCallback().onPlayStateChanged(this);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // The ExoPlaybackException type is passed on as the error code.
        getCallback().onError(this, error.type, error.getMessage());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        player.setVideoSurfaceHolder(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        player.clearVideoSurfaceHolder(holder);
    }
}
