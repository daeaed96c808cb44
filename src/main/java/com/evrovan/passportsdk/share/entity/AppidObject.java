package com.evrovan.passportsdk.share.entity;

/**
 * A share app's id with its sign-in redirect URL and scope.
 */
public class AppidObject {
    public String appid;
    public String redirectUrl;
    public String scope;
}
