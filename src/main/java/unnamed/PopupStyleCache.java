/*
 * Builds popup styles by name from a theme INI document and caches them in a lazily created
 * process-wide instance. The constructor derives a default style from screen width and the PopupBG
 * section. getStyle clones that default, overlays the named section from the theme, then overlays
 * the same keys from the current skin context, and stores the result. reset discards the instance,
 * so the next getInstance builds a fresh cache for the theme it is given.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import java.util.HashMap;
import java.util.Map;

public class PopupStyleCache {
	private static PopupStyleCache instance;
	
	private IniDocument theme;
	private PopupStyle defaultStyle;
	private Map<String, PopupStyle> cache;
	
	/**
	 * The theme argument is used only when no instance exists; later calls return the existing
	 * cache whatever theme they pass.
	 */
	public static PopupStyleCache getInstance(IniDocument theme) {
		if (instance == null) {
			instance = new PopupStyleCache(theme);
		}
		return instance;
	}
	
	/**
	 * Returns the cached object itself, so a caller that mutates it changes what later callers
	 * get. Values use the screen width at first request and are not recomputed until reset.
	 */
	public PopupStyle getStyle(String styleName) {
		PopupStyle ps = cache.get(styleName);
		if (ps == null) {
			PopupStyle base = defaultStyle;
			ps = (PopupStyle) base.clone();
			
			ps.name = styleName;
			ps = applyStyle(ps, base, styleName, theme);
			// The current skin context is applied last, so its keys override the theme's.
			ps = refreshStyle(ps, styleName);
			cache.put(styleName, ps);
		}
		return ps;
	}
	
	public void reset() {
		// Only clears the static reference; styles already handed out stay usable by whoever holds
		// them.
		instance = null;
	}
	
	private PopupStyle applyStyle(PopupStyle target, PopupStyle defaultStyle, String styleName, IniDocument theme) {
		int screenWidth = Environment.getCurrentWidth();
		target.offset = SkinResources.getDimen(theme, styleName, "OFFSET", screenWidth, defaultStyle.offset);
		target.paddings = SkinResources.getRect(theme, styleName, "PADDINGS", screenWidth, SkinResources.defaultPaddings);
		target.minHeight = SkinResources.getDimen(theme, styleName, "MIN_HEIGHT", screenWidth, defaultStyle.minHeight);
		target.minWidth = SkinResources.getDimen(theme, styleName, "MIN_WIDTH", screenWidth, defaultStyle.minWidth);
		target.alpha = SkinResources.getInt(theme, styleName, "ALPHA", defaultStyle.alpha);
		target.delayBeforeShow = SkinResources.getInt(theme, styleName, "DELAY_BEFORE_SHOW", defaultStyle.delayBeforeShow);
		target.delayBeforeHide = SkinResources.getInt(theme, styleName, "DELAY_BEFORE_HIDE", defaultStyle.delayBeforeHide);

		// A bitmap BG_IMAGE wins, and BG_IMAGE2 is then taken only from the bitmap lookup, with no
		// fallback to the default.
		target.bgImage = SkinResources.getBitmapDrawable(theme, styleName, "BG_IMAGE", true);
		if (target.bgImage != null) {
			target.bgImage2 = SkinResources.getBitmapDrawable(theme, styleName, "BG_IMAGE2", true);
		} else {
			target.bgImage = SkinResources.getImage(theme, styleName, "BG_IMAGE");
			target.bgImage2 = SkinResources.getImage(theme, styleName, "BG_IMAGE2");
			// Without a bitmap, each background falls back separately to the default style's.
			if (target.bgImage == null && defaultStyle != null) {
				target.bgImage = defaultStyle.bgImage;
			}
			if (target.bgImage2 == null && defaultStyle != null) {
				target.bgImage2 = defaultStyle.bgImage2;
			}
		}
		return target;
	}
	

	private PopupStyle refreshStyle(PopupStyle target, String styleName) {
	    // Each fallback is the value already in target, so a key absent here keeps the theme's
	    // value. Backgrounds are not re-read.
	    IniDocument tmpSkin = SkinResources.getCurrentContext();
		if (tmpSkin != null) {
	    	int screenWidth = Environment.getCurrentWidth();
			target.offset = SkinResources.getDimen(tmpSkin, styleName, "OFFSET", screenWidth, target.offset);
			target.paddings = SkinResources.getRect(tmpSkin, styleName, "PADDINGS", screenWidth, target.paddings);
			target.minHeight = SkinResources.getDimen(tmpSkin, styleName, "MIN_HEIGHT", screenWidth, target.minHeight);
			target.minWidth = SkinResources.getDimen(tmpSkin, styleName, "MIN_WIDTH", screenWidth, target.minWidth);
			target.alpha = SkinResources.getInt(tmpSkin, styleName, "ALPHA", target.alpha);
			target.delayBeforeShow = SkinResources.getInt(tmpSkin, styleName, "DELAY_BEFORE_SHOW", target.delayBeforeShow);
			target.delayBeforeHide = SkinResources.getInt(tmpSkin, styleName, "DELAY_BEFORE_HIDE", target.delayBeforeHide);
	    }
		return target;
	}
	
	private PopupStyle createDefaultStyle() {
		int screenWidth = Environment.getCurrentWidth();
		PopupStyle ps = new PopupStyle();

		// With a width of 1080, offset is (int)(-216.0) = -216, and minHeight and minWidth are
		// (int)(270.0) = 270.
		ps.offset = (int)(-0.20f * screenWidth);
		ps.paddings = SkinResources.defaultPaddings;
		ps.minHeight = (int)(0.25f * screenWidth);
		ps.minWidth = (int)(0.25f * screenWidth);
		// Negative alpha counts as invalid, so styles without an ALPHA key carry -1.
		ps.alpha = -1;
		ps.delayBeforeShow = 70;
		ps.delayBeforeHide = 60;
		
		ps.bgImage = SkinResources.getBitmapDrawable(theme, "PopupBG", "BG_IMAGE", true);
		if (ps.bgImage != null) {
			ps.bgImage2 = SkinResources.getBitmapDrawable(theme, "PopupBG", "BG_IMAGE2", true);
		} else {
			ps.bgImage = SkinResources.getImage(theme, "PopupBG", "BG_IMAGE");
			ps.bgImage2 = SkinResources.getImage(theme, "PopupBG", "BG_IMAGE2");
		}
		return ps;
	}
	
	private PopupStyleCache(IniDocument theme) {
		this.theme = theme;
		cache = new HashMap<String, PopupStyle>();
		defaultStyle = createDefaultStyle();
	}
}
