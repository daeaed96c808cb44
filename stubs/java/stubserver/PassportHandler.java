/*
 * Stand-in for the account server (sign-in service) under /passport/: it holds a few accounts and
 * third-party identities, checks each request's signature (MD5 of "k=v&...&" + the client's
 * secret; the third-party token exchange is proved by the token instead) and answers {"status":"0","data":{...}} or {"status":"<code>","statusText":"..."}.
 * After three wrong passwords an account needs a check code (status 20257) from the captcha
 * picture of the request's token.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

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
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class PassportHandler implements HttpHandler {
    /** client_id → secret. */
    static final Map<String, String> CLIENTS = Map.of("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET");
    /** account → MD5 of its password; registration adds to it. */
    static final Map<String, String> ACCOUNTS = new ConcurrentHashMap<>(Map.of(
            "13800000000", md5("secret123"), "reader@example.com", md5("pass456")));
    /** "provider:openid or account" → the account it is bound to. */
    static final Map<String, String> THIRD_PARTY = new ConcurrentHashMap<>(Map.of(
            "qq:QQOPENID01", "13800000000", "weixin:WXCODE01", "reader@example.com",
            "weibo:weibo-user", "13800000000", "renren:renren-user", "reader@example.com"));
    static final Map<String, String> THIRD_PARTY_PASSWORDS = Map.of("weibo-user", "wbpass", "renren-user", "rrpass");

    static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    static final Map<String, Integer> FAILURES = new ConcurrentHashMap<>();
    static final Map<String, String> CAPTCHAS = new ConcurrentHashMap<>();
    static final Map<String, String> VOUCHERS = new ConcurrentHashMap<>();
    /** Log uploads received, "type: data". */
    static final List<String> REPORTS = new ArrayList<>();

    private final Random random = new Random();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/passport/".length());
        Map<String, String> p = params(ex.getRequestURI().getRawQuery());
        p.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        try {
            switch (path) {
                case "captcha":
                    captcha(ex, p.get("token"));
                    return;
                case "connect/login":
                    thirdPartyPage(ex, p);
                    return;
                case "wap/findpwd":
                    findPasswordPage(ex, p);
                    return;
                case "mapp/stat/report":
                    synchronized (REPORTS) {
                        REPORTS.add(p.get("type") + ": " + p.get("data"));
                    }
                    json(ex, ok("{\"received\":" + REPORTS.size() + "}"));
                    return;
                default:
                    if (path.startsWith("avatar/")) {
                        picture(ex, new Color(path.hashCode() & 0xffffff), "");
                        return;
                    }
            }
            String secret = CLIENTS.get(p.get("client_id"));
            boolean thirdParty = path.startsWith("connect/sso/afterauth/");
            if (secret == null || !thirdParty && !signed(p, secret)) {
                json(ex, fail(10002, "签名错误"));
            } else if (path.equals("wap/login")) {
                json(ex, login(p));
            } else if (path.equals("wap/reguser")) {
                json(ex, register(p));
            } else if (path.equals("mapp/logout")) {
                json(ex, SESSIONS.remove(p.getOrDefault("sgid", "")) != null ? ok("{}") : fail(20230, "未登录"));
            } else if (thirdParty) {
                String provider = path.substring("connect/sso/afterauth/".length());
                String id = provider.equals("weixin") ? p.get("tcode") : p.get("openid");
                String account = THIRD_PARTY.get(provider + ":" + id);
                json(ex, account == null ? fail(20310, "第三方授权失败") : session(account, id));
            } else if (path.equals("mapp/sso/checkapp")) {
                String key = token(8);
                String transparent = token(8);
                VOUCHERS.put(transparent, key);
                json(ex, ok("{\"voucher\":\"" + encrypt(key, secret) + "|" + transparent + "\"}"));
            } else if (path.equals("mapp/sso/swapsgid")) {
                String key = VOUCHERS.remove(p.getOrDefault("transparent", ""));
                String account = SESSIONS.get(p.getOrDefault("sgid", ""));
                if (key == null || account == null) {
                    json(ex, fail(20231, "sgid无效"));
                } else {
                    String sgid = token(16);
                    SESSIONS.put(sgid, account);
                    json(ex, ok("{\"newsgid\":\"" + encrypt(sgid, key) + "\"}"));
                }
            } else {
                json(ex, fail(404, "no such interface"), 404);
            }
        } catch (Exception e) {
            json(ex, fail(500, e.toString()), 500);
        }
    }

    private String login(Map<String, String> p) {
        String account = p.getOrDefault("acc", "");
        String pwd = ACCOUNTS.get(account);
        if (pwd == null) {
            return fail(20205, "账号不存在");
        }
        if (FAILURES.getOrDefault(account, 0) >= 3) {
            String code = CAPTCHAS.remove(p.getOrDefault("token", ""));
            if (code == null || !code.equals(p.get("captcha"))) {
                return fail(20257, "需要输入验证码");
            }
        }
        if (!pwd.equals(p.get("pwd"))) {
            FAILURES.merge(account, 1, Integer::sum);
            return fail(20206, "账号或密码错误");
        }
        FAILURES.remove(account);
        return session(account, null);
    }

    private String register(Map<String, String> p) {
        String account = p.getOrDefault("acc", "");
        if (account.isEmpty() || p.getOrDefault("pwd", "").isEmpty()) {
            return fail(20201, "账号或密码为空");
        }
        if (ACCOUNTS.putIfAbsent(account, p.get("pwd")) != null) {
            return fail(20294, "账号已注册");
        }
        return session(account, null);
    }

    /** A new session of account: the login data object. */
    private String session(String account, String openId) {
        String sgid = token(16);
        SESSIONS.put(sgid, account);
        String userId = account.contains("@") ? account : account + "@phone.passport";
        return ok("{\"sgid\":\"" + sgid + "\",\"passport_id\":\"" + md5(account).substring(0, 12)
                + "\",\"userid\":\"" + userId + "\",\"uniqname\":\"" + account.replaceAll("(.{3}).*(.{2})", "$1***$2")
                + "\",\"large_avatar\":\"http://127.0.0.1:18080/passport/avatar/" + md5(account).substring(0, 8)
                + ".png\",\"gender\":0,\"accouttype\":\"" + (openId == null ? "own" : "third")
                + (openId == null ? "" : "\",\"openid\":\"" + openId) + "\"}");
    }

    private void captcha(HttpExchange ex, String token) throws IOException {
        String code = String.format("%04d", random.nextInt(10000));
        CAPTCHAS.put(token == null ? "" : token, code);
        picture(ex, Color.WHITE, code);
    }

    /** A PNG of the colour with the text on it (captcha pictures, avatars). */
    private static void picture(HttpExchange ex, Color background, String text) throws IOException {
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(background);
        g.fillRect(0, 0, 120, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
        g.drawString(text, 16, 30);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    /** The third-party web login: a form; its post answers with a redirect to ru carrying the login. */
    private void thirdPartyPage(HttpExchange ex, Map<String, String> p) throws IOException {
        String ru = p.getOrDefault("ru", "");
        if (!"POST".equals(ex.getRequestMethod())) {
            html(ex, "<form method='post'><input name='acc'><input name='pwd' type='password'>"
                    + hidden(p, "provider", "client_id", "ru") + "<button>OK</button></form>"
                    + "<a href='" + ru + "?status=-100&statusText=cancel'>cancel</a>");
            return;
        }
        String provider = p.getOrDefault("provider", "");
        String acc = p.getOrDefault("acc", "");
        String account = THIRD_PARTY.get(provider + ":" + acc);
        String target;
        if (account == null || !p.getOrDefault("pwd", "").equals(THIRD_PARTY_PASSWORDS.get(acc))) {
            target = ru + "?status=20206&statusText=" + URLEncoder.encode("账号或密码错误", StandardCharsets.UTF_8);
        } else {
            StringBuilder q = new StringBuilder();
            String data = session(account, acc);
            for (String pair : data.substring(data.indexOf("\"data\":{") + 8, data.length() - 2).split(",")) {
                String[] kv = pair.split(":", 2);
                q.append(q.length() == 0 ? "?" : "&").append(kv[0].replace("\"", "")).append('=')
                        .append(URLEncoder.encode(kv[1].replace("\"", ""), StandardCharsets.UTF_8));
            }
            target = ru + q;
        }
        ex.getResponseHeaders().set("Location", target);
        send(ex, 302, "text/plain", new byte[0]);
    }

    /** Find password: a form for account and new password; a post sets it and goes to ru. */
    private void findPasswordPage(HttpExchange ex, Map<String, String> p) throws IOException {
        if ("POST".equals(ex.getRequestMethod()) && ACCOUNTS.containsKey(p.getOrDefault("acc", ""))
                && !p.getOrDefault("pwd", "").isEmpty()) {
            ACCOUNTS.put(p.get("acc"), md5(p.get("pwd")));
            FAILURES.remove(p.get("acc"));
            ex.getResponseHeaders().set("Location", p.getOrDefault("ru", "/"));
            send(ex, 302, "text/plain", new byte[0]);
            return;
        }
        html(ex, "<form method='post'><input name='acc'><input name='pwd' type='password'>"
                + hidden(p, "client_id", "ru") + "<button>OK</button></form>");
    }

    private static String hidden(Map<String, String> p, String... names) {
        StringBuilder sb = new StringBuilder();
        for (String n : names) {
            sb.append("<input type='hidden' name='").append(n).append("' value='")
                    .append(p.getOrDefault(n, "").replace("'", "&#39;")).append("'>");
        }
        return sb.toString();
    }

    /** The request is signed with the secret over every param but "code", in the order sent. */
    private static boolean signed(Map<String, String> p, String secret) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().equals("code") && !e.getKey().equals("cinfo")) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        return md5(sb.append(secret).toString()).equals(p.get("code"));
    }

    static String encrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(
                MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String token(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", random.nextInt(256)));
        }
        return sb.toString();
    }

    private static Map<String, String> params(String form) {
        Map<String, String> map = new LinkedHashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    private static String ok(String data) {
        return "{\"status\":\"0\",\"data\":" + data + "}";
    }

    private static String fail(int status, String text) {
        return "{\"status\":\"" + status + "\",\"statusText\":\"" + text.replace("\"", "'") + "\"}";
    }

    private static void json(HttpExchange ex, String body) throws IOException {
        json(ex, body, 200);
    }

    private static void json(HttpExchange ex, String body, int code) throws IOException {
        send(ex, code, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void html(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
