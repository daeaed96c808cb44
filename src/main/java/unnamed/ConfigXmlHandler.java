/*
 * Turns a configuration XML reply into fields, a string map and small info objects while a SAX
 * parser walks the document. startElement saves an element's attributes into fields, and
 * characters collects its text into textBuffer. endElement then uses both: it fills resultMap,
 * builds a ThemeWidgetInfo, QrUrlInfo, QrAPKinfo or DualisticDictInfo, or sends a WordEvent to the
 * listener, and finally empties the buffer. A root start tag resets the word flag and the result
 * map, and the root end tag sends onEnd if any word arrived. Callers read results through the
 * getters after parsing, and reset gives fresh collections for reuse.
 */
package unnamed;

import com.sohu.inputmethod.qrapk.dowload.QrAPKinfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ConfigXmlHandler extends DefaultHandler {

	/**
	 * Makes onStart fire once per root, just before the first word, and decides whether onEnd
	 * fires at the root end.
	 */
	private boolean firstWordReceived = false;

	/**
	 * Called without a null check, so it must be set before parsing any document that contains
	 * word elements.
	 */
	private WordEventListener listener;
	private ArrayList<String> wordList = new ArrayList<String>();
	private HashMap<String, ArrayList<String>> textWordMap = new HashMap<String, ArrayList<String>>();
	protected HashMap<String, String> resultMap = new HashMap<String, String>();

	/**
	 * Holds the current element's text and is cleared at every end tag. For <a>x<b>y</b>z</a>, b
	 * gets "xy" and a gets only "z".
	 */
	protected StringBuffer textBuffer = new StringBuffer();

	private String wordPinyin;
	private String wordIndex;
	public String cellDictUrl;

	public String cellDictMd5;
	public String cellDictName;
	public String cellDictType;

	private String themeShowName;
	private String themePicUrl;
    private String themeSsfUrl;
	private ArrayList<ThemeWidgetInfo> themeWidgets = new ArrayList<ThemeWidgetInfo>();

	private String qrShowName;
    private String qrSafety;
    private String qrLogoUrl;
    private String qrDetailMessage;

	public String appName;
	public String packageName;
	public String appLogoUrl;
	public String appDetailDesc;
	public String appType;
	public float appLevel;
	public int appVersionCode;

	public String dualisticDictName;
	public String dualisticDictDesc;
	public String dualisticDictUrl;
	public float dualisticDictVersion;

	private StringBuilder platformNewApps;
	private StringBuilder newExpressions;
	
	private String themeRecommendDate;
	private String showRecommend;

	/**
	 * The type argument is not stored, so every handler parses the same way.
	 */
	public ConfigXmlHandler(int type) {
		super();
	}

	public void setListener(WordEventListener listener) {
		this.listener = listener;
	}

	/**
	 * SAX may deliver one element's text in several chunks, so each chunk is appended rather than
	 * replacing the buffer.
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		for (int i = start; i < start + length; i++) {
			this.textBuffer.append(ch[i]);
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		log("uri = " + uri + "  localName = " + localName + " name = " + name);
		super.endElement(uri, localName, name);

		// The text comes from the buffer, while pinyin and index were saved by startElement. A
		// missing or non-numeric index makes parseInt throw, which ends the parse.
		if (localName.equals("word")) {
			if (!firstWordReceived) {
				log("First Word Comes");
				firstWordReceived = true;
				listener.onStart();
			}
			WordEvent event = new WordEvent(this, this);
			event.pinyin = this.wordPinyin;
			event.index = Integer.parseInt(this.wordIndex);
			event.text = textBuffer.toString();
			wordList.add(event.text);
			listener.onWord(event);
		} else if (localName.equals("celldict")) {
			resultMap.put("celldictURL", this.cellDictUrl);
			resultMap.put("celldictmd5", this.cellDictMd5);
			resultMap.put("celldictname", this.cellDictName);
			resultMap.put("celldicttype", this.cellDictType);
		} else if (localName.equals("themewidget")) {
			ThemeWidgetInfo twInfo = new ThemeWidgetInfo(this);
			twInfo.showName = this.themeShowName;
			twInfo.picUrl = this.themePicUrl;
			twInfo.ssfUrl = this.themeSsfUrl;
			themeWidgets.add(twInfo);
		} else if (localName.equals("qrurl")) {
            qrUrlInfo = new QrUrlInfo(this);
            qrUrlInfo.showName = this.qrShowName;
            qrUrlInfo.safety = this.qrSafety;
            qrUrlInfo.logoUrl = this.qrLogoUrl;
            qrUrlInfo.detailMessage = this.qrDetailMessage;
		} else if (localName.equals("qrapk")) {
            qrApkInfo = new QrAPKinfo();
			qrApkInfo.appName = this.appName;
			qrApkInfo.packageName = this.packageName;
			qrApkInfo.appIconUrl = this.appLogoUrl;
			qrApkInfo.appDetailDesc = this.appDetailDesc;
			qrApkInfo.appType = this.appType;
			qrApkInfo.appLevel = this.appLevel;
			qrApkInfo.versionCode = this.appVersionCode;
		} else if (localName.equals("dualisticdict")) {
            dualisticDictInfo = new DualisticDictInfo(this);
            dualisticDictInfo.name = this.dualisticDictName;
            dualisticDictInfo.info = this.dualisticDictDesc;
            dualisticDictInfo.version = this.dualisticDictVersion;
            dualisticDictInfo.url = this.dualisticDictUrl;
		} else if (localName.equals("text")) {
			// Stores the element's text together with the word list collected so far. The same
			// list object keeps growing, because only reset replaces wordList.
			resultMap.put(localName, textBuffer.toString());
			textWordMap.put(localName, wordList);
		} else if (localName.equals("platformnewapp")) {
			if (platformNewApps == null) {
				platformNewApps = new StringBuilder();
				platformNewApps.append(packageName);
			} else {
				platformNewApps.append("|").append(packageName);
			}
		} else if (localName.equals("platformnewapps")) {
			if (platformNewApps != null) {
				resultMap.put(localName, platformNewApps.toString());
				platformNewApps = null;
			}
		} else if (localName.equals("newexpression")) {
			if (newExpressions == null) {
				newExpressions = new StringBuilder();
				newExpressions.append(packageName);
			} else {
				newExpressions.append("|").append(packageName);
			}
		} else if (localName.equals("newexpressions")) {
			if (newExpressions != null) {
				resultMap.put(localName, newExpressions.toString());
				newExpressions = null;
			}
		} else if (localName.equals("themerecommend")) {
			resultMap.put("themerecom_date", themeRecommendDate);
			resultMap.put("show_recommend", showRecommend);
		} else if (localName.equals("root")) {
			if (firstWordReceived) {
				listener.onEnd();
			}
		} else {
			resultMap.put(localName, textBuffer.toString().trim());
		}

		 textBuffer.delete(0, textBuffer.length());
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attrs) throws SAXException {

		super.startElement(uri, localName, name, attrs);
		log("uri = " + uri + "  localName = " + localName + " name = " + name);
		if (localName.equals("word")) {
			wordPinyin = attrs.getValue("pinyin");
			wordIndex = attrs.getValue("index");
		} else if (localName.equals("celldict")) {
			cellDictUrl = attrs.getValue("cell_url");
			cellDictMd5 = attrs.getValue("cell_md5");
			cellDictName = attrs.getValue("cell_name");
			cellDictType = attrs.getValue("cell_type");
		} else if (localName.equals("themewidget")) {
			themeShowName = attrs.getValue("showname");
			themeSsfUrl = attrs.getValue("ssfdownloadurl");
			themePicUrl = attrs.getValue("picdownloadurl");
		} else if (localName.equals("qrurl")) {
			qrShowName = attrs.getValue("show_name");
			qrSafety = attrs.getValue("safty");
			qrLogoUrl = attrs.getValue("URL_logo_url");
			qrDetailMessage = attrs.getValue("URL_detail_message");
		} else if (localName.equals("qrapk")) {
			appName =  attrs.getValue("apk_name");
			appLogoUrl =  attrs.getValue("apk_logo_url");
			appDetailDesc =  attrs.getValue("apk_detail_message");
			appType =  attrs.getValue("apk_type");
			// A missing or non-numeric apk_level becomes -1, and apk_versioncode is handled the
			// same way, so the parse continues.
			try{
				appLevel = Float.parseFloat(attrs.getValue("apk_level"));
			} catch (Exception e) {
				appLevel = -1f;
			}
			packageName =  attrs.getValue("apk_packagename");
			try{
				appVersionCode = Integer.parseInt(attrs.getValue("apk_versioncode"));
			} catch (Exception e) {
				appVersionCode = -1;
			}
		} else if (localName.equals("dualisticdict")) {
			dualisticDictName = attrs.getValue("dualisticdict_name");
			dualisticDictDesc = attrs.getValue("dualisticdict_info");
			dualisticDictUrl = attrs.getValue("dualisticdict_url");
			// A missing or unparsable version becomes 1, not -1 as with the apk fields.
			try {
				dualisticDictVersion = Float.parseFloat(attrs.getValue("dialisticdict_version"));
			} catch (Exception e) {
				dualisticDictVersion = 1f;
			}
		} else if (localName.equals("platformnewapp")) {
			packageName = attrs.getValue("package_name");
		} else if (localName.equals("newexpression")) {
			packageName = attrs.getValue("name");
		} else if (localName.equals("themerecommend")) {
			themeRecommendDate = attrs.getValue("themerecom_date");
			showRecommend = attrs.getValue("show_recommend");
		} else if (localName.equals("root")) {
			firstWordReceived = false;
			resultMap.clear();
		}

	}

	/**
	 * These getters return the live collections rather than copies, so further parsing changes
	 * what callers already hold.
	 */
	public HashMap<String, ArrayList<String>> getTextWordMap() {
		return textWordMap;
	}

	public HashMap<String, String> getResultMap() {
		return resultMap;
	}
	
	public ArrayList<ThemeWidgetInfo> getThemeWidgets() {
		return themeWidgets;
	}
		
	public QrUrlInfo getQrUrlInfo() {
		return qrUrlInfo;
	}

	public QrAPKinfo getQrApkInfo() {
		return qrApkInfo;
	}
	
	public DualisticDictInfo getDualisticDictInfo() {
		return dualisticDictInfo;
	}

	/**
	 * Replaces each collection with a new one, so maps and lists handed out earlier keep their
	 * contents. The info objects and the listener are left as they are.
	 */
	public void reset() {
		this.wordList = new ArrayList<String>();
		this.textWordMap = new HashMap<String, ArrayList<String>>();
		this.resultMap = new HashMap<String, String>();
		this.textBuffer = new StringBuffer();
		this.themeWidgets =  new ArrayList<ThemeWidgetInfo>();
	}

	private QrUrlInfo qrUrlInfo;
	private QrAPKinfo qrApkInfo;
	private DualisticDictInfo dualisticDictInfo;

	// Logging is disabled; messages are discarded.
	private void log(String log) {
	}
}
