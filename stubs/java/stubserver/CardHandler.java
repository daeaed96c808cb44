/*
 * Stand-in for the card (flx) server the keyboard's card request goes to (swc.php at the
 * swc_server_host setting): reads the text the request carries (UTF-8) and answers the JSON that
 * CacheData reads, a card for each thing its small tables find in the text: a word's answer card
 * (template "answer": its English, or the word for its English, a page for it, its picture), a
 * service card (template "service") to dial each number of five or more digits, and one to open each
 * app named. A text with none of them gets no cards. Each card names the md5 of its template's
 * package (FlxTemplateHandler).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CardHandler implements HttpHandler {
    static final String PATH = "/swc.php";

    /** a word, then its answer (English) */
    private static final String[][] WORDS = {
        {"你好", "hello"}, {"谢谢", "thank you"}, {"北京", "Beijing"}, {"天气", "weather"},
    };

    /** an app's name, then its package and the address that opens it */
    private static final String[][] APPS = {
        {"微信", "com.tencent.mm", "weixin://"}, {"QQ", "com.tencent.mobileqq", "mqq://"},
    };

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String text = new String(NetworkHandler.readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        StringBuilder cards = new StringBuilder();
        for (String[] word : WORDS) {
            for (int k = 0; k < 2; k++) {
                // the word or its English; the other is its answer
                if (text.contains(word[k])) {
                    String q = URLEncoder.encode(word[k], "UTF-8");
                    card(cards, "answer", "title", word[k], "text", word[k] + "：" + word[1 - k], "answer", word[1 - k],
                            "url", base + "/search?q=" + q, "image", base + "/flx/image?text=" + q);
                }
            }
        }
        for (Matcher m = Pattern.compile("\\d{5,}").matcher(text); m.find(); ) {
            card(cards, "service", "title", "拨打 " + m.group(), "text", m.group(), "number", m.group(),
                    "package_name", "", "app_url", "", "url", "");
        }
        for (String[] app : APPS) {
            if (text.contains(app[0])) {
                card(cards, "service", "title", app[0], "text", "打开" + app[0], "number", "",
                        "package_name", app[1], "app_url", app[2], "url", base + "/search?q=" + app[1]);
            }
        }
        String answer = "{\"cards\":[" + cards + "]}";
        NetworkHandler.send(ex, 200, answer.getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
    }

    /** appends a card of the template with its values (key, value, ...) */
    private static void card(StringBuilder cards, String template, String... values) throws IOException {
        cards.append(cards.length() > 0 ? "," : "").append("{\"template\":\"").append(template).append("\",\"values\":{")
                .append("\"template_md5\":").append(quote(FlxTemplateHandler.md5(template))).append(',');
        for (int i = 0; i < values.length; i += 2) {
            cards.append(i > 0 ? "," : "").append(quote(values[i])).append(':').append(quote(values[i + 1]));
        }
        cards.append("}}");
    }

    private static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
