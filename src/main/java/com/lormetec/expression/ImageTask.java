package com.lormetec.expression;

import com.lormetec.constant.ImageInfo;

/** Called for each picture as a list is read, to start work on it (such as fetching it). */
public interface ImageTask {
    void onImage(ImageInfo info);
}
