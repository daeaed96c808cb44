/*
 * Stand-in for the app's settings servlet (SogouServlet?cmd=...), its file downloads and the ping
 * and upload addresses: answers each request from the request itself and the small data set below
 * (server switches, the latest app version, provinces and their city dictionaries, the hot
 * dictionary, the accounts it holds and those registered, each with its password, and the dictionaries users
 * have backed up). Every request is counted by path.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class NetworkHandler implements HttpHandler {
    static final String BASE = "http://127.0.0.1:" + StubServer.PORT;

    /** Server-side switches the netswitch command hands out. */
    static final Map<String, String> SWITCHES = new LinkedHashMap<>();
    /** The newest app version the softwareupdate command offers. */
    static final String LATEST_VERSION = "9.9.0";
    /** The oldest app version the login command signs in. */
    static final String MIN_LOGIN_VERSION = "1.0";
    /** Provinces and their cities; each city has a dictionary, the first city an expression pack too. */
    static final Map<String, String[]> PROVINCES = new LinkedHashMap<>();
    static final int HOT_DICT_VERSION = 3;
    /** Where the server places a phone by its address (a real server looks the address up). */
    static final Map<String, String> ADDRESS_PROVINCES = new LinkedHashMap<>();

    static {
        SWITCHES.put("apkmarket", "1");
        SWITCHES.put("ntspeedtest", "0");
        SWITCHES.put("datatest", "1");
        SWITCHES.put("softwarestatistic", "1");
        SWITCHES.put("fanlingxi", "5");
        PROVINCES.put("beijing", new String[] {"beijing"});
        PROVINCES.put("guangdong", new String[] {"guangzhou", "shenzhen", "zhuhai"});
        PROVINCES.put("jiangsu", new String[] {"nanjing", "suzhou"});
        ADDRESS_PROVINCES.put("127.0.0.1", "guangdong");
    }

    /** The path prefixes this handler answers (the app's server addresses in network_strings.xml). */
    static final String[] PATHS = {"/SogouServlet", "/log/", "/netfiles/", "/servlet/", "/logservlet/", "/swc",
        CloudInputHandler.PATH, "/speech", "/wdn", "/predict", "/cloud/", "/core", "/publickey", "/soversion", "/contacts",
        CloudCheckHandler.PATH, "/stub/"}; // the tests' questions (hits, backup)

    private static final Map<String, Integer> HITS = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> BACKUPS = new ConcurrentHashMap<>();
    private static final Map<String, String> MERGED = new ConcurrentHashMap<>();
    /** The accounts and their passwords: the few the server holds, then those the register command has taken. */
    private static final Map<String, String> ACCOUNTS = new ConcurrentHashMap<>(Map.of(
            "reader@example.com", "secret", "tester@example.com", "secret"));

    /**
     * How many requests reached a path (the part before '?'; for the servlet, "SogouServlet/" + cmd).
     * Asked of the server that is answering: another Robolectric sandbox of the JVM may hold the port,
     * with its own copy of this class.
     */
    public static int hits(String key) {
        byte[] n = ask("/stub/hits?key=" + key);
        return n == null ? 0 : Integer.parseInt(new String(n, StandardCharsets.UTF_8));
    }

    /** The dictionary zip last backed up for user, or null (asked of the answering server, as hits). */
    public static byte[] backupOf(String user) {
        return ask("/stub/backup?user=" + user);
    }

    /** the answering server's reply to the tests' question path, or null */
    static byte[] ask(String path) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(BASE + path).openConnection();
            return c.getResponseCode() == 200 ? readAll(c.getInputStream()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            // a text body of name=value pairs (form or plain) adds its fields; the query wins
            Map<String, String> q = isText(body) ? parse(new String(body, StandardCharsets.UTF_8)) : new LinkedHashMap<>();
            q.putAll(parse(ex.getRequestURI().getRawQuery()));
            if (path.equals("/stub/hits")) {
                send(ex, 200, String.valueOf(HITS.getOrDefault(q.get("key"), 0)).getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            } else if (path.equals("/stub/backup")) {
                byte[] zip = BACKUPS.get(q.getOrDefault("user", ""));
                send(ex, zip == null ? 404 : 200, zip == null ? new byte[0] : zip, "application/zip");
                return;
            }
            String key = path.endsWith("SogouServlet") ? "SogouServlet/" + q.get("cmd") : path;
            HITS.merge(key, 1, Integer::sum);
            if (path.endsWith("SogouServlet")) {
                servlet(ex, q.getOrDefault("cmd", ""), q, body);
            } else if (path.startsWith("/netfiles/")) {
                byte[] file = file(path.substring("/netfiles/".length()));
                send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, "application/octet-stream");
            } else if (path.equals(CloudCheckHandler.PATH)) {
                CloudCheckHandler.answer(ex, body);
            } else if (path.equals(CloudInputHandler.PATH)) {
                CloudInputHandler.answer(ex, body);
            } else if (path.startsWith(CampaignHandler.PATH)) {
                CampaignHandler.answer(ex, path);
            } else if (path.startsWith("/soversion")) {
                send(ex, 200, sharedObjects(q.get("soversion")).getBytes(StandardCharsets.UTF_8), "application/json");
            } else {
                // pings, statistics and log uploads: taken and acknowledged
                send(ex, 200, "ok".getBytes(StandardCharsets.UTF_8), "text/plain");
            }
        } catch (RuntimeException e) {
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private void servlet(HttpExchange ex, String cmd, Map<String, String> q, byte[] body) throws IOException {
        if (cmd.equals("theme_main_list")) {
            send(ex, 200, ThemeShopHandler.list(BASE).getBytes(StandardCharsets.UTF_8), "text/xml; charset=UTF-8");
            return;
        }
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>");
        switch (cmd) {
            case "netswitch":
                for (Map.Entry<String, String> e : SWITCHES.entrySet()) {
                    el(x, e.getKey(), e.getValue());
                }
                break;
            case "softwareupdate": {
                String version = clientVersion(ex);
                if (compareVersions(version, LATEST_VERSION) < 0) {
                    el(x, "updateurl", BASE + "/netfiles/apk/" + LATEST_VERSION + ".apk");
                    el(x, "updatetips", "有新版本 " + LATEST_VERSION + "（当前版本 " + version + "）");
                    el(x, "updatetype", "1");
                    el(x, "apkmd5", md5(file("apk/" + LATEST_VERSION + ".apk")));
                }
                break;
            }
            case "login": {
                String user = q.get("user");
                String password = q.get("password");
                // an account the server holds, with its password, signs in; its backup is named
                if (compareVersions(clientVersion(ex), MIN_LOGIN_VERSION) < 0) {
                    el(x, "status", "1"); // this app is too old to sign in: it should update
                } else if (user == null || password == null || !password.equals(ACCOUNTS.get(user))) {
                    el(x, "status", "11");
                } else {
                    el(x, "status", "10");
                    el(x, "message", "已登录：" + user);
                    if (BACKUPS.containsKey(user)) {
                        el(x, "keyurl", BASE + "/netfiles/backup/" + user + ".zip");
                    }
                }
                break;
            }
            case "register": {
                String user = q.get("user");
                String password = q.get("password");
                // a new account is kept (8); one the server holds, or one without a name or password, is refused (9)
                if (compareVersions(clientVersion(ex), MIN_LOGIN_VERSION) < 0) {
                    el(x, "status", "1");
                } else if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
                    el(x, "status", "9");
                    el(x, "message", "请填写账号和密码");
                } else if (ACCOUNTS.putIfAbsent(user, password) != null) {
                    el(x, "status", "9");
                    el(x, "message", user + " 已被注册");
                } else {
                    el(x, "status", "8");
                }
                break;
            }
            case "keyupload": {
                String user = q.get("u");
                if (user == null || user.isEmpty() || body.length == 0) {
                    el(x, "error", "no user or no dictionary");
                } else {
                    BACKUPS.put(user, body);
                    el(x, "count", String.valueOf(zipEntries(body)));
                }
                break;
            }
            case "pcdata": {
                if (q.containsKey("mycenter_version")) {
                    personCentre(x, q);
                    break;
                }
                byte[] dict = java.util.Base64.getDecoder().decode(q.getOrDefault("dict", ""));
                String user = q.getOrDefault("u", "");
                if (dict.length == 0 || user.isEmpty()) {
                    el(x, "error", user.isEmpty() ? "not signed in" : "empty dictionary");
                } else {
                    int n = zipEntries(dict);
                    MERGED.put(user, String.valueOf(n));
                    el(x, "msg", "已将 " + n + " 个词库文件（" + dict.length + " 字节）与 " + user + " 的电脑词库合并");
                }
                break;
            }
            case "hotdict": {
                int have = parseInt(q.get("v"));
                if (have < HOT_DICT_VERSION) {
                    String name = "hotdict_" + HOT_DICT_VERSION + ".scel";
                    x.append("<celldict cell_url=\"").append(BASE).append("/netfiles/hotdict/").append(name)
                            .append("\" cell_md5=\"").append(md5(file("hotdict/" + name)))
                            .append("\" cell_name=\"").append(name).append("\" cell_type=\".scel\"/>");
                    el(x, "version", String.valueOf(HOT_DICT_VERSION));
                }
                break;
            }
            case "dictpro": {
                // no province named: the province the server places the phone's address in
                String pro = q.getOrDefault("pro", "");
                if (pro.isEmpty()) {
                    pro = ADDRESS_PROVINCES.get(ex.getRemoteAddress().getAddress().getHostAddress());
                }
                send(ex, 200, cityList(pro).getBytes(StandardCharsets.UTF_8), "application/json");
                return;
            }
            case "cellcate": {
                // one category per province: its cities' dictionaries
                StringBuilder j = new StringBuilder("[");
                int id = 0;
                for (Map.Entry<String, String[]> e : PROVINCES.entrySet()) {
                    j.append(id == 0 ? "" : ",").append("{\"cate_id\":\"").append(++id).append("\",\"cate_name\":\"")
                            .append(e.getKey()).append("\",\"cnt\":\"").append(e.getValue().length)
                            .append("\",\"has_subcate\":\"").append(e.getValue().length > 1 ? 1 : 0).append("\"}");
                }
                send(ex, 200, j.append("]").toString().getBytes(StandardCharsets.UTF_8), "application/json");
                return;
            }
            case "checklbs": {
                String text = new String(body, StandardCharsets.UTF_8);
                Map<String, String> p = parse(text.contains("=") ? text : "");
                p.putAll(q);
                String city = p.get("city");
                for (Map.Entry<String, String[]> e : PROVINCES.entrySet()) {
                    for (String c : e.getValue()) {
                        if (c.equals(city)) {
                            el(x, "province", e.getKey());
                            el(x, "city", c);
                            el(x, "dict", BASE + "/netfiles/celldict/" + e.getKey() + "_" + c + ".scel");
                            el(x, "content", e.getKey() + "_" + c);
                        }
                    }
                }
                break;
            }
            case "qrcode":
                x.append("<qrurl show_name=\"").append(esc(q.getOrDefault("url", ""))).append("\" safty=\"1\"/>");
                break;
            default:
                break;
        }
        x.append("</root>");
        send(ex, 200, x.toString().getBytes(StandardCharsets.UTF_8), "text/xml; charset=UTF-8");
    }

    /** JSON the city-dictionary screen reads: the province and, per city, its dictionary and packs. */
    static String cityList(String province) {
        String[] cities = PROVINCES.get(province);
        StringBuilder j = new StringBuilder("{\"province\":\"").append(province).append("\",\"city\":[");
        for (int i = 0; cities != null && i < cities.length; i++) {
            String name = province + "_" + cities[i] + ".scel";
            j.append(i == 0 ? "" : ",").append("{\"id\":\"").append(i + 1).append("\",\"name\":\"").append(cities[i])
                    .append("\",\"size\":\"").append(file("celldict/" + name).length)
                    .append("\",\"word_count\":\"").append(cities[i].length() * 10)
                    .append("\",\"fileAdd\":\"").append(BASE).append("/netfiles/celldict/").append(name)
                    .append("\",\"example\":\"").append(cities[i]).append("\"");
            if (i == 0) {
                String pack = "exp_" + cities[i] + ".zip";
                j.append(",\"exp_list\":[{\"title\":\"").append(cities[i]).append(" pack\",\"package_id\":\"")
                        .append(100 + cities[i].length()).append("\",\"name\":\"").append(pack)
                        .append("\",\"size\":\"").append(file("exp/" + pack).length)
                        .append("\",\"is_exclusive\":\"1\",\"is_gif\":\"0\",\"type\":\"1\",\"iconurl\":\"")
                        .append(BASE).append("/netfiles/exp/").append(cities[i]).append(".png\",\"downloadurl\":\"")
                        .append(BASE).append("/netfiles/exp/").append(pack).append("\"}]");
            }
            j.append("}");
        }
        return j.append("]}").toString();
    }

    /** Each shared object the client names (name:version,...) one version up, with its file's address. */
    static String sharedObjects(String versions) {
        StringBuilder j = new StringBuilder("{\"objects\":[");
        String sep = "";
        for (String entry : versions == null ? new String[0] : versions.split(",")) {
            int i = entry.indexOf(':');
            if (i > 0) {
                String name = entry.substring(0, i);
                String next = String.format("%05d", parseInt(entry.substring(i + 1)) + 1);
                j.append(sep).append("{\"name\":\"").append(name).append("\",\"version\":\"").append(next)
                        .append("\",\"url\":\"").append(BASE).append("/netfiles/so/").append(name).append(".r").append(next).append("\"}");
                sep = ",";
            }
        }
        return j.append("]}").toString();
    }

    /** The files served under /netfiles/, made from their names. */
    static byte[] file(String name) {
        if (name.startsWith("backup/") && name.endsWith(".zip")) {
            return BACKUPS.get(name.substring(7, name.length() - 4));
        }
        if (name.startsWith("apk/") || name.startsWith("celldict/") || name.startsWith("hotdict/")
                || name.startsWith("exp/") || name.startsWith("so/")) {
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < 64; i++) {
                s.append(name).append('#').append(i).append('\n');
            }
            return s.toString().getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }

    /** The app version the request's user agent names ("0" when none). */
    static String clientVersion(HttpExchange ex) {
        String ua = ex.getRequestHeaders().getFirst("User-Agent");
        return ua != null && ua.contains("sgappver=") ? ua.substring(ua.indexOf("sgappver=") + 9) : "0";
    }

    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? parseInt(x[i]) : 0) - (i < y.length ? parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.replaceAll("[^0-9].*$", ""));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static int zipEntries(byte[] zip) throws IOException {
        int n = 0;
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                n++;
            }
        }
        return n;
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Each user key's input counted so far, from the counts the person-centre requests bring. */
    static final Map<String, Long> TOTALS = new ConcurrentHashMap<>();
    /** The key the app decrypts the person-centre figures with (PersonCenterTask). */
    static final String CENTRE_KEY = "DECRYPT_KEY_PLACEHOLDER";

    /**
     * The person centre's figures (pcdata with mycenter_version): the request's counts (c input, e
     * active days) are added to the user's total; a grade each 1000 characters, the rank among the
     * users the server has counted. data_type is the request's mode (g); the counts go encrypted.
     */
    private static void personCentre(StringBuilder x, Map<String, String> q) {
        long today = parseInt(q.get("c"));
        long total = TOTALS.merge(q.getOrDefault("a", ""), today, Long::sum);
        long grade = total / 1000 + 1;
        int rank = 1;
        for (long other : TOTALS.values()) {
            rank += other > total ? 1 : 0;
        }
        el(x, "data_type", q.getOrDefault("g", "1"));
        el(x, "current_grade", centreEncrypt(String.valueOf(grade)));
        el(x, "current_active_days", centreEncrypt(String.valueOf(parseInt(q.get("e")))));
        el(x, "next_grade_threshold", String.valueOf(grade * 1000));
        el(x, "grade_progress_descri", "还差" + (grade * 1000 - total) + "字升到" + (grade + 1) + "级");
        el(x, "today_input", centreEncrypt(String.valueOf(today)));
        el(x, "today_input_active", today > 0 ? "1" : "0");
        el(x, "today_input_descri", "今天输入" + today + "字");
        el(x, "current_total_input", centreEncrypt(String.valueOf(total)));
        el(x, "world_rank", String.valueOf(rank));
        el(x, "world_rank_descri", "第" + rank + "名，共" + TOTALS.size() + "人");
        el(x, "share", "我已输入" + total + "字，" + grade + "级");
    }

    /** AES-128 (the key's first 16 bytes) over the text padded with zero bytes, in Base64. */
    private static String centreEncrypt(String text) {
        try {
            byte[] plain = text.getBytes(StandardCharsets.UTF_8);
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(
                    java.util.Arrays.copyOf(CENTRE_KEY.getBytes(StandardCharsets.UTF_8), 16), "AES"));
            return java.util.Base64.getEncoder().encodeToString(
                    cipher.doFinal(java.util.Arrays.copyOf(plain, (plain.length + 15) / 16 * 16)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void el(StringBuilder x, String name, String value) {
        x.append('<').append(name).append('>').append(esc(value)).append("</").append(name).append('>');
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static Map<String, String> parse(String query) {
        Map<String, String> m = new LinkedHashMap<>();
        if (query == null) {
            return m;
        }
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                try {
                    m.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                } catch (IllegalArgumentException | IOException e) {
                    m.put(pair.substring(0, i), pair.substring(i + 1));
                }
            }
        }
        return m;
    }

    private static boolean isText(byte[] body) {
        for (byte b : body) {
            if (b < 0x20 || b > 0x7e) {
                return false;
            }
        }
        return body.length > 0;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
