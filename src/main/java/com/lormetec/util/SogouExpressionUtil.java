package com.lormetec.util;

import android.content.Context;
import android.util.Xml;

import com.lormetec.constant.SogouExpression;
import com.lormetec.constant.SogouExpressionResult;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Reads the keyboard's expression search result, an XML file:
 * {@code <result hitslength="N"><item name="" imagelink="" shortlink=""/>...</result>}.
 */
public class SogouExpressionUtil {
    public static SogouExpressionResult xml2list(String xmlPath) {
        if (xmlPath == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(xmlPath)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            SogouExpressionResult result = new SogouExpressionResult();
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("result".equals(parser.getName())) {
                    String hits = parser.getAttributeValue(null, "hitslength");
                    result.setHitslength(hits == null ? 0 : Integer.parseInt(hits));
                } else if ("item".equals(parser.getName())) {
                    result.getSogouExpressions().add(new SogouExpression(parser.getAttributeValue(null, "name"),
                            parser.getAttributeValue(null, "imagelink"), parser.getAttributeValue(null, "shortlink")));
                }
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /** How many keyboard results to ask for: one row of the grid. */
    public static int pageSize(Context context) {
        return 4;
    }
}
