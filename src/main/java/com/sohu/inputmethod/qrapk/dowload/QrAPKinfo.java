package com.sohu.inputmethod.qrapk.dowload;

/**
 * An app named by a scanned code, as the server's XML describes it.
 */
public class QrAPKinfo {
    public String appName;
    public String packageName;
    public String appIconUrl;
    public String appDetailDesc;
    public String appType;
    public float appLevel;
    public int versionCode;
}
