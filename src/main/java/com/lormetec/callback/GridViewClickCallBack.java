package com.lormetec.callback;

import com.lormetec.constant.ImageInfo;

public interface GridViewClickCallBack {
    void shareImage(ImageInfo info, String fromPage);

    void updateHasOperation();
}
