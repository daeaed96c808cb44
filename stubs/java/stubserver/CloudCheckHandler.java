/*
 * Stand-in for the cloud check server (check.php, CloudQueryHelper's "valid" query): reads the packet
 * the keyboard sends (a two-byte length, each text behind its two-byte length in UTF-16 big-endian,
 * a XOR check byte), looks each text's letters up in the phrases below and answers in the packet
 * CloudQueryHelper.parseValidHttpData reads: no word of its own, then one correction (position,
 * the text as sent, the phrase) per text found, UTF-16 little-endian, and the XOR check byte. A text
 * it has no phrase for gets an answer with no correction. NetworkHandler hands it the requests.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class CloudCheckHandler {
    static final String PATH = "/check.php";

    /** Whole phrases the cloud knows, by their pinyin. */
    static final Map<String, String> PHRASES = Map.of(
        "nihaoma", "你好吗", "wohenhao", "我很好", "xiexieni", "谢谢你",
        "zhongguoren", "中国人", "mingtianjian", "明天见", "chifanle", "吃饭了");

    /** Answers the packet in, which NetworkHandler has read and counted. */
    static void answer(HttpExchange ex, byte[] in) throws IOException {
        ByteArrayOutputStream items = new ByteArrayOutputStream();
        int count = 0;
        int position = 0;
        for (int i = 2; i + 1 < in.length; ) {
            int len = in[i] & 0xff;
            if (i + 2 + len > in.length) {
                break;
            }
            String text = new String(in, i + 2, len, StandardCharsets.UTF_16BE);
            String phrase = PHRASES.get(text.toLowerCase().replaceAll("[^a-z]", ""));
            if (phrase != null) {
                count++;
                items.write(position * 2);
                items.write(0);
                field(items, text.getBytes(StandardCharsets.UTF_16LE));
                field(items, phrase.getBytes(StandardCharsets.UTF_16LE));
            }
            position += text.length();
            i += 2 + len;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] list = items.toByteArray();
        out.write(list.length + 4);
        out.write(0);
        out.write(0); // no word of its own (and so no link)
        out.write(0);
        out.write(count);
        out.write(0);
        out.write(list, 0, list.length);
        int check = 0;
        for (byte b : out.toByteArray()) {
            check ^= b;
        }
        out.write(check);
        byte[] body = out.toByteArray();
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static void field(ByteArrayOutputStream out, byte[] bytes) {
        out.write(bytes.length);
        out.write(0);
        out.write(bytes, 0, bytes.length);
    }
}
