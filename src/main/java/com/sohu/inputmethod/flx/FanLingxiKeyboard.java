/*
 * Sizes a RelativeLayout keyboard panel to an explicit width and height and picks its background
 * from the current skin. refreshBackground first tries the phone-skin entry through
 * loadThemeBackground. If that entry cannot be applied yet because the screen width or keyboard
 * height is still zero, backgroundPending is left set so onMeasure retries once both are positive.
 * Otherwise the BG_IMAGE of the theme's platform.ini is loaded, with tiling taken from
 * SettingManager. backgroundDrawable keeps the unfiltered drawable, while the view itself gets the
 * copy passed through SkinDrawableFilter.
 */
package com.sohu.inputmethod.flx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.io.File;

import unnamed.SkinDrawableFilter;
import unnamed.ThemeIniReader;
import unnamed.IniDocument;
import unnamed.IniFileLoader;
import unnamed.SkinEntry;
import unnamed.ThemeManager;

public class FanLingxiKeyboard extends RelativeLayout {

    /**
     * Set only by setWidth and forced as the EXACTLY width in onMeasure; stays 0 until set.
     */
    private int keyboardWidth;
    private int keyboardHeight;
    /**
     * Used only for the background bounds in updateBackgroundBounds, so the background height can
     * differ from the measured keyboardHeight.
     */
    private int backgroundHeight;
    private Drawable backgroundDrawable;
    /**
     * True while a phone skin exists but its background has not been applied; onMeasure clears it
     * once both sizes are positive.
     */
    private boolean backgroundPending = false;
    private Context context;
    /**
     * Filled by refreshBackground; loadThemeBackground does nothing but mark pending while it is
     * zero.
     */
    private int screenWidth;

    public FanLingxiKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // keyboardHeight is still 0 here, so a phone skin can only be marked pending and the ini
        // background is used until the first sized measure.
        refreshBackground();
    }

    public void setWidth(int width) {
        this.keyboardWidth = width;
    }

    /**
     * The first argument becomes the measured height and the second the background height;
     * requestLayout leads to onMeasure, which can load a pending skin background.
     */
    public void setKeyboardHeight(int heightNoBackground, int height) {
        backgroundHeight = height;
        keyboardHeight = heightNoBackground;
        requestLayout();
    }

    public void updateBackgroundBounds() {
        Drawable background = backgroundDrawable;
        if (background != null) {
            background.setBounds(0, 0, keyboardWidth, backgroundHeight);
        }
    }

    // Applies the skin's keyboard background; stays pending until the size is known.
    private boolean loadThemeBackground() {
        if (ThemeManager.getInstance().hasPhoneSkin()) {
            // Set before the size check, so an early return still lets onMeasure retry later.
            backgroundPending = true;
            int width = screenWidth;
            int height = keyboardHeight;
            if (width > 0 && height > 0) {
                SkinEntry entry = ThemeIniReader.getSkinEntry("Keyboard", true);
                if (entry != null) {
                    int skinWidth = entry.width;
                    String gradientSpec = entry.gradientSpec;
                    int[] gradientColors = entry.gradientColors;
                    Drawable bgDrawable = entry.drawable;
                    this.backgroundDrawable = bgDrawable;
                    if (bgDrawable != null) {
                        // An image drawable wins over the gradient description when the entry has
                        // both.
                        setBackgroundDrawable(SkinDrawableFilter.filterDrawable(backgroundDrawable));
                        backgroundPending = false;
                        return true;
                    }
                    if (gradientSpec == null) {
                        return false;
                    }
                    // The gradient path needs exactly six colors; otherwise false is returned and
                    // the pending flag stays set.
                    if (gradientColors == null || gradientColors.length != 6) {
                        return false;
                    }
                    // The gradient is built for screenWidth by keyboardHeight, not for
                    // keyboardWidth.
                    Drawable gradientDrawable = ThemeIniReader.createGradientDrawable(gradientSpec, gradientColors, -1.0f, width, height);
                    if (gradientDrawable != null) {
                        setBackgroundDrawable(SkinDrawableFilter.filterDrawable(gradientDrawable));
                        backgroundPending = false;
                        backgroundDrawable = gradientDrawable;
                        return true;
                    }
                }
                // A missing Keyboard entry also leaves backgroundPending true.
                return false;
            }
        }
        return false;
    }

    public void refreshBackground() {
        // On first launch the panel is transparent and no skin is tried, so nothing becomes
        // pending.
        if (SogouIME.isFirstLaunch) {
            backgroundDrawable = null;
            setBackgroundColor(0);
            return;
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        // In float-window mode the full display width is replaced by the width Environment
        // reports.
        if (SogouIME.instance != null && SogouIME.instance.isFloatWindowAllowed()) {
            screenWidth = Environment.getCurrentScreenWidth(context);
        }

        // A false result, including the pending case, falls through to the ini background; a later
        // successful retry in onMeasure replaces it.
        if (loadThemeBackground()) {
            return;
        }

        Drawable bgDrawable = null;
        // isFirstLaunch is already false here because of the early return, so only isDefaultTheme
        // decides.
        boolean useDefaultTheme = ThemeManager.getInstance().isDefaultTheme() && !SogouIME.isFirstLaunch;

        boolean useFloatWindow = SogouIME.instance != null && SogouIME.instance.isFloatWindowAllowed();
        String themePath = useFloatWindow ? Environment.FLOAT_MODE_THEME_PATH : Environment.SYSTEM_THEME_PATH;
        if (!useDefaultTheme) {
            themePath = useFloatWindow ? Environment.FLOAT_MODE_CUSTOM_THEME_PATH : Environment.CUSTOM_THEME_PATH;
        }

        // A default theme path is joined to "layout/" with no extra separator and loaded through
        // the context; other paths add "/" and must exist as a file on disk.
        if (!TextUtils.isEmpty(themePath) && themePath.contains("default_theme/")) {
            IniDocument doc = IniFileLoader.load(themePath + "layout/platform.ini", context);
            bgDrawable = ThemeIniReader.loadDrawable(doc, "Keyboard", "BG_IMAGE", false);
            if (bgDrawable == null) {
                bgDrawable = ThemeIniReader.loadDrawable(doc, "Keyboard", "BG_IMAGE");
            }
        } else {
            String path = themePath + "/layout/platform.ini";
            File file = new File(path);
            // With no file, bgDrawable stays null and the background set at the end is built from
            // null.
            if (file.isFile()) {
                IniDocument doc = IniFileLoader.load(path);
                bgDrawable = ThemeIniReader.loadDrawable(doc, "Keyboard", "BG_IMAGE", false);
                if (bgDrawable == null) {
                    bgDrawable = ThemeIniReader.loadDrawable(doc, "Keyboard", "BG_IMAGE");
                }
            }
        }

        if (bgDrawable != null && bgDrawable instanceof BitmapDrawable) {
            boolean tileX = SettingManager.getInstance(getContext()).isTileX();
            boolean tileY = SettingManager.getInstance(getContext()).isTileY();
            // Only tileY without tileX takes the else branch; for example tileX=false, tileY=false
            // sets both tile modes to null and turns dithering off.
            if (tileX || !tileY) {
                boolean needDither = false;
                if (tileX) {
                    BitmapDrawable bmpDrawable = (BitmapDrawable) bgDrawable;
                    bmpDrawable.setTileModeX(Shader.TileMode.REPEAT);
                    needDither = true;
                } else {
                    BitmapDrawable bmpDrawable = (BitmapDrawable) bgDrawable;
                    bmpDrawable.setTileModeX(null);
                }
                if (tileY) {
                    BitmapDrawable bmpDrawable = (BitmapDrawable) bgDrawable;
                    bmpDrawable.setTileModeY(Shader.TileMode.REPEAT);
                    needDither = true;
                } else {
                    BitmapDrawable bmpDrawable = (BitmapDrawable) bgDrawable;
                    bmpDrawable.setTileModeY(null);
                }
                // Dithering is on only when at least one axis repeats.
                if (needDither) {
                    bgDrawable.setDither(true);
                } else {
                    bgDrawable.setDither(false);
                }
            } else {
                // Stretch the image to the screen width and repeat it vertically only.
                DisplayMetrics metrics2 = getResources().getDisplayMetrics();
                // Uses the display width from metrics, not screenWidth, even in float-window mode.
                Bitmap bmp = Bitmap.createBitmap(metrics2.widthPixels, bgDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmp);
                bgDrawable.setBounds(0, 0, metrics2.widthPixels, bgDrawable.getIntrinsicHeight());
                bgDrawable.draw(canvas);
                bgDrawable = new BitmapDrawable(context.getResources(), bmp);
                BitmapDrawable bmpDrawable2 = (BitmapDrawable) bgDrawable;
                bmpDrawable2.setTileModeY(Shader.TileMode.REPEAT);
                bgDrawable.setDither(true);
            }
        }

        // The unfiltered drawable is kept so updateBackgroundBounds can resize it.
        backgroundDrawable = bgDrawable;
        setBackgroundDrawable(SkinDrawableFilter.filterDrawable(bgDrawable));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are ignored; the panel is always exactly keyboardWidth by
        // keyboardHeight.
        int widthSpec = MeasureSpec.makeMeasureSpec(keyboardWidth, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(keyboardHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthSpec, heightSpec);
        if (keyboardWidth > 0 && keyboardHeight > 0) {
            if (backgroundPending) {
                loadThemeBackground();
            }
            // Cleared whether the retry succeeded or not, so a failed retry is not repeated until
            // refreshBackground runs again.
            backgroundPending = false;
        }
    }
}
