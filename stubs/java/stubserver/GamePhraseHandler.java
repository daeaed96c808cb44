/*
 * Stand-in for the game keyboard's phrase groups (quickphrase/gamephrase.php under the resource address,
 * PhraseGroupDownloader's request): for a group its game list names (GameListHandler), a phone whose date
 * is not the group's gets the group's file as PhraseInfoReader reads it, with the date element the app's
 * result map keeps; a phone already holding that date gets the date alone.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class GamePhraseHandler implements HttpHandler {
    static final String PATH = "/res/quickphrase/gamephrase.php";
    /** The date of the server's groups. */
    static final String DATE = "2";
    /** The groups of the list's games: id → the group's name, then its phrases. */
    static final Map<String, String[]> GROUPS = new HashMap<>();

    static {
        GROUPS.put("7", new String[] {"赛车", "集合", "等等我", "撤退"});
        GROUPS.put("8", new String[] {"坦克", "掩护我", "进攻"});
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = NetworkHandler.parse(new String(NetworkHandler.readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        q.putAll(NetworkHandler.parse(ex.getRequestURI().getRawQuery()));
        String[] group = GROUPS.get(q.get("id"));
        if (group == null) {
            NetworkHandler.send(ex, 404, new byte[0], "text/xml");
            return;
        }
        StringBuilder x = new StringBuilder("<date>").append(DATE).append("</date>");
        if (!DATE.equals(q.get("date"))) {
            x.insert(0, "<group id=\"" + q.get("id") + "\" name=\"" + group[0] + "\" date=\"" + DATE + "\">");
            for (int i = 1; i < group.length; i++) {
                x.append("<phrase>").append(group[i]).append("</phrase>");
            }
            x.append("</group>");
        }
        NetworkHandler.send(ex, 200, x.toString().getBytes(StandardCharsets.UTF_8), "text/xml; charset=utf-8");
    }
}
