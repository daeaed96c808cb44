package com.evrovan.passportsdk.share.entity;

import android.app.Activity;
import android.graphics.Bitmap;

public class WeiboShareObject extends BaseShareObject {
    public Activity activity;
    public String text;
    public Bitmap imageBmp;
    public Bitmap thumbBmp;
    public String title;
    public String description;
    public String musicUrl;
    public String videoUrl;
    public String webpageUrl;
    public String dataUrl;
    public String dataHdUrl;
    public int duration;
    public String defaultText;
}
