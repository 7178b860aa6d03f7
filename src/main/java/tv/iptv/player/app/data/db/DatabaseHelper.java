/*
 * Creates and serves the three tables of database version 1. Favourites and history share the
 * column layout in CHANNEL_COLUMNS and are read through the generic read helper, which maps rows
 * onto any Channel subclass, newest first. Playlists have their own table and their own reader.
 * Channel writes go through values, which stores title, subtitle, icon and url, and sets the
 * favorite flag to 1 for favourites and 0 for history. Each call opens the writable or readable
 * database itself, so callers need nothing but a Context.
 */
package tv.iptv.player.app.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.Channel;
import media.live.sports.app.data.db.entity.ChannelItem;
import tv.iptv.player.app.data.db.model.HistoryItem;
import tv.iptv.player.app.data.db.model.PlaylistItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's database: played channels (history), saved playlists (Playlist) and favourites
 * (favorite), with the columns of the app's schema. A channel's title is kept as name, its
 * subtitle as category.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * channel_id autoincrements, so higher ids are newer rows; read relies on this for its
     * newest-first order.
     */
    public static final String CHANNEL_COLUMNS = "(`channel_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `description` TEXT, `category` TEXT, `categoryByAlphabet` TEXT, `icon` TEXT, `url` TEXT, `favorite` INTEGER NOT NULL)";

    public DatabaseHelper(Context context) {
        super(context, "iptv.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets these statements run over tables that already exist without failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS `history` " + CHANNEL_COLUMNS);
        db.execSQL("CREATE TABLE IF NOT EXISTS `Playlist` (`playlistId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `storagePath` TEXT, `playlistName` TEXT, `totalChannel` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `favorite` " + CHANNEL_COLUMNS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ChannelItem findByUrl(String url) {
        // If several favourites share this url, the newest one is returned, since read orders by
        // channel_id descending; the result is null when none match.
        List<ChannelItem> found = read(ChannelItem.class, "favorite", "url = ?", url);
        return found.isEmpty() ? null : found.get(0);
    }

    public void addFavorite(Channel item) {
        // The row's channel_id comes from autoincrement, not from item.channelId, which values
        // does not store.
        getWritableDatabase().insert("favorite", null, values(item, 1));
    }

    public void removeByUrl(String url) {
        // Deletes every favourite with this url, duplicates included; if nothing matches, nothing
        // is deleted.
        getWritableDatabase().delete("favorite", "url = ?", new String[]{url});
    }

    /** Records a played channel; an older row with the same url is replaced. */
    public void addHistory(Channel item) {
        SQLiteDatabase db = getWritableDatabase();
        // Deleting first keeps one row per url, and the reinserted row gets a new, higher
        // channel_id, so replaying a channel moves it to the front of getHistory. Example: history
        // A(1), B(2); playing A again gives B(2), A(3).
        db.delete("history", "url = ?", new String[]{item.url});
        db.insert("history", null, values(item, 0));
    }

    /** The played channels, newest first. */
    public List<HistoryItem> getHistory() {
        return read(HistoryItem.class, "history", null);
    }

    public void addPlaylist(String name, String path, int totalChannel) {
        ContentValues values = new ContentValues();
        values.put("playlistName", name);
        values.put("storagePath", path);
        values.put("totalChannel", totalChannel);
        getWritableDatabase().insert("Playlist", null, values);
    }

    public List<PlaylistItem> getPlaylists() {
        List<PlaylistItem> playlists = new ArrayList<>();
        // Ordered by playlistId ascending, so playlists come oldest first, unlike the channel
        // tables; only the name and path are read, not totalChannel.
        Cursor cursor = getReadableDatabase().query("Playlist", null, null, null, null, null, "playlistId");
        while (cursor.moveToNext()) {
            PlaylistItem item = new PlaylistItem();
            item.title = cursor.getString(cursor.getColumnIndexOrThrow("playlistName"));
            item.subtitle = cursor.getString(cursor.getColumnIndexOrThrow("storagePath"));
            playlists.add(item);
        }
        cursor.close();
        return playlists;
    }

    public void clearFavorites() {
        getWritableDatabase().delete("favorite", null, null);
    }

    public void clearHistory() {
        getWritableDatabase().delete("history", null, null);
    }

    public void clearPlaylists() {
        getWritableDatabase().delete("Playlist", null, null);
    }

    private static ContentValues values(Channel item, int favorite) {
        ContentValues values = new ContentValues();
        values.put("name", item.title);
        values.put("category", item.subtitle);
        values.put("icon", item.icon);
        values.put("url", item.url);
        values.put("favorite", favorite);
        return values;
    }

    /** Rows of a channel table, newest first, as items of the given class. */
    private <T extends Channel> List<T> read(Class<T> type, String table, String selection, String... args) {
        List<T> items = new ArrayList<>();
        // An empty args array becomes null, so a null selection with no arguments is accepted;
        // channel_id DESC puts the newest rows first.
        Cursor cursor = getReadableDatabase().query(table, null, selection, args.length == 0 ? null : args, null, null, "channel_id DESC");
        try {
            while (cursor.moveToNext()) {
                // newInstance needs a public no-argument constructor; a reflective failure becomes
                // an IllegalStateException, and the finally block still closes the cursor.
                T item = type.newInstance();
                // The integer id is read back as a string into channelId.
                item.channelId = cursor.getString(cursor.getColumnIndexOrThrow("channel_id"));
                item.title = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                item.subtitle = cursor.getString(cursor.getColumnIndexOrThrow("category"));
                item.icon = cursor.getString(cursor.getColumnIndexOrThrow("icon"));
                item.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
                items.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return items;
    }
}
