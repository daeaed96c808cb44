package unnamed;

import android.content.Context;
import android.util.SparseArray;

import com.sohu.inputmethod.sogou.xiaomi.R;

import java.util.Observable;

/**
 * Hands the views their skin entries and tells them (as observers) when the theme changed, so
 * they restyle. Entries are made on first use from the default skin and dropped on reload.
 */
public class SkinManager extends Observable {

    /** the text scale steps the size setting moves through */
    public static final float[] scaleFactors = {0.75f, 0.8f, 0.85f, 0.9f, 0.95f, 1.0f, 1.05f, 1.1f, 1.15f, 1.2f, 1.25f};

    private static SkinManager instance;

    private final Context context;
    private final SparseArray<SkinEntry> entries = new SparseArray<SkinEntry>();
    private final SkinEntry theme;
    private boolean enabled = true;
    private boolean themeFlag;
    private boolean previewFlag;
    private boolean needReload;
    private boolean themeChanging;
    private boolean keyboardVisible;
    private IconSet iconSet;
    private KeyItemProvider itemProvider;
    private DrawableProvider drawableProvider;
    private KeyboardTheme keyboardTheme;

    private SkinManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.theme = new SkinEntry(this.context, 0);
    }

    public static synchronized SkinManager getInstance(Context context) {
        if (instance == null) {
            instance = new SkinManager(context);
        }
        return instance;
    }

    public synchronized SkinEntry getSkinEntry(int id) {
        SkinEntry entry = entries.get(id);
        if (entry == null) {
            entry = new SkinEntry(context, id);
            entries.put(id, entry);
        }
        return entry;
    }

    /** the function bar's icons and labels of the current theme; a reload expires them */
    public synchronized IconSet getIconSet() {
        if (iconSet == null) {
            iconSet = new IconSet(theme);
        }
        return iconSet;
    }

    /** the keyboard switch panel's keys of the current theme */
    public synchronized KeyItemProvider getItemProvider() {
        if (itemProvider == null) itemProvider = new KeyItemProvider(context);
        return itemProvider;
    }

    /** the popup art of the current theme: 0 a popup's background, 1 the pointer toward its key */
    public synchronized DrawableProvider getDrawableProvider() {
        if (drawableProvider == null) {
            drawableProvider = new DrawableProvider(context, new String[] {"popup_background", "popup_triangle"},
                    new int[] {R.drawable.popup_background, R.drawable.popup_triangle});
        }
        return drawableProvider;
    }

    /** the keyboard's button and icon art of the current theme */
    public synchronized KeyboardTheme getKeyboardTheme() {
        if (keyboardTheme == null) keyboardTheme = new KeyboardTheme(context);
        return keyboardTheme;
    }

    /** the entry of the whole theme */
    public SkinEntry getCurrentTheme() {
        return theme;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setThemeFlag(boolean flag) {
        this.themeFlag = flag;
    }

    public void setPreviewFlag(boolean flag) {
        this.previewFlag = flag;
    }

    public void setNeedReload(boolean needReload) {
        this.needReload = needReload;
    }

    public void setThemeChanging(boolean changing) {
        this.themeChanging = changing;
    }

    public boolean isThemeChanging() {
        return themeChanging;
    }

    public void setKeyboardVisible(boolean visible) {
        this.keyboardVisible = visible;
        if (visible && needReload) reloadTheme();
    }

    /** drops the entries and tells the observers to restyle; kept for later while disabled */
    public void reloadTheme() {
        if (!enabled) {
            needReload = true;
            return;
        }
        synchronized (this) {
            entries.clear();
            if (iconSet != null) iconSet.expire();
            iconSet = null;
            itemProvider = null;
            drawableProvider = null;
            keyboardTheme = null;
        }
        needReload = false;
        refresh();
    }

    /** tells the observers to restyle from the current entries */
    public void refresh() {
        setChanged();
        notifyObservers();
    }

    /** the quick settings popup's images, read afresh from the images.ini of the theme in use */
    public SettingsImageSet getSettingsImageSet() {
        return new SettingsImageSet(SkinResources.getCurrentContext(), new InputConfig());
    }

    /** the edit panel's images, read afresh from the images.ini of the theme in use */
    public EditImageResources getEditImageResources() {
        return new EditImageResources(SkinResources.getCurrentContext(), new InputConfig());
    }

    /** the smart search bar's images, read afresh from the images.ini of the theme in use */
    public SmartSearchImageSet getImageSet() {
        return new SmartSearchImageSet(SkinResources.getCurrentContext(), new InputConfig());
    }

    /** the platform grid's icons and labels, read afresh from the images.ini of the theme in use */
    public PlatformIcons getPlatformIcons() {
        return new PlatformIcons(SkinResources.getCurrentContext(), new InputConfig());
    }
}
