/*
 * Keeps a pair of same-size ARGB buffers that flip as front and back, plus a third scratch slot,
 * and slides between the pair with enter and exit view animations chosen by screen edge. A caller
 * sizes the buffers, flips with getBitmap(true) and renders the new frame, picks an edge with
 * selectAnimation, calls startAnimation, then calls drawAnimation each frame until it returns
 * false. The exit animation moves the buffer shown before the flip and the enter animation moves
 * the new one. The scratch slot is a copy of the current buffer that drawScratch shows with an
 * optional overlay. cachedWidth and cachedHeight track the last requested size, which skips
 * reallocation and sizes the animations.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

public class DoubleBufferAnimator {

    /**
     * Slots 0 and 1 are the flipping pair chosen by currentIndex; slot 2 (scratchIndex) holds a
     * copy that is made on demand.
     */
    public Bitmap[] bitmaps;

    /**
     * Reused within a frame, but drawAnimationFrame nulls it after each draw and builds a new one
     * on the next frame.
     */
    private Transformation transformation;

    private String tag;

    /**
     * Stays 0 or 1, because each flip is taken modulo 2.
     */
    private int currentIndex;

    private int scratchIndex;
    
    private Context context;
    
    private FloatModeOverlay overlay;
    
    private boolean overlayEnabled;
    
    /**
     * Read once in the constructor; resizeCurrentBitmap refuses sizes larger than this.
     */
    private int screenWidth;
    
    private int screenHeight;
    
    /**
     * The last requested size, not necessarily the size of any live bitmap; clearBitmaps sets it
     * back to 0.
     */
    private int cachedWidth;
    
    private int cachedHeight;

    //current-in(enter) and current-out(exit) animations
    private Animation enterAnimation, exitAnimation;
    
    /**
     * Each edge's pair is loaded from resources on first use and reused until clearAnimations
     * drops it.
     */
    private Animation bottomEnterAnimation, bottomExitAnimation;
    private Animation topEnterAnimation, topExitAnimation;
    private Animation leftEnterAnimation, leftExitAnimation;
    private Animation rightEnterAnimation, rightExitAnimation;

    /**
     * Constructor. The corresponding allocation methods must be called before these bitmaps can be
     * used.
     */
    public DoubleBufferAnimator(Context ctx) {
        transformation = new Transformation();
        bitmaps = new Bitmap[3];
        currentIndex = 0;
        scratchIndex = 2;
        context = ctx;
        // The display size is taken in the orientation current at construction and is not
        // refreshed after a rotation.
        screenWidth = ctx.getResources().getDisplayMetrics().widthPixels;
        screenHeight = ctx.getResources().getDisplayMetrics().heightPixels;
        overlay = new FloatModeOverlay(ctx);
    }

    public void setTag(String t) {
        tag = t;
    }
    
    public void setOverlayEnabled(boolean flag) {
        overlayEnabled = flag;
    }

    public void clearBitmaps() {
        // The cached size is reset only when some slot was filled, so after a reset a same-size
        // allocateBitmaps call really allocates; when all three slots are already null the cached
        // size is kept.
        if (bitmaps[0] != null || bitmaps[1] != null || bitmaps[2] != null) {
            this.cachedWidth = 0;
            this.cachedHeight = 0;
            bitmaps[0] = null;
            bitmaps[1] = null;
            bitmaps[2] = null;
        }
    }

    /**
     * Returns early when the size matches the cached one, even if the slots are null; on a new
     * instance allocateBitmaps(0, 0) returns at once because the cached size starts at 0. Only the
     * pair is created here, and the scratch slot is left as it was.
     */
    public void allocateBitmaps(int w, int h) {
        if (w == this.cachedWidth && h == this.cachedHeight) {
            return;
        }
        this.cachedWidth = w;
        this.cachedHeight = h;
        
        bitmaps[0] = null;
        bitmaps[1] = null;
        // Bitmap.createBitmap throws on a width or height of 0 or less, so such sizes leave both
        // slots null instead.
        if (w > 0 && h > 0) {
            bitmaps[0] = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmaps[1] = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        } else {
            bitmaps[0] = null;
            bitmaps[1] = null;
        }
    }

    /**
     * Replaces only the current buffer, so the other buffer of the pair keeps its old size.
     */
    public void resizeCurrentBitmap(int w, int h) {
        if (bitmaps[currentIndex] != null && !bitmaps[currentIndex].isRecycled()) {
            if (w == this.cachedWidth && h == this.cachedHeight) {
                return;
            } else {
                // The old bitmap is recycled before it is replaced, so nothing may still be
                // drawing into it.
                bitmaps[currentIndex].recycle();
                // A size outside 1..screen size leaves the slot null; for example, a width of 2000
                // on a screen 1080 pixels wide gives null.
                if (w > 0 && h > 0 && w <= screenWidth && h <= screenHeight) {
                    bitmaps[currentIndex] = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                } else {
                    bitmaps[currentIndex] = null;
                }
            }
        } else {
            if (w > 0 && h > 0 && w <= screenWidth && h <= screenHeight) {
                bitmaps[currentIndex] = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            } else {
                bitmaps[currentIndex] = null;
            }
        }
        // The cached size is updated even when the slot ended up null.
        this.cachedWidth = w;
        this.cachedHeight = h;
    }

    /**
     * Recreates each buffer of the pair when its size changes or when it is null, which discards
     * its pixels. On a size change the scratch copy is only dropped, and getScratchBitmap rebuilds
     * it later from the current buffer.
     */
    public void resizeBitmaps(int w, int h) {
        if (bitmaps[0] != null) {
            if (w == this.cachedWidth && h == this.cachedHeight) {
                //reuse
            } else {
                if (w > 0 && h > 0) {
                    bitmaps[0] = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                } else {
                    bitmaps[0] = null;
                }
            }
        } else {
            if (w > 0 && h > 0) {
                bitmaps[0] = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            } else {
                bitmaps[0] = null;
            }
        }
        if (bitmaps[1] != null) {
            if (w == this.cachedWidth && h == this.cachedHeight) {
                //reuse
            } else {
                if (w > 0 && h > 0) {
                    bitmaps[1] = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                } else {
                    bitmaps[1] = null;
                }
            }
        } else {
            if (w > 0 && h > 0) {
                bitmaps[1] = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            } else {
                bitmaps[1] = null;
            }
        }
        if (bitmaps[scratchIndex] != null) {
            if (w == this.cachedWidth && h == this.cachedHeight) {
                //reuse
            } else {
                bitmaps[scratchIndex] = null;
            }
        }
        this.cachedWidth = w;
        this.cachedHeight = h;
    }

    /**
     * animationToken is a Gravity edge constant. An unknown value keeps whichever pair was
     * selected before, so the listener call below needs some earlier selection to have set
     * enterAnimation.
     */
    public void selectAnimation(int animationToken, AnimationListener al) {
        switch (animationToken) {
            case Gravity.BOTTOM:
                if (bottomEnterAnimation == null) {
                    bottomEnterAnimation = AnimationUtils.loadAnimation(context, 2130968604);
                    bottomExitAnimation = AnimationUtils.loadAnimation(context, 2130968605);
                }
                this.enterAnimation = bottomEnterAnimation;
                this.exitAnimation = bottomExitAnimation;
                break;
            case Gravity.TOP:
                if (topEnterAnimation == null) {
                    topEnterAnimation = AnimationUtils.loadAnimation(context, 2130968610);
                    topExitAnimation = AnimationUtils.loadAnimation(context, 2130968611);
                }
                this.enterAnimation = topEnterAnimation;
                this.exitAnimation = topExitAnimation;
                break;
            case Gravity.LEFT:
                if (leftEnterAnimation == null) {
                    leftEnterAnimation = AnimationUtils.loadAnimation(context, 2130968606);
                    leftExitAnimation = AnimationUtils.loadAnimation(context, 2130968607);
                }
                this.enterAnimation = leftEnterAnimation;
                this.exitAnimation = leftExitAnimation;
                break;
            case Gravity.RIGHT:
                if (rightEnterAnimation == null) {
                    rightEnterAnimation = AnimationUtils.loadAnimation(context, 2130968608);
                    rightExitAnimation = AnimationUtils.loadAnimation(context, 2130968609);
                }
                this.enterAnimation = rightEnterAnimation;
                this.exitAnimation = rightExitAnimation;
                break;
            default:
                break;
        }
        // Only the enter animation carries the listener, so the callbacks follow the incoming
        // buffer.
        enterAnimation.setAnimationListener(al);
    }

    public void selectDirectionalAnimation(boolean horizontal, boolean top,
            final AnimationListener listener) {
        int gravity;
        if (horizontal) {
            // A horizontal move with top true gives LEFT, otherwise RIGHT; a vertical move gives
            // TOP or BOTTOM.
            gravity = top ? Gravity.LEFT :  Gravity.RIGHT;
        } else {
            gravity = top ? Gravity.TOP : Gravity.BOTTOM;
        }
        selectAnimation(gravity, listener);
    }

    /**
     * Needs a prior selectAnimation call. Both animations are rearmed so they begin on the next
     * drawn frame.
     */
    public void startAnimation() {
        prepareAnimation(exitAnimation);
        prepareAnimation(enterAnimation);
    }

    private void prepareAnimation(Animation a) {
        // A start time of -1 is Animation.START_ON_FIRST_FRAME, so the clock starts at the first
        // getTransformation call. An animation is initialized only once, with the cached size then
        // in force, and later size changes don't reach it.
        a.reset();
        a.setStartTime(-1);
        if (!a.isInitialized()) {
            a.initialize(cachedWidth, cachedHeight, cachedWidth, cachedHeight);
        }
    }

    public void clearAnimations() {
        // After this, startAnimation needs a new selectAnimation call, and the next selection
        // reloads its animations from resources.
        enterAnimation = null;
        exitAnimation = null;
        leftEnterAnimation = null;
        rightEnterAnimation = null;
        topEnterAnimation = null;
        bottomEnterAnimation = null;

        leftExitAnimation = null;
        rightExitAnimation = null;
        topExitAnimation = null;
        bottomExitAnimation = null;
    }

    /**
     * Returns the current bitmap, switching to the other buffer first if requested.
     * 
     * @param next whether to switch to the other buffer before returning it
     */
    public Bitmap getBitmap(boolean next) {
        // The flip happens before the return: with index 1, getBitmap(true) moves to 0 and returns
        // slot 0, which becomes the enter side while slot 1 becomes the exit side.
        if (next) {
            currentIndex = (currentIndex + 1) % 2;
        }
        return this.bitmaps[currentIndex];
    }
    
    public Bitmap getScratchBitmap(int w, int h) {
        // The copy is made once, from the current buffer's size and pixels, and is kept until
        // clearScratchBitmap runs or resizeBitmaps changes the size. It is null while there is no
        // current buffer.
        if (bitmaps[scratchIndex] == null) {
            if (bitmaps[currentIndex] == null) {
                return null;
            }
            bitmaps[scratchIndex] = Bitmap.createBitmap(bitmaps[currentIndex]);
        }
        return bitmaps[scratchIndex];
    }
    
    public void clearScratchBitmap() {
        bitmaps[scratchIndex] = null;
    }
    
    public void clearNextBitmap() {
        // This is the slot that getBitmap(true) would switch to.
        int nextIdx = (currentIndex + 1) % 2;
        bitmaps[nextIdx] = null;
    }

    /**
     * Draws the current buffer unscaled at the origin. The result is false in every case, so no
     * further frame is signalled.
     */
    public boolean drawCurrent(Canvas canvas) {
        Bitmap currentBitmap = this.bitmaps[currentIndex];

        if (currentBitmap != null) {
            canvas.drawBitmap(currentBitmap, 0.0f, 0.0f, null);
        }
        return false;
    }

    /**
     * Returns true only when a scratch copy exists and was drawn. The paint p is used only for the
     * overlay, which is drawn on top.
     */
    public boolean drawScratch(Canvas canvas, Paint p) {
        Bitmap b = bitmaps[scratchIndex];
        if (b == null) {
            return false;
        }
        canvas.drawBitmap(b, 0.0f, 0.0f, null);
        if (overlayEnabled && overlay != null) {
            overlay.draw(canvas, p);
        }
        return true;
    }

    /**
     * Returns true while either animation has frames left, and needs both buffers to exist. The
     * exit side is drawn first so the enter side paints over it. Without an enter animation the
     * current buffer is drawn still.
     */
    public boolean drawAnimation(Canvas canvas) {
        boolean drew = false;

        Bitmap currentBitmap = this.bitmaps[currentIndex];
        Bitmap nextBitmap = this.bitmaps[(currentIndex + 1) % 2];

        if (currentBitmap == null || nextBitmap == null) {
            return drew;
        }

        if (exitAnimation != null) {
            drew |= drawAnimationFrame(canvas, exitAnimation, nextBitmap);
        }

        if (enterAnimation != null) {
            drew |= drawAnimationFrame(canvas, enterAnimation, currentBitmap);
        } else {
            canvas.drawBitmap(currentBitmap, 0.0f, 0.0f, null);
        }

        return drew;
    }

    /**
     * getTransformation fills in the matrix for the current time and returns whether the animation
     * is still running; the bitmap is drawn through that matrix.
     */
    private boolean drawAnimationFrame(Canvas canvas, Animation a, Bitmap bmp) {
        if (transformation == null) {
            transformation = new Transformation();
        }
        boolean more = a.getTransformation(AnimationUtils.currentAnimationTimeMillis(),
                this.transformation);
        canvas.drawBitmap(bmp, transformation.getMatrix(), null);
        transformation = null;
        return more;
    }
    
    /**
     * overlay is set in the constructor; the 0 covers a null overlay.
     */
    public int getOverlayHeight() {
        return overlay != null ? overlay.getHeight() : 0;
    }
}
