package com.lormetec.constant;

import java.io.Serializable;

/** One picture: its URL (or local path), where it comes from and where it was shown. */
public class ImageInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String yuntuUrl;
    private String imageId;
    /** 0 user, 1 text, 2 microsoft, 3 sogou expression, 4 local upload; +100 = made copy. */
    private int imageSource;
    private String format;
    private String classifyId;
    private String classifyName;
    private String firstClassifyId;
    private String compilationId;
    private int picPosition;
    private int showPosition;
    private int hasCollect;
    private boolean textExpression;
    private String sourceDomain;
    private String author;
    private String nickName;
    private long date;
    private String expressionAttach;

    public ImageInfo() {
    }

    public ImageInfo(String yuntuUrl, int imageSource) {
        this.yuntuUrl = yuntuUrl;
        this.imageSource = imageSource;
    }

    public String getYuntuUrl() { return yuntuUrl; }
    public void setYuntuUrl(String yuntuUrl) { this.yuntuUrl = yuntuUrl; }
    public String getImageId() { return imageId; }
    public void setImageId(String imageId) { this.imageId = imageId; }
    public int getImageSource() { return imageSource; }
    public void setImageSource(int imageSource) { this.imageSource = imageSource; }
    public String getFormat() { return format; }
    public void setFormat(String format) { this.format = format; }
    public String getClassifyId() { return classifyId; }
    public void setClassifyId(String classifyId) { this.classifyId = classifyId; }
    public String getClassifyName() { return classifyName; }
    public void setClassifyName(String classifyName) { this.classifyName = classifyName; }
    public String getFirstClassifyId() { return firstClassifyId; }
    public void setFirstClassifyId(String firstClassifyId) { this.firstClassifyId = firstClassifyId; }
    public String getCompilationId() { return compilationId; }
    public void setCompilationId(String compilationId) { this.compilationId = compilationId; }
    public int getPicPosition() { return picPosition; }
    public void setPicPosition(int picPosition) { this.picPosition = picPosition; }
    public int getShowPosition() { return showPosition; }
    public void setShowPosition(int showPosition) { this.showPosition = showPosition; }
    public int getHasCollect() { return hasCollect; }
    public void setHasCollect(int hasCollect) { this.hasCollect = hasCollect; }
    public boolean isTextExpression() { return textExpression; }
    public void setTextExpression(boolean textExpression) { this.textExpression = textExpression; }
    public String getSourceDomain() { return sourceDomain; }
    public void setSourceDomain(String sourceDomain) { this.sourceDomain = sourceDomain; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public long getDate() { return date; }
    public void setDate(long date) { this.date = date; }
    public String getExpressionAttach() { return expressionAttach; }
    public void setExpressionAttach(String expressionAttach) { this.expressionAttach = expressionAttach; }
}
