/*
 * Shows the speech-area choices from a string array resource as a vertical list and lets a tap
 * pick one. onLayout sizes every item from the current text style, shrinking its font until the
 * label fits, and fills four parallel per-item lists (rects, labels, heights, text sizes).
 * drawContent reads those lists and draws nothing while their sizes differ from itemCount, which
 * is the case after onReset empties them. A touch down records the item under the finger; a touch
 * up inside the view stores a changed choice in SettingManager, shows a toast and counts the
 * change. setTextStyle must run before layout or drawing, since both read textStyle.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.Toast;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.VirtualViewGroup;
import com.sohu.inputmethod.voiceinput.VoiceInputViewContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SpeechAreaListView extends BaseTouchView {
    private VirtualViewGroup container;
    private TextStyle textStyle;
    private Context context;
    private Paint textPaint;
    private final String tag = "SogouIMEE SpeechAreaListView";
    private int defaultColor;
    private int selectedColor;
    /**
     * Integer.MAX_VALUE means no item is pressed; it is never below itemCount, so the ACTION_UP
     * check treats it as no selection.
     */
    private int pressedIndex = Integer.MAX_VALUE;
    private int innerPadding;
    private int textStartOffset;
    private int verticalPadding;
    private int reservedWidth;
    /**
     * Entry i of itemRects, itemLabels, itemHeights and itemTextSizes describes the same item, so
     * the four lists must keep equal sizes.
     */
    private Vector<RectF> itemRects = new Vector();
    private List<String> itemLabels = new ArrayList();
    private List<Integer> itemHeights = new ArrayList();
    private List<Float> itemTextSizes = new ArrayList();
    /**
     * Set once in initialize; onReset empties the lists but leaves this count, so drawContent's
     * size check then skips drawing.
     */
    private int itemCount;
    private final float tolerance = 0.005f;
    /**
     * Index of the chosen area, read from settings at start and updated when a tap picks a
     * different item.
     */
    private int currentIndex = 0;
    private boolean dirty = false;

    public SpeechAreaListView(Context context) {
        super(context);
        this.context = context;
        setViewName(this.tag);
        initialize();
    }

    private void initialize() {
        this.currentIndex = SettingManager.getInstance(this.context).getSpeechArea();
        this.defaultColor = Color.parseColor("#D1D1D1");
        this.selectedColor = Color.parseColor("#5EA2F4");
        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        // Offsets are density-scaled: 10 units before the tick, 3 units of padding above and below
        // the text, and 18 units kept free on the right of each label.
        this.textStartOffset = (int) (Environment.FRACTION_BASE_DENSITY * 10.0f);
        this.verticalPadding = (int) (Environment.FRACTION_BASE_DENSITY * 3.0f);
        this.reservedWidth = (int) (Environment.FRACTION_BASE_DENSITY * 18.0f);
        this.itemRects.clear();
        this.itemLabels.clear();
        this.itemHeights.clear();
        this.itemTextSizes.clear();
        // Each string becomes one item with an empty rect and zero height and size until onLayout
        // fills them in.
        String[] itemTexts = this.context.getResources().getStringArray(R.array.speech_area_choose);
        for (String itemText : itemTexts) {
            this.itemRects.add(new RectF());
            this.itemLabels.add(itemText);
            this.itemHeights.add(0);
            this.itemTextSizes.add(0.0f);
        }
        this.itemCount = this.itemLabels.size();
    }

    /**
     * Scans the rects in order and returns the first that contains the point, edges included; a
     * point on the line shared by two items goes to the upper one.
     */
    private int indexAt(float x, float y) {
        if (this.itemRects != null) {
            int size = this.itemRects.size();
            for (int i = 0; i < size; i++) {
                RectF itemRect = this.itemRects.elementAt(i);
                if (itemRect.left <= x && itemRect.right >= x && itemRect.top <= y && itemRect.bottom >= y) {
                    return i;
                }
            }
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public void drawContent(Canvas canvas) {
        super.drawContent(canvas);
        if (this.itemRects.size() != this.itemCount || this.itemTextSizes.size() != this.itemCount || this.itemHeights.size() != this.itemCount) {
            return;
        }
        for (int i = 0; i < this.itemCount; i++) {
            RectF rectF = this.itemRects.get(i);
            if (i == this.pressedIndex) {
                setTextSizeAndColor(this.itemTextSizes.get(i).floatValue(), this.textStyle.pressedTextColor);
            } else {
                setTextSizeAndColor(this.itemTextSizes.get(i).floatValue(), this.textStyle.textColor);
            }
            Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
            String label = this.itemLabels.get(i);
            float textLeft = this.left + this.textStartOffset;
            // Centres the text box in the item after removing the padding. For a height of 60,
            // padding 3, ascent -20 and descent 5: (60 - 6 - 25) / 2 = 14.5, minus the ascent
            // gives 34.5, plus the padding gives a baseline 37.5 below the item top.
            float baseline = (rectF.top + ((((((float) this.itemHeights.get(i).intValue()) - ((float) (this.verticalPadding * 2))) - (fontMetrics.descent - fontMetrics.ascent)) / 2.0f) - fontMetrics.ascent)) + ((float) this.verticalPadding);
            Drawable drawable = this.context.getResources().getDrawable(R.drawable.more_read_tick);
            // The currently selected area gets a tick mark in front of its label
            if (i == this.currentIndex) {
                // The tick is 9 density units square, sits on the baseline at textLeft, and the
                // label starts 15 units further right, leaving room for it.
                drawable.setBounds((int) textLeft, (int) (baseline - (Environment.FRACTION_BASE_DENSITY * 9.0f)), (int) ((Environment.FRACTION_BASE_DENSITY * 9.0f) + textLeft), (int) baseline);
                drawable.draw(canvas);
            }
            // The style colour just set is saved so it can be put back after the current or
            // pressed item is drawn in selectedColor.
            int color = this.textPaint.getColor();
            if (i == this.currentIndex || i == this.pressedIndex) {
                this.textPaint.setColor(this.selectedColor);
            } else {
                this.textPaint.setColor(color);
            }
            canvas.drawText(label, (15.0f * Environment.FRACTION_BASE_DENSITY) + textLeft, baseline, this.textPaint);
            this.textPaint.setColor(color);
        }
    }

    private void layoutItem(int i) {
        // Resets the paint to the style size first, because a previous call may have left a
        // shrunken size on textPaint.
        applyTextStyle();
        String label = this.itemLabels.get(i);
        float measureText = this.textPaint.measureText(label);
        Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        float textSize = this.textPaint.getTextSize();
        int maxTextWidth = ((this.right - this.left) - (this.innerPadding * 2)) - this.reservedWidth;
        // Each item gets a third of the view height whatever the item count, e.g. 150 pixels gives
        // 50 per item; with more than three items the content becomes taller than the view.
        int itemHeight = (int) (((float) (this.bottom - this.top)) / 3.0f);
        int maxTextHeight = itemHeight - (this.verticalPadding * 2);
        int steps = 0;
        float fittedSize = textSize;
        // Shrink the text one step at a time until it fits the item, at most 100 steps
        while (steps < 100 && maxTextWidth > 0 && maxTextHeight > 0) {
            if (measureText <= ((float) maxTextWidth) && textHeight <= ((float) maxTextHeight)) {
                break;
            }
            steps++;
            fittedSize -= 1.0f;
            this.textPaint.setTextSize(fittedSize);
            measureText = this.textPaint.measureText(label);
            fontMetrics = this.textPaint.getFontMetrics();
            textHeight = fontMetrics.descent - fontMetrics.ascent;
        }
        // Applies only when all 100 steps ran and the label still does not fit.
        if (steps >= 100 && maxTextWidth > 0 && maxTextHeight > 0 && (measureText > ((float) maxTextWidth) || textHeight > ((float) maxTextHeight))) {
            // Still too large: keep the original size
            this.textPaint.setTextSize(textSize);
            this.textPaint.measureText(label);
            fontMetrics = this.textPaint.getFontMetrics();
            textHeight = fontMetrics.descent - fontMetrics.ascent;
        } else {
            textSize = fittedSize;
        }
        this.itemTextSizes.set(i, textSize);
        this.itemHeights.set(i, itemHeight);
        // Item top is the sum of the earlier heights, measured from 0 rather than from this.top;
        // with heights of 50, item 2 spans 100 to 150.
        float itemTop = 0.0f;
        if (i > 0) {
            itemTop = 0.0f;
            for (int j = i - 1; j >= 0; j--) {
                itemTop += (float) this.itemHeights.get(j).intValue();
            }
        }
        this.itemRects.get(i).set((float) this.left, itemTop, (float) this.right, itemTop + ((float) this.itemHeights.get(i).intValue()));
    }

    @Override
    protected void onLayout() {
        super.onLayout();
        if (this.itemLabels != null) {
            int contentHeight = 0;
            // Items are laid out in order because layoutItem reads the heights of earlier items,
            // which must already be set in this pass.
            for (int i = 0; i < this.itemCount && i < this.itemLabels.size(); i++) {
                layoutItem(i);
                contentHeight += this.itemHeights.get(i).intValue();
            }
            // Content height is the sum of the item heights, e.g. three items of 50 give 150.
            setContentSize(this.right - this.left, contentHeight);
        }
    }

    /**
     * Adds the view's screen location to the point and tests it strictly inside left, right, top
     * and bottom, so points on the edge count as outside.
     */
    public boolean containsPoint(float x, float y) {
        int[] location = new int[2];
        getLocation(location);
        float pointX = ((float) location[0]) + x;
        float pointY = ((float) location[1]) + y;
        return pointX > ((float) this.left) && pointX < ((float) this.right) && pointY > ((float) this.top) && pointY < ((float) this.bottom);
    }

    @Override
    public boolean onTouchMove(MotionEvent motionEvent) {
        super.onTouchMove(motionEvent);
        // Any move clears the press, so lifting afterwards selects
        // nothing.
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            this.pressedIndex = Integer.MAX_VALUE;
            invalidateView();
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.pressedIndex = indexAt(x, y);
                invalidateView();
                break;
            case MotionEvent.ACTION_UP:
                // Needs a VoiceInputViewContainer, a release inside the view and a pressed item;
                // postIdleUpdate runs even when the current item is tapped again.
                if (!(this.container == null || !(this.container instanceof VoiceInputViewContainer) || !containsPoint(x, y) || this.pressedIndex >= this.itemCount)) {
                    ((VoiceInputViewContainer) this.container).postIdleUpdate();
                    if (this.pressedIndex != this.currentIndex) {
                        SettingManager.getInstance(this.context).setSpeechArea(this.pressedIndex, false);
                        this.currentIndex = this.pressedIndex;
                        Toast.makeText(this.context, this.context.getString(R.string.speechtoast, new Object[]{this.itemLabels.get(this.pressedIndex) }), Toast.LENGTH_SHORT).show();
                        StatisticsData.getInstance(this.context).speechAreaChangeCount++;
                    }
                }
                // Every release clears the press, whether or not a choice was made.
                this.pressedIndex = Integer.MAX_VALUE;
                invalidateView();
                break;
        }
        return true;
    }

    public void setContainer(VirtualViewGroup virtualViewGroup) {
        this.container = virtualViewGroup;
    }

    /**
     * Stores the style and applies its typeface, size and colour to the shared paint used for both
     * measuring and drawing.
     */
    public void setTextStyle(TextStyle ts) {
        textStyle = ts;
        textPaint.setTypeface(textStyle.typeface);
        textPaint.setTextSize(textStyle.textSize);
        textPaint.setColor(textStyle.textColor);
    }

    public void setTextSizeAndColor(float textSize, int color) {
        textPaint.setTextSize(textSize);
        textPaint.setColor(color);
    }

    public void applyTextStyle() {
        setTextStyle(textStyle);
    }

    @Override
    public void onReset() {
        // Only the lists are cleared; itemCount and currentIndex keep their values.
        super.onReset();
        itemRects.clear();
        itemLabels.clear();
        itemHeights.clear();
        itemTextSizes.clear();
    }
}
