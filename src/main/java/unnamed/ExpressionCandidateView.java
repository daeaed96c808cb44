/*
 * Draws one row of text tabs for expression categories and turns touches on them into candidate
 * actions. The labels come from resource arrays picked by busy state, Tibetan IME and locale, and
 * two settings flags. layoutCandidates gives each cell its text width plus equal side margins,
 * shrinking the text until the margins fit or a size floor is reached. A touch maps to a cell,
 * then to a logical index one higher than the cell position unless the full set is showing;
 * getItemStyle and getCandidateCenter undo that shift. With accessibility on, tab names are spoken
 * through AccessUtils.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

public class ExpressionCandidateView extends BaseTouchView implements Observer {
    /**
     * The starting text size is ThemeLayoutManager.scaleValue(-1) times this; layoutCandidates may
     * then shrink it one pixel at a time.
     */
    private static final float TEXT_SIZE_SCALE = 0.8f;
    private int backgroundColor;
    /**
     * Gap added on each side of every label; it is at least 4dp after layoutCandidates runs with a
     * positive content width.
     */
    private float candMargin;
    private Rect padding;
    private Paint shapePaint;
    /**
     * Labels of the current set; candCount is its length, and every per-cell array is indexed by
     * cell position into it.
     */
    private String[] candTexts;
    /**
     * Cell bounds in view coordinates, one per label, rebuilt on every layoutCandidates pass; null
     * until a layout runs with a positive content width, and clearLayout sets it back to null.
     */
    private Vector<RectF> candRects;
    private int candCount;
    /**
     * Measured label widths, allocated with the candCount of the first layout, so clearLayout must
     * drop it before a layout with a different count.
     */
    private float[] candWidths;
    /**
     * The configured row height minus top and bottom padding, set in onLayout.
     */
    private int candHeight;
    /**
     * Horizontal padding plus the sum of cell widths, reported to setContentSize; it can exceed
     * the view width once margins are forced up to their minimum.
     */
    private int totalWidth;
    private int height;
    /**
     * View width minus horizontal padding; layoutCandidates does nothing while this is zero or
     * less, as it is before the first onLayout.
     */
    private int contentWidth;
    private CandidateBuilder listener;
    /**
     * Both arc boxes are kept between draws so drawOutlinedBubble can reset them instead of
     * allocating on every hovered frame.
     */
    private RectF leftCapRect;
    private RectF rightCapRect;
    /**
     * Logical index, numbered as findCandidateIndex returns it, that is drawn as pressed; -1 means
     * none.
     */
    private int pressedIndex;
    private int themeId;
    private int textColor;
    private int highlightColor;
    private Paint textPaint;
    /**
     * Text color over the outlined bubble, and for pressed tabs when the theme is not the default
     * one.
     */
    private int normalColor;
    /**
     * Logical index under the finger, or -1; pressedIndex wins when both name the same tab.
     */
    private int hoverIndex;
    /**
     * Cached copies of two SettingManager flags, refreshed by loadSettings at construction and in
     * applyTheme. Only when both are true, and the IME is neither busy nor Tibetan, is the full
     * label set shown with no index shift.
     */
    private boolean showSymbols = false;
    private boolean showExpression = true;
    private Context context;
    /**
     * Carries delayed speech requests as what == 1 messages to ExpressionCandidateHandler.
     */
    private Handler handler;

    public ExpressionCandidateView(Context context) {
        super(context);

        setViewName("ExpressionFunctionCandidateView");

        handler = new ExpressionCandidateHandler(this);
        pressedIndex = -1;
        hoverIndex = -1;

        this.context = context;
        textPaint = new Paint();
        shapePaint = new Paint();

        textPaint.setAntiAlias(true);
        // Left alignment matters because drawCandidates computes each label's left x itself from
        // its measured width.
        textPaint.setTextAlign(Paint.Align.LEFT);

        // Flags are read here, but labels are not loaded until applyTheme, so candCount stays 0
        // before the first theme.
        loadSettings(context);
    }

    private void loadSettings(Context context) {
        showExpression = SettingManager.getInstance(context).isFestivityAllowed();
        showSymbols = SettingManager.getInstance(context).isEmotionAdvertiseActive();
    }

    /** Whether the row has its 趣图 tab: 节日提醒 on and a campaign running, as last read (loadSettings). */
    public boolean showsPictures() {
        return showExpression && showSymbols;
    }

    private void loadCandidateTexts() {
        String locationString = context.getResources().getConfiguration().locale.toString();
        // Label priority is busy labels first, then Tibetan labels (Tibetan IME under the bo_CN
        // locale only), then the full set when both flags are on and the IME is not Tibetan, and
        // emoji labels otherwise.
        if (SogouIME.isBusy)
            candTexts = context.getResources().getStringArray(R.array.expression_candidates_loading);
        else if (IMEInterface.isTibetanIME(SogouIME.instance.getImeType())
                && locationString.equals("bo_CN"))
            candTexts = context.getResources().getStringArray(R.array.expression_candidates_tibet);
        else if (showExpression && showSymbols && !IMEInterface.isTibetanIME(SogouIME.instance.getImeType()))
            candTexts = context.getResources().getStringArray(R.array.expression_candidates);
        else
            candTexts = context.getResources().getStringArray(R.array.expression_candidates_emoji);
        // candCount follows the chosen array; applyTheme compares it with the previous count to
        // decide whether the cached arrays must be dropped.
        candCount = candTexts.length;
    }

    /**
     * 设置主题
     */
    public void applyTheme(SkinEntry skinEntry) {
        log("setTheme");
        // A null entry leaves the view untouched, so padding stays null if no theme has ever been
        // applied, and onLayout reads padding without a check.
        if (skinEntry != null) {
            height = skinEntry.getCandidateHeight();
            padding = skinEntry.getPadding();
            setPadding(padding.left, padding.top, padding.right, padding.bottom);

            // The old count is captured before the labels reload because candWidths was sized for
            // it; switching from a 5-label to a 4-label set drops the cached arrays, while an
            // equal count reuses them.
            int preCandCount = candCount;
            loadSettings(context);
            loadCandidateTexts();

            if (preCandCount != candCount)
                clearLayout();

            // Before the first onLayout contentWidth is 0 and this returns at once; onLayout
            // repeats it with the real width.
            layoutCandidates();
            // 进行重绘
            requestRedraw();
        }
    }

    /**
     * 观察者 -- SkinManager
     */
    @Override
    public void update(Observable observable, Object data) {
        // Only SkinManager notifications are handled, and themeId picks which skin entry
        // applies.
        if (observable instanceof SkinManager) {
            SkinManager themeManager = (SkinManager) observable;
            log("update---setTheme");
            applyTheme(themeManager.getSkinEntry(themeId));
        }
    }

    @Override
    public void onReset() {
        super.onReset();
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawCandidates(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        int currenHoverIndex;
        String contentDesc = "";
        float x = me.getX();
        float y = me.getY();
        // Logical tab under the point, already shifted by one for the reduced label sets; -1
        // outside every cell.
        currenHoverIndex = findCandidateIndex(x, y);

        switch (me.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press outside every cell leaves hover state untouched and skips the redraw.
                if (currenHoverIndex != -1) {
                    hoverIndex = currenHoverIndex;
                    if (AccessUtils.getInstance().isAccessibilityOn()) {
                        // Logical tab 1 is announced at once; every other tab goes through the
                        // delayed message below.
                        if (hoverIndex == 1) {
                            AccessUtils.getInstance().speakWord("Emoji表情");
                        } else if (handler != null) {
                            Message msg = handler.obtainMessage(1);
                            // Tabs 0 and 3 share one description, and any index without a case is
                            // sent as an empty string.
                            switch (currenHoverIndex) {
                                case 0:
                                case 3:
                                    contentDesc = "图表情";
                                    break;
                                case 2:
                                    contentDesc = "颜文字";
                                    break;
                                case 4:
                                    contentDesc = "斗图";
                                    break;
                                default:
                                    break;
                            }
                            msg.obj = contentDesc;
                            // Spoken after a short delay, cancelled on move or release
                            handler.sendMessageDelayed(msg, 300);
                        }
                    }
                    requestRedraw();
                }
                break;

            case MotionEvent.ACTION_UP:
                // Releasing over the cell that is already pressed sends its click too: the listener
                // hides the panel shown, and 美搜 (which only opens the maker) opens it again.
                if (hoverIndex != -1) {
                    // With accessibility on, a tab that isPointerOne rejects is not sent: hover is
                    // cleared, tab 1 is marked pressed and showFeatureDisabled is called with
                    // 1000.
                    if (AccessUtils.getInstance().isAccessibilityOn()
                            && !AccessUtils.getInstance().isPointerOne(hoverIndex)) {
                        hoverIndex = -1;
                        pressedIndex = 1;
                        AccessUtils.getInstance().showFeatureDisabled(1000);
                    } else {
                        // pressedIndex changes before the listener is called, so a listener that
                        // calls setPressedIndex has the last word.
                        pressedIndex = hoverIndex;
                        if (null != listener) {
                            CharSequence info = null;
                            // The listener gets the logical index, no text, the cell's centre x
                            // from getCandidateCenter, and the release point truncated to int.
                            listener.onCandidateAction(hoverIndex, info,
                                    getCandidateCenter(hoverIndex), (int) x, (int) y, null);
                        }
                    }
                }
                // Hover is cleared on every release, including one that follows a press outside
                // the cells.
                hoverIndex = -1;
                requestRedraw();

                if (handler != null) {
                    handler.removeMessages(1);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Sliding within the same cell, or onto points outside every cell, keeps the
                // current hover and skips the redraw, so leaving the row does not clear hover
                // until release.
                if (currenHoverIndex == -1 || currenHoverIndex == hoverIndex) {
                    return true;
                }

                if (handler != null) {
                    // A delayed announcement queued by the press is dropped before the new tab is
                    // spoken directly.
                    handler.removeMessages(1);
                }
                hoverIndex = currenHoverIndex;

                // Content description for accessibility
                switch (hoverIndex) {
                    case 0:
                        contentDesc = "图表情";
                        break;
                    case 1:
                        contentDesc = "Emoji表情";
                        break;
                    case 2:
                        contentDesc = "颜文字";
                        break;
                    case 3:
                        contentDesc = "图表情";
                        break;
                    case 4:
                        contentDesc = "斗图";
                    default:
                        break;
                }
                // Unlike a press, a slide onto a tab is spoken at once with no delay.
                if (AccessUtils.getInstance().isAccessibilityOn()) {
                    AccessUtils.getInstance().speakWord(contentDesc); // TTS
                }
                requestRedraw();

                break;

            default:
                // Any other action, such as ACTION_CANCEL, drops pending speech and hover without
                // sending a click.
                if (handler != null) {
                    handler.removeMessages(1);
                }
                hoverIndex = -1;
                requestRedraw();
                break;
        }
        // Every event is consumed, including ones outside the cells.
        return true;
    }

    @Override
    protected void onLayout(int left, int top, int right, int bottom) {
        // Uses the height from setHeight or the skin entry rather than the layout bounds; padding
        // must already be set by applyTheme.
        candHeight = height - padding.top - padding.bottom;
        contentWidth = getViewWidth() - padding.left - padding.right;

        // Cells are rebuilt for the new width before totalWidth sums them.
        layoutCandidates();

        // Need to calculate actual total width now
        totalWidth = padding.left + padding.right;
        for (int i = 0; candRects != null && i < candRects.size(); i++) {
            totalWidth += candRects.get(i).right - candRects.get(i).left;
        }

        setContentSize(totalWidth, height);
    }

    /**
     * 绘制候选词相关的内容
     */
    private void drawCandidates(Canvas canvas) {
        // Layout is redone on every draw, so label widths and text size follow the current labels
        // and width.
        if (candRects != null) {
            candRects.clear();
        }
        layoutCandidates();

        // Null means no layout has run yet with a positive content width.
        if (candRects == null) {
            return;
        }

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float fontHeight = fm.bottom - fm.top;
        float currentX = padding.left;
        // Baseline that centres the font box vertically: with bounds 100 high, fontHeight 40 and
        // fm.top -30, (100-40)*0.5+30 gives 60, so glyphs span 30 to 70.
        float currentY = (float) ((bounds.bottom - bounds.top - fontHeight)
                * 0.5 - fm.top);

        for (int i = 0; i < candCount; i++) {
            boolean hasLabel = false;
            float cellWidth = candRects.get(i).right - candRects.get(i).left;
            // == compares array references, which works because getItemStyle returns the
            // DrawableStates arrays themselves. Non-default themes, when not busy, get an outlined
            // bubble with normalColor text; otherwise a filled bubble with highlightColor text.
            if (getItemStyle(i) == DrawableStates.HOVERED) {
                if (!ThemeManager.getInstance().isDefaultTheme() && !SogouIME.isBusy) {
                    // 画外框
                    drawOutlinedBubble(canvas, candRects.get(i), candWidths[i], fontHeight);
                    textPaint.setColor(normalColor);
                } else {
                    // 画反色框
                    drawFilledBubble(canvas, candRects.get(i), candWidths[i], fontHeight);
                    textPaint.setColor(highlightColor);
                }
            } else if (getItemStyle(i) == DrawableStates.STATE_PRESSED) {
                hasLabel = true;
                if (ThemeManager.getInstance().isDefaultTheme()) {
                    textPaint.setColor(highlightColor);
                } else {
                    textPaint.setColor(normalColor);
                }
            } else {
                textPaint.setColor(textColor);
            }

            // Centres the text in its cell, so the offset is about candMargin: a 100-wide cell
            // holding 80 of text starts it 10 in.
            float drawX = currentX + (cellWidth - candWidths[i]) / 2;

            textPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(candTexts[i], drawX, currentY, textPaint);

            // The badge anchor is the top-right corner of the drawn text: just after its last
            // glyph, at the top of the font box.
            drawBadge(canvas, i, hasLabel, drawX + candWidths[i], currentY + fm.top, fontHeight);

            // Advancing by each cell width from padding.left reproduces the rect left edges, which
            // were also laid end to end from padding.left.
            currentX += cellWidth;
        }
    }

    private void drawBadge(Canvas canvas, int i, boolean hasLabel, float drawX, float drawY, float fontHeight) {
        if (hasLabel) // a pressed item gets no badge
            return;

        // i is the cell position here, not the shifted logical index used by touch handling.
        switch (i) {
            case 3:
                boolean interactionG = SettingManager.getInstance(context).isFlagG();
                boolean interactionD = SettingManager.getInstance(context).isFlagD();
                boolean interactionE = SettingManager.getInstance(context).isFlagE();
                if (interactionG && (interactionD || interactionE)) {
                    // The badge and its bounds are prepared but not drawn
                    Drawable crocNewFlag = context.getResources().getDrawable(R.drawable.croc_new);
                    int w = (int) (fontHeight * 0.41);
                    Rect crocNewFlagRect = new Rect((int) (drawX - w / 4), (int) (drawY - w / 4), (int) (drawX + w * 3 / 4),
                            (int) (drawY + w * 3 / 4));
                }
                break;
        }
    }

    /**
     * Fills a pill-shaped background centred in the cell; it paints with textPaint, so
     * drawCandidates must set the text color afterwards, as it does.
     */
    private void drawFilledBubble(Canvas canvas, RectF btnBounds, float candWidth, float fontHeight) {
        float categoryWidth = btnBounds.right - btnBounds.left;
        float categoryHeight = btnBounds.bottom - btnBounds.top;

        float textWidth = candWidth + 10 * 2 * context.getResources().getDisplayMetrics().density; // 10dip 左右各留白 10dip
        float textHeight = fontHeight + 4 * 2 * context.getResources().getDisplayMetrics().density; // 4dip 上下各留白 4dip

        float preTextWidth = textWidth, preTextHeight = textHeight;

        // Shrinks width by 2dp per pass and scales height by the same ratio until both fit.
        // Example at density 2: a 100x60 cell with text 80 and font 40 starts at 120x56, and five
        // passes reach 100 wide and 56*100/120, about 46.7 high.
        while (textWidth > categoryWidth || textHeight > categoryHeight) {
            textWidth -= 2 * context.getResources().getDisplayMetrics().density;
            textHeight = textHeight /
                    preTextWidth * textWidth;
            preTextWidth = textWidth;
            preTextHeight = textHeight;
        }

        textWidth = preTextWidth;
        textHeight = preTextHeight;

        // Leftover space in the cell, split equally on both sides; in the example w is 0 and h is
        // about 13.3, so the pill spans the full width and sits about 6.7 in from top and bottom.
        float w = categoryWidth - textWidth;
        float h = categoryHeight - textHeight;

        textPaint.setColor(backgroundColor);
        textPaint.setAntiAlias(true);

        // 左半圆
        float centerX = btnBounds.left + w / 2 + textHeight / 2;
        float centerY = btnBounds.top + h / 2 + textHeight / 2;

        canvas.drawArc(new RectF(centerX - textHeight / 2, centerY
                - textHeight / 2, centerX + textHeight / 2, centerY
                + textHeight / 2), 90, 180, true, textPaint);

        // 右半圆
        centerX = btnBounds.right - w / 2 - textHeight / 2;
        centerY = btnBounds.top + h / 2 + textHeight / 2;

        canvas.drawArc(new RectF(centerX - textHeight / 2, centerY
                - textHeight / 2, centerX + textHeight / 2, centerY
                + textHeight / 2), -90, 180, true, textPaint);

        // 中间部分
        canvas.drawRect(btnBounds.left + w / 2 + textHeight / 2,
                btnBounds.top + h / 2, btnBounds.right - w / 2 - textHeight
                        / 2, btnBounds.bottom - h / 2, textPaint);
    }

    /**
     * 画文字的外框
     */
    private void drawOutlinedBubble(Canvas canvas, RectF btnBounds, float candWidth, float fontHeight) {
        // Sizing and centring follow drawFilledBubble; here a stroked outline at alpha 204 is
        // drawn over a fill at alpha 0x4d, both in textColor.
        float categoryWidth = btnBounds.right - btnBounds.left;
        float categoryHeight = btnBounds.bottom - btnBounds.top;

        float textWidth = candWidth + 10 * 2 * context.getResources().getDisplayMetrics().density; // 10dip 左右各留白 10dip
        float textHeight = fontHeight + 4 * 2 * context.getResources().getDisplayMetrics().density; // 4dip 上下各留白 4dip

        float preTextWidth = textWidth, preTextHeight = textHeight;

        while (textWidth > categoryWidth || textHeight > categoryHeight) {
            textWidth -= 2 * context.getResources().getDisplayMetrics().density;
            textHeight = textHeight /
                    preTextWidth * textWidth;
            preTextWidth = textWidth;
            preTextHeight = textHeight;
        }
        textWidth = preTextWidth;
        textHeight = preTextHeight;

        float w = categoryWidth - textWidth;
        float h = categoryHeight - textHeight;

        // 画外框
        textPaint.setColor(textColor);
        textPaint.setAlpha(204);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.STROKE);

        // 画左边弧
        if (leftCapRect == null) {
            // btnBounds.bottom - btnBounds.top - h equals textHeight, so each cap box is a
            // textHeight square at one end of the pill.
            leftCapRect = new RectF(btnBounds.left + w / 2, btnBounds.top + h / 2, btnBounds.left + w / 2
                    + (btnBounds.bottom - btnBounds.top - h), btnBounds.bottom - h / 2);
        } else {
            leftCapRect.set(btnBounds.left + w / 2, btnBounds.top + h / 2, btnBounds.left + w / 2
                    + (btnBounds.bottom - btnBounds.top - h), btnBounds.bottom - h / 2);
        }
        // Without useCenter, a stroked 180 degree arc draws only the curve; the straight sides
        // come from the two paths below.
        canvas.drawArc(leftCapRect, 90, 180, false, textPaint);

        // 画右边弧
        if (rightCapRect == null) {
            rightCapRect = new RectF(btnBounds.right - w / 2 - (btnBounds.bottom - btnBounds.top - h), btnBounds.top + h / 2, btnBounds.right - w / 2,
                    btnBounds.bottom - h / 2);
        } else {
            rightCapRect.set(btnBounds.right - w / 2 - (btnBounds.bottom - btnBounds.top - h), btnBounds.top + h / 2, btnBounds.right - w / 2,
                    btnBounds.bottom - h / 2);
        }
        canvas.drawArc(rightCapRect, 270, 180, false, textPaint);

        // 顶部线条
        Path topPath = new Path();
        // The top and bottom lines run between the two cap centres, textHeight/2 in from each end.
        topPath.moveTo(btnBounds.left + w / 2 + (btnBounds.bottom - btnBounds.top - h) / 2, btnBounds.top + h / 2);
        topPath.lineTo(btnBounds.right - w / 2 - (btnBounds.bottom - btnBounds.top - h) / 2, btnBounds.top + h / 2);
        canvas.drawPath(topPath, textPaint);

        // 底部线条
        Path bottomPath = new Path();
        bottomPath.moveTo(btnBounds.left + w / 2 + (btnBounds.bottom - btnBounds.top - h) / 2, btnBounds.bottom - h / 2);
        bottomPath.lineTo(btnBounds.right - w / 2 - (btnBounds.bottom - btnBounds.top - h) / 2, btnBounds.bottom - h / 2);
        canvas.drawPath(bottomPath, textPaint);

        textPaint.setAlpha(255);
        // 画内部
        textPaint.setColor(textColor);
        textPaint.setAlpha(0x4d);
        textPaint.setAntiAlias(true);
        // Switching back to FILL here also leaves the paint in the style drawCandidates needs for
        // text.
        textPaint.setStyle(Paint.Style.FILL);

        // 填充左边弧
        canvas.drawArc(leftCapRect, 90, 180, false, textPaint);

        // 填充右边弧
        canvas.drawArc(rightCapRect, 270, 180, false, textPaint);

        // 填充中间
        canvas.drawRect(btnBounds.left + w / 2 + (btnBounds.bottom - btnBounds.top - h) / 2, btnBounds.top + h / 2, btnBounds.right - w / 2
                - (btnBounds.bottom - btnBounds.top - h) / 2, btnBounds.bottom - h / 2, textPaint);
        textPaint.setAlpha(255);
    }

    /**
     * 通过(x,y)坐标找到点击的候选词索引
     *
     * @return 0-numberCand候选词, -1:无候选词
     */
    private int findCandidateIndex(float x, float y) {
        if (candRects == null) {
            return -1;
        }

        // This local count is the number of laid-out rects, and it shadows the field.
        int candCount = candRects.size();
        for (int i = 0; i < candCount; i++) {
            RectF rect = candRects.elementAt(i);
            // Edges are inclusive and cells are tested left to right, so a shared edge belongs to
            // the left cell.
            if (rect.left <= x && rect.right >= x && rect.top <= y && rect.bottom >= y) {
                // Reduced sets start at logical 1: with the emoji labels, a touch in the first
                // cell returns 1.
                if (showExpression && showSymbols && !SogouIME.isBusy && !IMEInterface.isTibetanIME(SogouIME.instance.getImeType())) {
                    return i;
                } else {
                    return i + 1;
                }
            }
        }
        return -1;
    }

    /**
     * Return the x coordinate of the center of the given candidate index
     */
    private int getCandidateCenter(int index) {
        if (candRects == null) {
            return 0;
        }

        // Undoes the shift from findCandidateIndex with the same condition; logical 1 in a reduced
        // set maps back to cell 0.
        if (!showExpression || !showSymbols || SogouIME.isBusy || IMEInterface.isTibetanIME(SogouIME.instance.getImeType()))
            index--;

        RectF rect = candRects.elementAt(index);
        return (int) ((rect.left + rect.right) / 2);
    }

    public void reset() {
        // Halts scrolling before jumping back; scrollTo runs only when the row is actually
        // scrolled.
        stopScrolling();

        if (scrollX != 0) {
            scrollTo(0, 0);
        }
    }

    /**
     * 设置皮肤id
     */
    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    /**
     * 设置候选词条高
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * 设置监听器
     */
    public void setListener(CandidateBuilder listener) {
        this.listener = listener;
    }

    /**
     * 设置文字颜色
     */
    public void setTextColor(int textColor) {
        // 0 counts as unset and falls back to a default color passed through SkinDrawableFilter;
        // the "black" text option applies only to non-zero colors and bypasses the filter.
        if (textColor == 0) {
            this.textColor = SkinDrawableFilter.filterColor(0xff616161);
        } else {
            if (SettingManager.getInstance(context).getTextOptionB().equals("black")) {
                this.textColor = 0xff666666; //  黑色 #666666
            } else {
                this.textColor = SkinDrawableFilter.filterColor(textColor);
            }
        }
    }

    /**
     * 设置固定文字颜色
     */
    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    /**
     * 设置高亮显示颜色
     */
    public void setHighlightColor(int highlightColor) {
        // 0 counts as unset and falls back to a default color; either value goes through
        // SkinDrawableFilter.
        if (highlightColor == 0) {
            this.highlightColor = SkinDrawableFilter.filterColor(0xff0099E5);
        } else {
            this.highlightColor = SkinDrawableFilter.filterColor(highlightColor);
        }
    }

    /**
     * 设置背景色
     */
    public void setBackgroundColor(int backgroundColor) {
        // 0 counts as unset and falls back to a default color; either value goes through
        // SkinDrawableFilter.
        if (backgroundColor == 0) {
            this.backgroundColor = SkinDrawableFilter.filterColor(0x0D000000);
        } else {
            this.backgroundColor = SkinDrawableFilter.filterColor(backgroundColor);
        }
    }

    /**
     * 设置默认按下的候选词索引
     */
    public void setPressedIndex(int index) {
        // Takes a logical index; hover is cleared so no other tab stays drawn as hovered.
        pressedIndex = index;
        hoverIndex = -1;
    }

    /**
     * 返回候选词item的风格
     */
    private int[] getItemStyle(int index) {
        int[] state = DrawableStates.STATE_NORMAL;
        // Converts the cell position to the logical numbering used by pressedIndex and hoverIndex,
        // the reverse of getCandidateCenter's shift.
        if (!showExpression || !showSymbols || SogouIME.isBusy || IMEInterface.isTibetanIME(SogouIME.instance.getImeType())) {
            index++;
        }

        // With accessibility on, logical tab 1 is always drawn pressed and the touch state is
        // ignored.
        if (AccessUtils.getInstance().isAccessibilityOn() && index == 1) {
            state = DrawableStates.STATE_PRESSED;
        }

        if (!AccessUtils.getInstance().isAccessibilityOn()) {
            // Pressed is checked before hovered, so a tab that is both draws as pressed.
            if (pressedIndex == index) {
                state = DrawableStates.STATE_PRESSED;
            } else if (hoverIndex == index) {
                state = DrawableStates.HOVERED;
            }
        }

        return state;
    }

    /**
     * 布局candidate界面
     */
    private void layoutCandidates() {
        log("mContentWidth :" + contentWidth);

        // Nothing happens before onLayout supplies a positive width, and candRects stays as it
        // was.
        if (contentWidth <= 0) {
            return;
        }

        // Allocated only once for the current candCount; applyTheme calls clearLayout when the
        // count changes.
        if (candWidths == null) {
            candWidths = new float[candCount];
        }

        if (candRects == null) {
            candRects = new Vector<>();
        }

        candMargin = 0;
        // Floors in pixels: a 4dp margin and 12dp text, which are 8 and 24 at density 2.
        float minCandMargin = 4 * context.getResources().getDisplayMetrics().density;
        float minTextSize = 12 * context.getResources().getDisplayMetrics().density;
        // Each pass starts from the full theme text size, so earlier shrinking does not
        // accumulate.
        textPaint.setTextSize(ThemeLayoutManager.scaleValue(-1) * TEXT_SIZE_SCALE);

        // Shrinks the text one pixel per pass until each side margin reaches 4dp. At density 2, a
        // width of 600 with labels totalling 500 over 5 cells gives (600-500)/10 = 10, which is
        // enough; labels totalling 560 give 4, so the size drops. At 12dp the margin is forced to
        // 4dp and the cells may overflow the width.
        while (candMargin < minCandMargin) {
            float totalWidth = 0;
            for (int i = 0; i < candCount; i++) {
                candWidths[i] = textPaint.measureText(candTexts[i]);
                totalWidth += candWidths[i];
            }
            candMargin = (contentWidth - totalWidth) / (candCount * 2);
            if (candMargin < minCandMargin) {
                float textSize = textPaint.getTextSize();
                if (textSize <= minTextSize) {
                    candMargin = minCandMargin;
                    break;
                }
                textPaint.setTextSize(textSize - 1);
            }
        }

        log("mCandMargin :" + candMargin + "minCandMargin :" + minCandMargin + "paint text size :" + textPaint.getTextSize() + "mPadding.left :" + padding.left
                + "mPadding.right :" + padding.right);

        candRects.clear();
        float currentX = padding.left;
        float currentY = padding.top;

        for (int i = 0; i < candCount; i++) {
            candRects.add(new RectF());
            // The right edge is truncated to int and the next cell starts there, so cells abut;
            // left 10, text 80 and margin 10 give a right edge of 110.
            int oneCandWidth = (int) (currentX + candWidths[i] + 2 * candMargin);
            // Every cell spans candHeight down from padding.top.
            candRects.elementAt(i).set((int) currentX, currentY, oneCandWidth, candHeight + currentY);

            log("mCandRects " + i + " " + candRects.get(i).toString()
                    + " candWidth:" + candWidths[i]);

            currentX = oneCandWidth;
        }
    }

    private void log(String log) {
    }

    /**
     * 清除缓存
     */
    private void clearLayout() {
        // Nulled so the next layoutCandidates reallocates both arrays for the new candCount.
        candWidths = null;
        if (candRects != null) {
            candRects.clear();
            candRects = null;
        }
        candMargin = 0;
    }

}
