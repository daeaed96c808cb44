package com.lormetec.callback;

import com.lormetec.constant.SogouExpressionResult;
import com.lormetec.util.SogouExpressionUtil;
import com.lormetec.util.TGLUtils;

/** The list of the keyboard's results; a further page is added to the shared result, then the list refreshes. */
public interface SearchListExpressionResultCallBack {
    void refresh();

    default void showResult(String xmlFilePath) {
        SogouExpressionResult page = SogouExpressionUtil.xml2list(xmlFilePath);
        if (page != null && TGLUtils.sogouExpressionResult != null) {
            TGLUtils.sogouExpressionResult.getSogouExpressions().addAll(page.getSogouExpressions());
        }
        refresh();
    }

    default void fail() {
        refresh();
    }
}
