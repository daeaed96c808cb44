package com.sohu.inputmethod.sogou.xiaomi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import unnamed.ComposingGestureListener;
import unnamed.ComposingText;

/**
 * Shows the text being composed (the chosen words, then the letters still typed). A long text
 * scrolls sideways with a fling; a tap moves the engine's cursor to the letter tapped.
 */
public class ComposingView extends TextView {
    private ComposingText composing = new ComposingText();
    private final GestureDetector gestures;
    private int targetScrollX;
    private int scrollSpeed;

    public ComposingView(Context context) {
        this(context, null);
    }

    public ComposingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setHorizontallyScrolling(true);
        gestures = new GestureDetector(context, new ComposingGestureListener(this));
    }

    /**
     * Shows this composing state from now on.
     */
    public void setComposing(ComposingText composing) {
        this.composing = composing;
        update();
    }

    /**
     * Shows the composing text as it is now.
     */
    public void update() {
        setText(composing.getComposingText().toString());
        scrollTo(clampScrollX(this, Integer.MAX_VALUE), 0);
    }

    public CharSequence getComposingText() {
        return composing.getComposingText();
    }

    public void setComposingText(CharSequence text) {
        composing.setComposingText(text);
        update();
    }

    public boolean isComposingEmpty() {
        return composing.isComposingEmpty();
    }

    /** nothing composed: no letter to tap, the tip lets touches through */
    public boolean isUntouchable() {
        return isComposingEmpty();
    }

    /** the padding of the background the theme gave (empty without one) */
    public android.graphics.Rect getBgPadding() {
        android.graphics.Rect padding = new android.graphics.Rect();
        if (getBackground() != null) {
            getBackground().getPadding(padding);
        }
        return padding;
    }

    /**
     * Number of words already chosen from the letters.
     */
    public int getCount() {
        return composing.candidateCount;
    }

    /**
     * The index-th chosen word's part of the composing text, or null.
     */
    public CharSequence getEntry(int index) {
        if (index < 0 || index >= composing.committedLengths.size()) {
            return null;
        }
        int start = 0;
        for (int i = 0; i < index; i++) {
            start += composing.committedLengths.get(i);
        }
        int end = Math.min(start + composing.committedLengths.get(index), composing.composingText.length());
        return start < end ? composing.composingText.subSequence(start, end) : null;
    }

    /** shows this composing state (the composing window's editor) */
    public void update(ComposingText state) {
        setComposing(state);
    }

    /** shows nothing until the next update; the composing state itself stays */
    public void reset() {
        setText("");
    }

    public void clear() {
        composing.reset();
        update();
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    public boolean isActive() {
        return getVisibility() == VISIBLE && !composing.isComposingEmpty();
    }

    public boolean shouldHide() {
        return composing.isComposingEmpty();
    }

    /**
     * Moves the engine's cursor to the letter under x.
     */
    public boolean handleTap(float x) {
        CharSequence text = getText();
        if (text.length() == 0) {
            return false;
        }
        float target = x + getScrollX() - getPaddingLeft();
        int pos = 0;
        while (pos < text.length() && getPaint().measureText(text, 0, pos + 1) <= target) {
            pos++;
        }
        composing.setCursorPosition(pos);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * Right-to-left text scrolls the other way.
     */
    public static boolean isScrollReversed(ComposingView view) {
        return view.getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    public static void setTargetScrollX(ComposingView view, int x) {
        view.targetScrollX = x;
    }

    public static void setScrollSpeed(ComposingView view, int speed) {
        view.scrollSpeed = speed;
    }

    public static int getScrollSpeed(ComposingView view) {
        return view.scrollSpeed;
    }

    /**
     * Width of the whole text.
     */
    public static float getTotalWidth(ComposingView view) {
        return view.getPaint().measureText(view.getText().toString());
    }

    /**
     * Width the text takes in the view, padding included.
     */
    public static float getContentWidth(ComposingView view) {
        return getTotalWidth(view) + view.getPaddingLeft() + view.getPaddingRight();
    }

    public static float getViewWidth(ComposingView view) {
        return view.getWidth();
    }

    public static int clampScrollX(ComposingView view, int x) {
        int max = Math.max(0, (int) (getContentWidth(view) - getViewWidth(view)));
        return Math.max(0, Math.min(x, max));
    }

    /**
     * Scrolls to the target position, kept within the text.
     */
    public static void startScroll(ComposingView view) {
        view.scrollTo(clampScrollX(view, view.targetScrollX), view.getScrollY());
        view.scrollSpeed = 0;
    }
}
