package com.sohu.inputmethod.sogou.xiaomi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.inputmethodservice.Keyboard;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import unnamed.ImeCallback;

/**
 * The soft keyboard view: draws the keys of the current layout as plain shapes with their labels and
 * hands a tapped key to its listener. Popups (handwriting, game menu) are added as children. While
 * shown it follows the theme: the phone skin's Keyboard picture (BG_IMAGE) is its background.
 */
public class SogouKeyboardView extends FrameLayout implements java.util.Observer {
    public static boolean deferUpdate;
    public static boolean updatePending;
    public static boolean keyDeferred;
    public static boolean deferredResult;

    private SogouKeyboard keyboard;
    private int layoutId;
    private ImeCallback listener;
    private Keyboard.Key pressedKey;
    private boolean floatingMode;
    private final Paint keyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF keyRect = new RectF();

    public SogouKeyboardView(Context context) {
        this(context, null);
    }

    public SogouKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFD1D5DB);
        labelPaint.setColor(Color.BLACK);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(context.getResources().getDimension(R.dimen.key_text_size));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        unnamed.SkinManager.getInstance(getContext()).addObserver(this);
        update(null, null);
    }

    @Override
    protected void onDetachedFromWindow() {
        unnamed.SkinManager.getInstance(getContext()).deleteObserver(this);
        super.onDetachedFromWindow();
    }

    /**
     * The theme changed: its keyboard picture, else its colours (BG_COLORS, in BG_GRADIENT's direction), else the
     * plain colour, behind the keys; the dark keyboard (SogouIME.keyboardDarkMode: the tools grid's 夜间模式, the
     * system's night mode) is dark grey.
     */
    public void update(java.util.Observable observable, Object data) {
        unnamed.SkinEntry skin = unnamed.ThemeIniReader.getSkinEntry("Keyboard", false);
        if (SogouIME.keyboardDarkMode) {
            setBackgroundColor(0xFF111827);
        } else if (skin != null && skin.drawable != null) {
            setBackground(skin.drawable);
        } else if (skin != null && skin.gradientColors != null) {
            setBackground(unnamed.ThemeIniReader.createGradientDrawable(skin.gradientSpec, skin.gradientColors, -1.0f, 0, 0));
        } else {
            setBackgroundColor(0xFFD1D5DB);
        }
    }

    public void setOnKeyboardActionListener(ImeCallback listener) {
        this.listener = listener;
    }

    /**
     * Shows the layout of this res/xml id; it is read again whenever the view's width changes.
     */
    public void setKeyboardLayout(int layoutId) {
        boolean shifted = keyboard != null && keyboard.isShifted();
        this.layoutId = layoutId;
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        keyboard = new SogouKeyboard(getContext(), layoutId, width);
        keyboard.setShifted(shifted && layoutId == R.xml.keyboard_english_qwerty);
        pressedKey = null;
        requestLayout();
        invalidate();
    }

    public SogouKeyboard getKeyboard() {
        return keyboard;
    }

    public SogouKeyboard getLayout() {
        return keyboard;
    }

    public int getKeyboardLayoutId() {
        return layoutId;
    }

    /** The input mode is the layout shown. */
    public int getInputMode() {
        return layoutId;
    }

    public boolean isShifted() {
        return keyboard != null && keyboard.isShifted();
    }

    public void setShifted(boolean shifted) {
        if (keyboard != null && keyboard.setShifted(shifted)) {
            invalidate();
        }
    }

    public boolean isFloatingMode() {
        return floatingMode;
    }

    public boolean isReady() {
        return keyboard != null;
    }

    public void refresh() {
        invalidate();
    }

    /**
     * Reads the layout again for the current width.
     */
    public void resetLayout() {
        if (layoutId != 0) {
            setKeyboardLayout(layoutId);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        int height = keyboard == null ? 0 : keyboard.getHeight();
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (keyboard != null && w != oldw && keyboard.getMinWidth() != w) {
            setKeyboardLayout(layoutId);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (keyboard == null) {
            return;
        }
        float gap = getResources().getDisplayMetrics().density * 3;
        Paint.FontMetrics metrics = labelPaint.getFontMetrics();
        boolean dark = SogouIME.keyboardDarkMode;
        labelPaint.setColor(dark ? 0xFFE5E7EB : Color.BLACK);
        for (Keyboard.Key key : keyboard.getKeys()) {
            keyPaint.setColor(key == pressedKey ? 0xFF9CA3AF : key.codes[0] < 0 || key.codes[0] == 10
                    ? (dark ? 0xFF1F2937 : 0xFFE5E7EB) : dark ? 0xFF374151 : Color.WHITE);
            keyRect.set(key.x + gap, key.y + gap, key.x + key.width - gap, key.y + key.height - gap);
            canvas.drawRoundRect(keyRect, gap * 2, gap * 2, keyPaint);
            if (key.label != null) {
                canvas.drawText(keyLabel(key), keyRect.centerX(),
                        keyRect.centerY() - (metrics.ascent + metrics.descent) / 2, labelPaint);
            }
        }
    }

    /**
     * The label drawn on a key: letters in upper case while shifted.
     */
    public String keyLabel(Keyboard.Key key) {
        String label = key.label.toString();
        return keyboard.isShifted() && label.length() == 1 && Character.isLetter(label.charAt(0))
                ? label.toUpperCase() : label;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (keyboard == null) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedKey = keyboard.keyAt(x, y);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                Keyboard.Key key = keyboard.keyAt(x, y);
                boolean same = key != null && key == pressedKey;
                pressedKey = null;
                invalidate();
                if (same && listener != null) {
                    listener.onTouchEvent(key.codes[0], key.codes, x, y);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pressedKey = null;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /** the IME's keyboard settings; none without a running IME */
    public unnamed.KeyboardSettings getKeyboardSettings() {
        return SogouIME.instance != null ? SogouIME.keyboardSettings(SogouIME.instance) : null;
    }

    /** the keyboard's skin: the current theme's entry */
    public unnamed.SkinEntry getKeyboardSkin() {
        return unnamed.SkinManager.getInstance(getContext()).getCurrentTheme();
    }

    /** the keyboard's skin at its size: the phone skin's Keyboard part, else the current theme's look */
    public unnamed.SkinEntry getSkinInfo() {
        unnamed.SkinEntry skin = unnamed.ThemeIniReader.getSkinEntry("Keyboard", true);
        if (skin == null) {
            skin = new unnamed.SkinEntry(getContext(), 0);
        }
        skin.width = getWidth();
        skin.height = getHeight();
        return skin;
    }
}
