package com.lormetec.constant;

/** A font for text on pictures: -100 default, -101 bold, -102 white border, others downloaded. */
public class TextFontInfo {
    private int id;
    private boolean bold;
    private boolean whiteBorder;
    private String downloadUrl = "";
    private String md5;
    private String showImage;
    /** -1 not downloaded, 0 downloading, 1 downloaded. */
    private int textStatus = -1;
    private long size;

    public TextFontInfo(int id) {
        this.id = id;
    }

    public TextFontInfo(int id, boolean bold, boolean whiteBorder) {
        this.id = id;
        this.bold = bold;
        this.whiteBorder = whiteBorder;
    }

    public TextFontInfo(int id, String downloadUrl, String md5, String showImage, long size) {
        this.id = id;
        this.downloadUrl = downloadUrl;
        this.md5 = md5;
        this.showImage = showImage;
        this.size = size;
    }

    public int getId() { return id; }
    public boolean isBold() { return bold; }
    public boolean isWhiteBorder() { return whiteBorder; }
    public boolean isDefault() { return id == -100; }
    public String getDownloadUrl() { return downloadUrl; }
    public String getMd5() { return md5; }
    public String getShowImage() { return showImage; }
    public int getTextStatus() { return textStatus; }
    public void setTextStatus(int textStatus) { this.textStatus = textStatus; }
    public long getSize() { return size; }
    public float getSizeByMb() { return size / 1024f / 1024f; }
}
