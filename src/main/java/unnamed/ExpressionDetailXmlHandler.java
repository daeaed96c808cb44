package unnamed;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for an expression package's detail XML: the package's elements fill a DownloadFile,
 * each exp element a RemoteExpression; banner and promoter (id attribute, name text) are kept.
 */
public class ExpressionDetailXmlHandler extends DefaultHandler {
	private final StringBuilder text = new StringBuilder();
	private DownloadFile detail;
	private ArrayList<RemoteExpression> expressions;
	private RemoteExpression current;
	private boolean banner;
	private String promoterId;
	private String promoterName;

	@Override
	public void startDocument() {
		detail = new DownloadFile();
		expressions = new ArrayList<RemoteExpression>();
		current = null;
		banner = false;
		promoterId = null;
		promoterName = null;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		text.setLength(0);
		String tag = localName.length() > 0 ? localName : qName;
		if (tag.equals("exp")) {
			current = new RemoteExpression();
		} else if (tag.equals("promoter")) {
			promoterId = attributes.getValue("id");
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String tag = localName.length() > 0 ? localName : qName;
		String v = text.toString().trim();
		text.setLength(0);
		if (current != null) {
			if (tag.equals("exp")) {
				expressions.add(current);
				current = null;
			} else if (tag.equals("name")) {
				current.name = v;
			} else if (tag.equals("image")) {
				current.imageUrl = v;
			} else if (tag.equals("gif")) {
				current.gifUrl = v;
			}
			return;
		}
		if (tag.equals("banner")) banner = "1".equals(v);
		else if (tag.equals("promoter")) promoterName = v.length() > 0 ? v : null;
		else if (tag.equals("id")) detail.packageId = v;
		else if (tag.equals("name")) detail.name = v;
		else if (tag.equals("package_name")) detail.packageName = v;
		else if (tag.equals("author")) detail.author = v;
		else if (tag.equals("description")) detail.description = v;
		else if (tag.equals("summary")) detail.summary = v;
		else if (tag.equals("intro")) detail.intro = v;
		else if (tag.equals("icon")) detail.iconUrl = v;
		else if (tag.equals("creator")) detail.creator = v;
		else if (tag.equals("creator_icon")) detail.creatorImageUrl = v;
		else if (tag.equals("new")) detail.isNew = "1".equals(v);
		else if (tag.equals("hot")) detail.isHot = "1".equals(v);
		else if (tag.equals("status")) detail.statusType = parseInt(v);
		else if (tag.equals("link")) detail.linkUrl = v;
		else if (tag.equals("share")) detail.shareUrl = v;
		else if (tag.equals("website")) detail.websiteUrl = v;
		else if (tag.equals("tip_title")) detail.tipTitle = v;
		else if (tag.equals("tip_description")) detail.tipDescription = v;
		else if (tag.equals("tip_footer")) detail.tipFooter = v;
		else if (tag.equals("size")) detail.size = v;
		else if (tag.equals("download_url")) detail.downloadUrl = v;
	}

	private static int parseInt(String v) {
		try {
			return Integer.parseInt(v);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public boolean hasBanner() {
		return banner;
	}

	public String getPromoterId() {
		return promoterId;
	}

	public String getPromoterName() {
		return promoterName;
	}

	public ArrayList<RemoteExpression> getExpressionList() {
		return expressions;
	}

	public DownloadFile getExpressionDetail() {
		return detail;
	}

	public void release() {
		detail = null;
		expressions = null;
	}
}
