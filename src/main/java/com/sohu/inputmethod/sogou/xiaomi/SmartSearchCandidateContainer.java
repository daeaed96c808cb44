/*
 * Draws and drives a floating candidate strip inside the input method: a SmartSearchCandidateView
 * fills the left side and a close TouchSelectView sits at the right edge. Call initChildViews
 * first, because setService, setData and applyTheme all use the children it creates. A SkinManager
 * notification reaches update, and applyTheme then computes colours and button drawables. Each
 * setData call sizes the strip, picks the overlay colour and counts statistics when the display
 * state changes, lays out the children and hands the results to the candidate view. drawContent
 * paints a background rectangle and masks an overlay onto it. onSelected turns close taps into
 * statistics and pingbacks.
 */
package com.sohu.inputmethod.sogou.xiaomi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.settings.internet.StatisticsData;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import unnamed.InputStatistics;
import unnamed.ThemeLayoutManager;
import unnamed.SmartSearchCandidateView;
import unnamed.TouchSelectView;
import unnamed.SelectionListener;
import unnamed.ThemeManager;
import unnamed.SkinEntry;
import unnamed.SkinDrawableFilter;
import unnamed.SkinManager;
import unnamed.SmartSearchImageSet;
import unnamed.DrawableStates;
import unnamed.ResponseData;

/**
 * 悬浮候选容器
 */
public class SmartSearchCandidateContainer extends VirtualViewGroup implements
        SelectionListener, Observer {

    /**
     * Set in applyTheme, where it is overwritten with its filtered value. drawBackground paints it
     * first, under the overlay.
     */
    private int backgroundColor;
    /**
     * Set both by applyTheme and by setData on a state change, whichever runs last. Its alpha byte
     * is replaced by alpha when drawn.
     */
    private int overlayColor;
    private int textColor;

    /**
     * Static, so it is shared by every container. Only its low 24 bits matter, because each use
     * ORs in 0xff000000.
     */
    public static int defaultBgColor;

    /**
     * Shifted into the top byte in drawBackground, so 0 to 255 is the usable range. For example,
     * 256 << 24 overflows to 0 and yields a fully transparent overlay.
     */
    private int alpha;

    private Context context;
    //分词及联想结果
    private SmartSearchCandidateView candidateView;

    private TouchSelectView searchButton;
    private TouchSelectView closeButton;

    /**
     * Reused by the second pass in drawBackground so the overlay paints only where the background
     * pass already left pixels.
     */
    private PorterDuffXfermode srcInXfermode;

    private ShapeDrawable backgroundDrawable;

    private int sideWidth;

    private int width;
    private int height;
    private boolean closeOnLeft;
    /**
     * Key passed to SkinManager.getSkinEntry in update, so it must be set before the skin
     * notification arrives.
     */
    private int candidateId;
    /**
     * Computed in layoutChildren and passed on to candidateView.setCandidates.
     */
    private int padding;
    /**
     * The offset from the last setData call, sent with both close-button pingbacks.
     */
    private int currentIndex;

    /**
     * Starts at -1, so the first setData with any other state runs the colour and statistics
     * block.
     */
    private int lastState = -1;

    /**
     * Must be set before a close tap, because onSelected reads deleteCount from it and calls it.
     */
    private SogouIME service;

    public SmartSearchCandidateContainer(Context context) {
        super(context);

        this.context = context;

        // 候选背景
        backgroundDrawable = new ShapeDrawable(new RectShape());
        srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    /**
     * Only the close button and then the candidate view are added as children; the search button
     * is created and themed in applyTheme but is not added.
     */
    public void initChildViews() {
        searchButton = new TouchSelectView(context);
        searchButton.setTag("SS_BUTTON_SEARCH");


        closeButton = new TouchSelectView(context);
        closeButton.setTag("SS_BUTTON_CLOSE");

        addChild(closeButton);

        candidateView = new SmartSearchCandidateView(context);
        candidateView.setSelectable(true);
        // A max-lines value of 0 is handed to the candidate view as is.
        candidateView.setMaxLines(0);
        addChild(candidateView);
    }

    /**
     * 创建候选时的主题id，用于更新候选的主题color，icon
     */
    public void setCandidateId(int id) {
        this.candidateId = id;
    }

    /**
     * Dereferences candidateView, so this call must follow initChildViews.
     */
    public void setService(SogouIME service) {
        this.service = service;
        candidateView.setIme(service);
    }

    public void setData(int width, int height, ArrayList<ResponseData> results,
                        int offset, boolean hasPrev, boolean hasNext, boolean hasComplete, boolean closeOnLeft, int alpha, int state) {
        this.width = width;
        this.height = height;
        this.currentIndex = offset;
        this.closeOnLeft = closeOnLeft;
        this.alpha = alpha;

        // Index 1 is the second close icon, which applyTheme builds from image-set icon 2; index 0
        // comes from image-set icon 0.
        if (this.closeOnLeft) {
            closeButton.selectDrawable(1, false);
        } else {
            closeButton.selectDrawable(0, false);
        }
        // Runs only when the state changes, so repeated setData calls for the same state neither
        // recompute the overlay nor bump the show counters again.
        if(lastState != state){
            if (ThemeManager.getInstance().isDefaultTheme()) {
                overlayColor = 0xfffafafa;
            } else {
                if (SogouIME.nightMode) {
                    // substring(4) drops "0xFF" and leaves "39424D", and ORing in 0xB2000000 gives
                    // 0xB239424D. The 0xB2 alpha is later replaced by alpha in drawBackground.
                    overlayColor = Integer.parseInt("0xFF39424D".substring(4), 16) | 0xB2000000;
                } else {
                    int customColor = SettingManager.getInstance(context).getSmartSearchBackgroundColor();
                    // A stored colour equal to 0xfffafafa is treated as not customised, and the
                    // overlay falls back to defaultBgColor at full alpha.
                    if (customColor != 0xfffafafa) {
                        overlayColor = customColor;
                    }else {
                        overlayColor = 0xff000000 | defaultBgColor;
                    }
                }
            }

            // Requires SogouIME.instance to be non-null whenever the state changes.
            if(SogouIME.instance.isSpecialInputMode()){
                InputStatistics.getInstance(context).specialModeShowCount++;
            }else{
                InputStatistics.getInstance(context).normalModeShowCount++;
            }

            if (SogouIME.instance.isCloudEnabled()) {
                if (SettingManager.getInstance(context).isCloudOptionOn()){
                    InputStatistics.getInstance(context).cloudOptionOnShowCount++;
                }else{
                    InputStatistics.getInstance(context).cloudOptionOffShowCount++;
                }
            }
        }
        lastState = state;
        // 布局子视图
        layoutChildren();

        candidateView.setCandidates(results, this.padding, offset, hasPrev, hasNext, hasComplete, state);

    }

    public int getOverlayOffset() {
        return 1;
    }

    /**
     * 布局候选视图
     */
    private void layoutChildren() {
        // 搜索Icon背景的宽度
        sideWidth = (int) (width * 132 / 1080.0f);

        // 上下左右padding
        padding = (int) (width * 48 / 1080.0f);

        // 右侧关闭按钮
        int closeWidth = (int) (width * 120 / 1080.0f);
        // The close button always takes the rightmost closeWidth pixels, whatever closeOnLeft is;
        // closeOnLeft only picks the icon. The candidate view gets the rest of the width.
        closeButton.setBounds(width - closeWidth, 0, width, height, false);
        candidateView.setBounds(0, 0, width - closeWidth, height, false);

        if ((int) (sideWidth * 0.44f) > (int) (height * 0.44f)) {
        }

        // The icon width is the smaller of 55% of sideWidth and 55% of the height, while its
        // height stays at 55% of the height. For width 1080 and height 200: iconWidth is 72 and
        // iconHeight is 110, so the bounds are 72 by 110.
        int iconWidth = (int) (sideWidth * 0.55f);
        int iconHeight = (int) (height * 0.55f);

        int iconSize = iconWidth > iconHeight ? iconHeight : iconWidth;
        closeButton.currentDrawable.setBounds(0, 0, iconSize, iconHeight);
        closeButton.setDrawableWidth(iconSize);
        closeButton.setDrawableHeight(iconHeight);
    }

    public SmartSearchCandidateView getCandidateView() {
        return candidateView;
    }

    @Override
    public void onSelected(String tag, int type) {
        // The tags compared here are the ones set in initChildViews.
        if (tag == null) return;
        if (tag.equals("SS_BUTTON_CLOSE")) {
            // Counts the close tap under one of five counters by deleteCount; values outside 1 to
            // 5 are not counted.
            if (service.deleteCount == 1) {
                StatisticsData.getInstance(context).nx++;
            } else if (service.deleteCount == 2) {
                StatisticsData.getInstance(context).ny++;
            } else if (service.deleteCount == 3) {
                StatisticsData.getInstance(context).nz++;
            } else if (service.deleteCount == 4) {
                StatisticsData.getInstance(context).nA++;
            } else if (service.deleteCount == 5) {
                StatisticsData.getInstance(context).nB++;
            }

            // Type 0 sends pingback 8 and refreshes the candidate layout; type 1 sends pingback 7
            // with true and resets. Other types only reach the counter above.
            if (type == 0) {

                service.sendPingback(8, currentIndex, new Object[0]);
                service.updateCandidateLayout();
                InputStatistics.getInstance(context).closeClickCount++;
            } else if (type == 1) {
                service.sendPingback(7, currentIndex, new Object[]{true});
                service.requestReset();
            }
        } else if (tag.equals("SS_BUTTON_SEARCH")) {
            service.showSettingsEntrance();
        }
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getOverlayColor() {
        return overlayColor;
    }

    public int getTextColor() {
        return textColor;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        drawBackground(canvas);
    }

    private void drawBackground(Canvas canvas) {

        // Always 1, so the overlay leaves a 1-pixel band of background at the top and bottom.
        int overlayOffset = getOverlayOffset();

        Rect r = new Rect(0, 0, width, height);


        // The paint is shared between the two passes, so the SRC_IN mode left by the previous draw
        // must be cleared before painting the background.
        backgroundDrawable.getPaint().setXfermode(null);
        backgroundDrawable.getPaint().setColor(backgroundColor);
        backgroundDrawable.setBounds(r);
        backgroundDrawable.draw(canvas);

        // Keeps the RGB of the field and uses alpha as the top byte. For example, alpha 0x80 with
        // 0xfffafafa gives 0x80fafafa.
        int overlayColor = (alpha << 24) | (this.overlayColor & 0xFFFFFF);

        int v = SkinDrawableFilter.filterColor(overlayColor);
        // For height 120 the overlay covers rows 1 to 119.
        r.set(0, overlayOffset, width, height - overlayOffset);

        backgroundDrawable.getPaint().setXfermode(srcInXfermode);
        backgroundDrawable.getPaint().setColor(v);
        backgroundDrawable.setBounds(r);
        backgroundDrawable.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs and reports the width and height from the last setData call,
        // which are 0 before the first call.
        int height2 = MeasureSpec.makeMeasureSpec(height,
                MeasureSpec.EXACTLY);
        int width2 = MeasureSpec.makeMeasureSpec(width,
                MeasureSpec.EXACTLY);

        int parentHeight = height;
        int parentWidth = width;

        setMeasuredDimension(parentWidth, parentHeight);

        super.onMeasure(width2, height2);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only SkinManager notifications are handled; any other Observable is ignored.
        if (observable instanceof SkinManager) {
            SkinEntry skin = ((SkinManager) observable).getSkinEntry(candidateId);
            SmartSearchImageSet imageSet = ((SkinManager) observable).getImageSet();
            applyTheme(skin, imageSet);
        }
    }

    private void applyTheme(SkinEntry skin, SmartSearchImageSet imageSet) {
        // The skin style size is scaled and passed to the candidate view as its offset.
        float scale = ThemeLayoutManager.scaleValue(skin.getStyle().size);
        candidateView.setOffset(scale);

        int accent;
        int txt;
        int text_highlt;
        int text_pressed;
        // A built-in theme gets a fixed palette. Otherwise night mode uses a translucent dark
        // overlay with white text, and day mode uses the skin's style colour for both background
        // and text.
        if (ThemeManager.getInstance().isBuiltInTheme()) {
            backgroundColor = 0xFFBBBBBB;
            this.overlayColor = 0xfffafafa;
            text_highlt = 0xFFAFAFAF;
            accent = 0xFF0099E5;
            txt = 0xFF717171;
            text_pressed = 0x99ACC2D9;
        } else {
            if (SogouIME.nightMode) {
                this.overlayColor = Integer.parseInt("0xFF39424D".substring(4), 16) | 0xB2000000;
                backgroundColor = Integer.parseInt("FFFFFF", 16) | 0xff000000;
                txt = backgroundColor;
                text_highlt = backgroundColor;
                accent = skin.getAccent().color;
                // Keeps the text RGB at 0x99 alpha. For example, white text 0xFFFFFFFF gives
                // 0x99FFFFFF.
                text_pressed = 0x99000000 | (txt & 0xFFFFFF);
            } else {
                backgroundColor = skin.getStyle().color;
                this.overlayColor = 0xff000000 | defaultBgColor;
                txt = skin.getStyle().color;
                text_highlt = backgroundColor;
                accent = skin.getAccent().color;
                text_pressed = 0x99000000 | (txt & 0xFFFFFF);
            }

        }

        // Stores txt before filtering; the filtered value goes only to the candidate view.
        textColor = txt;

        StateListDrawable searchButtonDrawable = new StateListDrawable();
        ShapeDrawable searchButtonPressedBg = new ShapeDrawable(
                new RectShape());
        ShapeDrawable searchButtonFocusedBg = new ShapeDrawable(
                new RectShape());
        // The pressed layer is fully transparent. The search button's selected layer receives
        // text_pressed before the filtering below, while the close button's selected layer further
        // down receives the filtered value, so moving the filtering changes one of them.
        searchButtonPressedBg.getPaint().setColor(0x00ffffff);
        searchButtonFocusedBg.getPaint().setColor(text_pressed);

        // The field now holds the filtered colour, and drawBackground paints it as is; the overlay
        // is filtered later, at draw time.
        backgroundColor = SkinDrawableFilter.filterColor(backgroundColor);
        txt = SkinDrawableFilter.filterColor(txt);
        text_pressed = SkinDrawableFilter.filterColor(text_pressed);
        text_highlt = SkinDrawableFilter.filterColor(text_highlt);

        // StateListDrawable uses the first state that matches, so when a button is both pressed
        // and selected the transparent pressed layer wins.
        searchButtonDrawable.addState(DrawableStates.STATE_PRESSED, searchButtonPressedBg);
        searchButtonDrawable.addState(DrawableStates.STATE_SELECTED, searchButtonFocusedBg);

        Drawable[] searchIcons = new Drawable[1];
        searchIcons[0] = SkinDrawableFilter.filterDrawable(imageSet.getIconDrawable(1));

        Drawable[] closeIcons = new Drawable[2];
        closeIcons[0] = SkinDrawableFilter.filterDrawable(imageSet.getIconDrawable(0));
        closeIcons[1] = SkinDrawableFilter.filterDrawable(imageSet.getIconDrawable(2));

        searchButton.reset();
        searchButton.setStateDrawable(searchButtonDrawable);
        searchButton.setAlignment(0);

        searchButton.setDrawables(searchIcons);
        // 这里固定样式
        searchButton.selectDrawable(0, true);
        searchButton.setListener(this);


        StateListDrawable closeButtonDrawable = new StateListDrawable();
        ShapeDrawable closeButtonDrawablePressedBg = new ShapeDrawable(
                new RectShape());
        ShapeDrawable closeButtonDrawableFocusedBg = new ShapeDrawable(
                new RectShape());
        closeButtonDrawablePressedBg.getPaint().setColor(0x00ffffff);
        closeButtonDrawableFocusedBg.getPaint().setColor(text_pressed);

        closeButtonDrawable.addState(DrawableStates.STATE_PRESSED, closeButtonDrawablePressedBg);
        closeButtonDrawable.addState(DrawableStates.STATE_SELECTED, closeButtonDrawableFocusedBg);

        closeButton.reset();
        closeButton.setStateDrawable(closeButtonDrawable);
        closeButton.setAlignment(0);
        closeButton.setDrawables(closeIcons);
        // The close button shows icon 0 until the next setData picks the icon for closeOnLeft.
        closeButton.selectDrawable(0, false);
        closeButton.setListener(this);

        candidateView.setAlignment(0);
        // overlayColor here is the field, which has not been filtered.
        candidateView.setColors(txt, text_pressed, text_highlt, overlayColor, accent);
    }

    @Override
    public void release() {
        if (backgroundDrawable != null) {
            backgroundDrawable.setCallback(null);
            backgroundDrawable = null;
        }
        if (searchButton != null) {
            searchButton.reset();
        }
        if (closeButton != null) {
            closeButton.reset();
        }
        if (candidateView != null) {
            candidateView.onDetach();
        }
    }

}
