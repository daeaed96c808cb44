package com.lormetec.callback;

public interface SearchExpressionResultCallBack {
    void showResult(String xmlFilePath);

    void fail();
}
