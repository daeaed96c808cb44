package com.lormetec.constant;

/** One picture of the keyboard's own expression search result. */
public class SogouExpression {
    private String name;
    private String imageLink;
    private String shortLink;

    public SogouExpression(String name, String imageLink, String shortLink) {
        this.name = name;
        this.imageLink = imageLink;
        this.shortLink = shortLink;
    }

    public String getName() { return name; }
    public String getImageLink() { return imageLink; }
    public String getShortLink() { return shortLink; }
}
