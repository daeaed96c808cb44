/*
 * Stand-in for the expression maker's API (categories, sub-lists, hot lists, search, emoji search,
 * an author's works, hot phrases, fonts, text templates, word-make, statistics): answers each
 * request computed from its parameters over the small picture set below, and serves the pictures
 * themselves (drawn at start).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LormetecHandler implements HttpHandler {
    /** Pictures per page of a sub-category or a search. */
    static final int PAGE_SIZE = 12;

    /** A picture of the set: its sub-category and the words it is found by. */
    static final class Pic {
        final int id;
        final int sub;
        final String words;
        final boolean gif;

        Pic(int id, int sub, String words, boolean gif) {
            this.id = id;
            this.sub = sub;
            this.words = words;
            this.gif = gif;
        }
    }

    /** Main categories → sub-categories (id, name). */
    static final Object[][] SORTS = {
            {1, "心情", new Object[][] {{11, "开心"}, {12, "难过"}}},
            {2, "动物", new Object[][] {{21, "猫"}, {22, "狗"}}},
    };
    static final Map<String, String> EMOJI = new LinkedHashMap<>();
    static final List<Pic> PICS = new ArrayList<>();
    static final String FONT = "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf";

    static {
        EMOJI.put("\uD83D\uDE02", "开心");
        EMOJI.put("\uD83D\uDE2D", "难过");
        EMOJI.put("\uD83D\uDC31", "猫");
        EMOJI.put("\uD83D\uDC36", "狗");
        String[][] words = {{"开心 哈哈 笑", "开心 高兴"}, {"难过 哭", "难过 伤心"}, {"猫 喵", "猫 萌"}, {"狗 汪", "狗 萌"}};
        int id = 1;
        int[] subs = {11, 12, 21, 22};
        for (int s = 0; s < subs.length; s++) {
            // 14 pictures in the first sub-category (two pages), 5 in each other one
            int count = s == 0 ? 14 : 5;
            for (int i = 0; i < count; i++) {
                PICS.add(new Pic(id++, subs[s], words[s][i % 2], i % 3 == 0));
            }
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/lormetec/".length());
            Map<String, List<String>> q = query(ex.getRequestURI().getRawQuery());
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/lormetec/";
            if (path.startsWith("pic/")) {
                Pic pic = PICS.get(Integer.parseInt(path.substring(4, path.indexOf('.'))) - 1);
                send(ex, 200, pic.gif ? "image/gif" : "image/png", picture(pic));
                return;
            }
            switch (path) {
                case "allname": json(ex, "{\"code\":0,\"data\":" + mainSorts() + "}"); return;
                case "sublist": sublist(ex, base, q); return;
                case "hotcatlist": hotcatlist(ex, base, q); return;
                case "query": search(ex, base, one(q, "page", "1"), q.getOrDefault("key", List.of())); return;
                case "emojihunt": {
                    List<String> keys = new ArrayList<>();
                    for (String k : q.getOrDefault("key", List.of())) keys.add(EMOJI.getOrDefault(k, k));
                    search(ex, base, one(q, "page", "1"), keys);
                    return;
                }
                case "emojilist": json(ex, "{\"code\":0,\"data\":" + strings(new ArrayList<>(EMOJI.keySet())) + "}"); return;
                case "usr/works": works(ex, base, q); return;
                case "picword": json(ex, "{\"code\":0,\"data\":" + strings(hotText(one(q, "id", ""))) + "}"); return;
                case "getfont": fonts(ex, base); return;
                case "font/1": send(ex, 200, "font/ttf", Files.readAllBytes(Paths.get(FONT))); return;
                case "literal": json(ex, "{\"code\":0,\"data\":" + template(one(q, "id", "1")) + "}"); return;
                case "wordmake": wordMake(ex, q); return;
                case "pingback": send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8)); return;
                case "declare.html": send(ex, 200, "text/html", "<html><body>declare</body></html>".getBytes(StandardCharsets.UTF_8)); return;
                default: send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static String mainSorts() {
        StringBuilder sb = new StringBuilder("[");
        for (Object[] main : SORTS) {
            if (sb.length() > 1) sb.append(',');
            sb.append("{\"id\":").append(main[0]).append(",\"name\":").append(str((String) main[1])).append(",\"subList\":[");
            Object[][] subs = (Object[][]) main[2];
            for (int i = 0; i < subs.length; i++) {
                sb.append(i > 0 ? "," : "").append("{\"id\":").append(subs[i][0]).append(",\"name\":").append(str((String) subs[i][1])).append('}');
            }
            sb.append("]}");
        }
        return sb.append(']').toString();
    }

    static List<Object[]> allSubs() {
        List<Object[]> list = new ArrayList<>();
        for (Object[] main : SORTS) {
            for (Object[] sub : (Object[][]) main[2]) list.add(new Object[] {sub[0], sub[1], main[0]});
        }
        return list;
    }

    static List<Pic> ofSub(int sub) {
        List<Pic> list = new ArrayList<>();
        for (Pic p : PICS) if (p.sub == sub) list.add(p);
        return list;
    }

    static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= list.size() ? List.of() : list.subList(from, Math.min(list.size(), from + size));
    }

    void sublist(HttpExchange ex, String base, Map<String, List<String>> q) throws IOException {
        List<Pic> pics = page(ofSub(Integer.parseInt(one(q, "subid", "0"))), Integer.parseInt(one(q, "page", "1")), PAGE_SIZE);
        json(ex, "{\"code\":0,\"data\":{\"picCount\":" + pics.size() + ",\"picList\":" + pics(base, pics) + "}}");
    }

    /** Page p (from 1) of pcount sub-categories, each with its first six pictures. */
    void hotcatlist(HttpExchange ex, String base, Map<String, List<String>> q) throws IOException {
        List<Object[]> subs = page(allSubs(), Integer.parseInt(one(q, "p", "1")), Integer.parseInt(one(q, "pcount", "6")));
        if (subs.isEmpty()) {
            json(ex, "{\"code\":0,\"endFlag\":1,\"data\":[]}");
            return;
        }
        StringBuilder sb = new StringBuilder("[");
        for (Object[] sub : subs) {
            if (sb.length() > 1) sb.append(',');
            sb.append("{\"id\":").append(sub[0]).append(",\"name\":").append(str((String) sub[1]))
                    .append(",\"picList\":").append(pics(base, page(ofSub((Integer) sub[0]), 1, 6))).append('}');
        }
        json(ex, "{\"code\":0,\"endFlag\":0,\"data\":" + sb.append(']') + "}");
    }

    /** Pictures whose words hold any of the keys, a page at a time; endFlag 1 on the last page. */
    void search(HttpExchange ex, String base, String page, List<String> keys) throws IOException {
        List<Pic> hits = new ArrayList<>();
        for (Pic p : PICS) {
            for (String k : keys) {
                if (!k.isEmpty() && (p.words.contains(k) || k.contains(p.words.split(" ")[0]))) {
                    hits.add(p);
                    break;
                }
            }
        }
        int pageNo = Integer.parseInt(page);
        List<Pic> pics = page(hits, pageNo, PAGE_SIZE);
        int end = pageNo * PAGE_SIZE >= hits.size() ? 1 : 0;
        json(ex, "{\"code\":0,\"endFlag\":" + end + ",\"aimedLocal\":" + (hits.isEmpty() ? 0 : 1)
                + ",\"aimedMicrosoft\":0,\"aimedSogou\":0,\"pageCount\":" + pics.size() + ",\"data\":" + pics(base, pics) + "}");
    }

    /** The works of an author: the pictures whose id is odd for "a", even otherwise. */
    void works(HttpExchange ex, String base, Map<String, List<String>> q) throws IOException {
        String author = one(q, "passport", "");
        List<Pic> mine = new ArrayList<>();
        for (Pic p : PICS) if ((p.id % 2 == 1) == author.startsWith("a")) mine.add(p);
        List<Pic> pics = page(mine, Integer.parseInt(one(q, "p", "1")), PAGE_SIZE);
        json(ex, "{\"code\":0,\"data\":{\"pageCount\":" + pics.size() + ",\"nickname\":" + str(author)
                + ",\"picList\":" + pics(base, pics) + "}}");
    }

    static List<String> hotText(String picId) {
        Pic pic = picId.matches("\\d+") && Integer.parseInt(picId) >= 1 && Integer.parseInt(picId) <= PICS.size()
                ? PICS.get(Integer.parseInt(picId) - 1) : null;
        List<String> list = new ArrayList<>();
        for (String w : (pic == null ? "你好 哈哈" : pic.words).split(" ")) list.add(w + "了");
        list.add("今天也要加油");
        return list;
    }

    void fonts(HttpExchange ex, String base) throws IOException {
        Path font = Paths.get(FONT);
        String data = "[]";
        if (Files.isRegularFile(font)) {
            byte[] bytes = Files.readAllBytes(font);
            data = "[{\"id\":1,\"url\":" + str(base + "font/1") + ",\"md5\":" + str(md5(bytes)) + ",\"image\":"
                    + str(base + "pic/1.png") + ",\"size\":" + bytes.length + "}]";
        }
        json(ex, "{\"code\":0,\"ver\":\"1\",\"data\":" + data + "}");
    }

    /** Template n: odd ids make GIFs, each allows 2n+4 characters. */
    static String template(String id) {
        int n = Math.max(1, Integer.parseInt(id));
        return "{\"id\":" + n + ",\"color\":\"ff0000\",\"fontName\":\"default\",\"fontSize\":" + (20 + n)
                + ",\"isGif\":" + (n % 2) + ",\"limition\":" + str("最多" + (2 * n + 4) + "个字") + ",\"hotText\":"
                + strings(hotText(String.valueOf(n))) + "}";
    }

    /** Draws the text on a picture of the template; too long a text gets the rule as hintMsg. */
    void wordMake(HttpExchange ex, Map<String, List<String>> q) throws IOException {
        int n = Math.max(1, Integer.parseInt(one(q, "id", "1")));
        String text = one(q, "string", "");
        if (text.length() > 2 * n + 4) {
            ex.getResponseHeaders().add("hintMsg", URLEncoder.encode("最多" + (2 * n + 4) + "个字", "UTF-8"));
        }
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 200, 200);
        String color = one(q, "color", "");
        g.setColor(color.matches("[0-9a-fA-F]{6}") ? new Color(Integer.parseInt(color, 16)) : Color.RED);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 20 + n));
        g.drawString(text, 10, 110);
        g.dispose();
        send(ex, 200, n % 2 == 1 ? "image/gif" : "image/png", encode(img, n % 2 == 1 ? "gif" : "png"));
    }

    static byte[] picture(Pic pic) throws IOException {
        if (!pic.gif) {
            return encode(frame(pic, 64), "png");
        }
        // a GIF moves, as the server's GIFs do: the number jumps between two frames
        return animatedGif(new BufferedImage[] {frame(pic, 44), frame(pic, 84)}, 20);
    }

    static BufferedImage frame(Pic pic, int y) {
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB(pic.id / 25f, 0.5f, 0.9f)));
        g.fillRect(0, 0, 120, 120);
        g.setColor(Color.BLACK);
        g.drawString("#" + pic.id, 40, y);
        g.dispose();
        return img;
    }

    /** The frames as a looping GIF, each shown for delay hundredths of a second. */
    static byte[] animatedGif(BufferedImage[] frames, int delay) throws IOException {
        javax.imageio.ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (javax.imageio.stream.ImageOutputStream stream = ImageIO.createImageOutputStream(out)) {
            writer.setOutput(stream);
            writer.prepareWriteSequence(null);
            for (BufferedImage frame : frames) {
                javax.imageio.ImageTypeSpecifier type = javax.imageio.ImageTypeSpecifier.createFromRenderedImage(frame);
                javax.imageio.metadata.IIOMetadata meta = writer.getDefaultImageMetadata(type, null);
                String format = meta.getNativeMetadataFormatName();
                javax.imageio.metadata.IIOMetadataNode root = (javax.imageio.metadata.IIOMetadataNode) meta.getAsTree(format);
                javax.imageio.metadata.IIOMetadataNode control = root.getElementsByTagName("GraphicControlExtension").getLength() > 0
                        ? (javax.imageio.metadata.IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0)
                        : new javax.imageio.metadata.IIOMetadataNode("GraphicControlExtension");
                control.setAttribute("disposalMethod", "none");
                control.setAttribute("userInputFlag", "FALSE");
                control.setAttribute("transparentColorFlag", "FALSE");
                control.setAttribute("delayTime", String.valueOf(delay));
                control.setAttribute("transparentColorIndex", "0");
                if (control.getParentNode() == null) {
                    root.appendChild(control);
                }
                meta.setFromTree(format, root);
                writer.writeToSequence(new javax.imageio.IIOImage(frame, null, meta), null);
            }
            writer.endWriteSequence();
        }
        writer.dispose();
        return out.toByteArray();
    }

    static byte[] encode(BufferedImage img, String format) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    static String pics(String base, List<Pic> pics) {
        StringBuilder sb = new StringBuilder("[");
        for (Pic p : pics) {
            if (sb.length() > 1) sb.append(',');
            String format = p.gif ? "gif" : "png";
            sb.append("{\"id\":\"").append(p.id).append("\",\"url\":").append(str(base + "pic/" + p.id + "." + format))
                    .append(",\"format\":\"").append(format).append("\",\"source\":0,\"classifyId\":\"").append(p.sub)
                    .append("\",\"firstClassifyId\":\"").append(p.sub / 10).append("\",\"domain\":\"127.0.0.1\",\"author\":\"")
                    .append(p.id % 2 == 1 ? "alice" : "bob").append("\",\"isText\":").append(p.id % 7 == 0 ? 1 : 0).append('}');
        }
        return sb.append(']').toString();
    }

    static String strings(List<String> list) {
        StringBuilder sb = new StringBuilder("[");
        for (String s : list) sb.append(sb.length() > 1 ? "," : "").append(str(s));
        return sb.append(']').toString();
    }

    static String str(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return map;
    }

    static String one(Map<String, List<String>> q, String key, String def) {
        List<String> v = q.get(key);
        return v == null || v.isEmpty() ? def : v.get(0);
    }

    static void json(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
