/*
 * Shows suggested apps as a horizontal strip that pages one item per view width. Each item draws
 * an icon, two labelled buttons and a badge in an end strip. setItems keeps the entries that carry
 * a card and creates an index-aligned icon state for each. layoutItems then derives every size,
 * item offset and three hit rectangles per item from the view size. onDraw paints the items and
 * starts icon loads through the bitmap cache, whose callback redraws when an icon arrives. Taps go
 * from onItemTouch through findHitItem to handleItemClick, while drags scroll the content and, on
 * release, snap to an item chosen with findCenteredItem.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.MotionEvent;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.util.ArrayList;
import java.util.Vector;

public class AppSuggestionView extends ScrollingTouchView {
    /**
     * Pressed touch area, encoded as item index times three plus part (0 first button, 1 second
     * button, 2 end strip), or -1 for none. onDraw compares it against index * 3 and index * 3 + 1
     * to draw the pressed state.
     */
    private int pressedIndex = -1;
    /**
     * Item the list is snapped to; fling and drag decisions move relative to it. It starts at -1
     * and setItems sets it to 0.
     */
    private int currentIndex = -1;
    private boolean compact;
    /**
     * Masked action of the last intercepted event; scrollTo resets it to -1 once the scroller has
     * finished.
     */
    private int lastAction = -1;
    /**
     * Item band size; layoutItems sets both to the view size, so every item is one full page wide.
     */
    private int itemHeight;
    private int itemWidth;
    /**
     * Button height, shared by both buttons, while cardWidth is the first button's width and
     * secondCardWidth the second's.
     */
    private int cardHeight;


    private int cardWidth;
    private int badgeHeight;
    private int badgeWidth;
    /**
     * Receives icon load results; it is created with this view as owner so it can update
     * itemStates and redraw.
     */
    private UrlBitmapLoadListener imageCallback;
    /**
     * Width passed to setItems, used here only as an argument to the pingbacks.
     */
    private int listWidth;
    private float textSize;
    private int smallIconSize;
    private int textPadding;
    /**
     * Left inset before the first item, also added after the last, so content width is n item
     * widths plus twice this value; the constructor sets it to 0.
     */
    private int startOffset;
    /**
     * Entries that carry a card, in input order; items, itemStates and itemOffsets share one
     * index.
     */
    private ArrayList<ResponseData> items;
    /**
     * Left edge of each item in content coordinates, rebuilt by layoutItems.
     */
    private Vector<Integer> itemOffsets;
    /**
     * Three rectangles per item in content coordinates, reused in place across layouts; entries
     * past items.size() * 3 can remain from a longer earlier list, and findHitItem skips them.
     */
    private Vector<RectF> hitRects;
    /**
     * Package-visible so BitmapLoadCallback can look states up by the index passed with each load.
     */
    ArrayList<AppItemState> itemStates;
    private UrlBitmapCache imageCache;
    private Paint textPaint;
    private Paint strokePaint;
    private Paint fillPaint;
    /**
     * Drawn while an icon load is pending, including the frame that requests it.
     */
    private Drawable placeholderIcon;
    private int iconSize;
    private int paddingLeft;
    private int gap;
    /**
     * Width of the strip at the right end of each item that holds the badge and the third touch
     * area.
     */
    private int endWidth;
    private int secondCardWidth;
    /**
     * Scale factor used for the cache's 100-unit bitmap cap and the 1-unit corner radius.
     */
    private float density;
    private String firstLabel;
    private String secondLabel;
    private OnItemSelectedListener listener;
    /**
     * Rounded backdrop drawn under the first button only when the theme is not the default one.
     */
    private ShapeDrawable backgroundDrawable;

    public AppSuggestionView(Context context) {
        super(context);
        this.startOffset = 0;
        this.items = new ArrayList();
        this.itemOffsets = new Vector();
        this.hitRects = new Vector();
        this.itemStates = new ArrayList();
        this.imageCache = new UrlBitmapCache();
        this.imageCallback = new BitmapLoadCallback(this);
        // Density is read before the cache limits below, which scale by it.
        this.density = Environment.getFractionBaseDensity(this.context);
        this.imageCache.setDiskCacheEnabled(true);
        // Bitmap size cap of 100 density units, e.g. 300 px when density is 3.
        this.imageCache.setMaxBitmapSize((int)(100.0F * this.density));
        this.imageCache.setPoolSize(4);
        // Return value is discarded; the call is made before the static icon path on the next line
        // is read.
        Environment.getInstance(this.context);
        this.imageCache.setCacheDir(Environment.SS_MI_APP_ICON_PATH);
        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.strokePaint = new Paint();
        this.strokePaint.setStrokeWidth(1.0F);
        this.strokePaint.setColor(-3421237);
        this.fillPaint = new Paint();
        this.placeholderIcon = this.context.getResources().getDrawable(R.drawable.td_bg_mi_app_item_icon);
        this.firstLabel = this.context.getResources().getString(R.string.mi_app_download);
        this.secondLabel = this.context.getResources().getString(R.string.mi_app_install);
        // Corner radius of one density unit; the array holds an x and y radius for each of the
        // four corners, and the null inner rectangle makes the shape solid.
        float radius = this.density;
        RoundRectShape shape = new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, (RectF)null, (float[])null);
        this.backgroundDrawable = new ShapeDrawable(shape);
        this.backgroundDrawable.getPaint().setColor(-328966);
    }

    /**
     * Replaces the list contents. Each entry with a non-null card must hold an AppCardInfo with a
     * non-null icon url, because the card is cast and the url is cut without checks. Entries
     * without a card are dropped.
     */
    public void setItems(ArrayList<ResponseData> list, int listWidth) {
        this.listWidth = listWidth;
        this.items.clear();

        int index;
        AppItemState state;
        // Old states drop their references before the list is cleared; states whose icon is still
        // null are left as they are.
        for(index = 0; index < this.itemStates.size(); ++index) {
            state = this.itemStates.get(index);
            if (state != null && state.icon != null) {
                state.icon = null;
                state.fileName = null;
                state.url = null;
            }
        }

        this.itemStates.clear();

        // A state is added in the same step as each kept entry, which keeps items and itemStates
        // the same length and order for onDraw and the load callback.
        for(index = 0; index < list.size(); ++index) {
            ResponseData data = list.get(index);
            AppCardInfo card = (AppCardInfo)data.card;
            if (card != null) {
                this.items.add(data);
                state = new AppItemState(this);
                state.loading = false;
                state.url = card.cardIconUrl;
                String iconUrl = card.cardIconUrl;
                // Cache key is the text after the last slash, e.g. a url ending in /img/a.png
                // gives a.png; without a slash lastIndexOf returns -1 and the whole url is used.
                state.fileName = iconUrl.substring(iconUrl.lastIndexOf("/") + 1);
                this.itemStates.add(state);
            }
        }

        // Selection goes back to the first item and scrolling to the origin before layout
        // recomputes offsets for the new list.
        this.currentIndex = 0;
        this.scrollTo(0, 0);
        this.requestRelayout();
        this.invalidateView();
    }

    /** the item the list shows now */
    public int getSelectedIndex() {
        return this.currentIndex;
    }

    /** One row of cards (the smart-search popup's); the list has no other layout. */
    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Full line height from font top to bottom at the paint's current size; top is negative, so
     * the difference is positive.
     */
    private int getTextHeight(Paint paint) {
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        return fontMetrics.bottom - fontMetrics.top;
    }

    /**
     * Steps the paint's size by whole units until the text height meets targetHeight, returns that
     * size, and leaves textPaint set to it. Growing stops one step below the first size whose
     * height reaches the target. Shrinking stops at the first size whose height is at most the
     * target.
     */
    private float fitTextSize(int targetHeight) {
        float size = this.textPaint.getTextSize();
        int height = this.getTextHeight(this.textPaint);
        if (height < targetHeight) {
            for(; height < targetHeight; height = this.getTextHeight(this.textPaint)) {
                ++size;
                this.textPaint.setTextSize(size);
            }

            // Undoes the last step, which brought the height up to or past the target.
            --size;
            this.textPaint.setTextSize(size);
        } else {
            for(; height > targetHeight; height = this.getTextHeight(this.textPaint)) {
                --size;
                this.textPaint.setTextSize(size);
            }
        }

        return size;
    }

    /**
     * True when the left or right edge of the item's icon lies strictly inside scrollX to scrollX
     * plus view width; indexes without a laid-out offset count as not visible. With width 1000,
     * scrollX 1000, paddingLeft 47 and iconSize 55, item 1 at offset 1000 has its icon start at
     * 1047 and counts, while item 0's icon spanning 47 to 102 does not.
     */
    final boolean isItemVisible(int index) {
        boolean startVisible = false;
        boolean endVisible = false;
        if (index >= this.itemOffsets.size()) {
            return false;
        } else {
            int start = this.itemOffsets.get(index) + this.paddingLeft;
            int end = start + this.iconSize;
            int width = this.getViewWidth();
            if (start > this.scrollX && start < width + this.scrollX) {
                startVisible = true;
            }

            if (end > this.scrollX && end < width + this.scrollX) {
                endVisible = true;
            }

            startVisible = startVisible | endVisible;
            return startVisible;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Button drawables are fetched on each draw, and their pressed or normal state is set per
        // item below.
        Drawable drawable = this.context.getResources().getDrawable(R.drawable.td_ms_button_left_state);
        Drawable drawable2 = this.context.getResources().getDrawable(R.drawable.td_ms_button_right_state);
        int count = this.items.size();
        // Vertical offset that centres the item band in the view; it is 0 once layoutItems has set
        // itemHeight to the view height.
        int childItemHeight = (this.getViewHeight() - this.itemHeight) / 2;

        for(int index = 0; index < count; ++index) {
            // Items without a laid-out offset are skipped rather than read past the end of
            // itemOffsets.
            if (index < this.itemOffsets.size()) {
                int childItemOffset = this.itemOffsets.get(index);
                ResponseData responseData = this.items.get(index);
                AppItemState state = this.itemStates.get(index);
                AppCardInfo appCardInfo = null;
                if (responseData.card != null && responseData.card.cardType == 1) {
                    appCardInfo = (AppCardInfo)responseData.card;
                }

                int imageTop = (this.itemHeight - this.iconSize) / 2 + childItemHeight;
                int marginLeft = childItemOffset + this.paddingLeft;
                // Icons are resolved only for visible items, so loads start as items scroll into
                // view.
                if (this.isItemVisible(index) && state != null) {
                    Rect dst = new Rect(marginLeft, imageTop, marginLeft + this.iconSize, this.iconSize + imageTop);
                    Bitmap bitmap;
                    // Order of preference: a live loaded bitmap, then the placeholder while a load
                    // is pending, then the cache. A cache hit is wrapped and kept in the state, so
                    // later frames skip the lookup.
                    if (state.icon != null && state.icon.getBitmap() != null && !state.icon.getBitmap().isRecycled()) {
                        state.icon.setBounds(dst);
                        state.icon.draw(canvas);
                    } else if (state.loading) {
                        if (this.placeholderIcon != null) {
                            this.placeholderIcon.setBounds(dst);
                            this.placeholderIcon.draw(canvas);
                        }
                    } else {
                        bitmap = this.imageCache.getCachedBitmap(state.fileName);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            state.icon = new BitmapDrawable(this.context.getResources(), bitmap);
                            state.icon.setBounds(dst);
                            state.icon.draw(canvas);
                        } else {
                            // The load is marked pending before it is requested, so later frames
                            // draw the placeholder instead of requesting again; the item index is
                            // the key the callback receives.
                            state.loading = true;
                            this.imageCache.loadBitmap(Integer.valueOf(index), state.url, state.fileName, this.imageCallback);
                            if (this.placeholderIcon != null) {
                                this.placeholderIcon.setBounds(dst);
                                this.placeholderIcon.draw(canvas);
                            }
                        }
                    }
                }

                // First button starts one gap right of the icon, matching part 0 of the hit
                // rectangles from layoutItems.
                marginLeft += this.iconSize + this.gap;
                int top = (this.itemHeight - this.cardHeight) / 2 + childItemHeight;
                if (!ThemeManager.getInstance().isDefaultTheme()) {
                    this.backgroundDrawable.setBounds(marginLeft, top, this.cardWidth + marginLeft, this.cardHeight + top);
                    this.backgroundDrawable.draw(canvas);
                }

                // Pressed highlight when this item's first touch area is held.
                if (this.pressedIndex == index * 3) {
                    drawable.setState(DrawableStates.STATE_PRESSED);
                } else {
                    drawable.setState(DrawableStates.STATE_NORMAL);
                }

                drawable.setBounds(marginLeft, top, this.cardWidth + marginLeft, this.cardHeight + top);
                drawable.draw(canvas);
                // Shared paint is set to the laid-out size before the first label is measured; the
                // second label and getTextHeight reuse that size.
                this.textPaint.setTextSize(this.textSize);
                float textWidth = this.textPaint.measureText(this.firstLabel);
                // Left offset that centres the icon, padding and label group in the button, e.g.
                // (311 - 29 - 16 - 100) / 2 = 83 for a 100 px label.
                float leftMargin = ((float)this.cardWidth - (float)this.smallIconSize - (float)this.textPadding - textWidth) / 2.0F;
                top = childItemHeight + (this.itemHeight - this.smallIconSize) / 2;
                // Icon beside the first label is picked by comparing the current input target's
                // package name with five fixed names; any other name gets the default drawable.
                String currentPackageName = SogouIME.instance.getCurrentInputId();
                Drawable appIcon;
                if (currentPackageName.equals("com.xiaomi.market")) {
                    appIcon = this.context.getResources().getDrawable(R.drawable.td_mi_btn_xiaomi_shop);
                } else if (currentPackageName.equals("com.tencent.android.qqdownloader")) {
                    appIcon = this.context.getResources().getDrawable(R.drawable.td_mi_btn_tencent);
                } else if (currentPackageName.equals("com.qihoo.appstore")) {
                    appIcon = this.context.getResources().getDrawable(R.drawable.td_mi_btn_360);
                } else if (currentPackageName.equals("com.baidu.appsearch")) {
                    appIcon = this.context.getResources().getDrawable(R.drawable.td_mi_btn_baidu);
                } else if (currentPackageName.equals("com.wandoujia.phoenix2")) {
                    appIcon = this.context.getResources().getDrawable(R.drawable.td_mi_btn_wandoujia);
                } else {
                    appIcon = this.context.getResources().getDrawable(R.drawable.td_mi_btn_default);
                }

                appIcon.setBounds((int)((float)marginLeft + leftMargin), top, (int)((float)marginLeft + leftMargin + (float)this.smallIconSize), this.smallIconSize + top);
                appIcon.draw(canvas);
                this.textPaint.setColor(-16732439);
                int textHeight = this.getTextHeight(this.textPaint);
                android.graphics.Paint.FontMetricsInt fontMetrics = this.textPaint.getFontMetricsInt();
                // Baseline is the vertically centred line top minus fontMetrics.top, which is
                // negative, so the text's top lands on the centred position.
                canvas.drawText(this.firstLabel, (float)marginLeft + leftMargin + (float)this.smallIconSize + (float)this.textPadding, (float)((this.itemHeight - textHeight) / 2 + childItemHeight) - (float)fontMetrics.top, this.textPaint);
                // Second button starts one gap right of the first, matching part 1 of the hit
                // rectangles.
                top = (this.itemHeight - this.cardHeight) / 2 + childItemHeight;
                marginLeft += this.cardWidth + this.gap;
                if (this.pressedIndex == index * 3 + 1) {
                    drawable2.setState(DrawableStates.STATE_PRESSED);
                } else {
                    drawable2.setState(DrawableStates.STATE_NORMAL);
                }

                drawable2.setBounds(marginLeft, top, marginLeft + this.secondCardWidth, this.cardHeight + top);
                drawable2.draw(canvas);
                // Same text size is used for the second label; only the colour changes.
                textWidth = this.textPaint.measureText(this.secondLabel);
                leftMargin = ((float)this.secondCardWidth - (float)this.smallIconSize - (float)this.textPadding - textWidth) / 2.0F;
                int secondTop = childItemHeight + (this.itemHeight - this.smallIconSize) / 2;
                appIcon = this.context.getResources().getDrawable(R.drawable.td_mi_btn_install);
                appIcon.setBounds((int)((float)marginLeft + leftMargin), secondTop, (int)((float)marginLeft + leftMargin + (float)this.smallIconSize), this.smallIconSize + secondTop);
                appIcon.draw(canvas);
                this.textPaint.setColor(Color.WHITE);
                canvas.drawText(this.secondLabel, (float)marginLeft + leftMargin + (float)this.smallIconSize + (float)this.textPadding, (float)((this.itemHeight - textHeight) / 2 + childItemHeight) - (float)fontMetrics.top, this.textPaint);
                // Badge is centred in the end strip: item offset plus view width minus endWidth,
                // plus half the spare width, e.g. 0 + 1000 - 121 + (121 - 18) / 2 = 930 for item
                // 0.
                marginLeft = this.itemOffsets.get(index) + this.getViewWidth() - this.endWidth + (this.endWidth - this.badgeWidth) / 2;
                top = (this.itemHeight - this.badgeHeight) / 2 + childItemHeight;
                Drawable badgeBackground = this.context.getResources().getDrawable(R.drawable.td_mi_button_shape);
                badgeBackground.setBounds(marginLeft, top, this.badgeWidth + marginLeft, this.badgeHeight + top);
                badgeBackground.draw(canvas);
            }
        }
    }

    /**
     * Returns the hit-rectangle index (item * 3 + part) that contains the point, or -1 when none
     * does. Edges are exclusive. The search stops at items.size() * 3 because hitRects keeps
     * leftover entries from larger lists.
     */
    private int findHitItem(float x, float y) {
        int size = this.hitRects.size();
        int count = this.items != null && size > this.items.size() * 3 ? this.items.size() * 3 : size;

        for(int index = 0; index < count; ++index) {
            RectF rect = this.hitRects.elementAt(index);
            if (x > rect.left && x < rect.right && y > rect.top && y < rect.bottom) {
                return index;
            }
        }

        return -1;
    }

    /**
     * Picks the item that shows the most of itself in the viewport, scanning from the left for the
     * first item that overlaps it. An item that runs past both edges wins at once. Otherwise the
     * visible part of a partly hidden item is compared with that of its neighbour. Returns 0 for
     * any negative scroll and -1 when there are no items.
     */
    public int findCenteredItem() {
        int count = this.itemOffsets.size();
        if (count > this.items.size()) {
            count = this.items.size();
        }

        if (count == 0) {
            return -1;
        } else {
            int width = this.getViewWidth();

            for(int index = 0; index < count; ++index) {
                int offset = this.itemOffsets.get(index);
                // Overscroll past the start maps to the first item.
                if (this.scrollX < 0) {
                    return 0;
                }

                // Overlap test: the item's right edge is at or past scrollX and its left edge at
                // or before the view's right edge.
                if (this.itemWidth + offset >= this.scrollX && offset <= this.scrollX + width) {
                    if (offset < this.scrollX && this.itemWidth + offset > this.scrollX + width) {
                        return index;
                    }

                    // Item starts off the left edge; if it is the last item, or the next item
                    // starts beyond the view, it is the only candidate.
                    if (offset < this.scrollX) {
                        if (index == count - 1) {
                            return index;
                        }

                        int nextOffset = this.itemOffsets.get(index + 1);
                        if (nextOffset > this.scrollX + width) {
                            return index;
                        }

                        // Visible width of this item against the next, with ties going to this
                        // one. With width 1000 and offsets 0 and 1000, scrollX 300 shows 700
                        // against 300 and returns 0, while scrollX 600 shows 400 against 600 and
                        // returns 1.
                        if (offset + this.itemWidth - this.scrollX >= this.scrollX + width - nextOffset) {
                            return index;
                        }

                        return index + 1;
                    }

                    // Item starts inside the view but runs off the right edge; it is compared with
                    // the previous item's visible part, and ties go to the previous item.
                    if (this.itemWidth + offset > this.scrollX + width) {
                        if (index == 0) {
                            return index;
                        }

                        int previousOffset = this.itemOffsets.get(index - 1);
                        if (this.scrollX + width - offset > previousOffset + this.itemWidth - this.scrollX) {
                            return index;
                        }

                        return index - 1;
                    }
                }
            }

            // Reached when no overlapping item passes a test, e.g. the last item exactly filling
            // the view, since an exactly aligned item is chosen only through its right neighbour's
            // comparison.
            return -1;
        }
    }

    /**
     * Scrolls so the item sits at the left edge (scroll x = offset - startOffset), notifying the
     * listener first when the index changes. Out-of-range indexes, including -1 from
     * findCenteredItem, are ignored.
     */
    private void snapToItem(int index, int velocity) {
        if (index >= 0 && index < this.itemOffsets.size()) {
            // Pingback with the item's keyword is sent for every in-range snap, including a snap
            // back to the current item.
            SogouIME.instance.sendPingback(3, this.listWidth, new Object[]{this.items.get(index).keyword, 3});
            int offset = this.itemOffsets.get(index);
            // Speed is clamped to 250..1000 px/s, and duration is distance over speed in ms: 600
            // px at 3000 px/s takes 600 ms, and at 100 px/s it takes 2400 ms.
            int speed = Math.abs(velocity);
            if (speed > 1000) {
                speed = 1000;
            } else if (speed < 250) {
                speed = 250;
            }

            float distance = (float)(offset - this.startOffset - this.scrollX);
            int duration = Math.round(Math.abs(distance / (float)speed) * 1000.0F);
            // Listener fires before currentIndex changes, and only when the target differs from
            // it.
            if (this.currentIndex != index && this.listener != null) {
                this.listener.onItemSelected(index);
            }

            this.currentIndex = index;
            this.startScroll(this.scrollX, 0, offset - this.startOffset - this.scrollX, 0, duration);
            this.invalidateView();
        }
    }

    /**
     * Moves to an item without notifying the listener or sending a pingback. The index must not be
     * negative, since only the upper bound is checked. An animated move takes distance / 900 * 100
     * ms, so 900 px takes 100 ms.
     */
    public void selectItem(int index, boolean animate) {
        if (index < this.itemOffsets.size()) {
            int offset = this.itemOffsets.get(index);
            if (animate) {
                int duration = Math.round(Math.abs((float)(offset - this.startOffset - this.scrollX) / 900.0F) * 100.0F);
                this.currentIndex = index;
                this.startScroll(this.scrollX, 0, offset - this.startOffset - this.scrollX, 0, duration);
                this.invalidateView();
            } else {
                this.currentIndex = index;
                this.scrollTo(offset - this.startOffset, 0);
            }

        }
    }

    /**
     * Acts on a hit index from findHitItem. Part 0 inserts the item's keyword, part 1 opens the
     * card's download uri when the card is of type 1, and part 2 dismisses the popups. Each path
     * updates InputStatistics counters.
     */
    private void handleItemClick(int hitIndex) {
        if (hitIndex >= 0) {
            // each item has three touch areas: keyword button, download button, close area
            int itemIndex = hitIndex / 3;
            int part = hitIndex % 3;
            if (itemIndex < this.items.size()) {
                ResponseData data = this.items.get(itemIndex);
                if (part == 0) {
                    if (SogouIME.instance != null) {
                        SogouIME.instance.sendPingback(5, this.listWidth, new Object[]{data.keyword, itemIndex, 2});
                        SogouIME.instance.replaceTextWithEdit((CharSequence) data.keyword);
                        // Keyword counters split on whether the field is an email or chat field;
                        // the total is incremented either way.
                        if (!SogouIME.instance.isEmailField() && !SogouIME.instance.isChatField()) {
                            ++InputStatistics.getInstance(this.context).appKeywordClickCount;
                        } else {
                            ++InputStatistics.getInstance(this.context).appKeywordClickInMessagingCount;
                        }

                        ++InputStatistics.getInstance(this.context).appKeywordClickTotal;
                    }
                } else if (part == 1) {
                    if (data.card != null && data.card.cardType == 1) {
                        SogouIME.instance.sendPingback(5, this.listWidth, new Object[]{data.keyword, part, itemIndex});
                        // Both the uri and its source package come from the card; the cast relies
                        // on the type-1 check above.
                        SogouIME.instance.openUrlInBrowser(((AppCardInfo)data.card).dluri, ((AppCardInfo)data.card).uriSourcePackage);
                        ++InputStatistics.getInstance(this.context).appDownloadClickTotal;
                        // Exactly one location counter is incremented, and chat and email fields
                        // take precedence over the package-name checks.
                        if (SogouIME.instance.isChatField()) {
                            ++InputStatistics.getInstance(this.context).appDownloadInChatCount;
                        } else if (SogouIME.instance.isEmailField()) {
                            ++InputStatistics.getInstance(this.context).appDownloadInEmailCount;
                        } else if (SogouIME.instance.currentPackageName.equals("com.qihoo.appstore")) {
                            ++InputStatistics.getInstance(this.context).appDownloadIn360Count;
                        } else if (SogouIME.instance.currentPackageName.equals("com.tencent.android.qqdownloader")) {
                            ++InputStatistics.getInstance(this.context).appDownloadInTencentCount;
                        } else if (SogouIME.instance.currentPackageName.equals("com.baidu.appsearch")) {
                            ++InputStatistics.getInstance(this.context).appDownloadInBaiduCount;
                        } else {
                            ++InputStatistics.getInstance(this.context).appDownloadInOtherCount;
                        }

                        // Source text is tested for the first marker before the second, so a
                        // source containing both counts only under the first, and one containing
                        // neither counts under none.
                        if (((AppCardInfo)data.card).appSource.contains("应用")) {
                            ++InputStatistics.getInstance(this.context).appDownloadAppTypeTotal;
                        } else if (((AppCardInfo)data.card).appSource.contains("游戏")) {
                            ++InputStatistics.getInstance(this.context).appDownloadGameTypeTotal;
                        }

                        // Second split by field kind: non-messaging counters against messaging
                        // counters, each again by source type.
                        if (!SogouIME.instance.isEmailField() && !SogouIME.instance.isChatField()) {
                            ++InputStatistics.getInstance(this.context).appDownloadClickCount;
                            if (((AppCardInfo)data.card).appSource.contains("应用")) {
                                ++InputStatistics.getInstance(this.context).appDownloadAppCount;
                            } else if (((AppCardInfo)data.card).appSource.contains("游戏")) {
                                ++InputStatistics.getInstance(this.context).appDownloadGameCount;
                            }
                        } else {
                            ++InputStatistics.getInstance(this.context).appDownloadInMessagingCount;
                            if (((AppCardInfo)data.card).appSource.contains("应用")) {
                                ++InputStatistics.getInstance(this.context).appDownloadAppInMessagingCount;
                            } else if (((AppCardInfo)data.card).appSource.contains("游戏")) {
                                ++InputStatistics.getInstance(this.context).appDownloadGameInMessagingCount;
                            }
                        }
                    }
                } else {
                    SogouIME.instance.dismissPopups();
                    ++InputStatistics.getInstance(this.context).appCardCloseCount;
                }
            }

        }
    }

    /**
     * Tap handling. ACTION_DOWN records which touch area is under the finger and redraws it
     * pressed. ACTION_UP fires that area even if the finger has moved off it, then clears the
     * press. The event is always reported as consumed.
     */
    @Override
    public boolean onItemTouch(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.pressedIndex = this.findHitItem(x, y);
                if (this.pressedIndex >= 0) {
                    this.invalidateView();
                }
                break;
            case MotionEvent.ACTION_UP:
                // onTouchEvent's ACTION_UP also clears pressedIndex, so if it handles an up event
                // first, the click here is skipped.
                if (this.pressedIndex >= 0) {
                    this.handleItemClick(this.pressedIndex);
                    this.pressedIndex = -1;
                    this.invalidateView();
                }
                break;
            default:
                break;
        }

        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Low byte of the action drops the pointer index bits, e.g. a secondary pointer's down is
        // stored as ACTION_POINTER_DOWN.
        this.lastAction = event.getAction() & 255;
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Drag and release handling. Moves scroll the content only while touchState is 1, which this
     * method never sets itself. On release it either dismisses the popups for a fast downward
     * swipe or snaps to an item. Returns true for every event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event feeds the velocity tracker before the switch, so the release velocity
        // includes the up event.
        this.trackVelocity(event);
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running snap or fling and resets the carried fraction and
                // the drag distance.
                this.abortScroll();
                lastMotionX = x;
                downX = x;
                downY = y;
                scrollRemainder = 0.0F;
                this.dragDistance = 0.0F;
                break;
            case MotionEvent.ACTION_CANCEL:
                this.touchState = 0;
                this.recycleVelocityTracker();
                this.touchInProgress = false;
                break;
            case MotionEvent.ACTION_UP:
                // Release logic applies only when a drag was in progress; otherwise free-scroll
                // mode just settles.
                if (this.touchState == 1) {
                    if (this.scrollEnabled) {
                        this.updateScrollBar();
                        // When the content cannot scroll, the release finishes early and returns,
                        // so pressedIndex is not cleared on this path.
                        if (!this.canScroll()) {
                            this.recycleVelocityTracker();
                            this.notifyScrollChanged();
                            this.touchState = 0;
                            this.touchInProgress = false;
                            return true;
                        }

                        if (this.isFreeScrollMode()) {
                            TouchVelocityTracker tracker = this.velocityTracker;
                            // Velocities are in px per second, capped at maxFlingVelocity.
                            tracker.computeVelocity(1000, this.maxFlingVelocity);
                            int velocityY = (int)tracker.getVelocityY();
                            int deltaX = (int)(x - this.downX);
                            int deltaY = (int)(y - this.downY);
                            int minVelocity = this.minFlingVelocity;
                            // a fast, mostly vertical downward swipe closes the panel
                            boolean swipeDown = Math.abs(velocityY) > minVelocity && deltaY > this.minSwipeDistance && deltaY > Math.abs(deltaX) * 2;

                            if (swipeDown) {
                                if (SogouIME.instance != null) {
                                    SogouIME.instance.dismissPopups();
                                }
                            } else {
                                this.settleScroll();
                            }
                        } else {
                            TouchVelocityTracker tracker = this.velocityTracker;
                            tracker.computeVelocity(1000, this.maxFlingVelocity);
                            int velocityX = (int) tracker.getVelocityX();
                            int deltaX = (int) (x - this.downX);
                            int minVelocity = this.minFlingVelocity;
                            // Adds the movement since the last applied scroll, including the
                            // carried fraction.
                            this.dragDistance += Math.abs(this.lastMotionX + this.scrollRemainder - x);
                            int velocityY = (int) tracker.getVelocityY();
                            int deltaY = (int) (y - this.downY);
                            // A horizontal fling needs |velocityX| above minVelocity and either no
                            // downward travel or horizontal travel at least half the downward
                            // travel, and it is tested before the swipe-down rule. With deltaX -30
                            // and deltaY 100, 60 < 100 rules out the fling; if velocityY is fast
                            // and 100 exceeds minSwipeDistance, the gesture closes the popups.
                            boolean horizontalFling = Math.abs(velocityX) > minVelocity && (deltaY <= 0 || Math.abs(deltaX) * 2 >= deltaY);
                            boolean swipeDown = Math.abs(velocityY) > minVelocity && deltaY > this.minSwipeDistance && deltaY > Math.abs(deltaX) * 2;

                            int centeredIndex = this.findCenteredItem();
                            if (horizontalFling) {
                                // Negative velocity moves toward later items: jump to the centred
                                // item if it is ahead, step one forward if it is the current one
                                // and not the last, otherwise stay.
                                if (velocityX < 0) {
                                    if (centeredIndex > this.currentIndex) {
                                        this.snapToItem(centeredIndex, velocityX);
                                    } else if (centeredIndex == this.currentIndex) {
                                        if (this.currentIndex < this.itemOffsets.size() - 1) {
                                            this.snapToItem(this.currentIndex + 1, velocityX);
                                        } else {
                                            this.snapToItem(this.currentIndex, velocityX);
                                        }
                                    } else {
                                        this.snapToItem(this.currentIndex, velocityX);
                                    }
                                } else if (centeredIndex < this.currentIndex) {
                                    this.snapToItem(centeredIndex, velocityX);
                                } else if (centeredIndex == this.currentIndex) {
                                    if (this.currentIndex > 0) {
                                        this.snapToItem(this.currentIndex - 1, velocityX);
                                    } else {
                                        this.snapToItem(this.currentIndex, velocityX);
                                    }
                                } else {
                                    this.snapToItem(this.currentIndex, velocityX);
                                }
                            } else if (swipeDown) {
                                if (SogouIME.instance != null) {
                                    SogouIME.instance.dismissPopups();
                                }
                            } else if (deltaX < 0) {
                                if (centeredIndex > this.currentIndex) {
                                    this.snapToItem(centeredIndex, velocityX);
                                } else if (-deltaX * 3 > this.itemWidth && this.currentIndex < this.itemOffsets.size() - 1) {
                                    this.snapToItem(this.currentIndex + 1, velocityX);
                                } else {
                                    this.snapToItem(this.currentIndex, velocityX);
                                }
                            } else if (deltaX > 0) {
                                if (centeredIndex < this.currentIndex) {
                                    this.snapToItem(centeredIndex, velocityX);
                                } else if (deltaX * 3 > this.itemWidth && this.currentIndex > 0) {
                                    this.snapToItem(this.currentIndex - 1, velocityX);
                                } else {
                                    this.snapToItem(this.currentIndex, velocityX);
                                }
                            } else {
                                // No horizontal travel, so the list snaps back to the current
                                // item.
                                this.snapToItem(this.currentIndex, velocityX);
                            }
                        }
                    }
                } else if (this.isFreeScrollMode()) {
                    this.settleScroll();
                }

                this.recycleVelocityTracker();
                this.notifyScrollChanged();
                if (this.pressedIndex >= 0) {
                    this.pressedIndex = -1;
                    this.invalidateView();
                }

                this.touchState = 0;
                this.touchInProgress = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!this.scrollEnabled) {
                    return true;
                }

                if (this.touchState != 1) {
                    return true;
                }

                if (this.scrollEnabled && this.canScroll()) {
                    // Movement since the last applied scroll plus the fraction lost by the
                    // previous int cast. From lastMotionX 100 to x 97.4 the delta is 2.6, so 2 px
                    // scroll and 0.6 carries over; moves under 1 px leave lastMotionX unchanged,
                    // so they add up across events.
                    float deltaX = (this.lastMotionX + this.scrollRemainder - x);
                    if (java.lang.Math.abs(deltaX) >= 1.0F) {
                        this.dragDistance += java.lang.Math.abs(deltaX);
                        this.scrollContentBy((int)deltaX, 0);
                        this.lastMotionX = x;
                        this.scrollRemainder = deltaX - (float)((int)deltaX);
                        this.notifyScrollChanged();
                        this.updateScrollBar();
                    }
                }
        }

        return true;
    }

    /**
     * Derives all sizes from the current view size and rebuilds item offsets and hit rectangles;
     * with no items nothing after super.layoutItems runs, so older offsets stay. For a 1000 x 100
     * view: cardHeight 55, cardWidth 311, secondCardWidth 356, iconSize 93 capped to 55,
     * paddingLeft 47, endWidth 121, and gap (1000 - 47 - 55 - 311 - 356 - 121) / 2 = 55.
     */
    @Override
    protected void layoutItems() {
        super.layoutItems();
        if (this.items != null && this.items.size() != 0) {
            this.itemOffsets.clear();
            int width = this.getViewWidth();
            int height = this.getViewHeight();
            this.itemWidth = width;
            this.itemHeight = height;
            this.cardHeight = (int)((float) height * 0.556F);
            this.cardWidth = (int)((float)width * 0.311F);
            this.secondCardWidth = (int)(width * 0.3565);
            this.iconSize = (int)((float)width * 0.093F);
            // Icon is never taller than the buttons.
            if (this.iconSize > this.cardHeight) {
                this.iconSize = this.cardHeight;
            }

            this.paddingLeft = (int)((float)width * 0.047F);
            this.endWidth = (int)((float)width * 0.121F);
            // Two equal gaps take the leftover width: one between the icon and the first button,
            // one between the buttons.
            this.gap = (width - this.paddingLeft - this.iconSize - this.cardWidth - this.secondCardWidth - this.endWidth) / 2;
            int byHeight = (int)((float)this.cardHeight * 0.54F);
            int byWidth = (int)((float)this.cardWidth * 0.162F);
            // Small icon is the lesser of 54% of button height and 16.2% of button width, e.g.
            // min(29, 50) = 29 for the sizes above.
            this.smallIconSize = byHeight < byWidth ? byHeight : byWidth;
            this.textPadding = (int)((float)this.cardWidth * 0.054F);
            // Target height is 58% of the button height, 31 px for cardHeight 55.
            this.textSize = this.fitTextSize((int)((float)this.cardHeight * 0.58F));

            // Then shrinks one unit at a time until the second label fits within cardWidth minus
            // small icon and padding (266 px above); textSize ends at 0 if it never fits.
            while(this.textSize > 0.0F) {
                this.textPaint.setTextSize(this.textSize);
                if (this.textPaint.measureText(this.secondLabel) < (float)(this.cardWidth - this.smallIconSize - this.textPadding)) {
                    break;
                }

                --this.textSize;
            }

            byHeight = (int)((float)height * 0.1F);
            byWidth = (int)((float)width * 0.017F);
            // Badge height is the smaller of 10% of the height and 1.7% of the width, and its
            // width is 1.89 times that: 10 and 18 for a 1000 x 100 view.
            this.badgeHeight = byHeight < byWidth ? byHeight : byWidth;
            this.badgeWidth = (int)((float)this.badgeHeight * 1.89F);
            this.pageWidth = this.getViewWidth();
            int offset = this.startOffset;

            // Items are placed back to back, one itemWidth apart from startOffset, e.g. offsets 0,
            // 1000 and 2000 for three items in a 1000 px view.
            for(int index = 0; index < this.items.size(); ++index) {
                if (index < this.itemOffsets.size()) {
                    this.itemOffsets.setElementAt(offset, index);
                } else {
                    this.itemOffsets.add(offset);
                }

                // This item's rectangles occupy slots index * 3 to index * 3 + 2, the encoding
                // findHitItem and pressedIndex rely on.
                int firstRect = index * 3;

                // three touch areas per item: keyword button, download button, close area
                for(int part = 0; part < 3; ++part) {
                    int left;
                    int top;
                    int right;
                    int bottom;
                    if (part == 0) {
                        left = this.paddingLeft + this.iconSize + this.gap;
                        top = (height - this.cardHeight) / 2;
                        right = left + this.cardWidth;
                        bottom = top + this.cardHeight;
                    } else if (part == 1) {
                        left = this.paddingLeft + this.iconSize + this.gap + this.cardWidth + this.gap;
                        top = (height - this.cardHeight) / 2;
                        right = left + this.secondCardWidth;
                        bottom = top + this.cardHeight;
                    } else {
                        // End area spans the full height, so it is larger than the badge drawn in
                        // it.
                        left = width - this.endWidth;
                        bottom = height;
                        top = 0;
                        right = width;
                    }

                    // Shift from item-local to content coordinates.
                    left += offset;
                    right += offset;
                    // Existing rectangles are updated in place, and the vector only grows.
                    if (firstRect + part < this.hitRects.size()) {
                        this.hitRects.get(firstRect + part).set((float)left, (float)top, (float)right, (float)bottom);
                    } else {
                        this.hitRects.add(new RectF((float)left, (float)top, (float)right, (float)bottom));
                    }
                }

                offset += this.itemWidth;
                // After the last item, startOffset is added again as trailing space.
                if (index >= this.items.size() - 1) {
                    offset += this.startOffset;
                }
            }

            // Content is never narrower than the view: three 1000 px items give 3000, while one
            // item gives the view width.
            if (offset > this.getViewWidth()) {
                this.setContentSize(offset, this.getViewHeight());
            } else {
                this.setContentSize(this.getViewWidth(), this.getViewHeight());
            }
        }
    }

    /**
     * Scrolls through the base class, then clears lastAction if the scroller has no animation
     * running.
     */
    @Override
    public void scrollTo(int x, int y) {
        int previousIndex = this.currentIndex;
        super.scrollTo(x, y);

        if (this.scroller.isFinished()) {
            this.lastAction = -1;
        }

    }

    @Override
    public void release() {
        this.textPaint = null;
        this.strokePaint = null;
        this.fillPaint = null;
        if (this.itemOffsets != null) {
            this.itemOffsets.clear();
            this.itemOffsets = null;
        }

        if (this.items != null) {
            this.items.clear();
            this.items = null;
        }

        if (this.hitRects != null) {
            this.hitRects.clear();
            this.hitRects = null;
        }

        if (this.itemStates != null) {
            // Each state's references are dropped before the list itself is released.
            for(int index = 0; index < this.itemStates.size(); ++index) {
                AppItemState state = this.itemStates.get(index);
                if (state != null) {
                    state.fileName = null;
                    state.url = null;
                    state.icon = null;
                }
            }

            this.itemStates = null;
        }

        if (this.imageCache != null) {
            // Pending loads are cancelled before the cache is cleared and dropped.
            this.imageCache.cancelAll();
            this.imageCache.clear();
            this.imageCache = null;
        }

        this.listener = null;
        this.placeholderIcon = null;
    }
}
