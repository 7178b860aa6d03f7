package tv.iptv.player.app.data;

import app.model.Channel;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the channels of an M3U playlist from a local path or a URL: each #EXTINF line gives the
 * title (after its comma), group-title as subtitle, tvg-logo as icon and tvg-id (else the
 * position) as channelId; the next address line is the url.
 */
public class M3uReader {

    public static List<Channel> read(String pathOrUrl) throws IOException {
        // Any string containing :// is opened as a URL, and anything else as a file path.
        InputStream in = pathOrUrl.contains("://") ? new URL(pathOrUrl).openStream() : new FileInputStream(pathOrUrl);
        List<Channel> channels = new ArrayList<>();
        // Closing the reader also closes the stream opened above.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            Channel channel = null;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("#EXTINF")) {
                    channel = new Channel();
                    // The title starts after the first comma past the last quote, so commas in
                    // attribute values are skipped. For group-title="A,B",News the title is News.
                    // A line without a comma becomes the whole title.
                    channel.title = line.substring(line.indexOf(',', line.lastIndexOf('"') + 1) + 1).trim();
                    channel.subtitle = attribute(line, "group-title");
                    channel.icon = attribute(line, "tvg-logo");
                    String id = attribute(line, "tvg-id");
                    // Without a tvg-id, the id is the channel's zero-based place in the list, as a
                    // string.
                    channel.channelId = id.isEmpty() ? String.valueOf(channels.size()) : id;
                } else if (channel != null && !line.isEmpty() && !line.startsWith("#")) {
                    channel.url = line;
                    channels.add(channel);
                    channel = null;
                }
            }
        }
        return channels;
    }

    private static String attribute(String line, String name) {
        // A missing attribute gives an empty string. The name is used as a regex, so it must not
        // hold special characters.
        Matcher matcher = Pattern.compile(name + "=\"([^\"]*)\"").matcher(line);
        return matcher.find() ? matcher.group(1) : "";
    }
}
