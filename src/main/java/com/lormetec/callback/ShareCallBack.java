package com.lormetec.callback;

/** The host's hand-over of a picture to send into the field being typed in. */
public interface ShareCallBack {
    void doShare(String shareImgPath, String searchText, int sourceIndentify, String shortLink);
}
