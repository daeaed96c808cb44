package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * What a grid of candidates (CandidateGridView) stands on: the candidate list it shows in cells, the
 * cells' sizes, spacing and icons, the selection, and a touch that either taps a cell or scrolls the
 * content (a move past the touch slop scrolls; a fast release flings).
 */
public abstract class CandidateBaseView extends BaseTouchView implements Observer {

    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_OPPOSITE = 2;
    protected static int iconMargin = 4;

    protected final View hostView;
    protected CandidateList candidates;
    protected CandidateBuilder candidateListener;
    protected ArrayList<RectF> cellRects;
    protected Paint textPaint;
    protected Paint countPaint;
    protected Paint.FontMetricsInt textMetrics;
    protected Paint.FontMetricsInt countMetrics;
    protected Layout.Alignment textAlign;
    protected int normalTextColor;
    protected int highlightTextColor;
    protected Drawable highlightDrawable;
    protected Drawable cellBackground;
    protected Drawable arrowIcon, checkIcon, focusIcon, expandIcon, tipIcon;
    protected float arrowWidth, arrowHeight, checkWidth, checkHeight, focusWidth, focusHeight;
    protected float expandWidth, expandHeight, tipWidth, tipHeight;
    protected float colSpacing, rowSpacing, hSpacing, vSpacing;
    protected float textSizeBase, ellipsisWidth, countPadding;
    protected int innerWidth, innerHeight, viewContentHeight, defaultWidth, defaultHeight;
    protected int expressionSize, specialIconSize, specialIconWidth;
    protected int maxRowsShown, rowCount = 1, pageStep = 1;
    protected int currentPage, lastFilledPage = -1, candidateMode, layoutMode = 2;
    protected int selectedIndex, touchedIndex = -1, lastNotifiedIndex = -1;
    protected boolean pagingMode, wrapHeight, autoSizeText, showCount, layoutOnDemand;
    protected boolean selectionActive, highlightVisible, longPressed, pressSelectsOnly, needsLayout;
    protected PopupStyle popupTimings = new PopupStyle();
    protected PopupStyle popupSkin;
    protected CandidatePopup candidatePopup;
    protected CandidatePreviewPopup previewPopup;
    protected ImagePreviewPopup imagePreview;
    protected final int[] screenLocation = new int[2];
    protected final int[] popupOffset = new int[2];
    protected final SelectionTracker selectionTracker = new SelectionTracker();
    protected final ScrollTracker scrollTracker = new ScrollTracker();
    protected PagingHelper pagingHelper;

    // paged drawing: what changed since the page bitmap was drawn
    protected final Rect dirtyRect = new Rect();
    protected boolean dirtyFlag;
    protected Canvas bitmapCanvas;

    // the touch: 1 once the finger moved past the slop and scrolls the content
    protected int touchMode;
    protected float touchStartX, touchStartY, residualOffset, totalMoveDistance;
    protected boolean isDragging, edgeLocked;
    protected final Scroller scroller;
    protected TouchVelocityTracker velocityTracker;
    protected final int minFlingVelocity, maxFlingVelocity;
    private final int touchSlop;
    private boolean layoutEnabled = true;

    protected CandidateBaseView(Context context, View hostView) {
        super(context);
        this.hostView = hostView;
        attach(hostView);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
        expressionSize = specialIconSize = specialIconWidth = (int) (32 * context.getResources().getDisplayMetrics().density);
    }

    public void setCandidateListener(CandidateBuilder listener) {
        this.candidateListener = listener;
    }

    /** told when the content scrolled, so that page buttons follow */
    protected CandidatePageListener pageListener;
    protected boolean scrollbarEnabled, alternateRowColors, flingEnabled = true;

    public void setPageListener(CandidatePageListener listener) {
        this.pageListener = listener;
    }

    /** the candidates are read page by page as the grid scrolls to them */
    public void setPagingEnabled(boolean enabled) {
        layoutOnDemand = enabled;
    }

    public void setScrollbarEnabled(boolean enabled) {
        scrollbarEnabled = enabled;
    }

    public void setAlternateRowColors(boolean alternate) {
        alternateRowColors = alternate;
    }

    public void setFlingEnabled(boolean enabled) {
        flingEnabled = enabled;
    }

    @Override
    public void scrollContentTo(int x, int y) {
        super.scrollContentTo(x, y);
        if (pageListener != null) {
            pageListener.updatePageButtons();
        }
    }

    public abstract void applyStyle(SkinEntry theme, SkinEntry skin);

    protected abstract void measureContent();

    protected abstract void applySelection(int page, int selection, boolean visible);

    protected abstract int findScrollPosition(int page, int index);

    public abstract boolean selectAndScroll(boolean forward, boolean moveOnly, boolean scroll, int newPage);

    public abstract boolean handleCandidateTouch(MotionEvent event);

    public abstract boolean handleFlingTouch(MotionEvent event);

    public abstract void showPreviewAt(int index);

    public abstract void invalidateContent();

    public abstract boolean canScrollDown();

    public abstract boolean canScrollUp();

    public void setActiveIndex(int index) {
        selectedIndex = index;
    }

    /** 2 lays the grid's pages out by count (layoutMode) */
    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(orientation);
        layoutMode = orientation;
    }

    public void onLongPress() {
    }

    /** the pressed cell goes back to its normal look */
    public void clearPressState() {
        touchedIndex = -1;
        selectionActive = false;
        invalidateView();
    }

    @Override
    public void update(Observable observable, Object data) {
    }

    // sizes

    @Override
    protected void onBoundsChanged(int w, int h, int oldw, int oldh) {
        onSizeChanged(w, h, oldw, oldh);
        innerWidth = w - getLeftBound() - getRightBound();
        innerHeight = h - getTopBound() - getBottomBound();
        refreshLayout();
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    }

    public int getLeftBound() {
        return paddingLeft;
    }

    public int getTopBound() {
        return paddingTop;
    }

    public int getRightBound() {
        return paddingRight;
    }

    public int getBottomBound() {
        return paddingBottom;
    }

    public int getMeasuredContentWidth() {
        return getContentWidth();
    }

    public int getMeasuredContentHeight() {
        return getContentHeight();
    }

    public int getMaxScroll() {
        return Math.max(0, getContentHeight() - viewHeight);
    }

    public void setLayoutEnabled(boolean enabled) {
        layoutEnabled = enabled;
    }

    /** lays the cells out again for the candidates and size now */
    public void refreshLayout() {
        if (layoutEnabled || expanded) {
            measureContent();
        }
        invalidateView();
    }

    public void setBackground(Drawable background) {
        setBackgroundDrawable(background);
    }

    // the candidates

    public boolean isReady() {
        return candidates != null && candidates.size() > 0;
    }

    public int getExpandedSelection() {
        return expanded ? selectedIndex : (candidates == null ? 0 : candidates.pages.start(currentPage)) + selectedIndex;
    }

    public float getTextWidth(CharSequence text) {
        return text == null ? 0 : textPaint.measureText(text, 0, text.length());
    }

    /** the text's width with the cell's side spacing */
    public float getCandidateWidth(CharSequence text, int index) {
        return getTextWidth(text) + hSpacing * 2;
    }

    /** the text cut to the width, its end replaced by "..." */
    public CharSequence replaceTextWithEllipsis(CharSequence text, float width) {
        if (text == null || getTextWidth(text) <= width) {
            return text;
        }
        int n = textPaint.breakText(text, 0, text.length(), true, Math.max(0, width - ellipsisWidth), null);
        return text.subSequence(0, n) + "...";
    }

    /** the engine's type for the index-th candidate: picture candidates are 24, 25 (expressions), 27, 28 (images) */
    public int getCandidateMode(int index) {
        return candidates == null ? 0 : candidates.getTypeAt(index);
    }

    public boolean isExpressionCandidate(CharSequence text, int type) {
        return type == 24 || type == 25;
    }

    public boolean isImageCandidate(CharSequence text, int type) {
        return type == 27 || type == 28;
    }

    public boolean isExpressionAt(int index) {
        return isExpressionCandidate(null, getCandidateMode(index));
    }

    public boolean isRemoteImageAt(int index) {
        return isImageCandidate(null, getCandidateMode(index));
    }

    /** a picture the app keeps itself (a gif from the clipboard); the engine gives none */
    public boolean isLocalImage(CharSequence text) {
        return false;
    }

    public boolean isLocalImageAt(int index) {
        return candidates != null && isLocalImage(candidates.getCandidate(index));
    }

    public boolean hasPopupMark(CharSequence text, Integer type) {
        return false;
    }

    public boolean isDefaultCandidate() {
        return selectedIndex == 0;
    }

    public boolean computeNewWord(int index) {
        return false;
    }

    public boolean computeLeftDecorated(int index) {
        return false;
    }

    public boolean computeTrailingIcon(int index) {
        return false;
    }

    public int[] getDrawStateFor(int index) {
        if (index == touchedIndex && selectionActive) {
            return DrawableStates.STATE_PRESSED;
        }
        return index == selectedIndex && highlightVisible ? DrawableStates.STATE_SELECTED : DrawableStates.STATE_NORMAL;
    }

    public void onIndexPressed(int index) {
        selectionTracker.index = index;
        selectionTracker.page = currentPage;
    }

    public void setVisibleFlag(boolean visible) {
        highlightVisible = visible;
    }

    public void syncState() {
        refreshLayout();
    }

    public void cleanup() {
        selectionTracker.reset();
        stopVelocity();
        if (previewPopup != null) previewPopup.dismiss();
        if (imagePreview != null) imagePreview.dismiss();
    }

    // the touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && touchMode == 0
                && Math.abs(event.getY() - touchStartY) > touchSlop) {
            touchMode = 1;
            isDragging = true;
        }
        boolean scrolling = touchMode == 1;
        handleFlingTouch(event);
        if (!scrolling || event.getActionMasked() != MotionEvent.ACTION_UP) {
            handleCandidateTouch(event);
        }
        return true;
    }

    public boolean canScroll() {
        return getContentHeight() > viewHeight;
    }

    public boolean checkOverScroll(float delta) {
        return scrollY + delta > getMaxScroll();
    }

    public boolean canFlingFurther() {
        return candidates != null && !candidates.isComplete();
    }

    public void scrollByDelta(int dx, int dy) {
        scrollContentTo(scrollX + dx, scrollY + dy);
    }

    public void setScrollPosition(int x, int y) {
        scroller.forceFinished(true);
        scrollContentTo(x, y);
    }

    public void addMovement(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = new TouchVelocityTracker();
        }
        velocityTracker.addMovement(event);
    }

    public void stopVelocity() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /** moves the content by dx, dy from the start point over the duration */
    public void startFling(int startX, int startY, int dx, int dy, int duration) {
        scroller.startScroll(startX, startY, dx, dy, duration);
        invalidateView();
    }

    /** the content keeps moving the way the finger flung it (a finger going up scrolls down) */
    public void startFlingFromTouch(int distance, int velocityY) {
        if (flingEnabled) {
            scroller.fling(scrollX, scrollY, 0, -velocityY, 0, 0, 0, getMaxScroll());
            invalidateView();
        }
    }

    public boolean isPendingSnap() {
        return false;
    }

    public void snapToPage() {
    }

    public void resetTouch() {
        residualOffset = 0;
        totalMoveDistance = 0;
    }

    /** the finger is up: the edges may hold the content again at the next touch */
    public void finishTouch() {
        edgeLocked = false;
    }

    public void finishGesture() {
        longPressed = false;
        touchMode = 0;
    }

    public void resetScrollState() {
        scroller.forceFinished(true);
        touchMode = 0;
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawBackground(canvas);
    }

    @Override
    public void release() {
        cleanup();
    }

    /** the cell last pressed, and its page */
    public static class SelectionTracker {
        int index = -1;
        int page;

        public int getIndex() {
            return index;
        }

        public int getPage() {
            return page;
        }

        public void reset() {
            index = -1;
            page = 0;
        }
    }

    /** whether a drag scrolls the content (state 1) */
    public static class ScrollTracker {
        public int state;

        public void reset() {
            state = 0;
        }
    }

    /** the page drawn once into a bitmap of the view's size, then copied onto the screen */
    public static class PagingHelper {
        private Bitmap bitmap;

        public Bitmap getCachedBitmap(boolean create) {
            return bitmap;
        }

        public void resize(int w, int h) {
            bitmap = w > 0 && h > 0 ? Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888) : null;
        }

        public boolean draw(Canvas canvas) {
            if (bitmap != null) canvas.drawBitmap(bitmap, 0, 0, null);
            return false;
        }

        public void clear() {
            if (bitmap != null) bitmap.eraseColor(0);
        }

        public void notifyPage(boolean forward, boolean scroll, CandidateBaseView view) {
            view.dirtyFlag = true;
        }

        public void flush() {
        }
    }
}
