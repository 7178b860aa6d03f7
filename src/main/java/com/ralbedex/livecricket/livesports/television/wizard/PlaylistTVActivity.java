/*
 * Collects a playlist name and a path or URL, and rejects an empty path with a toast. It then
 * reads and saves the playlist off the main thread. save() passes the name and the path as the
 * task's two arguments, in that order. The background step parses the M3U through M3uReader and
 * inserts a Playlist row only when it finds at least one channel. The UI step then either shows
 * the no-channels message and stays open, or confirms the save and closes the activity.
 */
package com.ralbedex.livecricket.livesports.television.wizard;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.ralbedex.livecricket.livesports.R;

import tv.iptv.player.app.data.M3uReader;
import tv.iptv.player.app.data.db.DatabaseHelper;

import java.io.IOException;

/**
 * The new-playlist wizard: takes a playlist's name and its path or URL, reads the M3U and saves
 * the playlist with its channel count.
 */
public class PlaylistTVActivity extends FragmentActivity {
    public EditText nameInput;
    public EditText pathInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist_tv);
        nameInput = findViewById(R.id.et_playlist_name);
        pathInput = findViewById(R.id.et_playlist_path);
        findViewById(R.id.btn_save_playlist).setOnClickListener(v -> save());
    }

    /**
     * Both inputs are trimmed, so a path of only spaces counts as empty; an empty name is not
     * checked and is saved as it is.
     */
    public void save() {
        String name = nameInput.getText().toString().trim();
        String path = pathInput.getText().toString().trim();
        if (path.isEmpty()) {
            Toast.makeText(this, R.string.enter_playlist_path, Toast.LENGTH_SHORT).show();
            return;
        }
        new SaveTask().execute(name, path);
    }

    /** Counts the playlist's channels and saves it when it has any. */
    public class SaveTask extends AsyncTask<String, Void, Integer> {
        @Override
        protected Integer doInBackground(String... playlist) {
            int count;
            try {
                count = M3uReader.read(playlist[1]).size();
            } catch (IOException e) {
                // A failed read gives a count of 0, so nothing is stored and the user sees the
                // no-channels toast.
                count = 0;
            }
            if (count > 0) {
                new DatabaseHelper(PlaylistTVActivity.this).addPlaylist(playlist[0], playlist[1], count);
            }
            return count;
        }

        @Override
        protected void onPostExecute(Integer count) {
            if (count == 0) {
                Toast.makeText(PlaylistTVActivity.this, R.string.no_channels, Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(PlaylistTVActivity.this, R.string.playlist_saved, Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
