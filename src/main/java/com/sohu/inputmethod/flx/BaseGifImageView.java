package com.sohu.inputmethod.flx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.InputStream;

import unnamed.GifAnimationThread;
import unnamed.GifDecoderThread;
import unnamed.GifViewHandler;
import unnamed.GifViewParseListener;

/**
 * Image view that plays GIF files: a GifDecoderThread thread decodes the frames and, unless a subclass
 * drives the frames itself, a GifAnimationThread shows them in turn. Other images show as in any
 * ImageView.
 */
public class BaseGifImageView extends ImageView {

    /** How frames are shown while the decoder runs. */
    public enum DecodeMode {
        /** one frame at a time as they arrive */
        LARGE_MODE_ONCE,
        /** nothing until every frame is decoded */
        WAIT_FINISH,
        /** the first frame as cover until every frame is decoded */
        COVER,
        /** the first frame at once, the animation as frames arrive */
        SYNC_DECODER
    }

    /** Told when playing ends (false: the file could not be decoded). */
    public interface PlayListener {
        void onPlayed(boolean played);
    }

    public GifDecoderThread gifDecoder;
    public DecodeMode decodeMode = DecodeMode.SYNC_DECODER;
    public GifAnimationThread animationThread;
    public volatile boolean parseFinished;
    public volatile Bitmap currentBitmap;
    public volatile Bitmap pendingBitmap;
    public volatile boolean isPlaying;
    public PlayListener playListener;
    protected boolean ownTimerEnabled = true;
    protected boolean gifEnabled;
    protected PaintFlagsDrawFilter drawFilter;
    private Handler handler;
    private boolean isGifImage;
    private boolean checkDarkMode;
    private final Rect drawRect = new Rect();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public BaseGifImageView(Context context) {
        super(context);
        initView();
    }

    public BaseGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BaseGifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    protected void initView() {
        handler = new GifViewHandler(this);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    public static void log(BaseGifImageView view, String message) {
    }

    public static Handler getHandler(BaseGifImageView view) {
        return view.handler;
    }

    public static void stopAnimationThread(BaseGifImageView view) {
        if (view.animationThread != null) {
            view.animationThread.stop();
            view.animationThread = null;
        }
    }

    /** Redraws the current frame on the UI thread. */
    public static void refreshFrame(BaseGifImageView view) {
        view.handler.sendEmptyMessage(1233);
    }

    public void setIsGifImage(boolean isGif) {
        isGifImage = isGif;
    }

    /** In dark keyboard mode the frames are drawn dimmed. */
    public void setCheckDarkMode(boolean check) {
        checkDarkMode = check;
        paint.setAlpha(check && com.sohu.inputmethod.sogou.xiaomi.SogouIME.keyboardDarkMode ? 0x99 : 0xff);
    }

    public void setPlayListener(PlayListener listener) {
        playListener = listener;
    }

    public void setGifImage(int resId) {
        clearGif();
        startDecode(getResources().openRawResource(resId));
    }

    /** Plays the GIF file at path; without setIsGifImage(true) the file shows as a still image. */
    public void setGifImage(String path) {
        clearGif();
        if (path == null) {
            return;
        }
        if (!isGifImage) {
            setImageBitmap(BitmapFactory.decodeFile(path));
            return;
        }
        try {
            startDecode(new FileInputStream(path));
        } catch (Exception e) {
            setImageDrawable(null);
        }
    }

    private void startDecode(InputStream in) {
        super.setImageDrawable(null);
        gifEnabled = true;
        isPlaying = true;
        parseFinished = false;
        gifDecoder = new GifDecoderThread(in, new GifViewParseListener(this));
        gifDecoder.start();
    }

    public void stopPlaying() {
        isPlaying = false;
        stopAnimationThread(this);
    }

    public void stopAnimation() {
        stopPlaying();
        if (gifDecoder != null) {
            gifDecoder.interrupt();
        }
    }

    public void hide() {
        stopAnimation();
        setVisibility(View.GONE);
    }

    public void recycle() {
        clearGif();
        super.setImageDrawable(null);
    }

    /** Stops playing and forgets the GIF; the view then shows plain images again. */
    public void clearGif() {
        stopAnimationThread(this);
        if (gifDecoder != null) {
            gifDecoder.interrupt();
            gifDecoder.release();
            gifDecoder = null;
        }
        currentBitmap = null;
        pendingBitmap = null;
        gifEnabled = false;
        parseFinished = false;
        isPlaying = false;
    }

    @Override
    public void setImageDrawable(android.graphics.drawable.Drawable drawable) {
        if (gifDecoder != null) {
            clearGif();
        }
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        if (gifDecoder != null) {
            clearGif();
        }
        super.setImageResource(resId);
    }

    /** Draws the current frame scaled to fit the view, centred. */
    protected void drawFrame(Canvas canvas, int frameWidth, int frameHeight) {
        Bitmap bitmap = currentBitmap;
        if (bitmap == null || bitmap.isRecycled() || frameWidth <= 0 || frameHeight <= 0) {
            return;
        }
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float scale = Math.min(w / (float) frameWidth, h / (float) frameHeight);
        int dw = (int) (frameWidth * scale);
        int dh = (int) (frameHeight * scale);
        int left = getPaddingLeft() + (w - dw) / 2;
        int top = getPaddingTop() + (h - dh) / 2;
        drawRect.set(left, top, left + dw, top + dh);
        canvas.drawBitmap(bitmap, null, drawRect, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!gifEnabled) {
            super.onDraw(canvas);
            return;
        }
        canvas.setDrawFilter(drawFilter);
        Bitmap bitmap = currentBitmap;
        if (bitmap != null) {
            drawFrame(canvas, bitmap.getWidth(), bitmap.getHeight());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }
}
