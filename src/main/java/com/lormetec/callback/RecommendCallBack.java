package com.lormetec.callback;

import com.lormetec.constant.ExpressionSubSort;

public interface RecommendCallBack {
    void clickAll(int id, ExpressionSubSort expressionSubSort);
}
