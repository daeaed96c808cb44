package unnamed;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * Reads a card template's XML into a view tree through ViewTreeBuilder: each view element
 * (View, TextView, LinearLayout, ...) becomes a binder with its attributes; the sections
 * "content", "drawable" and "item" hold named texts (&lt;key&gt;text&lt;/key&gt;) that go into the
 * reader's buffers. The callback gets the root binder, or null and false when the XML can't be read.
 */
public class XmlItemParser {

    public static void parse(InputStream in, Context context, Callback callback, TagTextReader reader) {
        ViewTreeBuilder builder = new ViewTreeBuilder(context);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            String section = null;
            String key = null;
            int depth = 0;
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if (section != null) {
                        key = name;
                    } else if ("content".equals(name) || "drawable".equals(name) || "item".equals(name)) {
                        section = name;
                    } else if (builder.createView(name)) {
                        depth++;
                        for (int i = 0; i < parser.getAttributeCount(); i++) {
                            String prefix = parser.getAttributePrefix(i);
                            String attr = parser.getAttributeName(i);
                            builder.setAttribute(prefix == null ? attr : prefix + ":" + attr, parser.getAttributeValue(i));
                        }
                    }
                } else if (type == XmlPullParser.TEXT && section != null && key != null) {
                    String text = "<" + key + ">" + parser.getText() + "</" + key + ">";
                    if ("content".equals(section)) {
                        builder.appendText(text);
                    } else if ("drawable".equals(section)) {
                        builder.appendAltText(text);
                    } else {
                        builder.appendSubText(text);
                    }
                } else if (type == XmlPullParser.END_TAG) {
                    String name = parser.getName();
                    if (name.equals(section)) {
                        section = null;
                    } else if (section != null) {
                        key = null;
                    } else if (depth > 0 && builder.endTag(name)) {
                        depth--;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(null, false);
            }
            return;
        }
        if (builder.rootView != null && reader != null && builder.rootView.loader != null) {
            // the nodes read into their own reader; the caller's listener serves them too
            builder.rootView.loader.setListener(reader.listener);
        }
        if (callback != null) {
            callback.onResult(builder.rootView, builder.rootView != null);
        }
    }
}
