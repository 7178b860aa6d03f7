/*
 * Supplies the concrete database. It builds a schema open helper that creates four tables and
 * checks an existing file against the expected layout, a change tracker over those same four
 * tables, and DAO objects created on first use. createOpenHelper wraps a delegate in a
 * SchemaOpenHelper, then passes that to the open-helper factory held in the config, which returns
 * the helper. The identity hash written into room_master_table in createAllTables is the same
 * string as the first hash passed alongside the delegate.
 */
package com.ralbedex.livecricket.livesports.data.RoomDb.database;

import android.content.Context;

import app.room.DatabaseConfig;
import app.room.SchemaOpenHelper;
import app.room.TableChangeTracker;
import app.room.schema.TableSchema;
import app.sqlite.db.DbOpenHelper;
import app.sqlite.db.SqlDatabase;
import app.sqlite.db.framework.FrameworkDatabase;

import core.data.local.db.room.access.dao.ChannelDao;
import core.data.local.db.room.access.dao.ChannelDaoImpl;
import core.data.local.db.room.access.dao.FavoriteDao;
import core.data.local.db.room.access.dao.FavoriteDaoImpl;
import core.data.local.db.room.access.dao.HistoryDao;
import core.data.local.db.room.access.dao.HistoryDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO, null until channelDao first runs. It is volatile so that a reference set under the
   * lock is seen by threads that read it without locking.
   */
  public volatile ChannelDao _channelDao;

  /**
   * Same lazy cache, used by historyDao.
   */
  public volatile HistoryDao _historyDao;

  /**
   * Same lazy cache, used by favoriteDao.
   */
  public volatile FavoriteDao _favoriteDao;

  @Override
  public DbOpenHelper createOpenHelper(final DatabaseConfig config) {
    // The delegate creates and validates the tables; the two hash strings after it are passed to
    // SchemaOpenHelper as they stand.
    final SchemaOpenHelper _openCallback = new SchemaOpenHelper(config, new SchemaOpenHelper.Delegate(3) {
      // IF NOT EXISTS lets this run on a file that already holds some of the tables without
      // failing. The channels, history and favorite tables share the same eight columns and differ
      // only in name. The master row uses one fixed id with INSERT OR REPLACE, so running this
      // again replaces that row instead of adding a second one.
      @Override
      public void createAllTables(final SqlDatabase _db) {
        ((FrameworkDatabase) _db).delegate.execSQL("CREATE TABLE IF NOT EXISTS `channels` (`channel_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `description` TEXT, `category` TEXT, `categoryByAlphabet` TEXT, `icon` TEXT, `url` TEXT, `favorite` INTEGER NOT NULL)");
        ((FrameworkDatabase) _db).delegate.execSQL("CREATE TABLE IF NOT EXISTS `history` (`channel_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `description` TEXT, `category` TEXT, `categoryByAlphabet` TEXT, `icon` TEXT, `url` TEXT, `favorite` INTEGER NOT NULL)");
        ((FrameworkDatabase) _db).delegate.execSQL("CREATE TABLE IF NOT EXISTS `Playlist` (`playlistId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `storagePath` TEXT, `playlistName` TEXT, `totalChannel` INTEGER NOT NULL)");
        ((FrameworkDatabase) _db).delegate.execSQL("CREATE TABLE IF NOT EXISTS `favorite` (`channel_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `description` TEXT, `category` TEXT, `categoryByAlphabet` TEXT, `icon` TEXT, `url` TEXT, `favorite` INTEGER NOT NULL)");
        ((FrameworkDatabase) _db).delegate.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        ((FrameworkDatabase) _db).delegate.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a43fd56d35510f19be9855b7efdf0091')");
      }

      // Checks the expected tables against those read back with TableSchema.read, in the order
      // channels, history, Playlist, favorite. It returns at the first mismatch, so a broken
      // history table hides any problem in the later tables. A failure carries the expected and
      // found layouts in its message; success carries a null message.
      @Override
      public SchemaOpenHelper.CheckResult validateSchema(final SqlDatabase _db) {
        // In each column the boolean is true exactly where the CREATE statement says NOT NULL, and
        // the fourth argument is 1 only on the primary key column. Keep these in step with the
        // CREATE statements above whenever either changes.
        final HashMap<String, TableSchema.Column> _columnsChannels = new HashMap<String, TableSchema.Column>(8);
        _columnsChannels.put("channel_id", new TableSchema.Column("channel_id", "INTEGER", true, 1, null, 1));
        _columnsChannels.put("name", new TableSchema.Column("name", "TEXT", false, 0, null, 1));
        _columnsChannels.put("description", new TableSchema.Column("description", "TEXT", false, 0, null, 1));
        _columnsChannels.put("category", new TableSchema.Column("category", "TEXT", false, 0, null, 1));
        _columnsChannels.put("categoryByAlphabet", new TableSchema.Column("categoryByAlphabet", "TEXT", false, 0, null, 1));
        _columnsChannels.put("icon", new TableSchema.Column("icon", "TEXT", false, 0, null, 1));
        _columnsChannels.put("url", new TableSchema.Column("url", "TEXT", false, 0, null, 1));
        _columnsChannels.put("favorite", new TableSchema.Column("favorite", "INTEGER", true, 0, null, 1));
        // No foreign keys or indices are expected, matching the CREATE statements, which declare
        // none.
        final HashSet<TableSchema.ForeignKey> _foreignKeysChannels = new HashSet<TableSchema.ForeignKey>(0);
        final HashSet<TableSchema.Index> _indicesChannels = new HashSet<TableSchema.Index>(0);
        final TableSchema _infoChannels = new TableSchema("channels", _columnsChannels, _foreignKeysChannels, _indicesChannels);
        final TableSchema _existingChannels = TableSchema.read(_db, "channels");
        if (! _infoChannels.equals(_existingChannels)) {
          return new SchemaOpenHelper.CheckResult(false, "channels(com.ralbedex.livecricket.livesports.data.RoomDb.entity.Channel).\n"
                  + " Expected:\n" + _infoChannels + "\n"
                  + " Found:\n" + _existingChannels);
        }
        final HashMap<String, TableSchema.Column> _columnsHistory = new HashMap<String, TableSchema.Column>(8);
        _columnsHistory.put("channel_id", new TableSchema.Column("channel_id", "INTEGER", true, 1, null, 1));
        _columnsHistory.put("name", new TableSchema.Column("name", "TEXT", false, 0, null, 1));
        _columnsHistory.put("description", new TableSchema.Column("description", "TEXT", false, 0, null, 1));
        _columnsHistory.put("category", new TableSchema.Column("category", "TEXT", false, 0, null, 1));
        _columnsHistory.put("categoryByAlphabet", new TableSchema.Column("categoryByAlphabet", "TEXT", false, 0, null, 1));
        _columnsHistory.put("icon", new TableSchema.Column("icon", "TEXT", false, 0, null, 1));
        _columnsHistory.put("url", new TableSchema.Column("url", "TEXT", false, 0, null, 1));
        _columnsHistory.put("favorite", new TableSchema.Column("favorite", "INTEGER", true, 0, null, 1));
        final HashSet<TableSchema.ForeignKey> _foreignKeysHistory = new HashSet<TableSchema.ForeignKey>(0);
        final HashSet<TableSchema.Index> _indicesHistory = new HashSet<TableSchema.Index>(0);
        final TableSchema _infoHistory = new TableSchema("history", _columnsHistory, _foreignKeysHistory, _indicesHistory);
        final TableSchema _existingHistory = TableSchema.read(_db, "history");
        if (! _infoHistory.equals(_existingHistory)) {
          return new SchemaOpenHelper.CheckResult(false, "history(com.ralbedex.livecricket.livesports.data.RoomDb.entity.History).\n"
                  + " Expected:\n" + _infoHistory + "\n"
                  + " Found:\n" + _existingHistory);
        }
        // Playlist has a capital P here, in its CREATE statement and in the tracker, and
        // TableSchema.read is called with that exact name.
        final HashMap<String, TableSchema.Column> _columnsPlaylist = new HashMap<String, TableSchema.Column>(4);
        _columnsPlaylist.put("playlistId", new TableSchema.Column("playlistId", "INTEGER", true, 1, null, 1));
        _columnsPlaylist.put("storagePath", new TableSchema.Column("storagePath", "TEXT", false, 0, null, 1));
        _columnsPlaylist.put("playlistName", new TableSchema.Column("playlistName", "TEXT", false, 0, null, 1));
        _columnsPlaylist.put("totalChannel", new TableSchema.Column("totalChannel", "INTEGER", true, 0, null, 1));
        final HashSet<TableSchema.ForeignKey> _foreignKeysPlaylist = new HashSet<TableSchema.ForeignKey>(0);
        final HashSet<TableSchema.Index> _indicesPlaylist = new HashSet<TableSchema.Index>(0);
        final TableSchema _infoPlaylist = new TableSchema("Playlist", _columnsPlaylist, _foreignKeysPlaylist, _indicesPlaylist);
        final TableSchema _existingPlaylist = TableSchema.read(_db, "Playlist");
        if (! _infoPlaylist.equals(_existingPlaylist)) {
          return new SchemaOpenHelper.CheckResult(false, "Playlist(com.ralbedex.livecricket.livesports.data.RoomDb.entity.Playlist).\n"
                  + " Expected:\n" + _infoPlaylist + "\n"
                  + " Found:\n" + _existingPlaylist);
        }
        final HashMap<String, TableSchema.Column> _columnsFavorite = new HashMap<String, TableSchema.Column>(8);
        _columnsFavorite.put("channel_id", new TableSchema.Column("channel_id", "INTEGER", true, 1, null, 1));
        _columnsFavorite.put("name", new TableSchema.Column("name", "TEXT", false, 0, null, 1));
        _columnsFavorite.put("description", new TableSchema.Column("description", "TEXT", false, 0, null, 1));
        _columnsFavorite.put("category", new TableSchema.Column("category", "TEXT", false, 0, null, 1));
        _columnsFavorite.put("categoryByAlphabet", new TableSchema.Column("categoryByAlphabet", "TEXT", false, 0, null, 1));
        _columnsFavorite.put("icon", new TableSchema.Column("icon", "TEXT", false, 0, null, 1));
        _columnsFavorite.put("url", new TableSchema.Column("url", "TEXT", false, 0, null, 1));
        _columnsFavorite.put("favorite", new TableSchema.Column("favorite", "INTEGER", true, 0, null, 1));
        final HashSet<TableSchema.ForeignKey> _foreignKeysFavorite = new HashSet<TableSchema.ForeignKey>(0);
        final HashSet<TableSchema.Index> _indicesFavorite = new HashSet<TableSchema.Index>(0);
        final TableSchema _infoFavorite = new TableSchema("favorite", _columnsFavorite, _foreignKeysFavorite, _indicesFavorite);
        final TableSchema _existingFavorite = TableSchema.read(_db, "favorite");
        if (! _infoFavorite.equals(_existingFavorite)) {
          return new SchemaOpenHelper.CheckResult(false, "favorite(com.ralbedex.livecricket.livesports.data.RoomDb.entity.Favorite).\n"
                  + " Expected:\n" + _infoFavorite + "\n"
                  + " Found:\n" + _existingFavorite);
        }
        return new SchemaOpenHelper.CheckResult(true, null);
      }
    }, "a43fd56d35510f19be9855b7efdf0091", "99bf8cd368241fe45469a6c2c0d173b9");
    // The context check runs after the callback is built but before the factory is called, so a
    // null context throws IllegalArgumentException before any helper is created.
    final Context _context = config.context;
    final String _name = config.name;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The helper comes from the factory held in the config rather than from a fixed class, so how
    // the file is opened depends on what the config was given.
    final DbOpenHelper.Configuration _sqliteConfig = new DbOpenHelper.Configuration(_context, _name, _openCallback);
    final DbOpenHelper _helper = config.openHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public TableChangeTracker createInvalidationTracker() {
    // Both maps are empty, with no shadow tables or views declared. The tracker is given just the
    // four table names, which are the same strings used in the CREATE statements, including the
    // capital P of Playlist.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new TableChangeTracker(this, _shadowTablesMap, _viewTables, "channels","history","Playlist","favorite");
  }

  @Override
  public ChannelDao channelDao() {
    // Double-checked locking: the unlocked check serves every call after the first. The second
    // check inside synchronized stops two threads that both saw null from building two DAOs, so
    // each getter builds its DAO once per database instance, passing this database in.
    if (_channelDao != null) {
      return _channelDao;
    } else {
      synchronized(this) {
        if(_channelDao == null) {
          _channelDao = new ChannelDaoImpl(this);
        }
        return _channelDao;
      }
    }
  }

  @Override
  public HistoryDao historyDao() {
    // Same double-checked pattern as channelDao. It locks on this database instance, so all three
    // getters share one lock.
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        if(_historyDao == null) {
          _historyDao = new HistoryDaoImpl(this);
        }
        return _historyDao;
      }
    }
  }

  @Override
  public FavoriteDao favoriteDao() {
    // Same pattern again, with the same lock and one FavoriteDaoImpl kept for the life of this
    // instance.
    if (_favoriteDao != null) {
      return _favoriteDao;
    } else {
      synchronized(this) {
        if(_favoriteDao == null) {
          _favoriteDao = new FavoriteDaoImpl(this);
        }
        return _favoriteDao;
      }
    }
  }
}
