// Tencent X5 web view replacement: answers a certificate error (hands on to android.webkit).
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
