package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

/**
 * What the expression panels (emoji, symbol, picture) share: the input method, its context and
 * inflater, and the size of the area they fill, which is the keyboard's.
 */
public class ExpressionHost {

    /** Where the panels' delete button sits, for the key-repeat touch area. */
    public static class LayoutHelper {
        public final Rect deleteButton = new Rect();

        public void setDeleteButtonPosition(int left, int top, int right, int bottom) {
            deleteButton.set(left, top, right, bottom);
        }
    }

    public final SogouIME ime;
    public final Context context;
    public final LayoutInflater inflater;
    public final LayoutHelper layoutHelper = new LayoutHelper();
    public int screenWidth;
    public int width;
    public int height;
    public int topOffset;
    public int gridColumnWidth;

    public ExpressionHost(SogouIME ime, Context context, int width, int height) {
        this.ime = ime;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        this.screenWidth = dm.widthPixels;
        this.width = width > 0 ? width : dm.widthPixels;
        this.height = height > 0 ? height : dm.heightPixels / 3;
        // the 趣图 grid's one column while it holds only its error cell: the panel's width
        this.gridColumnWidth = this.width;
    }
}
