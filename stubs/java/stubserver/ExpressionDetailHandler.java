/*
 * Stand-in for the expression package side of the app's servers: one package's detail XML
 * (expression/detail?id=: name, author, icon, links, its expressions) and the pictures it names
 * (expression/image?id=&n=), the QQ-expression list of those packages (expression/qqlist?num=&v=),
 * a package as a zip of its info file and pictures (expression/package?id=) and an account's
 * portrait (expression/portrait?num=), made from the small set of packages held here.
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

public class ExpressionDetailHandler implements HttpHandler {
    static final String PATH = "/expression/";

    /** id, name, package name, author, expression names (space separated) */
    static final String[][] PACKAGES = {
        {"201", "cats", "cats", "studio", "hello bye yes no sleepy"},
        {"202", "dogs", "dogs", "studio", "run sit wag"},
    };

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String base = "http://" + ex.getLocalAddress().getHostString() + ":" + ex.getLocalAddress().getPort() + PATH;
        if (path.equals(PATH + "qqlist")) {
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<packs>\n");
            for (String[] p : PACKAGES) {
                xml.append("  <pack id=\"").append(p[0]).append("\" name=\"").append(p[2]).append("\" title=\"")
                        .append(p[1]).append("\" version=\"1\" size=\"").append(zip(p).length).append("\" />\n");
            }
            SymbolShopHandler.send(ex, 200, xml.append("</packs>\n").toString().getBytes(StandardCharsets.UTF_8),
                    "text/xml; charset=utf-8");
            return;
        } else if (path.equals(PATH + "portrait")) {
            String num = SymbolShopHandler.query(ex, "num");
            SymbolShopHandler.send(ex, 200, png(num == null ? 0 : num.hashCode()), "image/png");
            return;
        }
        String id = SymbolShopHandler.query(ex, "id");
        String[] pkg = null;
        for (String[] p : PACKAGES) {
            if (p[0].equals(id)) pkg = p;
        }
        if (pkg == null) {
            SymbolShopHandler.send(ex, 404, "no such package".getBytes(StandardCharsets.UTF_8), "text/plain");
            return;
        }
        if (path.equals(PATH + "package")) {
            SymbolShopHandler.send(ex, 200, zip(pkg), "application/zip");
        } else if (path.equals(PATH + "detail")) {
            String[] names = pkg[4].split(" ");
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<detail>\n")
                    .append("  <id>").append(pkg[0]).append("</id>\n  <name>").append(pkg[1]).append("</name>\n")
                    .append("  <package_name>").append(pkg[2]).append("</package_name>\n")
                    .append("  <author>").append(pkg[3]).append("</author>\n")
                    .append("  <description>").append(names.length).append(" expressions</description>\n")
                    .append("  <icon>").append(base).append("image?id=").append(pkg[0]).append("&amp;n=0</icon>\n")
                    .append("  <share>").append(base).append("detail?id=").append(pkg[0]).append("</share>\n");
            for (int i = 0; i < names.length; i++) {
                xml.append("  <exp><name>").append(names[i]).append("</name><image>").append(base)
                        .append("image?id=").append(pkg[0]).append("&amp;n=").append(i + 1).append("</image></exp>\n");
            }
            SymbolShopHandler.send(ex, 200, xml.append("</detail>\n").toString().getBytes(StandardCharsets.UTF_8),
                    "text/xml; charset=utf-8");
        } else if (path.equals(PATH + "image")) {
            // a picture in a colour of its own for each package and item
            String n = SymbolShopHandler.query(ex, "n");
            SymbolShopHandler.send(ex, 200, png(Integer.parseInt(pkg[0]) * 31 + (n == null ? 0 : n.hashCode())), "image/png");
        } else {
            SymbolShopHandler.send(ex, 404, "unknown".getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    /** a picture in a colour of its own for each seed */
    static byte[] png(int seed) throws IOException {
        BufferedImage image = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(seed * 0x2f4f7f & 0xffffff));
        g.fillRect(0, 0, 60, 60);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** a package as installed: its info file (id, name) and a picture per expression */
    static byte[] zip(String[] pkg) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("info"));
            zip.write(("id=" + pkg[0] + "\nname=" + pkg[1] + "\n").getBytes(StandardCharsets.UTF_8));
            String[] names = pkg[4].split(" ");
            for (int i = 0; i < names.length; i++) {
                zip.putNextEntry(new ZipEntry(names[i] + ".png"));
                zip.write(png(Integer.parseInt(pkg[0]) * 31 + String.valueOf(i + 1).hashCode()));
            }
        }
        return bytes.toByteArray();
    }
}
