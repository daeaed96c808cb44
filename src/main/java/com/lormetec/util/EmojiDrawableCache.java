package com.lormetec.util;

import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/** Emoji drawables already asked from the host. */
public class EmojiDrawableCache {
    private static final EmojiDrawableCache INSTANCE = new EmojiDrawableCache();
    private final Map<String, Drawable> cache = new HashMap<String, Drawable>();

    public static EmojiDrawableCache getInstance() {
        return INSTANCE;
    }

    public synchronized void clean() {
        cache.clear();
    }
}
