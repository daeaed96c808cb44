package unnamed;

import android.content.Context;

import com.sohu.inputmethod.flx.BaseGifImageView;

/**
 * Template node "GifImageView": an ImageView node drawn by the GIF-playing image view.
 */
public class GifImageViewNode extends ImageHolder {

    public GifImageViewNode(Context context) {
        super(context);
        tagName = "GifImageView";
        view = new BaseGifImageView(context);
    }
}
