package com.sohu.inputmethod.expression;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * The grid of the emoji and picture panels. A hint header and a delete header can stand above
 * the grid (in the parent layout); scrolling can be switched off.
 */
public class ExpressionKeyboardGridView extends GridView {

    private boolean canScroll = true;
    private boolean headerViewCanScroll;
    private boolean headerViewCanOverScroll;
    private boolean deleteButtonCanScroll;
    private View hintHeader;
    private View deleteHeader;

    public ExpressionKeyboardGridView(Context context) {
        super(context);
    }

    public ExpressionKeyboardGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setHeaderViewCanScroll(boolean canScroll) {
        headerViewCanScroll = canScroll;
    }

    public void setHeaderViewCanOverScroll(boolean canOverScroll) {
        headerViewCanOverScroll = canOverScroll;
    }

    public void setDeleteButtonCanScroll(boolean canScroll) {
        deleteButtonCanScroll = canScroll;
    }

    /** Puts view above the grid, in the grid's parent. */
    public void addHintHeader(View view) {
        removeHintHeader(hintHeader);
        hintHeader = view;
        addAbove(view);
    }

    public void removeHintHeader(View view) {
        detach(view);
        if (view == hintHeader) {
            hintHeader = null;
        }
    }

    public void addDeleteHeader(View view) {
        removeDeleteHeader(deleteHeader);
        deleteHeader = view;
        addAbove(view);
    }

    public void removeDeleteHeader(View view) {
        detach(view);
        if (view == deleteHeader) {
            deleteHeader = null;
        }
    }

    private void addAbove(View view) {
        if (view != null && getParent() instanceof ViewGroup && view.getParent() == null) {
            ViewGroup parent = (ViewGroup) getParent();
            parent.addView(view, parent.indexOfChild(this));
        }
    }

    private void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public int getFirstVisibleIndex() {
        return getFirstVisiblePosition();
    }

    public int getLastVisibleIndex() {
        return getLastVisiblePosition();
    }

    /** The child view showing adapter position, or null when it is off screen. */
    public View getViewAt(int position) {
        int index = position - getFirstVisiblePosition();
        return index >= 0 && index < getChildCount() ? getChildAt(index) : null;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canScroll && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
