/*
 * Draws a horizontal, scrollable strip of candidate words and turns taps on them into commits to
 * the IME. setCandidates copies the words, fits one text size to 48% of the view height, and
 * clears selection and scroll. onLayout then measures each word into the offsets and bounds
 * vectors and sets the content width, which onDraw, indexAt and selectCandidate read. A touch down
 * queues a 500 ms message that flags a long press. Touch up passes the hit word to
 * commitCandidate, which records statistics and pingbacks and then dispatches on the word's rank.
 * The static suspended flag is shared by all instances.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.util.ArrayList;
import java.util.Vector;

public class SmartSearchCandidateView extends BaseTouchView {

    /**
     * IME instance.
     */
    private SogouIME ime;

    /**
     * Candidate words.
     */
    private ArrayList<ResponseData> candidates;

    /**
     * Whether a long press has been detected.
     */
    boolean longPressed;

    /**
     * Handler for long press.
     */
    private Handler longPressHandler =
            new SmartSearchCandidateLongPressHandler(this);

    /**
     * Candidate state last counted in the statistics.
     */
    private int lastState;

    /**
     * Text paint.
     */
    private Paint textPaint;

    /**
     * Line paint.
     */
    private Paint linePaint;

    /**
     * Text height.
     */
    private int rowHeight;

    /**
     * Highlight Drawable.
     */
    private ShapeDrawable highlightDrawable;

    /**
     * Spare Drawable.
     */
    private ShapeDrawable spareDrawable;

    /**
     * Candidate word gap.
     */
    private int candidateGap = 0;

    /**
     * Session id.
     */
    private int sessionId;

    /**
     * Last touched index.
     */
    private int pressedIndex = -1;

    /**
     * Last committed index.
     */
    private int selectedIndex = -1;

    /**
     * Last selected index.
     */
    private int lastSelectedIndex = -1;

    /**
     * Index of display highlight.
     */
    private int highlightIndex;

    /**
     * View offset.
     */
    private float offset = 0.0F;

    /**
     * Offsets of visible words.
     */
    private Vector<Float> offsets;

    /**
     * Bounds of visible words.
     */
    private Vector<RectF> bounds;

    /**
     * Candidate view suspended.
     */
    private static boolean suspended;

    /**
     * Density.
     */
    private float density;

    /**
     * Textcolor.
     */
    private int textColor;

    /**
     * Highlight color.
     */
    private int highlightColor;

    /**
     * Divider color.
     */
    private int dividerColor;

    /**
     * Selected color.
     */
    private int selectedColor;

    /**
     * Highlight text color.
     */
    private int highlightTextColor;

    /**
     * Index of the last word starting at or before the scroll position.
     */
    private int lastVisibleIndex;

    /** The view's width at the last layout: one page of the strip. */
    private int pageWidth;

    /**
     * Fit underline.
     */
    private boolean underline;

    /**
     * Draw italic text.
     */
    private boolean italic;

    /**
     * Edit is enabled or not.
     */
    private boolean commitEnabled;

    /**
     * Is active composing state.
     */
    private boolean active;

    /**
     * Is suspended composing state.
     */
    private boolean paused;

    /**
     * Whether the list holds a special candidate.
     */
    private boolean hasSpecialCandidate;

    /**
     * Constructor.
     *
     * @param c The context.
     */
    public SmartSearchCandidateView(final Context c) {
        // Only the paints, empty vectors and drawables are created here. The text size and
        // rowHeight stay unset until setCandidates runs, and offsets and bounds stay empty until
        // onLayout fills them.
        super(c);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        linePaint = new Paint();
        // The 1-pixel stroke is used for the dividers between words and for the top marker line in
        // onDraw.
        linePaint.setStrokeWidth(1);
        offsets = new Vector<Float>();
        bounds = new Vector<RectF>();
        highlightDrawable = new ShapeDrawable(new RectShape());
        candidates = new ArrayList<ResponseData>();
        longPressed = false;
        spareDrawable = new ShapeDrawable(new RectShape());
        final DisplayMetrics metrics = c.getResources().getDisplayMetrics();
        density = metrics.density;
    }

    /**
     * Set the ime instance.
     *
     * @param ime The ime instance.
     */
    public void setIme(final SogouIME ime) {
        // ime may stay null. Every ime call in commitCandidate sits behind a null check, while
        // several statistics paths use the static IME instance instead.
        this.ime = ime;
    }

    /**
     * Set the composing state.
     *
     * @param a Active or not.
     * @param p Paused or not.
     * @param h Is highlight available or not.
     */
    public void setComposingState(final boolean a, final boolean p, final boolean h) {
        // The highlight moves to the first word only when active, highlighting is allowed and not
        // paused. Otherwise highlightIndex keeps its value and no redraw is requested. For
        // example, (true, false, true) highlights word 0, while (true, true, true) only stores the
        // flags.
        active = a;
        paused = p;
        if (active && h && !paused) {
            highlightIndex = 0;
            invalidateView();
        }
    }

    /**
     * Set the suspended state.
     *
     * @param s Is suspended.
     */
    public static void setSuspended(final boolean s) {
        // The field is static, so one call affects every instance. commitCandidate reads it for
        // rank-11 words and shows the storage dialog instead of committing.
        suspended = s;
    }

    /**
     * Is suspended.
     *
     * @return Is suspended.
     */
    public static boolean isSuspended() {
        return suspended;
    }

    /**
     * Set the candidate words.
     *
     * @param c Candidate list.
     * @param g Candidate gap.
     * @param s Session id.
     * @param e Can edit or not.
     * @param u Is underline candidate word.
     * @param i Is italic candidate word.
     * @param state State of candidate view.
     */
    public void setCandidates(final ArrayList<ResponseData> c, final int g, final int s,
                              final boolean e, final boolean u, final boolean i, final int state) {
        // A null list is ignored entirely, leaving the previous words, flags and selection in
        // place.
        if (c != null) {
            commitEnabled = e;
            underline = u;
            italic = i;
            candidateGap = g;
            // The same ArrayList is cleared and refilled, so a reference obtained from
            // getCandidates sees the new words.
            candidates.clear();
            hasSpecialCandidate = false;
            for (int l = 0; l < c.size(); l++) {
                final ResponseData word = c.get(l);
                // rowHeight is first 48% of the view height in integer math, so a 100 px view
                // gives 48. fitTextSize turns that into a text size, which is stored in each
                // word's weight and applied later by onLayout and onDraw.
                rowHeight = getViewHeight() * 48 / 100;
                final float size = fitTextSize(rowHeight);
                word.weight = size;
                // Any word with a card of type 1 is forced to rank 10 and marks the list as
                // holding a special candidate.
                if (word.card != null && word.card.cardType == 1) {
                    word.rank = 10;
                    if (!hasSpecialCandidate) {
                        hasSpecialCandidate = true;
                    }
                }
                // The shown statistics are counted from the first word only, and only when the
                // state differs from lastState. Position 2 and position 1 increment different
                // counters. lastState is updated only when the first word's position is nonzero,
                // so a position-0 first word leaves it unchanged.
                if (l == 0 && state != lastState && word.position != 0) {
                    if (word.position == 2) {
                        InputStatistics.getInstance(context).localCloudCandidateShown++;
                    } else if (word.position == 1) {
                        InputStatistics.getInstance(context).cloudCandidateShown++;
                    }
                    lastState = state;
                }
                candidates.add(word);
            }
            // The divider height becomes 73% of the fitted row height. A 100 px view gives 48 and
            // then (int)(48 * 0.73) = 35 px.
            rowHeight = (int) (rowHeight * 0.73f);
            sessionId = s;
            // Every selection marker is cleared and the strip is scrolled back to 0 before the
            // relayout, so indexes from the previous list are not drawn on the new one.
            selectedIndex = -1;
            highlightIndex = -1;
            lastSelectedIndex = -1;
            resetScroll();
            updateLayout();
            invalidateView();
            // In special input mode, with a special candidate and an active composition, the first
            // word is highlighted and selected at once through the IME. In any other case
            // hasSpecialCandidate is reset, which turns off the special marker in onDraw and makes
            // clearSelection do nothing.
            if (SogouIME.instance.isSpecialInputMode() && hasSpecialCandidate && active) {
                highlightIndex = 0;
                SogouIME.instance.selectCandidate(highlightIndex);
            } else {
                hasSpecialCandidate = false;
            }
        }
    }

    /**
     * Set the color.
     *
     * @param cl Color.
     * @param hl Color.
     * @param dl Color.
     * @param sl Color.
     * @param hltc Color.
     */
    public void setColors(final int cl, final int hl, final int dl, final int sl, final int hltc) {
        // The values are only stored and nothing is redrawn here; onDraw reads them on its next
        // pass.
        textColor = cl;
        highlightColor = hl;
        dividerColor = dl;
        selectedColor = sl;
        highlightTextColor = hltc;
    }

    /**
     * Set the offset.
     *
     * @param o The view offset.
     */
    public void setOffset(final float o) {
        offset = o;
    }

    /** whether a tapped candidate stays selected (the smart-search popup's list) */
    private boolean selectable;
    /** the most rows shown, 0 for no limit */
    private int maxLines;

    public void setSelectable(final boolean selectable) {
        this.selectable = selectable;
    }

    public void setMaxLines(final int maxLines) {
        this.maxLines = maxLines;
    }

    /**
     * Get text height.
     *
     * @param p Paint object.
     * @return Text height.
     */
    private int getTextHeight(final Paint p) {
        // top is negative above the baseline, so bottom - top is the full line height. For
        // example, top -30 and bottom 8 give 38.
        final FontMetricsInt fm = p.getFontMetricsInt();
        return fm.bottom - fm.top;
    }

    /**
     * Fit the text size to the suggested height.
     *
     * @param height Text height.
     * @return Text size.
     */
    private float fitTextSize(final int height) {
        // Steps the paint's size by 1 until the font height crosses the target, and leaves
        // textPaint at the returned size. Growing ends on the largest size whose height is still
        // below the target. With target 48, if size 30 is 47 high and size 31 is 49, the loop
        // reaches 31 and backs off to 30. Shrinking stops at the first size whose height is at
        // most the target. A height equal to the target keeps the current size.
        float size = textPaint.getTextSize();
        int h = getTextHeight(textPaint);
        if (h < height) {
            while (h < height) {
                size++;
                textPaint.setTextSize(size);
                h = getTextHeight(textPaint);
            }
            textPaint.setTextSize(--size);
        } else {
            while (h > height) {
                size--;
                textPaint.setTextSize(size);
                h = getTextHeight(textPaint);
            }
        }
        return size;
    }

    /**
     * Find the index of candidate word at given point.
     *
     * @param x X position.
     * @param y Y position.
     * @return The index of touched word.
     */
    private int indexAt(final float x, final float y) {
        // The scan is bounded by the smaller of the bounds and candidates sizes, so bounds left
        // over from a longer earlier list are never hit.
        final int l = Math.min(candidates != null && bounds.size() > candidates.size() ?
                candidates.size() : bounds.size(), bounds.size());
        for (int i = 0; i < l; i++) {
            final RectF b = bounds.get(i);
            // The edges are exclusive, and adjacent words share an edge. A touch exactly on a
            // boundary therefore matches neither word and returns -1.
            if (x > b.left && x < b.right && y > b.top && y < b.bottom) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Get candidate words.
     *
     * @return The candidate words.
     */
    public ArrayList<ResponseData> getCandidates() {
        // The internal list itself is returned, not a copy, so changes made by the caller affect
        // what is drawn.
        return candidates;
    }

    /**
     * Reset scroll position.
     */
    public void resetScroll() {
        // Scrolls back to the first word; setCandidates calls this before the new layout.
        scrollTo(0, 0);
    }

    /**
     * Marks the word at index (the smart search popup's selection), drawn when a special
     * candidate is shown.
     */
    public void setHighlightIndex(final int index) {
        // No range check is made. onDraw uses the index only while active with a special
        // candidate, and only when it equals a drawn word's index.
        highlightIndex = index;
        invalidateView();
    }

    /**
     * Clear last selection.
     */
    public void clearSelection() {
        // Acts only when the list holds a special candidate and a marker is set, so a plain list
        // or an already clear one causes no redraw.
        if (hasSpecialCandidate) {
            if (selectedIndex >= 0 || highlightIndex >= 0) {
                selectedIndex = -1;
                highlightIndex = -1;
                invalidateView();
            }
        }
    }

    /**
     * Commit candidate word.
     *
     * @param index Word index.
     * @param special Is special.
     */
    private void commitCandidate(final int index, final boolean special) {
        // Out-of-range indexes, including -1 from a missed touch, are ignored. onCandidatePicked
        // is reported first; then a long press takes the edit path, and any other tap goes through
        // statistics and the rank switch.
        if (index >= 0 && index < candidates.size()) {
            final ResponseData word = candidates.get(index);
            if (ime != null) {
                ime.onCandidatePicked(index, (CharSequence) word.keyword);
            }
            // A long press replaces the text with the keyword for editing and sends a pingback
            // whose values start with 5 and the 1-based position. It then clears the flag. A
            // deleteCount from 1 to 5 picks a long-press counter, and any other value counts
            // nothing.
            if (longPressed) {
                if (ime != null) {
                    ime.replaceTextWithEdit((CharSequence) word.keyword);
                    ime.sendPingback(2, sessionId, new Object[]{
                            5, index + 1,
                            word.keyword});
                    longPressed = false;
                    if (ime.deleteCount == 1) {
                        StatisticsData.getInstance(context).longPressCommitAfterOneDelete += 1;
                    } else if (ime.deleteCount == 2) {
                        StatisticsData.getInstance(context).longPressCommitAfterTwoDeletes += 1;
                    } else if (ime.deleteCount == 3) {
                        StatisticsData.getInstance(context).longPressCommitAfterThreeDeletes += 1;
                    } else if (ime.deleteCount == 4) {
                        StatisticsData.getInstance(context).longPressCommitAfterFourDeletes += 1;
                    } else if (ime.deleteCount == 5) {
                        StatisticsData.getInstance(context).longPressCommitAfterFiveDeletes += 1;
                    }
                }
            } else {
                if (ime != null) {
                    // A special commit reports 7 in place of the word's rank. The index is sent
                    // 1-based, so the first word is reported as 1.
                    ime.sendPingback(2, sessionId, new Object[]{special ? 7 : word.rank, index + 1,
                            word.keyword});
                }
                // A special-mode tap increments one of two field counters. Any other tap
                // increments normalModeCommits plus either the compose or the other counter.
                if (ime != null && ime.isSpecialInputMode()) {
                    if (SogouIME.instance.isEmailField() || SogouIME.instance.isChatField()) {
                        InputStatistics.getInstance(context).specialModeFieldCommits++;
                    } else {
                        InputStatistics.getInstance(context).specialModeCommits++;
                    }
                } else {
                    InputStatistics.getInstance(context).normalModeCommits++;
                    if (SogouIME.instance != null && SogouIME.instance.isInComposeMode()) {
                        InputStatistics.getInstance(context).normalModeComposeCommits++;
                    } else {
                        InputStatistics.getInstance(context).normalModeOtherCommits++;
                    }
                }
                // The three trial checks are tried in order, so at most one trial's counters are
                // incremented, split by compose mode.
                if (SogouIME.instance != null && SogouIME.instance.isTrialModeOne()) {
                    if (SogouIME.instance.isInComposeMode()) {
                        InputStatistics.getInstance(context).trialOneComposeCommits++;
                    } else {
                        InputStatistics.getInstance(context).trialOneCommits++;
                    }
                } else if (SogouIME.instance != null && SogouIME.instance.isTrialModeTwo()) {
                    if (SogouIME.instance.isInComposeMode()) {
                        InputStatistics.getInstance(context).trialTwoComposeCommits++;
                    } else {
                        InputStatistics.getInstance(context).trialTwoCommits++;
                    }
                } else if (SogouIME.instance != null && SogouIME.instance.isTrialModeThree()) {
                    if (SogouIME.instance.isInComposeMode()) {
                        InputStatistics.getInstance(context).trialThreeComposeCommits++;
                    } else {
                        InputStatistics.getInstance(context).trialThreeCommits++;
                    }
                }
                if (ime == null) {
                    // Without an IME set there is nothing to commit.
                    return;
                }
                // This uses the same deleteCount buckets as the long-press path, but increments
                // the plain commit counters.
                if (ime.deleteCount == 1) {
                    StatisticsData.getInstance(context).commitAfterOneDelete += 1;
                } else if (ime.deleteCount == 2) {
                    StatisticsData.getInstance(context).commitAfterTwoDeletes += 1;
                } else if (ime.deleteCount == 3) {
                    StatisticsData.getInstance(context).commitAfterThreeDeletes += 1;
                } else if (ime.deleteCount == 4) {
                    StatisticsData.getInstance(context).commitAfterFourDeletes += 1;
                } else if (ime.deleteCount == 5) {
                    StatisticsData.getInstance(context).commitAfterFiveDeletes += 1;
                }
                if (SogouIME.instance.isCloudEnabled()) {
                    if (word.position == 0) {
                        if (SettingManager.getInstance(context).isKeySoundOn()) {
                            InputStatistics.getInstance(context).cloudOptionOnCommits++;
                        } else {
                            InputStatistics.getInstance(context).cloudOptionOffCommits++;
                        }
                    }
                }
                // The rank decides how the word reaches the editor. Ranks not listed here commit
                // nothing beyond the statistics above.
                switch (word.rank) {
                    case 3:
                        ime.commitResult(word.text, word.keyword, commitEnabled);
                        break;
                    case 4:
                        ime.replaceAllText(word.keyword);
                        break;
                    case 9:
                        ime.replaceTextWithEdit((CharSequence) word.keyword);
                        if (SogouIME.instance != null && SogouIME.instance.isInComposeMode()) {
                            ime.finishComposing();
                        }
                        break;
                    case 10:
                        // Rank 10 includes every type-1 card from setCandidates. While composing
                        // is active, the word commits through ime.commitCandidate. While inactive,
                        // a paused state shows the permission dialog, and otherwise the keyword
                        // replaces the text.
                        if (!active) {
                            if (paused) {
                                // The runnable is posted on longPressHandler's queue, so the
                                // dialog appears 500 ms later. It calls the static IME instance,
                                // not this view.
                                longPressHandler.postDelayed(new PermissionDialogRunnable(this), 500L);
                            } else {
                                ime.replaceTextWithEdit((CharSequence) word.keyword);
                            }
                        } else {
                            ime.commitCandidate(index, selectedIndex, word.keyword);
                        }
                        break;
                    case 11:
                        // While suspended, rank-11 words open the storage dialog after 500 ms
                        // instead of committing. Otherwise position 2 commits plain text, and
                        // every other position commits through commitResult. Positions 2 and 1
                        // each bump a click counter.
                        if (suspended) {
                            longPressHandler.postDelayed(new StorageDialogRunnable(this), 500L);
                        } else if (word.position == 2) {
                            ime.commitText(word.text, null);
                            InputStatistics.getInstance(context).localCloudCandidateClicked++;
                        } else if (word.position == 1) {
                            InputStatistics.getInstance(context).cloudCandidateClicked++;
                            ime.commitResult(word.text, word.keyword, commitEnabled);
                        } else {
                            ime.commitResult(word.text, word.keyword, commitEnabled);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Draw the input view.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rebuilt on each draw as the last word whose offset is at or before scrollX.
        lastVisibleIndex = -1;
        // This is the baseline that centres the text: half the free height minus the negative top
        // metric. Height 100, text height 38 and top -30 give (100 - 38) / 2 + 30 = 61.
        final float y = ((getViewHeight() - getTextHeight(textPaint)) / 2 -
                textPaint.getFontMetricsInt().top);
        // The pressed word gets a full-height background, drawn before any text so the words stay
        // on top of it.
        if (pressedIndex >= 0 && pressedIndex < bounds.size()) {
            highlightDrawable.getPaint().setColor(highlightColor);
            highlightDrawable.setBounds((int) bounds.get(pressedIndex).left, 0,
                    (int) bounds.get(pressedIndex).right, getViewHeight());
            highlightDrawable.draw(canvas);
        }
        // The marker shows only while active with a special candidate. A committed selectedIndex
        // wins; otherwise highlightIndex is used unless paused, and -1 means no marker.
        int highlight = -1;
        if (active && hasSpecialCandidate) {
            if (selectedIndex >= 0) {
                highlight = selectedIndex;
            } else if (!paused) {
                highlight = highlightIndex;
            }
        }
        textPaint.setUnderlineText(underline);
        textPaint.setTextSkewX(italic ? -0.2f : 0f);
        linePaint.setColor(dividerColor);
        final int divY = (getViewHeight() - rowHeight) / 2;
        final int l = candidates.size();
        float x = 0f;
        for (int i = 0; i < l; i++) {
            final ResponseData word = candidates.get(i);
            // A marked word that is not also pressed gets a 1-pixel line in selectedColor along
            // its top edge.
            if (highlight == i && highlight != pressedIndex) {
                linePaint.setColor(selectedColor);
                final RectF b = bounds.get(i);
                canvas.drawRect(b.left, 0, b.right, 1, linePaint);
            }
            // Each word's own fitted size and bold flag are applied, because textPaint is shared
            // by every word drawn.
            textPaint.setTextSize(word.weight);
            textPaint.setFakeBoldText(word.enabled);
            // With a built-in theme, a word flagged visible draws in the color held in count.
            // Otherwise the committed selection uses highlightTextColor and the rest use
            // textColor.
            if (word.visible &&
                    ThemeManager.getInstance().isBuiltInTheme()) {
                textPaint.setColor(word.count);
            } else {
                if (selectedIndex == i) {
                    textPaint.setColor(highlightTextColor);
                } else {
                    textPaint.setColor(textColor);
                }
            }
            // x starts at the layout offset and then moves one gap right. The text therefore sits
            // inside bounds that onLayout padded with a gap on each side.
            x = offsets.get(i);
            if (x <= scrollX) {
                lastVisibleIndex = i;
            }
            if (i >= 0) {
                x += candidateGap;
            }
            final String word_text = word.keyword;
            canvas.drawText(word_text, x, y, textPaint);
            // Only the first word gets an icon: position 1 draws cloud_icon and position 2 draws
            // cloud_local_icon. The icon sits a quarter gap after the text with its bottom on the
            // baseline. Text ending at x + 80 with gap 20 puts the icon's left edge at x + 85.
            if (i == 0 && word.position == 1) {
                final Drawable icon = context.getResources().getDrawable(R.drawable.cloud_icon);
                icon.setBounds((int) (x + textPaint.measureText(word_text) + candidateGap / 4),
                        (int) y - icon.getIntrinsicHeight(),
                        (int) (x + textPaint.measureText(word_text) + candidateGap / 4 +
                                icon.getIntrinsicWidth()), (int) y);
                icon.draw(canvas);
            }
            if (i == 0 && word.position == 2) {
                final Drawable icon = context.getResources().getDrawable(R.drawable.cloud_local_icon);
                icon.setBounds((int) (x + textPaint.measureText(word_text) + candidateGap / 4),
                        (int) y - icon.getIntrinsicHeight(),
                        (int) (x + textPaint.measureText(word_text) + candidateGap / 4 +
                                icon.getIntrinsicWidth()), (int) y);
                icon.draw(canvas);
            }
            x += textPaint.measureText(word_text) + candidateGap;
            if (i <= l - 1) {
                linePaint.setColor(dividerColor);
                // Dividers sit on each word's right edge. Beside the marked word they run full
                // height; elsewhere they are rowHeight long, starting at divY. A 100 px view with
                // rowHeight 35 draws from 32 to 67.
                if (i == highlight || i + 1 == highlight) {
                    canvas.drawLine(bounds.get(i).right, 0f, bounds.get(i).right, getViewHeight(), linePaint);
                } else {
                    canvas.drawLine(bounds.get(i).right, divY, bounds.get(i).right,
                            divY + rowHeight, linePaint);
                }
            }
            // Extra edge lines close the marker when the strip is pulled past its start, or
            // scrolled beyond content width minus view width. Content 600 in a 400 view gives sdx
            // 200, so the right line appears once scrollX exceeds 200.
            if (i == 0 && highlight == 0 && scrollX < 0) {
                linePaint.setColor(dividerColor);
                canvas.drawLine(bounds.get(i).left, 0f, bounds.get(i).left, getViewHeight(), linePaint);
            } else if (i == l - 1 && highlight == l - 1 && scrollX > 0) {
                final int sdx = Math.max(getContentWidth() - getViewWidth(), 0);
                if (sdx > 0 && scrollX > sdx) {
                    linePaint.setColor(dividerColor);
                    canvas.drawLine(bounds.get(i).right, 0f, bounds.get(i).right, getViewHeight(), linePaint);
                }
            }
        }
    }

    /**
     * Touch screen event.
     *
     * @param event The event.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch outside every word gives -1, which the later ACTION_UP ignores.
                pressedIndex = indexAt(x, y);
                longPressed = false;
                // The handler sets longPressed if the message is still queued after 500 ms. A
                // message still queued from an earlier press is not added twice.
                if (!longPressHandler.hasMessages(1)) {
                    longPressHandler.sendEmptyMessageDelayed(1, 500);
                }
                if (pressedIndex >= 0) {
                    invalidateView();
                }
                break;
            case MotionEvent.ACTION_UP:
                // The pending long-press message is removed first, so a release before 500 ms
                // leaves longPressed false for the commit.
                longPressHandler.removeMessages(1);
                if (pressedIndex >= 0) {
                    commitCandidate(pressedIndex, false);
                    if (pressedIndex >= 0) {
                        selectedIndex = pressedIndex;
                    }
                    // The pressed word becomes both the drawn selection and lastSelectedIndex.
                    // pressedIndex is reset, so the pressed background disappears on redraw.
                    lastSelectedIndex = pressedIndex;
                    pressedIndex = -1;
                    invalidateView();
                }
                // The flag is cleared even when no word was hit, so the next press starts without
                // a leftover long press.
                longPressed = false;
                break;
        }
        // Every event is consumed, including moves and cancels, which change no state here.
        return true;
    }

    /**
     * Select candidate.
     *
     * @param idx Candidate index.
     */
    public void selectCandidate(final int idx) {
        // Indexes at or beyond the laid-out words are ignored. The word's width is the distance to
        // the next offset, or to the content end for the last word.
        if (idx < offsets.size()) {
            final float of = offsets.get(idx);
            final int sw = getViewWidth();
            final float w;
            if (idx < offsets.size() - 1) {
                w = offsets.get(idx + 1) - of;
            } else {
                w = getContentWidth() - of;
            }
            // A word wider than the view is aligned to its left edge. Otherwise the strip scrolls
            // only as far as needed: to the left edge if the word starts before scrollX, or to the
            // right edge if it ends past the view. In a 400 px view at scrollX 0, a word at 350
            // that is 100 wide scrolls to 50.
            if (w > sw) {
                selectedIndex = idx;
                scrollTo((int) of, 0);
            } else {
                selectedIndex = idx;
                if (of < scrollX) {
                    scrollTo((int) of, 0);
                } else if (of + w > scrollX + sw) {
                    scrollTo((int) (of + w - sw), 0);
                }
            }
            invalidateView();
        }
    }

    /**
     * Touch screen event.
     *
     * @param event The event.
     */
    @Override
    public boolean onTouchUp(final MotionEvent event) {
        // On release, this clears a pending long press and the pressed background without
        // committing. The result of the superclass onTouchUp is passed through unchanged.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            longPressHandler.removeMessages(1);
            longPressed = false;
            if (pressedIndex >= 0) {
                pressedIndex = -1;
                invalidateView();
            }
        }
        return super.onTouchUp(event);
    }

    /**
     * When layout changed.
     */
    @Override
    protected void onLayout() {
        super.onLayout();
        // With no words, the offsets, bounds and content size are left as they were.
        if (candidates == null || candidates.size() == 0) {
            return;
        }
        pageWidth = getViewWidth();
        // cloud_icon's width is reserved for a first word at position 1 or 2, even though onDraw
        // draws cloud_local_icon for position 2.
        final Drawable icon = context.getResources().getDrawable(R.drawable.cloud_icon);
        float x = 0f;
        int l = candidates.size();
        for (int i = 0; i < l; i++) {
            final ResponseData word = candidates.get(i);
            final String word_text = word.keyword;
            textPaint.setTextSize(word.weight);
            float w;
            // Each word takes its text width plus a gap on both sides. Text 80 with gap 20 gives
            // 120, and a first word with a 24 px icon adds 20 / 4 + 24 = 29, for 149.
            if (i == 0) {
                if (word.position == 2 || word.position == 1) {
                    w = textPaint.measureText(word_text) + 2 * candidateGap +
                            candidateGap / 4 + icon.getIntrinsicWidth();
                } else {
                    w = textPaint.measureText(word_text) + 2 * candidateGap;
                }
            } else {
                w = textPaint.measureText(word_text) + 2 * candidateGap;
            }
            // Entries are overwritten in place and the vectors only grow. After a shorter list
            // they keep tail entries from the old one, which indexAt's bound by candidate count
            // keeps out of hit tests.
            if (i < offsets.size()) {
                offsets.setElementAt(x, i);
            } else {
                offsets.add(x);
            }
            if (i < bounds.size()) {
                bounds.elementAt(i).set(x, 0, x + w, getViewHeight());
            } else {
                bounds.add(new RectF(x, 0, x + w, getViewHeight()));
            }
            x += w;
        }
        // The content is at least one view wide. Words totalling 300 in a 400 px view give a
        // content width of 400.
        if (x > getViewWidth()) {
            setContentSize((int) x, getViewHeight());
        } else {
            setContentSize(getViewWidth(), getViewHeight());
        }
    }

    /**
     * On detach.
     */
    @Override
    public void onDetach() {
        // Drops the highlight drawable's callback and nulls the field. Nothing in the shown code
        // creates the drawable again.
        if (highlightDrawable != null) {
            highlightDrawable.setCallback(null);
            highlightDrawable = null;
        }

    }
}
