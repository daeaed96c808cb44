/*
 * Draws a panel of six function keys as two rows of three cells and turns taps on those cells into
 * key actions sent to the IME service. Each cell shows a background, an icon and a caption.
 * applyTheme runs when a SkinManager notification reaches update. It builds the caption paints and
 * the zeroed content rectangles that loadViewData reads, so it must run before setData or
 * loadViewData. Those two then compute the side gaps, the cell geometry and the text size. Every
 * draw refills keyRects, and a touch release sends its cell id to onRectPressed. onRectPressed
 * either posts a key code and state through catchKeyAction, or only resets candidates when that
 * key's mode is already active. The view background comes from a phone skin, from a theme's
 * expression.ini, or is transparent for wallpaper themes.
 */
package com.sohu.inputmethod.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

import unnamed.AccessUtils;
import unnamed.DrawableProvider;
import unnamed.DrawableStates;
import unnamed.SkinDrawableFilter;
import unnamed.ThemeIniReader;
import unnamed.IniDocument;
import unnamed.IniFileLoader;
import unnamed.KeyItemProvider;
import unnamed.ResourceCache;
import unnamed.SkinEntry;
import unnamed.SwitchHandler;
import unnamed.TextStyle;
import unnamed.ThemeLayoutManager;
import unnamed.ThemeManager;
import unnamed.SkinManager;
import unnamed.TouchFeedback;

/**
 * Six function keys in a 3x2 grid, with optional change and reset icons in the side gaps. It
 * observes SkinManager to restyle on theme changes.
 */
public class KeyboardSwitchView extends View implements Observer{
    // Debug trace hook; intentionally does nothing.
    private void log(String msg){
    }
    /**
     * Side-icon sizes in dp. Every use multiplies them by Environment.FRACTION_BASE_DENSITY.
     * horizontalMarginDp also feeds the minimum side-gap width that decides whether the change and
     * reset icons appear.
     */
    private final int horizontalMarginDp = 20;
    private final int verticalMarginDp = 20;
    private final int keyHeightDp = 76;
    /**
     * Maps each area id to the rectangle that cell occupied in the last draw. getTouchedItem reads
     * only this, so a touch before the first draw finds no key.
     */
    private SparseArray<RectF> keyRects;
    private Context context;
    private boolean visible = false;
    private boolean keyHandled = false;
    private float density;
    /**
     * Both rectangles are created all-zero in applyTheme and their edges are never changed here,
     * so originX reduces to leftGap and originY to 0.
     */
    private Rect contentRect;
    private Rect marginRect;
    private int gridWidth;
    /**
     * keyboardHeight is the full measured height. After updateLayoutSizes, viewHeight is that
     * height minus bottomInset, and it is the height the grid splits into two rows.
     */
    private int keyboardHeight;
    private Paint textPaint;
    private Paint highlightPaint;
    /**
     * Stays -1 until adjustTextSize first measures the font.
     */
    private double textHeight = -1;
    private Drawable shadowDrawable;
    private int textOffsetY;
    private int textMaxHeight;
    private KeyItemProvider itemSource;
    private int candidateId;
    private Drawable backgroundDrawable;
    private Drawable changeKeyDrawable;
    private Drawable resetKeyDrawable;
    private Drawable cursorDrawable;
    private Drawable functionBgDrawable;
    private boolean alphabetFallback;
    private SogouIME ime;
    private int bottomInset;
    private int fullWidth;
    private int viewHeight;
    private int contentWidth;
    private int cellWidth;
    private int cellHeight;
    private int imageWidth;
    private int imageHeight;
    private int imageMarginX;
    private int imageMarginY;
    private int originX;
    private int originY;
    private int leftGap;
    private int rightGap;
    private int screenHeight;
    /**
     * Share of the screen width used in the minimum side-gap width, together with the scaled
     * horizontal margin.
     */
    private final float widthRatio = 0.053f;
    /**
     * When true, key actions go to handler as messages instead of straight to the IME. It starts
     * false.
     */
    private boolean useHandler = false;
    Handler handler = new SwitchHandler(this);
    private TouchFeedback touchTask;
    private int pressCount;
    private Paint.FontMetricsInt fontMetrics;
    private boolean keyPressed = false;
    private int textColor;
    private int screenWidth;
    private int inputMode;
    /**
     * The cell under the finger, or -1 for none. It drives the pressed and selected drawable
     * states, and it is the cell a release acts on.
     */
    private int pressedIndex = -1;
    private int orientation;
    /**
     * Set while a phone-skin background is still pending. onMeasure retries it once the view has a
     * real size.
     */
    private boolean resetBackground;

    /**
     * Static accessors that take the view as a parameter and reach its private state.
     * incrementPressCount is a post-increment: with pressCount 0 it returns 0 and leaves 1.
     */
    public static int incrementPressCount(KeyboardSwitchView view){
        return view.pressCount++;
    }
    public static int setPressedIndex(KeyboardSwitchView view, int index){
        view.pressedIndex = index;
        return index;
    }
    public static SogouIME getService(KeyboardSwitchView view){
        return view.ime;
    }
    public static void performRectPressed(KeyboardSwitchView view, int keyID){
        view.onRectPressed(keyID);
    }
    public static boolean setKeyHandled(KeyboardSwitchView view, boolean handled){
        view.keyHandled = handled;
        return handled;
    }
    public static int setPressCount(KeyboardSwitchView view, int count){
        view.pressCount = count;
        return count;
    }

    public KeyboardSwitchView(Context context){
        super(context);
        initialize(context);
    }
    public KeyboardSwitchView(Context context, AttributeSet atts){
        super(context, atts);
        initialize(context);
    }
    private void initialize(Context context){
        // Clears the will-not-draw flag so the framework calls onDraw.
        setWillNotDraw(false);
        // Keeps the application context rather than the one passed in, but density is read from
        // the passed context.
        this.context = SogouAppApplication.getAppContext();
        density = context.getResources().getDisplayMetrics().density;
        keyRects = new SparseArray<RectF>();
        // At construction screenWidth and keyboardHeight are still 0, so a phone-skin background
        // can't be built yet. updateBackgroundFromPhoneTheme then flags resetBackground and
        // returns false, and this call falls back to the expression.ini background until onMeasure
        // retries.
        updateBackground();
    }


    public void setCandidateId(int id){
        candidateId = id;
    }
    public void setService(SogouIME ime){

        this.ime = ime;
    }
    public void setViewHeight(int height){
        // updateLayoutSizes treats viewHeight as the full height and subtracts bottomInset from
        // it, so the value stored here is the base for that step. requestLayout re-measures with
        // the new keyboardHeight.
        viewHeight = height;
        keyboardHeight = height;
        requestLayout();
    }

    /**
     * Ignores the parent's specs and asks for exactly fullWidth by keyboardHeight, which stay 0
     * until loadViewData runs. Once both are positive, a pending phone-skin background is retried.
     * resetBackground is cleared after that retry whatever it returned, so each pending request is
     * tried once here.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(fullWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(keyboardHeight, MeasureSpec.EXACTLY));
        if(fullWidth > 0 && keyboardHeight > 0){
            if(resetBackground){
                updateBackgroundFromPhoneTheme();
            }
            resetBackground = false;
        }
    }


    /**
     * Posts a key code and state in one of two ways: as a what-0 message carrying the two values
     * in arg1 and arg2, or straight to the IME followed by a composing flush. With no IME set, the
     * direct path drops the action.
     */
    private void catchKeyAction(int keyCode, int keyState){
        if(useHandler){
            Message msg = handler.obtainMessage(0);
            msg.arg1 = keyCode;
            msg.arg2 = keyState;
            handler.sendMessage(msg);
        }else{
            if (ime != null) {
                ime.onKeyPosted(keyCode, keyState);
                ime.flushComposing();
            }
        }
    }


    /**
     * A non-alphabet mode is replaced by the IME's current mode and sets alphabetFallback, which
     * makes every tap post its key action regardless of isKeyEnabled. This branch needs setService
     * to have been called. Orientation is captured here for drawBufferGeneral.
     */
    public void setData(int inputMode){
        this.inputMode = inputMode;
        this.alphabetFallback = false;
        if(!IMEInterface.isAlphabetMode(inputMode)){
            this.inputMode = ime.getInputMode();
            this.alphabetFallback = true;
        }
        orientation = context.getResources().getConfiguration().orientation;
        this.loadViewData();
    }

    public void  setVisible(boolean visible){
        this.visible = visible;
    }
    public boolean isVisible(){
        return visible;
    }
    public void resetKeyPressed(){
        keyPressed = false;
    }
    public void loadViewData(){
        log("initViewData");
        ThemeManager instance =  ThemeManager.getInstance();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Side gaps and the bottom inset come from ThemeLayoutManager only when the IME has a
        // location. Otherwise the grid spans the whole width.
        if(SogouIME.instance != null && SogouIME.instance.hasLocation()){
            leftGap = ThemeLayoutManager.leftPos;
            rightGap = ThemeLayoutManager.rightPos;
            bottomInset = ThemeLayoutManager.centerWidth;
        }else{
            leftGap = 0;
            rightGap = 0;
            bottomInset = 0;
        }

        // The change and reset icons go in the wider side gap if it is wide enough. The left side
        // wins ties and needs at least minWidth; the right side must be strictly wider than both
        // the left gap and minWidth. Example: screenWidth 1080 and FRACTION_BASE_DENSITY 3 give
        // minWidth = (int)(57.24 + 60) = 117. If neither side qualifies, drawables loaded by an
        // earlier call are kept.
        if(ThemeLayoutManager.hasLeftOrRight() && instance != null){
            int minWidth = (int)(screenWidth * widthRatio + Environment.FRACTION_BASE_DENSITY * horizontalMarginDp);
            if(ThemeLayoutManager.leftWidth >= ThemeLayoutManager.rightWidth && ThemeLayoutManager.leftWidth >= minWidth){
                changeKeyDrawable = ThemeIniReader.loadDrawable(instance.loadResource((CharSequence) "images.ini", context), "Single_Kb_Change_Disable_Left", "NORMAL");
                resetKeyDrawable = ThemeIniReader.loadDrawable(instance.loadResource((CharSequence) "images.ini", context), "Single_Kb_Reset_Disable_Left", "NORMAL");
            } else if(ThemeLayoutManager.rightWidth > ThemeLayoutManager.leftWidth && ThemeLayoutManager.rightWidth > minWidth){
                changeKeyDrawable = ThemeIniReader.loadDrawable(instance.loadResource((CharSequence) "images.ini", context), "Single_Kb_Change_Disable_Right", "NORMAL");
                resetKeyDrawable = ThemeIniReader.loadDrawable(instance.loadResource((CharSequence) "images.ini", context), "Single_Kb_Reset_Disable_Right", "NORMAL");
            }
        }
        // updateLayoutSizes needs the screen size and gaps just set. The origin then places the
        // grid after the left gap.
        updateLayoutSizes();
        originX = contentRect.left + marginRect.left + leftGap;
        originY = contentRect.top + marginRect.top;
    }

    @Override
    public void update(Observable observable, Object data){
        log("update");
        if(observable instanceof SkinManager){
            SkinManager p =(SkinManager)observable;
            applyTheme(p.getSkinEntry(candidateId), p.getItemProvider(), p.getDrawableProvider());
        }
    }
    /**
     * Steps the size by 1 until the full font height fits textMaxHeight. When shrinking, it stops
     * at the first size that fits, or at size 1 when nothing fits (no height yet). When growing, it
     * overshoots to the first size that reaches the limit, then steps back one.
     */
    private void adjustTextSize(){
        float textSize = textPaint.getTextSize();
        textHeight = measureTextHeight(textPaint);
        if(textHeight > textMaxHeight){
            while(textHeight > textMaxHeight && textSize > 1f){
                textSize -= 1f;
                textPaint.setTextSize(textSize);
                textHeight = measureTextHeight(textPaint);
            }
        }else{
            // If the starting height already equals textMaxHeight, this loop is skipped and the
            // step back below still removes one size.
            while(textHeight < textMaxHeight){
                textSize += 1.0F;
                textPaint.setTextSize(textSize);
                textHeight = measureTextHeight(textPaint);
            }
            textSize -= 1.0F;
            textPaint.setTextSize(textSize);
            textHeight = measureTextHeight(textPaint);
        }
        // Copies the final size to highlightPaint so highlighted and plain captions match.
        highlightPaint.setTextSize(textSize);
    }

    private void updateLayoutSizes(){
        // With the float window allowed, the width comes from Environment and the side gaps are
        // ignored. Otherwise the content width is the screen width minus both gaps.
        fullWidth = (SogouIME.instance == null || !SogouIME.instance.isFloatWindowAllowed()) ? screenWidth : Environment.getCurrentScreenWidth(context);
        contentWidth = (SogouIME.instance == null || !SogouIME.instance.isFloatWindowAllowed()) ? (screenWidth - leftGap - rightGap) : Environment.getCurrentScreenWidth(context);
        // Copies viewHeight into keyboardHeight before subtracting bottomInset, so each call
        // treats the current viewHeight as the full height.
        keyboardHeight = viewHeight;
        viewHeight = keyboardHeight - bottomInset;
        gridWidth = contentWidth;
        // Icon and caption sizes are fixed fractions of a cell. Example: a 1080-pixel content
        // width gives cellWidth 360, imageWidth 78 and imageMarginX 141, so 141 + 78 + 141 = 360
        // and the icon sits centred. A viewHeight of 668 gives cellHeight 334, imageHeight 78,
        // imageMarginY 82, textMaxHeight 48 and textOffsetY 26.
        cellWidth = gridWidth / 3;
        cellHeight = viewHeight / 2;
        imageWidth = (int)((float)cellWidth * 0.219444F);
        imageHeight = (int)((float)cellHeight * 0.236526F);
        imageMarginX = (int)((float)cellWidth * 0.394443F);
        imageMarginY = (int)((float)cellHeight * 0.248497F);
        textMaxHeight = (int)((float)cellHeight * 0.146674F);
        textOffsetY = (int)((float)cellHeight * 0.080838F);
        // Needs textPaint and highlightPaint, which exist only after applyTheme.
        adjustTextSize();
    }

    private void applyTheme(SkinEntry skinEntry, KeyItemProvider itemSprite, DrawableProvider drawableProvider){
        // A null entry returns before anything changes, keeping the paints from an earlier theme.
        if(skinEntry == null){
            return;
        }
        // drawBackground draws only while this is non-null, and it rebuilds it on each draw.
        functionBgDrawable = new ColorDrawable(Environment.IMEFunctionBgColor);
        itemSource = itemSprite;
        contentRect = new Rect(0, 0, 0, 0);
        marginRect = new Rect(0, 0, 0, 0);
        shadowDrawable = this.getContext().getResources().getDrawable(2130838235);
        TextStyle style = skinEntry.getTextStyle();

        // Caption colour has three sources. The default theme uses a resource colour and wallpaper
        // themes use a colour string from preferences. Other themes use the style colour with its
        // alpha forced to 0x99.
        if(ThemeManager.getInstance().isDefaultTheme()){
            textColor = SkinDrawableFilter.filterColor(getResources().getColor(2131558583));

        }else if(SogouIME.wallpaperTheme){

            String string = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(context.getString(2131233261),  ResourceCache.getDefaultColor());

            // Color.parseColor needs a leading '#', so one is added when the stored value lacks
            // it. A malformed value still makes parseColor throw IllegalArgumentException.
            if(!string.startsWith("#")){
                string = "#" + string;
            }
            textColor = SkinDrawableFilter.filterColor(Color.parseColor(string));

        }else{
            int color = style.color;
            textColor = SkinDrawableFilter.filterColor(Color.argb(0x99, Color.red(color), Color.green(color), Color.blue(color)));
        }

        // Example: a style size of 48 at density 3 gives 48 / 3 * 0.8 = 12.8. This is only the
        // start; adjustTextSize, run from loadViewData, steps it to fit textMaxHeight.
        float textSize = (float)((double)(style.textSize / density) * 0.8D);
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        TextStyle highlightStyle = skinEntry.getHighlightStyle();
        int highlightColor;
        // Highlight colour uses the highlight style in the default theme and a fixed colour when
        // the text option is "black". Otherwise it uses the plain text style colour.
        if(ThemeManager.getInstance().isDefaultTheme()){
            highlightColor =  SkinDrawableFilter.filterColor(highlightStyle.color);
        }else if( SettingManager.getInstance(context).getTextOptionB().equals("black")){
            highlightColor =SkinDrawableFilter.filterColor( -14114854);
        }else{
            highlightStyle = skinEntry.getTextStyle();
            highlightColor = SkinDrawableFilter.filterColor(highlightStyle.color);
        }

        highlightPaint = new Paint();
        highlightPaint.setColor(highlightColor);
        highlightPaint.setTextSize(textSize);
        highlightPaint.setAntiAlias(true);
        invalidate();
        requestLayout();
    }


    /**
     * Always consumes the event. Down picks the cell under the finger and move follows it, so
     * leaving every cell sets pressedIndex to -1 and the release does nothing. Up acts on the last
     * cell. Other actions, such as cancel, leave pressedIndex until the next down.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event){
        int touchedIndex = correctIndex(getTouchedItem(event.getX(), event.getY()));
        // Pending touch feedback is cancelled on every event, before the action is handled.
        clearTouchState();
        switch(event.getAction()){
            case MotionEvent.ACTION_UP:
                if(pressedIndex != -1){
                    // Outside blind mode, a release presses the key directly.
                    if(!AccessUtils.getInstance().isBlindModeActive()){
                        onRectPressed(pressedIndex);
                        pressedIndex = -1;
                        invalidate();
                        break;
                    }
                    // In blind mode, only keys that isPlainKeyCode accepts are spoken and pressed.
                    // Other keys get a fixed spoken message and no action.
                    if(AccessUtils.getInstance().isPlainKeyCode(pressedIndex)){
                        AccessUtils.getInstance().speakCurrentKey(pressedIndex);
                        onRectPressed(pressedIndex);
                    }else{
                        AccessUtils.getInstance().speakWord("\u529f\u80fd\u5df2\u7981\u6b62");
                    }
                    pressedIndex = -1;
                    invalidate();
                    break;
                }
                break;

            case MotionEvent.ACTION_DOWN:
                pressedIndex = -1;
                invalidate();
                if(touchedIndex != -1){
                    if(AccessUtils.getInstance().isBlindModeActive()){
                        AccessUtils.getInstance().speakKeyCode(touchedIndex);
                    }
                    pressedIndex = touchedIndex;
                    invalidate();

                }
                // Each down resets the counters that the static accessors expose.
                pressCount = 0;
                keyHandled = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if(pressedIndex != touchedIndex){
                    pressedIndex = touchedIndex;

                    if(AccessUtils.getInstance().isBlindModeActive()){
                        AccessUtils.getInstance().speakKeyCode(touchedIndex);
                    }
                    invalidate();
                }
                break;

            default:
                break;
        }

        return true;
    }
    @Override
    protected void onDraw(Canvas canvas){
        log("onDraw");
        drawBufferGeneral(canvas);
    }
    /**
     * Pressed beats enabled, so a held key shows its pressed background even when its mode is
     * active.
     */
    private int[] getBgState(int i){
        log("getBgState");
        int as[] =  DrawableStates.STATE_NORMAL;
        if(pressedIndex == i){
            as = DrawableStates.STATE_PRESSED;
        }else if(isKeyEnabled(i)){
            as = DrawableStates.STATE_SELECTED;
        }
        return as;
    }

    /**
     * Enabled or pressed both give the selected state. drawArea compares the result by identity
     * with STATE_SELECTED, which works because these shared arrays are returned as they are.
     */
    private int[] getFgState(int i){
        log("getFgState");
        int as[] =  DrawableStates.STATE_NORMAL;
        if(isKeyEnabled(i)){
            as =DrawableStates.STATE_SELECTED;
        }else if(pressedIndex == i){
            as =DrawableStates.STATE_SELECTED;
        }
        return as;
    }

    /**
     * Line height taken from textPaint's font metrics, bottom minus top. The metrics are also left
     * in fontMetrics.
     */
    private double measureTextHeight(Paint paint){
        fontMetrics = textPaint.getFontMetricsInt();
        return (double)(fontMetrics.bottom - fontMetrics.top);

    }



    /**
     * Reports whether a key's mode is already active, in which case onRectPressed skips posting.
     * In a Chinese input mode, keys 0, 1, 3, 4 and 5 are read from ime.getState(). Key 2 is
     * checked in any mode, but only when inputMode is 0 or 1. Any other id gives false.
     */
    private boolean isKeyEnabled(int keyID){
        boolean flag = false;
        if( (0 == keyID || 1 == keyID || 3 == keyID || 4 == keyID ||5 == keyID)
                &&   IMEInterface.isChineseIME(inputMode)){
            int state = ime.getState();
            switch(keyID){
                default:
                    break;


                // Keys 0 and 1 both need state 2 and split it by the sub-state from queryState(2):
                // 1 or 5 for key 0, 2 or 4 for key 1.
                case 0:
                    if(state == 2&& ime != null)
                    {
                        int qwertyState = ime.queryState(2);
                        if( qwertyState == 1 ||  qwertyState == 5){
                            flag = true;
                        }
                    }
                    break;
                case 1:
                    if (state == 2 && ime != null) {
                        final int queryState = ime.queryState(2);
                        if (queryState == 2 || queryState == 4) {
                            flag = true;
                        }
                    }
                    break;
                case 3:
                    if(state == 3)
                    {
                        flag = true;
                    }
                    break;
                case 4:
                    // Key 4 counts as active in either state 4 or state 5.
                    flag = (state == 4 || state == 5);
                    break;
                case 5:
                    if(state == 7)
                    {
                        flag = true;
                    }
                    break;
            }

        }else if(keyID == 2 && (inputMode == 0 || inputMode == 1) && ime != null){
            int modeState = ime.queryState(inputMode);
            flag = modeState == 2 || modeState == 4;
        }
        return flag;
    }
    private int getTouchedItem(float x, float y){

        // Edges are inclusive and SparseArray iterates in ascending key order, so a point on the
        // border between cells 0 and 1 goes to 0. Returns -1 when nothing is hit, including before
        // the first draw fills keyRects.
        log("getTouchedItem");

        if(keyRects == null){
            return -1;
        }
        int count = keyRects.size();
        for(int index = 0; index < count; index++){
            RectF rectf = keyRects.valueAt(index);
            if(rectf.left <= x && rectf.right >= x && rectf.top <= y && rectf.bottom >= y){
                return keyRects.keyAt(index);
            }
        }
        return -1;
    }

    private int correctIndex(int i){
        // Returns the index unchanged.
        log("-------------------correct---------------iiiiiiiiiiiiiii --------------------------   i = " + i);
        return i;
    }
    /**
     * Shrinks r along one axis, keeping it centred, so it matches the srcW:srcH aspect ratio.
     * A source wider than r trims the height. Example: src 100x50 and r 80x80 give
     * excess = 80 - 80*50/100 = 40, and r becomes 80x40. An odd excess
     * puts the extra pixel at the bottom or right: 5 becomes 2 and 3. srcW must be nonzero in the
     * first branch and srcH in the second, or the integer division throws.
     */
    private Rect correctRect(int srcW, int srcH, Rect r){
        // Adjusts and returns the same Rect object, so the caller's rect is changed too.
        log("correctRect");
        int curW = r.right - r.left;
        int curH = r.bottom - r.top;
        if((long) srcW * curH > (long) srcH * curW){
            int excess = curH - curW * srcH / srcW;
            r.top += excess / 2;
            r.bottom -= excess - excess / 2;
        }else{
            int excess = curW - curH * srcW / srcH;
            r.left += excess / 2;
            r.right -= excess - excess / 2;
        }
        return r;
    }


    private void drawDrawable(Canvas canvas, Drawable drawable, int[] state, Rect rect){
        // The drawable is drawn through the object SkinDrawableFilter.filterDrawable returns. A
        // null drawable is skipped.
        log("drawDrawable");
        if(drawable != null){
            drawable.setState(state);
            drawable.setBounds(rect);
            SkinDrawableFilter.filterDrawable(drawable).draw(canvas);
        }
    }
    private void drawDrawableCorrect(Canvas canvas, Drawable drawable, int[] state, Rect rect){
        // Like drawDrawable, but first shrinks rect to the drawable's intrinsic aspect ratio, so
        // icons are not stretched.
        log("drawDrawableCorrect");
        if(drawable != null){
            drawable.setState(state);
            drawable.setBounds(correctRect(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), rect));
            SkinDrawableFilter.filterDrawable(drawable).draw(canvas);
        }
    }
    private void drawSingleKeyboardKeys(Canvas canvas, int leftPos, int topPos){
        // Uses the same side rule as loadViewData. Each icon is horizontalMarginDp wide and
        // verticalMarginDp tall in scaled units, centred in the chosen gap, with the change icon
        // above the reset icon and keyHeightDp between them. Example with FRACTION_BASE_DENSITY 3
        // and viewHeight 668: top = 334 - 60 - 114 = 160, bottom 220, resetTop 448 and resetBottom
        // 508, a pair centred on 334.
        log("drawSingleKeyboardKeys");
        int leftWidth = ThemeLayoutManager.leftWidth;
        int rightWidth = ThemeLayoutManager.rightWidth;
        int minWidth = (int)(screenWidth * widthRatio + Environment.FRACTION_BASE_DENSITY * horizontalMarginDp);
        if(changeKeyDrawable != null && resetKeyDrawable != null && leftWidth >= rightWidth && leftWidth >= minWidth){
            // With a 150-pixel left gap: left = 75 - 30 = 45 and right = 105, centred in 0 to 150.
            int left = (int)(leftWidth / 2 - Environment.FRACTION_BASE_DENSITY * horizontalMarginDp / 2.0F);
            int top = (int)(viewHeight / 2 - Environment.FRACTION_BASE_DENSITY * verticalMarginDp
                    - Environment.FRACTION_BASE_DENSITY * keyHeightDp / 2.0F);
            int right = (int)(Environment.FRACTION_BASE_DENSITY * horizontalMarginDp) + left;
            int bottom = (int)(Environment.FRACTION_BASE_DENSITY * verticalMarginDp) + top;
            changeKeyDrawable.setBounds(left, top, right, bottom);
            changeKeyDrawable.draw(canvas);
            int resetTop = (int)(bottom + Environment.FRACTION_BASE_DENSITY * keyHeightDp);
            int resetBottom = (int)(Environment.FRACTION_BASE_DENSITY * verticalMarginDp) + resetTop;
            resetKeyDrawable.setBounds(left, resetTop, right, resetBottom);
            resetKeyDrawable.draw(canvas);
        }else if(changeKeyDrawable != null && resetKeyDrawable != null && rightWidth > leftWidth && rightWidth > minWidth){
            // Mirrors the left case, measured from the screen's right edge inside the right gap.
            int left = (int)(screenWidth - rightWidth / 2 - Environment.FRACTION_BASE_DENSITY * horizontalMarginDp / 2.0F);
            int top = (int)(viewHeight / 2 - Environment.FRACTION_BASE_DENSITY * verticalMarginDp
                    - Environment.FRACTION_BASE_DENSITY * keyHeightDp / 2.0F);
            int right = (int)(Environment.FRACTION_BASE_DENSITY * horizontalMarginDp) + left;
            int bottom = (int)(Environment.FRACTION_BASE_DENSITY * verticalMarginDp) + top;
            changeKeyDrawable.setBounds(left, top, right, bottom);
            changeKeyDrawable.draw(canvas);
            int resetTop = (int)(bottom + Environment.FRACTION_BASE_DENSITY * keyHeightDp);
            int resetBottom = (int)(Environment.FRACTION_BASE_DENSITY * verticalMarginDp) + resetTop;
            resetKeyDrawable.setBounds(left, resetTop, right, resetBottom);
            resetKeyDrawable.draw(canvas);
        }
    }

    private void drawBackground(Canvas canvas){
        log("drawBackground");
        int contentLeft = leftGap;
        // Because both rectangles are zero, the fill spans leftGap to leftGap + contentWidth
        // across and 0 to viewHeight down.
        int contentTop = contentRect.top - marginRect.top;
        // Null before applyTheme and after recycle, in which case neither the fill nor the shadow
        // is drawn.
        if(functionBgDrawable == null){
            return;
        }
        functionBgDrawable = null;
        // Rebuilt on every draw so the current Environment.IMEFunctionBgColor is picked up.
        functionBgDrawable = new ColorDrawable(Environment.IMEFunctionBgColor);
        functionBgDrawable = SkinDrawableFilter.filterDrawable(functionBgDrawable);
        Rect rect = new Rect(contentLeft, contentTop, this.contentWidth + contentLeft, viewHeight + contentTop - contentRect.top - contentRect.bottom + marginRect.top);
        functionBgDrawable.setBounds(rect);
        functionBgDrawable.draw(canvas);
        // Adds a shadow strip along the top edge of the fill.
        drawShadow(canvas, contentLeft, contentTop, contentLeft + this.contentWidth, contentTop);
    }
    private void updateBackground(){
        String expressionThemePath;
        DisplayMetrics dm = null;
        Canvas canvas = null;

        log("setDrawBackground");
        // Wallpaper themes show through a transparent background.
        if(SogouIME.wallpaperTheme){
            backgroundDrawable = null;
            setBackgroundColor(0x00000000);
            return;
        }
        // A phone-skin background takes priority; the theme's expression.ini is used only when
        // that returns false.
        if(!updateBackgroundFromPhoneTheme()){
            Drawable bg = null;

            if (bg == null) {
                boolean isInternalTheme;
                if (ThemeManager.getInstance().isDefaultTheme() && !SogouIME.wallpaperTheme) {
                    isInternalTheme = true;
                } else {
                    isInternalTheme = false;
                }

                boolean isFloatTheme = false;

                if (SogouIME.instance != null) {
                    isFloatTheme = SogouIME.instance.isFloatWindowAllowed();
                }
                // Picks the float-window or normal theme path, then switches to the custom variant
                // unless the default theme is active.
                if (isFloatTheme) {
                    expressionThemePath = Environment.FLOAT_MODE_THEME_PATH;
                } else {
                    expressionThemePath = Environment.SYSTEM_THEME_PATH;
                }

                if (!isInternalTheme) {
                    if (isFloatTheme) {
                        expressionThemePath = Environment.FLOAT_MODE_CUSTOM_THEME_PATH;
                    } else {
                        expressionThemePath = Environment.CUSTOM_THEME_PATH;
                    }
                }

                // Paths containing "default_theme/" are loaded with the context and no slash
                // before "layout". Other paths must exist as a file at the path plus
                // "/layout/expression.ini", or bg stays null. Both branches try loadDrawable with
                // the extra false argument first, then the three-argument form.
                if(!TextUtils.isEmpty(expressionThemePath) &&(expressionThemePath.contains("default_theme/"))){
                    IniDocument doc =  IniFileLoader.load(expressionThemePath + "layout/expression.ini", context);
                    Drawable optionalDrawable = ThemeIniReader.loadDrawable(doc, "Keyboard", "BG_IMAGE", false);
                    bg = optionalDrawable;
                    if(null == optionalDrawable){
                        bg =  ThemeIniReader.loadDrawable(doc, "Keyboard", "BG_IMAGE");
                    }
                }else {
                    String iniPath = expressionThemePath + "/layout/expression.ini";
                    if (new File(iniPath).isFile()) {
                        final IniDocument iniDocument = IniFileLoader.load(iniPath);
                        Drawable drawable = ThemeIniReader.loadDrawable(iniDocument, "Keyboard", "BG_IMAGE", false);

                        if (drawable == null) {
                            drawable = ThemeIniReader.loadDrawable(iniDocument, "Keyboard", "BG_IMAGE");
                        }
                        bg = drawable;
                    }
                }
            }


            // Tiling settings apply only to bitmap drawables.
            if ((bg != null) && (bg instanceof BitmapDrawable)){
                boolean hasTileX =  SettingManager.getInstance(getContext()).isTileX();
                boolean hasTileY = SettingManager.getInstance(getContext()).isTileY();
                boolean hasUsefulTile = false;
                // Only vertical tiling: stretch the image to the screen width first, then repeat it vertically
                if(!hasTileX && hasTileY){
                    dm = getResources().getDisplayMetrics();
                    // Example: a 1080-pixel-wide screen and a 200-pixel-high image give a 1080x200
                    // bitmap, which then repeats down the view.
                    Bitmap _bitmap = Bitmap.createBitmap(dm.widthPixels, bg.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(_bitmap);
                    bg.setBounds(0, 0,dm.widthPixels, bg.getIntrinsicHeight());
                    bg.draw(canvas);
                    bg = new BitmapDrawable(context.getResources(),  _bitmap);
                    ((BitmapDrawable)bg).setTileModeY(Shader.TileMode.REPEAT);
                    bg.setDither(true);

                }else{
                    // Each axis repeats only if its setting is on, and passing null clears tiling
                    // on that axis. Dithering is on only when at least one axis tiles.
                    if(hasTileX){
                        hasUsefulTile = true;
                        ((BitmapDrawable)bg).setTileModeX(Shader.TileMode.REPEAT);
                    }else{
                        ((BitmapDrawable)bg).setTileModeX(null);
                    }
                    if(hasTileY){
                        hasUsefulTile = true;
                        ((BitmapDrawable)bg).setTileModeY(Shader.TileMode.REPEAT);
                    }else{
                        ((BitmapDrawable)bg).setTileModeY(null);
                    }


                    if(hasUsefulTile){
                        bg.setDither(true);

                    }else{
                        bg.setDither(false);
                    }
                }
            }
            // A non-bitmap drawable is used as loaded.
            backgroundDrawable = bg;
            setBackgroundDrawable(SkinDrawableFilter.filterDrawable(bg));
        }

    }
    private boolean updateBackgroundFromPhoneTheme(){
        // Returns true only when a phone-skin background was applied. Without a phone skin it
        // returns false and leaves resetBackground alone. With one, resetBackground is set and
        // stays set unless a drawable is applied, so a zero size or a missing entry leaves the
        // retry pending for onMeasure.
        log("updateBackgroundFromPhoneTheme");
        if(!ThemeManager.getInstance().hasPhoneSkin()){
            return false;
        }
        boolean handled = false;
        resetBackground = true;
        final int w = screenWidth;
        final int h = keyboardHeight;
        log("   updateBackgroundForPhoneTheme width = " + w + "  height = " + h + "   mResetBackgroundEnable = " + resetBackground);
        // Both sizes must be positive, because a gradient is built at w by h.
        if(w <= 0 || h <= 0){
            return handled;
        }

        final SkinEntry info = ThemeIniReader.getSkinEntry("Keyboard", true);
        if(null == info){
            return handled;
        }
        resetBackground = true;
        final int styleId = info.getBgStyle();
        final String backgroundPath = info.gradientSpec;
        final int[] gradientColors = info.gradientColors;
        final Drawable bg = info.drawable;
        // backgroundDrawable takes the entry's drawable even when it is null.
        backgroundDrawable = bg;
        if(bg != null){
            setBackgroundDrawable(SkinDrawableFilter.filterDrawable(bg));
            handled = true;
            log("   updateBackgroundForPhoneTheme end ");
            resetBackground = false;
        }else {
            log("   updateBackgroundForPhoneTheme enter ");
            // A generated background needs a gradient direction and exactly six gradient colours. Any
            // other length leaves the background unchanged and returns false.
            if(backgroundPath != null && gradientColors != null && gradientColors.length == 6){
                final Drawable drawable = ThemeIniReader.createGradientDrawable(backgroundPath, gradientColors, -1.0F, w, h);
                log("   updateBackgroundForPhoneTheme  bg == null " + (drawable == null));
                if(drawable != null){
                    setBackgroundDrawable(SkinDrawableFilter.filterDrawable(drawable));
                    handled = true;
                    log("   updateBackgroundForPhoneTheme end ");
                    resetBackground = false;
                    backgroundDrawable = drawable;
                }
            }
        }
        return handled;
    }



    private void drawShadow(Canvas canvas, int startX, int startY, int endX, int endY){
        // The strip runs from startX to endX and is as tall as the drawable's intrinsic height,
        // starting at startY.
        log("drawFaddingShadow");
        if(null != shadowDrawable){
            shadowDrawable.setBounds(startX, startY, endX, shadowDrawable.getIntrinsicHeight() + startY);
            shadowDrawable = SkinDrawableFilter.filterDrawable(shadowDrawable);
            shadowDrawable.draw(canvas);
        }
    }
    private void clearTouchState(){
        // Cancels and drops any pending touch feedback and collapses cursorDrawable's bounds to
        // empty.
        if(touchTask != null){
            touchTask.cancel();
            touchTask = null;
        }

        if(cursorDrawable != null){
            cursorDrawable.setBounds(0, 0, 0, 0);
        }
    }




    private void onRectPressed(int keyID){
        log("onRectPressed");
        // Only ids 0 to 5 set keyPressed; resetKeyPressed clears it.
        if(keyID >=0 && keyID <=5){
            keyPressed = true;
        }
        // Posts the key's action when its mode is not active or in alphabet fallback. Feedback,
        // candidate reset and float-window dismissal run first.
        if((!isKeyEnabled(keyID)) || alphabetFallback){
            if(ime != null){
                ime.onKeyActionFeedback(0);
                ime.resetCandidateState();
                ime.dismissFloatFunctionWindow();
            }
            // For keys 0, 1, 3, 4 and 5, the posted code is one of the states isKeyEnabled checks
            // for that same key.
            switch (keyID){
                case 0:
                    catchKeyAction(2, 1);
                    break;
                case 1:
                    catchKeyAction(2, 2);
                    break;
                case 2:
                    catchKeyAction(0, 2);
                    break;
                case 3:
                    catchKeyAction(3, 1);
                    break;
                case 4:
                    catchKeyAction(5, 1);
                    break;
                case 5:
                    catchKeyAction(7, 2);
                    break;
                default:
                    break;
            }
        }else{
            // An already active key only resets candidates, closes the float window and flushes
            // composing.
            if(ime != null){
                ime.resetCandidateState();
                ime.dismissFloatFunctionWindow();
                ime.flushComposing();
            }
        }

    }
    // Releases all resources held by this view and clears the references
    public void recycle(){

        // Pending messages are removed before the handler is dropped. After recycle the view must
        // not be drawn or touched again, since keyRects and the paints are null.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;

        Environment.unbindDrawablesAndRecyle(this);

        setBackgroundDrawable(null);
        if(keyRects != null){
            keyRects.clear();
            keyRects = null;
        }
        contentRect = null;
        marginRect = null;
        textPaint =null;
        highlightPaint = null;
        fontMetrics = null;
        backgroundDrawable = null;
        changeKeyDrawable = null;
        resetKeyDrawable = null;
        functionBgDrawable = null;
        cursorDrawable =null;
        if(touchTask != null){
            touchTask.cancel();
            touchTask = null;
        }

        shadowDrawable =null;
    }

    private void drawBufferGeneral(Canvas canvas){
        log("drawBufferGeneral");
        int startX = originX;
        int startY = originY;
        // Cleared first so the hit map holds only this frame's cells.
        keyRects.clear();
        drawBackground(canvas);
        // Side icons are drawn only in portrait, with a side gap present and when the IME has a
        // location.
        if(orientation == Configuration.ORIENTATION_PORTRAIT && ThemeLayoutManager.hasLeftOrRight() && ime != null && ime.hasLocation()){
            drawSingleKeyboardKeys(canvas,startX,startY);
        }
        drawKeys(startX, startY, canvas);
    }
    // Draws one cell and records its touch rect under areaId
    private void drawArea(Canvas canvas, int startX, int startY, int areaId, int itemId ){
        log("drawArea");
        // The touch rect is stored before drawing, so it covers the whole cell even when
        // itemSource returns no drawables.
        keyRects.put(areaId, new RectF(startX, startY,startX + cellWidth,startY + cellHeight));

        // 1. draw bg
        Drawable background = itemSource.getNormalDrawable(itemId);
        Rect rect = new Rect(startX, startY, startX + cellWidth, startY +cellHeight);
        drawDrawable(canvas, background, getBgState(areaId), rect);

        // 2. draw icon
        Drawable icon = itemSource.getSelectedDrawable(itemId);
        Rect iconRect = new Rect(startX + imageMarginX, startY + imageMarginY, startX + imageMarginX + imageWidth, startY + imageMarginY + imageHeight);
        drawDrawableCorrect(canvas, icon, getFgState(areaId), iconRect);

        // 3. measure text
        String text = itemSource.getText(itemId);
        float textWidth = textPaint.measureText(text);
        fontMetrics = textPaint.getFontMetricsInt();
        log("--------------mImageAreaWidth = "+cellWidth+"   mImageAreaHeight = "+ cellHeight +"      mImageMarginY = "+imageMarginY
        +"     mImageWidth = "+imageWidth +"     mImageHeight = "+imageHeight
        +"    mTextHeight = "+textHeight);
        log("--------------mFmiCandidates.top = "+fontMetrics.top+"     mFmiCandidates.bottom = "+fontMetrics.bottom);
        // fontMetrics.top is negative, so subtracting it puts the glyph tops textOffsetY below the
        // icon. Example with top -38: 82 + 78 + 26 + 38 = 224 pixels below the cell top.
        float textY = imageMarginY + imageHeight + textOffsetY - fontMetrics.top;

        // 4. draw text
        canvas.drawText(text, startX + ((float)cellWidth - textWidth) / 2.0F, textY + startY, getFgState(areaId) == DrawableStates.STATE_SELECTED ? highlightPaint: textPaint);

    }
    private void drawKeys(int startX, int startY, Canvas canvas)
    {
        int i = 0;
        int j = 0;
        int currentX = startX;
        int[] keyCodes = {0,1,2,3,4,5};
        int[] areaIds = {0,1,2,3,4,5};
        while(i < keyCodes.length){
            int itemId = keyCodes[j];
            int areaId = areaIds[j];
            // By operator precedence this reads as: not key 4, or no IME instance, or (not
            // no-extract mode and (float window not allowed or not landscape)). So key 4 is
            // skipped in no-extract mode or in a landscape float window.
            if((itemId != 4 && areaId != 4) || SogouIME.instance == null || !SogouIME.instance.isNoExtractMode()&&
                    (!SogouIME.instance.isFloatWindowAllowed() || SogouIME.instance.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)){
                // A skipped cell does not advance currentX, and the row break runs only after a
                // drawn cell. So key 5 moves into key 4's slot and the last slot of row two stays
                // empty.
                drawArea(canvas, currentX, startY, areaId, itemId);
                currentX += cellWidth;
                if((j + 1) % 3 == 0){
                    startY += cellHeight;
                    currentX = startX;
                }
            }
            i++;
            j++;
        }
    }

    /**
     * With accessibility on, the hover is converted and fed through onTouchEvent with blind mode
     * enabled only for that call. Hover moves then speak keys, and releases go through the
     * blind-mode checks. Otherwise default hover handling runs.
     */
    @Override
    public boolean onHoverEvent(MotionEvent motionEvent){
        boolean handled;
        if (!AccessUtils.getInstance().isAccessibilityOn()){
            handled = super.onHoverEvent(motionEvent);
        }else{
            AccessUtils.getInstance().convertHoverEvent(motionEvent);
            AccessUtils.getInstance().setBlindModeEnabled(true);
            handled = onTouchEvent(motionEvent);
            AccessUtils.getInstance().setBlindModeEnabled(false);
        }
        return handled;
    }

}
