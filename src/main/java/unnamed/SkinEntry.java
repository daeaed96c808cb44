package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/**
 * The skin of one part of the keyboard (the candidate bar, a popup, the edit panel, ...): its
 * height, margins and padding, the text styles for its states, and its drawables. An entry starts
 * as the default skin: the app's own drawables looked up by name (skin_&lt;key&gt;) and the plain
 * text style; a theme overwrites what it defines.
 */
public class SkinEntry {

    /** a setting a skin entry carries, e.g. the text size of the size setting */
    public static class Setting {
        public int value;

        Setting(int value) {
            this.value = value;
        }
    }

    /**
     * the text size the skin's sizes are drawn for (ThemeLayoutManager's reference: the bar fits
     * text to its row from it and scales the skin's sizes by it); the default skin's is the app's
     * candidate text size
     */
    public static class LayoutInfo {
        public int count = 1;
    }

    private final Context context;
    private final int id;

    public int width;
    public int height;
    public Drawable drawable;
    public String gradientSpec;
    public int[] gradientColors;

    private TextStyle normalStyle = new TextStyle();
    private TextStyle highlightStyle = new TextStyle();
    private TextStyle secondaryStyle = new TextStyle();
    private TextStyle countStyle = new TextStyle();
    private final Rect margins = new Rect();
    private final Rect padding = new Rect();
    private final Setting settings = new Setting(16);
    private final LayoutInfo layoutInfo = new LayoutInfo();
    private float value = 1f;
    private String backgroundPath;
    private PopupStyle popupStyle;
    private final ShadowStyle shadow = new ShadowStyle();

    public SkinEntry(Context context, int id) {
        this.context = context;
        this.id = id;
        this.height = context == null ? 0 : (int) (48 * context.getResources().getDisplayMetrics().density);
        if (context != null) {
            layoutInfo.count = context.getResources().getDimensionPixelSize(com.sohu.inputmethod.sogou.xiaomi.R.dimen.candidate_text_size);
        }
        highlightStyle.color = highlightStyle.highlightColor;
        secondaryStyle.color = secondaryStyle.secondaryColor;
    }

    public int getId() {
        return id;
    }

    public int getHeight() {
        return height;
    }

    public Rect getMargins() {
        return margins;
    }

    public Rect getMargin() {
        return margins;
    }

    public Rect getPadding() {
        return padding;
    }

    public Rect getContainerRect() {
        return new Rect(0, 0, width, height);
    }

    // ---- text styles

    public TextStyle getTextStyle() {
        return normalStyle;
    }

    public TextStyle getStyle() {
        return normalStyle;
    }

    public TextStyle getNormalStyle() {
        return normalStyle;
    }

    public TextStyle getHighlightStyle() {
        return highlightStyle;
    }

    public TextStyle getAccent() {
        return highlightStyle;
    }

    public TextStyle getSecondaryTextStyle() {
        return secondaryStyle;
    }

    public TextStyle getSecondaryStyle() {
        return secondaryStyle;
    }

    public TextStyle getCountStyle() {
        return countStyle;
    }

    // ---- drawables: the app's drawable skin_<name> for each part, null when the app has none

    private Drawable named(String name) {
        if (context == null) return null;
        int res = context.getResources().getIdentifier("skin_" + name, "drawable", context.getPackageName());
        return res == 0 ? null : context.getResources().getDrawable(res);
    }

    public Drawable getBackground() {
        return named("background_" + id);
    }

    public Drawable getBackgroundDrawable() {
        return getBackground();
    }

    public Drawable getWallpaperDrawable() {
        return getBackground();
    }

    public Drawable getKeyBackground() {
        return named("key_" + id);
    }

    public Drawable getHighlightDrawable() {
        return named("highlight_" + id);
    }

    public Drawable getDefaultIcon() {
        return named("icon_" + id);
    }

    public Drawable getDrawable() {
        return drawable != null ? drawable : named("item_" + id);
    }

    /** the drawable of a ThemeKeys part, with its label on it */
    public Drawable getDrawable(int key) {
        return labelled("key" + key);
    }

    /** the pressed/selected look of a ThemeKeys part */
    public Drawable getStateDrawable(int key) {
        return named("state" + key);
    }

    /** a function bar icon, with its word (the string skin_icon&lt;key&gt;) on it */
    public Drawable getIconDrawable(int key) {
        return labelled("icon" + key);
    }

    /** a ThemeKeys part's style figure: the app's integer skin_style&lt;key&gt;, -1 when it has none */
    public int getStyle(int key) {
        int res = context == null ? 0
                : context.getResources().getIdentifier("skin_style" + key, "integer", context.getPackageName());
        return res == 0 ? -1 : context.getResources().getInteger(res);
    }

    /** the label of a ThemeKeys part: the app's string skin_key&lt;key&gt;, "" when it has none */
    public String getLabel(int key) {
        return word("key" + key);
    }

    private String word(String name) {
        if (context == null) return "";
        int res = context.getResources().getIdentifier("skin_" + name, "string", context.getPackageName());
        return res == 0 ? "" : context.getString(res);
    }

    /** the drawable skin_&lt;name&gt; with the string of that name drawn on it, for art that has no word */
    Drawable labelled(String name) {
        Drawable art = named(name);
        final String text = word(name);
        if (art == null || text.isEmpty()) return art;
        return new DrawableWrapper(art) {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            public void draw(Canvas canvas) {
                super.draw(canvas);
                Rect b = getBounds();
                paint.setColor(Color.BLACK);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(Math.min(b.height() * 0.4f, b.width() * 0.9f / text.length()));
                Paint.FontMetrics m = paint.getFontMetrics();
                canvas.drawText(text, b.exactCenterX(), b.exactCenterY() - (m.ascent + m.descent) / 2, paint);
            }
        };
    }

    public String getBackgroundPath() {
        return backgroundPath;
    }

    public String getBgName() {
        return backgroundPath;
    }

    // ---- scale

    public void setValue(float value) {
        this.value = value;
    }

    public double getScaleFactor() {
        return value;
    }

    public Setting getSettings() {
        return settings;
    }

    public LayoutInfo getLayoutInfo() {
        return layoutInfo;
    }

    // ---- layout figures a theme may set

    private int popupOffset;
    private int bgStyle;
    private int scaleMode;
    private String imagePath;
    private int[] slices;
    private int[] hsbAdjust;
    private int[] bgSize;
    private int[] backgroundRegion;

    /** the handwriting pad's background: the theme's handwrite_bg image, else the app's */
    public Drawable getHandwriteBackground() {
        return context == null ? null
                : ThemeIniReader.themeImage(context, "handwrite_bg", com.sohu.inputmethod.sogou.xiaomi.R.drawable.handwrite_bg);
    }

    public Rect getHandwritePadding() {
        return padding;
    }

    /** the phone skin's background style and image name (ThemeIniReader.getSkinEntry) */
    void setPhoneBackground(int style, String imageName) {
        bgStyle = style;
        backgroundPath = imageName;
    }

    /** how far popups sit above the entry, in the skin's pixels */
    public int getPopupOffset() {
        return popupOffset;
    }

    /** the keyboard's size, for an entry that describes a keyboard (SogouKeyboardView.getSkinInfo) */
    public int getKeyboardWidth() {
        return width;
    }

    public int getKeyboardHeight() {
        return height;
    }

    /** how the background image is drawn: the skin's BG_STYLE */
    public int getBackgroundMode() {
        return bgStyle;
    }

    public int getBgStyle() {
        return bgStyle;
    }

    public int getScaleMode() {
        return scaleMode;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int[] getSlices() {
        return slices;
    }

    public int[] getHsbAdjust() {
        return hsbAdjust;
    }

    public int[] getBgSize() {
        return bgSize;
    }

    public int[] getBackgroundRegion() {
        return backgroundRegion;
    }

    public int getCandidateHeight() {
        return height;
    }

    public TextStyle getSelectedStyle() {
        return highlightStyle;
    }

    /** the look of the entry's popup: its background (the app's skin_popup_&lt;id&gt;), paddings and delays */
    public PopupStyle getPopupStyle() {
        if (popupStyle == null) {
            popupStyle = new PopupStyle();
            popupStyle.paddings = new Rect();
            popupStyle.alpha = -1;
            popupStyle.bgImage = named("popup_" + id);
        }
        return popupStyle;
    }

    /** the shadow under the popup's text; none in the default skin */
    public ShadowStyle getShadow() {
        return shadow;
    }
}
