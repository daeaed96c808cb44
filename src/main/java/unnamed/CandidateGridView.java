/*
 * Lays input-method candidates out on a grid of equal-width column units, where each candidate
 * takes as many units as its measured width needs, and handles drawing, touch and scrolling for
 * that grid. In collapsed mode, pages are cut by fillPagesByCount or fillPagesEvenly, drawn into a
 * cached bitmap by renderToBitmap, and shown through pagingHelper. In expanded mode,
 * measureContent and the layout methods fill rowStartX, rowStartY and cellRects, and drawGridItems
 * draws the range inside the visible rect, loading or dropping pages as the user scrolls. Touch
 * handlers map a point to a cell with findCandidateIndexAt and report presses, selections and long
 * presses to the candidate listener, showing preview popups along the way. The per-index caches
 * (flag arrays, measured widths, reduced text sizes) are reset whenever setCandidatesAt accepts a
 * new list.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Layout;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.MoreCandsContainer;
import com.sohu.inputmethod.sogou.xiaomi.MoreCandsSimpleContainer;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;

public class CandidateGridView extends CandidateBaseView {

	/**
	 * Parallel key and value lists read only by findValueForKey for single-line previews. Being
	 * static, they are shared by every instance, and while either is null that lookup returns
	 * null.
	 */
	private static List<CharSequence> mCandidateKeys = null;
	/**
	 * Paired with mCandidateKeys: the value for a key sits at the same index as the key.
	 */
	private static List<CharSequence> mCandidateValues = null;

	/**
	 * Width of one column unit. A candidate spanning n units is drawn n * cellWidth wide, and the
	 * last cell in a row stretches to the right edge instead.
	 */
	private float cellWidth;
	/**
	 * Row height, derived as (innerHeight - (rowCount - 1) * rowSpacing) / (rowCount + 0.5). For
	 * example, innerHeight 300, rowCount 2 and rowSpacing 0 give 300 / 2.5 = 120.
	 */
	private float cellHeight;
	/**
	 * First candidate index that drawGridItems draws in expanded mode. findCandidateIndexAt scans
	 * from here, and drawRows resets it to 0.
	 */
	public int firstVisibleIndex;
	/**
	 * Maps a candidate index to its measured content width in whole pixels, with -1 meaning not
	 * measured yet. Because it is keyed by index, setCandidateList clears it for every new list.
	 */
	private SparseIntArray measuredWidthCache;
	/**
	 * Receives onContentChanged after layout or page changes, and onScrollEdge when a page scroll
	 * hits the top or bottom.
	 */
	private CandidateCallback mHoverCallback;
	/**
	 * Expression drawables keyed by candidate text, so each expression is built only once per
	 * list. setCandidatesAt clears it, and release drops it.
	 */
	private HashMap<CharSequence, Drawable> mExpressionIcons;
	/**
	 * Raw screen y of the last ACTION_DOWN. Subtracting (downY - cell top) from it turns a cell's
	 * top edge into a screen y for placing popups.
	 */
	private int downRawY;
	private int downX;
	private int downY;
	/**
	 * Last candidate index drawn. drawRows sets it to the index after the final drawn cell minus
	 * one, and drawGridItems clamps it to count - 1.
	 */
	public int lastVisibleIndex;
	/**
	 * Maps a candidate index to the shrunken text size measureCandidate settled on. A later draw
	 * of the same index reapplies this size without measuring again.
	 */
	private SparseIntArray reducedTextSizeCache;

	/**
	 * Per-index three-state caches for isNewWord, isLeftDecorated and hasTrailingIcon: -1 means
	 * unknown, 0 false, 1 true. setCandidatesAt sizes them to at least the list size and fills
	 * them with -1.
	 */
	int[] newWordFlags;
	int[] popupFlags;
	int[] trailingIconFlags;

	/**
	 * Skin drawable that replaces the highlight for non-normal cells and for the filler cells
	 * drawn past the last candidate.
	 */
	private Drawable mDefaultIcon;

	/**
	 * Set by markPendingSelection. On the next ACTION_UP the listener consumes, it hides the
	 * highlight once and then clears itself.
	 */
	private boolean mClearHighlightOnUp = false;
	private boolean mSingleLinePressed = false;
	private boolean mLayoutChanged = false;
	/**
	 * When greater than 0, forces this many columns per page in fillPagesByCount and
	 * drawPageCells. 0 lets the column count be computed from candidate widths.
	 */
	private int fixedColumnCount = 0;
	/**
	 * Number of column units in a row. It also caps every span returned by countSpanForCandidate
	 * and countSpanByWidth.
	 */
	private int columnCount = 8;
	private boolean singleLineMode = false;
	/**
	 * Text size from the skin's count style, or -1 when the skin gives none. It is applied only in
	 * single-line mode.
	 */
	private float mCustomTextSize = -1.0F;
	private float defaultTextSize = 0.0F;

	private final int MAX_CAN_DISPLAY = 9;

	private float mScrollOffset = 0.0F;
	/**
	 * Content height from the last measure or appendPage. It is returned by getContentHeight and
	 * used by the bottom-edge pull check in handleFlingTouch.
	 */
	private int contentHeight = 0;

	/**
	 * Current visible scroll window, with mLastVisibleRect holding the previous one. drawGridItems
	 * compares their bottoms to tell whether the user scrolled down, up, or not at all.
	 */
	private Rect mVisibleRect = new Rect();
	private Rect mLastVisibleRect = new Rect();
	/**
	 * One-shot flags armed together by setHighlightStateOnly. Each allows a single statistics
	 * increment in candidate mode 2 and is then disarmed.
	 */
	private boolean mFirstShowStatArmed = false;
	private boolean mSecondShowStatArmed = false;
	/**
	 * Set by resetScrollState so the next drawGridItems pass calls onContentChanged
	 * unconditionally and then clears the flag.
	 */
	private boolean mHighlightFlag = false;
	/**
	 * Highest index isSelectableIndex accepts. It is set by computeLastSelectableIndex or
	 * relayoutCandidates.
	 */
	public int lastSelectableIndex = 0;
	/**
	 * One-based markers (candidate index + 1) for the single new-word candidate that gets the
	 * check or focus icon. 0 means none is chosen yet, and each drawRows or drawPageCells pass
	 * resets both to 0.
	 */
	private int firstHighlightedIndex = 0;
	private int lastHighlightedIndex = 0;
	/**
	 * Snapshot of the list's non-null candidate texts. isCandidateListChanged compares an incoming
	 * list against it.
	 */
	private ArrayList<CharSequence> mCandidates = null;
	/**
	 * rowStartX and rowStartY hold, at index i, the top-left where candidate i is placed. Each
	 * layout step also writes the entry at i + 1, so a laid-out range of count candidates ends
	 * with an entry describing where the next one would go.
	 */
	private FloatList rowStartX;
	private FloatList rowStartY;
	/**
	 * Rows per page or visible window. isScrollNeeded forces it to at least 1 before paginating.
	 */
	private int rowCount;
	/**
	 * Receives what0, 1 or 2 when a flag lookup falls outside its flag array. hasMessages keeps at
	 * most one of each pending.
	 */
	private final Handler mHandler;

	/**
	 * Builds the paints, popups and empty layout lists. Sizes that depend on the skin or the view
	 * bounds stay unset until applyStyle and measureContent run.
	 */
	public CandidateGridView(final Context context, final View view) {
		super(context, view);

		final Resources res = context.getResources();
		normalTextColor = SkinDrawableFilter.filterColor(res.getColor(2131558423));

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		// Font metrics are cached because the baseline maths in the draw methods reads textMetrics
		// top and bottom; applyStyle refreshes them after changing the size.
		textMetrics = textPaint.getFontMetricsInt();

		countPaint = new Paint();
		countPaint.setAntiAlias(true);
		countPaint.setColor(res.getColor(2131558460));

		setLayoutEnabled(false);

		cellRects = new ArrayList<RectF>();
		rowStartX = new FloatList();
		rowStartY = new FloatList();
		mCandidates = new ArrayList<CharSequence>();

		// Spacing and base text size scale with screen width. For example, a 1080 px screen gives
		// hSpacing 24.84 and textSizeBase 81.
		final int screenWidth = Environment.getScreenWidth();

		hSpacing = screenWidth * 0.023F;
		textSizeBase = screenWidth * 0.075F;
		textAlign = Layout.Alignment.ALIGN_CENTER;

		rowCount = 1;
		pageStep = 1;

		// All three popups anchor to hostView, so it must be set by the superclass constructor
		// before this line.
		candidatePopup = new CandidatePopup(context, hostView, 0);
		previewPopup = new CandidatePreviewPopup(context, hostView);
		imagePreview = new ImagePreviewPopup(context, hostView);

		needsLayout = false;
		needsRedraw = false;

		firstHighlightedIndex = 0;
		lastHighlightedIndex = 0;
		mVisibleRect.set(0, 0, 0, 0);

		this.mHandler = new ArraySizeHandler(this);
	}

	/**
	 * Returns null for a null or empty candidate, which callers treat as nothing to draw. In
	 * candidate mode 0 outside single-line mode, a candidate starting with '-' is replaced by a
	 * string resource; all others pass through unchanged.
	 */
	public CharSequence replaceLeadingDash(CharSequence candidate) {
		if (candidate == null || candidate.length() <= 0) {
			return null;
		} else if (candidateMode == 0 && !singleLineMode && candidate.charAt(0) == '-') {
			return this.context.getString(2131230829);
		} else {
			return candidate;
		}
	}

	/**
	 * Returns the value stored at keyIndex only when keyIndex is within the shorter of the two
	 * lists and the stored key equals the given one. For example, with 5 keys and 3 values,
	 * keyIndex 4 yields null.
	 */
	public CharSequence findValueForKey(final int keyIndex,
			final CharSequence key) {
		if (mCandidateValues == null || mCandidateKeys == null) {
			return null;
		} else {
			final int count = Math.min(mCandidateKeys.size(),
					mCandidateValues.size());
			return keyIndex < 0 || keyIndex >= count
					|| !mCandidateKeys.get(keyIndex).equals(key) ? null
					: mCandidateValues.get(keyIndex);
		}
	}

	/**
	 * Clears the expanded-mode layout arrays and the new-word markers. Layout methods then start
	 * from empty lists, so a seed entry, like the one relayoutCandidates adds, is needed before
	 * they read a start position.
	 */
	public void clearLayoutCache() {
		if (this.rowStartX != null) {
			this.rowStartX.clear();
		}
		if (this.rowStartY != null) {
			this.rowStartY.clear();
		}
		if (this.cellRects != null) {
			this.cellRects.clear();
		}
		this.firstHighlightedIndex = 0;
		this.lastHighlightedIndex = 0;
	}

	/**
	 * Drops drawables, the icon cache and the flag arrays. Until setCandidatesAt reallocates the
	 * arrays, flag lookups recompute every time and post handler messages.
	 */
	@Override
	public void release() {
		highlightDrawable = null;
		mDefaultIcon = null;
		cellBackground = null;
		setBackground((Drawable) null);
		if (mExpressionIcons != null) {
			mExpressionIcons.clear();
			mExpressionIcons = null;
		}
		newWordFlags = null;
		popupFlags = null;
		trailingIconFlags = null;
		// cleanup() comes last, after this class's own references and layout lists are cleared.
		candidatePopup.reset();
		if (rowStartX != null) {
			rowStartX.clear();
		}
		if (rowStartY != null) {
			rowStartY.clear();
		}
		firstHighlightedIndex = 0;
		lastHighlightedIndex = 0;
		cleanup();
	}

	/**
	 * Only a real, non-zero size change in collapsed mode redoes pagination. Expanded mode relies
	 * on measureContent instead.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (!expanded && (oldw != w || oldh != h) && w > 0 && h > 0 && pagingHelper != null) {
			pagingHelper.resize(w, h);
			innerWidth = getViewWidth() - getLeftBound() - getRightBound();
			innerHeight = getViewHeight() - getTopBound() - getBottomBound();
			textSizeBase = textPaint.getTextSize();
			// lastFilledPage = -1 and resetPages discard the old page cut, so isScrollNeeded
			// refills pages for the new size starting at currentPage.
			if (candidates != null && !candidates.isEmpty()) {
				lastFilledPage = -1;
				candidates.resetPages();
				isScrollNeeded(currentPage);
				mLayoutChanged = true;
				invalidateContent();
				if (mHoverCallback != null) {
					mHoverCallback.onContentChanged();
				}
			}
		}
	}

	/**
	 * Counts how many candidates sit on the first rowCount rows by walking rowStartY and counting
	 * y changes. For example, with rowCount 2 and y values [0,0,0,50,50,100], the walk stops at i
	 * = 5 and steps back to 4, the last index on row 2.
	 */
	private void computeLastSelectableIndex() {
		int i = 1;
		if (candidates == null || fixedColumnCount <= 0 || this.rowCount <= 0 || rowStartY.size() <= 1) {
			lastSelectableIndex = 0;
		}
		int rows = this.rowCount;
		// The loop continues while the next entry stays on the same row, or while another row
		// change still fits within the remaining rows; it stops on the row change that exceeds
		// them.
		for (; i < rowStartY.size() && ((int) rowStartY.get(i - 1) == (int) rowStartY.get(i) || --rows > 0); i++) {
		}
		i--;
		lastSelectableIndex = i;
	}

	/**
	 * A negative index is never selectable; the upper limit comes from the last layout pass.
	 */
	public boolean isSelectableIndex(int index) {
		return index >= 0 && index <= lastSelectableIndex;
	}

	/**
	 * Expanded-mode measure. It derives the cell size from the inner area, lays out any candidates
	 * not yet placed into rowStartX, rowStartY and cellRects, and reports the content size from
	 * the y after the last candidate.
	 */
	@Override
	protected void measureContent() {
		int spanCount = 0;
		int width = getViewWidth();
		int height = getViewHeight();
		// A zero-sized view skips everything, including the contentHeight update at the end.
		if (width != 0 && height != 0) {
			if (width != 0 && innerWidth != width) {
				innerWidth = width - paddingLeft - paddingRight;
			}
			if (height != 0 && innerHeight != height) {
				innerHeight = height - paddingTop - paddingBottom;
				viewContentHeight = innerHeight;
			}
			// With innerWidth 1000, columnCount 8 and colSpacing 0, each unit is 125 px wide.
			cellWidth = (innerWidth - (this.columnCount - 1) * colSpacing) / this.columnCount;
			cellHeight = (float) ((innerHeight - (rowCount - 1) * rowSpacing) / (rowCount + 0.5));
			// Resizes the paging bitmap only when none is cached yet.
			if (pagingHelper != null && pagingHelper.getCachedBitmap(true) == null) {
				pagingHelper.resize(width, height);
			}
			if (candidates != null) {
				int count = candidates.size();
				int visibleCount = candidates.visibleCount;
				int pendingCount = candidates.getPendingCount();
				// The default size is reported when nothing is laid out, or when pages are pending
				// and the layout trails the list by more than two visible pages. This keeps the
				// view from measuring a half-built layout.
				if (count == 0 || rowStartX.size() == 0 || pendingCount > 0 && rowStartX.size() < count - visibleCount * 2) {
					setContentSize(defaultWidth, defaultHeight);
					contentHeight = defaultHeight;
					return;
				}
				// rowStartY already has an entry past the last candidate, so every candidate is
				// placed and only the size and selectable range are refreshed.
				if (rowStartY.size() > count) {
					setContentSize(getMeasuredContentWidth(), getMeasuredContentHeight());
					computeLastSelectableIndex();
					return;
				}
				float x = paddingLeft;
				float y = paddingTop;
				int cols = this.columnCount;
				int start;
				// While pages are pending, only the newest visibleCount candidates need placing.
				// Layout resumes from the stored start of the first of them.
				if (count >= visibleCount && pendingCount > 0) {
					start = count - visibleCount;
				} else {
					start = 0;
				}
				if (rowStartX.size() > start) {
					x = rowStartX.get(start);
				}
				if (rowStartY.size() > start) {
					y = rowStartY.get(start);
				}
				// Recovers how many units the previous candidate used: the x gap when it shares a
				// row, or the remaining width to the edge when it ended a row. For example, prevX
				// 0, x 125 and cellWidth 125 give 1.
				if (start > 0) {
					float prevY = rowStartY.get(start - 1);
					float prevX = rowStartX.get(start - 1);
					spanCount = (int) ((y == prevY ? x - prevX : innerWidth - prevX - colSpacing) / (int) cellWidth);
				}
				// The single-cell continuation applies when the previous candidate took one unit
				// and the engine reports a pinyin input type. Even column counts above 2 use the
				// three-size layout, and anything else uses greedy spans.
				if (spanCount == 1 && IMEInterface.isPinyinIME(SogouIME.instance.getCurrentImeType())) {
					layoutSingleCells(start, count, cols, (int) (x / cellWidth), x, y, cellWidth);
				} else if (cols > 2 && cols % 2 == 0) {
					layoutRowsEvenSpan(cols, start, x, y);
				} else {
					layoutRowsBySpan(cols, start, x, y);
				}
				// The entry after the last laid-out candidate marks the content end. If it shares
				// a y with the last candidate, that row is still open, so one row height plus
				// spacing is added to cover it.
				int laidOut = layoutProbableCandidates(count);
				float bottom = rowStartY.get(laidOut);
				if ((int) bottom == (int) rowStartY.get(laidOut - 1)) {
					bottom = bottom + cellHeight + rowSpacing;
				}
				// Content is never shorter than the view, so a short list still fills it.
				if (bottom < height) {
					bottom = height;
				}
				// In wrap-height mode the height follows maxRowsShown, which grows to at least the
				// candidate count, rather than the end position.
				if (wrapHeight) {
					maxRowsShown = maxRowsShown > count ? maxRowsShown : count;
					setContentSize(width, (int) (cellHeight * maxRowsShown + rowSpacing * (maxRowsShown - 1)) + getTopBound() + getBottomBound());
				} else {
					setContentSize(width, (int) bottom);
				}
			} else if (wrapHeight && expanded && candidates != null) {
				int count = candidates.size();
				maxRowsShown = maxRowsShown > count ? maxRowsShown : count;
				setContentSize(width, (int) (cellHeight * maxRowsShown + rowSpacing * (maxRowsShown - 1)) + getTopBound() + getBottomBound());
			} else {
				setContentSize(width, height);
			}
			// contentHeight mirrors whatever size was reported above, for getContentHeight and
			// scroll limits.
			contentHeight = getMeasuredContentHeight();
		}
	}

	// Lays out the candidates the engine is expected to deliver beyond the current count.
	private int layoutProbableCandidates(int count) {
		// Pre-places cells only when on-demand layout is on, the list is incomplete and the height
		// isn't wrapped. probableNum is the engine's estimate of the final count, capped at
		// MAX_CANDIDATEWORD_SIZE.
		if (layoutOnDemand && candidates != null && !candidates.isComplete() && !wrapHeight) {
			int probableNum = IMEInterface.getInstance(this.context).getCandidateProbableNumNative();
			if (probableNum > Environment.MAX_CANDIDATEWORD_SIZE) {
				probableNum = Environment.MAX_CANDIDATEWORD_SIZE;
			}
			// Skips the step when the list already reaches the estimate or the arrays already
			// extend past it.
			if (count < probableNum && rowStartY.size() <= probableNum) {
				float x = getLeftBound();
				float y = getTopBound();
				int spanCount = 0;
				int cols = this.columnCount;
				if (rowStartX.size() > count) {
					x = rowStartX.get(count);
				}
				if (rowStartY.size() > count) {
					y = rowStartY.get(count);
				}
				if (count > 0) {
					float prevY = rowStartY.get(count - 1);
					float prevX = rowStartX.get(count - 1);
					spanCount = (int) ((y == prevY ? x - prevX : innerWidth - prevX - colSpacing) / (int) cellWidth);
				}
				// Placeholder cells are only added after a one-unit candidate, each one unit wide.
				// The returned count then reflects them so measureContent reads the end position
				// past the placeholders.
				if (spanCount == 1) {
					layoutSingleCells(count, probableNum, cols, (int) (x / cellWidth), x, y, cellWidth);
					count = probableNum;
				}
			}
		}
		return count;
	}

	/**
	 * Places indices index through end - 1 as one-unit cells. usedSpan is the column the run
	 * starts in, so a row closes after cols cells: with cols 8 from column 0, cells at columns 0
	 * to 6 advance x and the eighth wraps to the next row.
	 */
	private void layoutSingleCells(int index, int end, int cols, int usedSpan, float x, float y, float width) {
		for (; index < end; index++) {
			if (1 < cols - usedSpan) {
				usedSpan++;
				if (cellRects.size() > index) {
					cellRects.get(index).set(x, y, x + width, cellHeight + y);
				} else {
					cellRects.add(new RectF());
					cellRects.get(index).set(x, y, x + width, cellHeight + y);
				}
				// After each cell, the next candidate's start is written at index + 1, updating an
				// existing entry or appending one. Either way the arrays stay one entry ahead of
				// the last placed cell.
				x = colSpacing + width + x;
				if (rowStartX.size() > index + 1) {
					rowStartX.set(x, index + 1);
				} else {
					rowStartX.add(x);
				}
				if (rowStartY.size() > index + 1) {
					rowStartY.set(y, index + 1);
				} else {
					rowStartY.add(y);
				}
			} else {
				if (cellRects.size() > index) {
					cellRects.get(index).set(x, y, x + width, cellHeight + y);
				} else {
					cellRects.add(new RectF());
					cellRects.get(index).set(x, y, x + width, cellHeight + y);
				}
				// Wrapping sends x back to the left bound and moves y down by one row height plus
				// spacing.
				x = getLeftBound();
				y = cellHeight + rowSpacing + y;
				if (rowStartX.size() > index + 1) {
					rowStartX.set(x, index + 1);
				} else {
					rowStartX.add(x);
				}
				if (rowStartY.size() > index + 1) {
					rowStartY.set(y, index + 1);
				} else {
					rowStartY.add(y);
				}
				usedSpan = 0;
			}
		}
	}

	/**
	 * Greedy span layout: each candidate takes the units its width needs, looking one candidate
	 * ahead. If the next one would not fit, the current cell stretches to the row end. For
	 * example, with cols 4 and spans 2,1,2: index 0 takes 2 units, index 1 sees the next needs 2
	 * with only 1 left and stretches, and index 2 starts a new row.
	 */
	public void layoutRowsBySpan(int cols, int index, float x, float y) {
		// Caches the lookahead span so the next iteration can reuse it; -1 means it must be
		// measured.
		int nextSpan = -1;
		int span = 0;
		int usedSpan = 0;
		int count = candidates.size();
		for (; index < count; index++) {
			CharSequence candidate = candidates.getCandidate(index);
			// A null candidate writes no position, so the next candidate resumes at the same x and
			// y.
			if (candidate != null) {
				if (nextSpan == -1) {
					span = countSpanForCandidate(candidate, cellWidth, index);
				} else if (nextSpan > 0) {
					span = nextSpan;
				}
				float width = cellWidth * span;
				if (span < cols - usedSpan && index < count - 1) {
					CharSequence next = candidates.getCandidate(index + 1);
					if (next == null) {
						nextSpan = -1;
					} else {
						nextSpan = countSpanForCandidate(next, cellWidth, index);
						// Current cell plus next cell would pass cols, so this cell absorbs the
						// rest of the row: its width runs to innerWidth - colSpacing instead of
						// span units.
						if (usedSpan + span + nextSpan > cols) {
							float restWidth = innerWidth - colSpacing - x;
							if (cellRects.size() > index) {
								cellRects.get(index).set(x, y, restWidth + x, cellHeight + y);
							} else {
								cellRects.add(new RectF());
								cellRects.get(index).set(x, y, restWidth + x, cellHeight + y);
							}
							x = getLeftBound();
							y += cellHeight + rowSpacing;
							usedSpan = 0;
							if (rowStartX.size() > index + 1) {
								rowStartX.set(x, index + 1);
							} else {
								rowStartX.add(x);
							}
							if (rowStartY.size() > index + 1) {
								rowStartY.set(y, index + 1);
							} else {
								rowStartY.add(y);
							}
						} else {
							usedSpan += span;
							if (cellRects.size() > index) {
								cellRects.get(index).set(x, y, x + width, cellHeight + y);
							} else {
								cellRects.add(new RectF());
								cellRects.get(index).set(x, y, x + width, cellHeight + y);
							}
							x = colSpacing + width + x;
							if (rowStartX.size() > index + 1) {
								rowStartX.set(x, index + 1);
							} else {
								rowStartX.add(x);
							}
							if (rowStartY.size() > index + 1) {
								rowStartY.set(y, index + 1);
							} else {
								rowStartY.add(y);
							}
						}
					}
				} else if (index == count - 1) {
					// The last candidate stays on an open row when it leaves units free, and
					// closes the row when it uses the rest.
					if (span < cols - usedSpan) {
						usedSpan += span;
						if (cellRects.size() > index) {
							cellRects.get(index).set(x, y, x + width, cellHeight + y);
						} else {
							cellRects.add(new RectF());
							cellRects.get(index).set(x, y, x + width, cellHeight + y);
						}
						x = colSpacing + width + x;
						if (rowStartX.size() > index + 1) {
							rowStartX.set(x, index + 1);
						} else {
							rowStartX.add(x);
						}
						if (rowStartY.size() > index + 1) {
							rowStartY.set(y, index + 1);
						} else {
							rowStartY.add(y);
						}
						nextSpan = -1;
					} else {
						if (cellRects.size() > index) {
							cellRects.get(index).set(x, y, x + width, cellHeight + y);
						} else {
							cellRects.add(new RectF());
							cellRects.get(index).set(x, y, x + width, cellHeight + y);
						}
						x = getLeftBound();
						y += cellHeight + rowSpacing;
						usedSpan = 0;
						if (rowStartX.size() > index + 1) {
							rowStartX.set(x, index + 1);
						} else {
							rowStartX.add(x);
						}
						if (rowStartY.size() > index + 1) {
							rowStartY.set(y, index + 1);
						} else {
							rowStartY.add(y);
						}
						nextSpan = -1;
					}
				} else if (span >= cols - usedSpan) {
					if (cellRects.size() > index) {
						cellRects.get(index).set(x, y, x + width, cellHeight + y);
					} else {
						cellRects.add(new RectF());
						cellRects.get(index).set(x, y, x + width, cellHeight + y);
					}
					x = getLeftBound();
					y += cellHeight + rowSpacing;
					usedSpan = 0;
					if (rowStartX.size() > index + 1) {
						rowStartX.set(x, index + 1);
					} else {
						rowStartX.add(x);
					}
					if (rowStartY.size() > index + 1) {
						rowStartY.set(y, index + 1);
					} else {
						rowStartY.add(y);
					}
					nextSpan = -1;
				} else {
					nextSpan = -1;
				}
			}
		}
	}

	/**
	 * Layout for even column counts, where every span is rounded to one of three sizes: 1, half a
	 * row, or a full row. pending buffers the rounded spans of up to cols upcoming candidates so a
	 * row can be decided before any cell in it is placed.
	 */
	public void layoutRowsEvenSpan(int cols, int index, float x, float y) {
		int count = candidates.size();
		// For cols 8 the allowed spans are 1, 4 and 8.
		int[] spans = {1, cols / 2, cols};
		int[] pending = new int[cols];
		for (int k = 0; k < pending.length; k++) {
			pending[k] = -1;
		}
		// Resuming in the middle of a row: index steps back to the row's first candidate so the
		// row is rebuilt whole. A previous cell wider than one unit is re-queued as a half, while
		// single cells sharing this row's y are re-queued as ones.
		if (index > 0 && x > getLeftBound()) {
			if ((int) ((rowStartX.get(index) - rowStartX.get(index - 1)) / cellWidth) > spans[0]) {
				pending[0] = spans[1];
				index--;
			} else {
				int slot = 0;
				for (int k = index - 1; k > 0; k--) {
					if (rowStartY.get(k) == y) {
						index--;
						pending[slot] = spans[0];
						if (++slot > cols) {
							break;
						}
					}
				}
			}
			// The rebuilt row restarts at the stored start of its first candidate.
			x = rowStartX.get(index);
			y = rowStartY.get(index);
		}
		while (index < count) {
			for (int k = 0; k < pending.length; k++) {
				if (pending[k] < 0) {
					// Only empty slots (-1) are measured. A span strictly between 1 and half
					// rounds up to half, and above half rounds up to full; for cols 8 a 3-unit
					// candidate becomes 4 and a 5-unit one becomes 8.
					CharSequence candidate = candidates.getCandidate(index + k);
					if (candidate == null) {
						pending[k] = -1;
					} else {
						int span = countSpanForCandidate(candidate, cellWidth, index + k);
						if (span > spans[0] && span < spans[1]) {
							span = spans[1];
						} else if (span > spans[1]) {
							span = spans[2];
						}
						pending[k] = span;
					}
				}
			}
			int used = 0;
			for (int k = 0; k < pending.length; k++) {
				int span = pending[k];
				if (span >= 0) {
					if (span == spans[0]) {
						// A run of single cells is committed only once cols of them are buffered,
						// filling a row and wrapping. A shorter run is committed only when it
						// reaches the list's last candidate, leaving the row open.
						if (used + span >= cols) {
							if (k == cols - 1) {
								for (int m = 0; m <= k; m++) {
									float w = pending[m] * cellWidth;
									pending[m] = -1;
									if (cellRects.size() > index + m) {
										cellRects.get(index + m).set(x, y, x + w, cellHeight + y);
									} else {
										cellRects.add(new RectF());
										cellRects.get(index + m).set(x, y, x + w, cellHeight + y);
									}
									if (m != k) {
										x = colSpacing + w + x;
									} else {
										x = getLeftBound();
										y = cellHeight + rowSpacing + y;
									}
									if (rowStartX.size() > index + m + 1) {
										rowStartX.set(x, index + m + 1);
									} else {
										rowStartX.add(x);
									}
									if (rowStartY.size() > index + m + 1) {
										rowStartY.set(y, index + m + 1);
									} else {
										rowStartY.add(y);
									}
								}
								index += cols;
								break;
							}
						} else {
							used += span;
							if (index + k == count - 1) {
								for (int m = 0; m <= k; m++) {
									float w = pending[m] * cellWidth;
									if (cellRects.size() > index + m) {
										cellRects.get(index + m).set(x, y, x + w, cellHeight + y);
									} else {
										cellRects.add(new RectF());
										cellRects.get(index + m).set(x, y, x + w, cellHeight + y);
									}
									x += colSpacing + w;
									if (rowStartX.size() > index + m + 1) {
										rowStartX.set(x, index + m + 1);
									} else {
										rowStartX.add(x);
									}
									if (rowStartY.size() > index + m + 1) {
										rowStartY.set(y, index + m + 1);
									} else {
										rowStartY.add(y);
									}
								}
								index += k + 1;
								break;
							}
						}
					} else if (span == spans[1]) {
						// A half-size candidate after buffered cells turns the cells before it
						// into halves. Exactly two halves are then placed to make a full row, and
						// the buffer shifts left by two. For example, pending [1,4] with cols 8
						// becomes two 4-unit cells.
						if (k != 0) {
							for (int m = 0; m < k; m++) {
								pending[m] = span;
							}
							for (int m = 0; m <= 1; m++) {
								float w = pending[m] * cellWidth;
								if (cellRects.size() > index + m) {
									cellRects.get(index + m).set(x, y, x + w, cellHeight + y);
								} else {
									cellRects.add(new RectF());
									cellRects.get(index + m).set(x, y, x + w, cellHeight + y);
								}
								if (m != 1) {
									x = colSpacing + w + x;
								} else {
									x = getLeftBound();
									y = cellHeight + rowSpacing + y;
								}
								if (rowStartX.size() > index + m + 1) {
									rowStartX.set(x, index + m + 1);
								} else {
									rowStartX.add(x);
								}
								if (rowStartY.size() > index + m + 1) {
									rowStartY.set(y, index + m + 1);
								} else {
									rowStartY.add(y);
								}
							}
							index += 2;
							for (int m = 0; m < cols - 2; m++) {
								pending[m] = pending[m + 2];
							}
							pending[cols - 2] = -1;
							pending[cols - 1] = -1;
							break;
						}
						// A half-size last candidate at the head of the buffer is placed alone on
						// an open row.
						if (index == count - 1) {
							float w = span * cellWidth;
							if (cellRects.size() > index) {
								cellRects.get(index).set(x, y, x + w, cellHeight + y);
							} else {
								cellRects.add(new RectF());
								cellRects.get(index).set(x, y, x + w, cellHeight + y);
							}
							x += colSpacing + w;
							if (rowStartX.size() > index + 1) {
								rowStartX.set(x, index + 1);
							} else {
								rowStartX.add(x);
							}
							if (rowStartY.size() > index + 1) {
								rowStartY.set(y, index + 1);
							} else {
								rowStartY.add(y);
							}
							index++;
							break;
						}
						// Widens the following slot to at least half, so the next pass of this
						// loop pairs the two into one row.
						if (pending[1] < span) {
							pending[1] = span;
						}
					} else if (span == spans[2]) {
						// A full-row candidate at the head of the buffer gets its own row. Further
						// back in the buffer, the cells before it are re-queued as halves, or as a
						// full row when exactly one precedes it, and the loop restarts to place
						// them first.
						if (k % 2 == 0) {
							if (k == 0) {
								float w = span * cellWidth;
								if (cellRects.size() > index) {
									cellRects.get(index).set(x, y, w + x, cellHeight + y);
								} else {
									cellRects.add(new RectF());
									cellRects.get(index).set(x, y, w + x, cellHeight + y);
								}
								x = getLeftBound();
								y += cellHeight + rowSpacing;
								if (rowStartX.size() > index + 1) {
									rowStartX.set(x, index + 1);
								} else {
									rowStartX.add(x);
								}
								if (rowStartY.size() > index + 1) {
									rowStartY.set(y, index + 1);
								} else {
									rowStartY.add(y);
								}
								index++;
								for (int m = 0; m < cols - 1; m++) {
									pending[m] = pending[m + 1];
								}
								pending[cols - 1] = -1;
								break;
							}
							for (int m = 0; m < k; m++) {
								pending[m] = spans[1];
							}
							break;
						}
						if (k == 1) {
							pending[0] = span;
							break;
						}
						pending[k - 1] = spans[2];
						for (int m = 0; m < k - 1; m++) {
							pending[m] = spans[1];
						}
						break;
					}
				}
			}
		}
	}

	public void setCallback(final CandidateCallback callback) {
		this.mHoverCallback = callback;
	}

	/**
	 * Applies a skin entry: colours, text sizes, icon sizes and popup styles. It recomputes cell
	 * sizes, then refreshes the inner bounds and requests a fresh layout. A null skinConfig
	 * changes nothing.
	 */
	@Override
	public void applyStyle(final SkinEntry theme,
			final SkinEntry skinConfig) {
		if (skinConfig != null) {
			colSpacing = 0;
			setBackground(SkinDrawableFilter.filterDrawable(skinConfig
					.getBackground()));
			final TextStyle normal = skinConfig.getNormalStyle();
			final TextStyle highlight = skinConfig.getHighlightStyle();
			final int normalSize = ThemeLayoutManager.scaleValue(normal.size);
			defaultTextSize = normalSize;

			final TextStyle index = skinConfig.getCountStyle();
			mCustomTextSize = -1.0F;
			if (index != null) {
				mCustomTextSize = ThemeLayoutManager.scaleValue(index.size);
			}

			// Single-line mode uses the count-style size when the skin gives one; every other mode
			// uses the normal size.
			textPaint.setTextSize(singleLineMode ? (mCustomTextSize != -1.0F ? mCustomTextSize
					: defaultTextSize) : defaultTextSize);
			if (Environment.USE_TYPE_FACE) {
				textPaint.setTypeface(normal.typeface);
			}
			textMetrics = textPaint.getFontMetricsInt();
			// Width of "..." at the new size, used when text has to be shortened.
			ellipsisWidth = textPaint.measureText("...", 0, "...".length());

			// Count text is 40% of the normal size, e.g. normal 50 gives 20. countPadding is 0
			// whenever counts are hidden.
			final float countSize = normalSize * 0.4F;
			countPaint.setTextSize(countSize);
			countMetrics = countPaint.getFontMetricsInt();
			countPadding = !showCount ? 0.0F : countSize;

			normalTextColor = SkinDrawableFilter.filterColor(normal.color);
			// With no highlight style, highlighted text keeps the normal colour.
			if (highlight == null) {
				highlightTextColor = SkinDrawableFilter.filterColor(normal.color);
			} else {
				highlightTextColor = SkinDrawableFilter.filterColor(highlight.color);
			}

			// These cell sizes use innerWidth and innerHeight as they stood before this call; the
			// bounds are recomputed near the end of the method and refreshLayout follows.
			if (fixedColumnCount > 0) {
				cellWidth = (innerWidth - (fixedColumnCount - 1)
						* colSpacing)
						/ fixedColumnCount;
			}

			if (rowCount > 0) {
				cellHeight = (float) ((innerHeight - (rowCount - 1) * rowSpacing)
						/ (rowCount + 0.5));
			}

			highlightDrawable = skinConfig.getHighlightDrawable();

			mDefaultIcon = SkinDrawableFilter.copyDrawable(skinConfig
					.getDefaultIcon());

			popupTimings = skinConfig.getPopupStyle();
			popupSkin = skinConfig.getPopupStyle();
			previewPopup.applyStyle(skinConfig.getPopupStyle());
			// Preview popups scale by preferredWidth / screenWidth, e.g. 720 / 1080 ≈ 0.67, or by
			// 1 when no preferred width is set.
			final int screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
			final int preferredWidth = SogouIME.instance.getPreferredWidth();
			final float scale = preferredWidth <= 0 ? 1.0F : (float) preferredWidth
					/ screenWidth;
			previewPopup.applyScaledStyle(skinConfig.getPopupStyle(),
					skinConfig.getScaleMode(), scale);

			// The badge is loaded from the THEME entry first and then from theme. When theme is
			// non-null, the second call replaces the icon, but the width and height stay from the
			// first call if theme has no icon.
			loadBadgeIcon(SkinManager.getInstance(this.context)
					.getSkinEntry(ThemeKeys.THEME));

			loadSeparatorIcon(theme);

			loadDecorationIcons(theme);

			loadBadgeIcon(theme);

			loadTrailingIcon(theme);

			innerWidth = getViewWidth() - getLeftBound() - getRightBound();
			innerHeight = getViewHeight() - getTopBound() - getBottomBound();

			invalidateView();

			refreshLayout();
		}
	}

	/**
	 * A null list is ignored. Otherwise it keeps the new list, snapshots its non-null texts, and
	 * clears the index-keyed caches. lastFilledPage = -1 forces the next isScrollNeeded to
	 * paginate again.
	 */
	private void setCandidateList(final CandidateList candidateList) {
		if (candidateList != null) {
			candidates = candidateList;
			mCandidates.clear();
			for (int i = 0, count = candidates.size(); i < count; i++) {
				final CharSequence candidateText = candidates.getCandidate(i);
				if (candidateText != null) {
					mCandidates.add(candidateText);
				}
			}
			if (measuredWidthCache == null) {
				measuredWidthCache = new SparseIntArray();
			} else {
				measuredWidthCache.clear();
			}
			if (reducedTextSizeCache == null) {
				reducedTextSizeCache = new SparseIntArray();
			} else {
				reducedTextSizeCache.clear();
			}
			lastFilledPage = -1;
			selectionTracker.reset();
		}
	}

	/**
	 * Resets touch and selection state for a fresh list and returns to page 0. In collapsed mode
	 * it paginates page 0 immediately; mLayoutChanged becomes true only when that reports false,
	 * which happens when there is no inner area.
	 */
	private void setSelectionState(final int selection, final boolean visible) {
		if (candidates != null) {
			touchedIndex = -1;
			selectedIndex = selection;
			selectionActive = false;
			highlightVisible = visible;
			if (singleLineMode) {
				highlightVisible = false;
			}
			if (!expanded) {
				mLayoutChanged = !isScrollNeeded(0);
			}
			currentPage = 0;
		}
	}

	/**
	 * Moves to a page and keeps the selection inside it. For example, a page ending at 12 with
	 * selection 15 gives selection 11, and a negative result becomes 0. Single-line mode never
	 * shows the highlight.
	 */
	@Override
	protected void applySelection(final int page, final int selection,
			final boolean visible) {
		if (candidates == null) {
			return;
		}
		touchedIndex = -1;
		selectedIndex = selection;
		selectionActive = false;
		highlightVisible = visible;
		if (singleLineMode) {
			highlightVisible = false;
		}
		if (!expanded) {
			mLayoutChanged = !isScrollNeeded(page);
		}
		int pageEnd = candidates.getPageEnd(page);
		if (pageEnd <= selection) {
			pageEnd--;
			selectedIndex = pageEnd;
		}
		if (selectedIndex < 0) {
			selectedIndex = 0;
		}
		currentPage = page;
		invalidateContent();
		if (mHoverCallback != null) {
			mHoverCallback.onContentChanged();
		}
	}

	/**
	 * Marks a pressed cell without moving the keyboard selection.
	 */
	public void setPressedIndex(final int index) {
		selectionActive = true;
		touchedIndex = index;
		invalidateContent();
		highlightVisible = true;
	}

	/**
	 * Moves the selection and reports it to the listener, unlike selectIndexAndRefresh, which only
	 * redraws.
	 */
	@Override
	public void setActiveIndex(final int index) {
		selectionActive = true;
		selectedIndex = index;
		invalidateContent();
		highlightVisible = true;
		if (singleLineMode) {
			highlightVisible = false;
		}
		notifySelectionChanged();
	}

	private void selectIndexAndRefresh(final int index) {
		selectionActive = true;
		selectedIndex = index;
		invalidateContent();
		highlightVisible = true;
		if (singleLineMode) {
			highlightVisible = false;
		}
	}

	/**
	 * Reports the highlighted index at most once per index via lastNotifiedIndex, and skips
	 * local-image candidates. Nothing is reported while the highlight is hidden.
	 */
	private void notifySelectionChanged() {
		if (highlightVisible) {
			final int index = expanded ? getExpandedSelection() : selectedIndex;
			if (!isLocalImageAt(index) && lastNotifiedIndex != index) {
				if (candidateListener != null) {
					candidateListener.onCandidateKeySelected(index,
							candidates.getCandidate(index));
				}
				lastNotifiedIndex = index;
			}
		}
	}

	/**
	 * Reports a selection through the listener with zero coordinates and no extra data.
	 */
	public void onCandidatePressed() {
		logDebug("MoreCandsGridView========onCandidatePressed========mEnableActiveHighlight========");
		final int index = expanded ? selectedIndex : getExpandedSelection();
		if (candidateListener != null) {
			candidateListener.onCandidateSelected(index,
					candidates.getCandidate(index), 0, 0, null);
		}
	}

	public void setCandidates(final CandidateList candidates,
			final boolean showHighlight) {
		setCandidatesAt(candidates, 0, showHighlight);
	}

	/**
	 * Any candidateMode other than 0 always counts as changed. Otherwise the lists match only when
	 * size, selection, highlight flag and the texts of the first rowCount candidates are equal,
	 * compared as strings so different CharSequence types still compare by content.
	 */
	public boolean isCandidateListChanged(final CandidateList candidates,
			final int selectionIndex, final boolean showHighlight) {
		boolean changed = false;
		if (mCandidates == null || candidates == null
				|| candidateMode != 0) {
			changed = true;
		} else if (candidates.size() != mCandidates.size()) {
			changed = true;
		} else if (selectionIndex != selectedIndex) {
			changed = true;
		} else if (highlightVisible != showHighlight) {
			changed = true;
		} else {
			int candidateSize = candidates.size();
			// With rowCount 1, only the first candidate's text is compared.
			if (rowCount > 0 && candidateSize > rowCount) {
				candidateSize = rowCount;
			}
			for (int i = 0; i < candidateSize; i++) {
				final CharSequence candidate = candidates.getCandidate(i);
				final CharSequence mCandidate = mCandidates.get(i);
				if (!candidate.toString().equals(mCandidate.toString())) {
					changed = true;
					break;
				}
			}
		}
		return changed;
	}

	/**
	 * Replaces the list only when isCandidateListChanged says it differs, so repeated identical
	 * calls keep the current layout and caches.
	 */
	public void setCandidatesAt(final CandidateList candidates,
			final int selectionIndex, final boolean showHighlight) {
		if (candidates != null
				&& isCandidateListChanged(candidates, selectionIndex,
						showHighlight)) {
			setCandidateList(candidates);
			if (mExpressionIcons == null) {
				mExpressionIcons = new HashMap<CharSequence, Drawable>();
			} else {
				mExpressionIcons.clear();
			}
			final int pageSize = candidates.size();

			// Flag arrays are reused while large enough and always reset to -1, because they are
			// indexed by candidate and a new list invalidates every entry.
			if (newWordFlags == null || pageSize > newWordFlags.length) {
				newWordFlags = new int[pageSize];
			}
			Arrays.fill(newWordFlags, -1);
			if (popupFlags == null || pageSize > popupFlags.length) {
				popupFlags = new int[pageSize];
			}
			Arrays.fill(popupFlags, -1);
			if (trailingIconFlags == null || pageSize > trailingIconFlags.length) {
				trailingIconFlags = new int[pageSize];
			}
			Arrays.fill(trailingIconFlags, -1);
			// Expanded mode relays out at once; collapsed mode clears the paging bitmap so the
			// next draw renders the new page.
			if (expanded) {
				relayoutCandidates();
			} else if (pagingHelper != null) {
				pagingHelper.clear();
			}
			// Starting at 0 means the initial highlight on index 0 is not reported again by
			// notifySelectionChanged; -1 lets any first highlight be reported.
			lastNotifiedIndex = showHighlight ? 0 : -1;
			setSelectionState(selectionIndex, showHighlight);
			invalidateContent();
		}
	}

	public void setColumnCount(final int count) {
		columnCount = count;
	}

	/**
	 * A fixed column count becomes the unit count only in expanded mode; collapsed paging reads
	 * fixedColumnCount directly.
	 */
	public void setRowAndColumnCount(final int row, final int col) {
		rowCount = row;
		fixedColumnCount = col;
		if (fixedColumnCount > 0 && expanded) {
			columnCount = fixedColumnCount;
		}
	}

	public void markPendingSelection() {
		mClearHighlightOnUp = true;
	}

	/**
	 * Returns the smallest span whose unit widths add up to at least the candidate width, capped
	 * at columnCount. For example, unit 125 and width 300 give 3 (375 px); gaps between units are
	 * not counted.
	 */
	private int countSpanForCandidate(final CharSequence candidate,
			final float unitWidth, final int index) {
		int span = 1;
		float spanWidth = unitWidth;
		for (; span <= columnCount && !(getCandidateWidth(candidate, index) <= spanWidth); span++, spanWidth += unitWidth) {
		}
		return span > columnCount ? columnCount : span;
	}

	/**
	 * Same search as countSpanForCandidate but measured by getTextWidth, for the page-filling and
	 * labelled-page paths.
	 */
	private int countSpanByWidth(final CharSequence c, final float f) {
		int span = 1;
		float sw = f;
		for (; span <= columnCount && !(getTextWidth(c) <= sw); span++, sw += f) {
		}
		return span > columnCount ? columnCount : span;
	}

	/**
	 * In collapsed mode, marks the whole view dirty so onDraw re-renders the cached page bitmap;
	 * expanded mode draws directly and only needs the invalidate.
	 */
	@Override
	public void invalidateContent() {
		if (!expanded) {
			dirtyRect.union(0, 0, getViewWidth(), getViewHeight());
			dirtyFlag = true;
		}
		invalidateView();
	}

	/**
	 * Drops any pending image loads first. Expanded content is drawn straight to the canvas;
	 * collapsed content is rendered into the cached bitmap only when dirty, and pagingHelper keeps
	 * requesting frames while its draw returns true.
	 */
	@Override
	public void onDraw(final Canvas canvas) {
		ExpressionImageLoader.clearPending();
		if (expanded) {
			drawContent(canvas);
		} else if (pagingHelper != null) {
			if (dirtyFlag) {
				renderToBitmap(pagingHelper.getCachedBitmap(true));
			}
			if (pagingHelper.draw(canvas)) {
				invalidateView();
			}
		}
	}

	public void drawContent(final Canvas canvas) {
		if (canvas != null && candidates != null) {
			// The visible rect is the scroll offset plus the view size minus padding;
			// setVisibleRect also keeps the previous rect for direction checks.
			setVisibleRect(scrollX, scrollY, scrollX + getViewWidth() - paddingLeft
					- paddingRight, scrollY + getViewHeight() - paddingTop
					- paddingBottom);
			if (pagingMode) {
				drawGridItems(canvas);
			} else {
				drawRows(canvas, currentPage, false);
			}
			if (mHoverCallback != null) {
				mHoverCallback.onContentChanged();
				mLayoutChanged = false;
			}
		}
	}

	/**
	 * Draws rowCount rows from candidate 0, each cell taking its measured span. When the next
	 * candidate would not fit, the current cell stretches to the row end and uses the rest of the
	 * row. Cells past the last candidate keep being drawn as empty slots, each as wide as the
	 * previous cell's used span.
	 */
	private void drawRows(final Canvas canvas, final int page,
			final boolean labels) {
		final int count = candidates.size();
		firstHighlightedIndex = 0;
		lastHighlightedIndex = 0;
		if (selectedIndex > count - 1) {
			selectedIndex = count - 1;
		}
		// With wrap height off, cellRects is rebuilt here for hit testing; it grows to at most
		// rows * cols entries.
		if (!wrapHeight) {
			cellRects.clear();
		}
		final int rows = rowCount;
		final int cols = columnCount;
		final int cellCount = rows * cols;
		final Drawable highlight = highlightDrawable;
		textPaint.setColor(normalTextColor);
		int cellIndex = 0;
		int index = 0;
		int span = -1;
		firstVisibleIndex = 0;
		float y = getTopBound();
		for (int row = 0; row < rows; row++) {
			float x = getLeftBound();
			// usedSpan restarts at 1 per row, so an empty slot at a row start is one unit wide.
			int usedSpan = 1;
			int col = 0;
			while (col < cols) {
				float w = cellWidth;
				CharSequence candidate = candidates.getCandidate(index);
				if (span == -1 && index < count) {
					candidate = candidates.getCandidate(index);
					span = countSpanForCandidate(candidate, cellWidth, index);
				} else if (index >= count) {
					span = usedSpan;
				}
				if (span > 0) {
					w = span * cellWidth;
				}
				int nextSpan = -1;
				if (span < cols - col && index < count - 1) {
					nextSpan = countSpanForCandidate(candidates.getCandidate(index + 1), cellWidth, index + 1);
					if (col + span + nextSpan > cols) {
						w = innerWidth - colSpacing - x;
						usedSpan = cols - col;
					} else {
						usedSpan = span;
					}
				} else {
					usedSpan = span;
				}
				if (!wrapHeight) {
					if (cellRects.size() < cellCount) {
						cellRects.add(new RectF());
					}
					cellRects.get(cellIndex).set(x, y, x + w, cellHeight + y);
				}
				drawCandidate(canvas, candidate, index, x, y, w, highlight,
						autoSizeText);
				index++;
				x += colSpacing + w;
				col += usedSpan;
				cellIndex++;
				span = nextSpan;
			}
			y += cellHeight + rowSpacing;
		}
		lastVisibleIndex = index - 1;
	}

	/**
	 * Draws a candidate with no size override (-1).
	 */
	private void drawCandidate(final Canvas canvas,
			final CharSequence candidate, final int index, final float x,
			final float y, final float w, final Drawable highlight,
			final boolean autoText) {
		drawCandidateSized(canvas, candidate, index, x, y, w, highlight,
				autoText, -1.0F);
	}

	/**
	 * Draws one candidate cell: background, then an expression, image, local image, gesture icon
	 * or text, then its trailing icons. Every return path restores the text size saved at entry,
	 * because measuring may have shrunk it.
	 */
	private void drawCandidateSized(final Canvas canvas,
			final CharSequence candidate, final int index, final float x,
			final float y, final float w, final Drawable highlight,
			final boolean autoText, final float textSizeOverride) {
		// Baseline that centres the text vertically. For example, cellHeight 120 with metrics top
		// -40 and bottom 10 gives (120 - 50) / 2 + 40 = 75.
		final float textOffsetY = (cellHeight - (textMetrics.bottom - textMetrics.top))
				/ 2.0F - textMetrics.top;
		textPaint.setColor(normalTextColor);
		final float textSize = textPaint.getTextSize();
		final float minTextSize = textSize / 2.0F;
		if (autoText && textSizeOverride > 0.0F) {
			textPaint.setTextSize(textSizeOverride);
		}
		// p is the horizontal inset applied on each side of the cell's content.
		final float p = hSpacing + vSpacing;
		// Non-normal states draw mDefaultIcon, or a copy of the highlight when none is set; the
		// normal state draws a tinted highlight.
		if (highlight != null) {
			final int[] state = getDrawStateFor(index);
			highlight.setState(state);
			highlight.setBounds((int) x, (int) y, (int) (x + w),
					(int) (cellHeight + y));
			final Drawable cellDrawable = state != DrawableStates.STATE_NORMAL ? mDefaultIcon == null ? SkinDrawableFilter
					.copyDrawable(highlight) : mDefaultIcon : SkinDrawableFilter
					.tintDrawable(highlight, false, true);
			cellDrawable.setBounds((int) x, (int) y, (int) (x + w),
					(int) (cellHeight + y));
			cellDrawable.draw(canvas);
		}
		final CharSequence text = replaceLeadingDash(candidate);
		if (text == null) {
			textPaint.setTextSize(textSize);
			return;
		}
		final int type = getCandidateMode(index);
		// The decorations are exclusive in order: a popup arrow rules out the new-word mark, and
		// either rules out the trailing tip icon.
		final boolean isPopUpMode = hasPopupMark(text, Integer.valueOf(type));
		boolean isNewWord = isPopUpMode ? false : isNewWord(index);
		final boolean selectedIsNewWord = isLeftDecorated(selectedIndex) ? false
				: isNewWord(selectedIndex);
		// Only one candidate gets the new-word icon. The first new word seen sets both markers; if
		// the selected candidate is also a new word, the mark moves to it. For example, with new
		// words at 2 and 5 and 5 selected, index 2 is undecorated and index 5 decorated.
		if (lastHighlightedIndex == 0 && isNewWord) {
			lastHighlightedIndex = index + 1;
			firstHighlightedIndex = lastHighlightedIndex;
		}
		if (isNewWord && selectedIsNewWord) {
			lastHighlightedIndex = selectedIndex + 1;
		} else if (!selectedIsNewWord && isNewWord && firstHighlightedIndex < lastHighlightedIndex) {
			lastHighlightedIndex = firstHighlightedIndex;
		}
		if (index + 1 != lastHighlightedIndex && isNewWord) {
			isNewWord = false;
		}
		final float leftWidth = isPopUpMode ? this.arrowWidth : 0.0F;
		final float rightWidth = isNewWord ? (index == selectedIndex
				&& selectionActive ? this.focusWidth : this.checkWidth) : 0.0F;
		final boolean hasTrailingIcon = !isPopUpMode && !isNewWord ? hasTrailingIcon(index)
				: false;
		final float tipPadding = hasTrailingIcon ? this.tipWidth : 0.0F;
		final boolean isExpression = isExpressionCandidate(text, type);
		final boolean isImage = isImageCandidate(text, type);
		final boolean isGif = isLocalImage(text);
		// A candidate equal to this fixed marker string is drawn as the gesture icon while the
		// cloud feature is on.
		final boolean isCloudGesture = SogouIME.cloudFeatureEnabled
				&& "0b1b5f4759c2711c748468e341192d0c".equals(text);
		// Only the first plain candidate shows the expand badge
		final boolean drawExpandIcon = index == 0 && !isPopUpMode && !isNewWord
				&& !hasTrailingIcon && !isExpression && !isImage
				&& isDefaultCandidate();
		final float rMarkPadding = drawExpandIcon ? this.expandWidth : 0.0F;
		final float contentWidth = w - 2.0F * p;
		if (measuredWidthCache == null) {
			measuredWidthCache = new SparseIntArray();
		}
		// Measures only on the first draw of an index. Later draws reuse the cached whole-pixel
		// width and reapply any reduced text size recorded for it.
		float strWidth = measuredWidthCache.get(index, -1);
		if (strWidth < 0.0F) {
			strWidth = measureCandidate(text, index, isExpression, isImage,
					isPopUpMode, isNewWord, isCloudGesture, isGif, w, textSize,
					minTextSize, contentWidth, tipPadding, autoText);
			measuredWidthCache.put(index, (int) strWidth);
		} else if (reducedTextSizeCache != null) {
			final int cachedSize = reducedTextSizeCache.get(index, 0);
			if (cachedSize > 0) {
				textPaint.setTextSize(cachedSize);
			}
		}
		float lMarkPadding = 0.0F;
		// The free space left after the content and its icons positions the content: all of it
		// goes left for ALIGN_OPPOSITE, half for ALIGN_CENTER, and none otherwise.
		switch (textAlign) {
		case ALIGN_OPPOSITE:
			lMarkPadding = contentWidth - strWidth - leftWidth - rightWidth
					- rMarkPadding - tipPadding;
			break;
		case ALIGN_CENTER:
			lMarkPadding = (contentWidth - strWidth - leftWidth - rightWidth
					- rMarkPadding - tipPadding) / 2.0F;
			break;
		default:
			break;
		}

		final float drawX = lMarkPadding + (p + x);

		final boolean selected = index == selectedIndex && selectionActive;
		if (selected) {
			textPaint.setColor(highlightTextColor);
		}
		// Expressions draw as an expressionSize square, vertically centred, and return early
		// without text or icons. A missing drawable falls through to the later branches.
		if (isExpression) {
			if (mExpressionIcons == null) {
				mExpressionIcons = new HashMap<CharSequence, Drawable>();
			}
			Drawable drawable = mExpressionIcons.get(text);
			if (drawable == null) {
				drawable = SogouIME.instance.getExpressionDrawable(text,
						expressionSize);
				mExpressionIcons.put(text, drawable);
			}
			if (drawable != null) {
				int upMargin = 0;
				if (cellHeight > expressionSize) {
					upMargin = ((int) cellHeight - expressionSize) / 2;
				}
				drawable.setBounds((int) drawX, (int) (upMargin + y),
						(int) (expressionSize + drawX), (int) (upMargin + y
								+ expressionSize));
				drawable.draw(canvas);
				textPaint.setTextSize(textSize);
				return;
			}
		}
		// Image candidates draw as a square of side cellHeight - 2 * iconMargin.
		if (isImage) {
			final Drawable mClipBoardBitmap = ExpressionImageLoader
					.getDrawable(text);
			if (mClipBoardBitmap != null) {
				final int upMargin = CandidateGridView.iconMargin;
				final int imageSize = (int) cellHeight - CandidateGridView.iconMargin * 2;
				mClipBoardBitmap.setBounds((int) drawX, (int) (upMargin + y),
						(int) (imageSize + drawX), (int) (upMargin + y
								+ imageSize));
				mClipBoardBitmap.draw(canvas);
				textPaint.setTextSize(textSize);
				return;
			}
		}
		// Local images fit half the cell height or half the cell width, whichever keeps the aspect
		// ratio. For example, a 200×100 cell with a 300×100 image (ratio 3) uses half the width:
		// 100 wide and 100 * 200 * 0.5 / 300 = 33 tall. Non-positive intrinsic sizes fall through
		// to text.
		if (isGif) {
			final Drawable mClipBoardBitmap = SogouIME.instance
					.loadLocalDrawable(candidates.getCandidate(index)
							.toString());
			if (mClipBoardBitmap != null) {
				mClipBoardBitmap.setState(DrawableStates.STATE_SELECTED);
				final int mClipBoardBitmapWidth = mClipBoardBitmap
						.getIntrinsicWidth();
				final int mClipBoardBitmapHeight = mClipBoardBitmap
						.getIntrinsicHeight();
				final float mWHRatio = (float) mClipBoardBitmapWidth
						/ mClipBoardBitmapHeight;
				if (mClipBoardBitmapWidth > 0 && mClipBoardBitmapHeight > 0) {
					int pictureWidth;
					int pictureHeight;
					if (w > mWHRatio * cellHeight) {
						pictureHeight = (int) (cellHeight * 0.5F);
						pictureWidth = (int) (mClipBoardBitmapWidth
								* cellHeight * 0.5F / mClipBoardBitmapHeight);
					} else {
						pictureWidth = (int) (0.5F * w);
						pictureHeight = (int) (mClipBoardBitmapHeight * w
								* 0.5F / mClipBoardBitmapWidth);
					}
					final int upMargin = (int) ((cellHeight - pictureHeight) / 2.0F);
					mClipBoardBitmap.setBounds((int) drawX,
							(int) (upMargin + y),
							(int) (pictureWidth + drawX), (int) (pictureHeight
									+ (upMargin + y)));
					SkinDrawableFilter.filterDrawable(mClipBoardBitmap).draw(canvas);
					textPaint.setTextSize(textSize);
					return;
				}
			}
		}
		if (isCloudGesture) {
			final Drawable icon = SogouIME.instance.getGestureView().getDrawable();
			if (icon != null) {
				int upMargin = 0;
				if (cellHeight > specialIconSize) {
					upMargin = ((int) cellHeight - specialIconSize) / 2;
				}
				icon.setBounds((int) drawX, (int) (upMargin + y),
						(int) (specialIconWidth + drawX), (int) (upMargin + y
								+ specialIconSize));
				icon.draw(canvas);
				textPaint.setTextSize(textSize);
				return;
			}
		}

		// Text draws at the possibly reduced size set by measuring or the size cache.
		canvas.drawText(text, 0, text.length(), drawX, y + textOffsetY,
				textPaint);

		if (selected) {
			textPaint.setColor(normalTextColor);
		}

		// Trailing icons sit 0.39 * p after the text. Their top is half the gap between the text's
		// top and the count font's top.
		if (isPopUpMode && arrowIcon != null) {
			final float countOffsetY = textMetrics.top + textOffsetY
					- countMetrics.top;
			arrowIcon.setBounds(
					(int) (drawX + strWidth + p * 0.39),
					(int) (countOffsetY / 2.0F + y),
					(int) (drawX + strWidth + leftWidth + p * 0.39),
					(int) (countOffsetY / 2.0F + y + arrowHeight));
			arrowIcon.draw(canvas);
		}

		if (isNewWord) {
			final float countOffsetY = textMetrics.top + textOffsetY
					- countMetrics.top;
			if (index == selectedIndex && selectionActive && focusIcon != null) {
				focusIcon.setBounds(
						(int) (drawX + strWidth + p * 0.39),
						(int) (countOffsetY / 2.0F + y),
						(int) (drawX + strWidth + rightWidth + p * 0.39),
						(int) (countOffsetY / 2.0F + y + focusHeight));
				focusIcon.draw(canvas);
			} else if (checkIcon != null) {
				checkIcon.setBounds(
						(int) (drawX + strWidth + p * 0.39),
						(int) (countOffsetY / 2.0F + y),
						(int) (drawX + strWidth + rightWidth + p * 0.39),
						(int) (countOffsetY / 2.0F + y + this.checkHeight));
				checkIcon.draw(canvas);
			}
		}

		if (hasTrailingIcon && tipIcon != null) {
			final float countOffsetY = textMetrics.top + textOffsetY
					- countMetrics.top;
			tipIcon.setBounds(
					(int) (drawX + strWidth + p * 0.39),
					(int) (countOffsetY / 2.0F + y),
					(int) (drawX + strWidth + tipPadding + p * 0.39),
					(int) (countOffsetY / 2.0F + y + tipHeight));
			tipIcon.draw(canvas);
		}

		if (drawExpandIcon && expandIcon != null) {
			final float countOffsetY = textMetrics.top + textOffsetY
					- countMetrics.top;
			expandIcon.setBounds(
					(int) (drawX + strWidth + p * 0.39),
					(int) (countOffsetY / 2.0F + y),
					(int) (strWidth + drawX + this.expandWidth + p * 0.39),
					(int) (countOffsetY / 2.0F + y + this.expandHeight));
			expandIcon.draw(canvas);
		}

		textPaint.setTextSize(textSize);
	}

	/**
	 * Returns the content width for a candidate by type: fixed sizes for expressions, images and
	 * gestures, a scaled width for local images, and the measured text otherwise. Outside
	 * auto-size mode it shrinks the paint 1 px at a time until the width fits, and leaves the
	 * paint at that reduced size for the caller to draw with.
	 */
	private float measureCandidate(final CharSequence candidate,
			final int index, final boolean expression, final boolean image,
			final boolean popup, final boolean newWord,
			final boolean gesture, final boolean imageFile,
			final float maxWidth, float textSize, final float minTextSize,
			float contentWidth, final float trailingWidth,
			final boolean autoText) {
		float strWidth = 0.0F;
		if (expression) {
			strWidth = expressionSize;
		} else if (image) {
			strWidth = cellHeight - iconMargin * 2;
		} else if (imageFile) {
			final Drawable mClipBoardBitmap = SogouIME.instance
					.loadLocalDrawable(candidates.getCandidate(index)
							.toString());
			if (mClipBoardBitmap != null) {
				mClipBoardBitmap.setState(DrawableStates.STATE_SELECTED);
				final int mClipBoardBitmapWidth = mClipBoardBitmap
						.getIntrinsicWidth();
				final int mClipBoardBitmapHeight = mClipBoardBitmap
						.getIntrinsicHeight();
				final float w_h_ratio = (float) mClipBoardBitmapWidth
						/ mClipBoardBitmapHeight;
				if (mClipBoardBitmapWidth > 0 && mClipBoardBitmapHeight > 0) {
					strWidth = maxWidth > cellHeight * w_h_ratio ? (float) (int) (mClipBoardBitmapWidth
							* cellHeight * 0.5F / mClipBoardBitmapHeight)
							: (int) (0.5F * maxWidth);
				}
			}
		} else if (gesture) {
			strWidth = specialIconWidth;
		} else {
			strWidth = textPaint.measureText(candidate, 0, candidate.length());
		}
		boolean shrunken = false;
		// The room for text loses the arrow or check width and the trailing icon width before
		// fitting starts.
		if (!autoText) {
			if (popup) {
				contentWidth -= arrowWidth;
			} else if (newWord) {
				contentWidth -= checkWidth;
			}
			final float available = contentWidth - trailingWidth;

			while (strWidth > available) {
				textSize -= 1.0F;
				shrunken = true;
				textPaint.setTextSize(textSize);

				strWidth = textPaint.measureText(candidate, 0,
						candidate.length());

				// At half the original size the shrinking stops; if the text still overflows, the
				// width of an ellipsized version is returned instead.
				if (textSize <= minTextSize) {
					if (strWidth > available) {
						final CharSequence ellipsized = replaceTextWithEllipsis(
								candidate, available);
						strWidth = textPaint.measureText(ellipsized, 0, ellipsized.length());
					}
					break;
				}
			}
		}
		// The reduced size is cached per index so later draws reapply it without measuring again.
		if (shrunken) {
			if (reducedTextSizeCache == null) {
				reducedTextSizeCache = new SparseIntArray();
			}
			reducedTextSizeCache.put(index, (int) textPaint.getTextSize());
		}
		return strWidth;
	}

	/**
	 * Cached lookup: it computes once per index and stores 1 or 0. An index outside newWordFlags
	 * is computed on every call and posts message 0 to mHandler if none is pending.
	 */
	private boolean isNewWord(final int index) {
		if (index < 0) {
			return false;
		} else if (newWordFlags != null && index < newWordFlags.length && newWordFlags[index] >= 0) {
			return newWordFlags[index] != 0;
		} else {
			final boolean isNewWord = computeNewWord(index);
			if (newWordFlags != null && index < newWordFlags.length) {
				newWordFlags[index] = isNewWord ? 1 : 0;
			} else if (!mHandler.hasMessages(0)) {
				mHandler.sendEmptyMessage(0);
			}
			return isNewWord;
		}
	}

	/**
	 * Same caching as isNewWord for the popup-arrow decoration, posting message 1 when out of
	 * range.
	 */
	private boolean isLeftDecorated(final int index) {
		if (index < 0) {
			return false;
		} else if (popupFlags != null && index < popupFlags.length && popupFlags[index] >= 0) {
			return popupFlags[index] != 0;
		} else {
			final boolean leftDecorated = computeLeftDecorated(index);
			if (popupFlags != null && index < popupFlags.length) {
				popupFlags[index] = leftDecorated ? 1 : 0;
			} else if (!mHandler.hasMessages(1)) {
				mHandler.sendEmptyMessage(1);
			}
			return leftDecorated;
		}
	}

	/**
	 * Same caching as isNewWord for the trailing tip icon, posting message 2 when out of range.
	 */
	private boolean hasTrailingIcon(final int index) {
		if (index < 0) {
			return false;
		} else if (trailingIconFlags != null && index < trailingIconFlags.length && trailingIconFlags[index] >= 0) {
			return trailingIconFlags[index] != 0;
		} else {
			final boolean hasTrailingIcon = computeTrailingIcon(index);
			if (trailingIconFlags != null && index < trailingIconFlags.length) {
				trailingIconFlags[index] = hasTrailingIcon ? 1 : 0;
			} else if (!mHandler.hasMessages(2)) {
				mHandler.sendEmptyMessage(2);
			}
			return hasTrailingIcon;
		}
	}

	/**
	 * Draws one expanded-mode cell whose width comes from the layout arrays: the gap to the next
	 * start when it shares a row, or the space to the row end otherwise. Needs entries at idx and
	 * idx + 1. The auto-size path draws through drawVisibleRange instead.
	 */
	private void drawCandidateAt(final Canvas canvas, final int idx,
			final Drawable defaultBackground, final boolean autoText) {
		if (!autoText) {
			final float left = rowStartX.get(idx);
			final float top = rowStartY.get(idx);
			final float width = rowStartY.get(idx + 1) == top ? rowStartX
					.get(idx + 1) - rowStartX.get(idx) - colSpacing : innerWidth
					- colSpacing - left;
			drawCandidate(canvas, candidates.getCandidate(idx), idx, left, top,
					width, defaultBackground, autoText);
		}
	}

	// Finds the smallest text size that fits every visible candidate, then draws them with it.
	private void drawVisibleRange(int start, final int end,
			final Canvas canvas, final Drawable background) {
		// Only in auto-size mode. The first pass shrinks a trial size for each candidate to find
		// commonSize, the smallest size any of them needs; the second pass draws all of them at
		// that size.
		if (autoSizeText) {
			final float textSize = textPaint.getTextSize();
			final float minTextSize = textSize / 2.0F;
			// Each candidate's available width subtracts its arrow or check and its tip icon,
			// matching drawCandidateSized.
			final float p = hSpacing + vSpacing;
			float commonSize = textSize;
			for (int i = start; i <= end; i++) {
				final float x = rowStartX.get(i);
				final float y = rowStartY.get(i);
				final float w = rowStartY.get(i + 1) == y ? rowStartX.get(i + 1)
						- rowStartX.get(i) - colSpacing
						: innerWidth - colSpacing - x;
				final CharSequence text = replaceLeadingDash(candidates.getCandidate(i));
				if (text != null) {
					final boolean isPopUp = isLeftDecorated(i);
					final boolean isNewWord = isPopUp ? false : isNewWord(i);
					final float trailing = (!isPopUp && !isNewWord ? hasTrailingIcon(i)
							: false) ? this.tipWidth : 0.0F;
					float measured = textPaint.measureText(text, 0, text.length());
					float contentWidth = w - 2.0F * p;
					if (isPopUp) {
						contentWidth -= this.arrowWidth;
					} else if (isNewWord) {
						contentWidth -= this.checkWidth;
					}
					final float available = contentWidth - trailing;
					float size = textSize;
					while (measured > available) {
						size -= 1.0F;
						if (size < commonSize) {
							commonSize = size;
						}
						textPaint.setTextSize(size);
						measured = textPaint.measureText(text, 0, text.length());
						if (!(size <= minTextSize)) {
							continue;
						}
						if (measured > available) {
							final CharSequence ellipsized = replaceTextWithEllipsis(text, available);
							textPaint.measureText(ellipsized, 0, ellipsized.length());
							commonSize = minTextSize;
						} else {
							commonSize = minTextSize;
						}
						break;
					}
					// Once commonSize hits the floor (half size), no later candidate can lower it,
					// so the scan stops.
					if (commonSize <= minTextSize) {
						break;
					}
				}
			}
			// The paint is reset before drawing because the scan left it at the last trial size;
			// commonSize reaches each cell as the override.
			textPaint.setTextSize(textSize);
			for (; start <= end; start++) {
				final float x = rowStartX.get(start);
				final float y = rowStartY.get(start);
				final float w = rowStartY.get(start + 1) == y ? rowStartX.get(start + 1)
						- rowStartX.get(start) - colSpacing
						: innerWidth - colSpacing - x;
				drawCandidateSized(canvas, candidates.getCandidate(start), start, x, y,
						w, background, autoSizeText, commonSize);
			}
		}
	}

	/**
	 * Expanded-mode draw of the candidates in the visible rect. It advances or retreats the
	 * visible index range depending on scroll direction, loads or drops pages at the range edges,
	 * then fills any grid space past the last candidate with placeholder cells.
	 */
	private void drawGridItems(final Canvas canvas) {
		if (!expanded) {
			return;
		}
		final int count = candidates.size();
		if (firstVisibleIndex < 0 || lastVisibleIndex > count) {
			firstVisibleIndex = 0;
		}
		if (lastVisibleIndex >= count) {
			lastVisibleIndex = count - 1;
		}
		// Needs layout entries past the last candidate, because widths read rowStartY at i + 1.
		if (count < rowStartX.size()) {
			final int top = mVisibleRect.top;
			final int bottom = mVisibleRect.bottom;
			final int lastTop = mLastVisibleRect.top;
			final int lastBottom = mLastVisibleRect.bottom;
			Drawable highlight = highlightDrawable;
			float cellTop = getTopBound();
			// Scrolling down walks forward and skips cells whose bottom is above the visible top.
			// Reaching count - visibleCount loads the next page ahead of need, and the first cell
			// starting below the visible bottom ends the range.
			if (bottom > lastBottom) {
				for (int i = firstVisibleIndex; i < count; i++) {
					cellTop = rowStartY.get(i);
					rowStartY.get(i + 1);
					if (cellHeight + colSpacing + cellTop < top) {
						firstVisibleIndex++;
						if (firstVisibleIndex == count - candidates.visibleCount) {
							appendPage();
						}
					} else {
						if (i == count - 1) {
							lastVisibleIndex = i;
						}
						if (cellTop > bottom) {
							lastVisibleIndex = i - 1;
							if (lastVisibleIndex > count - 1) {
								lastVisibleIndex = count - 1;
							}
							break;
						}
						drawCandidateAt(canvas, i, highlight, autoSizeText);
					}
				}
			} else if (bottom < lastBottom) {
				final int lastIndex = lastVisibleIndex;
				for (int i = lastVisibleIndex; i >= 0; i--) {
					cellTop = rowStartY.get(i);
					rowStartY.get(i + 1);
					final float rowExtent = cellHeight + colSpacing;
					if (cellTop > bottom) {
						lastVisibleIndex--;
					} else {
						if (rowExtent + cellTop < top) {
							firstVisibleIndex = i + 1;
							if (firstVisibleIndex <= count
									- candidates.pageList.size() - 1) {
								removeLastPage();
							}
							break;
						}
						if (i == 0) {
							firstVisibleIndex = i;
						}
						drawCandidateAt(canvas, i, highlight, autoSizeText);
						if (candidates.getCandidate(i) == null && i == lastIndex) {
							lastVisibleIndex--;
						}
					}
				}
			} else if (bottom == lastBottom) {
				for (int i = firstVisibleIndex; i <= lastVisibleIndex; i++) {
					drawCandidateAt(canvas, i, highlight, autoSizeText);
				}
			}

			drawVisibleRange(firstVisibleIndex, lastVisibleIndex, canvas,
					highlight);

			if (mHighlightFlag && mHoverCallback != null) {
				mHoverCallback.onContentChanged();
				mHighlightFlag = false;
			} else if (mHoverCallback != null) {
				mLayoutChanged = false;
				final int height = getContentHeight();
				// Notifies when the window touches the content's top or bottom, now or on the
				// previous frame.
				if (top <= 0 || lastTop == 0 || bottom >= height || lastBottom == height) {
					mLayoutChanged = true;
				}
				if (mLayoutChanged) {
					mHoverCallback.onContentChanged();
					mLayoutChanged = false;
				}
			}

			// Placeholders appear only once the list is complete (or empty) and the window reaches
			// below the last row.
			if (count == 0 || candidates.isComplete()) {
				float lastRowTop = getTopBound();
				if (count != 0) {
					lastRowTop = rowStartY.get(count - 1);
				}
				if (bottom > lastRowTop) {
					// An empty list draws a full grid of one-unit placeholders, with rowCount
					// taken from a resource integer.
					if (count == 0) {
						rowCount = this.context.getResources().getInteger(2131361792);
						if (mDefaultIcon != null) {
							highlight = mDefaultIcon;
						}
						for (int row = 0; row < rowCount; row++) {
							float cellLeft = getLeftBound();
							for (int col = 0; col < columnCount; col++) {
								final float w = cellWidth * 1;
								if (highlight != null) {
									highlight.setState(DrawableStates.STATE_SELECTED);
									highlight.setBounds((int) cellLeft,
											(int) cellTop, (int) (cellLeft + w),
											(int) (cellHeight + cellTop));
									highlight.draw(canvas);
								}
								cellLeft += w + colSpacing;
							}
							cellTop += cellHeight + rowSpacing;
						}
					} else {
						final int totalCnt = rowCount * columnCount;
						final float endTop = rowStartY.get(count);
						if (totalCnt > count) {
							// Row number of the end position, from y / cellHeight without spacing.
							// Only rows below it get filled.
							int curRow = (int) (endTop / cellHeight);
							if (curRow < rowCount) {
								final int cols = columnCount;
								final float endLeft = rowStartX.get(count);
								final float lastTopY = rowStartY.get(count - 1);
								final float lastX = rowStartX.get(count - 1);
								// Placeholder cells repeat the span of the last candidate, with a
								// minimum of 1.
								int span = (int) ((endTop == lastTopY ? endLeft - lastX
										: innerWidth - lastX - colSpacing) / (int) cellWidth);
								if (span <= 0) {
									span = 1;
								}
								float fillTop;
								if (endLeft > getLeftBound()) {
									fillTop = cellHeight + rowSpacing + endTop;
									curRow++;
								} else {
									fillTop = endTop;
								}
								final Drawable backgroundDrawable = mDefaultIcon != null ? mDefaultIcon
										: highlight;
								for (; curRow < rowCount; curRow++) {
									float cellLeft = getLeftBound();
									for (int col = 0; col < cols; col += span) {
										final float w = cellWidth * span;
										if (backgroundDrawable != null) {
											backgroundDrawable
													.setState(DrawableStates.STATE_SELECTED);
											backgroundDrawable.setBounds(
													(int) cellLeft, (int) fillTop,
													(int) (cellLeft + w),
													(int) (cellHeight + fillTop));
											backgroundDrawable.draw(canvas);
										}
										cellLeft += w + colSpacing;
									}
									fillTop += cellHeight + rowSpacing;
								}
								if (rowCount == 1) {
									return;
								}
							}
						}
						// Closes an open last row. For example, with cols 8 and the last candidate
						// using 3 units: one 3-unit cell brings used to 6, then span drops to 2 so
						// used reaches exactly 8.
						if ((int) lastRowTop == (int) endTop) {
							final int cols = columnCount;
							float cellLeft = rowStartX.get(count);
							int used = (int) ((cellLeft - rowStartX.get(count - 1)) / (int) cellWidth);
							if (used <= 0) {
								used = 1;
							}
							if (mDefaultIcon != null) {
								highlight = mDefaultIcon;
							}
							int span = used;
							while (used != cols) {
								used += span;
								while (used > cols) {
									span--;
									used--;
									if (span <= 1) {
										break;
									}
								}
								final float w = span * cellWidth;
								if (highlight != null) {
									highlight.setState(DrawableStates.STATE_SELECTED);
									highlight.setBounds((int) cellLeft,
											(int) endTop, (int) (cellLeft + w),
											(int) (cellHeight + endTop));
									highlight.draw(canvas);
								}
								cellLeft += w + colSpacing;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the index of the cell containing (x, y), or Integer.MAX_VALUE when none does. The
	 * edges are exclusive. In expanded mode the visible range is scanned and the last match wins;
	 * in collapsed mode the index is relative to the current page, and callers add the page start.
	 */
	private int findCandidateIndexAt(final int x, final int y) {
		if (cellRects.size() == 0) {
			return Integer.MAX_VALUE;
		}
		int index = Integer.MAX_VALUE;
		if (expanded) {
			for (int i = firstVisibleIndex; i <= lastVisibleIndex; i++) {
				if (i >= cellRects.size()) {
					return Integer.MAX_VALUE;
				}
				final RectF box = cellRects.get(i);
				if (box.left < x && box.right > x && box.top < y
						&& box.bottom > y) {
					index = i;
				}
			}
		} else {
			if (!candidates.hasPage(currentPage)) {
				return Integer.MAX_VALUE;
			}
			final int start = candidates.pages.start(currentPage);
			final int num = candidates.pages.start(currentPage + 1) - start;
			if (cellRects.size() < num) {
				return Integer.MAX_VALUE;
			}
			for (int i = 0; i < num; i++) {
				final RectF box = cellRects.get(i);
				index = box.left < x && box.right > x && box.top < y
						&& box.bottom > y ? i : index;
			}
		}
		return index;
	}

	/**
	 * Handles taps on candidates: down picks and highlights a cell, up commits it through the
	 * listener, and move cancels the press or dismisses previews when the finger changes cells. It
	 * always returns true, consuming the event.
	 */
	@Override
	public boolean handleCandidateTouch(final MotionEvent event) {
		logDebug("########################### onTouchEvent() action ==== "
				+ event.getAction());
		if (candidates == null || !(expanded || candidates.hasPage(currentPage))) {
			return true;
		}

		final int x = (int) event.getX();
		final int y = (int) event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			downRawY = (int) event.getRawY();
			downX = x;
			downY = y;
			int index = findCandidateIndexAt(x, y);
			// Math.abs leaves Integer.MAX_VALUE unchanged, so "no cell" still compares equal after
			// it.
			index = Math.abs(index);
			touchedIndex = index;
			// In press-select-only mode, a down only marks the pressed cell. Otherwise it selects
			// it, and when blind mode is active also activates it and speaks its details.
			if (pressSelectsOnly && !singleLineMode) {
				if (index != Integer.MAX_VALUE) {
					setPressedIndex(index);
					onIndexPressed(index);
				}
			} else {
				longPressed = false;
				if (index != Integer.MAX_VALUE) {
					onIndexPressed(index);
					selectIndexAndRefresh(index);
					if (AccessUtils.getInstance().isBlindModeActive()) {
						setActiveIndex(index);
						AccessUtils.getInstance().speakCandidateDetail(
								candidates, index);
					}
				}
			}
		}
			break;
		case MotionEvent.ACTION_UP: {
			logDebug("MotionEvent.ACTION_UP");

			// A long press already acted on this gesture, so up just hides previews and clears the
			// press.
			if (longPressed) {
				imagePreview.showForDuration(0L);
				selectionActive = false;
				invalidateContent();
				finishGesture();
				break;
			}

			// touchedIndex is -1 after a move cleared the press, which turns the up into a no-op
			// tap.
			int index = touchedIndex == -1 ? Integer.MAX_VALUE
					: Math.abs(findCandidateIndexAt(x, y));
			if (index != Integer.MAX_VALUE) {
				if (!expanded) {
					// Collapsed hits are page-relative, so the page start turns them into list
					// indices for the listener.
					index += candidates.pages.start(currentPage);
				}

				if (candidateListener != null) {
					final boolean consumed = candidateListener
							.onCandidateSelected(index,
									candidates.getCandidate(index), x, y, null);
					StatisticsData.getInstance(this.context).clickCount++;
					// The highlight is cleared only when the listener consumed the selection and
					// press-select-only mode is off; mClearHighlightOnUp hides it just once.
					if (consumed && !pressSelectsOnly) {
						if (mClearHighlightOnUp) {
							highlightVisible = false;
							mClearHighlightOnUp = false;
						}
						if (singleLineMode) {
							highlightVisible = false;
							mSingleLinePressed = false;
						}
						selectionActive = false;
						invalidateContent();
					}
				}
			} else {
				if (singleLineMode) {
					highlightVisible = false;
					selectionActive = false;
					invalidateContent();
				} else {
					invalidateContent();
				}
			}
			touchedIndex = -1;
			// The preview is hidden and the image preview shown for the skin's hide delay, so a
			// tap's preview stays briefly.
			final int delay = popupTimings.delayBeforeHide;
			previewPopup.hideDelayed((long) delay);
			imagePreview.showForDuration(delay);
		}
			break;
		case MotionEvent.ACTION_MOVE:
			if (SogouIME.instance != null
					&& hostView instanceof MoreCandsSimpleContainer) {
				SogouIME.instance.mCandidatesPending = true;
			}
			// Leaving the cell pressed at down cancels the press. In blind mode, moving over a new
			// cell activates it and speaks it instead.
			if (!AccessUtils.getInstance().isBlindModeActive()) {
				if (Math.abs(findCandidateIndexAt(x, y)) != Math
						.abs(findCandidateIndexAt(downX, downY))) {
					clearPressState();
				}
			} else {
				final int index = Math.abs(findCandidateIndexAt(x, y));
				if (index != Integer.MAX_VALUE && index != selectedIndex) {
					setActiveIndex(index);
					AccessUtils.getInstance().speakCandidateDetail(candidates,
							index);
				}
			}

			// In collapsed mode, moving to a different cell than the tracked one dismisses both
			// previews.
			if (!expanded && !longPressed) {
				final int index = Math.abs(findCandidateIndexAt(x, y));
				if (index != Integer.MAX_VALUE
						&& (index != selectionTracker.getIndex()
						|| currentPage != selectionTracker.getPage())) {
					if (previewPopup.isShowing()) {
						previewPopup.hidePreview();
						previewPopup.dismiss();
					}
					if (imagePreview.isShowing()) {
						imagePreview.cancelHide();
						imagePreview.dismiss();
					}
				}
			}
			break;
		default:
			break;
		}

		return true;
	}

	/**
	 * candidateIndex indexes cellRects, which is page-relative in collapsed mode; the page start
	 * converts it for list lookups. The popup is centred horizontally over the cell and sits just
	 * above it.
	 */
	@Override
	public void showPreviewAt(final int candidateIndex) {
		previewPopup.hidePreview();
		imagePreview.cancelHide();
		final RectF rect = cellRects.get(candidateIndex);
		final int w = (int) (rect.right - rect.left);
		final int h = (int) (rect.bottom - rect.top);
		final int index = !expanded ? candidates.pages.start(currentPage)
				+ candidateIndex : candidateIndex;
		final CharSequence text = replaceLeadingDash(candidates.getCandidate(index));
		if (text != null) {
			// Single-line mode previews the mapped value from findValueForKey and shows nothing
			// when there is no mapping.
			if (singleLineMode) {
				final CharSequence mapped = findValueForKey(index, text);
				if (mapped == null) {
					return;
				}
				previewPopup.getPreview().setPreviewIcon(null, null);
				previewPopup.showText(mapped.toString(), null, 0, -1);
			} else if (isExpressionAt(index)) {
				if (mExpressionIcons == null) {
					mExpressionIcons = new HashMap<CharSequence, Drawable>();
				}
				Drawable drawable = mExpressionIcons.get(text);
				if (drawable == null) {
					drawable = SogouIME.instance.getExpressionDrawable(text,
							expressionSize);
					mExpressionIcons.put(text, drawable);
				}
				final Rect bounds = new Rect(0, 0, expressionSize,
						expressionSize);
				previewPopup.getPreview().setPreviewIcon(drawable, bounds);
			} else {
				// Remote images use the separate image preview, positioned over the cell's screen
				// rect, and return before the text popup is placed.
				if (isRemoteImageAt(index)) {
					final ExpressionInfo currentCandidateInfo = SogouIME.instance
							.findExpressionInfo(text);
					getLocationOnScreen(screenLocation);
					final Rect rect2 = new Rect(screenLocation[0] + (int) rect.left
							- scrollX, downRawY - (downY - (int) rect.top),
							screenLocation[0] + (int) rect.right - scrollX,
							downRawY - (downY - (int) rect.bottom));
					imagePreview.showPreview(currentCandidateInfo, rect2);
					return;
				}
				if (isLocalImageAt(index)) {
					final Drawable mClipBoardBitmap = SogouIME.instance
							.loadLocalDrawable(candidates.getCandidate(
									index).toString());
					if (mClipBoardBitmap != null) {
						mClipBoardBitmap.setState(DrawableStates.STATE_SELECTED);
						final int mClipBoardBitmapWidth = mClipBoardBitmap
								.getIntrinsicWidth();
						final int mClipBoardBitmapHeight = mClipBoardBitmap
								.getIntrinsicHeight();
						final float w_h_Ratio = (float) mClipBoardBitmapWidth
								/ mClipBoardBitmapHeight;
						if (mClipBoardBitmapWidth > 0 && mClipBoardBitmapHeight > 0) {
							int pictureWidth;
							int pictureHeight;
							// Scales the image to half the cell height or width by aspect, as
							// drawCandidateSized does for local images.
							if (w > w_h_Ratio * h) {
								pictureHeight = (int) (h * 0.5F);
								pictureWidth = (int) (mClipBoardBitmapWidth * h
										* 0.5F / mClipBoardBitmapHeight);
							} else {
								pictureWidth = (int) (w * 0.5F);
								pictureHeight = (int) (mClipBoardBitmapHeight * w
										* 0.5F / mClipBoardBitmapWidth);
							}
							final Rect bounds = new Rect(0, 0, pictureWidth,
									pictureHeight);
							final Drawable toPreviewAble = SkinDrawableFilter
									.filterDrawable(mClipBoardBitmap);
							previewPopup.getPreview().setPreviewIcon(toPreviewAble,
									bounds);
						}
					}
				} else {
					// The gesture marker candidate has no preview.
					if (SogouIME.cloudFeatureEnabled
							&& "0b1b5f4759c2711c748468e341192d0c".equals(text)) {
						return;
					}
					previewPopup.getPreview().setPreviewIcon(null, null);
					previewPopup.showText(text.toString(), null, 0, -1);
				}
			}
			previewPopup.setPreviewSize(w, h);
			previewPopup.getPreview().setDeltaX(previewPopup.getWidth() / 2);
			getLocationOnScreen(screenLocation);
			// Screen x is the view's screen x plus the cell left, shifted by half the width
			// difference. For example, a 100 px cell and a 160 px popup put the popup 30 px left
			// of the cell.
			popupOffset[0] = screenLocation[0]
					+ (int) (rect.left - (previewPopup.getWidth() - w) / 2);
			// Screen y is the raw down y minus the finger's offset within the cell, which gives
			// the cell top, then minus the popup height to sit above it.
			popupOffset[1] = downRawY - (downY - (int) rect.top)
					- previewPopup.getHeight();
			previewPopup.dismiss();
			if (!previewPopup.isShowing()) {
				previewPopup.showAt(0L, popupOffset);
			} else {
				previewPopup.updatePosition(0L, popupOffset);
			}
		}
	}

	/**
	 * Loads the popup-arrow icon; when the theme has none, the previous arrow sizes are kept.
	 */
	public void loadSeparatorIcon(final SkinEntry theme) {
		if (theme != null) {
			arrowIcon = theme.getDrawable(ThemeKeys.ARROW);
			arrowIcon = SkinDrawableFilter.filterDrawable(arrowIcon);
			if (arrowIcon != null) {
				arrowWidth = arrowIcon.getIntrinsicWidth();
				arrowHeight = arrowIcon.getIntrinsicHeight();
			}
		}
	}

	/**
	 * Loads the check and focus icons used by the new-word mark; missing icons keep their previous
	 * sizes.
	 */
	public void loadDecorationIcons(final SkinEntry theme) {
		if (theme != null) {
			checkIcon = theme.getDrawable(ThemeKeys.CHECK);
			checkIcon = SkinDrawableFilter.filterDrawable(checkIcon);
			if (checkIcon != null) {
				checkWidth = checkIcon.getIntrinsicWidth();
				checkHeight = checkIcon.getIntrinsicHeight();
			}

			focusIcon = theme.getDrawable(ThemeKeys.FOCUS);
			focusIcon = SkinDrawableFilter.filterDrawable(focusIcon);
			if (focusIcon != null) {
				focusWidth = focusIcon.getIntrinsicWidth();
				focusHeight = focusIcon.getIntrinsicHeight();
			}
		}
	}

	/**
	 * Loads the expand badge drawn on the first plain candidate; a missing icon keeps its previous
	 * size.
	 */
	public void loadBadgeIcon(final SkinEntry skin) {
		if (skin != null) {
			expandIcon = skin.getDrawable(ThemeKeys.EXPAND);
			expandIcon = SkinDrawableFilter.filterDrawable(expandIcon);
			if (expandIcon != null) {
				expandWidth = expandIcon.getIntrinsicWidth();
				expandHeight = expandIcon.getIntrinsicHeight();
			}
		}
	}

	/**
	 * Loads the tip icon. Unlike the other loaders, a missing icon zeroes its size so no space is
	 * reserved for it.
	 */
	public void loadTrailingIcon(final SkinEntry skin) {
		if (skin != null) {
			tipIcon = skin.getDrawable(ThemeKeys.TIP);
			tipIcon = SkinDrawableFilter.filterDrawable(tipIcon);
			if (tipIcon != null) {
				tipWidth = tipIcon.getIntrinsicWidth();
				tipHeight = tipIcon.getIntrinsicHeight();
			} else {
				tipHeight = 0.0F;
				tipWidth = 0.0F;
			}
		}
	}

	/**
	 * A skin change reapplies the style with the current theme and the skin entry for this view's
	 * candidate mode.
	 */
	@Override
	public void update(final Observable o, final Object obj) {
		if (o instanceof SkinManager) {
			applyStyle(SkinManager.getInstance(this.context).getCurrentTheme(),
					((SkinManager) o).getSkinEntry(candidateMode));
		}
	}

	private static void logDebug(final String msg) {
	}

	/**
	 * Deactivating cleans up; activating leaves paging mode and the visible flag off, then syncs
	 * state.
	 */
	@Override
	public void setActive(final boolean status) {
		if (!status) {
			cleanup();
		} else {
			setPagingMode(false);
			setVisibleFlag(false);
			syncState();
		}
	}

	/**
	 * Turns a selection index into an in-page index and a page, moving forward page by page while
	 * the index exceeds the page size. For example, with pages of 10 and index 13 on page 0, it
	 * ends on page 1 with index 3. lastFilledPage records the page found, or -1 when pagination
	 * failed.
	 */
	@Override
	protected int findScrollPosition(int page, int index) {
		int step = this.pageStep;
		if (page >= this.candidates.pages.count()) {
			page = this.candidates.pages.count() - 1;
		}
		if (this.candidates.size() != 0) {
			// An index beyond the candidates left from this page restarts at 0.
			if (index > this.candidates.size() - 1 - this.candidates.pages.offset(page)) {
				index = 0;
			}
			for (; isScrollNeeded(page); page += step) {
				int next = page + step;
				// At the last page, the step shrinks to reach it exactly; once no further page
				// exists, the index is returned without updating the page.
				if (next >= this.candidates.pages.count()) {
					next = this.candidates.pages.count() - 1;
					step = next - page;
					if (next == page) {
						return index;
					}
				}
				final int pageSize = this.candidates.pages.offset(next)
						- this.candidates.pages.offset(page);
				if (index < pageSize) {
					// mLayoutChanged flags that the page differs from the last one drawn, so the
					// callback fires after rendering.
					this.mLayoutChanged = this.lastFilledPage != page;
					this.lastFilledPage = page;
					return index;
				}
				index -= pageSize;
			}
			this.lastFilledPage = -1;
			return index;
		}
		return 0;
	}

	/**
	 * Extends pagination to cover page, once per change of page. Layout modes 2 and 4 fill by
	 * count, mode 3 fills by width, and other modes leave pages as they are. It returns false only
	 * when the inner area is empty.
	 */
	private boolean isScrollNeeded(int page) {
		boolean result = true;
		if (page != this.lastFilledPage) {
			if (this.innerWidth > 0 && this.innerHeight > 0) {
				if (this.rowCount <= 0) {
					this.rowCount = 1;
				}
				switch (this.layoutMode) {
				case 2:
				case 4:
					result = fillPagesByCount(page);
					break;
				case 3:
					result = fillPagesEvenly(page);
					break;
				default:
					break;
				}
			} else {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Picks the largest column count from 2 to columnCount at which every candidate that would
	 * fill a page fits in one column. It checks rowCount * 2 candidates for 2 columns and rowCount
	 * more for each extra column. For example, with innerWidth 800 and rowCount 2, a 300 px
	 * candidate among the first 6 stops at 3 columns (266 px each) and returns 2.
	 */
	private int computeColumnsForFirst(int start) {
		int count = this.candidates.size();
		boolean reachedEnd = false;
		int cols = 2;
		int end = this.rowCount * 2 + start;
		while (cols <= this.columnCount) {
			float width = (this.innerWidth - (cols - 1) * this.colSpacing) / cols;
			if (end >= count) {
				reachedEnd = true;
				end = count;
			}
			for (int k = start; k < end; k++) {
				if (getCandidateWidth(this.candidates.getCandidate(k), k) > width) {
					return cols - 1;
				}
			}
			cols++;
			// Once the list end was checked, the count just tested is returned.
			if (reachedEnd) {
				break;
			}
			end += this.rowCount;
		}
		return cols - 1;
	}

	/**
	 * Cuts pages from the last known page through page, fitting candidates into rowCount rows of
	 * columnCount units. A candidate too wide for the units left in a row ends that row and starts
	 * the next one.
	 */
	private boolean fillPagesEvenly(int page) {
		if (this.candidates.pages.count() <= page + 1) {
			int i = this.candidates.pages.count() - 1;
			int count = this.candidates.size();
			float width = (this.innerWidth - (this.columnCount - 1)
					* this.colSpacing)
					/ this.columnCount;
			for (; i <= page; i++) {
				int start = this.candidates.pages.start(i);
				int filled = 0;
				for (int row = 0; row < this.rowCount && start + filled < count; row++) {
					int span;
					for (int col = 0; col < this.columnCount && start + filled < count; col += span, filled++) {
						span = countSpanByWidth(this.candidates.getCandidate(start + filled), width);
						if (span > this.columnCount - col) {
							break;
						}
					}
				}
				// extendTo appends the next page's start offset, so page i spans start(i) to
				// start(i + 1).
				this.candidates.pages.extendTo(filled + start);
			}
			// The column count becomes fixed for the labelled draw, and the vertical inset is
			// dropped.
			this.fixedColumnCount = this.columnCount;
			this.vSpacing = 0.0F;
			this.lastFilledPage = page;
		}
		return true;
	}

	/**
	 * Cuts pages of columns * rowCount candidates, with the last page clamped to the list end. For
	 * example, 4 fixed columns, 2 rows and 20 candidates give pages 0–8, 8–16 and 16–20.
	 */
	private boolean fillPagesByCount(int page) {
		if (this.candidates.pages.count() <= page + 1) {
			int i = this.candidates.pages.count() - 1;
			int count = this.candidates.size();
			for (; i <= page; i++) {
				int start = this.candidates.pages.start(i);
				int pageSize = (this.fixedColumnCount > 0 ? this.fixedColumnCount
						: computeColumnsForFirst(start)) * this.rowCount;
				if (start + pageSize > count) {
					pageSize = count - start;
				}
				this.candidates.pages.extendTo(pageSize + start);
			}
			this.vSpacing = 0.0F;
			this.lastFilledPage = page;
		}
		return true;
	}

	/**
	 * Moves to newPage only when the list allows it, then lets pagingHelper animate and flush.
	 * Staying on the same page counts as success.
	 */
	@Override
	public boolean selectAndScroll(boolean forward, boolean moveOnly,
			final boolean scroll, int newPage) {
		if (candidates == null) {
			return false;
		}
		if (newPage == currentPage) {
			return true;
		}
		if (candidates.selectable(newPage, true)) {
			applySelection(newPage, selectedIndex, moveOnly);
			if (pagingHelper != null) {
				pagingHelper.notifyPage(forward, scroll, this);
				pagingHelper.flush();
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Expanded mode can scroll down while content remains below the window or more candidates can
	 * load; collapsed mode asks the list for a next page.
	 */
	@Override
	public boolean canScrollDown() {
		boolean canScroll = false;
		if (candidates != null && candidates.pageList != null) {
			if (expanded) {
				if (mVisibleRect.bottom < getContentHeight() || !candidates.isComplete()) {
					canScroll = true;
				}
			} else if (!candidates.pageList.isEmpty()) {
				canScroll = candidates.hasNextPage(currentPage);
			}
		}
		return canScroll;
	}

	/**
	 * Expanded mode can scroll up whenever the window is below the top; collapsed mode asks the
	 * list for a previous page.
	 */
	@Override
	public boolean canScrollUp() {
		boolean canScroll = false;
		if (candidates != null && candidates.pageList != null) {
			if (expanded) {
				if (mVisibleRect.top > 0) {
					canScroll = true;
				}
			} else if (!candidates.pageList.isEmpty()) {
				canScroll = candidates.hasPrevPage(currentPage);
			}
		}
		return canScroll;
	}

	private void drawPage(final Canvas canvas, int pageIndex) {
		drawPageCells(canvas, pageIndex, false);
	}

	private void drawPageWithLabels(final Canvas canvas, int pageIndex) {
		drawPageCells(canvas, pageIndex, true);
	}

	/**
	 * Draws one collapsed page into the bitmap canvas and rebuilds page-relative cellRects for hit
	 * testing. Nothing is drawn unless offsets exist for both this page and the next.
	 */
	private void drawPageCells(final Canvas canvas, final int pageIndex,
			final boolean labels) {
		if (pageIndex + 1 >= this.candidates.pages.count()) {
			return;
		}

		int pageOffset = this.candidates.pages.offset(pageIndex);
		int candidateCount = this.candidates.pages.offset(pageIndex + 1) - pageOffset;

		float padding = this.hSpacing + this.vSpacing;
		// selectedIndex is page-relative here and is clamped to the page's last cell.
		if (this.selectedIndex > candidateCount - 1) {
			this.selectedIndex = candidateCount - 1;
		}
		this.cellRects.clear();

		int rows = this.rowCount;
		int colCount = this.fixedColumnCount;

		// Without fixed columns, the final page computes a fitting column count; other pages use
		// ceil(candidates / rows), e.g. 7 candidates on 2 rows give 4.
		if (colCount == 0) {
			colCount = pageOffset + candidateCount == this.candidates.size()
					&& pageIndex + 1 == this.candidates.pages.count() - 1 ? computeColumnsForFirst(pageOffset)
					: (candidateCount + rows - 1) / rows;
		}

		// Page rows share the full inner height, unlike cellHeight, which reserves half a row.
		float rowHeight = (this.innerHeight - (rows - 1) * this.rowSpacing) / rows;
		float colWidth = (this.innerWidth - (colCount - 1) * this.colSpacing) / colCount;

		float textOffset = (rowHeight - (this.textMetrics.bottom - this.textMetrics.top))
				/ 2.0F - this.textMetrics.top;
		float countTextOffset = this.textMetrics.top + textOffset
				- this.countMetrics.top;

		int cellCount = rows * colCount;
		Drawable highlight = this.highlightDrawable;
		this.textPaint.setColor(this.normalTextColor);
		float prevSize = this.textPaint.getTextSize();
		float minSize = prevSize / 2.0F;
		int idx = 0;
		float cellY = getTopBound();
		this.firstHighlightedIndex = 0;
		this.lastHighlightedIndex = 0;

		for (int row = 0; row < rows; row++) {
			float cellX = getLeftBound();
			int span = 1;
			for (int col = 0; col < colCount; col += span) {
				float actualWidth;
				// With labels, each cell takes the units its text needs, and a candidate wider
				// than the units left ends the row.
				if (labels && idx < candidateCount) {
					span = countSpanByWidth(
							this.candidates.getCandidate(pageOffset + idx),
							colWidth);
					if (span > this.columnCount - col) {
						break;
					}
					actualWidth = span * colWidth;
				} else {
					actualWidth = colWidth;
				}

				// The cell that completes a row stretches to the right edge, absorbing rounding.
				if (col + span == colCount) {
					actualWidth = this.innerWidth - this.colSpacing - cellX;
				}
				if (this.cellRects.size() < cellCount) {
					this.cellRects.add(new RectF());
				}
				this.cellRects.get(idx).set(cellX, cellY, cellX + actualWidth, cellY + rowHeight);
				if (highlight != null) {
					highlight.setState(getDrawStateFor(idx));
					highlight.setBounds((int) cellX, (int) cellY, (int) (cellX + actualWidth),
							(int) (cellY + rowHeight));
					Drawable cellDrawable;
					if (getDrawStateFor(idx) != DrawableStates.STATE_NORMAL) {
						if (this.mDefaultIcon == null) {
							cellDrawable = SkinDrawableFilter
									.copyDrawable(highlight);
						} else {
							cellDrawable = this.mDefaultIcon;
						}
					} else {
						cellDrawable = SkinDrawableFilter.tintDrawable(
								highlight, false, true);
					}
					cellDrawable.setBounds((int) cellX, (int) cellY, (int) (cellX + actualWidth),
							(int) (cellY + rowHeight));
					cellDrawable.draw(canvas);
				}

				// Cells past the page's candidates still get a background but no content.
				if (idx < candidateCount) {
					CharSequence candidate = this.candidates
							.getCandidate(pageOffset + idx);
					boolean isPopUpMode = isLeftDecorated(pageOffset + idx);
					float leftWidth = isPopUpMode ? this.arrowWidth : 0.0F;
					boolean isNewWord = isPopUpMode ? false
							: isNewWord(pageOffset + idx);
					// Same single new-word marker rule as drawCandidateSized, with markers stored
					// as list index + 1.
					boolean selectedIsNewWord = isLeftDecorated(this.selectedIndex) ? false
							: isNewWord(this.selectedIndex);
					if (this.lastHighlightedIndex == 0 && isNewWord) {
						this.lastHighlightedIndex = pageOffset + idx + 1;
						this.firstHighlightedIndex = this.lastHighlightedIndex;
					}
					if (isNewWord && selectedIsNewWord) {
						this.lastHighlightedIndex = this.selectedIndex + 1;
					} else if (!selectedIsNewWord && isNewWord
							&& this.firstHighlightedIndex < this.lastHighlightedIndex) {
						this.lastHighlightedIndex = this.firstHighlightedIndex;
					}
					if (pageOffset + idx + 1 != this.lastHighlightedIndex && isNewWord) {
						isNewWord = false;
					}
					float rightWidth;
					if (isNewWord) {
						if (idx == this.selectedIndex && this.selectionActive) {
							rightWidth = this.focusWidth;
						} else {
							rightWidth = this.checkWidth;
						}
					} else {
						rightWidth = 0.0F;
					}

					boolean hasTrailingIcon = !isPopUpMode && !isNewWord ? hasTrailingIcon(pageOffset + idx)
							: false;
					float mRFiexIconPadding = hasTrailingIcon ? this.tipWidth
							: 0.0F;
					CharSequence mNormalWord = replaceLeadingDash(candidate);
					if (mNormalWord == null) {
						cellX = this.colSpacing + actualWidth + cellX;
						idx++;
						continue;
					}

					float strWidth = 0.0F;
					boolean isExpression = isExpressionAt(pageOffset + idx);
					boolean isClipBoardPicture = isRemoteImageAt(pageOffset
							+ idx);
					boolean isCloudGesture = SogouIME.cloudFeatureEnabled
							&& "0b1b5f4759c2711c748468e341192d0c"
									.equals(mNormalWord);
					boolean isGif = isLocalImageAt(pageOffset + idx);
					if (isExpression) {
						strWidth = expressionSize;
					} else if (isClipBoardPicture) {
						strWidth = rowHeight - CandidateGridView.iconMargin * 2;
					} else if (isCloudGesture) {
						strWidth = specialIconWidth;
					} else if (isGif) {
						Drawable mClipBoardBitmap = SogouIME.instance
								.loadLocalDrawable(this.candidates.getCandidate(
										pageOffset + idx).toString());
						if (mClipBoardBitmap != null) {
							mClipBoardBitmap
									.setState(DrawableStates.STATE_SELECTED);
							int mClipBoardBitmapWidth = mClipBoardBitmap
									.getIntrinsicWidth();
							int mClipBoardBitmapHeight = mClipBoardBitmap
									.getIntrinsicHeight();
							float mWHRatio = (float) mClipBoardBitmapWidth
									/ mClipBoardBitmapHeight;
							if (mClipBoardBitmapWidth > 0
									&& mClipBoardBitmapHeight > 0) {
								strWidth = actualWidth > rowHeight * mWHRatio ? (float) (int) (mClipBoardBitmapWidth
										* rowHeight * 0.5F / mClipBoardBitmapHeight)
										: (int) (0.5F * actualWidth);
							}
						}
					} else {
						strWidth = this.textPaint.measureText(mNormalWord, 0,
								mNormalWord.length());
					}
					float standWidth = actualWidth - 2.0F * padding;
					float remainWidth = (isPopUpMode ? standWidth - this.arrowWidth
							: isNewWord ? standWidth - this.checkWidth : standWidth)
							- mRFiexIconPadding;
					float tempSize = prevSize;
					// Shrinks this cell's text 1 px at a time down to half size, then ellipsizes
					// the drawn text if it still overflows. Nothing is cached here; the size is
					// restored after the cell.
					while (strWidth > remainWidth) {
						tempSize -= 1.0F;
						this.textPaint.setTextSize(tempSize);
						strWidth = this.textPaint.measureText(mNormalWord, 0,
								mNormalWord.length());
						if (!(tempSize <= minSize)) {
							continue;
						}
						if (strWidth > remainWidth) {
							mNormalWord = replaceTextWithEllipsis(mNormalWord, remainWidth);
							strWidth = this.textPaint.measureText(mNormalWord,
									0, mNormalWord.length());
						}
						break;
					}

					float lMarkPadding;
					switch (this.textAlign) {
					case ALIGN_OPPOSITE:
						lMarkPadding = standWidth - strWidth - leftWidth
								- rightWidth - mRFiexIconPadding;
						break;
					case ALIGN_CENTER:
						lMarkPadding = (standWidth - strWidth - leftWidth
								- rightWidth - mRFiexIconPadding) / 2.0F;
						break;
					default:
						lMarkPadding = 0.0F;
						break;
					}
					float drawX = lMarkPadding + (padding + cellX);

					if (isExpression) {
						if (this.mExpressionIcons == null) {
							this.mExpressionIcons = new HashMap<CharSequence, Drawable>();
						}
						Drawable drawable = this.mExpressionIcons
								.get(mNormalWord);
						if (drawable == null) {
							drawable = SogouIME.instance.getExpressionDrawable(
									mNormalWord, expressionSize);
							this.mExpressionIcons.put(mNormalWord, drawable);
						}
						if (drawable != null) {
							int upMargin = 0;
							if (rowHeight > expressionSize) {
								upMargin = ((int) rowHeight - expressionSize) / 2;
							}
							drawable.setBounds((int) drawX,
									(int) (upMargin + cellY),
									(int) (drawX + expressionSize),
									(int) (upMargin + cellY + expressionSize));
							drawable.draw(canvas);
						}
					} else if (isClipBoardPicture) {
						Drawable mClipBoardBitmap = ExpressionImageLoader
								.getDrawable(mNormalWord);
						if (mClipBoardBitmap != null) {
							int upMargin = CandidateGridView.iconMargin;
							int imageSize = (int) rowHeight - CandidateGridView.iconMargin * 2;
							mClipBoardBitmap.setBounds((int) drawX,
									(int) (upMargin + cellY),
									(int) (drawX + imageSize),
									(int) (upMargin + cellY + imageSize));
							mClipBoardBitmap.draw(canvas);
						}
					} else if (isCloudGesture) {
						Drawable mDrawable = SogouIME.instance.getGestureView()
								.getDrawable();
						if (mDrawable != null) {
							int upMargin = 0;
							if (rowHeight > specialIconSize) {
								upMargin = ((int) rowHeight - specialIconSize) / 2;
							}
							mDrawable.setBounds((int) drawX,
									(int) (upMargin + cellY),
									(int) (drawX + specialIconWidth),
									(int) (upMargin + cellY + specialIconSize));
							mDrawable.draw(canvas);
						}
					} else if (isGif) {
						Drawable mClipBoardBitmap = SogouIME.instance
								.loadLocalDrawable(this.candidates
										.getCandidate(pageOffset + idx)
										.toString());
						if (mClipBoardBitmap != null) {
							mClipBoardBitmap
									.setState(DrawableStates.STATE_SELECTED);
							int mClipBoardBitmapWidth = mClipBoardBitmap
									.getIntrinsicWidth();
							int mClipBoardBitmapHeight = mClipBoardBitmap
									.getIntrinsicHeight();
							float mWHRatio = (float) mClipBoardBitmapWidth
									/ mClipBoardBitmapHeight;
							if (mClipBoardBitmapWidth > 0
									&& mClipBoardBitmapHeight > 0) {
								int pictureWidth;
								int pictureHeight;
								if (actualWidth > mWHRatio * rowHeight) {
									pictureHeight = (int) (0.5F * rowHeight);
									pictureWidth = (int) (mClipBoardBitmapWidth
											* rowHeight * 0.5F / mClipBoardBitmapHeight);
								} else {
									pictureWidth = (int) (0.5F * actualWidth);
									pictureHeight = (int) (mClipBoardBitmapHeight
											* actualWidth * 0.5F / mClipBoardBitmapWidth);
								}
								int upMargin = (int) ((rowHeight - pictureHeight) / 2.0F);
								mClipBoardBitmap.setBounds((int) drawX,
										(int) (upMargin + cellY),
										(int) (pictureWidth + drawX),
										(int) (pictureHeight + (upMargin + cellY)));
								SkinDrawableFilter.filterDrawable(mClipBoardBitmap)
										.draw(canvas);
							}
						}
					} else {
						if (idx == this.selectedIndex && this.selectionActive) {
							this.textPaint.setColor(this.highlightTextColor);
						}
						canvas.drawText(mNormalWord, 0, mNormalWord.length(),
								drawX, cellY + textOffset, this.textPaint);
						this.textPaint.setColor(this.normalTextColor);
						if (isPopUpMode && arrowIcon != null) {
							arrowIcon.setBounds(
									(int) (drawX + strWidth + padding * 0.39),
									(int) (countTextOffset / 2.0F + cellY),
									(int) (drawX + strWidth + leftWidth + padding * 0.39),
									(int) (countTextOffset / 2.0F + cellY + arrowHeight));
							arrowIcon.draw(canvas);
						}

						if (isNewWord) {
							if (idx == this.selectedIndex && this.selectionActive && focusIcon != null) {
								focusIcon.setBounds(
										(int) (drawX + strWidth + padding * 0.39),
										(int) (countTextOffset / 2.0F + cellY),
										(int) (drawX + strWidth + rightWidth + padding * 0.39),
										(int) (countTextOffset / 2.0F + cellY + focusHeight));
								focusIcon.draw(canvas);
							} else if (checkIcon != null) {
								checkIcon.setBounds(
										(int) (drawX + strWidth + padding * 0.39),
										(int) (countTextOffset / 2.0F + cellY),
										(int) (drawX + strWidth + rightWidth + padding * 0.39),
										(int) (countTextOffset / 2.0F + cellY + this.checkHeight));
								checkIcon.draw(canvas);
							}
						}

						if (hasTrailingIcon && tipIcon != null) {
							tipIcon.setBounds(
									(int) (drawX + strWidth + padding * 0.39),
									(int) (countTextOffset / 2.0F + cellY),
									(int) (drawX + strWidth + mRFiexIconPadding + padding * 0.39),
									(int) (countTextOffset / 2.0F + cellY + tipHeight));
							tipIcon.draw(canvas);
						}
					}
					this.textPaint.setTextSize(prevSize);
				}
				cellX = this.colSpacing + actualWidth + cellX;
				idx++;
			}
			cellY += this.rowSpacing + rowHeight;
		}
	}

	/**
	 * Renders the current collapsed page into the paging bitmap, clipped to the dirty rect. The
	 * rect and dirtyFlag are cleared only when a page was drawn, so a failed pagination leaves the
	 * bitmap dirty and onDraw retries.
	 */
	protected void renderToBitmap(final Bitmap bitmap) {
		if (bitmap != null && this.bitmapCanvas != null) {
			final Canvas c = this.bitmapCanvas;
			c.setBitmap(bitmap);
			c.clipRect(this.dirtyRect, Region.Op.REPLACE);
			c.drawColor(0, PorterDuff.Mode.CLEAR);
			if (this.candidates != null) {
				// Recomputes the page and in-page selection first; currentPage follows the page
				// findScrollPosition settled on.
				this.selectedIndex = findScrollPosition(this.currentPage,
						this.selectedIndex);
				if (this.lastFilledPage != -1) {
					this.currentPage = this.lastFilledPage;
					notifySelectionChanged();
					switch (this.layoutMode) {
					case 2:
					case 4:
						drawPage(c, this.currentPage);
						break;
					case 3:
						drawPageWithLabels(c, this.currentPage);
						break;
					default:
						break;
					}
					if (this.mHoverCallback != null && this.mLayoutChanged) {
						this.mHoverCallback.onContentChanged();
						this.mLayoutChanged = false;
					}
					this.dirtyFlag = false;
					this.dirtyRect.setEmpty();
				}
			}
		}
	}

	/**
	 * Hides the highlight and forgets the last reported index, so the next highlight is reported
	 * again.
	 */
	public void resetSelection() {
		if (isReady() && this.selectedIndex >= 0) {
			this.lastNotifiedIndex = -1;
			this.highlightVisible = false;
			this.selectionActive = false;
			invalidateContent();
		}
	}

	/**
	 * Highlights the first candidate without reporting it.
	 */
	public void selectFirst() {
		if (isReady()) {
			this.highlightVisible = true;
			this.selectedIndex = 0;
			this.selectionActive = false;
			invalidateContent();
		}
	}

	public boolean isExpanded() {
		return expanded;
	}

	@Override
	public void setExpanded(final boolean expandable) {
		this.expanded = expandable;
	}

	public void setPagingMode(final boolean mode) {
		this.pagingMode = mode;
	}

	public boolean isPagingMode() {
		return pagingMode;
	}

	public int getContentHeight() {
		return contentHeight;
	}

	/**
	 * Keeps the previous rect so drawGridItems can compare the two and tell the scroll direction.
	 */
	public void setVisibleRect(final int left, final int top, final int right,
			final int bottom) {
		mLastVisibleRect.set(mVisibleRect);
		mVisibleRect.set(left, top, right, bottom);
	}

	/**
	 * Asks the list for more candidates. It returns false when nothing could be loaded, or when
	 * the layout already covers the new size. When loading completes with pending pages and
	 * existing layout, content height is set from the end position as in measureContent. Otherwise
	 * expanded mode requests a relayout.
	 */
	public boolean appendPage() {
		boolean appended = false;
		if (this.candidates != null && !this.candidates.isComplete()) {
			int sizeBefore = this.candidates.size();
			this.candidates.loadMore();
			int sizeAfter = this.candidates.size();
			if (this.candidates.isComplete()) {
				if (sizeBefore == sizeAfter) {
					return appended;
				}
				if (this.candidates.getPendingCount() > 0 && this.rowStartY.size() > sizeAfter) {
					float endTop = this.rowStartY.get(sizeAfter);
					sizeAfter--;
					if ((int) endTop == (int) this.rowStartY.get(sizeAfter)) {
						this.contentHeight = (int) (endTop + this.cellHeight + this.rowSpacing);
					} else {
						this.contentHeight = (int) endTop;
					}
					setContentSize(this.defaultWidth, this.contentHeight);
					return appended;
				}
			}
			if (this.expanded) {
				if (this.rowStartY.size() > sizeAfter) {
					return appended;
				}
				refreshLayout();
			}
			appended = true;
		}
		return appended;
	}

	/**
	 * Drops the list's last page only while pages are pending.
	 */
	public boolean removeLastPage() {
		boolean bool = false;
		if (this.candidates != null && this.candidates.getPendingCount() > 0) {
			this.candidates.removeLastPage();
			bool = true;
		}
		return bool;
	}

	/**
	 * For expanded wrap-height mode: clears the layout, reseeds both position lists with the
	 * top-left start, scrolls to the top, and requests layout.
	 */
	public void resetLayout() {
		if (this.expanded && this.wrapHeight) {
			float leftBound = getLeftBound();
			float topBound = getTopBound();
			this.cellRects.clear();
			this.rowStartX.clear();
			this.rowStartX.add(leftBound);
			this.rowStartY.clear();
			this.rowStartY.add(topBound);
			this.maxRowsShown = 0;
			resetScrollState();
			setScrollPosition(0, 0);
			refreshLayout();
		}
	}

	/**
	 * Prepares expanded mode for a new list. Without wrap height, the layout lists are reseeded
	 * with one top-left entry because layout methods read the start position of index 0. The
	 * visible index range is set to the first rowCount * columnCount candidates, clamped to the
	 * list size.
	 */
	public void relayoutCandidates() {
		if (!this.expanded) {
			return;
		}
		float leftBound = getLeftBound();
		float topBound = getTopBound();
		if (this.candidates != null && !this.wrapHeight) {
			this.cellRects.clear();
			this.rowStartX.clear();
			this.rowStartX.add(leftBound);
			this.rowStartY.clear();
			this.rowStartY.add(topBound);
		}
		this.mVisibleRect.set(0, 0, 0, 0);
		int count = this.candidates.size();
		// Wrap-height grids with more candidates than rows shown reset the whole layout.
		if (this.wrapHeight && this.cellHeight > 0.0F
				&& this.fixedColumnCount > 0 && this.maxRowsShown != -1
				&& count > this.maxRowsShown) {
			resetLayout();
			this.firstVisibleIndex = 0;
			this.lastVisibleIndex = this.rowCount * this.columnCount - 1;
			this.lastSelectableIndex = this.lastVisibleIndex;
			if (this.lastVisibleIndex >= count) {
				this.lastVisibleIndex = count - 1;
			}
		} else if (this.layoutOnDemand) {
			setPagingMode(true);
			resetScrollState();
			setScrollPosition(0, 0);
			this.firstVisibleIndex = 0;
			this.lastVisibleIndex = this.rowCount * this.columnCount - 1;
			this.lastSelectableIndex = this.lastVisibleIndex;
			if (this.lastVisibleIndex >= count) {
				this.lastVisibleIndex = count - 1;
			}
			if (this.expanded && !appendPage()) {
				refreshLayout();
			}
		} else if (isPagingMode()) {
			setPagingMode(false);
			refreshLayout();
		}
	}

	/**
	 * For page scrolling, returns how the first visible row is cut by the window top, or -1 when
	 * it isn't cut. For example, a row at 90 with cellHeight 50, spacing 10 and window top 100
	 * gives 10 hidden when going down and 50 visible when going up.
	 */
	public float getOverflowOffset(float dy, boolean down) {
		float offset = -1.0F;
		if (this.candidates != null && this.rowStartY.size() > this.firstVisibleIndex) {
			float top = this.rowStartY.get(this.firstVisibleIndex);
			float bottom = cellHeight + top + rowSpacing;
			if (down) {
				if (top < mVisibleRect.top && bottom > mVisibleRect.top) {
					offset = mVisibleRect.top - this.rowStartY.get(this.firstVisibleIndex);
				}
			} else if (top < mVisibleRect.top && (int) bottom > mVisibleRect.top) {
				offset = bottom - mVisibleRect.top;
			}
		}
		return offset;
	}

	/**
	 * Ignored while accessibility is on. cellIndex stays page-relative for showPreviewAt, while
	 * index becomes a list index for the listener.
	 */
	@Override
	public void onLongPress() {
		if (AccessUtils.getInstance().isAccessibilityOn()) {
			return;
		}

		int index = Math.abs(findCandidateIndexAt(downX, downY));
		if (index != Integer.MAX_VALUE) {
			final int cellIndex = index;
			if (!expanded) {
				index += candidates.pages.start(currentPage);
			}
			if (isRemoteImageAt(index)) {
				showPreviewAt(cellIndex);
				longPressed = true;
			}
			if (candidateListener != null) {
				boolean consumed = candidateListener.onCandidatePressed(
						index, candidates.getCandidate(index));
				StatisticsData.getInstance(this.context).clickCount++;
				// A consumed long press clears the highlight, hides previews at once and sets
				// longPressed so the following up does nothing more.
				if (consumed) {
					selectionActive = false;
					invalidateContent();
					longPressed = true;
					previewPopup.hideDelayed(0L);
					imagePreview.showForDuration(0L);
				}
			}
		}
	}

	/**
	 * Press-select-only mode keeps its highlight; the touched index is always cleared.
	 */
	@Override
	public void clearPressState() {
		if (!pressSelectsOnly) {
			highlightVisible = false;
			selectionActive = false;
			mSingleLinePressed = false;
			invalidateContent();
		}
		touchedIndex = -1;
	}

	public void setHighlightStateOnly(boolean mHasHightLight) {
		mFirstShowStatArmed = mHasHightLight;
		mSecondShowStatArmed = mHasHightLight;
	}

	public void recordFirstShowStat() {
		if (mFirstShowStatArmed && candidateMode == 2) {
			StatisticsData.getInstance(this.context).firstShowCount++;
			mFirstShowStatArmed = false;
		}
	}

	public void recordSecondShowStat() {
		if (mSecondShowStatArmed && candidateMode == 2) {
			StatisticsData.getInstance(this.context).secondShowCount++;
			mSecondShowStatArmed = false;
		}
	}

	public void setHighlightFlag(boolean mHighlightFlag) {
		this.mHighlightFlag = mHighlightFlag;
	}

	public void notifyScrollChanged(boolean isTop, boolean isBottom) {
		if (mHoverCallback != null) {
			mHoverCallback.onScrollEdge(isTop, isBottom);
		}
	}

	/**
	 * Scroll gestures in expanded mode. It drags the content, hands pulls at the top or bottom
	 * edge to a MoreCandsContainer host, and flings on release. It always returns true.
	 */
	@Override
	public boolean handleFlingTouch(MotionEvent event) {
		addMovement(event);
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			resetScrollState();
			this.touchStartX = x;
			this.lastTouchY = y;
			this.touchStartY = y;
			this.residualOffset = 0.0F;
			this.totalMoveDistance = 0.0F;
			break;
		case MotionEvent.ACTION_UP: {
			// While the image preview is showing, releasing ends the gesture without scrolling or
			// flinging.
			if (this.imagePreview != null && this.imagePreview.isShowing()) {
				clearPressState();
				finishTouch();
				stopVelocity();
				this.touchMode = 0;
				this.isDragging = false;
				resetTouch();
				break;
			}
			// A pull-down is a release below the down point while at scroll 0, or any release
			// while the container shows its arrow offset.
			boolean pullDown = y - this.downY > 0.0F && this.scrollY == 0;
			if (this.hostView instanceof MoreCandsContainer
					&& !pullDown
					&& y <= this.downY
					&& ((MoreCandsContainer) this.hostView).getMoreArrowY() != 0.0F) {
				pullDown = true;
			}
			if (this.touchMode == 1) {
				if (this.hostView instanceof MoreCandsContainer && pullDown) {
					((MoreCandsContainer) this.hostView).clearState();
					finishTouch();
					stopVelocity();
					this.touchMode = 0;
					this.isDragging = false;
					resetTouch();
					break;
				}
				if (expanded) {
					clearPressState();
					recordFirstShowStat();
					if (!canScroll()) {
						finishTouch();
						stopVelocity();
						this.touchMode = 0;
						this.isDragging = false;
						resetTouch();
						break;
					}
					if (isPendingSnap()) {
						snapToPage();
					} else {
						TouchVelocityTracker tracker = this.velocityTracker;
						// Velocity is in pixels per second (1000 ms units), capped at
						// maxFlingVelocity. A fling needs more than 25 px of total travel and
						// speed above the minimum.
						tracker.computeVelocity(1000, this.maxFlingVelocity);
						float velocityY = tracker.getVelocityY();
						float distance = (int) (y - this.touchStartY);
						int minVelocity = this.minFlingVelocity;
						float moved = this.totalMoveDistance;
						this.totalMoveDistance = Math.abs(this.lastTouchY + this.residualOffset - y) + moved;
						if (this.totalMoveDistance > 25.0F && Math.abs(velocityY) > minVelocity) {
							startFlingFromTouch((int) distance, (int) velocityY);
						} else {
							resetTouch();
						}
					}
				}
			} else if (isPendingSnap()) {
				snapToPage();
			}
			finishTouch();
			stopVelocity();
			this.touchMode = 0;
			this.isDragging = false;
			break;
		}
		case MotionEvent.ACTION_MOVE:
			if (expanded
					&& (this.imagePreview == null || !this.imagePreview.isShowing())) {
				// Pulls go to the container: down while at the top, up while the container is
				// scrollable and touch isn't locked, or up once scrolled within rowCount rows of
				// the content end.
				boolean toTop = y >= this.lastTouchY && this.scrollY == 0;
				if (this.touchMode == 1) {
					if (this.hostView instanceof MoreCandsContainer && toTop) {
						((MoreCandsContainer) this.hostView).handlePull(y,
								(int) this.lastTouchY);
						stopVelocity();
						clearPressState();
						break;
					}
					if (this.hostView instanceof MoreCandsContainer
							&& y < this.lastTouchY
							&& ((MoreCandsContainer) this.hostView).isScrollable()
							&& !SogouIME.instance.isTouchLocked()) {
						stopVelocity();
						clearPressState();
						((MoreCandsContainer) this.hostView).handlePull(y,
								(int) this.lastTouchY);
						break;
					}
					if (this.hostView instanceof MoreCandsContainer
							&& this.scrollY >= this.contentHeight - this.rowCount * this.cellHeight
							&& y < this.lastTouchY) {
						stopVelocity();
						clearPressState();
						((MoreCandsContainer) this.hostView).handlePull(y,
								(int) this.lastTouchY);
						break;
					}
					if (canScroll()) {
						float delta = this.lastTouchY + this.residualOffset - y;
						// Upward drags stop at the maximum scroll, and downward drags stop at
						// scroll 0.
						if (!this.edgeLocked) {
							int currentY = this.scrollY;
							if (delta >= 0.0F) {
								if (checkOverScroll(delta)) {
									delta = getMaxScroll();
								}
							} else if (currentY + delta < 0.0F) {
								delta = -currentY;
							}
						}
						if (Math.abs(delta) >= 1.0F) {
							this.totalMoveDistance += Math.abs(delta);
							scrollByDelta(0, (int) delta);
							if (this.scrollTracker.state != 1) {
								this.scrollTracker.reset();
								this.scrollTracker.state = 1;
							}
							this.lastTouchY = y;
							// The fractional part of the delta carries into the next move. For
							// example, 3.7 scrolls 3 and adds 0.7 to the next delta.
							this.residualOffset = delta - (int) delta;
							stopVelocity();
							clearPressState();
						}
					}
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			this.touchMode = 0;
			if (isPendingSnap()) {
				snapToPage();
			}
			this.isDragging = false;
			stopVelocity();
			finishTouch();
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Copies the scroller's position into the scroll offsets each frame and keeps invalidating
	 * while it runs.
	 */
	@Override
	public void computeScroll() {
		if (this.scroller.computeScrollOffset()) {
			this.scrollX = this.scroller.getCurrX();
			this.scrollY = this.scroller.getCurrY();
			invalidateView();
		}
	}

	/**
	 * Also sets mHighlightFlag so the next draw notifies the callback.
	 */
	@Override
	public void resetScrollState() {
		super.resetScrollState();
		setHighlightFlag(true);
	}

	/**
	 * Scrolls one view height, trimmed by the partly hidden first row so the page lands on a row
	 * edge, and clamped to the content bounds with edge notifications. The duration is
	 * round(distance / 1.5) * 2 ms, capped at 2500: 600 px gives 800 ms, and 2000 px gives 2500
	 * ms.
	 */
	public boolean scrollByPage(int direction) {
		int duration = 2500;
		boolean ret = false;
		if (this.scroller.isFinished() && canScroll()) {
			float dy = this.viewContentHeight;
			int currentY = this.scrollY;
			if (direction == View.FOCUS_DOWN) {
				float overflow = getOverflowOffset(dy, true);
				if (overflow > 0.0F) {
					dy -= overflow;
				}
				if (dy >= getMaxScroll() && canFlingFurther()) {
					dy = getMaxScroll();
					notifyScrollChanged(true, false);
				}
			} else {
				float overflow = getOverflowOffset(dy, false);
				if (overflow > 0.0F) {
					dy -= overflow;
				}
				if (dy >= currentY) {
					notifyScrollChanged(false, true);
					dy = currentY;
				}
			}
			float distance = Math.abs(dy);
			int computed = Math.round(1000.0F * Math.abs(distance / 1500.0F)) * 2;
			// A distance that rounds to 0 ms uses its pixel count as the duration.
			if (computed == 0) {
				duration = (int) Math.abs(distance);
			} else if (computed <= 2500) {
				duration = computed;
			}
			startFling(0, currentY, 0, (int) (direction != View.FOCUS_DOWN ? -distance
					: distance), duration);
			invalidateView();
			ret = true;
		}
		return ret;
	}

	/**
	 * Returns the one-based marker of the candidate showing the new-word icon, or 0 when none.
	 */
	public int getHighlightEnd() {
		return this.lastHighlightedIndex;
	}

	/**
	 * Cancels a pending candidate popup and hides both popups if they are showing.
	 */
	public void dismissPopups() {
		if (candidatePopup != null) {
			candidatePopup.cancelPendingShow();
			if (candidatePopup.isShowing()) {
				candidatePopup.dismiss();
			}
		}
		if (previewPopup != null) {
			previewPopup.hidePreview();
			if (previewPopup.isShowing()) {
				previewPopup.dismiss();
			}
		}
	}
}
