/*
 * Full-screen popup for editing handwriting pen settings: an enable toggle, a smoothing toggle, a
 * colour bar and a width slider, with previews of colour and width. The constructor inflates and
 * themes the layout, then loads current values from SettingManager into both the controls and the
 * fields. Edits only change the fields until the OK button writes all four values, commits them,
 * copies them into the IME class's static state and dismisses the popup. The colour bar and width
 * slider report back through onResult and onPenWidthChanged, which also update the previews.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.keyboardhandwrite.ColorSeekBar;
import com.sohu.inputmethod.keyboardhandwrite.KeyboardHWPenWidthView;
import com.sohu.inputmethod.keyboardhandwrite.SettingSlideBar;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class HandwritePenPopup extends SafePopupWindow implements View.OnClickListener,
        IntCallback, PenWidthListener {
    /**
     * Palette handed to the colour bar in initSettings; its first entry equals the default passed
     * to getKeyboardHandwriteColor.
     */
    private static final int[] COLORS =
            new int[] { 0xFF000000, 0xFFFF0036, 0xFFFF8A00, 0xFFEBF31A, 0xFF5DC41D, 0xFF00F6FF,
                    0xFF1D44C5, 0xFFA13BB0, 0xFFF1F1F1, 0xFF747677 };

    private Context context;

    private View contentView;

    /**
     * Working copy of the enable toggle; written to settings only by the OK button.
     */
    private boolean handwriteEnabled;

    private ImageView enableToggle;

    private SettingSlideBar widthBar;

    private ColorSeekBar colorBar;

    private ImageView colorPreview;

    private ImageView smoothToggle;

    private boolean smoothEnabled;

    /**
     * Colour and width chosen so far; set through onResult and onPenWidthChanged and saved by the
     * OK button.
     */
    private int penColor;

    private float penWidth;

    private KeyboardHWPenWidthView penWidthView;

    private View bottomGroup;

    private View sideGroup;

    public HandwritePenPopup(Context context) {
        super(context);
        this.context = context;

        // initViews must run first: initSettings and the callbacks it triggers use the views it
        // looks up.
        initViews();
        initSettings();

        setClippingEnabled(false);
        setTouchable(true);
        setBackgroundDrawable(null);
        // Not focusable, so showing the popup does not take input focus; touches still reach it.
        setFocusable(false);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    private void initSettings() {
        handwriteEnabled = SettingManager.getInstance(context).isHandwritingEnabled();
        smoothEnabled = SettingManager.getInstance(context).isHandwritingSmoothEnabled();

        setToggleState(enableToggle, handwriteEnabled);
        setToggleState(smoothToggle, smoothEnabled);

        enableToggle.setOnClickListener(this);
        smoothToggle.setOnClickListener(this);

        // Smoothing is greyed out and disabled while handwriting is off; onClick keeps this in
        // step when the enable toggle flips.
        if (!handwriteEnabled) {
            smoothToggle.setAlpha(0.3f);
            smoothToggle.setEnabled(false);
        }

        colorBar.setColors(COLORS);
        colorBar.setColorChangeListener(this);
        // This local penColor shadows the field; onResult copies it into the field and tints the
        // preview.
        int penColor = SettingManager.getInstance(context).getKeyboardHandwriteColor(0xFF000000);
        colorBar.setTrackerDefaultColorVal(penColor);
        onResult(penColor);
        // The width slider spans 1 to 10; the stored width is applied to both slider and preview,
        // the latter through onPenWidthChanged.
        widthBar.setMinMax(1f, 10f);
        widthBar.setIsSmoothMode(true);
        widthBar.setValChangeListener(this);
        float penWidth = SettingManager.getInstance(context).getKeyboardHandwriteWidth();
        widthBar.setCurVal(penWidth);
        onPenWidthChanged(penWidth);

        if (!SettingManager.getInstance(context).isHandwritingExtraOptionsShown()) {
            bottomGroup.setVisibility(View.GONE);
            sideGroup.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        LayoutInflater inflater =
                (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Chooses the layout by screen height against 466 dp: at density 2.0 the threshold is 932
        // px, so a 1920 px tall screen gets handwrite_settings and an 800 px one gets
        // handwrite_settings_high.
        if (context.getResources().getDisplayMetrics().heightPixels > (int)(466 *
                context.getResources().getDisplayMetrics().density)) {
            contentView = inflater.inflate(R.layout.handwrite_settings, null);
        } else {
            contentView = inflater.inflate(R.layout.handwrite_settings_high, null);
        }
        enableToggle = (ImageView)contentView.findViewById(R.id.enableToggle);
        smoothToggle = (ImageView)contentView.findViewById(R.id.smoothToggle);
        contentView.findViewById(R.id.okBtn)
                .setOnClickListener(this);
        colorBar = (ColorSeekBar)contentView.findViewById(R.id.mSBColorFrom);
        colorPreview = (ImageView)contentView.findViewById(R.id.colorPreview);
        widthBar = (SettingSlideBar)contentView.findViewById(R.id.widthBar);
        penWidthView = (KeyboardHWPenWidthView)contentView.findViewById(R.id.penWidthView);
        bottomGroup = contentView.findViewById(R.id.mPopBottomGroup);
        sideGroup = contentView.findViewById(R.id.mRightSideGroup);

        // applyTheme reads views from contentView, so it needs the inflation above; setContentView
        // follows it.
        applyTheme();
        setContentView(contentView);
        // Width and height equal the display's pixel size, so the popup covers the screen.
        setWidth(context.getResources().getDisplayMetrics().widthPixels);
        setHeight(context.getResources().getDisplayMetrics().heightPixels);
    }

    private void applyTheme() {
        // Every colour and drawable passes through SkinDrawableFilter before use.
        int textColor = SkinDrawableFilter.filterColor(context.getResources()
                .getColor(R.color.theme_keyboard_text_color));
        int secondText = SkinDrawableFilter.filterColor(context.getResources()
                .getColor(R.color.th_cand_no_emphasized_text_color));
        int secondLineColor = SkinDrawableFilter.filterColor(context.getResources()
                .getColor(R.color.th_popup_sugg_fg_color));
        int lineColor = SkinDrawableFilter.filterColor(context.getResources()
                .getColor(R.color.theme_keyboard_sym_key_text));
        int okBtnTxtColor = SkinDrawableFilter.filterColor(context.getResources()
                .getColor(R.color.theme_keyboard_special_key_text));
        Drawable sbDrawable = SkinDrawableFilter.filterDrawable(context.getResources().getDrawable(
                R.drawable.handwrite_color_seekbar_preview));
        Drawable trackerDrawable = SkinDrawableFilter.filterDrawable(context.getResources().getDrawable(
                R.drawable.song_seek_bar_bg));
        Drawable okButtonDrawable = SkinDrawableFilter.filterDrawable(context.getResources().getDrawable(
                R.drawable.keyboard_ok_bg));

        contentView.findViewById(R.id.titleLayout)
                .setBackgroundColor(secondLineColor);
        ((ImageView)contentView.findViewById(R.id.title_x)).setImageDrawable(sbDrawable);
        ((TextView)contentView.findViewById(R.id.title)).setTextColor(textColor);
        contentView.findViewById(R.id.line1).setBackgroundColor(lineColor);
        ((TextView)contentView.findViewById(R.id.enableText)).setTextColor(secondText);
        ((ImageView)contentView.findViewById(R.id.enableToggle)).setImageDrawable(SkinDrawableFilter
                .filterDrawable(context.getResources().getDrawable(R.drawable.manage_setting_on)));
        ((TextView)contentView.findViewById(R.id.smoothText)).setTextColor(secondText);
        ((TextView)contentView.findViewById(R.id.colorText)).setTextColor(secondText);
        ((ImageView)contentView.findViewById(R.id.smoothToggle)).setImageDrawable(SkinDrawableFilter
                .filterDrawable(context.getResources().getDrawable(R.drawable.manage_setting_on)));
        ((TextView)contentView.findViewById(R.id.mRightSideGroup)).setTextColor(secondText);
        ((TextView)contentView.findViewById(R.id.widthText)).setTextColor(secondText);
        ((TextView)contentView.findViewById(R.id.resultLabel)).setTextColor(secondText);
        ((TextView)contentView.findViewById(R.id.result)).setTextColor(secondText);
        ((TextView)contentView.findViewById(R.id.penWidthText)).setTextColor(secondText);
        ((ImageView)contentView.findViewById(R.id.colorPreview))
                .setImageDrawable(trackerDrawable);
        Button okBtn = ((Button)contentView.findViewById(R.id.okBtn));
        okBtn.setBackgroundDrawable(okButtonDrawable);
        okBtn.setTextColor(okBtnTxtColor);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.enableToggle:
                // Toggles only flip the working copies and the image state; nothing is stored
                // until OK.
                handwriteEnabled = !handwriteEnabled;
                setToggleState(enableToggle, handwriteEnabled);

                if (!handwriteEnabled) {
                    smoothToggle.setAlpha(0.3f);
                    smoothToggle.setEnabled(false);
                } else {
                    smoothToggle.setAlpha(1f);
                    smoothToggle.setEnabled(true);
                }
                break;
            case R.id.smoothToggle:
                smoothEnabled = !smoothEnabled;
                setToggleState(smoothToggle, smoothEnabled);
                break;
            case R.id.okBtn:
                // Each setter gets false as its second argument, and commitEdits follows the four
                // writes.
                SettingManager.getInstance(context).setHandwritingSmoothEnabled(smoothEnabled,
                        false);
                SettingManager.getInstance(context).setKeyboardHandwriteColor(penColor,false);
                SettingManager.getInstance(context).setKeyboardHandwriteWidth(penWidth,false);
                SettingManager.getInstance(context).setHandwritingEnabled(handwriteEnabled,
                        false);
                SettingManager.getInstance(context).commitEdits();

                // The saved values are also copied into static fields: cloudFeatureEnabled takes
                // the smoothing flag and, when an instance exists, gameMode takes the enable flag.
                SogouIME.cloudFeatureEnabled = smoothEnabled;

                if (SogouIME.instance != null) {
                    SogouIME.gameMode = handwriteEnabled;
                    // For a package that IMEInterface.isHandwritingIME does not report, enabling
                    // sends setParameter(38, 1) and refreshes the gesture view, or creates it when
                    // getGestureView returns null; disabling hides it.
                    if (!IMEInterface.isHandwritingIME(SogouIME.instance.getCurrentPackageName())) {
                        if (handwriteEnabled) {
                            IMEInterface.getInstance(context).setParameter(38, 1);
                            if (SogouIME.instance.getGestureView() != null) {
                                SogouIME.instance.refreshGestureView();
                            } else {
                                SogouIME.instance.initGestureView();
                            }
                        } else {
                            SogouIME.instance.hideGestureView();
                        }
                    }
                    // Runs for every package, after the branch above: handwriting off hides the
                    // gesture view, and handwriting on refreshes the hint language.
                    if (!handwriteEnabled) {
                        SogouIME.instance.hideGestureView();
                    } else {
                        SogouIME.instance.refreshHintLanguage();
                    }
                }

                dismiss();
                break;
        }
    }

    /**
     * isOn sets the selected image state, otherwise only the enabled state; a null toggle is
     * ignored.
     */
    public void setToggleState(ImageView toggle, boolean isOn) {
        if (toggle != null) {
            if (isOn) {
                toggle.setImageState(new int[] { android.R.attr.state_selected }, false);
            } else {
                toggle.setImageState(new int[] { android.R.attr.state_enabled }, false);
            }
        }
    }

    @Override
    public void onResult(int color) {
        penColor = color;

        // The preview image is tinted with the chosen colour through a colour filter.
        colorPreview.setColorFilter(color);
    }

    @Override
    public void onPenWidthChanged(float width) {
        // The raw slider value is kept for saving; only the preview receives the scaled size.
        penWidth = width;
        width = scaleWidth(width);

        // Doubled after scaling, e.g. width 5 becomes 6 at a fraction base of 240 or less and 9.9
        // above it.
        width *= 2f;

        penWidthView.setPenWidth(width);
    }

    private float scaleWidth(float width) {
        float w, extraScale;

        // Two linear mappings chosen by Environment.getFractionBase: at most 240 gives (width + 1)
        // / 2, so 1 to 10 maps to 1 to 5.5; above it gives (1 + 0.35 * width) * 1.8, so 1 maps to
        // 2.43 and 10 to 8.1.
        if (Environment.getFractionBase(context) <= 240) {
            w = ((width + 1) / 2);
            extraScale = 1;
        } else {
            // Computed in double because of the 0.35 literal, then narrowed to float.
            w = (float)(1 + width * 0.35);
            extraScale = 1.8f;
        }

        return w * extraScale;
    }
}
