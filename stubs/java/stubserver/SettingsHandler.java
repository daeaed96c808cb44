/*
 * Stand-in for the settings side of the app's servers: the crash-log upload (servlet "log.gif",
 * sent by the crash feedback screen) and the help pages the settings open (help, Q&A, log privacy).
 * Each log received is kept with its type and answered with how many logs of that type came in;
 * a help page is built from the topic asked for.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SettingsHandler implements HttpHandler {
    static final String[] PATHS = {"/servlet/log.gif", "/help/", "/stub/logs"};

    /** The crash logs received, "type|log", oldest first. */
    static final List<String> LOGS = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Asked of the server that is answering: another Robolectric sandbox of the JVM may hold the port,
     * with its own copy of this class.
     */
    public static List<String> logs() {
        byte[] all = NetworkHandler.ask("/stub/logs");
        return all == null || all.length == 0 ? new ArrayList<String>()
                : new ArrayList<String>(java.util.Arrays.asList(new String(all, StandardCharsets.UTF_8).split("\0", -1)));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/stub/logs")) {
            send(ex, 200, String.join("\0", new ArrayList<String>(LOGS)), "text/plain; charset=utf-8");
            return;
        }
        if (path.startsWith("/help/")) {
            String topic = path.substring("/help/".length()).replaceAll("[^A-Za-z0-9_]", "");
            send(ex, topic.isEmpty() ? 404 : 200, "<html><head><title>" + topic + "</title></head><body><h1>"
                    + topic.replace('_', ' ') + "</h1></body></html>", "text/html; charset=utf-8");
            return;
        }
        // the body is the request's cookie fields then "&log=<log>&type=<type>", the log as it is
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        int logAt = body.indexOf("log=");
        int typeAt = body.lastIndexOf("&type=");
        String log = logAt < 0 ? null : body.substring(logAt + 4, typeAt > logAt ? typeAt : body.length());
        String type = typeAt < 0 ? "null" : body.substring(typeAt + 6);
        if (log == null || log.isEmpty()) {
            send(ex, 400, "no log", "text/plain");
            return;
        }
        LOGS.add(type + "|" + log);
        int count = 0;
        synchronized (LOGS) {
            for (String l : LOGS) {
                if (l.startsWith(type + "|")) {
                    count++;
                }
            }
        }
        send(ex, 200, "ok " + count, "text/plain");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String text, String type) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
