/*
 * Declares the database type, whose three abstract accessors hand out the channel, history and
 * favorite DAOs for a subclass to supply.
 */
package com.ralbedex.livecricket.livesports.data.RoomDb.database;

import app.room.BaseDatabase;

import core.data.local.db.room.access.dao.ChannelDao;
import core.data.local.db.room.access.dao.FavoriteDao;
import core.data.local.db.room.access.dao.HistoryDao;

public abstract class AppDatabase extends BaseDatabase {

    public abstract ChannelDao channelDao();
    public abstract HistoryDao historyDao();
    public abstract FavoriteDao favoriteDao();


}
