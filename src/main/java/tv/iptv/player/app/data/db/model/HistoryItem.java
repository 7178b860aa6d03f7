package tv.iptv.player.app.data.db.model;

import app.model.Channel;

/**
 * A played channel, as the history table holds it.
 */
public class HistoryItem extends Channel {
}
