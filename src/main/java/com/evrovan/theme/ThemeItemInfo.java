package com.evrovan.theme;

/** A theme as the theme lists show it: a package on disk or one the theme server offers. */
public class ThemeItemInfo {
    public String name;
    public String path;
    public String themeId;
    public String author;
    public String description;
}
