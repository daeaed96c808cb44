/*
 * Lays out and draws a floating code panel above the language-switch key: a translucent pad across
 * the candidate strip, the current candidate, a skinned box holding a scrolling code view, a
 * withdraw button, shift up and down buttons and a caps-lock row, plus a pointer triangle under
 * the box. Calls must come in order: initViews creates the children, setService supplies the input
 * service, setTheme (reached through update from SkinManager) fills containerRect and the
 * drawables, setData records the key geometry and scale factors, and refreshLayout turns those
 * into child bounds. Most sizes are design constants scaled by density and by how the keyboard
 * compares with a 360 by 223 dp reference. A tap that goes down outside the box closes the panel
 * when it is released, and handleViewClick maps the three button ids to actions.
 */
package com.sohu.inputmethod.sogou.xiaomi;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

import unnamed.BaseTouchView;
import unnamed.CandidateInfo;
import unnamed.CandidateWindowManager;
import unnamed.DrawableProvider;
import unnamed.DrawableStates;
import unnamed.SkinDrawableFilter;
import unnamed.FloatCodeIconButton;
import unnamed.KeyboardTheme;
import unnamed.ModeSwitcher;
import unnamed.PaddingConfig;
import unnamed.SkinEntry;
import unnamed.StateDrawableView;
import unnamed.TextStyle;
import unnamed.TextStyleConfig;
import unnamed.ThemeLayoutManager;
import unnamed.ThemeManager;
import unnamed.SkinManager;

/**
 * A floating box above the language-switch key that shows the selected code with withdraw, shift
 * and caps controls, over a translucent pad on the candidate strip. It follows theme changes from
 * SkinManager.
 */
public class FloatCandidateCodeViewContainer extends VirtualViewGroup
                            implements Observer {
    private Context context;
    private ModeSwitcher scrollCandidateView;
    /**
     * Multiplied into every design constant; at density 3 the scale factors in computeDimensions
     * equal the keyboard ratios themselves.
     */
    private float density;
    private int standardWidth;
    private int standardHeight;
    /**
     * Rect object returned by the skin entry in setTheme; updateMargins writes its left and top,
     * and the box extent comes from containerWidth and containerHeight, so its right and bottom
     * are not read here.
     */
    private Rect containerRect;
    private int containerWidth;
    private int containerHeight;
    /**
     * Added to the style size of each text drawn by drawFittedText.
     */
    private int textSizeOffset;
    private CandidateInfo candidateInfo;
    private Paint textPaint;
    /**
     * Current caps state; it picks which shift button updateShiftButtons shows and is pushed to
     * capsLockView by setCapsLock.
     */
    private boolean capsLock = false;
    private Drawable backgroundDrawable;
    private int candidateId;
    private int selectedCodeWidth;
    private int selectedCodeHeight;
    private int shiftWidth;
    private int shiftHeight;
    private int keyboardHeightHint;
    private int fadingWidth;
    private int fadingOffsetY;
    private int withdrawWidth;
    private int withdrawHeight;
    private Rect selectedCodePadding;
    private Rect selectedCodeMargin;
    private Rect shiftButtonMargin;
    private int triangleHeight;
    private int triangleWidth;
    private int triangleX;
    private int separatorLength;
    private int separatorThickness;
    private int capsLockWidth;
    /**
     * Width and height of the language-switch key, copied in setData.
     */
    private int[] languageSwitchKeySize;
    /**
     * Top-left x and y of the language-switch key in this view's coordinates; the box top, the
     * triangle and the four padding rects are all placed from it.
     */
    private float[] languageSwitchKeyLocation;
    private Rect capsButtonRect;
    private Rect capsButtonPadding;
    private int capsButtonWidth;
    private int capsButtonGap;
    private int capsButtonHeight;
    private int capsButtonSpacing;

    private CandidateWindowManager capsLockView;
    private StateDrawableView selectedCodeFadingView;
    private FloatCodeIconButton shiftUpButton;
    private FloatCodeIconButton shiftDownButton;
    private FloatCodeIconButton withdrawButton;
    private SogouIME ime;
    /**
     * Four rects that tile the candidate strip around the language-switch key: left of it, above
     * it, right of it and below it, each filled in computeDimensions.
     */
    private Rect[] paddingRects;
    private int candidateHeight;
    private int keyboardWidth;
    private Paint separatorPaint;
    private Paint basePadPaint;
    /**
     * Keyboard width divided by 360 dp, or by 750 dp worth of width in large-screen landscape
     * without a float window, since 0.48 of the width is used there.
     */
    private float kbdScaleWidth;
    /**
     * Candidate height divided by 223 dp; together with kbdScaleWidth it sizes the box and every
     * design constant.
     */
    private float kbdScaleHeight;
    private Rect separatorPadding;
    private int keyboardType;
    /**
     * When true both shift buttons stay hidden whatever the caps state.
     */
    private boolean capsAlways = false;
    /**
     * setData resets both offsets to zero; selectedOffsetY is added into the shift margin, the
     * withdraw margin and the caps row bottom.
     */
    private int selectedOffsetX;
    private int selectedOffsetY;
    private DrawableProvider drawableProvider;
    private KeyboardTheme keyboardTheme;
    /**
     * Named family used when a text style carries no typeface or the theme reports a black
     * background.
     */
    private Typeface miuiTypeface;
    /**
     * Set by an ACTION_DOWN outside the box and consumed by the following ACTION_UP, which closes
     * the panel.
     */
    private boolean touchOutside;
    private int orientation;
    private int screenWidth;
    private int screenHeight;

    public FloatCandidateCodeViewContainer(Context _context) {
        super(_context);
        context = _context;
        // Read once here, so every later size uses the density current at construction time.
        density = context.getResources().getDisplayMetrics().density;
        miuiTypeface = Typeface.create("miui", Typeface.NORMAL);
    }

    /**
     * Creates the six children and gives each fixed settings; this must run before setData,
     * setTheme or refreshLayout, all of which use these fields without null checks. Button ids 0,
     * 1 and 2 are the values handleViewClick switches on, and only the withdraw button is
     * repeatable and caps dependent.
     */
    public void initViews() {

        /*初始化*/
        log("[initViews]");
        log("[initViews]");
        scrollCandidateView = new ModeSwitcher(context);
        scrollCandidateView.setInteractive(true);
        scrollCandidateView.setListener(this);
        scrollCandidateView.setLayer(1);
        addChild(scrollCandidateView);
        selectedCodeFadingView = new StateDrawableView(context);
        selectedCodeFadingView.setViewName("SelectedCodeFadding");
        addChild(selectedCodeFadingView);
        withdrawButton = new FloatCodeIconButton(context);
        withdrawButton.setViewName("WithdrawButton");
        withdrawButton.setButtonId(0);
        withdrawButton.setRepeatable(true);
        withdrawButton.setCapsDependent(true);
        addChild(withdrawButton);
        shiftUpButton = new FloatCodeIconButton(context);
        shiftUpButton.setViewName("ShiftUpButton");
        shiftUpButton.setButtonId(1);
        shiftUpButton.setRepeatable(false);
        shiftUpButton.setCapsDependent(false);
        addChild(shiftUpButton);
        shiftDownButton = new FloatCodeIconButton(context);
        shiftDownButton.setViewName("ShiftDownButton");
        shiftDownButton.setButtonId(2);
        shiftDownButton.setRepeatable(false);
        shiftDownButton.setCapsDependent(false);
        addChild(shiftDownButton);
        capsLockView = new CandidateWindowManager(context);
        capsLockView.setInteractive(true);
        capsLockView.setListener(this);
        capsLockView.setLayer(1);
        addChild(capsLockView);
    }

    /**
     * The same field that setData overwrites; it selects the branches in refreshLayout,
     * computeDimensions, updateMargins and updateShiftButtons.
     */
    public void setKeyboardType (int id){
        keyboardType = id;
    }

    /* candidateHeight候选区高度，即键盘上方pad高度*/
    public void setData(int candidateHeight, int keyboardType, float[] keyLocation, int[] keySize,
                        CandidateInfo newCandidateInfo, int textSizeAdjust) {
        // Without a service nothing is recorded, so setService must come first; the keyboard width
        // below is read from the service.
        if (ime == null)
            return;
        candidateInfo = newCandidateInfo;
        textSizeOffset = textSizeAdjust;
        this.candidateHeight = candidateHeight;
        orientation = context.getResources().getConfiguration().orientation;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        keyboardWidth = ime.getCompositionLength();
        // For example a candidate height of 669 px at density 3 gives 669 / 669 = 1.0.
        kbdScaleHeight = this.candidateHeight / (223.0f * density);
        // In large-screen landscape without a float window only 0.48 of the keyboard width counts,
        // so the box shrinks with it; for example 2000 px at density 2 gives 960 / 720 = 1.33
        // instead of 2.78.
        if(Environment.LARGE_SCREEN_MODE_ENABLE && !this.ime.isFloatWindowAllowed() && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            kbdScaleWidth = keyboardWidth * 0.48f / (360 * density);
        } else {
            kbdScaleWidth = keyboardWidth / (360 * density);
        }
        selectedOffsetX = 0;
        selectedOffsetY = 0;
        this.keyboardType = keyboardType;
        // The arrays are allocated once and then reused, so each call overwrites the previous key
        // geometry in place.
        if (languageSwitchKeyLocation == null) {
            languageSwitchKeyLocation = new float[2];
        }
        if (languageSwitchKeySize == null) {
            languageSwitchKeySize = new int[2];
        }
        // Values are copied rather than keeping the caller's arrays, so later changes to
        // keyLocation or keySize do not move the box until setData runs again.
        languageSwitchKeyLocation[0] = keyLocation[0];
        languageSwitchKeyLocation[1] = keyLocation[1];
        languageSwitchKeySize[0] = keySize[0];
        languageSwitchKeySize[1] = keySize[1];
        // With density 3 and both scales 1.0 the box is 214 * 3 = 642 px wide and 104 * 3 = 312 px
        // high.
        containerWidth = (int) (214 * density * kbdScaleWidth);
        containerHeight = (int) (104 * density * kbdScaleHeight);
        log("background    -------width " + containerWidth + "    height = " + containerHeight + "    density=" + density);
        // These rects are allocated here only once, and computeDimensions writes into them, so
        // refreshLayout depends on setData having run at least once.
        if (selectedCodePadding == null) {
            selectedCodePadding = new Rect(0,0,0,0);
        }
        if (selectedCodeMargin == null) {
            selectedCodeMargin = new Rect(0,0,0,0);
        }
        if (shiftButtonMargin == null) {
            shiftButtonMargin = new Rect(0,0,0,0);
        }
        if (separatorPadding == null) {
            separatorPadding = new Rect(0,0,0,0);
        }
        if (capsButtonRect == null) {
            capsButtonRect = new Rect(0,0,0,0);
        }
        if (capsButtonPadding == null) {
            capsButtonPadding = new Rect(0,0,0,0);
        }

        if (paddingRects == null) {
            paddingRects = new Rect[4];
            for (int i = 0; i < paddingRects.length; i++) {
                paddingRects[i] = new Rect(0,0,0,0);
            }
        }
        // Clears the code view text so an earlier selection is not shown with the new geometry.
        scrollCandidateView.setText("");
    }

    /**
     * Runs the layout steps in dependency order: computeDimensions sets sizes and padding rects,
     * updateMargins positions containerRect, updateTriangleMetrics reads the pointer size, and
     * setComponentSpecification needs all three to place the children. containerRect must already
     * be set by setTheme.
     */
    public void refreshLayout() {
        standardHeight = 214;
        // Only types 1, 2, 4 and 5 recompute the width here; any other type keeps whatever width
        // and standardWidth were set before.
        switch(keyboardType){
            case 1:
            case 2:
            case 4:
            case 5:
                containerWidth = (int) (214 * density * kbdScaleWidth);
                standardWidth = 458;
                break;
        }
        log("mStandardWidth          =    " + standardWidth);
        computeDimensions();
        updateMargins();
        updateTriangleMetrics();
        setComponentSpecification();
        // The code view gets its padding and the fading width so its scroll area can account for
        // the fade strip.
        scrollCandidateView.setRectBounds(selectedCodePadding, fadingWidth);
        capsLockView.setLayout(capsButtonRect,
                capsButtonPadding, capsButtonGap, capsButtonSpacing);
        invalidate();
    }

    /**
     * Stacks the box vertically: the code row of height selectedCodeHeight at the top, then a
     * separator band of separatorPadding.top + separatorThickness + separatorPadding.bottom, then
     * the shift button and caps row beneath it.
     */
    public void setComponentSpecification() {
        scrollCandidateView.setBounds(containerRect.left,
                containerRect.top,
                containerRect.left + selectedCodeWidth,
                containerRect.top + selectedCodeHeight, true);
        log("mScrollSelectedCode    bound      left = " + containerRect.left);
        log("mScrollSelectedCode    bound      top = " + containerRect.top);
        log("mScrollSelectedCode    bound      right = " + (containerRect.left + selectedCodeWidth));
        log("mScrollSelectedCode    bound      bottom = " + (containerRect.top + selectedCodeHeight));

        // A strip fadingWidth wide at the right end of the code row, inset vertically by
        // fadingOffsetY top and bottom (zero with the current constants).
        selectedCodeFadingView.setBounds(containerRect.left + selectedCodeWidth - fadingWidth,
                containerRect.top + fadingOffsetY,
                containerRect.left + selectedCodeWidth,
                containerRect.top + selectedCodeHeight - fadingOffsetY, false);
        log("mScrollSelectedCode  fadding  bound      left = " + (containerRect.left + selectedCodeWidth - fadingWidth));
        log("mScrollSelectedCode  fadding  bound      top = " + containerRect.top);
        log("mScrollSelectedCode  fadding  bound      right = " + (containerRect.left + selectedCodeWidth));
        log("mScrollSelectedCode  fadding  bound      bottom = " + (containerRect.top + selectedCodeHeight));

        // Right-aligned in the box: with left 432, width 642, right margin 0 and withdrawWidth 82,
        // it spans x 492 to 574, and it sits selectedCodeMargin.top below the box top.
        withdrawButton.setBounds(containerRect.left + containerWidth - selectedCodeMargin.right - withdrawWidth,
                containerRect.top + selectedCodeMargin.top,
                containerRect.left + containerWidth - selectedCodeMargin.right,
                containerRect.top + selectedCodeMargin.top + withdrawHeight, false);

        // Shift up and shift down get identical bounds; updateShiftButtons keeps at most one of
        // them visible, so they share the slot.
        shiftUpButton.setBounds(containerRect.left + containerWidth - shiftButtonMargin.right - shiftWidth,
                containerRect.top + selectedCodeHeight + separatorPadding.top + separatorThickness + separatorPadding.bottom + shiftButtonMargin.top,
                containerRect.left + containerWidth - shiftButtonMargin.right,
                containerRect.top + selectedCodeHeight + separatorPadding.top + separatorThickness + separatorPadding.bottom + shiftButtonMargin.top + shiftHeight, false);

        shiftDownButton.setBounds(containerRect.left + containerWidth - shiftButtonMargin.right - shiftWidth,
                containerRect.top + selectedCodeHeight + separatorPadding.top + separatorThickness + separatorPadding.bottom + shiftButtonMargin.top,
                containerRect.left + containerWidth - shiftButtonMargin.right,
                containerRect.top + selectedCodeHeight + separatorPadding.top + separatorThickness + separatorPadding.bottom + shiftButtonMargin.top + shiftHeight, false);
        // Visibility is reapplied after bounds so a new keyboard type or caps setting takes effect
        // with the layout.
        updateShiftButtons(capsLock);

        // The caps row starts under the separator band and ends triangleHeight above the box
        // bottom, leaving room where drawTriangle draws the pointer.
        capsLockView.setBounds(containerRect.left,
                containerRect.top + selectedCodeHeight + separatorPadding.top + separatorThickness + separatorPadding.bottom,
                containerRect.left + capsLockWidth,
                containerRect.top + containerHeight + selectedOffsetY - triangleHeight, true);
    }

    private void computeDimensions() {
        /*按键盘比例计算尺寸*/
        float scaleWidth = density / 3.0f * kbdScaleWidth;
        float scaleHeight = density / 3.0f * kbdScaleHeight;
        log("       mWidth                   =    " + containerWidth);
        log("       mStandardWidth           =    " + standardWidth);
        log("       scaleWidth               =    " + scaleWidth);
        log("       kbdScaleWidth            =    " + kbdScaleWidth);
        log("       mHeight                  =    " + containerHeight);
        log("       mStandardWidth           =    " + standardHeight);
        log("       scaleHeight              =    " + scaleHeight);
        log("       kbdScaleHeight           =    " + kbdScaleHeight);
        // PaddingConfig values are in design units; horizontal sides use scaleWidth and vertical
        // sides use scaleHeight.
        selectedCodePadding.left = (int)(PaddingConfig.getSelectedCodePadding().left * scaleWidth);
        selectedCodePadding.top = (int)(PaddingConfig.getSelectedCodePadding().top * scaleHeight);
        selectedCodePadding.right = (int)(PaddingConfig.getSelectedCodePadding().right * scaleWidth);
        selectedCodePadding.bottom = (int)(PaddingConfig.getSelectedCodePadding().bottom * scaleHeight);
        log("mSelectedCodePadding        left = " + selectedCodePadding.left);
        log("mSelectedCodePadding        top = " + selectedCodePadding.top);
        log("mSelectedCodePadding        right = " + selectedCodePadding.right);
        log("mSelectedCodePadding        bottom = " + selectedCodePadding.bottom);

        selectedCodeMargin.left = (int)(PaddingConfig.getSelectedCodeMargin().left * scaleWidth);
        selectedCodeMargin.top = (int)(PaddingConfig.getSelectedCodeMargin().top * scaleHeight);
        selectedCodeMargin.right = (int)(PaddingConfig.getSelectedCodeMargin().right * scaleWidth);
        selectedCodeMargin.bottom = (int)(PaddingConfig.getSelectedCodeMargin().bottom * scaleHeight);

        shiftButtonMargin.left = (int)(PaddingConfig.getShiftButtonMargin().left * scaleWidth);
        shiftButtonMargin.top = (int)(PaddingConfig.getShiftButtonMargin().top * scaleHeight);
        shiftButtonMargin.right = (int)(PaddingConfig.getShiftButtonMargin().right * scaleWidth);
        shiftButtonMargin.bottom = (int)(PaddingConfig.getShiftButtonMargin().bottom * scaleHeight);

        separatorPadding.left = (int)(PaddingConfig.getSeparatorPadding().left * scaleWidth);
        separatorPadding.top = (int)(PaddingConfig.getSeparatorPadding().top * scaleHeight);
        separatorPadding.right = (int)(PaddingConfig.getSeparatorPadding().right * scaleWidth);
        separatorPadding.bottom = (int)(PaddingConfig.getSeparatorPadding().bottom * scaleHeight);

        capsButtonRect.left = (int)(PaddingConfig.getCapsButtonRect().left * scaleWidth);
        capsButtonRect.top = (int)(PaddingConfig.getCapsButtonRect().top * scaleHeight);
        capsButtonRect.right = (int)(PaddingConfig.getCapsButtonRect().right * scaleWidth);
        capsButtonRect.bottom = (int)(PaddingConfig.getCapsButtonRect().bottom * scaleHeight);

        // Only the top is scaled; the other sides of capsButtonPadding stay at the zeros set in
        // setData.
        capsButtonPadding.top = (int)(PaddingConfig.getCapsButtonPadding().top * scaleHeight);


        selectedCodeHeight       = (int) (133 * scaleHeight);
        fadingWidth              = (int) (1 * scaleWidth);
        //计算shift 和withdraw 的尺寸
        capsButtonWidth      = (int) (58 * scaleHeight);
        withdrawWidth            = (int) (82 * scaleWidth);

        /*  长宽比大的放大，小的按比例 */
        if (kbdScaleWidth < kbdScaleHeight) {
            withdrawWidth = (int) (82 * scaleWidth);
            withdrawHeight = (withdrawWidth * 61) / 82;
            shiftWidth = (int) (96 * scaleWidth);
            shiftHeight = shiftWidth * 115 / 96;
        } else {
            withdrawHeight = (int)(61 * scaleHeight);
            withdrawWidth = (withdrawHeight * 82) / 61;
            shiftHeight = (int) (115 * scaleHeight);
            shiftWidth = shiftHeight * 96 / 115;
        }

        // A fixed single pixel, not scaled.
        separatorThickness       = 1;
        keyboardHeightHint       = (int) (164 * scaleHeight);

        capsButtonGap       = (int) (84 * scaleWidth);
        capsButtonHeight    = (int) (84 * scaleHeight);
        capsButtonSpacing   = (int) (80 * scaleWidth);

        fadingOffsetY                 = (int) (0 * scaleWidth);

        // Row widths are set only for types 1, 2, 4 and 5; other types keep the previous values.
        switch(keyboardType){
            case 1:
            case 2:
            case 4:
            case 5:
                selectedCodeWidth        = (int) (473 * scaleWidth);
                separatorLength          = (int)(582 * scaleWidth);
                capsLockWidth        = (int) (473 * scaleWidth);
                break;
        }

        // The four rects surround the key: for a key at x 900, y 40 and 120 by 100, with leftWidth
        // 0, keyboard 1080 and strip height 300, they are 0..900 by 0..300, 900..1020 by 0..40,
        // 1020..1080 by 0..300 and 900..1020 by 140..300.
        paddingRects[0].left = ThemeLayoutManager.leftWidth;
        paddingRects[0].top = 0;
        paddingRects[0].right = (int)languageSwitchKeyLocation[0];
        paddingRects[0].bottom = candidateHeight;

        paddingRects[1].left = (int) languageSwitchKeyLocation[0];
        paddingRects[1].top = 0;
        paddingRects[1].right = (int) (languageSwitchKeyLocation[0] + languageSwitchKeySize[0]);
        paddingRects[1].bottom = (int) languageSwitchKeyLocation[1];

        paddingRects[2].left = (int) (languageSwitchKeyLocation[0] + languageSwitchKeySize[0]);
        paddingRects[2].top = 0;
        paddingRects[2].right = keyboardWidth + ThemeLayoutManager.leftWidth;
        paddingRects[2].bottom = candidateHeight;

        paddingRects[3].left = (int) languageSwitchKeyLocation[0];
        paddingRects[3].top = (int) languageSwitchKeyLocation[1] + languageSwitchKeySize[1];
        paddingRects[3].right = (int) (languageSwitchKeyLocation[0] + languageSwitchKeySize[0]);
        paddingRects[3].bottom = candidateHeight;

        // Replaces the configured top margin so the shift button is centred in the space under the
        // separator; with box height 312, code row 133, zero separator padding and shiftHeight 115
        // it is (312 - 134 - 115) / 2 = 31.
        shiftButtonMargin.top = (containerHeight + selectedOffsetY
                - (selectedCodeHeight + separatorPadding.top + separatorThickness + separatorPadding.bottom)
                - shiftHeight) / 2;
        // Replaces the configured margin so the withdraw button is centred in the code row; for
        // 133 and 61 that is 36.
        selectedCodeMargin.top = (int) ((selectedCodeHeight + selectedOffsetY - withdrawHeight) * 0.5f);
    }


    /**
     * The id update uses to fetch this view's skin entry, so it should be set before SkinManager
     * notifies observers.
     */
    public void setCandidateId(int id) {
        candidateId = id;
    }

    public void setService(SogouIME ime) {
        this.ime = ime;
    }

    /**
     * Notifications from any other Observable are ignored; a SkinManager notification reloads all
     * theme data.
     */
    @Override
    public void update(Observable observable, Object _data) {
        if (observable instanceof SkinManager) {
            setTheme(((SkinManager) observable).getSkinEntry(candidateId),
                    ((SkinManager) observable).getKeyboardTheme(), ((SkinManager) observable).getDrawableProvider());
        }
    }

    /**
     * Nothing is drawn until setTheme has supplied a background or after recycle cleared it. The
     * order layers the pad under the candidate, then the box, its separator and finally the
     * pointer on top.
     */
    @Override
    protected void drawContent(Canvas c) {
        if (backgroundDrawable != null) {
            drawBasePad(c);
            drawCandidate(c);
            drawBackground(c);
            drawSeparatorLine(c);
            drawTriangle(c);
        }
    }

    /**
     * The pad covers the whole candidate strip; with a float window allowed it starts at x 0,
     * otherwise it is shifted right by the theme's left width. Its paint alpha is set in setTheme.
     */
    private void drawBasePad(Canvas c) {
        log("[[[[[[[[[[drawBasePad]]]]]]]]]]]");
        log("mBasePadPaint   color       =          " + basePadPaint.getColor());
        if (SogouIME.instance != null && SogouIME.instance.isFloatWindowAllowed()) {
            c.drawRect(0, 0, keyboardWidth, candidateHeight, basePadPaint);
        } else {
            c.drawRect(ThemeLayoutManager.leftWidth, 0, keyboardWidth + ThemeLayoutManager.leftWidth, candidateHeight, basePadPaint);
        }
    }

    /**
     * Draws the candidate cell in one of three ways: a stateful icon, a default locale icon, or
     * text, all offset by the candidate's own offsets.
     */
    private void drawCandidate(Canvas canvas) {
        if (candidateInfo != null && candidateInfo.iconBackground != null) {
            Drawable drawable = SkinDrawableFilter.filterDrawable(candidateInfo.iconBackground);

            int width = candidateInfo.width;
            int heigh = candidateInfo.height;

            drawable.setState(DrawableStates.STATE_NORMAL);
            drawable.setBounds(0, 0, width, heigh);
            // Translates the canvas to the candidate's offset; the same offset is undone at the
            // end of this block so later draw calls use view coordinates.
            canvas.translate(candidateInfo.offsetX, candidateInfo.offsetY);
            drawable.draw(canvas);

            if (candidateInfo.iconStates != null) {
                RectF iconBounds = candidateInfo.iconBounds;
                int[] states = candidateInfo.getIconState();

                candidateInfo.iconStates.setState(candidateInfo.getDefaultIconState());
                candidateInfo.iconStates.setState(states);
                Drawable iconStates = candidateInfo.iconStates.getCurrent();
                // Fractional icon bounds are used only when they are a non-empty box; otherwise
                // the icon fills the whole cell.
                if (iconBounds != null && iconBounds.left < iconBounds.right &&
                        iconBounds.top < iconBounds.bottom) {
                    // Fractions scale to the cell: left 0.25 of a 200 px cell gives 50.
                    int left = (int) (iconBounds.left * candidateInfo.width);
                    int rigth = (int) (iconBounds.right * candidateInfo.width);
                    int top = (int) (iconBounds.top * candidateInfo.height);
                    int bottom = (int) (iconBounds.bottom * candidateInfo.height);
                    iconStates.setBounds(left, top, rigth, bottom);
                } else {
                    iconStates.setBounds(0, 0, candidateInfo.width, candidateInfo.height);
                }
                Drawable support = SkinDrawableFilter.filterDrawable(iconStates);
                // A BitmapDrawable whose bitmap was recycled is skipped, because drawing a
                // recycled bitmap throws.
                if (support instanceof BitmapDrawable) {
                    if (!((BitmapDrawable) support).getBitmap().isRecycled()) {
                        support.draw(canvas);
                    }
                } else {
                    support.draw(canvas);
                }
            } else if (candidateInfo.getIconDrawable(SogouIME.instance.currentLocaleLanguage) != null
                    && !candidateInfo.isIconMissing()) {
                /*绘制默认图标*/

                Drawable iconDrawable = candidateInfo.getIconDrawable(SogouIME.instance.currentLocaleLanguage);

                int intrinsicWidth = iconDrawable.getIntrinsicWidth();
                int intrinsicHeight = iconDrawable.getIntrinsicHeight();
                // The default placement centres the icon at its intrinsic size; a 40 by 20 icon in
                // a 200 by 100 cell spans 80..120 by 40..60.
                Rect bounds = new Rect(
                        (candidateInfo.width - intrinsicWidth) / 2,
                        (candidateInfo.height - intrinsicHeight) / 2,
                        (candidateInfo.width + intrinsicWidth) / 2,
                        (candidateInfo.height + intrinsicHeight) / 2
                );
                // With configured fractional bounds the icon is fitted inside them keeping its
                // aspect: the side that overflows more decides which dimension is trimmed. For a
                // 40 by 20 icon in a 60 by 60 box, -20 beats -40, so 60 - 30 = 30 px of height is
                // removed, 15 from each edge, giving 60 by 30.
                if (candidateInfo.iconInfo != null  && candidateInfo.iconInfo.bounds != null) {
                    RectF iconBounds = candidateInfo.iconInfo.bounds;
                    int left = Math.round(candidateInfo.width * iconBounds.left);
                    int top = Math.round(candidateInfo.height * iconBounds.top);
                    int right = Math.round(candidateInfo.width * iconBounds.right);
                    int bottom = Math.round(candidateInfo.height * iconBounds.bottom);
                    bounds.set(left, top, right, bottom);

                    int boundW = bounds.right - bounds.left;
                    int boundH = bounds.bottom - bounds.top;
                    if (intrinsicWidth - boundW >
                            intrinsicHeight - boundH) {
                        int removehight = (boundH - (int) ((float) intrinsicHeight * boundW / intrinsicWidth + 0.5f));
                        bounds.top += removehight / 2;
                        bounds.bottom -= removehight - removehight / 2;//NOSONAR
                    } else {
                        int removeWidth = (boundW - (int) ((float) intrinsicWidth * boundH / intrinsicHeight + 0.5f));
                        bounds.left += (int) (removeWidth / 2.f + 0.5f);
                        bounds.right -= removeWidth - (int) (removeWidth / 2.f + 0.5f);//NOSONAR
                    }
                }
                iconDrawable.setBounds(bounds);
                Drawable support = SkinDrawableFilter.filterDrawable(iconDrawable);
                // In this branch the icon is drawn only when the filtered drawable is a
                // BitmapDrawable with a live bitmap.
                if (support instanceof BitmapDrawable) {
                    if (!((BitmapDrawable) support).getBitmap().isRecycled()) {
                        support.draw(canvas);
                    }
                }
            } else {
                // Text branch: primaryText is the main line and secondaryText the sub line.
                TextStyleConfig textStyle = candidateInfo.textStyle;
                CharSequence candText = candidateInfo.primaryText;
                CharSequence firstCode = candidateInfo.secondaryText;
                if (textPaint == null) {
                    textPaint = new Paint();
                }
                // When the style has both fractional bound boxes, each text is placed inside its
                // own box by drawSelectedText.
                if (textStyle != null
                        && textStyle.mainBounds != null
                        && textStyle.subBounds != null
                        && candText != null
                        && firstCode != null) {
                    // 绘制扩展文本
                    drawSelectedText(candText.toString(), textStyle, textPaint, canvas, candidateInfo.width, candidateInfo.height, true);
                    drawSelectedText(firstCode.toString(), textStyle, textPaint, canvas, candidateInfo.width, candidateInfo.height, false);
                } else {
                    if (textStyle != null && candText != null && firstCode != null) {
                        int textWidth, textHeight;
                        // The text area is the style's design size clamped to the cell and centred
                        // in it; a 200 by 100 cell with a 160 by 120 style gives 160 by 100 at
                        // offset 20, 0.
                        if (candidateInfo.width > textStyle.width) {
                            textWidth = textStyle.width;
                        } else {
                            textWidth = candidateInfo.width;
                        }

                        if (candidateInfo.height > textStyle.height) {
                            textHeight = textStyle.height;
                        } else {
                            textHeight = candidateInfo.height;
                        }
                        int offsetX = (candidateInfo.width - textWidth) / 2;
                        int offsetY = (candidateInfo.height - textHeight) / 2;
                        canvas.translate(offsetX, offsetY);

                        int adjustsize = 0; // 同时缩小两个字号，直到总宽度不超过候选宽度的80%
                        if (textStyle.mainEnabled == true && textStyle.subEnabled == true) {
                            // Measures firstCode and secondCode with the style sizes; the loop
                            // limit is 80 percent of the full cell width, not of textWidth.
                            String s1 = candidateInfo.firstCode.toString();
                            String s2 = candidateInfo.secondCode.toString();
                            Paint p1 = new Paint();
                            Paint p2 = new Paint();
                            p1.setTextSize(textStyle.mainStyle.textSize);
                            p2.setTextSize(textStyle.subStyle.textSize);
                            float len = p1.measureText(s1) + p2.measureText(s2);
                            while (len > candidateInfo.width * 0.8) {
                                adjustsize++;
                                p1.setTextSize(textStyle.mainStyle.textSize - adjustsize);
                                p2.setTextSize(textStyle.subStyle.textSize - adjustsize);
                                len = p1.measureText(s1) + p2.measureText(s2);
                            }
                        }

                        // Positions are scaled from the style's design width and height to the
                        // clamped text area; mainX 50 on a 100 wide style with textWidth 80 gives
                        // 40.
                        if (candidateInfo.firstCode != null && textStyle.mainEnabled == true) {
                            int textMainWidth = Math.round(textStyle.mainX * textWidth
                                    / textStyle.width);
                            int textMainHeight = Math.round(textStyle.mainY * textHeight
                                    / textStyle.height);
                            drawFittedText(candidateInfo, candText.toString(),
                                    textStyle.mainStyle, textMainWidth,
                                    textMainHeight, textPaint, adjustsize, canvas);
                        }
                        if (candidateInfo.secondCode != null && textStyle.subEnabled == true) {
                            int textSubWidth = Math.round(textWidth * textStyle.subX
                                    / textStyle.width);
                            int textSubHeight = Math.round(textHeight * textStyle.subY
                                    / textStyle.height);
                            drawFittedText(candidateInfo, firstCode.toString(),
                                    textStyle.subStyle, textSubWidth, textSubHeight,
                                    textPaint, adjustsize, canvas);
                        }
                        // Restores the centring translation before the offset translation is
                        // undone.
                        canvas.translate(-offsetX, -offsetY);
                    }
                }
            }
            canvas.translate(-candidateInfo.offsetX, -candidateInfo.offsetY);
        }
    }

    /**
     * Draws one line inside a box given as fractions of the item size, using the main or the sub
     * style fields depending on isMainText.
     */
    private void drawSelectedText(String str, TextStyleConfig textStyle,
                                  Paint textPaint, Canvas canvas, int itemWidth, int itemHeight, boolean isMainText) {
        RectF boundsf;
        if (isMainText) {
            boundsf = new RectF(itemWidth * textStyle.mainBounds.left,
                    itemHeight * textStyle.mainBounds.top, itemWidth
                    * textStyle.mainBounds.right, itemHeight
                    * textStyle.mainBounds.bottom);
        } else {
            boundsf = new RectF(itemWidth * textStyle.subBounds.left,
                    itemHeight * textStyle.subBounds.top, itemWidth
                    * textStyle.subBounds.right, itemHeight
                    * textStyle.subBounds.bottom);
        }

        int textGravity;
        if (isMainText) {
            textGravity = textStyle.mainGravity;
        } else {
            textGravity = textStyle.subGravity;
        }
        TextStyle textStyleDrawn;
        if (isMainText)
            textStyleDrawn = textStyle.mainStyle;
        else
            textStyleDrawn = textStyle.subStyle;
        textPaint.setFakeBoldText(textStyleDrawn.bold);
        textPaint.setColor(SkinDrawableFilter.filterColor(textStyleDrawn.color));

        // With typefaces enabled, a black background forces the fallback face even when the style
        // has its own.
        if (Environment.USE_TYPE_FACE) {
            if (textStyleDrawn.typeface != null) {
                textPaint.setTypeface(textStyleDrawn.typeface);
            } else {
                textPaint.setTypeface(miuiTypeface);
            }
            if (ThemeManager.getInstance().isBlackBackground()) {
                textPaint.setTypeface(miuiTypeface);
            }
        }
        textPaint.setTextAlign(textStyleDrawn.align);
        if (isMainText)
            textPaint.setTextSize(textStyle.mainSize);
        else
            textPaint.setTextSize(textStyle.subSize);

        // The width is measured after the size is set, since horizontal placement depends on it.
        int textWidth = (int) textPaint.measureText(str.toString());
        float x = boundsf.centerX();
        float y;
        // 1 表示靠右，-1 表示靠左
        if (textGravity == 1 || textGravity == -1) {
            if (textGravity == 1) {
                x = boundsf.left + boundsf.width() - textWidth / 2;
            } else if (textGravity == -1) {
                x = boundsf.left + textWidth / 2;
            }
        }
        // Centres the font's top-to-bottom extent in the box; for top 10, height 40, ffm.top -30
        // and ffm.bottom 8 the baseline is 10 + (40 - 38) / 2 + 30 = 41.
        Paint.FontMetricsInt ffm = textPaint.getFontMetricsInt();
        y = boundsf.top
                + (boundsf.height() - (ffm.bottom - ffm.top)) / 2.0f
                - ffm.top;

        canvas.drawText(str.toString(), x, y, textPaint);
    }

    /**
     * Draws text shrunk until it is narrower than 80 percent of the cell and remembers the shrink
     * count in candidateInfo as an index paired with the text. Starting size is style size plus
     * textSizeOffset minus adjustsize.
     */
    private void drawFittedText(CandidateInfo candidateInfo, String sText,
                                TextStyle textStyle1, float x, float y, Paint textPaint,
                                int adjustsize, Canvas canvas) {
        textPaint.setFakeBoldText(textStyle1.bold);
        textPaint.setColor(SkinDrawableFilter.filterColor(textStyle1.color));
        textPaint.setTextSize(textStyle1.textSize + textSizeOffset - adjustsize);

        if (Environment.USE_TYPE_FACE) {
            if (textStyle1.typeface != null) {
                textPaint.setTypeface(textStyle1.typeface);
            } else {
                textPaint.setTypeface(miuiTypeface);
            }
            if (ThemeManager.getInstance().isBlackBackground()) {
                textPaint.setTypeface(miuiTypeface);
            }
        }

        textPaint.setTextAlign(textStyle1.align);
        int count = 1;
        float textWidth = textPaint.measureText(sText);
        // Each pass lowers the size by one more point from the style size. A repeat draw of the
        // remembered text jumps straight to the stored reduction and stops. If the style size is
        // not above the count, the size becomes style size minus 1 and the index is stored as 1.
        while (textWidth >= candidateInfo.width * 0.8) {
            if (candidateInfo.getIndex() > 0
                    && sText.equals(candidateInfo.getCode())) {
                count = 0;
                textPaint.setTextSize(textStyle1.textSize
                        - candidateInfo.getIndex());

                textWidth = textPaint.measureText(sText);
                break;

            }
            if (textStyle1.textSize > count) {
                textPaint.setTextSize(textStyle1.textSize - count);

                textWidth = textPaint.measureText(sText);
                count++;
            } else {
                count = 0;
                textPaint.setTextSize(textStyle1.textSize - 1);
                textWidth = textPaint.measureText(sText);
                candidateInfo.setIndex(1);
                candidateInfo.setCode(sText);
                break;
            }
        }
        // count is one more than the number of shrink steps, so index holds the steps taken: a 40
        // pt style shrunk to 37 stores 3, and text that fits at once stores 0.
        if (count > 0) {
            candidateInfo.setIndex(count - 1);
            candidateInfo.setCode(sText);
        }
        // Moves y from the given position to a baseline half of (size minus descent) below it.
        y = (textPaint.getTextSize() - textPaint.descent()) / 2.0f + y;
        // Keeps the text's right edge within 90 percent of the cell; in a 200 px cell, x 170 with
        // width 40 would end at 190, so x becomes 160.
        if (x + textWidth / 2.0f > candidateInfo.width * 0.9) {
            x = (int) (candidateInfo.width * 0.9 - textWidth / 2.0f);
        }

        // Full opacity is set before drawing; bold and typeface are reset afterwards so the shared
        // textPaint starts plain for the next text.
        textPaint.setAlpha(255);
        canvas.drawText(sText, x, y, textPaint);
        textPaint.setFakeBoldText(false);
        textPaint.setTypeface(null);
    }

    /**
     * The box spans containerWidth by containerHeight from the top-left of containerRect, drawn in
     * the normal state.
     */
    private void drawBackground(Canvas c) {
        log("[[[[[[[[[[drawBackground]]]]]]]]]]]");
        int left = containerRect.left;
        int top = containerRect.top;
        Rect rect = new Rect(left, top, containerWidth + left, containerHeight + top);
        drawDrawable(c, backgroundDrawable, emptyState(-1), rect);
        log("background    -------width " + containerWidth + "    height = " + containerHeight);
        log("background    -------rect left = " + rect.left + "    right = " + rect.right + "   top = " + rect.top + "   bottom = " + rect.bottom + "      width = " + (rect.right - rect.left) + "   height = " + (rect.bottom - rect.top));
    }

    /**
     * The pointer is centred on the key's horizontal centre and its bottom meets the box bottom; a
     * key at x 900 and 120 wide with a 30 px drawable covers x 945 to 975.
     */
    private void drawTriangle(Canvas canvas) {
        Drawable drawable = drawableProvider.getDrawable(1);
        int languageSwitchKeyCenterX = (int) (languageSwitchKeyLocation[0] + languageSwitchKeySize[0] / 2);
        int top = containerRect.top + containerHeight - triangleHeight;
        Rect rect = new Rect(languageSwitchKeyCenterX - triangleWidth / 2,
                top,
                languageSwitchKeyCenterX + triangleWidth / 2,
                top + triangleHeight);
        drawDrawable(canvas, drawable, emptyState(-1), rect);
        log("yPos                   =      " + top);
        log("marginTop              =      " + containerRect.top);
        log("mHeight                =      " + containerHeight);
        log("mTriangleHeight        =      " + triangleHeight);
        log("getinstrincHeight      =      " + (drawable != null ? drawable.getIntrinsicHeight() : 0));
        log("triangle    -------rect left = " + rect.left + "    right = " + rect.right + "   top = " + rect.top + "   bottom = " + rect.bottom + "      width = " + (rect.right - rect.left) + "   height = " + (rect.bottom - rect.top));
    }

    /**
     * The line starts at the left padding and runs separatorLength to the right, just below the
     * code row and its top padding.
     */
    private void drawSeparatorLine(Canvas c) {
        int left = containerRect.left + separatorPadding.left;
        int right = left + separatorLength;
        int top = containerRect.top + selectedCodeHeight + separatorPadding.top;
        int bottom = top + separatorThickness;

        log("SeparatorLine     rect      left = " + (containerRect.left + separatorPadding.left));
        log("SeparatorLine     rect      top = " + (containerRect.top + selectedCodeHeight + separatorPadding.top));
        log("SeparatorLine     rect      right = " + (separatorLength + left));
        log("SeparatorLine     rect      bottom = " + (separatorThickness + top));
        c.drawLine(left, top, right, bottom, separatorPaint);
    }

    /**
     * State and bounds go onto the original drawable before it is passed through the skin filter,
     * and the filtered result is what is drawn.
     */
    private void drawDrawable(Canvas canvas, Drawable drawable, int[] is, Rect rect) {
        if (drawable != null) {
            drawable.setState(is);
            drawable.setBounds(rect);
            drawable = SkinDrawableFilter.filterDrawable(drawable);
            drawable.draw(canvas);
        }
    }

    /**
     * Takes the pointer size from the drawable's intrinsic size; if the stored provider is missing
     * or empty it falls back to SkinManager's, and with no drawable the previous size is kept.
     */
    private void updateTriangleMetrics() {
        if (drawableProvider == null || drawableProvider.isEmpty()) {
            drawableProvider = SkinManager.getInstance(context).getDrawableProvider();
        }
        if (drawableProvider != null && !drawableProvider.isEmpty()) {
            Drawable drawable = drawableProvider.getDrawable(1);
            if (drawable != null) {
                triangleHeight = drawable.getIntrinsicHeight();
                triangleWidth = drawable.getIntrinsicWidth();
                triangleX = (int) (languageSwitchKeyLocation[0] + languageSwitchKeySize[0] / 2 - triangleWidth);
            }
        }
    }

    /**
     * Ignores the parent's specs: the width is exactly the keyboard plus both theme side widths
     * and the height exactly the candidate strip.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        log("[[[[[[[[[[[[[[[[[[[[onMeasure]]]]]]]]]]]]]]]]");
        log("mHeight===================" + containerHeight);
        log("mWidth====================" + containerWidth);
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(keyboardWidth + ThemeLayoutManager.leftWidth + ThemeLayoutManager.rightWidth, View.MeasureSpec.EXACTLY);
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(candidateHeight, View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * A null skin entry leaves the previous theme untouched. Otherwise every theme drawable and
     * paint is replaced, and the shift buttons get drawables but their visibility stays with
     * updateShiftButtons.
     */
    private void setTheme(SkinEntry backgroundSkinEntry, KeyboardTheme keyboardTheme, DrawableProvider drawableProvider) {
        log(" set theme for float candidate code view");
        if (backgroundSkinEntry == null) {
            return;
        }
        long startTime = System.currentTimeMillis();

        // -----------     settle for theme data     -------------
        this.keyboardTheme = keyboardTheme;
        this.drawableProvider = drawableProvider;

        // updateMargins later writes left and top into this same Rect object.
        this.containerRect = backgroundSkinEntry.getContainerRect();

        separatorPaint = new Paint();
        separatorPaint.setColor(getResources().getColor(R.color.float_candidate_line_color));

        basePadPaint = new Paint();
        basePadPaint.setColor(getResources().getColor(R.color.float_candidate_base_pad_color));
        // 0x66 is 102 of 255, about 40 percent opacity, which gives the pad its translucency.
        basePadPaint.setAlpha(0x66);

        this.backgroundDrawable = backgroundSkinEntry.getBackgroundDrawable();

        // --------------     scroll candidate view      --------------
        scrollCandidateView.setVisibility(VISIBLE);

        // ---------------    fadding view     ----------------
        Drawable portraitFadding = this.keyboardTheme.getButtonDrawable(0);
        Drawable fadding2 = SkinDrawableFilter.filterDrawable(portraitFadding);
        fadding2.setState(DrawableStates.STATE_NORMAL);
        selectedCodeFadingView.setDrawable(fadding2);
        selectedCodeFadingView.setVisibility(VISIBLE);

        // -------------------    withdraw view of disappearing    ---------------------
        Drawable withdraw = this.keyboardTheme.getIconDrawable(1);
        withdraw = SkinDrawableFilter.filterDrawable(withdraw);
        withdraw.setState(DrawableStates.STATE_NORMAL);
        withdrawButton.setDrawable(withdraw);
        withdrawButton.setVisibility(VISIBLE);

        // ------------------    shift button   ---------------
        Drawable capsUp = this.keyboardTheme.getIconDrawable(2);
        capsUp = SkinDrawableFilter.filterDrawable(capsUp);
        capsUp.setState(DrawableStates.STATE_NORMAL);
        shiftUpButton.setDrawable(capsUp);

        Drawable capsDown = this.keyboardTheme.getIconDrawable(3);
        capsDown = SkinDrawableFilter.filterDrawable(capsDown);
        capsDown.setState(DrawableStates.STATE_NORMAL);
        shiftDownButton.setDrawable(capsDown);

        // -----------------    caps lock view    --------------------
        capsLockView.setVisibility(VISIBLE);

        long endTime = System.currentTimeMillis();
        log("++++++++++++++++++++++++++++++++++++++++++++++++++++++");
        log("     set theme cost time            :     " + (endTime - startTime));
        invalidate();
    }

    /**
     * Right-aligns the box to the keyboard edge with a 2 dp scaled gap; with 1080 px keyboard,
     * density 3 and scale 1.0 the left is 1080 - 642 - 6 = 432. With a float window allowed the
     * left width is removed to match the pad drawn from x 0.
     */
    private void updateMargins() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        switch(keyboardType){
            case 1:
            case 2:
            case 4:
            case 5:
                containerRect.left = (int) (keyboardWidth + ThemeLayoutManager.leftWidth - 214 * density * kbdScaleWidth - 2 * density * kbdScaleWidth);
                if(SogouIME.instance != null && SogouIME.instance.isFloatWindowAllowed()) {
                    containerRect.left -= ThemeLayoutManager.leftWidth;
                }
                break;
        }
        // The box bottom sits on the key's top: a key at y 400 with a 312 px box puts the top at
        // 88.
        containerRect.top = (int) (languageSwitchKeyLocation[1]
                - 104 * density * kbdScaleHeight);
        log("           screenWidth                   =   " + screenWidth);
        log("           mMargin.left                  =   " + containerRect.left);
        log("checkMargin            mLanguageSwitchKeyLocation[0] = " + languageSwitchKeyLocation[0] + " mLanguageSwitchKeyLocation[1] = " + languageSwitchKeyLocation[1]);
    }

    /**
     * Returns the normal state for any argument.
     */
    private int[] emptyState(int i) {
        return DrawableStates.STATE_NORMAL;
    }

    /**
     * Intercepts taps outside the box to close the panel and forwards all other events to the
     * children through super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        boolean isConsumed = true;
        int action = motionEvent.getAction();
        // Masking with 0xff drops the pointer index bits, giving the same action as
        // getActionMasked.
        action = action & 0x000000ff;
        if (action == MotionEvent.ACTION_DOWN) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            // The edges count as inside, so a down exactly on the box border reaches the children.
            if (x < containerRect.left
                    || x > containerRect.left + containerWidth
                    || y < containerRect.top
                    || y > containerRect.top + containerHeight){
                touchOutside = true;
                return isConsumed;
            }
        }
        // The release of an outside tap closes the window and re-enables the mode in the same
        // order as closeWindow, and the event is not forwarded.
        if (action == MotionEvent.ACTION_UP) {
            if (touchOutside) {
                ime.dismissFloatCandCodeWindow();
                ime.refreshSuperMode();
                ime.enableSuperMode();
                touchOutside = false;
                return isConsumed;
            }
            // Cleared on every release so an earlier outside tap cannot affect a later one.
            touchOutside = false;
        }
        isConsumed = super.dispatchTouchEvent(motionEvent);
        return isConsumed;
    }

    public ModeSwitcher getCandidateView() {
        return scrollCandidateView;
    }

    public CandidateWindowManager getCapsLockView() {
        return capsLockView;
    }

    /**
     * view must be an FloatCodeIconButton, and ids 0 to 2 are the ones set in initViews. The result is 0
     * unless the withdraw button runs with a service set.
     */
    public int handleViewClick(BaseTouchView view) {
        // The result stays 0 for the shift buttons and for unknown ids.
        int result = 0;
        int viewId = ((FloatCodeIconButton) view).getButtonId();
        log("##########################viewId            =        " + viewId);
        switch (viewId) {
            case 0:
                if (ime != null) {
                    result = ime.handleInputEvent();
                }
                break;

            case 1:
                // Shift up turns caps on, so the visible button flips to shift down; shift down
                // does the reverse.
                setCapsLock(true);
                updateShiftButtons(true);
                break;

            case 2:
                setCapsLock(false);
                updateShiftButtons(false);
                break;

            default:
                break;
        }
        return result;
    }

    /**
     * Types 2 and 4 and the always-caps mode hide both shift buttons; otherwise the button shown
     * is the one that would change the current state, so caps on shows shift down.
     */
    public void updateShiftButtons(boolean capsLock) {
        if (keyboardType == 2
                || keyboardType == 4
                || capsAlways) {
            shiftUpButton.setVisibility(GONE);
            shiftDownButton.setVisibility(GONE);
        } else if (capsLock) {
            shiftUpButton.setVisibility(GONE);
            shiftDownButton.setVisibility(VISIBLE);
        } else {
            shiftUpButton.setVisibility(VISIBLE);
            shiftDownButton.setVisibility(GONE);
        }
    }

    /**
     * Keeps the local flag and the caps row in step; shift-button visibility is updated separately
     * by callers.
     */
    public void setCapsLock(boolean isCaps) {
        capsLock = isCaps;
        capsLockView.setCapsState(capsLock);
    }

    /**
     * The buttons are refreshed only when the setting actually changes.
     */
    public void setCapsAlways(boolean enabled)
    {
        if (enabled != capsAlways)
        {
            capsAlways = enabled;
            updateShiftButtons(capsLock);
        }
    }

    /*touch outside close*/
    public void closeWindow() {
        // Same sequence the outside-tap release runs in dispatchTouchEvent: dismiss the window,
        // then refresh and enable the mode.
        ime.dismissFloatCandCodeWindow();
        ime.refreshSuperMode();
        ime.enableSuperMode();
    }

    // 释放子视图和背景图
    @Override
    public void recycle() {
        // Resets each child, then detaches and drops the background; with the background null
        // drawContent draws nothing until setTheme runs again.
        scrollCandidateView.reset();
        selectedCodeFadingView.reset();
        withdrawButton.reset();
        shiftUpButton.reset();
        shiftDownButton.reset();
        capsLockView.reset();

        // Clearing the callback stops the drawable from holding a reference to this view after it
        // is released.
        if (backgroundDrawable != null) {
            backgroundDrawable.setCallback(null);
        }
        backgroundDrawable = null;
    }

    // 日志输出已关闭
    private void log(String s){
    }
}
