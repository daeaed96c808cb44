package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of candidates on the candidate bar: the candidates of the page shown, side by side, with
 * the arrows to the previous and next page at the right end. A tap on a candidate goes to the
 * candidate listener with the candidate's index among all candidates; a cursor can walk the row.
 */
public class CandidateCursor extends BaseTouchView {
    private CandidateBuilder candidateListener;
    private final ArrayList<CharSequence> shown = new ArrayList<>();
    private final ArrayList<RectF> cells = new ArrayList<>();
    private final RectF previousArrow = new RectF();
    private final RectF nextArrow = new RectF();
    private int firstIndex;
    private boolean hasNext;
    private boolean hasPrevious;
    /**
     * Index in the row of the candidate under the cursor, -1 while the cursor is not shown.
     */
    private int cursorIndex = -1;
    private int pressedIndex = -1;
    private final int minHeight;
    private int candidateHeight;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CandidateCursor(Context context, ViewGroup host) {
        super(context);
        this.minHeight = context.getResources().getDimensionPixelSize(R.dimen.candidate_bar_height);
        this.candidateHeight = minHeight;
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.candidate_text_size));
        cursorPaint.setColor(0xFFBFDBFE);
    }

    public void setCandidateListener(CandidateBuilder listener) {
        this.candidateListener = listener;
    }

    /**
     * Shows count candidates of words from offset on (fewer where the list ends or holds its null
     * end marker).
     */
    public void setCandidates(List<CharSequence> words, int offset, int count, boolean hasNext, boolean hasPrevious) {
        shown.clear();
        for (int i = offset; i < offset + count && i < words.size() && words.get(i) != null; i++) {
            shown.add(words.get(i));
        }
        this.firstIndex = offset;
        this.hasNext = hasNext;
        this.hasPrevious = hasPrevious;
        this.cursorIndex = -1;
        this.pressedIndex = -1;
        layoutCells();
        invalidate();
    }

    public boolean hasCandidates() {
        return !shown.isEmpty();
    }

    public int getCandidateCount() {
        return shown.size();
    }

    public CharSequence getCandidate(int indexInRow) {
        return indexInRow >= 0 && indexInRow < shown.size() ? shown.get(indexInRow) : null;
    }

    /**
     * Bounds of the indexInRow-th candidate in the candidate bar's coordinates.
     */
    public Rect getCandidateBounds(int indexInRow) {
        RectF cell = cells.get(indexInRow);
        return new Rect(left + (int) cell.left, top + (int) cell.top, left + (int) cell.right, top + (int) cell.bottom);
    }

    /**
     * Bounds of the next (or previous) page arrow in the candidate bar's coordinates, empty when
     * there is no such page.
     */
    public Rect getArrowBounds(boolean next) {
        RectF arrow = next ? nextArrow : previousArrow;
        if (next ? !hasNext : !hasPrevious) {
            return new Rect();
        }
        return new Rect(left + (int) arrow.left, top + (int) arrow.top, left + (int) arrow.right, top + (int) arrow.bottom);
    }

    /**
     * The page shown, counting from 0, and the pages known so far.
     */
    public int getCurrentPage() {
        return firstIndex / SogouIME.CANDIDATES_PER_PAGE;
    }

    public int getPageCount() {
        return getCurrentPage() + (hasNext ? 2 : 1);
    }

    /**
     * Takes the cursor off the row.
     */
    public void reset() {
        cursorIndex = -1;
        pressedIndex = -1;
        invalidate();
    }

    public void release() {
        clear();
        recycle();
    }

    /**
     * Moves the cursor to the next candidate of the row, from the last back to the first.
     */
    public void selectNext() {
        if (shown.isEmpty()) {
            return;
        }
        cursorIndex = (cursorIndex + 1) % shown.size();
        invalidate();
    }

    void advance() {
        selectNext();
    }

    public boolean isCursorShown() {
        return cursorIndex >= 0;
    }

    /** The candidate the cursor is on, Integer.MAX_VALUE for none. */
    public int getHighlight() {
        return cursorIndex >= 0 ? cursorIndex : Integer.MAX_VALUE;
    }

    public void setHighlight(int index) {
        cursorIndex = index >= 0 && index < shown.size() ? index : -1;
        invalidate();
    }

    public void clear() {
        shown.clear();
        cells.clear();
        cursorIndex = -1;
        pressedIndex = -1;
        hasNext = false;
        hasPrevious = false;
        invalidate();
    }

    public void refresh() {
        layoutCells();
        invalidate();
    }

    public int getMinHeight() {
        return minHeight;
    }

    public int getCurrentHeight() {
        return candidateHeight;
    }

    public void setCandidateHeight(int height) {
        this.candidateHeight = Math.max(height, minHeight);
        layoutCells();
    }

    @Override
    protected void updateLayout() {
        layoutCells();
    }

    /**
     * Each candidate gets its text's width plus a margin on both sides; the two arrows take a
     * square each at the right end. Where the page is wider than the room before the arrows, every
     * cell and its text are narrowed alike, so the whole page shows.
     */
    private void layoutCells() {
        cells.clear();
        float height = Math.max(getHeight(), 0);
        float arrowWidth = height;
        float end = Math.max(getWidth() - 2 * arrowWidth, 0);
        float margin = textPaint.getTextSize() * 0.6f;
        textPaint.setTextScaleX(1f);
        float[] widths = new float[shown.size()];
        float total = 0;
        for (int i = 0; i < widths.length; i++) {
            widths[i] = textPaint.measureText(shown.get(i), 0, shown.get(i).length()) + 2 * margin;
            total += widths[i];
        }
        float scale = total > end ? end / total : 1f;
        textPaint.setTextScaleX(scale);
        float x = 0;
        for (float width : widths) {
            cells.add(new RectF(x, 0, x + width * scale, height));
            x += width * scale;
        }
        previousArrow.set(end, 0, end + arrowWidth, height);
        nextArrow.set(end + arrowWidth, 0, end + 2 * arrowWidth, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = -(metrics.ascent + metrics.descent) / 2;
        for (int i = 0; i < shown.size() && i < cells.size(); i++) {
            RectF cell = cells.get(i);
            if (cell.width() <= 0) {
                break;
            }
            if (i == cursorIndex || i == pressedIndex) {
                canvas.drawRect(cell, cursorPaint);
            }
            CharSequence word = shown.get(i);
            canvas.drawText(word, 0, word.length(), cell.centerX(), cell.centerY() + baseline, textPaint);
        }
        float scale = textPaint.getTextScaleX();
        textPaint.setTextScaleX(1f);
        textPaint.setAlpha(hasPrevious ? 255 : 80);
        canvas.drawText("‹", previousArrow.centerX(), previousArrow.centerY() + baseline, textPaint);
        textPaint.setAlpha(hasNext ? 255 : 80);
        canvas.drawText("›", nextArrow.centerX(), nextArrow.centerY() + baseline, textPaint);
        textPaint.setAlpha(255);
        textPaint.setTextScaleX(scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedIndex = cellAt(x, y);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                int index = cellAt(x, y);
                boolean same = index >= 0 && index == pressedIndex;
                pressedIndex = -1;
                invalidate();
                SogouIME ime = SogouIME.getSogouIME();
                if (same && candidateListener != null) {
                    candidateListener.onCandidateSelected(firstIndex + index, shown.get(index), (int) x, (int) y, null);
                } else if (ime != null && hasNext && nextArrow.contains(x, y)) {
                    ime.showNextCandidatePage();
                } else if (ime != null && hasPrevious && previousArrow.contains(x, y)) {
                    ime.showPreviousCandidatePage();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pressedIndex = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private int cellAt(float x, float y) {
        for (int i = 0; i < cells.size(); i++) {
            if (cells.get(i).contains(x, y)) {
                return i;
            }
        }
        return -1;
    }
}
