/*
 * Turns an XML drawable description into a Drawable through one DrawableBuilder. Each start tag
 * chooses the builder's parser by element name and then hands it each attribute. After parsing,
 * getDrawable builds the result.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class DrawableXmlHandler extends DefaultHandler {

	private DrawableBuilder drawableBuilder = null;

	public DrawableXmlHandler(Context context) {
		drawableBuilder = new DrawableBuilder(context);
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes attrs) {
		// Uses the qualified name when the SAX parser gives an empty local name, as parsers
		// without namespace processing do.
		drawableBuilder.selectParser(localName == null || localName.length() == 0 ? qName : localName);
		for (int i = 0; i < attrs.getLength(); i++) {
			String attrName = attrs.getQName(i);
			// Reads the value by qualified name, the same key the builder receives.
			String attrValue = attrs.getValue(attrName);
			drawableBuilder.applyAttribute(attrName, attrValue);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {

	}

	public Drawable getDrawable() {
		return drawableBuilder.build();
	}
}
