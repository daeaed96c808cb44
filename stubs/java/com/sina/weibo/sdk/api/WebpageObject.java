/* Stand-in for the Weibo SDK's web page object. */
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
}
