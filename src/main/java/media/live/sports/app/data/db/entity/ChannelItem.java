package media.live.sports.app.data.db.entity;

import app.model.Channel;

/**
 * A favourite channel, as the favorite table holds it.
 */
public class ChannelItem extends Channel {
}
