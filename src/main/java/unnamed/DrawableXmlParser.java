/*
 * Turns an XML stream into a Drawable with a SAX parser and DrawableXmlHandler, returning null on
 * any failure and always closing the stream.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.sohu.util.StreamUtil;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Parses a drawable from an XML stream.
 */
public class DrawableXmlParser {

    public static Drawable parseDrawable(InputStream xmlStream, Context ctx) {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // External entities are turned off so parsing does not fetch outside content; a parser
            // that rejects these features is still used.
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ignored) {
                // the parser does not support these features
            }
            SAXParser parser = factory.newSAXParser();
            DrawableXmlHandler handler = new DrawableXmlHandler(ctx);
            parser.parse(xmlStream, handler);
            return handler.getDrawable();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // This runs on every path, so callers must not read or close the stream after this
            // call.
            StreamUtil.closeStream(xmlStream);
        }
    }
}
