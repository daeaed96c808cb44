/*
 * Holds share text, a template and a URL, along with a type that the constructor's biz argument
 * sets; the formatted getters put the content into the template.
 */
package unnamed;

public class ShareTemplateInfo extends IntHolder {

    String templateFormat;
    String content;
    String url;
    int type = 3;

    public ShareTemplateInfo(String templateFormat, String content, String url, int biz) {
        super(1);
        this.templateFormat = templateFormat;
        this.content = content;
        this.url = url;
        this.type = biz;
    }

    public String getContent() {
        return content;
    }

    public String getFormattedContent() {
        // A null template returns the raw content; otherwise every "XX" is replaced, so "Try XX"
        // with "tea" gives "Try tea". Content must be non-null whenever a template is set, because
        // replace rejects a null replacement.
        return templateFormat == null ? content : templateFormat.replace("XX",
                content);
    }

    /**
     * Returns the same string as getFormattedContent.
     */
    public String getFormattedTitle() {
        return templateFormat == null ? content : templateFormat.replace("XX",
                content);
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }
}
