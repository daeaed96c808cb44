/*
 * Emoji drawable source that passes the emoji id, context and width to SogouIME.loadEmojiDrawable
 * and returns its result as is.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.lormetec.callback.GetEmojiDrawable;

/**
 * Provides emoji drawables to the Lormetec SDK.
 */
public class ImeEmojiDrawableProvider implements GetEmojiDrawable {

    final SogouIME ime;

    public ImeEmojiDrawableProvider(SogouIME ime) {
        this.ime = ime;
    }

    @Override
    public Drawable getEmojiResource(String emojiId, Context context, int width) {
        return SogouIME.loadEmojiDrawable(ime, emojiId, context, width);
    }
}
