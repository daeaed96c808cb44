package unnamed;

import android.util.Xml;

import java.io.FileInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a phrase group file (GAMEKEYBOARD_GAME_PHRASES_PATH + id + ".xml"):
 * {@code <group id=".." name=".." date=".."><phrase>text</phrase>...</group>}, keeping at most
 * maxCount phrases. A file that can't be read gives null.
 */
public class PhraseInfoReader {

    public static PhraseInfo read(String path, int maxCount) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            PhraseInfo info = new PhraseInfo();
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("group".equals(parser.getName())) {
                    info.id = parser.getAttributeValue(null, "id");
                    info.name = parser.getAttributeValue(null, "name");
                    info.date = parser.getAttributeValue(null, "date");
                } else if ("phrase".equals(parser.getName()) && info.phrases.size() < maxCount) {
                    info.phrases.add(parser.nextText().trim());
                }
            }
            return info;
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
