// Tencent X5 web view replacement: the response a client hands back instead of loading a request.
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

public class WebResourceResponse {
    private final String mimeType;
    private final String encoding;
    private final InputStream data;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }

    /** The same response for android.webkit. */
    public android.webkit.WebResourceResponse toWebkit() {
        return new android.webkit.WebResourceResponse(mimeType, encoding, data);
    }
}
