/*
 * Stand-in for the symbol shop side of the app's servers: the list of symbol packages the shop
 * shows (symbol/shoplist), one package's symbols (symbol/package?id=), a package's picture
 * (symbol/image?id=) and its preview, the symbols drawn in a row (symbol/preview?id=), all made from
 * the small set of packages held here. Requests count per path.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class SymbolShopHandler implements HttpHandler {
    static final String PATH = "/symbol/";

    /** id, name, author, symbols (space separated) */
    static final String[][] PACKAGES = {
        {"101", "hearts", "shop", "\u2665 \u2661 \u2764 \u2763 \u2765"},
        {"102", "arrows", "shop", "\u2190 \u2191 \u2192 \u2193 \u2194 \u2195"},
        {"103", "stars", "shop", "\u2605 \u2606 \u272a \u2729 \u272b"},
        {"104", "math", "shop", "\u00b1 \u00d7 \u00f7 \u221e \u2248 \u2260"},
    };

    static final Map<String, Integer> REQUESTS = new ConcurrentHashMap<String, Integer>();

    public static int requests(String path) {
        Integer n = REQUESTS.get(path);
        return n == null ? 0 : n;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        REQUESTS.merge(path, 1, Integer::sum);
        String base = "http://" + ex.getLocalAddress().getHostString() + ":" + ex.getLocalAddress().getPort() + PATH;
        if (path.equals(PATH + "shoplist")) {
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<shop>\n");
            for (String[] p : PACKAGES) {
                xml.append("  <item id=\"").append(p[0]).append("\" name=\"").append(p[1])
                        .append("\" pkg_name=\"").append(p[1]).append("\" author=\"").append(p[2])
                        .append("\" desc=\"").append(p[3].split(" ").length).append(" symbols")
                        .append("\" image=\"").append(base).append("image?id=").append(p[0])
                        .append("\" preview=\"").append(base).append("preview?id=").append(p[0])
                        .append("\" url=\"").append(base).append("package?id=").append(p[0]).append("\"/>\n");
            }
            send(ex, 200, xml.append("</shop>\n").toString().getBytes(StandardCharsets.UTF_8), "text/xml; charset=utf-8");
            return;
        }
        String[] pkg = find(query(ex, "id"));
        if (pkg == null) {
            send(ex, 404, "no such package".getBytes(StandardCharsets.UTF_8), "text/plain");
        } else if (path.equals(PATH + "package")) {
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tab label=\"")
                    .append(pkg[1]).append("\">\n");
            for (String s : pkg[3].split(" ")) {
                xml.append("  <s>").append(s).append("</s>\n");
            }
            send(ex, 200, xml.append("</tab>\n").toString().getBytes(StandardCharsets.UTF_8), "text/xml; charset=utf-8");
        } else if (path.equals(PATH + "image")) {
            // a picture in a colour of its own for each package
            BufferedImage image = new BufferedImage(84, 100, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(Integer.parseInt(pkg[0]) * 0x2f4f7f & 0xffffff));
            g.fillRect(0, 0, 84, 100);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(ex, 200, png.toByteArray(), "image/png");
        } else if (path.equals(PATH + "preview")) {
            String[] symbols = pkg[3].split(" ");
            BufferedImage image = new BufferedImage(60 * symbols.length, 60, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, image.getWidth(), 60);
            g.setColor(Color.BLACK);
            g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 40));
            for (int i = 0; i < symbols.length; i++) {
                g.drawString(symbols[i], 60 * i + 10, 45);
            }
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(ex, 200, png.toByteArray(), "image/png");
        } else {
            send(ex, 404, "unknown".getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static String[] find(String id) {
        for (String[] p : PACKAGES) {
            if (p[0].equals(id)) {
                return p;
            }
        }
        return null;
    }

    static String query(HttpExchange ex, String name) {
        String q = ex.getRequestURI().getRawQuery();
        if (q == null) {
            return null;
        }
        for (String pair : q.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
