/*
 * A RelativeLayout whose children are lightweight BaseTouchView objects kept by a
 * ChildViewManager, not real child views. onDraw paints subclass content and then the delegate's
 * children, and every touch event is handed to the delegate. Measure, size and layout requests are
 * forwarded to it too. dispatchTouch gives access to the framework's own dispatch, which the
 * override otherwise skips.
 */
package com.sohu.inputmethod.sogou.xiaomi;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import unnamed.BaseTouchView;
import unnamed.RootRenderer;
import unnamed.ChildViewManager;

/**
 * 通过代理绘制子视图并分发触摸事件的ViewGroup
 */
public abstract class VirtualViewGroup extends RelativeLayout implements RootRenderer{

    /**
     * Final and set in the constructor, so the null checks below only matter for calls made before
     * that assignment.
     */
    private final ChildViewManager viewDelegate;

    public Context context;

    public VirtualViewGroup(Context context) {
        super(context);
        this.context = context;
        // A ViewGroup skips onDraw unless it has a background; the children are drawn there.
        setWillNotDraw(false);
        viewDelegate = new ChildViewManager(context, this, this);
    }
    
    public void drawRoot (Canvas canvas) {

    }

    /**
     * Drawing order is the framework's onDraw, then subclass content, then the delegate's children
     * on top.
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
        drawViewDelegate(canvas);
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
     * While the delegate exists, it receives every touch event and its return value is used.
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
     * An index of -1 is passed to the delegate's addChild.
     */
    public void addChild(BaseTouchView child) {
        if (viewDelegate != null) {
            viewDelegate.addChild(child, -1);
        }
    }

    /** Lets go of what the group's children hold; a subclass drops its own drawables. */
    public void recycle() {
    }

    public void release() {
        if (viewDelegate != null) {
            viewDelegate.onAttachedToWindow();
        }
    }

    /**
     * Runs ViewGroup's own touch dispatch directly, bypassing the override above that sends events
     * to the delegate.
     */
    public boolean dispatchTouch(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }
}
