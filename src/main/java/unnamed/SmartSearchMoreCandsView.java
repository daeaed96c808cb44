/*
 * Lays out ten fixed-height rows, draws each candidate keyword centred in its row with the skin's
 * drawables and colours, and maps touches to a row index. setCandidates stores the data and the
 * text size. onLayout builds the row rectangles from itemHeight, so it must run after
 * setCandidates for a new height to take effect. applyTheme supplies the drawables and colours
 * that onDraw needs. On release, commitCandidate sends a pingback, increments a statistics counter
 * chosen by the IME's deleteCount, and commits or replaces text through the IME.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;

import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**
 * Draws up to ten candidate rows stacked vertically. A tap commits a row, and a press held for 500
 * ms takes the long-press path. It is themed through SkinManager updates.
 */
public class SmartSearchMoreCandsView extends BaseTouchView implements Observer {

    private int themeIndex;
    private float viewWidth;

    private ArrayList<ResponseData> candidates;
    private Paint paint;

    private Drawable itemDrawable, highlightDrawable, separatorDrawable;

    /**
     * Row height in pixels, set from the font height in setCandidates and read by onLayout and
     * onDraw.
     */
    private float itemHeight;
    /**
     * Hit rectangles for the ten rows, rebuilt by onLayout; indexAt checks only the first
     * min(rows, candidates) entries.
     */
    private Vector<RectF> itemRects;
    private Vector<Float> itemTops;
    private int normalColor;
    private int selectedColor;

    /**
     * One size shared by all rows: drawItem starts every row from the last value setCandidates
     * assigned.
     */
    private float textSize;
    /**
     * Row under the finger while pressed, or -1; onDraw uses it to choose the pressed drawable
     * state and the selected colour.
     */
    private int pressedIndex = -1;
    private SogouIME ime;
    private float density;
    private boolean forceCommit;
    private int sessionId;
    private int mode;

    public SmartSearchMoreCandsView(Context context) {
        super(context);

        itemTops = new Vector<Float>();
        itemRects = new Vector<RectF>();
        candidates = new ArrayList<ResponseData>();

        paint = new Paint();
        paint.setAntiAlias(true);

        longPressed = false;
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setThemeIndex(int themeIndex) {
        this.themeIndex = themeIndex;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setIme(SogouIME ime) {
        this.ime = ime;
    }

    public void setCandidates(ArrayList<ResponseData> list, int sessionId, int fontHeight,
            boolean forceCommit) {
        this.sessionId = sessionId;
        this.forceCommit = forceCommit;
        // Rows are 1.4 times the font height, truncated: a fontHeight of 30 gives 42 px.
        itemHeight = (int) (fontHeight * 1.4f);
        candidates.clear();
        for (int i = 0; i < list.size(); i++) {
            ResponseData rd = list.get(i);
            // A positive weight is a size already worked out for this candidate. Otherwise
            // rd.index is used as a percentage of fontHeight, fitted to a text size, and cached
            // back into rd.weight so later calls skip the search. Example: fontHeight 30 and index
            // 80 give a target line height of 24 px through integer division.
            if (rd.weight > 0f) {
                textSize = rd.weight;
            } else {
                textSize = fitTextSize(fontHeight * rd.index / 100);
                rd.weight = textSize;
            }
            candidates.add(rd);
        }
    }

    /**
     * Line height as bottom minus top of the integer font metrics, which includes the font's extra
     * space beyond ascent and descent.
     */
    private int getLineHeight(final Paint paint) {
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        return metrics.bottom - metrics.top;
    }

    /**
     * Changes the shared paint's size one step at a time from its current value. When growing, it
     * stops at the last size whose line height is still below h; when shrinking, at the first size
     * whose line height is at most h. It returns 0 and leaves the paint unchanged when h is 0 or
     * negative. The paint keeps the fitted size afterwards.
     */
    private float fitTextSize(int h) {
        float ts = 0;
        if (h > 0) {
            ts = paint.getTextSize();
            int lh = getLineHeight(paint);
            if (lh < h) {
                while (lh < h) {
                    ts++;
                    paint.setTextSize(ts);
                    lh = getLineHeight(paint);
                }
                ts--;
                paint.setTextSize(ts);
            } else {
                while (lh > h) {
                    ts--;
                    paint.setTextSize(ts);
                    lh = getLineHeight(paint);
                }
            }
        }
        return ts;
    }

    /**
     * Uses strict comparisons, so a touch exactly on a row edge hits no row and returns -1.
     */
    private int indexAt(final float x, final float y) {
        int size = itemRects.size();
        if (this.candidates != null && size > this.candidates.size()) {
            size = this.candidates.size();
        }
        for (int i = 0; i < size; i++) {
            RectF rect = itemRects.get(i);
            if (x > rect.left && x < rect.right && y > rect.top && y < rect.bottom) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Indices out of range, including -1, are ignored. A long press replaces the text with the
     * keyword and reports action 5. A tap reports the candidate's rank and then acts on it; ranks
     * other than 3, 9, 4 and 11 only send the pingback and count. The position is reported as
     * index + 1, so the first row is 1.
     */
    private void commitCandidate(int index) {
        if (index < 0 || index >= candidates.size()) {
            return;
        }
        ResponseData rd = candidates.get(index);
        if (longPressed) {
            ime.dismissAssociation();
            ime.replaceTextWithEdit(rd.keyword);
            ime.sendPingback(2, sessionId,
                    new Object[] {
                            5, index + 1, rd.keyword
                    });
            // Only deleteCount values 1 to 5 increment a counter; any other value counts nothing.
            if (ime.deleteCount == 1) {
                StatisticsData.getInstance(context).nC++;
            } else if (ime.deleteCount == 2) {
                StatisticsData.getInstance(context).nD++;
            } else if (ime.deleteCount == 3) {
                StatisticsData.getInstance(context).nE++;
            } else if (ime.deleteCount == 4) {
                StatisticsData.getInstance(context).nF++;
            } else if (ime.deleteCount == 5) {
                StatisticsData.getInstance(context).nG++;
            }
        } else {
            ime.sendPingback(2, sessionId,
                    new Object[] {
                            rd.rank, index + 1, rd.keyword
                    });
            if (ime.deleteCount == 1) {
                StatisticsData.getInstance(context).ns++;
            } else if (ime.deleteCount == 2) {
                StatisticsData.getInstance(context).nt++;
            } else if (ime.deleteCount == 3) {
                StatisticsData.getInstance(context).nu++;
            } else if (ime.deleteCount == 4) {
                StatisticsData.getInstance(context).nv++;
            } else if (ime.deleteCount == 5) {
                StatisticsData.getInstance(context).nw++;
            }
            switch (rd.rank) {
                case 3:
                    ime.commitTextWithKeyword(rd.text, rd.keyword, forceCommit);
                    break;

                case 9:
                    ime.replaceTextWithEdit(rd.keyword);
                    // The last candidate is cleared only when the IME singleton exists and is in
                    // compose mode.
                    if (SogouIME.instance != null && SogouIME.instance.isInComposeMode()) {
                        ime.clearLastCandidate();
                    }
                    break;

                case 4:
                    ime.replaceAllText(rd.keyword);
                    break;

                case 11:
                    // While SmartSearchCandidateView is suspended, a rank-11 tap runs the deferred task
                    // after 500 ms instead of committing.
                    if (SmartSearchCandidateView.isSuspended()) {
                        parent.postDelayed(new DelayedImeTask(this), 500);
                    } else {
                        // Position 2 opens the text in a browser instead of committing it.
                        if (rd.position == 2) {
                            ime.openUrlInBrowser(rd.text, null);
                        } else {
                            ime.commitTextWithKeyword(rd.text, rd.keyword, forceCommit);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Set by the long-press handler and cleared on every release and every move.
     */
    boolean longPressed;

    /**
     * Built with the default Handler constructor, so it runs on the looper of the thread that
     * creates this view.
     */
    private Handler longPressHandler = new SmartSearchMoreCandsLongPressHandler(this);

    @Override
    public boolean onTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressedIndex = indexAt(x, y);
                // The long-press timer starts even when the touch misses every row.
                longPressHandler.sendEmptyMessageDelayed(1, 500);
                if (pressedIndex >= 0) {
                    clearHighlight();
                }
                break;

            case MotionEvent.ACTION_UP:
                // After a long press, the message has already been handled; only a timer that has
                // not fired still needs removing.
                if (!longPressed) {
                    longPressHandler.removeMessages(1);
                }
                if (pressedIndex >= 0) {
                    commitCandidate(pressedIndex);
                    pressedIndex = -1;
                    clearHighlight();
                }
                // Cleared after commitCandidate has read it, so the next gesture starts as a tap.
                longPressed = false;
                break;
        }
        return true;
    }

    @Override
    public boolean onTouchMove(MotionEvent event) {
        // Any move cancels both the long press and the pressed row, so a drag never commits.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            longPressHandler.removeMessages(1);
            longPressed = false;
            if (pressedIndex >= 0) {
                pressedIndex = -1;
                clearHighlight();
            }
        }
        return super.onTouchMove(event);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemDrawable == null) {
            return;
        }
        // Always draws ten row backgrounds whatever the candidate count, and depends on onLayout
        // having filled itemTops with ten entries.
        for (int i = 0; i < 10; i++) {
            float top = itemTops.get(i);
            Drawable drawable = itemDrawable;
            if (i == pressedIndex) {
                // The single shared item drawable gets its state set for each row before its
                // bounds. The pressed row then goes through tintDrawable, and the other rows
                // through filterDrawable.
                drawable.setState(DrawableStates.STATE_PRESSED);
            } else {
                drawable.setState(DrawableStates.STATE_NORMAL);
            }
            drawable.setBounds(0, (int) top, (int) viewWidth, (int) (top + itemHeight));
            if (i != pressedIndex) {
                drawable = SkinDrawableFilter.filterDrawable(drawable);
            } else {
                drawable = SkinDrawableFilter.tintDrawable(drawable, false, true);
            }
            drawable.draw(canvas);

            drawItem(canvas, i, top);
        }
    }

    private void drawItem(Canvas canvas, int index, float top) {
        // Rows beyond the candidate list get only their background.
        if (index >= candidates.size()) {
            return;
        }
        ResponseData rd = candidates.get(index);
        float cs = textSize;
        // Text may shrink to half its starting size before truncation begins. Example: a size of
        // 24 drops one step at a time to 12; if the keyword is still too wide at 12, it is cut.
        final float s = cs / 2;
        paint.setTextSize(cs);
        if (index == pressedIndex) {
            paint.setColor(SkinDrawableFilter.filterColor(this.selectedColor));
        } else {
            paint.setColor(SkinDrawableFilter.filterColor(this.normalColor));
        }

        // The text must fit within 90 percent of the view width.
        final float mday = (viewWidth * 0.9f) - 0;

        // 判断是否超过最大宽度
        float day = paint.measureText(rd.keyword);
        boolean needAppend = false;
        while (day > mday) {
            if (cs > s) {
                // 字号减1
                cs--;
                paint.setTextSize(cs);
                day = paint.measureText(rd.keyword);
            } else {
                needAppend = true;
                break;
            }
        }

        String keyWord = rd.keyword;
        if (needAppend) {
            // 已到最小字号，截断文字并追加省略号
            for (int i = keyWord.length() - 1; i >= 1; i--) {
                keyWord = rd.keyword.substring(0, i);
                keyWord += "...";
                day = paint.measureText(keyWord);
                if (day <= mday) {
                    break;
                }
            }
        }
        // Centres the text horizontally using the measured width of the string actually drawn.
        float x = (viewWidth - day - 0) / 2;
        // Centres the line box vertically in the row; subtracting metrics.top, which is negative,
        // moves from the box top down to the baseline. Example: a row of 42, a line of 30 and a
        // top of -24 at row top 84 give a baseline of 6 + 84 + 24 = 114.
        float y = (itemHeight - getLineHeight(paint)) / 2 + top - paint.getFontMetricsInt().top;
        canvas.drawText(keyWord, x, y, paint);
    }

    @Override
    protected void onLayout() {
        viewWidth = getViewWidth();
        viewHeight = getViewHeight();

        itemTops.clear();
        itemRects.clear();
        float y = 0;
        // Ten rows are always built regardless of the candidate count, so the content height is
        // ten times itemHeight.
        for (int i = 0; i < 10; i++) {
            itemTops.add(Float.valueOf(y));
            itemRects.add(new RectF(0, y, viewWidth, y + itemHeight));
            y += itemHeight;
        }

        // The padding insets are fixed fractions of the environment's fraction base.
        int insetBottom = (int) (0.008332852f * Environment.getFractionBase(context));
        int insetTop = (int) (0.01388863f * Environment.getFractionBase(context));
        int insetLeft = (int) (0.015f * Environment.getFractionBase(context));
        int insetRight = (int) (0.015741f * Environment.getFractionBase(context));
        setPadding(insetLeft, insetTop, insetRight, insetBottom);

        // The content height is the sum of the row heights: an itemHeight of 42 gives 420.
        setContentSize(getViewWidth(), (int) y);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Notifications from any other observable are ignored.
        if (observable instanceof SkinManager) {
            SkinManager tm = (SkinManager) observable;
            SkinEntry entry = tm.getSkinEntry(this.themeIndex);
            SmartSearchImageSet imageSet = tm.getImageSet();
            applyTheme(entry, imageSet);
        }
    }

    private void applyTheme(SkinEntry skinEntry, SmartSearchImageSet imageSet) {
        itemDrawable = skinEntry.getDrawable();
        TextStyle normalStyle = skinEntry.getNormalStyle();
        TextStyle pressedStyle = skinEntry.getSelectedStyle();
        // When present, the highlight drawable is a new instance made from its constant state, so
        // later changes to it do not reach the skin's own instance.
        if (skinEntry.getHighlightDrawable() != null) {
            setDrawable(SkinDrawableFilter.copyDrawable(skinEntry.getHighlightDrawable()
                    .getConstantState().newDrawable(context.getResources())));
        }
        normalColor = normalStyle.color;
        // Pressed rows fall back to the normal colour when the skin has no selected style.
        selectedColor = normalStyle.color;
        if (pressedStyle != null) {
            selectedColor = pressedStyle.color;
        }

        highlightDrawable = imageSet.getIconDrawable(3);
        separatorDrawable = imageSet.getIconDrawable(4);

        setMode(SkinManager.getInstance(context).getCurrentTheme()
                .getStyle(ThemeKeys.KEY_LAYOUT));
    }

    @Override
    public void onRelease() {
        // After release, onDraw draws nothing until a theme update sets the drawable again.
        itemDrawable = null;
        setDrawable((Drawable) null);
    }
}
