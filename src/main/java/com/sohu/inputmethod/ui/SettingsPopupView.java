/*
 * Lays out, draws and handles touch for a popup settings page whose content is picked by an
 * integer mode, and on save writes the edited values to preferences, SettingManager and the
 * running input method. update() loads colors, dimensions and drawables, sums the page height for
 * the mode, shrinks everything through scaleToFit when the page exceeds the screen, then runs
 * layoutTitle and the mode's layout method to fill rect and baseline fields. onDraw goes through
 * drawMode to the page's draw method, which also rebuilds the thumb, hint and reset-tab rects that
 * getTouchedItem tests, so those targets only respond after a draw. onTouchEvent, and onHoverEvent
 * when accessibility is on, turn a point into an item code, edit fields such as selectedIndex,
 * progressValue, currentColor, volumeValue and vibrateValue, and finish in commitSettings or
 * cancelSettings, both of which dismiss the popup window when one was set.
 */
package com.sohu.inputmethod.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.util.CommonUtil;

import java.util.Observable;
import java.util.Observer;

import unnamed.SettingsImageSet;
import unnamed.SkinEntry;
import unnamed.SkinDrawableFilter;
import unnamed.SkinManager;
import unnamed.DrawableStates;
import unnamed.ThemeLayoutManager;
import unnamed.AccessUtils;

/**
 * A popup View that lays out and draws one settings page chosen by mode. Mode 0 has a slider
 * stepping through SkinManager.scaleFactors. Mode 1 has a 0–10 slider, a color gradient and a
 * switch. Mode 2 has two 0–50 sliders, each with its own switch. Mode 3 has a single switch.
 * Nothing is laid out until update() runs loadResources; until then the page rects are null, and
 * onDraw reads them. Edits live only in fields until commitSettings writes them.
 */
public class SettingsPopupView extends View implements Observer {
	private int iconSize;
	private Rect toggleRect;
	private int margin;
	private int verticalPadding;
	private int spacing;
	private int bottomMargin;
	private int buttonWidth;
	private int gapSmall;
	private int rowHeight;
	private int textBaseline;
	/**
	 * Text size last fitted by computeTextSize during drawTextSizePage; commitSettings copies it
	 * into ThemeLayoutManager.baseWidth, so it reflects the most recent draw rather than a fresh
	 * calculation.
	 */
	private int colorValue;
	private int valueTextY;
	private int valueX;
	/**
	 * Pixels per slider step on the text size page; the thumb sits at valueRect.left +
	 * selectedIndex * stepWidth.
	 */
	private int stepWidth;
	/**
	 * Index into SkinManager.scaleFactors; the touch and hover handlers clamp it to 0..length-1
	 * after each drag.
	 */
	private int selectedIndex;
	private int widthResetX;
	private int widthResetY;
	private int sliderTextY;
	private int thirdX;
	private int titleY;
	private int thumbSize;
	/**
	 * Pixels per stroke-width step; the width slider has eleven positions, 0 through 10.
	 */
	private int stepSizeUnit;
	/**
	 * Stroke width step being edited, 0..10; originalValue keeps the stored value so
	 * commitSettings can count a change.
	 */
	private int progressValue;
	private int originalValue;
	private int titleX;
	private int titleLineY;
	private int candidateId;
	private Paint paint;
	private Rect titleBarRect;
	private Shader gradientShader;
	private Drawable switchDrawable;
	private PopupWindow popupWindow;
	private SettingsImageSet settingsImage;
	private int[] gradientColors;
	private String[] colorNames;
	private int colorLabelX;
	private int colorLabelY;
	private int dotPadding;
	private int colorResetX;
	private int colorResetY;
	private int lineLength;
	/**
	 * ARGB color being edited on the color page; originalColor keeps the value read at layout time
	 * for the change counter.
	 */
	private int currentColor;
	private int originalColor;
	private int optionLabelX;
	private int optionLabelY;
	private int optionCaptionY;
	private int switchWidth;
	/**
	 * Pixels per volume unit, sliderLength / 50, so the slider spans values 0..50.
	 */
	private int volumeStepX;
	private int vibrateStepX;
	/**
	 * Volume and vibration values run 0..50; spoken percentages double them, so 25 is announced as
	 * 50.
	 */
	private int volumeValue;
	private int vibrateValue;
	private int thumbPadding;
	private int leftIconGap;
	private int rightIconGap;
	private int sliderLength;
	private int soundToggleLabelY;
	private int volumeSliderLabelY;
	private int vibrateToggleLabelY;
	private int vibrateSliderLabelY;
	private int switchTextY;
	private float textSize;
	private Rect backgroundRect;
	private String[] colorValues;
	private float labelTextSize;
	private int viewWidth;
	private Rect leftToggleRect;
	private boolean originalSwitch;
	/**
	 * Absolute x of the color thumb's center, kept between gradientRect.left and
	 * gradientRect.right by the touch handlers.
	 */
	private float gradientX;
	private int viewHeight;
	private Rect rightToggleRect;
	/**
	 * Width in pixels between two neighbouring gradient stops; colorToPosition returns multiples
	 * and fractions of it.
	 */
	private float colorStep;
	private Rect iconRect;
	private Rect valueRect;
	private boolean enabled;
	private int textColor;
	private Rect sizeHandleRect;
	private int accentColor;
	private Rect hintRect;
	private int innerGap;
	private Rect sliderRect;
	private int innerHeight;
	private Rect sliderHandleRect;
	private int gapMedium;
	private Rect gradientRect;
	private int gapLarge;
	private Rect colorHandleRect;
	private int lineHeight;
	private Rect previewRect;
	private int fontSizeSmall;
	private int controlHeight;
	private int secondaryColor;
	private Rect optionRect;
	private int titleTextX;
	private int titleTextY;
	private int smallTextSize;
	private int activeColor;
	private int inactiveColor;
	private int subTextColor;
	private int captionTextSize;
	/**
	 * Item code of the last hit from getTouchedItem, or -1 when nothing was hit; onTouchEvent
	 * keeps acting on it until the next ACTION_DOWN.
	 */
	private int touchedItem = -1;
	/**
	 * touchedHeader, touchedLeft and touchedRight are 0 or 1 and are passed straight to
	 * getStateArray, so 1 draws the matching button pressed.
	 */
	private int touchedHeader = 0;
	private int touchedLeft = 0;
	private int touchedRight = 0;
	/**
	 * True between a press or hover enter and the matching release or hover exit; the draw methods
	 * use it to show a thumb in the selected state.
	 */
	private boolean pressed = false;
	/**
	 * The reset tabs are built in drawColorPage, so they stay null, and isInRect ignores them,
	 * until the color page has been drawn once.
	 */
	private Rect widthResetRect = null;
	private Rect colorResetRect = null;
	private boolean optionEnabled = false;
	private Drawable sliderDrawable = null;
	private Drawable thumbDrawable = null;
	private Drawable trackDrawable = null;
	private Drawable backgroundDrawable = null;
	private Drawable leftArrowDrawable = null;
	private Drawable rightArrowDrawable = null;
	private Drawable headerDrawable = null;
	private Drawable iconDrawable = null;
	private Drawable backIconDrawable = null;
	private Drawable volumeIconDrawable = null;
	private Drawable volumeRightIconDrawable = null;
	private Drawable vibrateIconDrawable = null;
	private Drawable vibrateRightIconDrawable = null;
	private boolean soundEnabled = true;
	private boolean vibrateEnabled = true;
	private Rect volumeRect = null;
	private Rect volumeThumbRect = null;
	private Rect vibrateThumbRect = null;
	private Rect vibrateRect = null;
	private Rect volumeLeftIconRect = null;
	private Rect volumeRightIconRect = null;
	private Rect vibrateLeftIconRect = null;
	private Rect vibrateRightIconRect = null;
	private Rect spareRect = null;
	private Rect soundToggleRect = null;
	private Rect vibrateToggleRect = null;
	/**
	 * Scale applied by scaleToFit; it also sets the gradient's corner radius in drawColorPage.
	 */
	private float scale = 1.0F;
	private boolean strokeEnabled = false;
	/**
	 * Only read in drawColorPage, where a false value halves the preview stroke width when
	 * strokeEnabled is set.
	 */
	private boolean hwScreenMode = true;
	private float baseStroke = 4.0F;
	private float strokeWidth = 0.0F;
	private Context context;
	private Context appContext;
	/**
	 * Density from Environment.getFractionBaseDensity; multiplies the stroke width formula and the
	 * gradient corner radius.
	 */
	private float density;
	private int mode;
	private int widthParamField;
	private int heightParamField;

	/**
	 * Only stores arguments; no drawable, dimension or rect exists until update() runs
	 * loadResources.
	 */
	public SettingsPopupView(Context context, int mode, int widthParam, int heightParam) {
		super(context);
		this.context = context;
		this.appContext = SogouAppApplication.getAppContext();
		this.density = Environment.getFractionBaseDensity(this.context);
		this.mode = mode;
		this.widthParamField = widthParam;
		this.heightParamField = heightParam;
	}

	/**
	 * Rebuilds the paint and reads every dimension from resources again on each call, so a
	 * repeated update starts from unscaled sizes before scaleToFit shrinks them once more.
	 */
	private void loadResources() {
		paint = new Paint();
		paint.setAntiAlias(true);

		logDebug("initData");

		// On large screens scale starts at 1.5; scaleToFit replaces it only when the page has to
		// shrink.
		if (Environment.LARGE_SCREEN_MODE_ENABLE) {
			scale = 1.5F;
		}

		backgroundDrawable = new ColorDrawable(SkinDrawableFilter.filterColor(context.getResources().getColor(2131558694)));
		textColor = SkinDrawableFilter.filterColor(context.getResources().getColor(2131558700));
		labelTextSize = context.getResources().getDimensionPixelSize(2131296491);

		innerGap = context.getResources().getDimensionPixelSize(2131296495);
		innerHeight = context.getResources().getDimensionPixelSize(2131296503);
		gapMedium = context.getResources().getDimensionPixelSize(2131296487);
		gapLarge = context.getResources().getDimensionPixelSize(2131296492);
		lineHeight = context.getResources().getDimensionPixelSize(2131296493);
		fontSizeSmall = context.getResources().getDimensionPixelSize(2131296494);
		controlHeight = context.getResources().getDimensionPixelSize(2131296511);

		accentColor = SkinDrawableFilter.filterColor(context.getResources().getColor(2131558695));
		captionTextSize = context.getResources().getDimensionPixelSize(2131296497);
		subTextColor = SkinDrawableFilter.filterColor(context.getResources().getColor(2131558698));
		secondaryColor = SkinDrawableFilter.filterColor(context.getResources().getColor(2131558697));
		leftArrowDrawable = SkinDrawableFilter.filterDrawable(context.getResources().getDrawable(2130837559));
		rightArrowDrawable = SkinDrawableFilter.filterDrawable(context.getResources().getDrawable(2130837554));
		headerDrawable = SkinDrawableFilter.filterDrawable(getResources().getDrawable(2131558696));
		activeColor = SkinDrawableFilter.filterColor(context.getResources().getColor(2131558695));
		inactiveColor = SkinDrawableFilter.filterColor(context.getResources().getColor(2131558699));
		backIconDrawable = SkinDrawableFilter.filterDrawable(context.getResources().getDrawable(2130838297));
		// settingsImage supplies the switch, slider, thumb and track images, so these lines need a
		// SkinManager notification to have set it.
		switchDrawable = SkinDrawableFilter.filterDrawable(settingsImage.getIconDrawable(13));
		sliderDrawable = SkinDrawableFilter.filterDrawable(settingsImage.getIconDrawable(2));
		thumbDrawable = SkinDrawableFilter.filterDrawable(settingsImage.getIconDrawable(3));
		trackDrawable = SkinDrawableFilter.filterDrawable(settingsImage.getIconDrawable(1));

		smallTextSize = context.getResources().getDimensionPixelSize(2131296488);
		viewWidth = context.getResources().getDimensionPixelSize(2131296262);
		thumbSize = context.getResources().getDimensionPixelSize(2131296510);
		lineLength = context.getResources().getDimensionPixelSize(2131296512);
		dotPadding = context.getResources().getDimensionPixelSize(2131296499);
		switchWidth = context.getResources().getDimensionPixelSize(2131296502);
		thumbPadding = context.getResources().getDimensionPixelSize(2131296515);
		buttonWidth = context.getResources().getDimensionPixelSize(2131296259);
		bottomMargin = context.getResources().getDimensionPixelSize(2131296489);
		gapSmall = context.getResources().getDimensionPixelSize(2131296490);
		rowHeight = context.getResources().getDimensionPixelSize(2131296501);
		iconSize = context.getResources().getDimensionPixelSize(2131296506);
		margin = context.getResources().getDimensionPixelSize(2131296507);
		verticalPadding = context.getResources().getDimensionPixelSize(2131296509);
		spacing = context.getResources().getDimensionPixelSize(2131296508);
		textSize = context.getResources().getDimensionPixelSize(2131296504);

		// viewHeight is the sum of the title band and the rows of the chosen page. For mode 0 with
		// innerHeight 40, gapMedium 10, verticalPadding 12, gapSmall 8, lineHeight 30 and
		// fontSizeSmall 14 the page is 40 + 10 + 24 + 8 + 30 + 14 = 126 pixels.
		switch (mode) {
			case 0:
				viewHeight =
					innerHeight +
						gapMedium +
						verticalPadding * 2 +
						gapSmall +
						lineHeight +
						fontSizeSmall;
				// scaleToFit must come first so the layout methods read shrunk sizes, and
				// layoutTitle must precede the page layout because the pages position rows from
				// titleBarRect.bottom.
				scaleToFit();
				layoutTitle();
				layoutTextSizePage();
				break;
			case 1:
				viewHeight =
					innerHeight +
						gapMedium +
						verticalPadding * 7 +
						gapLarge * 3 +
						lineHeight * 2 +
						fontSizeSmall;
				scaleToFit();
				layoutTitle();
				layoutColorPage();
				break;
			case 2:
				viewHeight =
					innerHeight +
						gapMedium +
						verticalPadding * 4 +
						gapLarge * 2 +
						lineHeight * 2;
				scaleToFit();
				layoutTitle();
				layoutSoundPage();
				break;
			case 3:
				viewHeight =
					innerHeight +
						gapMedium +
						verticalPadding * 2 +
						rowHeight;
				scaleToFit();
				layoutTitle();
				layoutEnablePage();
				break;
			// An unknown mode leaves viewHeight at zero and every page rect null; drawMode then
			// paints only the background.
			default:
				break;
		}
	}

	/**
	 * Places the back icon as an iconSize square at (margin, verticalPadding), puts the title
	 * baseline level with the icon's center, and draws the separator as a one-pixel line at y =
	 * innerHeight across the full width.
	 */
	private void layoutTitle() {
		int startX = margin;
		int startY = verticalPadding;
		int endX = startX + iconSize;
		int endY = startY + iconSize;
		iconRect = new Rect(startX, startY, endX, endY);

		titleTextX = spacing + endX;

		Paint p = new Paint();
		p.setTextSize(textSize);
		// baselineY centers the font box on the icon's middle, so the title text lines up with the
		// icon whatever the text size.
		double baseline = baselineY(p, (startY + endY) * 0.5F);
		titleTextY = (int) baseline;
		int lineY = innerHeight;
		titleBarRect = new Rect(0, lineY, viewWidth + 0, lineY + 1);
	}

	/**
	 * Shrinks the page to fit the screen width, then the height left above the input method's
	 * visible frame top. Both axes shrink by the same factor, so the page keeps its proportions.
	 */
	private void scaleToFit() {
		float scaleX;
		float scaleY;
		int maxHeight = 0;

		if (SogouIME.instance != null) {
			maxHeight = SogouIME.instance.getVisibleFrameTop();
		}

		// Despite their names scaleX and scaleY hold the available width and height in pixels, not
		// factors.
		scaleX = context.getResources().getDisplayMetrics().widthPixels;
		scaleY = context.getResources().getDisplayMetrics().heightPixels - maxHeight;

		// Example: viewWidth 1200 on a 1080-pixel screen gives scale 0.9, viewWidth 1080 and
		// viewHeight 500 * 0.9 = 450. If the height still does not fit, the second block scales
		// the already shrunk dimensions again, so the factors compound.
		if (viewWidth > scaleX - 0) {
			scale = (scaleX - 0) / viewWidth;
			viewWidth = (int) (scaleX - 0);
			viewHeight = (int) (viewHeight * scale);
			scaleDimensions();
		}

		if (viewHeight > scaleY - 0) {
			scale = (scaleY - 0) / viewHeight;
			viewHeight = (int) (scaleY - 0);
			viewWidth = (int) (viewWidth * scale);
			scaleDimensions();
		}
	}

	/**
	 * Multiplies each layout dimension by scale, truncating to whole pixels. The caller scales
	 * viewWidth and viewHeight itself. leftIconGap, rightIconGap, and the fixed offsets and slops in
	 * layout and hit testing are not scaled.
	 */
	private void scaleDimensions() {
		labelTextSize = (int) (labelTextSize * scale);
		innerGap = (int) (innerGap * scale);
		innerHeight = (int) (innerHeight * scale);
		gapMedium = (int) (gapMedium * scale);
		gapLarge = (int) (gapLarge * scale);
		lineHeight = (int) (lineHeight * scale);
		fontSizeSmall = (int) (fontSizeSmall * scale);
		controlHeight = (int) (controlHeight * scale);
		captionTextSize = (int) (captionTextSize * scale);
		smallTextSize = (int) (smallTextSize * scale);
		thumbSize = (int) (thumbSize * scale);
		lineLength = (int) (lineLength * scale);
		dotPadding = (int) (dotPadding * scale);
		switchWidth = (int) (switchWidth * scale);
		thumbPadding = (int) (thumbPadding * scale);
		buttonWidth = (int) (buttonWidth * scale);
		bottomMargin = (int) (bottomMargin * scale);
		gapSmall = (int) (gapSmall * scale);
		rowHeight = (int) (rowHeight * scale);
		iconSize = (int) (iconSize * scale);
		margin = (int) (margin * scale);
		verticalPadding = (int) (verticalPadding * scale);
		spacing = (int) (spacing * scale);
		textSize = (int) (textSize * scale);
	}

	/**
	 * Puts the cancel and save buttons along the bottom, one at each side, and the size slider
	 * between two end labels, with the sample text centered in the band above the slider.
	 */
	private void layoutTextSizePage() {
		int leftBtnX1 = margin;
		int bottomY = viewHeight - verticalPadding;
		int topY = bottomY - bottomMargin;
		int leftBtnX2 = leftBtnX1 + buttonWidth;
		leftToggleRect = new Rect(leftBtnX1, topY, leftBtnX2, bottomY);

		int rightBtnX2 = viewWidth - margin;
		int rightBtnX1 = rightBtnX2 - buttonWidth;
		rightToggleRect = new Rect(rightBtnX1, topY, rightBtnX2, bottomY);

		paint.setTextSize(textSize);
		String label1 = context.getString(2131233326);
		int label1Width = (int) paint.measureText(label1);
		// The same label width is used at both ends, so the slider is centered even when the right
		// label is narrower.
		int labelRight2 = margin + label1Width + innerGap;
		int labelLeft3 = viewWidth - margin - label1Width - innerGap;

		int sliderTop = titleBarRect.bottom + verticalPadding + gapSmall +
			(lineHeight - controlHeight) / 2;
		int sliderBottom = controlHeight + sliderTop;
		valueRect = new Rect(labelRight2, sliderTop, labelLeft3, sliderBottom);

		// textBaseline sits halfway between the separator and the slider top, raised by half the
		// ascent height; drawTextSizePage adds back half the ascent height at the sample's own
		// size so larger samples stay centered.
		int headerHeight = sliderTop - titleBarRect.bottom;
		int headerMid = titleBarRect.bottom + headerHeight / 2;
		double textY = headerMid - fontAscentHeight(paint) / 2.0;
		textBaseline = (int) textY;

		valueX = innerGap + labelLeft3;
		// Example: viewWidth 1000, margin 40, innerGap 20 and label width 60 leave 1000 - 80 - 40
		// - 120 = 760 pixels; with five scale factors each of the four steps is 190 pixels.
		stepWidth = (viewWidth - margin * 2 - innerGap * 2 - label1Width * 2)
			/ (SkinManager.scaleFactors.length - 1);

		// The stored index becomes the starting slider position and the value computeTextSize uses
		// on the first draw.
		selectedIndex = SettingManager.getInstance(context)
			.getMigratedIntSetting();
		logDebug("========================mPrefsTextSizePosition="
			+ selectedIndex);
	}

	/**
	 * Lays out two rows, sound above vibration. Each row has a right-aligned switch on a label
	 * line, and below that a label, a left icon, a slider and a right icon. sliderLength is what
	 * remains of the width, so both sliders are equal. leftIconGap and rightIconGap are read after
	 * scaleToFit and stay unscaled.
	 */
	private void layoutSoundPage() {
		paint.setTextSize(textSize);
		String label1 = context.getString(2131233342);
		int labelWidthX2 = (int) paint.measureText(label1);
		leftIconGap = context.getResources().getDimensionPixelSize(2131296513);
		rightIconGap = context.getResources().getDimensionPixelSize(2131296514);
		sliderLength = viewWidth - labelWidthX2 - margin * 2 - innerGap - thumbPadding * 2 - leftIconGap - rightIconGap;

		volumeIconDrawable = SkinDrawableFilter.filterDrawable(settingsImage.getIconDrawable(15));
		volumeRightIconDrawable = SkinDrawableFilter.filterDrawable(settingsImage.getIconDrawable(16));
		vibrateIconDrawable = SkinDrawableFilter.filterDrawable(settingsImage.getIconDrawable(17));
		vibrateRightIconDrawable = SkinDrawableFilter.filterDrawable(settingsImage.getIconDrawable(18));

		vibrateEnabled = SettingManager.getInstance(context).isKeyVibrationOn();
		soundEnabled = SettingManager.getInstance(context).isKeySoundOn();
		int btn3Left = margin;
		int btn3Bottom = viewHeight - verticalPadding;
		int btn3Top = btn3Bottom - bottomMargin;
		int btn3Right = btn3Left + buttonWidth;
		leftToggleRect = new Rect(btn3Left, btn3Top, btn3Right, btn3Bottom);

		int btn4Right = viewWidth - margin;
		int btn4Left = btn4Right - buttonWidth;
		rightToggleRect = new Rect(btn4Left, btn3Top, btn4Right, btn3Bottom);

		volumeStepX = sliderLength / 50;
		vibrateStepX = sliderLength / 50;
		// commitSettings compares against these stored values and writes back through setKeyVolume
		// and setKeyVibrationStrength.
		volumeValue = SettingManager.getInstance(context).getKeyVolume();
		vibrateValue = SettingManager.getInstance(context).getKeyVibrationStrength();

		int row1ThumbLeft1 = margin + labelWidthX2 + innerGap;
		int row1ThumbTop1 = titleBarRect.bottom + verticalPadding + gapLarge +
			(lineHeight - thumbPadding) / 2;
		int row1ThumbRight1 = row1ThumbLeft1 + thumbPadding;
		int row1ThumbBottom1 = row1ThumbTop1 + thumbPadding;
		volumeLeftIconRect = new Rect(row1ThumbLeft1, row1ThumbTop1, row1ThumbRight1, row1ThumbBottom1);

		int row1SliderLeft = row1ThumbRight1 + leftIconGap;
		int row1SliderTop = row1ThumbTop1 + (int) ((thumbPadding - controlHeight) * 0.5);
		int row1SliderRight = row1SliderLeft + sliderLength;
		int row1SliderBottom = row1SliderTop + controlHeight;
		volumeRect = new Rect(row1SliderLeft, row1SliderTop, row1SliderRight, row1SliderBottom);

		int row1ThumbRight2 = viewWidth - margin;
		int row1ThumbLeft2 = row1ThumbRight2 - thumbPadding;
		int row1ThumbBottom2 = row1ThumbTop1 + thumbPadding;
		volumeRightIconRect = new Rect(row1ThumbLeft2, row1ThumbTop1, row1ThumbRight2, row1ThumbBottom2);

		int row1SwitchRight = viewWidth - margin;
		int row1SwitchLeft = row1SwitchRight - switchWidth;
		int row1SwitchTop = titleBarRect.bottom + verticalPadding + (gapLarge - switchWidth) / 2;
		int row1SwitchBottom = row1SwitchTop + switchWidth;
		soundToggleRect = new Rect(row1SwitchLeft, row1SwitchTop, row1SwitchRight, row1SwitchBottom);

		Paint labelPaint1 = new Paint();
		labelPaint1.setTextSize(labelTextSize);
		Paint labelPaint2 = new Paint();
		labelPaint2.setTextSize(textSize);

		soundToggleLabelY = (int) baselineY(labelPaint1, (row1SwitchTop + row1SwitchBottom) * 0.5F);
		volumeSliderLabelY = (int) baselineY(labelPaint2, (row1ThumbTop1 + row1ThumbBottom1) * 0.5F);

		int row2ThumbLeft1 = labelWidthX2 + margin + innerGap;
		int row2ThumbTop1 = titleBarRect.bottom + verticalPadding * 3 + gapLarge * 2 + lineHeight +
			(lineHeight - thumbPadding) / 2;
		int row2ThumbRight1 = row2ThumbLeft1 + thumbPadding;
		int row2ThumbBottom1 = row2ThumbTop1 + thumbPadding;
		vibrateLeftIconRect = new Rect(row2ThumbLeft1, row2ThumbTop1, row2ThumbRight1, row2ThumbBottom1);

		int row2SliderLeft = row2ThumbRight1 + leftIconGap;
		int row2SliderTop = row2ThumbTop1 + (int) ((thumbPadding - controlHeight) * 0.5);
		int row2SliderRight = row2SliderLeft + sliderLength;
		int row2SliderBottom = row2SliderTop + controlHeight;
		vibrateRect = new Rect(row2SliderLeft, row2SliderTop, row2SliderRight, row2SliderBottom);

		int row2ThumbRight2 = viewWidth - margin;
		int row2ThumbLeft2 = row2ThumbRight2 - thumbPadding;
		int row2ThumbBottom2 = row2ThumbTop1 + thumbPadding;
		vibrateRightIconRect = new Rect(row2ThumbLeft2, row2ThumbTop1, row2ThumbRight2, row2ThumbBottom2);

		int row2SwitchRight = viewWidth - margin;
		int row2SwitchLeft = row2SwitchRight - switchWidth;
		int row2SwitchTop = titleBarRect.bottom + verticalPadding * 3 + gapLarge + lineHeight +
			(gapLarge - switchWidth) / 2;
		int row2SwitchBottom = row2SwitchTop + switchWidth;
		vibrateToggleRect = new Rect(row2SwitchLeft, row2SwitchTop, row2SwitchRight, row2SwitchBottom);

		vibrateToggleLabelY = (int) baselineY(labelPaint1, (row2SwitchBottom + row2SwitchTop) * 0.5F);
		vibrateSliderLabelY = (int) baselineY(labelPaint2, (row2ThumbBottom1 + row2ThumbTop1) * 0.5F);
	}

	/**
	 * Lays out three groups: a width slider with a label, a preview line and a reset tab; a color
	 * gradient with a label, a preview square and a reset tab; and an option switch with its
	 * caption. It reads the stored width, color and switch state as the starting and original
	 * values.
	 */
	private void layoutColorPage() {
		int btn1Left = margin;
		int btn1Bottom = viewHeight - verticalPadding;
		int btn1Top = btn1Bottom - bottomMargin;
		int btn1Right = btn1Left + buttonWidth;
		leftToggleRect = new Rect(btn1Left, btn1Top, btn1Right, btn1Bottom);

		int btn2Right = viewWidth - margin;
		int btn2Left = btn2Right - buttonWidth;
		rightToggleRect = new Rect(btn2Left, btn1Top, btn2Right, btn1Bottom);

		paint.setTextSize(labelTextSize);
		Resources res = context.getResources();
		String label1 = res.getString(2131231511);
		int label1Width = (int) paint.measureText(label1);

		// titleY centers the label font box in the first gapLarge band below the separator;
		// titleLineY then places the preview line a quarter of the ascent height above that
		// baseline.
		titleY = (int) baselineY(paint, titleBarRect.bottom + verticalPadding +
			(gapLarge - labelTextSize) / 2.0F +
			fontHeight(paint) / 2.0);
		titleX = label1Width + margin + spacing;
		titleLineY = (int) (titleY - fontAscentHeight(paint) / 4.0);

		paint.setTextSize(textSize);
		String valueText = context.getResources().getString(2131233326);
		int valueTextWidth = (int) paint.measureText(valueText);
		// Dividing by 10 gives eleven slider positions. Example: viewWidth 1000, margin 40,
		// innerGap 20 and label width 60 give (1000 - 80 - 40 - 120) / 10 = 76 pixels per step.
		stepSizeUnit = (viewWidth - margin * 2 - innerGap * 2 - valueTextWidth * 2) / 10;

		int labelRight1 = margin + valueTextWidth + innerGap;
		int sliderTop = titleBarRect.bottom + verticalPadding + gapLarge + (lineHeight - controlHeight) / 2;
		int labelLeft3 = viewWidth - margin - valueTextWidth - innerGap;
		int sliderBottom = sliderTop + controlHeight;
		sliderRect = new Rect(labelRight1, sliderTop, labelLeft3, sliderBottom);

		thirdX = labelLeft3 + innerGap;
		paint.setTextSize(captionTextSize);
		String hintText = context.getString(2131231503);
		int hintWidth = (int) paint.measureText(hintText);
		// The reset text is right-aligned with the end of the right-hand slider label, which
		// starts at thirdX.
		widthResetX = thirdX + valueTextWidth - hintWidth;
		widthResetY = (int) baselineY(paint, titleBarRect.bottom + verticalPadding +
			(gapLarge - captionTextSize) / 2 +
			fontHeight(paint) / 2.0);

		progressValue = SettingManager.getInstance(context).getHwStrokeWidth();
		originalValue = progressValue;
		// Example: progressValue 5 and density 2 give (1.85 + 5 * 0.315) * (2 * 4) = 3.425 * 8 =
		// 27.4 pixels.
		strokeWidth = (float) (1.85 + progressValue * 0.315) * (density * baseStroke);

		colorLabelX = margin;
		double colorLabelY = titleBarRect.bottom + verticalPadding * 3 + gapLarge + lineHeight +
			(gapLarge - labelTextSize) / 2.0F +
			fontHeight(paint) / 2.0;
		this.colorLabelY = (int) baselineY(paint, colorLabelY);

		colorResetX = widthResetX;
		double colorResetY = titleBarRect.bottom + verticalPadding * 3 + gapLarge + lineHeight +
			(gapLarge - captionTextSize) / 2 +
			fontHeight(paint) / 2.0;
		this.colorResetY = (int) baselineY(paint, colorResetY);

		int previewLeft = titleX;
		int previewBottom = this.colorLabelY;
		int previewRight = previewLeft + lineLength;
		int previewTop = previewBottom - lineLength;
		// The preview is a square of side lineLength whose bottom edge sits on the color label's
		// baseline and whose left edge lines up with the width preview line.
		previewRect = new Rect(previewLeft, previewTop, previewRight, previewBottom);

		// Ten stops give nine equal intervals; colorAt interpolates between them and
		// colorToPosition maps pure colors back to stop indices 0 to 9 in this order.
		gradientColors = new int[] {
			Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN,
			Color.GREEN, Color.YELLOW, Color.RED, Color.BLACK,
			Color.WHITE, Color.BLACK
		};

		colorNames = context.getResources().getStringArray(2131492897);
		colorValues = context.getResources().getStringArray(2131492898);
		String storedColor = PreferenceManager.getDefaultSharedPreferences(appContext)
			.getString(context.getString(R.string.pref_gesture_color), SettingManager.defaultThemeColor);
		// Long.decode accepts the decimal string commitSettings writes as well as hex forms, and
		// intValue keeps the low 32 bits, so a hex value above Integer.MAX_VALUE still becomes the
		// intended ARGB int.
		currentColor = Long.decode(storedColor).intValue();

		// Map a stored legacy color code to its current value
		for (int i = 0; i < colorNames.length; i++) {
			int parsedColor = Long.decode(colorNames[i]).intValue();
			if (currentColor == parsedColor) {
				currentColor = Long.decode(colorValues[i]).intValue();
				break;
			}
		}

		originalColor = currentColor;
		int gradientLeft = margin;
		int gradientTop = titleBarRect.bottom + verticalPadding * 3 + gapLarge * 2 + lineHeight +
			(lineHeight - controlHeight) / 2;
		int gradientRight = viewWidth - margin;
		int gradientBottom = gradientTop + controlHeight;
		gradientRect = new Rect(gradientLeft, gradientTop, gradientRight, gradientBottom);

		// Example: a gradient 900 pixels wide gives colorStep = 900 / 9 = 100, so the blue stop is
		// at 200 and white at 800.
		colorStep = (float) (gradientRect.right - gradientRect.left) / (gradientColors.length - 1);
		// colorToPosition returns an offset from the gradient's left edge, so the left edge is
		// added to get an absolute x.
		gradientX = colorToPosition(currentColor) + gradientRect.left;

		optionEnabled = SettingManager.getInstance(context).isOptionAh();
		originalSwitch = optionEnabled;
		// The option switch is right-aligned with the gradient's right edge.
		int optionSwitchLeft = gradientRight - switchWidth;
		int optionSwitchTop = titleBarRect.bottom + verticalPadding * 5 + gapLarge * 2 + lineHeight * 2 +
			(gapLarge - switchWidth) / 2;
		int optionSwitchBottom = optionSwitchTop + switchWidth;
		optionRect = new Rect(optionSwitchLeft, optionSwitchTop, gradientRight, optionSwitchBottom);

		paint.setTextSize(labelTextSize);
		optionLabelX = margin;
		optionLabelY = (int) baselineY(paint, (optionSwitchTop + optionSwitchBottom) * 0.5F);

		paint.setTextSize(captionTextSize);
		double optionCaptionY = titleBarRect.bottom + verticalPadding * 5 + gapLarge * 3 + lineHeight * 2 +
			(fontSizeSmall - captionTextSize) / 2 +
			fontHeight(paint) / 2.0;
		this.optionCaptionY = (int) baselineY(paint, optionCaptionY);
	}

	/**
	 * Lays out one switch row and a full-width bottom button. backgroundRect is the only rect
	 * getTouchedItem tests after the mode switch; a hit returns code 0, which commits.
	 */
	private void layoutEnablePage() {
		int backgroundLeft = margin;
		int backgroundRight = viewWidth - margin;
		int backgroundBottom = viewHeight - verticalPadding;
		int backgroundTop = backgroundBottom - bottomMargin;
		backgroundRect = new Rect(backgroundLeft, backgroundTop, backgroundRight, backgroundBottom);

		paint.setTextSize(labelTextSize);
		enabled = SettingManager.getInstance(context).isKeepCandidatesEnabled();

		int toggleTextMid = titleBarRect.bottom + verticalPadding + (int) (rowHeight - labelTextSize) / 2;
		switchTextY = toggleTextMid + (int) fontHeight(paint) / 2;

		int toggleRight = viewWidth - margin;
		int toggleLeft = toggleRight - switchWidth;
		// The switch is moved up by a fixed 14 pixels, which scaleToFit does not scale.
		int toggleTop = titleBarRect.bottom + verticalPadding + (rowHeight - switchWidth) / 2 - 14;
		int toggleBottom = toggleTop + switchWidth;
		toggleRect = new Rect(toggleLeft, toggleTop, toggleRight, toggleBottom);
	}

	public void setPopupWindow(PopupWindow window) {
		this.popupWindow = window;
	}

	public void setCandidateId(int id) {
		this.candidateId = id;
	}

	/**
	 * An exact spec equal to the computed page size is taken as is; any other spec falls back to
	 * View's default measuring, so callers size the popup from getViewWidth and getViewHeight.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
		int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
		if (parentWidth == viewWidth && parentHeight == viewHeight) {
			setMeasuredDimension(parentWidth, parentHeight);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * Any notification rebuilds the whole layout and re-reads every stored value, so unsaved edits
	 * on the open page are dropped. Only SkinManager notifications refresh settingsImage.
	 * loadResources dereferences settingsImage, so it must have been set by this or an earlier
	 * SkinManager notification.
	 */
	@Override
	public void update(Observable observable, Object param) {
		if (observable instanceof SkinManager) {
			applySettingsImage(((SkinManager) observable).getSkinEntry(19),
				((SkinManager) observable).getSettingsImageSet());
		}

		loadResources();
	}

	/**
	 * The image set is taken only when the skin entry exists; the image set itself may be null,
	 * which loadResources then dereferences.
	 */
	private void applySettingsImage(SkinEntry skinEntry, SettingsImageSet imageSet) {
		if (skinEntry != null) {
			settingsImage = imageSet;
			logDebug("mSettingsImage == null ?=" + (settingsImage == null));
			invalidate();
			requestLayout();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawMode(canvas, mode);
	}

	/**
	 * With accessibility on, hover events stand in for touches: HOVER_ENTER acts like ACTION_DOWN,
	 * HOVER_MOVE like ACTION_MOVE for modes 0 and 2, and HOVER_EXIT like ACTION_UP for modes 0, 2
	 * and 3 with spoken feedback. With accessibility off the event goes to the View default and
	 * its result is returned.
	 */
	@Override
	public boolean onHoverEvent(MotionEvent event) {
		boolean handled = true;
		if (!AccessUtils.getInstance().isAccessibilityOn()) {
			handled = super.onHoverEvent(event);

		} else {

			float hoverX = event.getX();
			float hoverY = event.getY();
			switch (event.getAction()) {
				case MotionEvent.ACTION_HOVER_MOVE:
					// Unlike onTouchEvent, each hover move hit-tests again, so the slider only
					// moves while the pointer stays over the thumb or track.
					touchedItem = getTouchedItem(mode, hoverX, hoverY);
					if (touchedItem == 0) {
						touchedHeader = 1;
					}
					if (touchedItem == 21) {
						touchedLeft = 1;
					}
					if (touchedItem == 22) {
						touchedRight = 1;
					}
					switch (mode) {
						case 0:
							if (touchedItem == 1 || touchedItem == 7) {
								selectedIndex = (int) ((hoverX - valueRect.left) / stepWidth);
								if (selectedIndex >= SkinManager.scaleFactors.length) {
									selectedIndex = SkinManager.scaleFactors.length - 1;
								} else if (selectedIndex < 0) {
									selectedIndex = 0;
								}
							}
							break;
						case 2:
							if (touchedItem == 23) {
								// Label items 23 to 28 from hitTestHeader and getTouchedItem each
								// speak a fixed phrase, and 29 speaks the page title.
								AccessUtils.getInstance().speakWord("按键音");
							} else if (touchedItem == 24) {
								AccessUtils.getInstance().speakWord("音量");
							} else if (touchedItem == 25) {
								AccessUtils.getInstance().speakWord("按键振动");
							} else if (touchedItem == 26) {
								AccessUtils.getInstance().speakWord("强度");
							} else if (touchedItem == 27) {
								AccessUtils.getInstance().speakWord("音量设置，滑动调节按键音音量");
							} else if (touchedItem == 28) {
								AccessUtils.getInstance().speakWord("强度设置，滑动调节按键震动强度");
							}

							if ((touchedItem == 22)
								&& AccessUtils.getInstance().isAccessibilityOn()) {
								AccessUtils.getInstance().speakWord("保存");
							}
							if ((touchedItem == 21)
								&& AccessUtils.getInstance().isAccessibilityOn()) {
								AccessUtils.getInstance().speakWord("取消");
							}
							if (touchedItem == 29) {
								AccessUtils.getInstance().speakWord("按键音效");
							}
							if ((soundEnabled)
								&& ((touchedItem == 19) || (touchedItem == 17))) {
								// Example: volumeRect.left 200, volumeStepX 12 and hoverX 500 give
								// (500 - 200) / 12 = 25; HOVER_EXIT would then announce 25 * 2 =
								// 50 percent.
								volumeValue = ((int) ((hoverX - volumeRect.left) / volumeStepX));
								if (volumeValue >= 50) {
									volumeValue = 50;
								} else if (volumeValue < 0) {
									volumeValue = 0;
								}

							} else {
								if ((vibrateEnabled)
									&& ((touchedItem == 20) || (touchedItem == 18))) {
									vibrateValue = ((int) ((hoverX - vibrateRect.left) / vibrateStepX));
									if (vibrateValue >= 50) {
										vibrateValue = 50;
									} else if (vibrateValue < 0) {
										vibrateValue = 0;
									}

								}
							}
							break;
						default:
							break;
					}
					invalidate();
					break;

				case MotionEvent.ACTION_HOVER_ENTER:
					touchedItem = getTouchedItem(mode, hoverX, hoverY);
					if (touchedItem == 0) {
						touchedHeader = 1;
					}
					if (touchedItem == 21) {
						touchedLeft = 1;
					}
					if (touchedItem == 22) {
						touchedRight = 1;
					}
					// Hover enter marks the item as pressed so the draw methods show the selected
					// thumb state, as on ACTION_DOWN.
					pressed = true;
					break;
				case MotionEvent.ACTION_HOVER_EXIT:
					pressed = false;
					switch (mode) {
						case 0:
							if (touchedItem == 1 || touchedItem == 7) {
								selectedIndex = (int) ((hoverX - valueRect.left) / stepWidth);
								if (selectedIndex >= SkinManager.scaleFactors.length) {
									selectedIndex = SkinManager.scaleFactors.length - 1;
								} else if (selectedIndex < 0) {
									selectedIndex = 0;
								}
							} else {
								if (touchedItem == 2) {
									// Item 2 is the text size reset hint; it returns the slider to
									// the first scale factor.
									selectedIndex = 0;
								}
							}
							break;
						case 3:
							if (touchedItem == 14) {
								enabled = (!enabled);
							}
							break;
						case 2:
							if (touchedItem == 23) {
								AccessUtils.getInstance().speakWord("按键音");
							} else if (touchedItem == 24) {
								AccessUtils.getInstance().speakWord("音量");
							} else if (touchedItem == 25) {
								AccessUtils.getInstance().speakWord("按键振动");
							} else if (touchedItem == 26) {
								AccessUtils.getInstance().speakWord("强度");
							} else if (touchedItem == 27) {
								AccessUtils.getInstance().speakWord("音量设置，滑动调节按键音音量");
							} else if (touchedItem == 28) {
								AccessUtils.getInstance().speakWord("强度设置，滑动调节按键震动强度");
							} else {
								// The switch toggles are announced with the new state, chosen
								// after flipping the flag.
								if (touchedItem == 15) {
									soundEnabled = (!soundEnabled);

									String text;
									if (soundEnabled) {
										text = "打开按键音";
									} else {
										text = "关闭按键音";
									}
									AccessUtils.getInstance().speakWord(text);
								} else {
									if (touchedItem == 16) {
										vibrateEnabled = (!vibrateEnabled);

										String text;
										if (vibrateEnabled) {
											text = "打开按键振动";
										} else {
											text = "关闭按键振动";
										}
										AccessUtils.getInstance().speakWord(text);
									} else {
										if ((soundEnabled)
											&& ((touchedItem == 19) || (touchedItem == 17))) {
											volumeValue = ((int) ((hoverX - volumeRect.left) / volumeStepX));
											if (volumeValue >= 50) {
												volumeValue = 50;
											} else if (volumeValue < 0) {
												volumeValue = 0;
											}

											AccessUtils.getInstance().speakWord("进度滑动控件，按键音音量为百分之\u05ae"
												+ volumeValue * 2);
										} else {
											if ((vibrateEnabled)
												&& ((touchedItem == 20)
												|| (touchedItem == 18))) {
												vibrateValue = ((int) ((hoverX - vibrateRect.left) / vibrateStepX));
												if (vibrateValue >= 50) {
													vibrateValue = 50;
												} else if (vibrateValue < 0) {
													vibrateValue = 0;
												}

												AccessUtils.getInstance().speakWord("进度滑动控件，按键振动强度为百分之\u05ae"
													+ vibrateValue * 2);
											}
										}
									}
								}
							}
							break;
						default:
							break;
					}

					// Whatever the mode, the header button and the right button commit and the
					// left button cancels, after the mode's own edits above are applied.
					if (touchedItem == 0) {

						touchedHeader = 0;
						commitSettings(mode);
					}
					if (touchedItem == 21) {

						touchedLeft = 0;
						cancelSettings(mode);
					}
					if (touchedItem == 22) {
						touchedRight = 0;
						commitSettings(mode);
					}
					invalidate();
					break;
				default:
					break;
			}
		}
		return handled;
	}

	/**
	 * The hit item is chosen once on ACTION_DOWN. ACTION_MOVE and ACTION_UP keep
	 * acting on it, so a drag that leaves the slider keeps moving it. Always returns true so the
	 * view receives the rest of the gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float touchX = event.getX();
		float touchY = event.getY();

		switch (event.getAction()) {
			// The hit item and the pressed flags are fixed here; the draw methods read pressed and
			// touchedItem to show the thumb or button in its pressed or selected state.
			case MotionEvent.ACTION_DOWN:
				touchedItem = getTouchedItem(mode, touchX, touchY);
				if (touchedItem == 0) {
					touchedHeader = 1;
				}
				if (touchedItem == 21) {
					touchedLeft = 1;
				}
				if (touchedItem == 22) {
					touchedRight = 1;
				}
				pressed = true;
				break;

			case MotionEvent.ACTION_MOVE:
				if (touchedItem == 0) {
					touchedHeader = 1;
				}
				if (touchedItem == 21) {
					touchedLeft = 1;
				}
				if (touchedItem == 22) {
					touchedRight = 1;
				}
				switch (mode) {
					case 2:
						// The volume slider only moves while key sound is on; since its items are
						// checked first, the vibration branch runs only for other items.
						if ((soundEnabled)
							&& ((touchedItem == 19) || (touchedItem == 17))) {
							volumeValue = ((int) ((touchX - volumeRect.left) / volumeStepX));

							if (volumeValue >= 50) {
								volumeValue = 50;
							} else if (volumeValue < 0) {
								volumeValue = 0;
							}
						} else {
							if ((vibrateEnabled)
								&& ((touchedItem == 20) || (touchedItem == 18))) {
								vibrateValue = ((int) ((touchX - vibrateRect.left) / vibrateStepX));

								if (vibrateValue >= 50) {
									vibrateValue = 50;
								} else if (vibrateValue < 0) {
									vibrateValue = 0;
								}
							}
						}
						break;
					case 0:
						if (touchedItem == 1 || touchedItem == 7) {
							selectedIndex = (int) ((touchX - valueRect.left) / stepWidth);
							if (selectedIndex >= SkinManager.scaleFactors.length) {
								selectedIndex = SkinManager.scaleFactors.length - 1;
							} else if (selectedIndex < 0) {
								selectedIndex = 0;
							}

						}
						break;
					case 1:
						// Example: sliderRect.left 100, stepSizeUnit 76 and touchX 420 give (420 -
						// 100) / 76 = 4; values past either end are clamped to 0..10.
						if (touchedItem == 4 || touchedItem == 8) {
							progressValue = (int) ((touchX - sliderRect.left) / stepSizeUnit);

							if (progressValue > 10) {
								progressValue = 10;
							} else if (progressValue < 0) {
								progressValue = 0;
							}
						} else if (touchedItem == 3 || touchedItem == 9) {
							// The thumb follows the finger but is held inside the gradient, and
							// colorAt receives the offset from the gradient's left edge, 0 at the
							// first stop.
							gradientX = touchX;

							if (gradientX >= gradientRect.right) {
								gradientX = gradientRect.right;
								currentColor = colorAt(gradientColors, gradientX - gradientRect.left);
							} else {
								if (touchX < gradientRect.left) {
									gradientX = gradientRect.left;
									currentColor = colorAt(gradientColors, gradientX - gradientRect.left);
								} else {
									currentColor = colorAt(gradientColors, gradientX - gradientRect.left);
								}
							}

						}
						break;
					default:
						break;
				}
				invalidate();

				break;
			// Release applies the final drag position, flips a switch that was hit, or applies a
			// reset tab, then commits or cancels for the bottom buttons. Other actions, including
			// ACTION_CANCEL, change nothing here.
			case MotionEvent.ACTION_UP:
				pressed = false;

				switch (mode) {
					case 0:
						if (touchedItem == 1 || touchedItem == 7) {
							selectedIndex = (int) ((touchX - valueRect.left) / stepWidth);
							if (selectedIndex >= SkinManager.scaleFactors.length) {
								selectedIndex = SkinManager.scaleFactors.length - 1;
							} else if (selectedIndex < 0) {
								selectedIndex = 0;
							}
						} else {
							if (touchedItem == 2) {
								selectedIndex = 0;
							}
						}

						break;
					case 3:
						if (touchedItem == 14) {
							enabled = (!enabled);
						}

						break;
					case 2:
						if (touchedItem == 15) {
							soundEnabled = (!soundEnabled);
						} else {
							if (touchedItem == 16) {
								vibrateEnabled = (!vibrateEnabled);
							} else {
								if ((soundEnabled)
									&& ((touchedItem == 19) || (touchedItem == 17))) {
									volumeValue = ((int) ((touchX - volumeRect.left) / volumeStepX));

									if (volumeValue >= 50) {
										volumeValue = 50;
									} else if (volumeValue < 0) {
										volumeValue = 0;
									}
								} else {
									if ((vibrateEnabled)
										&& ((touchedItem == 20) || (touchedItem == 18))) {
										vibrateValue = ((int) ((touchX - vibrateRect.left) / vibrateStepX));

										if (vibrateValue >= 50) {
											vibrateValue = 50;
										} else if (vibrateValue < 0) {
											vibrateValue = 0;
										}
									}
								}
							}
						}

						break;
					case 1:
						if (touchedItem == 4 || touchedItem == 8) {
							progressValue = ((int) ((touchX - sliderRect.left) / stepSizeUnit));
							if (progressValue > 10) {
								progressValue = 10;
							} else if (progressValue < 0) {
								progressValue = 0;
							}
						} else {
							// Item 5 is the width reset tab and sets the middle of the 0..10
							// range.
							if (touchedItem == 5) {
								progressValue = 5;
							}
						}

						if (touchedItem == 3 || touchedItem == 9) {
							gradientX = touchX;

							if (gradientX > gradientRect.right) {
								gradientX = gradientRect.right;
								currentColor = colorAt(gradientColors, gradientX - gradientRect.left);
							} else {
								if (touchX < gradientRect.left) {
									gradientX = gradientRect.left;
									currentColor = colorAt(gradientColors, gradientX - gradientRect.left);
								} else {
									currentColor = colorAt(gradientColors, gradientX - gradientRect.left);
								}

							}

						} else {
							// Item 6 is the color reset tab; it decodes the default theme color
							// and moves the thumb to that color's place on the gradient.
							if (touchedItem == 6) {
								currentColor = Long.decode(SettingManager.defaultThemeColor).intValue();
								gradientX = colorToPosition(currentColor) + gradientRect.left;
							}
						}
						if (touchedItem == 13) {
							optionEnabled = ((!optionEnabled));
						}
						break;
					default:
						break;
				}
				if (touchedItem == 0) {

					touchedHeader = 0;
					commitSettings(mode);
				}
				if (touchedItem == 21) {

					touchedLeft = 0;
					cancelSettings(mode);
				}
				if (touchedItem == 22) {
					touchedRight = 0;
					commitSettings(mode);
				}
				invalidate();
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * Maps a point to an item code for the page. Order matters where targets overlap: a thumb is
	 * tested before its track, so a press on the thumb gives the thumb code. The two slop
	 * arguments widen each rect horizontally and vertically. Rects that are still null never
	 * match.
	 */
	private int getTouchedItem(int page, float x, float y) {

		int result = -1;

		// Codes: mode 0 uses 1 size thumb, 2 reset hint, 7 size track; mode 3 uses 14 switch; mode
		// 1 uses 4 width thumb, 5 width reset, 6 color reset, 8 width track, 3 color thumb, 9
		// gradient, 13 option switch; mode 2 uses 19 and 17 volume thumb and track, 15 sound
		// switch, 20 and 18 vibration thumb and track, 16 vibration switch, 27 and 28 the
		// right-hand icons; 21 and 22 are the left and right buttons.
		switch (page) {
			case 0:
				if (isInRect(sizeHandleRect, x, y, 30, 30)) {
					return 1;
				}
				if (isInRect(hintRect, x, y, 15, 15)) {
					return 2;
				}
				if (isInRect(valueRect, x, y, 10, 20)) {
					return 7;
				}
				if (isInRect(leftToggleRect, x, y, 10, 10)) {
					return 21;
				}
				if (isInRect(rightToggleRect, x, y, 10, 10)) {
					return 22;
				}
				break;
			case 3:
				if (isInRect(toggleRect, x, y, 10, 10)) {
					return 14;
				}
				break;
			case 1:
				if (isInRect(sliderHandleRect, x, y, 20, 15)) {
					return 4;
				}
				if (isInRect(widthResetRect, x, y, 10, 10)) {
					return 5;
				}
				if (isInRect(colorResetRect, x, y, 10, 10)) {
					return 6;
				}
				if (isInRect(sliderRect, x, y, 10, 20)) {
					return 8;
				}
				if (isInRect(colorHandleRect, x, y, 20, 10)) {

					return 3;
				}
				if (isInRect(gradientRect, x, y, 10, 20)) {
					return 9;
				}
				if (isInRect(optionRect, x, y, 10, 10)) {
					return 13;
				}
				if (isInRect(leftToggleRect, x, y, 10, 10)) {
					return 21;
				}
				if (isInRect(rightToggleRect, x, y, 10, 10)) {
					return 22;
				}
				break;
			case 2:
				if (isInRect(volumeThumbRect, x, y, 30, 30)) {
					return 19;
				}
				if (isInRect(volumeRect, x, y, 10, 20)) {
					return 17;
				}
				if (isInRect(soundToggleRect, x, y, 30, 30)) {
					return 15;
				}
				if (isInRect(vibrateThumbRect, x, y, 30, 30)) {
					return 20;
				}
				if (isInRect(vibrateRect, x, y, 10, 20)) {
					return 18;
				}
				if (isInRect(vibrateToggleRect, x, y, 30, 30)) {
					return 16;
				}
				if (isInRect(leftToggleRect, x, y, 10, 10)) {
					return 21;
				}
				if (isInRect(rightToggleRect, x, y, 10, 10)) {
					return 22;
				}
				if (isInRect(volumeRightIconRect, x, y, 10, 10)) {
					return 27;
				}
				if (isInRect(vibrateRightIconRect, x, y, 10, 10)) {
					return 28;
				}
				// hitTestHeader returns 0 for a miss, and only positive codes are returned, so a
				// miss goes on to the backgroundRect test rather than reporting the header code.
				result = hitTestHeader(x, y, 10, 60);
				if (result > 0) {
					return result;
				}
				break;
			default:
				break;
		}

		// Code 0 is the bottom button; backgroundRect is only built by layoutEnablePage, so other
		// pages reach -1 here.
		if (isInRect(backgroundRect, x, y, 10, 10)) {
			return 0;
		}
		return -1;
	}

	/**
	 * Strict comparisons on an enlarged rect. Example: Rect(100, 50, 300, 80) with hitSlop 10 and
	 * vertPad 20 accepts x in (90, 310) and y in (30, 100).
	 */
	private boolean isInRect(Rect r, float x, float y, int hitSlop, int vertPad) {
		return (r != null) && (x > r.left - hitSlop) && (x < r.right + hitSlop) &&
			(y > r.top - vertPad) && (y < r.bottom + vertPad);
	}

	/**
	 * Hit-tests the text labels left of the sound page sliders: 23 and 25 are the bands from a
	 * switch label's baseline minus vertPad down to the slider thumb's top, 24 and 26 the slider
	 * label bands spanning the thumb's height, and 29 the title area from titleTextX rightward and
	 * from titleTextY down by innerHeight. The thumb rects come from drawSoundPage.
	 */
	private int hitTestHeader(float px, float py, int hitSlop, int vertPad) {
		// Sequence of hit tests
		if ((px > (margin - hitSlop)) && (volumeRect != null) && (px < volumeRect.left) &&
			(py > (soundToggleLabelY - vertPad)) && (volumeThumbRect != null) && (py < volumeThumbRect.top)) {
			return 23;
		}
		if ((px > (margin - hitSlop)) && (volumeRect != null) && (px < volumeRect.left) &&
			(py > volumeThumbRect.top) && (py < volumeThumbRect.bottom)) {
			return 24;
		}
		if ((px > (margin - hitSlop)) && (vibrateRect != null) && (px < vibrateRect.left) &&
			(py > (vibrateToggleLabelY - vertPad)) && (vibrateThumbRect != null) && (py < vibrateThumbRect.top)) {
			return 25;
		}
		if ((px > (margin - hitSlop)) && (vibrateRect != null) && (px < vibrateRect.left) &&
			(py > vibrateThumbRect.top) && (py < vibrateThumbRect.bottom)) {
			return 26;
		}
		if ((px > titleTextX) && (py > titleTextY) && (py < titleTextY + innerHeight)) {
			return 29;
		}
		return 0;
	}

	public int getViewHeight() {
		return viewHeight;
	}

	public int getViewWidth() {
		return viewWidth;
	}

	/**
	 * The background is drawn first because the page methods paint over it.
	 */
	private void drawMode(Canvas canvas, int page) {
		drawBackground(canvas);
		switch (page) {
			case 0:
				drawTextSizePage(canvas);
				break;
			case 3:
				drawEnablePage(canvas);
				break;
			case 1:
				drawColorPage(canvas);
				break;
			case 2:
				drawSoundPage(canvas);
				break;
			default:
				break;
		}
	}

	/**
	 * State and bounds are set before filterDrawable so the filtered drawable draws in the right
	 * place and state; drawables CommonUtil reports as invalid are skipped.
	 */
	private void drawDrawable(Canvas canvas, Drawable drawable, int[] stateSet, Rect bounds) {
		if (drawable != null) {
			drawable.setState(stateSet);
			drawable.setBounds(bounds);
			Drawable stateDrawable = SkinDrawableFilter.filterDrawable(drawable);
			if (!CommonUtil.isDrawableInvalid(stateDrawable)) {
				stateDrawable.draw(canvas);
			}
		}
	}

	private void drawBackground(Canvas canvas) {
		Rect bounds = new Rect(0, 0, viewWidth, viewHeight);
		if (backgroundDrawable != null) {
			backgroundDrawable.setBounds(bounds);
			backgroundDrawable.draw(canvas);
		}
	}

	/**
	 * A fresh Paint at textSize is used, and its final color is the resource color set last, so
	 * the shared paint's state does not affect titles.
	 */
	private void drawText(Canvas canvas, String text, int x, int y) {
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		paint.setColor(textColor);
		paint.setAntiAlias(true);
		paint.setColor(context.getResources().getColor(2131558672));

		if ((paint != null) && (canvas != null) && (text != null)) {
			canvas.drawText(text, x, y, paint);
		}
	}

	/**
	 * Draws the button image and centers the label on it. Example: bounds top 0 and height 60 with
	 * font height 20 and metrics.top -16 give textMid 20 and baseline 20 + 16 = 36.
	 */
	private void drawLabeledButton(Canvas canvas, Paint paint, Rect bounds, int[] stateSet,
								   Drawable icon, String label, int textColor) {
		if (icon != null && label != null) {
			icon.setState(stateSet);
			icon.setBounds(bounds);
			Drawable resizedIcon = SkinDrawableFilter.filterDrawable(icon);
			resizedIcon.draw(canvas);
			paint.setTextSize(smallTextSize);
			paint.setColor(textColor);
			paint.setAntiAlias(true);
			int textWidth = (int) paint.measureText(label, 0, label.length());
			int centerX = (bounds.right - bounds.left - textWidth) / 2 + bounds.left;
			double textMid = bounds.top + (bounds.bottom - bounds.top - fontHeight(paint)) / 2.0;
			double textDrawY = textMid - getFontTop(paint);
			canvas.drawText(label, centerX, (float) textDrawY, paint);
		}

	}

	/**
	 * Plays key feedback, writes the edited values of the page, pushes them to the running input
	 * method, then dismisses the popup.
	 */
	private void commitSettings(int page) {
		if (SogouIME.instance != null) {
			SogouIME.instance.onKeyActionFeedback(0);
		}
		SharedPreferences prefs;
		SharedPreferences.Editor editor;
		SkinEntry skin;
		switch (page) {
			case 0:
				prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
				editor = prefs.edit();
				// Case 0 stores the slider index, publishes the size last fitted by
				// computeTextSize, and sets the skin entry to the chosen scale factor before
				// refreshing the skin.
				editor.putInt(context.getString(2131233270), selectedIndex);
				editor.commit();
				ThemeLayoutManager.baseWidth = colorValue;
				skin = SkinManager.getInstance(getContext()).getSkinEntry(1);
				skin.setValue(SkinManager.scaleFactors[selectedIndex]);
				SkinManager.getInstance(context).refresh();
				break;
			case 1:
				prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
				editor = prefs.edit();
				// The statistics counters only rise when a value differs from what layoutColorPage
				// read, so saving an untouched page counts nothing.
				if (originalValue != progressValue) {
					StatisticsData.getInstance(context).hwStrokeWidthChangeCount++;
				}
				if (originalColor != currentColor) {
					StatisticsData.getInstance(context).hwStrokeColorChangeCount++;
				}
				if (originalSwitch != optionEnabled) {
					StatisticsData.getInstance(context).hwOptionChangeCount++;
				}
				editor.putInt(context.getString(R.string.pref_hw_stroke_width), progressValue);
				// The color is saved as a signed decimal string, which layoutColorPage reads back
				// with Long.decode.
				editor.putString(context.getResources()
					.getString(R.string.pref_gesture_color),
					"" + currentColor);
				editor.putBoolean(context.getString(R.string.pref_hw_mark_pinyin_enabled), optionEnabled);
				editor.commit();
				SogouIME.instance.setHwStrokeWidth(progressValue);
				SogouIME.instance.setHwStrokeColor(currentColor);
				SogouIME.instance.setHwMarkPinyinEnabled(optionEnabled);
				break;
			case 2:
				if (AccessUtils.getInstance().isAccessibilityOn()) {
					AccessUtils.getInstance().speakWord("保存");
				}
				// Each stored value is compared before it is overwritten, so the counter sees the
				// old value; the values are then read back from SettingManager and pushed to the
				// input method.
				if (volumeValue != -1) {
					if (volumeValue != SettingManager.getInstance(context).getKeyVolume()) {
						StatisticsData.getInstance(context).keySoundVolumeChangeCount++;
					}
					SettingManager.getInstance(context).setKeyVolume(volumeValue, false);
				}
				if (vibrateValue != -1) {
					if (vibrateValue != SettingManager.getInstance(context).getKeyVibrationStrength()) {
						StatisticsData.getInstance(context).keyVibrationChangeCount++;
					}
					SettingManager.getInstance(context).setKeyVibrationStrength(vibrateValue, false);
				}
				int keyVolume = SettingManager.getInstance(context).getKeyVolume();
				int keyVibrationStrength = SettingManager.getInstance(context).getKeyVibrationStrength();
				SogouIME.instance.setKeyVolume(keyVolume);
				SogouIME.instance.setKeyVibrationStrength(keyVibrationStrength);
				SettingManager.getInstance(context).saveSwitchState(vibrateEnabled, false);
				SettingManager.getInstance(context).setKeySoundOn(soundEnabled, false);
				break;
			case 3:
				SettingManager.getInstance(context).setKeepCandidatesEnabled(enabled, false);
				SogouIME.instance.setKeepCandidates(enabled);
				// Turning the option off also dismisses the shown candidates and updates the
				// handwriting trail.
				if (!(enabled)) {
					SogouIME.instance.dismissCandidatesSafely();
					SogouIME.instance.updateHandwritingTrail();
				}
				break;
			default:
				break;
		}
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Nothing is written, so the stored settings stay as they were; the edited fields keep their
	 * values until the next update rebuilds the page.
	 */
	private void cancelSettings(int page) {
		if (AccessUtils.getInstance().isAccessibilityOn()) {
			AccessUtils.getInstance().speakWord("取消");
		}
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Same as drawDrawable except that the filtered drawable is drawn without the validity check.
	 */
	private void drawButton(Canvas canvas, Paint paint, Rect bounds, int[] stateSet,
							Drawable drawable) {
		if (drawable != null) {
			drawable.setState(stateSet);
			drawable.setBounds(bounds);
			Drawable stateDrawable = SkinDrawableFilter.filterDrawable(drawable);
			stateDrawable.draw(canvas);
		}
	}

	/**
	 * Fits the candidate text size, multiplied by the chosen scale factor, through
	 * ThemeLayoutManager, stores it in colorValue for commitSettings, and scales it against the
	 * skin entry's base size for the sample text.
	 */
	private int computeTextSize() {
		final SkinEntry textSizeEntry = SkinManager.getInstance(getContext()).getSkinEntry(1);
		final double scaleFactor = SkinManager.scaleFactors[selectedIndex];
		final int baseTextSize = textSizeEntry.getSettings().value;
		colorValue = ThemeLayoutManager.fitTextSize(baseTextSize,
			(int) (scaleFactor * SogouIME.instance.getCandidateContainer().getCandidateTextSize()));

		return scaleValue(colorValue, baseTextSize);
	}

	/**
	 * Scales value by defaultValue / referenceWidth and rounds half up, falling back to
	 * defaultValue when referenceWidth is 0. Example: value 31, defaultValue 40 and referenceWidth
	 * 60 give 1240 / 60 + 0.5 = 21.17, truncated to 21.
	 */
	public int scaleValue(int value, int defaultValue) {
		int result = defaultValue;
		if (ThemeLayoutManager.referenceWidth != 0) {
			result = (int) ((float) value * defaultValue / ThemeLayoutManager.referenceWidth + 0.5);
		}
		return result;
	}

	private void drawTextSizePage(Canvas canvas) {
		Resources res = context.getResources();
		Configuration config = getResources().getConfiguration();
		String locale = config.locale.toString();

		drawText(canvas, res.getString(2131231499), titleTextX, titleTextY);
		drawDrawable(canvas, backIconDrawable, getStateArray(0), iconRect);
		drawButton(canvas, paint, titleBarRect, getStateArray(0), headerDrawable);

		// Button labels switch to another pair of strings only when the current input method is
		// Tibetan per IMEInterface and the locale is bo_CN.
		if (IMEInterface.isTibetanIME(SogouIME.instance.getCurrentIme())
			&& locale.equals("bo_CN")) {
			drawLabeledButton(canvas, paint, leftToggleRect, getStateArray(touchedLeft),
				leftArrowDrawable, res.getString(2131231989), activeColor);
			drawLabeledButton(canvas, paint, rightToggleRect, getStateArray(touchedRight),
				rightArrowDrawable, res.getString(2131231984), inactiveColor);
		} else {
			drawLabeledButton(canvas, paint, leftToggleRect, getStateArray(touchedLeft),
				leftArrowDrawable, res.getString(2131230819), activeColor);
			drawLabeledButton(canvas, paint, rightToggleRect, getStateArray(touchedRight),
				rightArrowDrawable, res.getString(2131230798), inactiveColor);
		}

		// The sample text is drawn at the size the candidates would have with the chosen factor,
		// centered horizontally.
		paint.setTextSize(computeTextSize());
		paint.setColor(accentColor);
		float textWidth = paint.measureText(res.getString(2131231498));
		float textCenterX = (viewWidth - textWidth) / 2.0F;
		int textDrawY = (int) (textBaseline + fontAscentHeight(paint) / 2.0);
		canvas.drawText(res.getString(2131231498), textCenterX, textDrawY,
			paint);
		paint.setTextSize(textSize);
		paint.setColor(accentColor);
		valueTextY = (int) (valueRect.top +
			(valueRect.bottom - valueRect.top - fontHeight(paint)) / 2.0 -
			getFontTop(paint));

		canvas.drawText(res.getString(2131233326), margin, valueTextY, paint);

		drawDrawable(canvas, sliderDrawable, getStateArray(0), valueRect);

		canvas.drawText(res.getString(2131233325), valueX, valueTextY, paint);

		int thumbState = 0;
		if (pressed && touchedItem == 1) {
			thumbState = 3;
		}

		// The thumb is centered on its step. Example: valueRect.left 200, selectedIndex 2,
		// stepWidth 190 and thumbSize 40 give handleLeft 200 + 380 - 20 = 560, and the filled
		// track ends at the thumb's center, 580.
		int handleLeft = valueRect.left + selectedIndex * stepWidth - thumbSize / 2;

		int contentHeight = valueRect.bottom - valueRect.top;
		int thumbExtra = thumbSize / 2 - contentHeight / 2;
		int handleTop = valueRect.top - thumbExtra;
		int handleRight = handleLeft + thumbSize;
		int handleBottom = handleTop + thumbSize;
		sizeHandleRect = new Rect(handleLeft, handleTop, handleRight, handleBottom);

		int leftTrack = valueRect.left;
		int topTrack = valueRect.top;
		int bottomTrack = valueRect.bottom;
		Rect trackRect = new Rect(leftTrack, topTrack, (int) ((handleLeft + handleRight) * 0.5F), bottomTrack);

		drawDrawable(canvas, trackDrawable, getStateArray(0), trackRect);

		drawDrawable(canvas, thumbDrawable, getStateArray(thumbState), sizeHandleRect);

		if (pressed && touchedItem == 2) {
			paint.setColor(SkinDrawableFilter.hoverColor(subTextColor));
		} else {
			paint.setColor(subTextColor);
		}
		paint.setTextSize(captionTextSize);
		// The hint sits above the bottom buttons, with its descent clear of the gap below.
		float hintDrawY = leftToggleRect.top - verticalPadding - (fontSizeSmall - captionTextSize) / 2
			- paint.getFontMetrics().descent;
		canvas.drawText(context.getString(2131231503), margin, hintDrawY, paint);

		// hintRect is rebuilt from the measured text on each draw, so it only becomes a target for
		// item 2 after the first draw.
		int hintLeft = margin;
		int top = (int) (hintDrawY - fontHeight(paint));
		int hintRight = (int) (hintLeft + paint.measureText(context.getString(2131231503)));
		hintRect = new Rect(hintLeft, top, hintRight, (int) hintDrawY);

	}

	private void drawColorPage(Canvas canvas) {
		Resources res = context.getResources();
		Configuration config = getResources().getConfiguration();
		String locale = config.locale.toString();

		drawText(canvas, res.getString(2131233327), titleTextX, titleTextY);
		drawDrawable(canvas, backIconDrawable, getStateArray(0), iconRect);
		drawButton(canvas, paint, titleBarRect, getStateArray(0), headerDrawable);

		if (IMEInterface.isTibetanIME(SogouIME.instance.getCurrentIme())
			&& locale.equals("bo_CN")) {
			drawLabeledButton(canvas, paint, leftToggleRect, getStateArray(touchedLeft),
				leftArrowDrawable, res.getString(2131231989), activeColor);
			drawLabeledButton(canvas, paint, rightToggleRect, getStateArray(touchedRight),
				rightArrowDrawable, res.getString(2131231984), inactiveColor);
		} else {
			drawLabeledButton(canvas, paint, leftToggleRect, getStateArray(touchedLeft),
				leftArrowDrawable, res.getString(2131230819), activeColor);
			drawLabeledButton(canvas, paint, rightToggleRect, getStateArray(touchedRight),
				rightArrowDrawable, res.getString(2131230798), inactiveColor);
		}

		paint.setTextSize(labelTextSize);
		paint.setColor(accentColor);
		canvas.drawText(res.getString(2131231511), margin, titleY, paint);
		paint.setColor(subTextColor);
		paint.setTextSize(captionTextSize);
		canvas.drawText(context.getString(2131231503), widthResetX, widthResetY, paint);

		// The reset tab's hit rect extends the drawn text by dotPadding on the left, right and
		// top.
		int tabLeft = widthResetX - dotPadding;
		int tabTop = (int) (widthResetY - fontHeight(paint) - dotPadding);
		int tabRight = (int) (tabLeft + paint.measureText(context.getString(2131231503)) + dotPadding);
		int tabBottom = widthResetY - dotPadding;
		widthResetRect = new Rect(tabLeft, tabTop, tabRight, tabBottom);

		paint.setTextSize(labelTextSize);
		paint.setColor(accentColor);

		// The shared paint's stroke width is left at progressValue after the preview line. With
		// strokeEnabled, the line uses the layoutColorPage formula, halved outside hw screen mode.
		paint.setStrokeWidth(progressValue);
		if (strokeEnabled) {
			strokeWidth = (float) (1.85 + progressValue * 0.315) * (density * baseStroke);
			if (!(hwScreenMode)) {
				strokeWidth /= 2.0F;
			}
			paint.setStrokeWidth(strokeWidth);
			canvas.drawLine(titleX, titleLineY, titleX + lineLength, titleLineY, paint);
		} else {
			canvas.drawLine(titleX, titleLineY, titleX + lineLength, titleLineY, paint);
		}
		paint.setStrokeWidth(progressValue);

		paint.setTextSize(textSize);
		paint.setColor(accentColor);
		sliderTextY = (int) (sliderRect.top +
			(sliderRect.bottom - sliderRect.top - fontHeight(paint)) / 2.0 -
			getFontTop(paint));

		canvas.drawText(res.getString(2131231510), margin, sliderTextY, paint);

		drawDrawable(canvas, sliderDrawable, getStateArray(0), sliderRect);
		canvas.drawText(res.getString(2131233344), thirdX, sliderTextY, paint);

		int thumbState = 0;
		if (pressed && touchedItem == 4) {
			thumbState = 3;
		}

		// The width thumb is centered on progressValue * stepSizeUnit from the slider's left edge
		// and vertically on the slider; the filled track ends at the thumb's center.
		int thumbX = sliderRect.left + progressValue * stepSizeUnit - thumbSize / 2;
		int thumbY = sliderRect.top - (thumbSize / 2 - (sliderRect.bottom - sliderRect.top) / 2);
		int thumbRight = thumbX + thumbSize;
		int thumbBottom = thumbY + thumbSize;
		sliderHandleRect = new Rect(thumbX, thumbY, thumbRight, thumbBottom);

		int trackLeft = sliderRect.left;
		int trackTop = sliderRect.top;
		int trackBottom = sliderRect.bottom;
		Rect track = new Rect(trackLeft, trackTop, (int) ((thumbX + thumbRight) * 0.5F), trackBottom);

		drawDrawable(canvas, trackDrawable, getStateArray(0), track);
		drawDrawable(canvas, thumbDrawable, getStateArray(thumbState), sliderHandleRect);
		paint.setTextSize(labelTextSize);
		paint.setColor(accentColor);
		canvas.drawText(res.getString(2131231508), colorLabelX, colorLabelY, paint);

		paint.setColor(subTextColor);
		paint.setTextSize(captionTextSize);
		canvas.drawText(context.getString(2131231503), colorResetX, colorResetY, paint);

		int tab2Left = colorResetX - dotPadding;
		int tab2Top = (int) (colorResetY - fontHeight(paint) - dotPadding);
		int tab2Right = (int) (tabLeft + paint.measureText(context.getString(2131231503)) + dotPadding);
		int tab2Bottom = colorResetY - dotPadding;
		colorResetRect = new Rect(tab2Left, tab2Top, tab2Right, tab2Bottom);

		paint.setTextSize(labelTextSize);
		paint.setColor(currentColor);
		canvas.drawRect(previewRect, paint);

		// Flag 1 is Paint.ANTI_ALIAS_FLAG.
		Paint gradientPaint = new Paint(1);
		gradientPaint.setStrokeWidth(5.0F);

		// With null positions the stops are spread evenly across the gradient, which is the
		// spacing colorAt and colorStep assume.
		gradientShader = new LinearGradient(gradientRect.left, 0.0F,
			gradientRect.right, 0.0F, gradientColors, null,
			Shader.TileMode.MIRROR);

		gradientPaint.setShader(gradientShader);
		canvas.drawRoundRect(new RectF(gradientRect), 4.0F * density * scale / 3.0F,
			4.0F * density * scale / 3.0F, gradientPaint);

		int colorThumbState = 0;
		if (pressed && touchedItem == 3) {
			colorThumbState = 3;
		}

		// The color thumb is centered on gradientX and vertically on the gradient bar.
		int colorThumbX = (int) (gradientX - thumbSize / 2);
		int colorThumbY = gradientRect.top - (thumbSize / 2 -
			(gradientRect.bottom - gradientRect.top) / 2);
		int colorThumbRight = colorThumbX + thumbSize;
		int colorThumbBottom = colorThumbY + thumbSize;
		colorHandleRect = new Rect(colorThumbX, colorThumbY, colorThumbRight, colorThumbBottom);

		drawDrawable(canvas, thumbDrawable, getStateArray(colorThumbState), colorHandleRect);

		paint.setTextSize(labelTextSize);
		paint.setColor(accentColor);
		canvas.drawText(settingsImage.getLabel(13), optionLabelX, optionLabelY, paint);

		paint.setTextSize(captionTextSize);
		paint.setColor(secondaryColor);
		canvas.drawText(settingsImage.getLabel(14), margin, optionCaptionY, paint);

		// A switch shows the pressed state when it is on and the normal state when it is off.
		if (optionEnabled) {
			drawDrawable(canvas, switchDrawable, getStateArray(1), optionRect);
			return;
		}
		drawDrawable(canvas, switchDrawable, getStateArray(0), optionRect);

	}

	/**
	 * Draws the sound and vibration rows; a row whose switch is off draws its icons, slider and
	 * thumb in the disabled state, and a pressed thumb shows the selected state. The thumb rects
	 * built here are what getTouchedItem and hitTestHeader test.
	 */
	private void drawSoundPage(Canvas canvas) {
		Resources res = context.getResources();
		Configuration config = getResources().getConfiguration();
		String locale = config.locale.toString();

		if (IMEInterface.isTibetanIME(SogouIME.instance.getCurrentIme())
			&& locale.equals("bo_CN")) {
			drawText(canvas, res.getString(2131233334), titleTextX, titleTextY);
		} else {
			drawText(canvas, res.getString(2131233328), titleTextX, titleTextY);
		}
		drawDrawable(canvas, backIconDrawable, getStateArray(0), iconRect);
		drawButton(canvas, paint, titleBarRect, getStateArray(0), headerDrawable);

		if (IMEInterface.isTibetanIME(SogouIME.instance.getCurrentIme())
			&& locale.equals("bo_CN")) {
			drawLabeledButton(canvas, paint, leftToggleRect, getStateArray(touchedLeft),
				leftArrowDrawable, res.getString(2131231989), activeColor);
			drawLabeledButton(canvas, paint, rightToggleRect, getStateArray(touchedRight),
				rightArrowDrawable, res.getString(2131231984), inactiveColor);
		} else {
			drawLabeledButton(canvas, paint, leftToggleRect, getStateArray(touchedLeft),
				leftArrowDrawable, res.getString(2131230819), activeColor);
			drawLabeledButton(canvas, paint, rightToggleRect, getStateArray(touchedRight),
				rightArrowDrawable, res.getString(2131230798), inactiveColor);
		}

		String label1;
		String label2;
		String label2b;
		String label3;
		if (IMEInterface.isTibetanIME(SogouIME.instance.getCurrentIme())
			&& locale.equals("bo_CN")) {
			label1 = res.getString(2131233341);
			label2 = res.getString(2131233343);
			label2b = res.getString(2131233335);
			label3 = res.getString(2131233337);
		} else {
			label1 = res.getString(2131231502);
			label2 = res.getString(2131233342);
			label2b = res.getString(2131231501);
			label3 = res.getString(2131233336);
		}
		paint.setTextSize(labelTextSize);
		paint.setAntiAlias(true);
		paint.setColor(accentColor);
		canvas.drawText(label1, margin, soundToggleLabelY, paint);
		canvas.drawText(label2b, margin, vibrateToggleLabelY, paint);
		paint.setTextSize(textSize);
		paint.setAntiAlias(true);
		paint.setColor(accentColor);
		canvas.drawText(label2, margin, volumeSliderLabelY, paint);
		canvas.drawText(label3, margin, vibrateSliderLabelY, paint);

		if (soundEnabled) {
			drawDrawable(canvas, switchDrawable, getStateArray(1), soundToggleRect);
		} else {
			drawDrawable(canvas, switchDrawable, getStateArray(0), soundToggleRect);
		}

		int thumbState = 0;
		int trackState = 0;
		if (!(soundEnabled)) {
			thumbState = 2;
			trackState = 2;
		} else if (soundEnabled && pressed && touchedItem == 19) {
			thumbState = 3;
		}

		// Example: volumeRect.left 200, volumeValue 25, volumeStepX 12 and thumbSize 40 put the
		// thumb at 200 + 300 - 20 = 480, with the filled track up to 500.
		int thumbX = volumeRect.left + volumeValue * volumeStepX - thumbSize / 2;
		int thumbY = volumeRect.top - (thumbSize / 2 - (volumeRect.bottom - volumeRect.top) / 2);
		int thumbRight = thumbX + thumbSize;
		int thumbBottom = thumbY + thumbSize;
		volumeThumbRect = new Rect(thumbX, thumbY, thumbRight, thumbBottom);

		int trackLeft = volumeRect.left;
		int trackTop = volumeRect.top;
		int trackBottom = volumeRect.bottom;
		Rect track = new Rect(trackLeft, trackTop, (int) ((thumbX + thumbRight) * 0.5F), trackBottom);

		drawDrawable(canvas, volumeIconDrawable, getStateArray(trackState), volumeLeftIconRect);
		drawDrawable(canvas, volumeRightIconDrawable, getStateArray(trackState), volumeRightIconRect);
		drawDrawable(canvas, sliderDrawable, getStateArray(trackState), volumeRect);
		drawDrawable(canvas, trackDrawable, getStateArray(trackState), track);
		drawDrawable(canvas, thumbDrawable, getStateArray(thumbState), volumeThumbRect);

		if (vibrateEnabled) {
			drawDrawable(canvas, switchDrawable, getStateArray(1), vibrateToggleRect);
		} else {
			drawDrawable(canvas, switchDrawable, getStateArray(0), vibrateToggleRect);
		}

		int vibThumbState = 0;
		int vibTrackState = 0;
		if (!(vibrateEnabled)) {
			vibThumbState = 2;
			vibTrackState = 2;
		} else if (vibrateEnabled && pressed && touchedItem == 20) {
			vibThumbState = 3;
		}

		int vibThumbX = vibrateRect.left + vibrateValue * vibrateStepX - thumbSize / 2;
		int vibThumbY = vibrateRect.top - (thumbSize / 2
			- (vibrateRect.bottom - vibrateRect.top) / 2);
		int vibThumbRight = vibThumbX + thumbSize;
		int vibThumbBottom = vibThumbY + thumbSize;
		vibrateThumbRect = new Rect(vibThumbX, vibThumbY, vibThumbRight, vibThumbBottom);

		int vibTrackLeft = vibrateRect.left;
		int vibTrackTop = vibrateRect.top;
		int vibTrackBottom = vibrateRect.bottom;
		Rect vibTrack = new Rect(vibTrackLeft, vibTrackTop, (int) ((vibThumbX + vibThumbRight) * 0.5F), vibTrackBottom);

		drawDrawable(canvas, vibrateIconDrawable, getStateArray(vibTrackState), vibrateLeftIconRect);
		drawDrawable(canvas, vibrateRightIconDrawable, getStateArray(vibTrackState), vibrateRightIconRect);
		drawDrawable(canvas, sliderDrawable, getStateArray(vibTrackState), vibrateRect);

		drawDrawable(canvas, trackDrawable, getStateArray(vibTrackState), vibTrack);
		drawDrawable(canvas, thumbDrawable, getStateArray(vibThumbState), vibrateThumbRect);
	}

	private void drawEnablePage(Canvas canvas) {
		Resources res = context.getResources();

		drawText(canvas, res.getString(2131231504), titleTextX, titleTextY);
		drawDrawable(canvas, backIconDrawable, getStateArray(0), iconRect);
		drawButton(canvas, paint, titleBarRect, getStateArray(0), headerDrawable);

		// The bottom button shows the pressed state while touchedHeader is 1; the row label is
		// chosen by the enabled flag.
		drawLabeledButton(canvas, paint, backgroundRect, getStateArray(touchedHeader),
			rightArrowDrawable, res.getString(2131231497), inactiveColor);
		paint.setTextSize(labelTextSize);
		paint.setColor(accentColor);

		if (enabled) {
			canvas.drawText(res.getString(2131231506), margin, switchTextY, paint);
			drawDrawable(canvas, switchDrawable, getStateArray(1), toggleRect);
		} else {
			canvas.drawText(res.getString(2131231505), margin, switchTextY, paint);
			drawDrawable(canvas, switchDrawable, getStateArray(0), toggleRect);
		}

	}

	/**
	 * Maps an offset along the gradient to a color by linear interpolation between neighbouring
	 * stops. Example: width 900 and x 250 give position 0.278, scaled 2.5, so index 2 (blue)
	 * blends halfway toward cyan, giving ARGB (255, 0, 128, 255). Offsets before the start return
	 * the first stop and offsets at or past the end return the last.
	 */
	private int colorAt(int[] colors, float x) {
		int result = 0;
		float position = x / (viewWidth - margin * 2);

		if (position < 0.0F) {
			return colors[0];
		}

		if (position >= 1.0F) {
			return colors[(colors.length - 1)];
		}

		// colorIndex + 1 stays in range because position is below 1, so scaledPosition is below
		// colors.length - 1.
		float scaledPosition = position * (colors.length - 1);
		int colorIndex = (int) scaledPosition;
		float interpolation = scaledPosition - colorIndex;
		int color1 = colors[colorIndex];
		int color2 = colors[(colorIndex + 1)];

		int alpha1 = lerpInt(Color.alpha(color1), Color.alpha(color2), interpolation);
		int red = lerpInt(Color.red(color1), Color.red(color2), interpolation);
		int green = lerpInt(Color.green(color1), Color.green(color2), interpolation);
		int blue = lerpInt(Color.blue(color1), Color.blue(color2), interpolation);
		logDebug("==================p="
			+ interpolation
			+ ",  index="
			+ colorIndex
			+ ", a="
			+ alpha1
			+ ", r="
			+ red
			+ ", g="
			+ green
			+ ", b="
			+ blue
			+ ",  Color="
			+ Color.argb(alpha1, red, green, blue));
		result = Color.argb(alpha1, red, green, blue);

		return result;
	}

	/**
	 * Math.round rounds the difference half up, so lerpInt(0, 255, 0.5F) is 128.
	 */
	private int lerpInt(int start, int end, float position) {
		return start + Math.round(position * (end - start));
	}

	/**
	 * Inverts colorAt for colors on the gradient and returns an offset from its left edge. Exact
	 * stop colors give whole multiples of colorStep; colors between two stops give a fraction from
	 * the varying channel, such as red with blue 128, which lands about half a step toward
	 * magenta. Opaque colors matching no branch keep position 0, the red end.
	 */
	private float colorToPosition(int color) {
		float position = 0.0F;

		int alpha = Color.alpha(color);
		int red = Color.red(color);
		int green = Color.green(color);
		int blue = Color.blue(color);
		logDebug("============red=" + red + ",    green=" + green + ",  blue=" + blue);

		if (alpha == 255) {
			if (red == 255) {
				if (green == 0) {
					if (blue == 0) {
						position = 0;
					} else {
						if (blue == 255) {
							position = 0 + colorStep;
						} else {
							position = colorStep * blue / 255.0F;
						}
					}
				} else {
					if (green == 255) {
						if (blue == 0) {
							position = 0 + 5.0F * colorStep;
						} else {
							if (blue == 255) {
								position = 0 + 8.0F * colorStep;
							}
						}
					} else {
						// Red with green between 0 and 255 lies between yellow at step 5 and red
						// at step 6: green 255 gives 1275 / 255 = 5 and green 0 gives 6.
						position = colorStep * (1530 - green) / 255.0F;
					}
				}
			} else {
				if (red == 0) {
					if (green == 255) {
						if (blue == 255) {
							position = 0 + 3.0F * colorStep;
						} else if (blue == 0) {
							position = 0 + 4.0F * colorStep;
						} else {
							position = colorStep * (1020 - blue) / 255.0F;
						}
					} else {
						if (green == 0) {
							if (blue == 255) {
								position = 0 + 2.0F * colorStep;
							} else {
								if (blue == 0) {
									position = 0 + 7.0F * colorStep;
								}
							}
						} else {
							// Between blue at step 2 and cyan at step 3, green 0 gives 510 / 255 =
							// 2 and green 255 gives 3.
							position = colorStep * (green + 510) / 255.0F;

						}

					}
				} else {
					if (green == 255) {
						position = colorStep * (red + 1020) / 255.0F;
					} else {
						if ((red == green) && (red == blue) && (red != 0)) {
							// Equal grey channels lie between black at step 7 and white at step 8.
							position = colorStep * (red + 1785) / 255.0F;
						} else {
							if ((green == 0) && (blue == 0)) {
								position = colorStep * (1785 - red) / 255.0F;
							} else {
								position = colorStep * (510 - red) / 255.0F;
							}
						}

					}

				}

			}

		} else {
			// Fully transparent colors sit on the last stop; other non-opaque colors are placed
			// between steps 8 and 9 by their red channel.
			if (alpha == 0) {
				position = 0 + 9.0F * colorStep;
			} else {
				position = colorStep * (2295 - red) / 255.0F;
			}
		}
		return position;

	}

	/**
	 * fontHeight spans the whole font box, top to bottom, while fontAscentHeight spans from the
	 * ascent to the bottom.
	 */
	private double fontHeight(Paint paint) {
		Paint.FontMetrics metrics = paint.getFontMetrics();
		return metrics.bottom - metrics.top;
	}

	private double fontAscentHeight(Paint paint) {
		Paint.FontMetrics metrics = paint.getFontMetrics();
		return metrics.bottom - metrics.ascent;
	}

	/**
	 * Returns the baseline that centers the font box on centerY. Example: top -20, bottom 6 and
	 * centerY 50 give 50 - 13 + 20 = 57.
	 */
	private double baselineY(Paint paint, double centerY) {
		Paint.FontMetrics metrics = paint.getFontMetrics();
		return centerY - (metrics.bottom - metrics.top) / 2.0F - metrics.top;
	}

	/**
	 * State codes: 0 normal, 1 pressed, 2 disabled, 3 selected; any other value draws as normal.
	 */
	private int[] getStateArray(int state) {
		int[] stateArray = DrawableStates.STATE_NORMAL;

		switch (state) {
			case 0:
				stateArray = DrawableStates.STATE_NORMAL;
				break;

			case 1:
				stateArray = DrawableStates.STATE_PRESSED;
				break;

			case 2:
				stateArray = DrawableStates.STATE_DISABLED;
				break;

			case 3:
				stateArray = DrawableStates.STATE_SELECTED;
				break;

			default:
				stateArray = DrawableStates.STATE_NORMAL;
				break;
		}

		return stateArray;
	}

	private double getFontTop(Paint paint) {
		Paint.FontMetrics metrics = paint.getFontMetrics();
		return metrics.top;
	}

	private void logDebug(String message) {

	}

	public void setHWScreenMode(boolean hwScreenMode) {
		this.hwScreenMode = hwScreenMode;
	}
}
