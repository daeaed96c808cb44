/*
 * Stand-in for the cloud input server (request 20's address, statistics_url, where CloudInputRequest
 * uploads the engine's cloud request): reads the letters from the engine's packet (a two-byte little
 * endian length counting itself, then the letters; what the app appends behind it, its context, is
 * not read), looks them up in the phrases below and answers in the packet the engine stand-in's
 * cloudPredict reads: a two-byte length, the letters answered (a length byte, then the letters), the
 * word count and each word in UTF-16 little endian ending in a 0 char. Letters it has no phrase for get
 * an answer with no word. NetworkHandler hands it the requests.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class CloudInputHandler {
    static final String PATH = "/statistics";

    /** Phrases the cloud knows and the engine's word list doesn't, by their pinyin. */
    static final Map<String, String> PHRASES = Map.of(
        "woaibeijing", "我爱北京", "shengrikuaile", "生日快乐", "xinniankuaile", "新年快乐",
        "haojiubujian", "好久不见", "yilushunfeng", "一路顺风");

    /** Answers the packet in, which NetworkHandler has read and counted. */
    static void answer(HttpExchange ex, byte[] in) throws IOException {
        int len = in.length < 2 ? 0 : Math.min(in.length, (in[0] & 0xff) | (in[1] & 0xff) << 8);
        String letters = len < 2 ? "" : new String(in, 2, len - 2, StandardCharsets.US_ASCII);
        String phrase = PHRASES.get(letters);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0);
        out.write(0);
        out.write(letters.length());
        out.write(letters.getBytes(StandardCharsets.US_ASCII), 0, letters.length());
        out.write(phrase == null ? 0 : 1);
        if (phrase != null) {
            byte[] word = (phrase + '\0').getBytes(StandardCharsets.UTF_16LE);
            out.write(word, 0, word.length);
        }
        byte[] body = out.toByteArray();
        body[0] = (byte) body.length;
        body[1] = (byte) (body.length >> 8);
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
