/*
 * Stand-in for the app's smart-search (cloud suggestion) server, the "cfg" address the keyboard asks
 * while the user types pinyin. It answers the XML the keyboard's SuggestionXmlHandler reads: the
 * request's id ("rid") and session ("v") echoed back, and the words its small table holds for the
 * pinyin typed ("h"), each to take the letters' place when tapped (action 9), and the apps it
 * suggests for it (an app card: icon, package, download address); letters it has no word for get an
 * answer with no words.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class SmartSearchHandler implements HttpHandler {
    static final String PATH = "/cloud/cfg";

    /** pinyin, then the suggestions for it */
    private static final String[][] WORDS = {
        {"nihao", "你好吗", "你好世界"},
        {"beijing", "北京天气", "北京地图"},
        {"tianqi", "天气预报"},
    };

    /** pinyin, then an app suggested for it: its name and package */
    private static final String[][] APPS = {
        {"weixin", "微信", "com.tencent.mm"},
    };

    @Override
    public void handle(HttpExchange ex) throws IOException {
        NetworkHandler.readAll(ex.getRequestBody());
        Map<String, String> q = NetworkHandler.parse(ex.getRequestURI().getRawQuery());
        String typed = q.getOrDefault("h", "").replaceAll("[^a-z]", "");
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><sg dis=\"1\" gl=\"255\">")
                .append("<rid>").append(q.getOrDefault("rid", "0")).append("</rid>")
                .append("<missn>").append(q.getOrDefault("v", "0")).append("</missn>");
        for (String[] entry : WORDS) {
            if (entry[0].equals(typed)) {
                for (int i = 1; i < entry.length; i++) {
                    x.append("<w><c>").append(entry[i]).append("</c><u>").append(typed)
                            .append("</u><a>9</a></w>");
                }
            }
        }
        for (String[] app : APPS) {
            if (app[0].equals(typed)) {
                // an app card (mi type 1) after the word it is for: its icon, package and download address
                x.append("<w><c>").append(app[1]).append("</c><mi type=\"1\" from=\"应用\" package=\"").append(app[2])
                        .append("\"/><icon>").append(NetworkHandler.BASE).append("/netfiles/").append(app[2]).append(".png</icon><pkg>")
                        .append(app[2]).append("</pkg><dl>").append(NetworkHandler.BASE).append("/netfiles/").append(app[2])
                        .append(".apk</dl><u>").append(typed).append("</u><a>9</a></w>");
            }
        }
        NetworkHandler.send(ex, 200, x.append("</sg>").toString().getBytes(StandardCharsets.UTF_8),
                "text/xml; charset=UTF-8");
    }
}
