package com.sohu.inputmethod.expression;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import unnamed.PreviewSavedStateCreator;

/**
 * Pages of expression previews side by side, one screen wide each; the page shown is kept when the
 * view's state is saved and restored.
 */
public class PreviewPager extends HorizontalScrollView {

    /** The page shown. */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new PreviewSavedStateCreator();

        int page;

        SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in, ClassLoader loader) {
            super(in);
            page = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(page);
        }
    }

    private int page;

    public PreviewPager(Context context) {
        super(context);
    }

    public PreviewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getPage() {
        return getWidth() > 0 ? (getScrollX() + getWidth() / 2) / getWidth() : page;
    }

    public void setPage(int page) {
        this.page = page;
        scrollTo(page * getWidth(), 0);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.page = getPage();
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        super.onRestoreInstanceState(((SavedState) state).getSuperState());
        page = ((SavedState) state).page;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        page = getPage();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int shown = page;
        super.onLayout(changed, l, t, r, b);
        scrollTo(shown * getWidth(), 0);
    }
}
