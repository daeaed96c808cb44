package com.lormetec.callback;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** The host's emoji pictures. */
public interface GetEmojiDrawable {
    Drawable getEmojiResource(String emojiId, Context context, int width);
}
