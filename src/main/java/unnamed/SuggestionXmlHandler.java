/*
 * Collects suggestion entries and display settings from an XML response as a SAX DefaultHandler.
 * startElement clears the shared text buffer and records the current tag, characters appends text
 * only for a fixed set of tags, and endElement parses that buffered text into fields or into the
 * ResponseData being built. The root tags sg and result set the same display flags from
 * attributes, each w element becomes one ResponseData that is kept only if a c element gave it a
 * keyword, and an mi element with type 1 attaches an AppCardInfo card. Call reset before each
 * parse to clear old results and restore defaults, then read results through the getters.
 */
package unnamed;

import android.graphics.Color;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class SuggestionXmlHandler extends DefaultHandler
{
    
    /**
     * Entry filled between a w start tag and its end; it is not cleared afterwards, so it still
     * points at the last entry once that w closes.
     */
    ResponseData currentSuggestion;
    private ArrayList<ResponseData> suggestions;
    private String actionUrl;
    private int resourceId;
    private int delay;
    private int channel;
    private int alpha;
    private int total;
    private int missionNumber;
    private String extraInfo;
    private String pluginName;
    private boolean dismissSuggestion;
    private boolean jumpWebview;
    private boolean forceSeparator;
    private boolean forceItalic;
    private int lineHeight;
    private int mode;                           // 0: "sg" root tag, 1: "result" root tag
    /**
     * Cleared on every start tag, so the text endElement reads is only what arrived after the most
     * recent start tag.
     */
    StringBuffer textBuffer = new StringBuffer();
    /**
     * Local name of the most recent start tag; end tags do not change it, so text between a
     * closing tag and the next opening tag is still judged by it.
     */
    String currentTag;
    static SuggestionXmlHandler instance = null;
    
    /**
     * Only the list is created here; the other fields keep Java defaults such as alpha 0 and
     * lineHeight 0 until reset runs.
     */
    public SuggestionXmlHandler()
    {
        suggestions = new ArrayList<ResponseData>();
    }
    
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
    {
        textBuffer.setLength(0);
        currentTag = localName;
        if (localName.equals("sg")) {  // tag config
            mode = 0;
            log("-----------------------------------------------------------------------------------------------");
            // Attribute numbers pass through sanitizeNumber, which never yields a negative value,
            // so dis makes dismissSuggestion true only for 0; dis="0" and dis="-1" (sanitized to
            // 0) both give true, dis="3" gives false.
            String dismiss = attributes.getValue("dis");
            if (!isEmpty(dismiss)) {
                dismissSuggestion = (Integer
                        .parseInt(sanitizeNumber(dismiss)) <= 0);
            }
            String jump = attributes.getValue("jump");
            if(!isEmpty(jump)){
                // Only the value 2 sets jumpWebview: "2" and "02" give true, "1" or "3" give
                // false.
                jumpWebview = Integer.parseInt(sanitizeNumber(jump)) == 0x2;
            }
            String separator = attributes.getValue("ud");
            if (!isEmpty(separator)) {
                // ud and it are on when non-zero, e.g. "5" turns the flag on and "x", sanitized to
                // 0, turns it off.
                forceSeparator = Integer
                        .parseInt(sanitizeNumber(separator)) != 0x0;
            }
            String italic = attributes.getValue("it");
            if (!isEmpty(italic)) {
                forceItalic = Integer.parseInt(sanitizeNumber(italic)) != 0x0;
            }
            // wpl is stored as raw text without sanitizing.
            String extra = attributes.getValue("wpl");
            if (!isEmpty(extra)) {
                extraInfo = extra;
            }
            String chanel = attributes.getValue("cha");
            if (!isEmpty(chanel)) {
                channel = Integer.parseInt(sanitizeNumber(chanel));
            }

            String alp = attributes.getValue("gl");
            if (!isEmpty(alp)) {
                // Values above 255 are clamped to 255, e.g. gl="300" gives 255; a negative or
                // non-numeric gl is sanitized to 0 and stays 0.
                alpha = Integer.parseInt(sanitizeNumber(alp));
                if ((alpha < 0) || (alpha > 255)) {
                    alpha = 255;

                }
            }
            log("dismissSugg          =============" + dismissSuggestion);
            log("jump sogou webview  =============" + jumpWebview);
            log("force separator  =============" + forceSeparator);
            log("force italic  =============" + forceItalic);
            log("SuggestionExtraInfo_w =============" + extraInfo);
            log("Chanel  =============" + channel);
            log("alpha  =============" + alpha);
        
        }else if (localName.equals("result")) {   // tag config
            // Sets mode 1 but otherwise reads the same attributes with the same rules as the sg
            // branch, so a change to one branch must be copied to the other.
            mode = 1;
            log("-----------------------------------------------------------------------------------------------");
            String dismiss = attributes.getValue("dis");
            if (!isEmpty(dismiss)) {
                dismissSuggestion = (Integer
                        .parseInt(sanitizeNumber(dismiss)) <= 0);
            }
            String jump = attributes.getValue("jump");
            if(!isEmpty(jump)){
                jumpWebview = Integer.parseInt(sanitizeNumber(jump)) == 0x2;
            }
            String separator = attributes.getValue("ud");
            if (!isEmpty(separator)) {
                forceSeparator = Integer
                        .parseInt(sanitizeNumber(separator)) != 0x0;
            }
            String italic = attributes.getValue("it");
            if (!isEmpty(italic)) {
                forceItalic = Integer.parseInt(sanitizeNumber(italic)) != 0x0;
            }
            String extra = attributes.getValue("wpl");
            if (!isEmpty(extra)) {
                extraInfo = extra;
            }
            String chanel = attributes.getValue("cha");
            if (!isEmpty(chanel)) {
                channel = Integer.parseInt(sanitizeNumber(chanel));
            }

            String alp = attributes.getValue("gl");
            if (!isEmpty(alp)) {
                alpha = Integer.parseInt(sanitizeNumber(alp));
                if ((alpha < 0) || (alpha > 255)) {
                    alpha = 255;

                }
            }
            log("dismissSugg          =============" + dismissSuggestion);
            log("jump sogou webview  =============" + jumpWebview);
            log("force separator  =============" + forceSeparator);
            log("force italic  =============" + forceItalic);
            log("SuggestionExtraInfo_w =============" + extraInfo);
            log("Chanel  =============" + channel);
            log("alpha  =============" + alpha);
            
            
        } else if (localName.equals("w")) {   // tag suggestion word
            // Replaces any previous entry; that one is already in the list only if its w end tag
            // added it.
            currentSuggestion = new ResponseData();
        } else if (localName.equals("c")) {   // tag suggestion attribute
            log("-----------------------------------------------------------------------------------------------");
            // These attributes take effect only once a w has started, because currentSuggestion is
            // null before the first w.
            String index = attributes.getValue("ws");
            if (!isEmpty(index) && currentSuggestion != null) {
                currentSuggestion.index = Integer.parseInt(sanitizeNumber(index));
            }
            String color = attributes.getValue("cl");
            if (!isEmpty(color) && currentSuggestion != null) {
                // cl goes through Color.parseColor, so it must be a form Android accepts such as
                // "#FF0000"; anything else throws IllegalArgumentException out of startElement. A
                // parsed color also sets visible.
                currentSuggestion.count = Color.parseColor(color);
                currentSuggestion.visible = true;
            }

            String bold = attributes.getValue("b");
            if (!isEmpty(bold) && currentSuggestion != null) {
                int tmp = Integer.parseInt(sanitizeNumber(bold));
                // Enabled when b is above zero, e.g. b="1" gives true while b="0" or b="yes" gives
                // false.
                currentSuggestion.enabled = (tmp > 0);
            }
        }

        if (localName.equals("mi")) {  
            String type = attributes.getValue("type");
            if (!isEmpty(type) && currentSuggestion != null
                    && Integer.parseInt(sanitizeNumber(type)) == 1) {
                // cardKey copies the keyword as it is now, which is set only when a c inside this
                // w has already closed; if mi comes before c, cardKey is null.
                currentSuggestion.card = new AppCardInfo(false);
                currentSuggestion.card.cardType = 1;
                currentSuggestion.card.cardKey = currentSuggestion.keyword;
            }

            String revealedText = attributes.getValue("from");
            // from and package are stored only when a type 1 card already exists, whether created
            // by this same mi tag or an earlier one.
            if (!isEmpty(revealedText)
                    && currentSuggestion != null
                    && currentSuggestion.card != null
                    && currentSuggestion.card.cardType == 1) {
                ((AppCardInfo) currentSuggestion.card).appSource = revealedText;
            }

            String sourcePackage = attributes.getValue("package");
            if (!isEmpty(sourcePackage)
                    && currentSuggestion != null
                    && currentSuggestion.card != null
                    && currentSuggestion.card.cardType == 1) {
                ((AppCardInfo) currentSuggestion.card).uriSourcePackage = sourcePackage;
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
    {
        if(localName.equals("sg")  || localName.equals("result")){
            log("-----------------------------------------------------------------------------------------------");
        }
        
        // Numeric text also goes through sanitizeNumber, so surrounding whitespace such as " 12 "
        // makes the value 0.
        if (localName.equals("missn")) {
            missionNumber = Integer.parseInt(sanitizeNumber(textBuffer.toString()));
        } else if (localName.equals("to")) {
            total = Integer.parseInt(sanitizeNumber(textBuffer.toString()));
        } else if (localName.equals("delay")) {
            delay = Integer.parseInt(sanitizeNumber(textBuffer.toString()));
        } else if (localName.equals("rd")) {
            actionUrl = textBuffer.toString();
        } else if (localName.equals("rid")) {
            resourceId = Integer.parseInt(sanitizeNumber(textBuffer.toString()));
        } else if (localName.equals("pl")) {
            pluginName = textBuffer.toString();
        } else if (localName.equals("c")) {
            if (currentSuggestion != null) {
                // Setting the keyword is what lets the w end tag keep this entry.
                currentSuggestion.keyword = textBuffer.toString();
            }
        } else if (localName.equals("u")) {
            if (currentSuggestion != null) {
                currentSuggestion.text = textBuffer.toString();
            }
        } else if (localName.equals("a")) {
            if (currentSuggestion != null) {
                currentSuggestion.rank = Integer.parseInt(sanitizeNumber(textBuffer.toString()));
            }
        } else if (localName.equals("atype")) {
            if (currentSuggestion != null) {
                currentSuggestion.position = Integer.parseInt(sanitizeNumber(textBuffer.toString()));
            }
        } else if (localName.equals("ls")) {
            lineHeight = Integer.parseInt(sanitizeNumber(textBuffer.toString()));
            log("mLineHeightFraction   =   "+lineHeight);
        } else {
            // Card fields are filled only when the current entry has a type 1 card, matching the
            // condition under which characters buffered their text.
            if (currentSuggestion != null && currentSuggestion.card != null
                    && currentSuggestion.card.cardType == 1) {
                if (localName.equals("v")) {
                    ((AppCardInfo) currentSuggestion.card).appVersion = textBuffer
                            .toString();
                }

                if (localName.equals("s")) {
                    ((AppCardInfo) currentSuggestion.card).appPkgSize = textBuffer
                            .toString();
                }

                if (localName.equals("icon")) {
                    currentSuggestion.card.cardIconUrl = textBuffer.toString();
                }

                if (localName.equals("pkg")) {
                    ((AppCardInfo) currentSuggestion.card).appPkgName = textBuffer
                            .toString();
                }

                if (localName.equals("dl")) {
                    ((AppCardInfo) currentSuggestion.card).dluri = textBuffer
                            .toString();
                }

                if (localName.equals("url")) {
                    ((AppCardInfo) currentSuggestion.card).uri = textBuffer
                            .toString();
                }
            }

            // An entry whose w held no closed c element has a null keyword and is dropped.
            if (localName.equals("w")) {
                if (currentSuggestion != null
                        && currentSuggestion.keyword != null) {
                    suggestions.add(currentSuggestion);
                    log("------------------------------------------------------------------------------------------------------");
                    log("  suggestion                  =   "+currentSuggestion.keyword);
                    log("  suggestionAction       =   "+currentSuggestion.rank);
                    log("  suggestionActionUrl  =   "+currentSuggestion.text);
                    log("  suggestionSize           =   "+currentSuggestion.index);
                    log("  suggestionColor        =   "+Integer.toHexString(currentSuggestion.count));
                    log("  suggestionBold          =   "+currentSuggestion.enabled);
                    if(currentSuggestion.card!=null&&
                            currentSuggestion.card.cardType == 1){
                        log("  micard                         =   "+((AppCardInfo) currentSuggestion.card).toString());
                    }
                    log("------------------------------------------------------------------------------------------------------");
                }
            }
        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
    {
        // Text under any other tag is ignored, so a new text element needs its name here as well
        // as in endElement.
        if (currentTag.equals("rid") || currentTag.equals("rd")
                || currentTag.equals("to") || currentTag.equals("missn")
                || currentTag.equals("delay") || currentTag.equals("c")
                || currentTag.equals("u") || currentTag.equals("a")
                || currentTag.equals("pl") || currentTag.equals("ls")
                || currentTag.equals("mi") || currentTag.equals("atype")) {
            textBuffer.append(ch, start, length);
        }

        // Card tags are buffered only after a type 1 card exists, so their text is lost if they
        // come before the mi tag.
        if (currentSuggestion != null && currentSuggestion.card != null
                && currentSuggestion.card.cardType == 1) {
            if (currentTag.equals("v") || currentTag.equals("s")
                    || currentTag.equals("icon") || currentTag.equals("pkg")
                    || currentTag.equals("dl") || currentTag.equals("url")) {
                textBuffer.append(ch, start, length);
            }
        }
    }


    public int getMissionNumber(){
        return missionNumber;
    }
    
    public int getTotal()
    {
        return total;
    }
    
    public int getDelay()
    {
        return delay;
    }

    public int getChannel(){
        return channel;
    }

    public int getAlpha(){
        return alpha;
    }
    
    public String getActionUrl()
    {
        return actionUrl;
    }

    public int getResourceId(){
        return resourceId;
    }
    
    public String getPluginName()
    {
        return pluginName;
    }

    public String getExtraInfo(){
        return extraInfo;
    }

    public boolean isDismissSuggestion(){
        return dismissSuggestion;
    }
    
    public boolean isJumpWebview()
    {
        return jumpWebview;
    }
    
    public int getLineHeight(){
        return lineHeight;
    }
    public boolean isForceItalic(){
        return forceItalic;
    }
    
    public boolean isForceSeparator(){
        return forceSeparator;
    }

    /**
     * Returns null rather than an empty list when nothing was collected, so callers must check for
     * null; otherwise the handler's own list is returned.
     */
    public ArrayList<ResponseData> getSuggestions()
    {
        if (suggestions == null || suggestions.isEmpty()) {
            return null;
        }
        return suggestions;
    }
    
    /**
     * Clears the list and buffer in place and restores defaults, including alpha 255 and
     * lineHeight 10, which differ from the zero values a new handler starts with;
     * currentSuggestion is left as it is.
     */
    public void reset(){
        if(suggestions==null){
            suggestions =  new ArrayList<ResponseData>();
        }else{
            suggestions.clear();
        }
        
        actionUrl = "";
        resourceId = 0;
        delay = 0;
        channel = 0;
        alpha = 255;
        if(textBuffer == null){
            textBuffer = new StringBuffer();
        }else{
            textBuffer.setLength(0);
        }
        pluginName = "";
        extraInfo = "";
        dismissSuggestion = false;
        jumpWebview = false;
        forceSeparator = false;
        forceItalic = false;
        lineHeight = 10;
        mode = 0;
    }

    private static void log(String text)
    {
    }

    /**
     * Returns src when every char is an ASCII digit, else "0"; null or empty also give "0".
     * Examples: "007" stays and parses to 7, "-5" and "1.5" become "0". A digit string beyond int
     * range such as "3000000000" passes unchanged and Integer.parseInt then throws
     * NumberFormatException.
     */
    private String sanitizeNumber(String src)
    {
        if (src == null || src.length() == 0) {
            src = "0";
        }
        
        for (int i = 0; i < src.length(); i++) {
            char chr = src.charAt(i);
            if (chr > '9' || chr < '0') {
                src = "0";
                return src;
            }
        }
        return src;
    }
    
    private boolean isEmpty(String src)
    {
        if (src == null || src.length() == 0) {
            return true;
        }
        return false;
    }
    
}
