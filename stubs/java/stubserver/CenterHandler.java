/*
 * Stand-in for the person-centre server under /center/ (passport part): for a session the account
 * server (PassportHandler) issued, "grade" answers the account's grade state and "friends" lists the
 * other accounts with the up / down votes each has had and the asking account's own vote. Any other
 * sgid gets 401.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

public class CenterHandler implements HttpHandler {
    static final String PATH = "/center/";
    /** account → grade state (1: a grade reached). */
    static final Map<String, Integer> GRADES = Map.of("13800000000", 1, "reader@example.com", 0);
    /** "voter>friend" → 1 up or 2 down. */
    static final Map<String, Integer> VOTES = new ConcurrentHashMap<>(Map.of(
            "reader@example.com>13800000000", 1, "13800000000>reader@example.com", 2));

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(PATH.length());
        String query = ex.getRequestURI().getRawQuery();
        String sgid = "";
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("sgid=")) {
                sgid = URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8);
            }
        }
        String account = PassportHandler.SESSIONS.get(sgid);
        if (account == null) {
            send(ex, 401, "{}");
        } else if (path.equals("grade")) {
            send(ex, 200, "{\"state\":" + GRADES.getOrDefault(account, 0) + "}");
        } else if (path.equals("friends")) {
            send(ex, 200, "{\"friends\":[" + friends(account) + "]}");
        } else {
            send(ex, 404, "{}");
        }
    }

    private static String friends(String account) {
        StringBuilder sb = new StringBuilder();
        for (String friend : new TreeSet<>(PassportHandler.ACCOUNTS.keySet())) {
            if (friend.equals(account)) {
                continue;
            }
            StringBuilder up = new StringBuilder();
            StringBuilder down = new StringBuilder();
            for (Map.Entry<String, Integer> vote : VOTES.entrySet()) {
                String[] who = vote.getKey().split(">");
                if (who[1].equals(friend) && !who[0].equals(account)) {
                    StringBuilder list = vote.getValue() == 1 ? up : down;
                    list.append(list.length() == 0 ? "" : ",").append('"').append(masked(who[0])).append('"');
                }
            }
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append("{\"name\":\"").append(masked(friend)).append("\",\"descri\":\"grade ")
                    .append(GRADES.getOrDefault(friend, 0)).append("\",\"img\":\"http://127.0.0.1:18080/passport/avatar/")
                    .append(PassportHandler.md5(friend), 0, 8).append(".png\",\"up\":").append(count(up))
                    .append(",\"down\":").append(count(down)).append(",\"state\":")
                    .append(VOTES.getOrDefault(account + ">" + friend, 0)).append(",\"up_users\":[").append(up)
                    .append("],\"down_users\":[").append(down).append("]}");
        }
        return sb.toString();
    }

    private static int count(StringBuilder names) {
        return names.length() == 0 ? 0 : names.toString().split(",").length;
    }

    private static String masked(String account) {
        return account.replaceAll("(.{3}).*(.{2})", "$1***$2");
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
