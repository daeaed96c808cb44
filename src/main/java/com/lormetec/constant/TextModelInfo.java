package com.lormetec.constant;

import java.util.ArrayList;
import java.util.List;

/** A text template: how the server draws a text onto its picture. */
public class TextModelInfo {
    private int id;
    private String color;
    private String fontName;
    private int fontSize;
    private int isGif;
    private String limition;
    private List<String> hotTextList = new ArrayList<String>();

    public TextModelInfo(int id, String color, String fontName, int fontSize, int isGif, String limition) {
        this.id = id;
        this.color = color;
        this.fontName = fontName;
        this.fontSize = fontSize;
        this.isGif = isGif;
        this.limition = limition;
    }

    public int getId() { return id; }
    public String getColor() { return color; }
    public String getFontName() { return fontName; }
    public int getFontSize() { return fontSize; }
    /** 1 = the template makes a GIF. */
    public int getIsGif() { return isGif; }
    public String getLimition() { return limition; }
    public List<String> getHotTextList() { return hotTextList; }
}
