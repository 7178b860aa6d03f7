/*
 * Builds one DatabaseHelper from the given context and returns that same instance from
 * getPlaylistRepository; each ActivityComponent builds its own ApplicationComponent, so each
 * screen gets its own helper.
 */
package app.di.component;

import android.content.Context;

import tv.iptv.player.app.data.db.DatabaseHelper;

/** Hands out the app's database. */
public class ApplicationComponent {
    public final DatabaseHelper database;

    public ApplicationComponent(Context context) {
        database = new DatabaseHelper(context);
    }

    public DatabaseHelper getPlaylistRepository() {
        return database;
    }
}
