/*
 * SAX handler that builds a list of RecommendInfo records from recoInfo elements. startElement
 * resets the text buffer and opens a record or a pre_list. characters collects text only for the
 * listed child tags. endElement copies the buffered text into the current record and appends the
 * record to the result when recoInfo closes. Fields are matched by local name, so the parser must
 * be namespace-aware for localName to be filled.
 */
package unnamed;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class RecoInfoParser extends DefaultHandler {
    private ArrayList<String> preUrls;
    private RecommendInfo currentInfo;

    private ArrayList<RecommendInfo> infos = null;
    StringBuffer textBuffer;
    private boolean inRecoInfo = false;
    private boolean inPreList = false;
    private String currentTag;

    public RecoInfoParser() {
        infos = new ArrayList<RecommendInfo>();
        textBuffer = new StringBuffer();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Resetting on every start tag means only the innermost element's text reaches endElement.
        textBuffer.setLength(0);
        currentTag = localName;
        if (localName.equals("recoInfo")) {
            inRecoInfo = true;
            currentInfo = new RecommendInfo();
        } else if (localName.equals("pre_list")) {
            inPreList = true;
            preUrls = new ArrayList<>();
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // Text after a listed child's end tag is still appended, because currentTag keeps that
        // name until the next start tag resets the buffer.
        if (currentTag.equals("name") || currentTag.equals("pkg_name")
                || currentTag.equals("pkg_id") || currentTag.equals("reco_desc")
                || currentTag.equals("icon_url") || currentTag.equals("download_url")
                || currentTag.equals("pre_url")) {
            textBuffer.append(ch, start, length);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (inRecoInfo) {
            if (localName.equals("name")) {
                currentInfo.name = textBuffer.toString();
            } else if (localName.equals("pkg_name")) {
                currentInfo.pkgName = textBuffer.toString();
            } else if (localName.equals("pkg_id")) {
                // A non-numeric or empty pkg_id becomes -1 rather than failing the parse.
                try {
                    currentInfo.pkgId = Integer.parseInt(textBuffer.toString());
                } catch (Exception e) {
                    currentInfo.pkgId = -1;
                }
            } else if (localName.equals("reco_desc")) {
                currentInfo.recoDesc = textBuffer.toString();
            } else if (localName.equals("icon_url")) {
                currentInfo.iconUrl = textBuffer.toString();
            } else if (localName.equals("download_url")) {
                currentInfo.downloadUrl = textBuffer.toString();
            } else {
                // pre_url and pre_list are handled only inside a pre_list, and both return early,
                // so they never reach the recoInfo check.
                if (inPreList) {
                    if (localName.equals("pre_url")) {
                        String url = textBuffer.toString();
                        preUrls.add(url);
                        return;
                    }
                    if (localName.equals("pre_list")) // pre_list结束
                    {
                        inPreList = false;
                        // The list object itself is handed over. The next pre_list start creates a
                        // new list, so earlier records keep theirs.
                        currentInfo.preUrls = preUrls;
                        return;
                    }
                }
                if (localName.equals("recoInfo") && currentInfo != null) {
                    inRecoInfo = false;
                    infos.add(currentInfo);
                }
            }
        }
    }

    /**
     * Returns null instead of an empty list when no record was completed, so callers must check
     * for null.
     */
    public ArrayList<RecommendInfo> getInfos() {
        if (infos == null || infos.isEmpty())
            return null;
        return infos;
    }
}
