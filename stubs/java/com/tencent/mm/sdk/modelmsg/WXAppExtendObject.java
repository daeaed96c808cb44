/* Stand-in for the WeChat SDK's media object of this kind. */
package com.tencent.mm.sdk.modelmsg;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String filePath;
    public byte[] fileData;
    public String extInfo;
}
