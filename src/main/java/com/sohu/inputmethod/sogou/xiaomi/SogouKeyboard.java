package com.sohu.inputmethod.sogou.xiaomi;

import android.content.Context;
import android.inputmethodservice.Keyboard;

/**
 * One key layout of the soft keyboard (pinyin QWERTY, pinyin 9-key, English, symbols), read from its
 * res/xml file for the width the keyboard view has.
 */
public class SogouKeyboard extends Keyboard {
    public static final int KEYCODE_TO_ENGLISH = -7;
    public static final int KEYCODE_TO_PINYIN = -8;

    private final int layoutId;
    private int offsetX;
    private int offsetY;

    public SogouKeyboard(Context context, int layoutId, int width) {
        super(context, layoutId, 0, width, context.getResources().getDisplayMetrics().heightPixels);
        this.layoutId = layoutId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    /**
     * Where the keyboard sits in the input window; the keys' own positions are relative to it.
     */
    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    /**
     * The key at a point of the keyboard, or null.
     */
    public Key keyAt(int x, int y) {
        for (Key key : getKeys()) {
            if (x >= key.x && x < key.x + key.width && y >= key.y && y < key.y + key.height) {
                return key;
            }
        }
        return null;
    }
}
