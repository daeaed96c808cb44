/*
 * Stand-in for the game keyboard's list (quickphrase/gamekeyboard.php under the resource address,
 * GameListStore's request): a phone whose list date is not the server's gets the games it knows, each
 * app's package with its phrase group, as GamePackageList reads them; a phone already holding that
 * list gets the date alone. It counts the requests by the phone's date (NetworkHandler.hits).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class GameListHandler implements HttpHandler {
    static final String PATH = "/res/quickphrase/gamekeyboard.php";
    /** The date of the server's list. */
    static final String DATE = "3";
    /** The games it knows: app package → phrase group. */
    static final Map<String, String> GAMES = new LinkedHashMap<>();

    static {
        GAMES.put("com.example.kart", "7");
        GAMES.put("com.example.tanks", "8");
        GAMES.put("com.example.chess", "");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = NetworkHandler.parse(new String(NetworkHandler.readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        q.putAll(NetworkHandler.parse(ex.getRequestURI().getRawQuery()));
        NetworkHandler.HITS.merge(PATH + "/" + q.get("date"), 1, Integer::sum);
        StringBuilder j = new StringBuilder("{\"date\":\"").append(DATE).append("\"");
        if (!DATE.equals(q.get("date"))) {
            String sep = ",\"gamelist\":[";
            for (Map.Entry<String, String> game : GAMES.entrySet()) {
                j.append(sep).append("{\"package\":\"").append(game.getKey()).append("\",\"phraseid\":\"")
                        .append(game.getValue()).append("\"}");
                sep = ",";
            }
            j.append("]");
        }
        NetworkHandler.send(ex, 200, j.append("}").toString().getBytes(StandardCharsets.UTF_8), "application/json");
    }
}
