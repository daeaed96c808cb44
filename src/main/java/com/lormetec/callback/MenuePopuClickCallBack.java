package com.lormetec.callback;

public interface MenuePopuClickCallBack {
    void click(int position);
}
