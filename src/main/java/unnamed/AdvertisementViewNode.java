package unnamed;

import android.content.Context;

/**
 * Template node "AdvertisementViewGroup": laid out as a RelativeLayout.
 */
public class AdvertisementViewNode extends RelativeLayoutNode {

    public AdvertisementViewNode(Context context) {
        super(context);
        tagName = "AdvertisementViewGroup";
    }
}
