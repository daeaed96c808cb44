package com.evrovan.passportsdk.share.entity;

import android.graphics.Bitmap;

public class WeChatShareObject extends BaseShareObject {
    /** true: timeline, false: chat. */
    public boolean scene;
    public String text;
    public String title;
    public String description;
    public String imageLocalPath;
    public Bitmap imageBmp;
    public byte[] thumbByte;
    public String musicUrl;
    public String videoUrl;
    public String webpageUrl;
    public String appLocalFilePath;
    public byte[] appFileData;
    public String extInfo;
    public String emojiPath;
    public byte[] emojiData;
}
