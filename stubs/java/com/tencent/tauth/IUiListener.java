/* Stand-in for the QQ open SDK's result listener (sign-in / share service, not available here). */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
