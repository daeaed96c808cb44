package com.evrovan.passportsdk.share.entity;

import android.app.Activity;

public class QQShareObject extends BaseShareObject {
    public Activity activity;
    public String title;
    public String summary;
    public String targetUrl;
    public String imageUrl;
    public String audioUrl;
}
