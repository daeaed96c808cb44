package com.lormetec.gif.encode;

import java.io.File;

/** Settings of a GIF encoder: size, frame delay (ms) and the file it is for. */
public class EncodeBuilder {
    int width;
    int height;
    int delay = 100;
    File file;

    public EncodeBuilder size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public EncodeBuilder delay(int delay) {
        this.delay = delay;
        return this;
    }

    public EncodeBuilder file(File file) {
        this.file = file;
        return this;
    }

    public AnimatedGifEncoder build() {
        return new AnimatedGifEncoder(this);
    }
}
