/* Stand-in for the WeChat SDK's media object of this kind. */
package com.tencent.mm.sdk.modelmsg;

public class WXEmojiObject implements WXMediaMessage.IMediaObject {
    public String emojiPath;
    public byte[] emojiData;
}
