/*
 * Draws the floating bubble shown above a pressed key, in one of two modes. Mode 0 shows the key's
 * text or an icon over a background with a small tip. Mode 1 lays out a row of fixed-width
 * character cells built from a base text in several case arrangements, and highlights the cell the
 * finger slides to. Callers configure it in order: setTextStyle supplies scale and sizes,
 * setBackgroundInfo supplies drawables and tip sizes, setText builds the characters and cell
 * metrics (and can switch mode 1 back to 0), then setWidth and setHeight fix the size that
 * onMeasure forces. During a slide, updateSelection moves the highlight and picks a cell,
 * drawCandidateText maps that cell to a character, and getCurrentChar returns it.
 */
package com.sohu.inputmethod.sogou.xiaomi;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;

import com.sohu.inputmethod.engine.IMEInterface;

import unnamed.AdNotificationManager;
import unnamed.ThemeManager;
import unnamed.SkinDrawableFilter;
import unnamed.TextStyleConfig;
import unnamed.TextStyle;
import unnamed.PopupStyle;
import unnamed.DrawableStates;
import unnamed.ResourceCache;

public class KeyboardPopupView extends View {

    /**
     * 按键气泡显示文本
     */
    private String text;

    /**
     * 候选/联想选词时的气泡：基准文本，当前气泡文本即在其上上下移
     */
    private String baseText;

    /**
     * 候选/联想选词时的气泡：气泡内的文本
     */
    private String composedText;
    private Context context;
    private int caseMode;   // 大小写模式，0:上下移 1:下上移 2:只显示一行，小写在上 3:只显示一行，小写在下
                            // 4:只显示一行，小写在上，大小写不可用，使用prefix和suffix表示 5:大小写一行，小写在上
                            // 6:大小写一行，小写在下
    private float scale;
    /**
     * Scaled by scale in setTextStyle; in mode 1 textSize and textColor draw the selected cell,
     * subTextSize and subTextColor every other cell.
     */
    private float textSize, subTextSize;
    private int textColor, subTextColor;
    private int mode; // 0:按键预览气泡 1:候选/联想选词的气泡

    private Drawable backgroundDrawable;
    private Drawable topDrawable;
    private Drawable bottomDrawable;
    private Drawable bottomIconDrawable;
    private int deltaX;           // 浮层背景小尖端的X坐标
    /**
     * setBackgroundInfo sets topOffset to 4, and back to 0 when the preview style has a background
     * but no tip image; bottomOffset is only ever set to 0.
     */
    private int topOffset, bottomOffset; // 背景图坐标偏移补丁
    /**
     * 按钮预览缩小比例
     */
    private float widthScale = 1.0f;
    /**
     * Like widthScale, no shown code changes it from 1.0; setHeight and getViewHeight both
     * multiply by it.
     */
    private float heightScale = 1.0f;

    /**
     * Intrinsic sizes of the two tip images, or 0 when a style has none; setHeight adds the tip
     * height to the view height and the draw methods subtract it again to size the body.
     */
    private int topDrawableHeight, topDrawableWidth;
    private int bottomDrawableHeight, bottomDrawableWidth;
    private float bgRotate = 0;
    /**
     * Applied only to the preview text paint in drawPreviewText, after its color, so it replaces
     * that color's own alpha.
     */
    private int alpha = 255;
    /**
     * Set by setWidth and setHeight; onMeasure imposes them as the exact size, and all drawing is
     * laid out inside them.
     */
    private int viewWidth, viewHeight;

    private SparseArray<Rect> keyRects; // 索引号与其对应矩形框的关系

    /**
     * 画笔
     */
    private Paint textPaint;

    private Typeface typeface;

    /**
     * Index into composedText, unlike selectedIndex, which is a cell position; setText seeds it
     * and drawCandidateText updates it, and getCurrentChar reads it.
     */
    private int selectedCharIndex; // 当前突出显示的气泡字符的索引

    /**
     * 选词键盘用：当前选中的字符索引
     */
    private int selectedIndex;

    /**
     * Left and right come from setWidth or updateSelection, top and bottom from drawCandidateText
     * on each draw.
     */
    private Rect highlightRect; // 高亮矩形框
    private ShapeDrawable highlightDrawable; // 高亮形状
    /**
     * Copy of the preview style's paddings; setText clears it in mode 1, so later preview text is
     * centred in the whole view until setBackgroundInfo runs again.
     */
    private Rect backgroundPadding; // 背景的留空
    private Rect previewPadding; // 预览图标的区域

    /**
     * 字符总数
     */
    private int charCount;

    /**
     * 气泡默认单字宽度
     */
    private int keyWidth;

    /**
     * 气泡默认左右间距
     */
    private int keyPadding;

    /**
     * 选词键盘用：高亮底面的高度
     */
    private int contentHeight;

    /**
     * 选词键盘用：高亮底面的宽度
     */
    private int keyInnerHeight;

    /**
     * Recomputed on every candidate draw from the theme and textColor.
     */
    private int backgroundColor;

    /**
     * 当前触屏模式，为1时不随滑动更新选中字符
     */
    private int touchMode;

    /**
     * 浮层气泡自定义图标用
     */
    private Drawable previewIcon;

    public KeyboardPopupView(Context context) {
        super(context);
        this.context = context;

        keyRects = new SparseArray<Rect>();
        highlightRect = new Rect();

        textPaint = new Paint();
        textPaint.setAntiAlias(true);

        // 候选键盘用
        int r = 4;
        // Eight equal radii, an x and y for each of the four corners, round every corner of the
        // highlight by 4 pixels.
        float[] outerRadii = new float[8];
        for (int i = 0; i < 8; i++) {
            outerRadii[i] = r;
        }
        RoundRectShape rr = new RoundRectShape(outerRadii, null, null);
        highlightDrawable = new ShapeDrawable(rr);

        topOffset = 0;
        bottomOffset = 0;
        // The typeface is loaded only when a context exists and IMEInterface.isTibetanIME reports
        // true for the current settings; setText applies it to the paint under the same check.
        if(this.context != null && IMEInterface.isTibetanIME(SogouIME.instance.getSettings())){
            typeface = Typeface.createFromAsset(this.context.getAssets(), "default_theme/typeface/FZZWXBTOT_Uni.ttf");
        } 
    }

    public void setWidth(int w) {
        // In mode 0 the width is the caller's width; mode 1 ignores w and derives it from the
        // cells, so setText must run first to set mode, charCount, keyWidth and selectedIndex.
        viewWidth = (int) (w * widthScale);
        if (mode == 1) { // 候选键盘的浮层气泡的宽度计算方式比较特殊
            // For example 3 cells of width 108 with padding 9 give 108 * 3 + 18 = 342, with cells
            // starting at 9, 117 and 225.
            viewWidth = keyWidth * charCount;
            viewWidth += keyPadding * 2;
            keyRects.clear();
            int padding = keyPadding;
            for (int i = 0; i < charCount; i++) {
                Rect r = new Rect();
                r.left = keyWidth * i + padding;
                r.top = 0;
                r.right = r.left + keyWidth;
                // Only left and right of each cell are used; drawCandidateText computes vertical
                // positions itself.
                r.bottom = 0;
                keyRects.put(i, r);

                if (i == selectedIndex) {
                    highlightRect.left = r.left;
                    highlightRect.right = r.right;
                }
            }
        }
    }

    public void setHeight(int h) {
        // h is the content height; the tip strip is added minus the overlap, so in mode 0 a tip of
        // 20 with topOffset 4 and h 100 gives 116. setBackgroundInfo must run first for the tip
        // heights.
        if (mode == 1) {
            viewHeight = bottomDrawableHeight - bottomOffset + h;
        } else {
            viewHeight = topDrawableHeight - topOffset + h;
        }

        if (mode == 0) // 只有在显示按键预览气泡时才允许设置垂直方向的缩放比例
        {
            viewHeight *= heightScale;
        }
    }

    /**
     * 设置背景图旋转角度
     */
    public void setBgRotate(float rotate) {
        bgRotate = rotate;
    }

    /**
     * 设置背景图透明度
     */
    public void setBgAlpha(int alpha) {

        this.alpha = alpha;
    }

    /**
     * 获取视图宽度
     */
    public int getViewWidth() {
        // Returns the stored width times widthScale; since widthScale stays 1.0 in the shown code,
        // this equals viewWidth.
        return (int) (viewWidth * widthScale);
    }

    /**
     * 获取视图高度
     */
    public int getViewHeight() {
        return (int) (viewHeight * heightScale);
    }

    /**
     * 获取预览文本或图标的宽度
     *
     */
    public int getTextWidth() {
        // Returns -1 in mode 1, or in mode 0 when there is neither an icon nor text.
        int w = -1;
        if (mode == 0) {
            if (previewIcon != null) {
                // With an icon, its explicit area wins over the intrinsic size.
                w = previewPadding != null ? previewPadding.right - previewPadding.left : previewIcon.getIntrinsicWidth();
            } else {
                if (text != null) {
                    textPaint.setTextSize(textSize);
                    float tw = textPaint.measureText(text);
                    // Adding 1 before truncating gives a width at least as wide as the measured
                    // text, e.g. 23.4 becomes 24.
                    w = (int) (tw + 1);
                }
            }
        }

        return w;
    }

    /**
     * 获取预览文本或图标的高度
     *
     */
    public int getTextHeight() {
        int h = -1;
        if (mode == 0) {
            if (previewIcon != null) {
                h = previewPadding != null ? previewPadding.bottom - previewPadding.top : previewIcon.getIntrinsicHeight();
            } else {
                if (text != null && textPaint != null) {
                    // The height spans the font's full top to bottom, not the glyphs of this
                    // particular text.
                    h = measureFontHeight(textPaint);
                }
            }
        }

        return h;
    }

    public int getCharCount() {
        return charCount;
    }

    public int getKeyWidth() {
        return (int) (keyWidth * widthScale);
    }

    public int getKeyPadding() {
        return keyPadding;
    }

    /**
     * setTextStyle must run earlier because scale comes from it; while scale is 0 every cell
     * metric below is 0. In mode 1 baseText must be non-null.
     */
    public void setText(String text, String baseText, int mode, int caseMode) {
        if (text != null) {
            this.text = text.trim();
        } else {
            this.text = "";
        }

        this.baseText = baseText;
        this.mode = mode;
        this.caseMode = caseMode;

        // Metrics are defined for a 1080-pixel width and scaled to the current one: at width 1080
        // and scale 1, r is 1, giving cells of 108, inner width 90, padding 9 and content height
        // 114; at width 720 they become 72, 60, 6 and 76.
        float r = Environment.getCurrentWidth() * scale / 1080;

        keyWidth = (int)(108 * r * widthScale);
        keyInnerHeight = (int)(90 * r * widthScale);
        keyPadding = (int)(9 * r * widthScale);
        contentHeight = (int)(114 * r * widthScale);
        if(SogouIME.instance != null && IMEInterface.isTibetanIME(SogouIME.instance.getSettings())) {
           textPaint.setTypeface(typeface);
        }

        int currOrientiation = context.getResources().getConfiguration().orientation;
        // Only in mode 1, in landscape with large-screen mode on and the float window not allowed,
        // cells and text shrink by 0.4 times the display's width to height ratio, e.g. 2400 by
        // 1080 gives about 0.889.
        if(this.mode == 1 && Environment.LARGE_SCREEN_MODE_ENABLE && currOrientiation == Configuration.ORIENTATION_LANDSCAPE && !SogouIME.instance.isFloatWindowAllowed()) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            float ratio = (dm.widthPixels * 0.4f) / dm.heightPixels ;
            keyWidth *=  ratio;
            textSize *=  ratio;
            subTextSize *=  ratio;
            keyInnerHeight *= ratio;
            contentHeight *= ratio;
        }

        if (this.mode == 1) // 候选键盘的浮层气泡文本计算方式比较特殊
        {
            if (this.caseMode == 0) // 上下移
            {
                // The text parts of composedText below use the text argument as passed, not the
                // trimmed copy stored in this.text. With text "a" and baseText "b" this gives
                // "aB", with 2 cells and the first selected.
                this.composedText = text + baseText.toUpperCase();
                this.selectedIndex = 0;
                this.charCount = baseText.length() + 1;
            } else if (this.caseMode == 1) // 下上移
            {
                this.composedText = baseText.toUpperCase() + text;
                // Here the uppercase base comes first, so with base "b" and text "a" the result is
                // "Ba" and the selection starts on the text at index 1.
                this.selectedIndex = baseText.length();
                this.charCount = baseText.length() + 1;
            } else if (this.caseMode == 2) // 只显示一行，小写在上
            {
                this.composedText = text + baseText.toUpperCase();
                this.selectedIndex = 0;
                this.charCount = baseText.length() + 1;
            } else if (this.caseMode == 3) // 只显示一行，小写在下
            {
                this.composedText = text + baseText;
                this.selectedIndex = 0;
                this.charCount = this.composedText.length();
            } else if (this.caseMode == 4) // 只显示一行，小写在上，大小写不可用，使用prefix和suffix表示
            {
                // A base that equals its own uppercase, such as "A" or a digit, is not repeated;
                // for example base "a" and text "x" give "aAx" with 3 cells, base "A" gives "Ax".
                if (baseText.equals(baseText.toUpperCase())) {
                    this.composedText = baseText + text;
                } else {
                    this.composedText = baseText + baseText.toUpperCase() + text;
                }

                this.selectedIndex = 0;
                this.charCount = this.composedText.length();
            } else if (this.caseMode == 5) // 大小写一行，小写在上
            {
                if (baseText.equals(baseText.toUpperCase())) // 判断baseText是否为大写，如为大写，则当前气泡内只有小写
                {
                    this.composedText = baseText + text;
                    // With base "A" and text "x" the text is "Ax" and the selection starts at its
                    // last index, 1.
                    this.selectedIndex = this.composedText.length() - 1;
                } else {
                    this.composedText = baseText + baseText.toUpperCase() + text;
                    // With base "a" and text "x" the text is "aAx" and the selection starts at
                    // index 2.
                    this.selectedIndex = baseText.length() * 2; // 当前大写字母
                }

                this.charCount = this.composedText.length();
            } else if (this.caseMode == 6) // 大小写一行，小写在下
            {
                if (baseText.equals(baseText.toUpperCase())) // 判断baseText是否为大写，如为大写，则当前气泡内只有小写
                {
                    this.composedText = baseText + text;
                    // With base "A" and text "x" the text is "Ax" and the selection starts at 2 /
                    // 2 = 1; with base "a" the next branch gives "aAx" starting at index 1.
                    this.selectedIndex = this.composedText.length() / 2; // 当前小写字母
                } else {
                    this.composedText = baseText + baseText.toUpperCase() + text;
                    this.selectedIndex = baseText.length();
                }

                this.charCount = this.composedText.length();
            } else { // 单个字符
                this.composedText = text;
                this.selectedIndex = 0;
                this.mode = 0;
                textColor = subTextColor;
            }

            if (this.composedText != null && this.composedText.length() > 0) {
                // The modulo keeps the character index inside composedText even when selectedIndex
                // equals its length.
                selectedCharIndex = (this.selectedIndex) % this.composedText.length();
            }
        }

        if (this.mode == 1) {
            backgroundPadding = null;
        }
    }

    public void setTextStyle(TextStyleConfig config, float scale) {
        // Stored scale is read later by setText for the cell metrics.
        this.scale = scale;

        // A missing main or sub style gives size 0 and color 0 for that part.
        if (config.mainStyle != null) {
            textSize = config.mainStyle.size * scale;
            textColor = config.mainStyle.color;
            textPaint.setTypeface(config.mainStyle.typeface);
        } else {
            textSize = 0;
            textColor = 0;
        }

        if (config.subStyle != null) {
            subTextSize = config.subStyle.size * scale;
            subTextColor = config.subStyle.color;
        } else {
            subTextSize = 0;
            subTextColor = 0;
        }

        // When the wallpaper theme flag is set and the resource cache is enabled, both text colors
        // are replaced by the color string from AdNotificationManager.
        if(SogouIME.wallpaperTheme){
            if(ResourceCache.getInstance(context).isEnabled()){
                this.textColor = Color.parseColor(AdNotificationManager.getAdColor());
                this.subTextColor = Color.parseColor(AdNotificationManager.getAdColor());
            }
        }
    }

    /**
     * Unlike the other overload, this leaves scale and the sub-text size and color unchanged.
     */
    public void setTextStyle(TextStyle textStyle, TextStyle exTextStyle, float scale) {
        textSize = textStyle.size * scale;
        textColor = textStyle.color;
        if(SogouIME.wallpaperTheme&&ResourceCache.getInstance(context).isEnabled()){
            this.textColor = Color.parseColor(AdNotificationManager.getAdColor());
        }
        textPaint.setTypeface(textStyle.typeface);
    }

    /**
     * 设置预览区域的图标和图标的区域
     *
     * @param d       默认图标
     * @param padding 图标的区域，为null时按背景留空绘制
     */
    public void setPreviewIcon(Drawable d, Rect padding) {
        previewIcon = d;
        previewPadding = padding;
    }

    /**
     * 设置浮层样式，包括预览气泡样式和候选浮层样式
     *
     * @param popupStyle 预览气泡的样式
     * @param iconStyle  候选浮层的样式
     */
    public void setBackgroundInfo(PopupStyle popupStyle, PopupStyle iconStyle) {
        // topOffset stays 4 even if the preview style has no background image, since the rest of
        // the setup is then skipped.
        topOffset = 4; // 设置上下缝隙
        backgroundDrawable = popupStyle.bgImage;
        if (backgroundDrawable != null) {
            backgroundDrawable.setState(DrawableStates.STATE_NORMAL);

            if (popupStyle.bgImage2 != null) // 预览气泡尖端图标
            {
                topDrawable = popupStyle.bgImage2;
                topDrawable.setState(DrawableStates.STATE_NORMAL);
                topDrawableHeight = topDrawable.getIntrinsicHeight();
                topDrawableWidth = topDrawable.getIntrinsicWidth();
            } else {
                topOffset = 0;
                topDrawable = null;
                topDrawableHeight = 0;
                topDrawableWidth = 0;
            }

            // A copy, so later changes to the style's paddings do not move the text, and setText
            // can null this field without touching the style.
            backgroundPadding = new Rect(popupStyle.paddings);

            bottomOffset = 0;
            // iconStyle.bgImage must be non-null here, as its state is set without a check;
            // drawCandidateBackground also draws it unconditionally.
            bottomDrawable = iconStyle.bgImage;
            bottomDrawable.setState(DrawableStates.STATE_NORMAL);

            if (iconStyle.bgImage2 != null) // 候选浮层尖端图标
            {
                bottomIconDrawable = iconStyle.bgImage2;
                bottomIconDrawable.setState(DrawableStates.STATE_NORMAL);
                bottomDrawableHeight = bottomIconDrawable.getIntrinsicHeight();
                bottomDrawableWidth = bottomIconDrawable.getIntrinsicWidth();
            } else {
                bottomOffset = 0;
                bottomIconDrawable = null;
                bottomDrawableHeight = 0;
                bottomDrawableWidth = 0;
            }
        }
    }

    /**
     * 设置背景的小尖端位置
     *
     * @param deltaX 小尖端中心的X坐标
     */
    public void setDeltaX(int deltaX) {
        this.deltaX = deltaX;
    }

    /**
     * 获得文字高度
     */
    private int measureFontHeight(Paint paint) {
        Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
        // Bottom minus top covers the whole extent of the font from its highest to lowest point.
        return metricsInt.bottom - metricsInt.top;
    }

    /**
     * 选词键盘使用：在浮层内字符间移动滑动并更新选中字符显示内容
     *
     * @param posInPopup 在浮层内的横坐标
     * @param touchMode  触屏模式
     */
    public void updateSelection(float posInPopup, int touchMode) {
        this.touchMode = touchMode;
        // Touch mode 1, any mode other than 1 and negative positions leave the selection and
        // highlight as they are, though touchMode is still stored first.
        if (mode != 1 || this.touchMode == 1 || posInPopup < 0) {
            return;
        }

        int padding = keyPadding;

        // The highlight follows the finger continuously rather than snapping to a cell.
        highlightRect.left = padding + (int) posInPopup;
        highlightRect.right = highlightRect.left + keyWidth;

        for (int i = 0; i < charCount; i++) {
            // The finger picks the cell it is in, or the next one once past the cell's midpoint:
            // with cells of 108, position 150 gives (150 - 108) / 108 = 0.39 and cell 1, position
            // 180 gives 0.67 and cell 2. In the last cell's right half the result equals
            // charCount; past all cells nothing changes.
            if (posInPopup < (i + 1) * keyWidth) {
                float r = (posInPopup - i * keyWidth) / keyWidth;
                if (r < 0.5f) {
                    selectedIndex = i;
                } else {
                    selectedIndex = i + 1;
                }

                break;
            }
        }

        // Redrawing is what turns the new selectedIndex into selectedCharIndex, so getCurrentChar
        // reflects a slide only after a draw.
        invalidate();
    }

    public String getCurrentChar() {
        if (mode == 1) {
            // composedText must be non-null in mode 1; the result is one character at
            // selectedCharIndex.
            return composedText.substring(selectedCharIndex, selectedCharIndex + 1);
        } else {
            return text;
        }
    }

    public int getMode() {
        return mode;
    }

    public int getSelectedIndex() {
        if (mode == 1) {
            return selectedIndex;
        } else {
            return -1;
        }
    }

    /**
     * 根据模式绘制候选浮层或按键预览浮层
     */
    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        if (mode == 1) // 候选或联想浮层
        {
            // Mode 1 is drawn as candidate background plus cells; any mode other than 0 or 1 draws
            // nothing.
            drawCandidateBackground(canvas);
            drawCandidateText(canvas);
        } else if (mode == 0) // 预览浮层
        {
            drawPreviewBackground(canvas);

            if (previewIcon != null) {
                drawPreviewIcon(canvas);
            } else {
                drawPreviewText(canvas);
            }
        }
    }

    public void drawPreviewBackground(Canvas canvas) {

        if (backgroundDrawable != null) {

            // Non-built-in themes stretch the body over the view minus the tip strip, overlapping
            // by topOffset, and centre the tip image on deltaX in the bottom strip.
            if(!ThemeManager.getInstance().isBuiltInTheme()){
                Rect r = new Rect(0, 0, viewWidth, viewHeight - topDrawableHeight + topOffset);
                backgroundDrawable.setBounds(r);
                // The filtered drawable replaces the field, so the next draw filters the
                // already-filtered drawable.
                backgroundDrawable = SkinDrawableFilter.filterDrawable(backgroundDrawable);
                backgroundDrawable.draw(canvas);

                r.set(deltaX - topDrawableWidth / 2, viewHeight - topDrawableHeight, deltaX + topDrawableWidth / 2, viewHeight);
                if (topDrawable != null) {
                    topDrawable.setBounds(r);
                    topDrawable = SkinDrawableFilter.filterDrawable(topDrawable);
                    topDrawable.draw(canvas);
                }
            }else{

                // Built-in themes centre the background: at its intrinsic size if it fits the
                // shorter side and english mode is off, otherwise as a square of the shorter side.
                // For example 200 by 120 with a 100 by 100 image gives bounds 50, 10, 150, 110.
                // When width equals height, neither branch sets new bounds and the previous ones
                // stay.
                if(viewWidth > viewHeight){
                    if(viewHeight >= backgroundDrawable.getIntrinsicHeight() && !SogouIME.englishModeActive){
                        Rect r = new Rect((viewWidth-backgroundDrawable.getIntrinsicWidth())/2, (viewHeight - backgroundDrawable.getIntrinsicHeight())/2, viewWidth/2+backgroundDrawable.getIntrinsicWidth()/2, viewHeight/2+backgroundDrawable.getIntrinsicHeight()/2);
                        backgroundDrawable.setBounds(r);
                    }else{
                        Rect r = new Rect((viewWidth-viewHeight)/2, 0, viewWidth/2+viewHeight/2, viewHeight);
                        backgroundDrawable.setBounds(r);
                    }}else if(viewWidth < viewHeight){
                    if(viewWidth >= backgroundDrawable.getIntrinsicWidth() && !SogouIME.englishModeActive){
                        Rect r = new Rect((viewWidth-backgroundDrawable.getIntrinsicWidth())/2, (viewHeight - backgroundDrawable.getIntrinsicHeight())/2, viewWidth/2+backgroundDrawable.getIntrinsicWidth()/2, viewHeight/2+backgroundDrawable.getIntrinsicHeight()/2);
                        backgroundDrawable.setBounds(r);
                    }else{
                        Rect r = new Rect(0, (viewHeight-viewWidth)/2, viewWidth, viewHeight/2+viewWidth/2);
                        backgroundDrawable.setBounds(r);
                    }
                }
                backgroundDrawable = SkinDrawableFilter.filterDrawable(backgroundDrawable);
                backgroundDrawable.draw(canvas);
            }

        }
    }

    public void drawCandidateBackground(Canvas canvas) {
        // Same layout as the custom-theme preview, using the candidate style's body and tip, with
        // bottomOffset as the overlap.
        Rect r = new Rect(0, 0, viewWidth, viewHeight - bottomDrawableHeight + bottomOffset);
        bottomDrawable.setBounds(r);
        bottomDrawable = SkinDrawableFilter.filterDrawable(bottomDrawable);
        bottomDrawable.draw(canvas);

        r.set(deltaX - bottomDrawableWidth / 2, viewHeight - bottomDrawableHeight, deltaX + bottomDrawableWidth / 2, viewHeight);
        if (bottomIconDrawable != null) {
            bottomIconDrawable.setBounds(r);
            bottomIconDrawable = SkinDrawableFilter.filterDrawable(bottomIconDrawable);
            bottomIconDrawable.draw(canvas);
        }
    }

    /**
     * 选词键盘：绘制选词键盘内容：包括高亮部分底面和各个候选/联想词文字
     *
     * @param canvas View的绘制画布
     */
    private void drawCandidateText(Canvas canvas) {
        // Nothing is drawn over the background when there are no characters.
        if (composedText == null || composedText.length() == 0) {
            return;
        }

        int size = keyRects.size();
        // Example: view height 170 and a tip of 20 give h 150; with contentHeight 114, y is 18 and
        // the highlight spans 18 to 132. Cells of 108 with inner width 90 give x 9, narrowing the
        // highlight by 9 on each side.
        int h = (viewHeight - bottomDrawableHeight); // 气泡被边框切割下来的可用区域的高度

        int length = composedText.length();
        int y = (h - contentHeight) / 2; // 到顶部的距离
        int x = (keyWidth - keyInnerHeight) / 2; // 到两边的距离

        highlightRect.top = y;
        highlightRect.bottom = h - y;
        // The highlight is drawn from a narrowed copy. setWidth or updateSelection sets its left and right
        // first.
        Rect highlightBounds = new Rect(highlightRect.left + x, highlightRect.top, highlightRect.right - x, highlightRect.bottom);

        // 绘制高亮底面
        if (highlightDrawable != null) {
            if(!ThemeManager.getInstance().isBuiltInTheme()){
                // Custom themes tint the highlight with the text color's RGB at a low fixed alpha;
                // built-in themes use one opaque fixed color.
                backgroundColor = textColor & 0x00ffffff;
                backgroundColor = backgroundColor | 0x1d000000;
            }else{
                backgroundColor = 0xff0099e5;
            }


            highlightDrawable.getPaint().setColor(SkinDrawableFilter.filterColor(backgroundColor));
            highlightDrawable.setBounds(highlightBounds);
            highlightDrawable.draw(canvas);
        }

        // Outside mode 1 this is -1, but this method is only reached in mode 1.
        int curIndex = getSelectedIndex();
        Rect rect;
        // setWidth fills keys 0 to charCount - 1, and diff compares the loop position with the
        // selected cell, so only the selected cell gets the main size and color.
        for (int i = 0; i < size; i++) {
            int key = keyRects.keyAt(i);
            rect = keyRects.valueAt(i);
            float left = rect.left;

            int diff = Math.abs(i - curIndex); // 当前文字距离突出显示的文字的索引差
            int color;
            if (diff == 0) {
                textPaint.setTextSize(textSize);
                color = textColor;
            } else {
                textPaint.setTextSize(subTextSize);
                color = subTextColor;
            }

            textPaint.setColor(SkinDrawableFilter.filterColor(color));

            int index;

            // Keys are wrapped into the text length; a negative key counts back from the end, e.g.
            // key -1 with length 3 gives 1, then 3 - 1 = 2.
            if (key >= 0) {
                index = key % length; // 当前文字索引
            } else {
                index = (-key) % length;
                if (index > 0) {
                    index = length - index;
                }
            }

            // top is negative, so subtracting it turns the centred top edge into a baseline: h
            // 150, font height 40 and top -32 give 55 + 32 = 87.
            y = (h - measureFontHeight(textPaint)) / 2 - textPaint.getFontMetricsInt().top; // 文字垂直居中的基线位置

            String a = composedText.substring(index, index + 1);

            // Drawing the selected cell is what records its character for getCurrentChar, except
            // in touch mode 1.
            if (diff == 0) {
                if (touchMode != 1) {
                    selectedCharIndex = index;
                }
            }

            float tw = textPaint.measureText(a);
            // Centres the character horizontally within its cell, using only the cell's left edge.
            float realX = (keyWidth - tw) / 2 + left;
            canvas.drawText(a, realX, y, textPaint);
        }
    }

    private void drawIcon(Canvas canvas, Drawable d, int[] state, Rect area) {
        if (d != null) {
            d.setState(state);
            // The area is shrunk to the drawable's aspect ratio before drawing.
            Rect r = fitRect(d.getIntrinsicWidth(), d.getIntrinsicHeight(), area);
            d.setBounds(r);
            d.draw(canvas);
        }
    }

    // 按宽高比把区域缩小并居中
    private Rect fitRect(int w, int h, Rect rect) {
        int rw = rect.right - rect.left;
        int rh = rect.bottom - rect.top;

        if (rh * w > rw * h) {
            int offset = (rh - rw * h / w);
            rect.top += offset / 2;
            // Subtracting offset - offset / 2 puts the odd pixel on the far side, so both sides
            // together lose exactly offset.
            rect.bottom -= offset - offset / 2;
        } else {
            int offset = (rw - rh * w / h);
            rect.left += offset / 2;
            rect.right -= offset - offset / 2;
        }

        return rect;
    }

    /**
     * 悬浮在按键上方的具有图标的浮层气泡的实现方式
     */
    private void drawPreviewIcon(Canvas canvas) {
        // y is the height of the content area: the view minus the tip strip, plus the overlap.
        int y = (viewHeight - topDrawableHeight) + topOffset;

        Rect toDraw = null;
        // With no explicit icon area the background padding is used, so backgroundPadding must
        // then be non-null.
        if (previewPadding == null) {
            toDraw = new Rect(backgroundPadding.left, backgroundPadding.top, viewWidth - backgroundPadding.right,
                    y - backgroundPadding.bottom);
        } else {
            int textWidth = previewPadding.right - previewPadding.left;
            int textHeight = previewPadding.bottom - previewPadding.top;

            // Centres a box of the icon area's size, e.g. view width 120, y 100 and a 60 by 40
            // area give 30, 30, 90, 70.
            int sx = (viewWidth - textWidth) / 2;
            int sy = (y - textHeight) / 2;
            toDraw = new Rect(sx, sy, viewWidth - sx, y - sy);
        }

        drawIcon(canvas, previewIcon, DrawableStates.STATE_NORMAL, toDraw);
    }

    /**
     * 悬浮在按键上方的具有气泡背景浮层气泡的实现方式
     */
    private void drawPreviewText(Canvas canvas) {
        int y = (viewHeight - topDrawableHeight) + topOffset; // 文字内容区域高度

        textPaint.setTextSize(textSize);
        int color = textColor;

        float tw;
        textPaint.setColor(SkinDrawableFilter.filterColor(color));
        // Applied after the color so the bubble alpha replaces the color's own alpha.
        textPaint.setAlpha(alpha);

        int textHeight = measureFontHeight(textPaint);
        tw = textPaint.measureText(text);
        if (backgroundPadding != null) {
            // Centres the text inside the padded content area; the added 0.5 rounds when
            // truncating.
            float sx = backgroundPadding.left + (viewWidth - backgroundPadding.left - backgroundPadding.right - tw)
                    / 2 + 0.5f;
            int x = (int) sx;

            float sy = backgroundPadding.top
                    + (y - backgroundPadding.top - backgroundPadding.bottom - textHeight) / 2 + 0.5f;
            y = (int) sy;
            // top is negative, so this moves the centred top edge down to the baseline.
            y = y - textPaint.getFontMetricsInt().top;

            canvas.drawText(text, x, y, textPaint);
        } else {
            float sx = (viewWidth - tw) / 2 + 0.5f;
            int x = (int) sx;

            y = (y - textHeight) / 2; // 到顶部的距离
            y = y - textPaint.getFontMetricsInt().top;

            // Without background padding the text is centred in the whole width and the content
            // height.
            canvas.drawText(text, (viewWidth - tw) / 2, y, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The parent's constraints are ignored; the view is always exactly viewWidth by
        // viewHeight, so setWidth and setHeight must run before layout.
        int heightSpec = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
        int widthSpec = MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY);

        super.onMeasure(widthSpec, heightSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }
}
