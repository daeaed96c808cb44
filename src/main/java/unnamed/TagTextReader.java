/*
 * Extracts the text between "<key>" and "</key>" from three public buffers that callers fill.
 * Content text is returned as is. Drawable text is parsed into a Drawable by DrawableXmlParser,
 * and item text is handed, with this reader, to XmlItemParser. The forward methods pass requests
 * to an optional CardTemplateHost and do nothing when none is set. release empties the content and
 * drawable buffers and drops the host.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * 通用标签{@link StringBuffer}管理
 *
 */
public class TagTextReader {

    /**
     * 内容数据缓冲区
     */
    public StringBuffer contentBuffer;

    /**
     * drawable标签缓冲器
     */
    public StringBuffer drawableBuffer;

    /**
     * 子条目标签缓冲器
     */
    public StringBuffer itemBuffer;

    /**
     * 客户端上下文
     */
    private Context context;

    public TagTextReader(Context context) {
        this.context = context;
        contentBuffer = new StringBuffer();
        drawableBuffer = new StringBuffer();
        itemBuffer = new StringBuffer();
    }

    /**
     * 根据标签{@code key}返回内容数据缓冲区里对应标签的内容
     *
     * @return String 返回标签内容
     */
    public String getContent(String key) {
        if (contentBuffer == null) {
            return "";
        } else {
            // Only the first opening tag and the first closing tag are used. For "<a>hi</a>" and
            // key "a": tagStartPos 0, startPos 0 + 1 + 2 = 3, endPos 5, result "hi". "<a></a>"
            // gives startPos 3 equal to endPos, so the result is "". A missing tag, or a closing
            // tag before the opening one, also gives "".
            int tagStartPos = contentBuffer.indexOf("<" + key + ">");
            int startPos = tagStartPos + key.length() + 2;
            int endPos = contentBuffer.indexOf("</" + key + ">");
            if (tagStartPos < 0 || endPos < 0 || startPos >= endPos) {
                return "";
            } else {
                return contentBuffer.substring(startPos, endPos);
            }
        }
    }

    /**
     * 获取缓冲区中drawable的标签内容
     */
    public String getDrawableTag(String key) {
        // Unlike getContent, the failure cases here return null, and getDrawable uses that null to
        // skip parsing.
        if (drawableBuffer == null) {
            return null;
        } else {
            int tagStartPos = drawableBuffer.indexOf("<" + key + ">");
            int startPos = tagStartPos + key.length() + 2;
            int endPos = drawableBuffer.indexOf("</" + key + ">");
            if (tagStartPos < 0 || endPos < 0 || startPos >= endPos) {
                return null;
            } else {
                String mDrawable = drawableBuffer.substring(startPos, endPos);
                return mDrawable;
            }
        }
    }

    /**
     * 获取此标签代表的drawable信息<br>
     */
    public Drawable getDrawable(String key) {
        String mDrawable = getDrawableTag(key);
        Drawable drawbale = null;
        if (mDrawable == null) {
            return drawbale;
        }
        // getBytes encodes the tag text with the platform default charset.
        InputStream in = new ByteArrayInputStream(mDrawable.getBytes());
        drawbale = DrawableXmlParser.parseDrawable(in, context);
        return drawbale;
    }

    /**
     * 获取当前标签里的子标签的内容
     */
    public String getItemTag(String key) {
        if (itemBuffer == null) {
            return null;
        } else {
            String mItem = null;
            int tagStartPos = itemBuffer.indexOf("<" + key + ">");
            int startPos = tagStartPos + key.length() + 2;
            int endPos = itemBuffer.indexOf("</" + key + ">");
            if (tagStartPos >= 0 && endPos >= 0 && startPos < endPos) {
                mItem = itemBuffer.substring(startPos, endPos);
            }
            return mItem;
        }
    }

    /**
     * 解析drawable并通过回调通知上层
     */
    public void notifyDrawable(String key, boolean canceled, Callback type) {
        if (!canceled) {
            // A canceled call skips the callback entirely. Otherwise onResult runs even when the
            // tag is absent and the drawable is null.
            type.onResult(getDrawable(key), true);
        }
    }

    /**
     * 解析子条目
     */
    public void parseItem(String key, boolean canceled, Callback addCallback) {
        if (!canceled) {
            String item = getItemTag(key);
            // A missing item tag returns without calling the parser or the callback.
            if (item == null) {
                return;
            }
            InputStream in = new ByteArrayInputStream(item.getBytes());
            XmlItemParser.parse(in, context, addCallback, this);
        }
    }

    public CardTemplateHost listener = null;

    /**
     * 将状态转发给监听器
     */
    public void forwardStatus(String key, FocusListener listener) {
        if (this.listener != null) {
            this.listener.onEvent(key, listener);
        }
    }

    /**
     * 将结果转发给监听器
     */
    public void forwardResult(String key, Callback callback) {
        if (this.listener != null) {
            this.listener.fetchData(key, callback);
        }
    }

    /**
     * Calls the host's loadResource, as forwardStatus calls onEvent and forwardResult calls
     * fetchData.
     */
    public void forwardError(String key, Callback callback) {
        if (this.listener != null) {
            this.listener.loadResource(key, callback);
        }
    }

    public void setListener(CardTemplateHost listener) {
        if (this.listener != listener) {
            this.listener = listener;
        }
    }

    public boolean hasListener() {
        return listener != null;
    }

    /**
     * itemBuffer is left as it is, so getItemTag keeps working after release. getContent then
     * returns "" and getDrawableTag returns null.
     */
    public void release() {
        if (contentBuffer != null) {
            contentBuffer.setLength(0);
        }
        contentBuffer = null;
        if (drawableBuffer != null) {
            drawableBuffer.setLength(0);
        }
        drawableBuffer = null;
        listener = null;
    }

}
