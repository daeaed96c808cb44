/*
 * Stand-in for the expression package side of the app's servers: one package's detail XML
 * (expression/detail?id=: name, author, icon, links, its expressions) and the pictures it names
 * (expression/image?id=&n=), made from the small set of packages held here.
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
        String id = SymbolShopHandler.query(ex, "id");
        String[] pkg = null;
        for (String[] p : PACKAGES) {
            if (p[0].equals(id)) pkg = p;
        }
        if (pkg == null) {
            SymbolShopHandler.send(ex, 404, "no such package".getBytes(StandardCharsets.UTF_8), "text/plain");
            return;
        }
        String base = "http://" + ex.getLocalAddress().getHostString() + ":" + ex.getLocalAddress().getPort() + PATH;
        if (path.equals(PATH + "detail")) {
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
            int seed = Integer.parseInt(pkg[0]) * 31 + (n == null ? 0 : n.hashCode());
            BufferedImage image = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(seed * 0x2f4f7f & 0xffffff));
            g.fillRect(0, 0, 60, 60);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            SymbolShopHandler.send(ex, 200, png.toByteArray(), "image/png");
        } else {
            SymbolShopHandler.send(ex, 404, "unknown".getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }
}
