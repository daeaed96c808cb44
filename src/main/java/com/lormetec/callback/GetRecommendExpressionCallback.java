package com.lormetec.callback;

public interface GetRecommendExpressionCallback {
    void showResult(String result);
}
