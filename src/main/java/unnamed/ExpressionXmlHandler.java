/*
 * SAX handler that builds one ExpressionInfo per exp element. startDocument resets the list and
 * the text buffer, and startElement clears the buffer and opens a new item when exp starts.
 * characters collects text only for the known child tags, and endElement copies that text into the
 * matching field. When exp closes, derived fields are filled in: the type, the MD5-based image and
 * gif names and paths, the source and the cache path. The item is then appended. Elements are
 * matched by local name, so the parser must report local names.
 */
package unnamed;

import android.text.TextUtils;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.util.CoreString;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that turns each exp element into an ExpressionInfo. Read the list with getExpressions
 * after parsing.
 */
public class ExpressionXmlHandler extends DefaultHandler {
	private ArrayList<ExpressionInfo> expressions;
	private String currentTag;
	/**
	 * Cleared at every start tag, so it holds only the text of the element being read. characters
	 * may be called several times for one element, which is why text is appended.
	 */
	StringBuffer textBuffer;
	private boolean inExpression = false;
	ExpressionInfo currentExpression;
	
	@Override
	public void characters(char[] ch, int start, int length) {
		// Text outside an exp element, or inside any tag not listed, is dropped.
		if(inExpression){
			if(currentTag.equals("pkg_id") || currentTag.equals("exp_id") || 
				currentTag.equals("qq_pkg_id") || currentTag.equals("qq_exp_id") || 
					currentTag.equals("desc") || currentTag.equals("download_url") || currentTag.equals("url") || 
						currentTag.equals("gif_download_url") || currentTag.equals("gif_url") ){
				textBuffer.append(ch, start, length);
			}
		}
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		textBuffer.setLength(0);
		currentTag = localName;
		
		if(localName.equals("exp")){
			inExpression = true;
			currentExpression = new ExpressionInfo();
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) {
		if(localName.equals("pkg_id")){
			try {
				// A missing or non-numeric pkg_id becomes -1 instead of failing the parse; for
				// example, the text "abc" gives -1. qq_pkg_id is handled the same way.
				currentExpression.pkgId = Integer.parseInt(textBuffer.toString());
			} catch (Exception e) {
				currentExpression.pkgId = -1;
			}
		}else if(localName.equals("exp_id")){
			currentExpression.expId = textBuffer.toString();
		}else if(localName.equals("qq_pkg_id")){
			try {
				currentExpression.qqPkgId = Integer.parseInt(textBuffer.toString());
			} catch (Exception e) {
				currentExpression.qqPkgId = -1;
			}
		}else if(localName.equals("qq_exp_id")){
			currentExpression.qqExpId = textBuffer.toString();
		}else if(localName.equals("desc")){
			currentExpression.desc = textBuffer.toString();
		}else if(localName.equals("download_url")){
			currentExpression.downloadUrl = textBuffer.toString();
		}else if(localName.equals("url")){
			currentExpression.url = textBuffer.toString();
		}else if(localName.equals("gif_download_url")){
			currentExpression.gifDownloadUrl = textBuffer.toString();
		}else if(localName.equals("gif_url")){
			currentExpression.gifUrl = textBuffer.toString();
		}else if(localName.equals("exp")){
			if(currentExpression != null){
				try {
					currentExpression.type = 6;
					// The PNG name is the MD5 of downloadUrl plus .png, inside the Qutu data
					// directory. A gif name and path are set only when both gif URLs are
					// non-empty.
					currentExpression.imageName = CoreString.getMD5(currentExpression.downloadUrl)+".png";
					currentExpression.imagePath = Environment.EXPRESSION_XIAOMI_QUTU_DATA_PATH + currentExpression.imageName;
					
					if(TextUtils.isEmpty(currentExpression.gifDownloadUrl) || TextUtils.isEmpty(currentExpression.gifUrl)){
						currentExpression.hasGif = false;
					}else{
						currentExpression.hasGif = true;
						currentExpression.gifName = CoreString.getMD5(currentExpression.gifDownloadUrl)+".gif";
						currentExpression.gifPath = Environment.EXPRESSION_XIAOMI_QUTU_DATA_PATH + currentExpression.gifName;
					}
						
					currentExpression.source = "xiaomiqutu";
					currentExpression.cacheImagePath = Environment.EXPRESSION_XIAOMI_QUTU_DATA_PATH + Environment.EXPRESSION_CACHE_IMAGE_NAME;
				} catch (Exception e) {
				}
					
				// The item is added even if building the names threw, so fields after the failing
				// step keep their defaults.
				expressions.add(currentExpression);
				// Clearing the flag makes text between exp elements ignored until the next exp
				// starts.
				inExpression = false;
			}
		}
	}
	
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// Fresh list and buffer for each parse, so reusing the handler does not mix results.
		expressions = new ArrayList<ExpressionInfo>();
		textBuffer = new StringBuffer();
		inExpression = false;
	}
	
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}
	
	public ArrayList<ExpressionInfo> getExpressions() {
		return expressions;
	}
}
