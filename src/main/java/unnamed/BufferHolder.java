/*
 * Holds one off-screen bitmap sized from its owning DrawBuffer's width, height and config, with a
 * Canvas drawing into it; DrawBuffer checks the recycled flag before drawing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

class BufferHolder {
    final DrawBuffer owner;
    Bitmap bitmap;
    Canvas canvas;
    boolean dirty;
    /**
     * Volatile, so a write from recycle() on one thread is seen by draw calls checking it on
     * another.
     */
    volatile boolean recycled;

    public BufferHolder(DrawBuffer owner) {
        this.owner = owner;
        this.recycled = false;
        bitmap = Bitmap.createBitmap(owner.width, owner.height, owner.config);
        if (bitmap != null)
            canvas = new Canvas(bitmap);

        this.recycled = false;
    }

    public void recycle() {
        bitmap = null;
        recycled = true;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Canvas getCanvas() {
        return canvas;
    }

}
