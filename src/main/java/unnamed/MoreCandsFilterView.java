/*
 * A scrolling single column of candidate strings, one row per entry in a CandidateList.
 * setCandidates stores the list, clears the width cache and lays out one itemWidth-by-itemHeight
 * rectangle per candidate, stacked down from y 0. onDraw paints only the rows that overlap the
 * scroll window. onSizeChanged sizes the scroll content to the widest text plus padding by the
 * summed row heights. A release on a row selects it and reports it to a CandidateBuilder;
 * rectangles are kept in recycledRects between layouts, and the enabled flag gates drawing, sizing
 * and touch.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.MotionEvent;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.util.ArrayList;
import java.util.LinkedList;

public class MoreCandsFilterView extends BaseTouchView {

    private final String viewName = "MoreCandsFilterView";
    private boolean active = false;
    private Drawable background;
    private CandidateList candidateSource;
    /**
     * Pool of RectF objects that layoutRects reuses; recycleRects moves every active rectangle
     * into it.
     */
    private LinkedList<RectF> recycledRects = new LinkedList<>();
    private Paint.FontMetrics fontMetrics;
    private CandidateBuilder filterListener;
    private int itemCount;
    private int itemHeight;
    private int itemWidth;
    private int lineSpacing;
    private int normalColor;
    private Paint paint;
    private int highlightColor;
    private int padding;
    private int pressedIndex = Integer.MAX_VALUE;
    private ArrayList<RectF> rects;
    private int selectedIndex = Integer.MAX_VALUE;
    /**
     * When false, the selected row is drawn like the others; setCandidates forces it to true when
     * adjusting.
     */
    private boolean showHighlight;
    /**
     * Measured text width per row index, stored truncated to int. It is cleared whenever the text
     * size, style or candidate list changes.
     */
    private SparseIntArray widthCache;
    /**
     * Turned off by setVisibleFilter, or on the slide keyboard when the candidate bar can't show.
     * While it is off, nothing is drawn and touches are consumed without effect.
     */
    private boolean enabled = true;

    public MoreCandsFilterView(Context context) {
        super(context);
        setViewName(viewName);

        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        // Space added on each side of the text when the content width is measured, 10 units scaled
        // by density.
        this.padding = (int) (10.0f * Environment.getFractionBaseDensity(context));
        this.fontMetrics = this.paint.getFontMetrics();
        this.rects = new ArrayList<>();
    }

    public void setItemHeight(int height) {
        this.itemHeight = height;
    }

    public void setItemWidth(int width) {
        this.itemWidth = width;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
        this.fontMetrics = this.paint.getFontMetrics();
    }

    public void setTextStyle(float fontSize, int normalColor, int highlightColor) {
        this.paint.setTextSize(fontSize);
        this.paint.setColor(SkinDrawableFilter.filterColor(normalColor));
        this.normalColor = normalColor;
        this.highlightColor = highlightColor;
        this.fontMetrics = this.paint.getFontMetrics();
        if (this.widthCache != null) {
            this.widthCache.clear();
        }
    }

    public void setTextSize(int size) {
        this.paint.setTextSize(size);
        this.fontMetrics = this.paint.getFontMetrics();
        if (this.widthCache != null) {
            this.widthCache.clear();
        }
    }

    /** the items' pressed and normal look */
    public void setFilterData(Drawable itemBackground) {
        this.background = itemBackground;
    }

    /** drawn over each item; where the items start and how tall their column is */
    private Drawable itemForeground;
    private int topOffset;

    public void setItemForeground(Drawable foreground) {
        this.itemForeground = foreground;
    }

    public void setTopOffset(int offset) {
        this.topOffset = offset;
    }

    public void setContentHeight(int height) {
        // Keeps the current content width and changes only the height.
        setContentSize(getContentWidth(), height);
    }

    /** no item selected or pressed */
    public void resetSelection() {
        this.pressedIndex = Integer.MAX_VALUE;
        this.selectedIndex = Integer.MAX_VALUE;
        this.showHighlight = false;
        invalidateView();
    }

    public void setTypeface(Typeface typeface) {
        if (Environment.USE_TYPE_FACE && typeface != null) {
            this.paint.setTypeface(typeface);
        }
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    /**
     * Row i gets the rectangle (0, i*itemHeight, itemWidth, (i+1)*itemHeight). For example, with
     * itemHeight 50 and itemCount 3, the tops are 0, 50 and 100 and the last bottom is 150.
     * Rectangles are taken from the end of the pool, and a new one is made only when the pool is
     * empty.
     */
    private void layoutRects() {
        float top;

        if (this.rects == null) {
            this.rects = new ArrayList<>();
        }
        // Returns the current rectangles to the pool first, so that repeated layouts reuse them
        // instead of allocating.
        recycleRects();
        int width = this.itemWidth;
        int height = this.itemHeight;
        float right = 0.0f + ((float) width);
        float top2 = 0.0f;
        for (int i = 0; i < this.itemCount; i++) {
            RectF r = null;
            if (!this.recycledRects.isEmpty()) {
                r = this.recycledRects.removeLast();
            }
            if (r == null) {
                r = new RectF();
            }
            this.rects.add(r);


            top = top2;
            r.set(0.0f, top, right, ((float) height) + top);
            top2 = top + ((float) height);
        }
    }

    /**
     * Returns the first row that holds the point, edges included, so a y on a shared border picks
     * the upper row. When no row holds it, it returns MAX_VALUE, the same "no press" marker used
     * elsewhere.
     */
    private int getIndexAt(float x, float y) {
        if (this.rects == null) {
            return Integer.MAX_VALUE;
        }
        int size = this.rects.size();
        for (int i = 0; i < size; i++) {
            RectF rect = this.rects.get(i);
            if (rect.left <= x && rect.right >= x && rect.top <= y && rect.bottom >= y) {
                return i;
            }
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.enabled) {
            if (this.widthCache == null) {
                this.widthCache = new SparseIntArray();
            }
            // The text baseline is half a row below yOffset, which starts at 20 and grows by one
            // row height for each skipped row and each drawn row with text. For example, with
            // itemHeight 50, row 2's baseline is 20 + 100 + 25 = 145.
            float yOffset = 20.0f;
            for (int i = 0; i < this.itemCount; i++) {
                // Relies on rects holding at least itemCount entries, which layoutRects and reset
                // keep true.
                RectF rect = this.rects.get(i);

                // Only items inside the visible scroll range are drawn
                if ((int) rect.bottom >= this.scrollY && (int) rect.top <= this.scrollY + this.viewHeight) {

                    // These bounds line up with rect, because rows start at y 0 and left is 0.
                    this.background.setBounds(0, this.itemHeight * i, (int) ((0.0f + rect.right) - rect.left), (i + 1) * this.itemHeight);


                    if (i == this.selectedIndex && this.showHighlight) {
                        this.paint.setColor(SkinDrawableFilter.filterColor(this.highlightColor));
                        this.background.setState(DrawableStates.STATE_PRESSED);
                        // The tinted drawable that is returned replaces the field.
                        this.background = SkinDrawableFilter.tintDrawable(this.background, false, true);
                    } else {
                        this.paint.setColor(SkinDrawableFilter.filterColor(this.normalColor));
                        this.background.setState(DrawableStates.STATE_NORMAL);
                    }
                    this.background.draw(canvas);

                    CharSequence text = this.candidateSource.getCandidate(i);

                    if (text != null) {
                        String strText = text.toString();

                        // A width of -1 means the row has not been measured yet.
                        float width = (float) this.widthCache.get(i, -1);
                        if (width < 0.0f) {
                            width = this.paint.measureText(strText);
                            this.widthCache.put(i, (int) width);
                        }


                        int rectWidth = (int) (rect.right - rect.left);
                        int rectHeight = (int) (rect.bottom - rect.top);


                        // Centred across the row and shifted 2 pixels to the left.
                        canvas.drawText(strText, 0.0f + (((float) rectWidth) - width) / 2.0f - 2.0f, (((float) rectHeight) / 2.0f) + yOffset, this.paint);

                        yOffset += (float) rectHeight;
                    }
                } else {
                    yOffset += (float) this.itemHeight;

                }
            }
        }
    }

    @Override
    protected void onSizeChanged() {
        super.onSizeChanged();
        // Runs only when the view is enabled and a list is present. Null entries add neither width
        // nor height.
        if (this.enabled && this.candidateSource != null && this.candidateSource.candidates != null) {

            int width = 0;
            int height = 0;
            // For example, texts 80 and 120 pixels wide with padding 10 and itemHeight 50 give a
            // width of 140 and a height of 100.
            for (CharSequence text : this.candidateSource.candidates) {
                if (text != null) {
                    int w = this.padding * 2 + ((int) this.paint.measureText(text.toString()));
                    if (w > width) {
                        width = w;
                    }
                    height += this.itemHeight;
                }
            }
            setContentSize(width, height);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (this.enabled) {
            super.dispatchTouchEvent(event);
            // After normal dispatch, outside blind mode a move drops the press back to the current
            // selection.
            if (event.getAction() == MotionEvent.ACTION_MOVE && !AccessUtils.getInstance().isBlindModeActive()) {
                this.pressedIndex = this.selectedIndex;
                invalidateView();
            }
        }
        // Always true, so events are consumed even when the view is disabled.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean onTouch = true;
        if (this.enabled) {
            int action = event.getAction();
            float x = event.getX();
            float y = event.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN /*0*/:
                    this.pressedIndex = getIndexAt(x, y);
                    // With accessibility on, the row under the finger is spoken at the down and
                    // again at the release.
                    if (AccessUtils.getInstance().isAccessibilityOn() && Integer.MAX_VALUE != this.pressedIndex) {
                        AccessUtils.getInstance().speakCandidateDetail(this.candidateSource, this.pressedIndex);
                    }
                    invalidateView();
                    break;
                case MotionEvent.ACTION_UP /*1*/:
                    // Selects pressedIndex, not the row under the finger now. Outside blind mode,
                    // any move sets pressedIndex back to selectedIndex in dispatchTouchEvent, so a
                    // release after a move reports the current selection again, or nothing if
                    // there is none.
                    if (Integer.MAX_VALUE != this.pressedIndex) {
                        if (AccessUtils.getInstance().isAccessibilityOn()) {
                            AccessUtils.getInstance().speakCandidateDetail(this.candidateSource, this.pressedIndex);
                        }
                        this.selectedIndex = this.pressedIndex;
                        if (this.filterListener != null) {
                            this.filterListener.onCandidateSelected(this.selectedIndex, this.candidateSource.getCandidate(this.selectedIndex), (int) x, (int) y, null);
                        }
                    }
                    this.pressedIndex = Integer.MAX_VALUE;
                    invalidateView();
                    break;
                case MotionEvent.ACTION_MOVE /*2*/:
                    // In blind mode the press follows the finger, and each row is spoken as the
                    // finger reaches it.
                    if (AccessUtils.getInstance().isBlindModeActive()) {
                        this.pressedIndex = getIndexAt(x, y);
                        AccessUtils.getInstance().speakCandidateDetail(this.candidateSource, this.pressedIndex);
                        invalidateView();
                        break;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL /*3*/:
                    this.pressedIndex = Integer.MAX_VALUE;
                    invalidateView();
                    break;
            }
        }
        return onTouch;
    }

    /**
     * On the slide keyboard, adjusting forces the view on; otherwise it is enabled only if the
     * candidate bar can show, and the slide detector is released when it can't. A null list
     * changes nothing.
     */
    public void setCandidates(CandidateList candidates, int selectedIndex, boolean showHighlight, boolean adjusting) {
        if (candidates != null) {
            if (SogouIME.instance != null && SogouIME.instance.isSlideKeyboardActive()) {
                if (adjusting) {
                    this.enabled = true;
                } else {
                    this.enabled = SogouIME.instance.canShowCandidateBar();
                    if (!this.enabled) {
                        SogouIME.instance.releaseSlideDetector();
                    }
                }
            }
            this.candidateSource = candidates;
            if (this.widthCache == null) {
                this.widthCache = new SparseIntArray();
            } else {
                this.widthCache.clear();
            }
            this.selectedIndex = selectedIndex;
            this.showHighlight = showHighlight;
            // Adjusting always shows the highlight, whatever showHighlight was passed.
            if (adjusting) {
                this.showHighlight = true;
            }
            // When the inner list is null, itemCount and the rectangles keep their old values.
            if (this.candidateSource.candidates != null) {
                this.itemCount = this.candidateSource.candidates.size();
                layoutRects();
            }
            // When the base view's needsRedraw flag is set, refresh resets the scroll position.
            if (this.needsRedraw) {
                refresh();
            }
            invalidateView();
        }
    }

    /**
     * Resets the scroll state and jumps to the top, then calls updateScroll unless the offset
     * already equals maxScroll.
     */
    public void refresh() {
        resetScroll();

        scrollTo(0, 0);

        if (getScrollOffset() != this.maxScroll) {
            updateScroll();
        }
    }

    public void setFilterListener(CandidateBuilder listener) {
        this.filterListener = listener;
    }

    public void setVisibleFilter(boolean toggle) {
        this.enabled = toggle;
    }

    /**
     * Clears the selection and returns the rectangles to the pool. Setting itemCount to 0 keeps
     * onDraw from indexing the list, which is now empty.
     */
    public void reset() {
        this.pressedIndex = Integer.MAX_VALUE;
        this.selectedIndex = Integer.MAX_VALUE;
        this.showHighlight = false;
        recycleRects();

        this.itemCount = 0;
    }

    private void recycleRects() {
        if (this.rects != null) {
            this.recycledRects.addAll(this.rects);
            this.rects.clear();
        }
    }

}
