package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sohu.util.CoreString;

/**
 * The holder of one card in the card panel's lists.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public final int viewType;
    public final Context context;
    /** The card group this holder shows, -1 before it is bound. */
    public int position = -1;
    public boolean attached;
    /** The card's template tree, once it is loaded, and the host that fills it. */
    public ViewAttributeBinder view;
    public CardTemplateHost loader;

    public BaseViewHolder(View itemView, int viewType, Context context) {
        super(itemView);
        this.viewType = viewType;
        this.context = context;
    }

    /** Lets go of what the card's views hold; subclasses drop their views. */
    public void release() {
    }

    /** The file name a downloaded card image is kept under: the MD5 of its address. */
    public static String hashName(String url) {
        try {
            return CoreString.getMD5(url);
        } catch (Exception e) {
            return String.valueOf(url == null ? 0 : url.hashCode());
        }
    }
}
