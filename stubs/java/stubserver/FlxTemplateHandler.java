/*
 * Stand-in for the card (flx) template server: a template package (template/?id=, a zip of the template's
 * template.xml and the pictures it names, as the keyboard's CardTemplateLoader.downloadAndExtract unpacks
 * it) for each of the two templates it holds, "answer" and "service" (unknown ids get 404), and the
 * cards' pictures (image?text=, a PNG in a colour of its own for the text). The card answer names the
 * package's md5 (md5(id)), which the keyboard checks before it unpacks.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FlxTemplateHandler implements HttpHandler {
    static final String PATH = "/flx/";

    private static final String HEAD = "<LinearLayout xmlns:android=\"http://schemas.android.com/apk/res/android\""
            + " xmlns:sogou=\"sogou\" android:layout_width=\"match_parent\" android:layout_height=\"match_parent\""
            + " android:orientation=\"vertical\" android:background=\"#FFFFFF\" android:padding=\"8dp\">"
            + "<LinearLayout android:layout_width=\"match_parent\" android:layout_height=\"wrap_content\">"
            + "<ImageView android:id=\"@+id/picture\" android:layout_width=\"40dp\" android:layout_height=\"40dp\""
            + " sogou:src=\"image@%s\"/>"
            + "<TextView android:id=\"@+id/title\" android:layout_width=\"wrap_content\""
            + " android:layout_height=\"wrap_content\" android:textSize=\"18sp\" android:textColor=\"#202020\""
            + " sogou:text=\"data@title\"/></LinearLayout>"
            + "<TextView android:id=\"@+id/text\" android:layout_width=\"match_parent\" android:layout_height=\"wrap_content\""
            + " android:textSize=\"14sp\" android:textColor=\"#505050\" sogou:text=\"data@text\"/>"
            + "<LinearLayout android:layout_width=\"match_parent\" android:layout_height=\"wrap_content\">";

    /** template id, its picture (image@ form), then its buttons: id, label, sogou:click */
    private static final String[][] TEMPLATES = {
        {"answer", "url@image",
            "commit", "上屏", "answer?type=translate&amp;answer=$answer",
            "share", "分享", "share?type=0&amp;title=$title&amp;content=$text&amp;url=$url",
            "search", "搜索", "search?type=search_sub_class&amp;request_class=$answer"},
        {"service", "temp@icon.png",
            "dial", "拨号", "search?type=dial&amp;number=$number",
            "open", "打开", "open?target=app&amp;package_name=$package_name&amp;app_url=$app_url&amp;url=$url"},
    };

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = NetworkHandler.parse(ex.getRequestURI().getRawQuery());
        String path = ex.getRequestURI().getPath();
        byte[] zip = zip(q.get("id"));
        if (path.endsWith("/template") && zip != null) {
            NetworkHandler.send(ex, 200, zip, "application/zip");
        } else if (path.endsWith("/image") && q.containsKey("text")) {
            NetworkHandler.send(ex, 200, ExpressionDetailHandler.png(q.get("text").hashCode()), "image/png");
        } else {
            NetworkHandler.send(ex, 404, "unknown".getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    /** the md5 of a template's package, null for an id it doesn't hold */
    public static String md5(String id) throws IOException {
        byte[] zip = zip(id);
        return zip == null ? null : LormetecHandler.md5(zip);
    }

    /** a template's package; its entries carry a fixed time, so its md5 stays the same */
    static byte[] zip(String id) throws IOException {
        for (String[] t : TEMPLATES) {
            if (!t[0].equals(id)) {
                continue;
            }
            StringBuilder xml = new StringBuilder(String.format(HEAD, t[1]));
            for (int i = 2; i < t.length; i += 3) {
                xml.append("<Button android:id=\"@+id/").append(t[i]).append("\" android:layout_width=\"wrap_content\"")
                        .append(" android:layout_height=\"wrap_content\" android:text=\"").append(t[i + 1])
                        .append("\" sogou:click=\"").append(t[i + 2]).append("\"/>");
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                if (t[1].startsWith("temp@")) {
                    entry(zip, t[1].substring(5), ExpressionDetailHandler.png(id.hashCode()));
                }
                entry(zip, "template.xml", xml.append("</LinearLayout></LinearLayout>").toString()
                        .getBytes(StandardCharsets.UTF_8));
            }
            return bytes.toByteArray();
        }
        return null;
    }

    private static void entry(ZipOutputStream zip, String name, byte[] data) throws IOException {
        ZipEntry entry = new ZipEntry(name);
        entry.setTime(0);
        zip.putNextEntry(entry);
        zip.write(data);
    }
}
