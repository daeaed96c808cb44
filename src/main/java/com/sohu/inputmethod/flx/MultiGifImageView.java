/*
 * Plays a GIF through a shared AnimationScheduler instead of the base view's own timer, with
 * frames drawn from a GifPlayer. The scheduler runs gifCallback; advanceFrames adds elapsed time
 * to frameCounter and posts one message to frameHandler. Static accessor pairs expose
 * currentFrame, frameCounter, frameDrawn, the player and the scheduler to code outside the
 * instance. setGifTimerPool must come before setGifImage, or the callback is never registered.
 * onDraw can clip to a rounded rectangle before drawing either the plain image or the current GIF
 * frame.
 */
package com.sohu.inputmethod.flx;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import unnamed.Animatable;
import unnamed.AnimationScheduler;
import unnamed.FrameHandler;
import unnamed.GifPlayer;
import unnamed.ViewAnimatable;

public class MultiGifImageView extends BaseGifImageView {

    private GifPlayer gifDrawable;
    private Animatable gifCallback;
    private AnimationScheduler gifTimerPool;
    private int currentFrame;
    /**
     * Sum of the dt values passed to advanceFrames; reset to 0 by clearGif.
     */
    private int frameCounter;
    private boolean frameDrawn;
    private Handler frameHandler;
    private Path clipPath;
    private Rect clipRect;
    private RectF clipRectF;
    /**
     * Corner radius in pixels; 0 or less disables clipping.
     */
    private int roundCorner;

    public static int getCurrentFrame(MultiGifImageView view) {
        return view.currentFrame;
    }

    public static int setCurrentFrame(MultiGifImageView view, int frame) {
        view.currentFrame = frame;
        return frame;
    }

    public static GifPlayer getGifPlayer(MultiGifImageView view) {
        return view.gifDrawable;
    }

    public static AnimationScheduler getTimerPool(MultiGifImageView view) {
        return view.gifTimerPool;
    }

    public static void advanceFrames(MultiGifImageView view, int dt) {
        view.advanceFrameCounter(dt);
    }

    public static boolean isFrameDrawn(MultiGifImageView view) {
        return view.frameDrawn;
    }

    public static boolean setFrameDrawn(MultiGifImageView view, boolean drawn) {
        view.frameDrawn = drawn;
        return drawn;
    }

    public static int getFrameCounter(MultiGifImageView view) {
        return view.frameCounter;
    }

    public static int setFrameCounter(MultiGifImageView view, int counter) {
        view.frameCounter = counter;
        return counter;
    }

    public MultiGifImageView(Context context) {
        super(context);
        gifCallback = null;
        gifTimerPool = null;
        frameCounter = 0;
        currentFrame = 0;
        frameDrawn = false;
        // Each constructor repeats the same setup because the fields must exist before initView
        // builds the callback.
        frameHandler = new FrameHandler(this);
        clipRect = new Rect();
        clipRectF = new RectF();
        clipPath = new Path();
        initView();
    }

    public MultiGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        gifCallback = null;
        gifTimerPool = null;
        frameCounter = 0;
        currentFrame = 0;
        frameDrawn = false;
        frameHandler = new FrameHandler(this);
        clipRect = new Rect();
        clipRectF = new RectF();
        clipPath = new Path();
        initView();
    }

    public MultiGifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gifCallback = null;
        gifTimerPool = null;
        frameCounter = 0;
        currentFrame = 0;
        frameDrawn = false;
        frameHandler = new FrameHandler(this);
        clipRect = new Rect();
        clipRectF = new RectF();
        clipPath = new Path();
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        // Turns off the base class's own timer; frames then advance only when the scheduler runs
        // gifCallback.
        ownTimerEnabled = false;
        gifCallback = new ViewAnimatable(this);
    }

    @Override
    public void setGifImage(int resId) {
        if (gifDrawable != null)
            gifDrawable.release();
        // This clears the gif state and nulls gifDrawable, so it must run after the release and
        // before the new player is assigned.
        setImageDrawable(null);
        stopAnimationThread(this);
        // Unlike the GifPlayer overload, gifEnabled is left unchanged here.
        gifDrawable = new GifPlayer(getContext(), resId);
        if (gifTimerPool != null)
            gifTimerPool.addTask(gifCallback);
        invalidate();
    }

    public void setGifImage(GifPlayer player) {
        // Passing the player already shown does not release it.
        if (gifDrawable != null && gifDrawable != player)
            gifDrawable.release();
        // clearGif nulls gifDrawable here, so passing null leaves no player and gifEnabled false.
        setImageDrawable(null);
        if (player != null) {
            gifDrawable = player;
            gifEnabled = true;
            if (gifTimerPool != null)
                gifTimerPool.addTask(gifCallback);
        } else {
            gifEnabled = false;
        }
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Any drawable, null included, drops the current GIF and its scheduler task first.
        clearGif();
        super.setImageDrawable(drawable);
    }

    public void setGifTimerPool(AnimationScheduler scheduler) {
        gifTimerPool = scheduler;
    }

    public void setRoundCorner(int corner) {
        this.roundCorner = corner;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (roundCorner > 0) {
            canvas.getClipBounds(clipRect);
            // Copied into a RectF because Path.addRoundRect takes float bounds and one radius per
            // axis.
            clipRectF.set(clipRect.left, clipRect.top, clipRect.right, clipRect.bottom);
            clipPath.reset();
            clipPath.addRoundRect(clipRectF, roundCorner, roundCorner, Path.Direction.CCW);
            canvas.clipPath(clipPath);
        }
        if (!gifEnabled) {
            super.onDraw(canvas);
        } else {
            canvas.setDrawFilter(drawFilter);
            // Until the player is loaded nothing is drawn and frameDrawn keeps its old value.
            if (gifDrawable != null && gifDrawable.isLoaded()) {
                drawFrame(canvas, gifDrawable.width, gifDrawable.height);
                frameDrawn = true;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void clearGif() {
        super.clearGif();
        if (gifTimerPool != null)
            gifTimerPool.removeTask(gifCallback);
        gifDrawable = null;
        currentFrame = 0;
        frameCounter = 0;
        frameDrawn = true;
    }

    // Replaces any queued frame message with a fresh one.
    private void advanceFrameCounter(int dt) {
        frameCounter += dt;
        if (frameHandler != null) {
            // The message is obtained before the queue is purged; it is not queued yet, so it
            // survives. Two calls with dt 40 before handling leave frameCounter 80 higher but only
            // one pending message.
            Message msg = frameHandler.obtainMessage(0x4d2);
            frameHandler.removeMessages(0x4d2);
            frameHandler.sendMessage(msg);
        }
    }
}
