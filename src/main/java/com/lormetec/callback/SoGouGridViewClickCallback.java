package com.lormetec.callback;

public interface SoGouGridViewClickCallback {
    void singleClick(int position);
}
