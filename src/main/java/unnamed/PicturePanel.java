/*
 * A panel that holds a picture and tracks whether it may be uploaded directly and whether the
 * current one has been committed.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

public interface PicturePanel {
    /**
     * 130 scaled by Environment's density factor, then truncated to an int.
     */
    public static final int PIC_SIZE = (int) (130 * Environment.FRACTION_BASE_DENSITY);

    public void setPic(Bitmap pic);

    public Bitmap getPic();

    public boolean hasPic();

    public void clearPic();

    public Drawable getDrawable();

    public boolean canDirectlyUpload();

    public void setIsCanDirectlyUploadPic(boolean isCanDirectlyUploadPic);

    public void setCurrentPicIsCommit(boolean isCurrentPicIsCommit);
}
