/*
 * A ViewGroup with the same delegate-based drawing and touch scheme, which also defers any
 * invalidate call made while onDraw is running. Such calls are sent to a LightViewHandler as
 * message 100 (whole view), 101 (Rect) or 102 (four coordinates) instead of running at once, and
 * outside onDraw they go straight to the framework. The handler reaches back through the static
 * accessors to run the real invalidate and to read the stored region. Only one region is stored at
 * a time.
 */
package com.sohu.inputmethod.sogou.xiaomi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Message;
import android.view.MotionEvent;
import android.view.ViewGroup;

import unnamed.BaseTouchView;
import unnamed.RootRenderer;
import unnamed.ChildViewManager;
import unnamed.LightViewHandler;

/**
 * 绘制期间的刷新请求经由Handler延后执行的ViewGroup
 */
public abstract class VirtualViewGroupLight extends ViewGroup implements RootRenderer{

    protected Context context;

    /********************* 以下为刷新相关数据 *********************/
    /** 子视图的绘制与事件分发代理. */
    private final ChildViewManager viewDelegate;

    /** 是否正在执行onDraw. */
    private boolean drawing = false;

    /** 脏区起始坐标X */
    private int dirtyLeft;

    /** 脏区起始坐标Y */
    private int dirtyTop;

    /** 脏区终点坐标X */
    private int dirtyRight;

    /** 脏区终点坐标Y */
    private int dirtyBottom;

    /** 用于调用刷新方法的Handler. */
    private final LightViewHandler invalidateHandler;

    /********************** 以下为刷新相关方法 **********************/
    public VirtualViewGroupLight(Context context) {
        super(context);
        this.context = context;
        // A ViewGroup skips onDraw unless it has a background; the children are drawn there.
        setWillNotDraw(false);
        viewDelegate = new ChildViewManager(context, this, this);
        // Bound to this view; the second constructor argument is null.
        invalidateHandler = new LightViewHandler(this, null);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public void invalidate() {
        if (drawing) {
            invalidateHandler.sendEmptyMessage(100);
        } else {
            super.invalidate();
        }
    }

    private void superInvalidate() {
        super.invalidate();
    }

    /**
     * The Rect is handed over by reference in the message, so the caller must not change it before
     * the handler runs.
     */
    public void invalidate(Rect dirty) {
        if (drawing) {
            Message msg = invalidateHandler.obtainMessage(101, dirty);
            invalidateHandler.sendMessage(msg);
        } else {
            super.invalidate(dirty);
        }
    }

    private void superInvalidateRect(Rect dirty) {
        super.invalidate(dirty);
    }

    public void invalidate(int l, int t, int r, int b) {
        if (drawing) {
            // Only one region is kept. If two calls arrive during one draw, the second overwrites
            // the first, and both queued 102 messages read the later values.
            dirtyLeft = l;
            dirtyTop = t;
            dirtyRight = r;
            dirtyBottom = b;
            invalidateHandler.sendEmptyMessage(102);
        } else {
            super.invalidate(l, t, r, b);
        }
    }

    public void superInvalidateRegion(int l, int t, int r, int b) {
        super.invalidate(l, t, r, b);
    }

    /**
     * The static accessors from here down expose private state and super calls to the handler,
     * which lives in another class.
     */
    public static void invokeSuperInvalidate(VirtualViewGroupLight view) {
        view.superInvalidate();
    }

    public static void invokeSuperInvalidateRect(VirtualViewGroupLight view, Rect dirty) {
        view.superInvalidateRect(dirty);
    }

    public static int getDirtyLeft(VirtualViewGroupLight view) {
        return view.dirtyLeft;
    }

    public static int getDirtyTop(VirtualViewGroupLight view) {
        return view.dirtyTop;
    }

    public static int getDirtyRight(VirtualViewGroupLight view) {
        return view.dirtyRight;
    }

    public static int getDirtyBottom(VirtualViewGroupLight view) {
        return view.dirtyBottom;
    }
    
    public void drawRoot (Canvas canvas) {
        
    }

    /**
     * The flag wraps the whole draw so that invalidate calls made by the content or by children
     * during it are deferred through the handler.
     */
    protected void onDraw(Canvas canvas) {
        drawing = true;
        super.onDraw(canvas);
        drawContent(canvas);
        drawViewDelegate(canvas);
        drawing = false;
    }

    /** 什么都不需要做 */
    protected void drawContent(Canvas canvas) {
    }

    protected void drawViewDelegate(Canvas canvas) {
        if (viewDelegate != null) {
            viewDelegate.drawChildren(canvas);
        }
    }

    /**
     * While the delegate exists, it handles all touches; dispatchTouch below reaches the framework
     * dispatch.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        return viewDelegate != null ? viewDelegate.dispatchTouchEvent(event) : super
                .dispatchTouchEvent(event);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (viewDelegate != null) {
            viewDelegate.onScrollChanged(widthMeasureSpec, heightMeasureSpec);
        }
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (viewDelegate != null) {
            viewDelegate.onLayoutChildren(w, h, oldw, oldh);
        }
    }

    public void requestLayout() {
        super.requestLayout();
        if (viewDelegate != null) {
            viewDelegate.stopChildren();
        }
    }

    /**
     * Adds through the delegate at index -1.
     */
    public void addChild(BaseTouchView child) {
        if (viewDelegate != null) {
            viewDelegate.addChild(child, -1);
        }
    }

    public void release() {
        if (viewDelegate != null) {
            viewDelegate.onAttachedToWindow();
        }
    }

    /**
     * Calls ViewGroup's dispatch directly, skipping the override above that sends events to the
     * delegate.
     */
    public boolean dispatchTouch(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }
}
