/*
 * Reads its task from the shared AppState.fromTask when created, so the caller has to set that
 * field before starting this screen. Each of the three clear tasks shows a confirmation dialog
 * that runs the matching DatabaseHelper clear on OK. The playlist task reads an M3U file on a
 * background thread and then hands its first channel to the TV player. Every path ends by
 * finishing this screen, whether at once, after a dialog choice or after the task.
 */
package com.ralbedex.livecricket.livesports.television.dialog;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.model.Channel;

import com.ralbedex.livecricket.livesports.R;
import com.ralbedex.livecricket.livesports.television.tvplayer.TVVideoPlayerActivity;

import tv.iptv.player.app.data.M3uReader;
import tv.iptv.player.app.data.db.DatabaseHelper;
import tv.iptv.player.app.util.AppState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Does the task named by AppState.fromTask: asks to confirm clearing the saved playlists, the
 * favourites or the history, or plays the saved playlist whose path is the FROM_TASK extra.
 */
public class DialogExampleActivity extends FragmentActivity {
    public DatabaseHelper database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = new DatabaseHelper(this);
        // AppState.fromTask must be non-null here, because a switch on a null String throws.
        switch (AppState.fromTask) {
            case "FROM_CLEAR_PLAYLIST":
                // The method references are bound to this screen's own DatabaseHelper and run only
                // if OK is pressed.
                confirm(R.string.clear_playlists, database::clearPlaylists);
                break;
            case "FROM_CLEAR_FAV_TV":
                confirm(R.string.clear_favorites, database::clearFavorites);
                break;
            case "FROM_CLEAR_HIS_TV":
                confirm(R.string.clear_history, database::clearHistory);
                break;
            case "FROM_PLAYLIST_TV":
                // The playlist's path arrives in the FROM_TASK extra.
                new PlayPlaylistTask().execute(getIntent().getStringExtra("FROM_TASK"));
                break;
            default:
                finish();
        }
    }

    /**
     * The Runnable runs only on OK, and OK, cancel and a back dismissal all finish the screen, so
     * the dialog never leaves an empty screen behind.
     */
    public void confirm(int message, Runnable clear) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    clear.run();
                    Toast.makeText(this, R.string.cleared, Toast.LENGTH_SHORT).show();
                    finish();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> finish())
                .setOnCancelListener(dialog -> finish())
                .show();
    }

    /** Reads the playlist and starts the player on its first channel. */
    public class PlayPlaylistTask extends AsyncTask<String, Void, List<Channel>> {
        @Override
        protected List<Channel> doInBackground(String... path) {
            try {
                return M3uReader.read(path[0]);
            } catch (IOException e) {
                return new ArrayList<>();
            }
        }

        @Override
        protected void onPostExecute(List<Channel> channels) {
            // This runs on the main thread after the read.
            if (channels.isEmpty()) {
                Toast.makeText(DialogExampleActivity.this, R.string.no_channels, Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            // AppState is filled in before the player starts: the whole list, the all play form
            // and the first channel's id as the current one.
            AppState.allChannels = channels;
            AppState.currentPlayForm = "PLAY_FORM_ALL";
            Channel first = channels.get(0);
            AppState.currentChannelId = first.channelId;
            Intent intent = new Intent(DialogExampleActivity.this, TVVideoPlayerActivity.class);
            // These keys are the ones TVVideoPlayerActivity reads.
            intent.putExtra("url", first.url);
            intent.putExtra("name", first.title);
            intent.putExtra("category", first.subtitle);
            intent.putExtra("icon", first.icon);
            startActivity(intent);
            finish();
        }
    }
}
