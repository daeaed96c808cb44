/*
 * A row of category tabs built from a string-array resource, with hit testing and selection.
 * onSizeChanged sets each tab's width to a rounded quarter of the view width and its height to the
 * full height. layoutCategories turns these sizes into one rectangle per name, and onDraw rebuilds
 * the rectangles on each frame. onDraw then paints every tab's background, using the pressed look
 * for the pressed or selected tab, and draws its centred label. On release a tap selects a tab and
 * reports it to a CandidateBuilder through onCandidateSelected, unless the ACTION_UP rules hold it
 * back; Integer.MAX_VALUE means "none" for the pressed, selected, default and previous indices.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.util.ArrayList;

public class MoreCandsFilterCategoryView extends BaseTouchView {

    private final String viewName = "MoreCandsFilterCategoryView";
    private boolean active = false;
    private Drawable background;
    private CandidateBuilder categoryListener;
    private String[] categoryNames = null;
    private int categoryWidth;
    private SogouIME candidateSource;
    /**
     * While this is set (not MAX_VALUE), a release on any tab other than this one or tab 1 selects
     * nothing. setDefaultIndex sets it and ignores index 1.
     */
    private int defaultIndex = Integer.MAX_VALUE;
    private Paint.FontMetrics fontMetrics;
    private int itemHeight;
    private Paint paint;
    private ArrayList<RectF> rects;
    private int pressedIndex = Integer.MAX_VALUE;
    /**
     * Holds the selection that was current when tab 1 was last chosen; getPreviousIndex returns
     * it.
     */
    private int previousIndex = Integer.MAX_VALUE;
    private int selectedIndex = Integer.MAX_VALUE;
    /**
     * Set to true when a selection is handed to the listener; it stays true until
     * setSelectionPending(false) is called.
     */
    private boolean selectionPending = false;

    public MoreCandsFilterCategoryView(Context context) {
        super(context);
        setViewName(this.viewName);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.categoryNames = this.context.getResources().getStringArray(R.array.more_cands_category_view);
        this.fontMetrics = this.paint.getFontMetrics();
        this.rects = new ArrayList<>();
    }

    public void setIme(SogouIME ime) {
        this.candidateSource = ime;
    }

    public void setTextStyle(float size, int color) {
        this.paint.setTextSize(size);
        this.paint.setColor(SkinDrawableFilter.filterColor(color));
        this.fontMetrics = this.paint.getFontMetrics();
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    /**
     * Tab i spans i*categoryWidth to (i+1)*categoryWidth across and 0 to itemHeight down. For
     * example, with a width of 401 and four names, categoryWidth is (int)(0.5+100.25) = 100, the
     * tabs start at 0, 100, 200 and 300, and the last one ends at 401.
     */
    public void layoutCategories() {

        if (this.rects == null) {
            this.rects = new ArrayList<>();
        }

        this.rects.clear();

        // The list is cleared and rebuilt in full, so rectangle indices always match
        // categoryNames.
        int i = 0;
        while (i < this.categoryNames.length) {
            this.rects.add(new RectF());
            int left = (int) ((((float) this.categoryWidth) * ((float) i)) + 0.0f);
            int right = left + this.categoryWidth;

            // The last category takes the remaining width
            if (i == this.categoryNames.length - 1) {
                right = this.right - this.left;
            }

            this.rects.get(i).set((float) left, 0.0f, (float) right, ((float) this.itemHeight) + 0.0f);
            i++;
        }
    }

    /**
     * Returns the first tab whose rectangle holds the point, edges included, so a point on a
     * shared border goes to the lower index; returns -1 when no tab holds it.
     */
    private int getIndexAt(float x, float y) {
        if (this.rects == null) {
            return -1;
        }
        int size = this.rects.size();
        for (int i = 0; i < size; i++) {
            RectF rect = this.rects.get(i);
            if (rect.left <= x && rect.right >= x && rect.top <= y && rect.bottom >= y) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int bottom;
        int index;

        super.onDraw(canvas);


        // The rectangles are rebuilt on every draw from the current categoryWidth and bounds.
        if (this.rects != null) {
            this.rects.clear();
            layoutCategories();
        }

        // Baseline that centres the font box vertically: half the spare height minus
        // fontMetrics.top, which is negative. For example, with itemHeight 60, top -30 and bottom
        // 8: (60 - 38) * 0.5 + 30 = 41.
        float yOffset2 = (float) (((((double) (this.itemHeight - (this.fontMetrics.bottom - this.fontMetrics.top))) * 0.5d) - ((double) this.fontMetrics.top)));
        for (index = 0; index < this.categoryNames.length; index++) {

            // Despite its name, this holds the right edge of the tab.
            bottom = this.categoryWidth * (index + 1);
            if (index == this.categoryNames.length - 1) {
                int width = this.right - this.left;
                // Under the default theme the last tab is one pixel wider.
                if (ThemeManager.getInstance().isDefaultTheme()) {
                    width++;
                }
                bottom = width;
            }


            this.background.setBounds(this.categoryWidth * index, 0, bottom, this.itemHeight);


            // The selected tab keeps the pressed look even when it is not being touched.
            if (index == this.pressedIndex || index == this.selectedIndex) {
                this.background.setState(DrawableStates.STATE_PRESSED);
                // tintDrawable and toNormalDrawable return a drawable that replaces the field, so
                // the next tab's state is set on the returned one.
                this.background = SkinDrawableFilter.tintDrawable(this.background, false, true);
            } else {
                background.setState(DrawableStates.STATE_NORMAL);
                this.background = SkinDrawableFilter.toNormalDrawable(this.background);
            }

            this.background.draw(canvas);


            float width2 = this.paint.measureText(this.categoryNames[index]);
            // The label is centred in the nominal categoryWidth slot, not in the stretched last
            // rectangle.
            float x = ((float) (index * this.categoryWidth)) + ((((float) this.categoryWidth) - width2) / 2.0f);
            String text = this.categoryNames[index];

            canvas.drawText(text, x, yOffset2, this.paint);


        }


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!AccessUtils.getInstance().isAccessibilityOn()) {
            int action = event.getAction();
            float x = event.getX();
            float y = event.getY();
            boolean fire = true;
            switch (action) {
                case MotionEvent.ACTION_DOWN /*0*/:
                    this.pressedIndex = getIndexAt(x, y);
                    invalidateView();
                    break;
                case MotionEvent.ACTION_UP /*1*/:
                    // A release on tab 1 or on the default tab always qualifies; on any other tab,
                    // a set default blocks the selection. For example, with defaultIndex 2, a
                    // release on 3 gives fire false, while a release on 2 or 1 keeps it true.
                    if (!(this.pressedIndex == 1 || this.pressedIndex == this.defaultIndex)) {
                        if (this.defaultIndex != Integer.MAX_VALUE) {
                            fire = false;
                        } else {
                            fire = true;
                        }
                    }
                    // When slide input is enabled for the current input type and ready, a release
                    // that is not on tab 0 or 1 toggles the EnabledSwitch instead of selecting.
                    if (!(this.candidateSource == null || this.pressedIndex == 1 || this.pressedIndex == 0 || !IMEInterface.isEnableSlideInput(this.candidateSource.getInputType()) || !this.candidateSource.isSlideInputReady())) {
                        EnabledSwitch.of(this.context).toggle();
                        fire = false;
                    }
                    // Tapping the tab that is already selected does nothing. Choosing tab 1 saves
                    // the old selection in previousIndex first.
                    if (this.selectedIndex != this.pressedIndex && fire) {
                        if (this.pressedIndex == 1) {
                            this.previousIndex = this.selectedIndex;
                        }
                        this.selectedIndex = this.pressedIndex;
                        if (this.categoryListener != null) {
                            setSelectionPending(true);
                            // pressedIndex is -1 after a down outside every tab. selectedIndex
                            // then becomes -1 and the pending flag is set, but the listener is not
                            // called.
                            if (this.selectedIndex >= 0 && this.selectedIndex < this.categoryNames.length) {
                                this.categoryListener.onCandidateSelected(this.selectedIndex, this.categoryNames[this.selectedIndex], (int) x, (int) y, null);
                            }
                        }
                        onSelectionChanged();
                    }
                    this.pressedIndex = Integer.MAX_VALUE;
                    invalidateView();
                    break;
                case MotionEvent.ACTION_MOVE /*2*/:
                    int index = getIndexAt(x, y);
                    // Sliding off the pressed tab moves the press to the selected tab, so the
                    // later release matches selectedIndex and selects nothing new.
                    if (this.pressedIndex != index) {
                        this.pressedIndex = this.selectedIndex;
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
        return true;
    }

    @Override
    protected void onSizeChanged() {
        super.onSizeChanged();
        setContentSize(this.right - this.left, this.bottom - this.top);
        // Rounded quarter of the width; for example, 1080 gives 270.
        this.categoryWidth = (int) (0.5f + (((float) (this.right - this.left)) / 4.0f));
        this.itemHeight = this.bottom - this.top;
    }

    private void onSelectionChanged() {
    }

    /**
     * Marks the tab as both selected and pressed without calling the listener.
     */
    public void setSelected(int index) {
        this.selectedIndex = index;
        this.pressedIndex = index;
        onSelectionChanged();
    }

    public void setCategoryListener(CandidateBuilder listener) {
        this.categoryListener = listener;
    }

    /**
     * With sync set, the default and previous indices are cleared as well. The rectangles are
     * dropped and rebuilt on the next draw.
     */
    public void reset(boolean sync) {
        this.pressedIndex = Integer.MAX_VALUE;
        this.selectedIndex = Integer.MAX_VALUE;
        if (this.rects != null) {
            this.rects.clear();
        }
        if (sync) {
            this.defaultIndex = Integer.MAX_VALUE;
            this.previousIndex = Integer.MAX_VALUE;
        }
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public boolean isSelectionPending() {
        return this.selectionPending;
    }

    public void setSelectionPending(boolean pending) {
        this.selectionPending = pending;
    }

    public void setDefaultIndex(int index) {
        // Index 1 can never become the default; a call with it is ignored.
        if (index != 1) {
            this.defaultIndex = index;
        }
    }

    public int getDefaultIndex() {
        return this.defaultIndex;
    }

    public int getPreviousIndex() {
        return this.previousIndex;
    }
}
