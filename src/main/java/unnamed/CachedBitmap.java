/*
 * Keeps a source image as a BitmapDrawable and lazily builds, then caches, a copy of it drawn over
 * an opaque white background.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

// 缓存一张Bitmap：把源图片画在白色底上
//
// ready由外部设置；源图片还没有设置时getOrCreateBitmap返回null
public final class CachedBitmap {
  public boolean ready = false;
  
  private Bitmap bitmap = null;
  private BitmapDrawable bitmapDrawable = null;

  public CachedBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  public static Bitmap getBitmap(CachedBitmap pic) {
    return pic.bitmap;
  }

  public static void setBitmap(CachedBitmap pic, Bitmap bitmap) {
    pic.bitmap = bitmap;
  }

  public static BitmapDrawable getBitmapDrawable(CachedBitmap pic) {
    return pic.bitmapDrawable;
  }

  public static void setBitmapDrawable(CachedBitmap pic, BitmapDrawable drawable) {
    pic.bitmapDrawable = drawable;
  }
  
  /**
   * Only replaces the drawable; a bitmap already built or set stays cached and getOrCreateBitmap
   * keeps returning it.
   */
  public void setSource(Context context, Bitmap srcBitMap) {
    this.bitmapDrawable = new BitmapDrawable(context.getResources(), srcBitMap);
  }
  
  public Bitmap getOrCreateBitmap(){
    if(this.bitmap == null)
      buildBitmap();
    return this.bitmap;
  }
  
  private void buildBitmap() {
    // Without a source bitmap nothing is built and the cached field stays null.
    if (bitmapDrawable == null || bitmapDrawable.getBitmap() == null){
      return;
    }
    Bitmap source = bitmapDrawable.getBitmap();
    // The copy matches the source size but uses ARGB_4444, four bits per channel.
    Bitmap dest = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);
    Canvas canvas = new Canvas(dest);
    // White goes down first, so transparent source pixels come out white.
    canvas.drawColor(Color.WHITE);
    canvas.drawBitmap(source, 0, 0, null);
    this.bitmap = dest;
  }
  
  public Drawable getDrawable(){
    return bitmapDrawable;
  }
}
