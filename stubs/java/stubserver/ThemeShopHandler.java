/*
 * Stand-in for the theme shop side of the app's servers: the shop's list (the servlet's
 * theme_main_list command: a banner, the recommended themes and the full list), each theme's
 * picture (theme/image?id=) and its package (theme/package/<id>.ssf: a zip with phoneTheme.ini and
 * phoneSkin.ini in the theme's colour, and its picture), all made from the few themes held here.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class ThemeShopHandler implements HttpHandler {
    static final String PATH = "/theme/";

    /** id, name, author, keyboard colour; the first two are the recommended ones */
    static final String[][] THEMES = {
        {"night", "Night", "shop", "#202040"},
        {"forest", "Forest", "shop", "#2e7d32"},
        {"sunset", "Sunset", "studio", "#e65100"},
        {"ocean", "Ocean", "studio", "#0277bd"},
        {"rose", "Rose", "studio", "#c2185b"},
    };

    /** The shop's list, its addresses under base (http://host:port). */
    static String list(String base) {
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
                .append("<theme_main hot_title=\"推荐\" theme_title=\"全部皮肤\" recommend_count=\"2\">\n")
                .append("  <banner type=\"2\" url=\"\" image=\"").append(base).append(PATH).append("image?id=")
                .append(THEMES[0][0]).append("\">").append(theme(base, THEMES[0])).append("</banner>\n  <recommend>\n");
        for (int i = 0; i < THEMES.length; i++) {
            x.append("    ").append(theme(base, THEMES[i])).append('\n');
            if (i == 1) {
                x.append("  </recommend>\n  <list>\n");
            }
        }
        return x.append("  </list>\n</theme_main>\n").toString();
    }

    private static String theme(String base, String[] t) {
        return "<theme name=\"" + t[1] + "\" author=\"" + t[2] + "\" desc=\"A " + t[1].toLowerCase()
                + " keyboard\" thumbnail=\"" + base + PATH + "image?id=" + t[0] + "\" preview=\"" + base + PATH
                + "image?id=" + t[0] + "\" download=\"" + base + PATH + "package/" + t[0] + ".ssf\" size=\""
                + pack(t).length + "\"/>";
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String[] theme = null;
        String id = path.startsWith(PATH + "package/") && path.endsWith(".ssf")
                ? path.substring((PATH + "package/").length(), path.length() - 4) : SymbolShopHandler.query(ex, "id");
        for (String[] t : THEMES) {
            if (t[0].equals(id)) {
                theme = t;
            }
        }
        if (theme == null) {
            SymbolShopHandler.send(ex, 404, "no such theme".getBytes(StandardCharsets.UTF_8), "text/plain");
        } else if (path.equals(PATH + "image")) {
            SymbolShopHandler.send(ex, 200, picture(theme), "image/png");
        } else {
            SymbolShopHandler.send(ex, 200, pack(theme), "application/octet-stream");
        }
    }

    private static byte[] picture(String[] t) throws IOException {
        BufferedImage image = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(t[3]));
        g.fillRect(0, 0, 120, 80);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static byte[] pack(String[] t) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("phoneTheme.ini"));
                zip.write(("[General]\nname=" + t[1] + "\nid=" + t[0] + "\nauthor=" + t[2] + "\nskin_type=1\n").getBytes(StandardCharsets.UTF_8));
                zip.putNextEntry(new ZipEntry("phoneSkin.ini"));
                zip.write(("[Keyboard]\nBG_COLORS=" + t[3] + "\n").getBytes(StandardCharsets.UTF_8));
                zip.putNextEntry(new ZipEntry("preview.png"));
                zip.write(picture(t));
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
