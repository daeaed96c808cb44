/*
 * Builds the more-candidates panel for one candidate skin id. initViews creates the children,
 * update restyles them when SkinManager notifies, and layoutViews positions them for a given size.
 * initViews must run before setService, layoutViews, update and release, which use the children
 * without null checks. Skin backgrounds that need the panel size are deferred: applyBackground
 * marks pendingBackground while width or height is 0. layoutViews retries once containerWidth, set
 * by updateContent, and the height are both known. Clicks on the back and blank buttons are
 * forwarded to the SogouIME service.
 */
package com.sohu.inputmethod.sogou.xiaomi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.sohu.inputmethod.settings.SettingManager;

import java.util.Observable;
import java.util.Observer;

import unnamed.ThemeLayoutManager;
import unnamed.MoreCandsImageButton;
import unnamed.MoreCandsButtonListener;
import unnamed.MoreCandsTextButton;
import unnamed.SmartSearchMoreCandsView;
import unnamed.BaseTouchView;
import unnamed.ThemeManager;
import unnamed.SkinManager;
import unnamed.ThemeKeys;
import unnamed.SkinEntry;
import unnamed.SkinDrawableFilter;
import unnamed.ThemeIniReader;
import unnamed.DrawableStates;
import unnamed.ResourceCache;

/**
 * Panel with a scrollable six-column candidate list, back and blank buttons, and two side icon
 * buttons in portrait. It observes SkinManager so a skin change restyles it.
 */
public class SmartSearchMoreCandsContainer extends VirtualViewGroup implements  MoreCandsButtonListener, Observer {

    private SmartSearchMoreCandsView candidateView;
    private MoreCandsTextButton backButton;
    private MoreCandsTextButton blankButton;
    private MoreCandsImageButton leftButton;
    private MoreCandsImageButton rightButton;
    private int candidateId;
    private SogouIME service;
    /**
     * Base size of each side icon, multiplied by Environment.FRACTION_BASE_DENSITY wherever it is
     * used.
     */
    private final int buttonSize = 20;
    private final int buttonSpacing = 20;
    /**
     * Vertical gap between the two side icons, also multiplied by
     * Environment.FRACTION_BASE_DENSITY.
     */
    private final int itemHeight = 76;
    /**
     * Fraction of the screen width that, plus one scaled icon size, a side area must reach before
     * side icons are placed.
     */
    private final float sideRatio = 0.053f;

    /**
     * Screen width captured by updateContent; it stays 0 until the first skin update, which blocks
     * the deferred background retry in layoutViews.
     */
    private int containerWidth;
    private int containerHeight = 0;

    /**
     * Cleared when layoutViews applies a wallpaper background, and set by updateContent under a
     * wallpaper theme.
     */
    private boolean needsRedraw = false;

    /**
     * True while a sliced skin image still waits for a non-zero size; see applyBackground.
     */
    private boolean pendingBackground = false;

    public SmartSearchMoreCandsContainer(Context context) {
        super(context);
        this.context = context;
    }

    public void setCandidateId(int candidateId) {
        this.candidateId = candidateId;
    }

    public void setService(SogouIME service) {
        this.service = service;
        // candidateView must already exist, so initViews has to run first.
        candidateView.setIme(service);
    }

    public void initViews() {
        candidateView = new SmartSearchMoreCandsView(context);
        candidateView.setVerticalScrollEnabled(true);
        candidateView.setAlignment(2);
        candidateView.setMaxCount(6);
        addChild(candidateView);
        backButton = new MoreCandsTextButton(context);
        backButton.setKey("SS_BUTTON_BACK");
        addChild(backButton);
        blankButton = new MoreCandsTextButton(context);
        blankButton.setKey("blank");
        addChild(blankButton);
        
        // side buttons left and right of the keyboard, portrait only
        if(this.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
            // The side buttons are created only when the panel is built in portrait; every later
            // use of them checks for null.
            leftButton = new MoreCandsImageButton(context);
            addChild(leftButton);
            rightButton = new MoreCandsImageButton(context);
            addChild(rightButton);
        }
    }

    public SmartSearchMoreCandsView getCandidateView() {
        return candidateView;
    }

    public void layoutViews(int width, int height, int offsetY) {
        // The wallpaper background is taken from the cache for every non-zero height and replaces
        // whatever background was set before.
        if (SogouIME.wallpaperTheme && height > 0) {
            Drawable drawable = ResourceCache.getInstance(context).getBackground(width, height);
            if (drawable != null) {
                setBackgroundDrawable(SkinDrawableFilter.filterDrawable(drawable));
                needsRedraw = false;
            }
        }
        // pendingBackground is cleared after one retry even if applyBackground fails again.
        if (containerWidth > 0 && height > 0) {
            // the skin background could not be built before the size was known
            if (pendingBackground) {
                applyBackground(SkinManager.getInstance(context).getSkinEntry(candidateId), containerWidth, height);
            }
            pendingBackground = false;
        }
        containerHeight = height;
        // The background is stretched to the given size on every layout, however it was chosen.
        Drawable background = getBackground();
        if (background != null) {
            background.setBounds(0, 0, width, height);
        }
        int rightMargin;
        int leftMargin;
        // Side margins are reserved only in single-keyboard mode, taken from
        // ThemeLayoutManager.leftPos and rightPos.
        if (service != null && service.isSingleKbMode()) {
            leftMargin = ThemeLayoutManager.leftPos;
            rightMargin = ThemeLayoutManager.rightPos;
        } else {
            rightMargin = 0;
            leftMargin = 0;
        }
        // candidates fill the right part, back and blank buttons are stacked on the left
        int listWidth = (int) ((width - leftMargin - rightMargin) * 0.825F);
        int halfHeight = (int) (height * 0.5F);
        // Example with width 1080 and no margins: listWidth is 891, so the candidates cover x 189
        // to 1080. Both buttons share x 0 to 189, blank on the top half and back on the bottom
        // half, each kept 1% of Environment.getFractionBase away from the outer edge.
        candidateView.setBounds(width - rightMargin - listWidth, 0, width - rightMargin, height, true);
        candidateView.scrollTo(0, 0);
        backButton.setBounds(leftMargin, halfHeight, width - rightMargin - listWidth,
                height - (int) (0.01F * Environment.getFractionBase(context)), false);
        backButton.resetState();
        blankButton.setBounds(leftMargin, (int) (0.01F * Environment.getFractionBase(context)),
                width - rightMargin - listWidth, halfHeight, false);
        blankButton.resetState();
        // Side icons are placed only when saved widths exist and the service is absent or in
        // single-keyboard mode; otherwise both are hidden.
        if (ThemeLayoutManager.hasSavedWidths() && (service == null || service.isSingleKbMode())) {
            int keyboardHeight = ThemeLayoutManager.gapWidth;
            int rowWidth = getResources().getDisplayMetrics().widthPixels;
            int preferredLeft = ThemeLayoutManager.leftWidth;
            int preferredRight = ThemeLayoutManager.rightWidth;
            int candidateHeight = 0;
            if (service != null && service.getCandidateBar() != null) {
                candidateHeight = service.getCandidateBar().getHeight();
            }
            // Example with screen width 1080 and FRACTION_BASE_DENSITY 3: minSideWidth is
            // (int)(57.24 + 60) = 117, so a side narrower than that gets no icons.
            int minSideWidth = (int) (sideRatio * rowWidth + buttonSize * Environment.FRACTION_BASE_DENSITY);
            // Equal side widths pick this left branch. The left side needs at least minSideWidth,
            // while the right side below must exceed it.
            if (leftButton != null && rightButton != null && preferredLeft >= preferredRight && preferredLeft >= minSideWidth) {
                // The icon is centered in the left strip: with leftWidth 300 and density 3,
                // iconLeft is 150 - 30 = 120 and iconRight is 180.
                int iconLeft = (int) (preferredLeft / 2 - buttonSize * Environment.FRACTION_BASE_DENSITY / 2.0f);
                // The pair spans icon, gap, icon. Its top is half of gapWidth minus one icon and
                // half the gap, so the pair is centered on gapWidth / 2, below the candidate bar
                // and shifted by offsetY.
                int iconTop = candidateHeight + (int) (keyboardHeight / 2 - buttonSize * Environment.FRACTION_BASE_DENSITY
                        - itemHeight * Environment.FRACTION_BASE_DENSITY / 2.0f) + offsetY;
                int iconRight = iconLeft + (int) (buttonSize * Environment.FRACTION_BASE_DENSITY);
                int iconBottom = iconTop + (int) (buttonSize * Environment.FRACTION_BASE_DENSITY);
                leftButton.setBounds(iconLeft, iconTop, iconRight, iconBottom, false);
                leftButton.setDrawable(ThemeIniReader.loadDrawable(ThemeManager.getInstance().loadResource((CharSequence) "images.ini", context.getApplicationContext()),
                        "Single_Kb_Change_Disable_Left", "NORMAL"));
                int resetTop = iconBottom + (int) (itemHeight * Environment.FRACTION_BASE_DENSITY);
                int resetBottom = resetTop + (int) (buttonSize * Environment.FRACTION_BASE_DENSITY);
                rightButton.setBounds(iconLeft, resetTop, iconRight, resetBottom, false);
                rightButton.setDrawable(ThemeIniReader.loadDrawable(ThemeManager.getInstance().loadResource((CharSequence) "images.ini", context.getApplicationContext()),
                        "Single_Kb_Reset_Disable_Left", "NORMAL"));
            } else if (leftButton != null && rightButton != null && preferredRight > preferredLeft && preferredRight > minSideWidth) {
                // Mirror of the left case, with the icon centered in the rightWidth strip at the
                // right edge of the screen.
                int iconLeft = (int) (rowWidth - preferredRight / 2 - buttonSize * Environment.FRACTION_BASE_DENSITY / 2.0f);
                int iconTop = candidateHeight + (int) (keyboardHeight / 2 - buttonSize * Environment.FRACTION_BASE_DENSITY
                        - itemHeight * Environment.FRACTION_BASE_DENSITY / 2.0f) + offsetY;
                int iconRight = iconLeft + (int) (buttonSize * Environment.FRACTION_BASE_DENSITY);
                int iconBottom = iconTop + (int) (buttonSize * Environment.FRACTION_BASE_DENSITY);
                leftButton.setBounds(iconLeft, iconTop, iconRight, iconBottom, false);
                leftButton.setDrawable(ThemeIniReader.loadDrawable(ThemeManager.getInstance().loadResource((CharSequence) "images.ini", context.getApplicationContext()),
                        "Single_Kb_Change_Disable_Right", "NORMAL"));
                int resetTop = iconBottom + (int) (itemHeight * Environment.FRACTION_BASE_DENSITY);
                int resetBottom = resetTop + (int) (buttonSize * Environment.FRACTION_BASE_DENSITY);
                rightButton.setBounds(iconLeft, resetTop, iconRight, resetBottom, false);
                rightButton.setDrawable(ThemeIniReader.loadDrawable(ThemeManager.getInstance().loadResource((CharSequence) "images.ini", context.getApplicationContext()),
                        "Single_Kb_Reset_Disable_Right", "NORMAL"));
            } else if (leftButton != null && rightButton != null) {
                leftButton.setDrawable((Drawable) null);
                rightButton.setDrawable((Drawable) null);
            }
        } else {
            if (leftButton != null) {
                leftButton.setVisibility(View.INVISIBLE);
            }
            if (rightButton != null) {
                rightButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Other observables are ignored; the entry for candidateId and the current theme are
        // fetched fresh on each notification.
        if (o instanceof SkinManager) {
            SkinEntry se = SkinManager.getInstance(getContext()).getSkinEntry(candidateId);
            SkinEntry dkeys = SkinManager.getInstance(getContext()).getCurrentTheme();
            updateContent(se, dkeys);
        }
    }


    /**
     * Returns true only when a background was set here. Without a phone skin it returns false and
     * changes nothing, leaving updateContent to use its fallback.
     */
    private boolean applyBackground(SkinEntry se, int containerWidth, int keyY) {
        boolean handled = false;

            if (ThemeManager.getInstance().hasPhoneSkin()) {
                // A ready-made background drawable wins over the sliced image path.
                Drawable bg = se.getBackground();
                if (bg != null) {
                    setBackgroundDrawable(SkinDrawableFilter.filterDrawable(bg));
                    return true;
                }
                String dk = se.getImagePath();
                if (dk == null) {
                    return false;
                }
                int[] slice = se.getSlices();
                // Only a slice array of exactly six values is accepted for scaling.
                if (slice == null || slice.length != 6) {
                    return false;
                }
                // Marked before the size check so that layoutViews retries once a size arrives; it
                // is cleared again below on success.
                this.pendingBackground = true;
                handled = false;
                // keyY is the panel height, which is still 0 before the first layoutViews call.
                if (containerWidth <= 0 || keyY <= 0) {
                    return false;
                }
                bg = ThemeIniReader.createScaledDrawable(dk, slice, -1.0f, containerWidth, keyY);
                if (bg == null) {
                    return false;
                }
                setBackgroundDrawable(SkinDrawableFilter.filterDrawable(bg));
                this.pendingBackground = false;
                handled = true;
            }

        return handled;
    }

    private void updateContent(SkinEntry se, SkinEntry dkeys) {
        Bitmap srcaa;
        // Full display width by default, or the current screen width when the float window is
        // allowed.
        containerWidth = context.getResources().getDisplayMetrics().widthPixels;
        if(SogouIME.instance != null && SogouIME.instance.isFloatWindowAllowed()){
            containerWidth = Environment.getCurrentScreenWidth(context);
        }
        // Fallback when no phone-skin background was set: the skin's background is used directly,
        // with tiling from settings when its normal-state frame is a bitmap.
        if(!applyBackground(se, containerWidth, containerHeight)) {
            Drawable bd = se.getBackground();
            if (bd != null) {
                bd.setState(DrawableStates.STATE_NORMAL);
                Drawable current = bd.getCurrent();
                if (current != null && (current instanceof BitmapDrawable)) {
                    boolean isEnableSymmetric=SettingManager.getInstance(context).isTileX();
                    boolean isHorizontalAlign =SettingManager.getInstance(context).isTileY();
                    // Tile-Y only: the bitmap is first drawn stretched to containerWidth at its
                    // intrinsic height into a new bitmap. That bitmap then repeats vertically, so
                    // the image spans the width instead of repeating across it.
                    if(!isEnableSymmetric&&isHorizontalAlign) {
                        srcaa = Bitmap.createBitmap(containerWidth, bd.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas2 = new Canvas(srcaa);
                        bd.setBounds(0, 0, containerWidth, bd.getIntrinsicHeight());
                        bd.draw(canvas2);
                        bd = new BitmapDrawable(this.getContext().getResources(), srcaa);
                        ((BitmapDrawable) bd).setTileModeY(Shader.TileMode.REPEAT);
                        bd.setDither(true);
                    } else {
                        // Otherwise the tile modes are set on the current frame itself, and
                        // dithering is on only when at least one axis repeats.
                        boolean flag = false;
                        if (isEnableSymmetric) {
                            ((BitmapDrawable) current).setTileModeX(Shader.TileMode.REPEAT);
                            flag = true;
                        } else {
                            ((BitmapDrawable) current).setTileModeX(null);
                        }

                        if (isHorizontalAlign) {
                            ((BitmapDrawable) current).setTileModeY(Shader.TileMode.REPEAT);
                            flag = true;
                        } else {
                            ((BitmapDrawable) current).setTileModeY(null);
                        }
                        if(flag) {
                            current.setDither(true);
                        }else {
                            current.setDither(false);
                        }
                    }
                    setBackgroundDrawable(SkinDrawableFilter.filterDrawable(bd));
                }else{
                    bd.setDither(false);
                    setBackgroundDrawable(SkinDrawableFilter.filterDrawable(bd));

                }

            }
        }
        candidateView.setVisibility(View.VISIBLE);
        // The resource color is the default. A non-default theme overrides it with a fixed color
        // when the text option is "black", or else with the skin's text color if the skin has a
        // text style.
        int textColor = this.getResources().getColor(2131558606);
        if(!ThemeManager.getInstance().isDefaultTheme()){
            if(SettingManager.getInstance(context).getTextOptionB().equals("black")){
                textColor = -14114854;
            }else if (se.getTextStyle() != null) {
                textColor = se.getTextStyle().textColor;
            }
        }

        backButton.setText(dkeys.getLabel(ThemeKeys.BACK));
        if(se.getTextStyle() != null) {
            backButton.setTypeface(se.getTextStyle().typeface);
        }
        if (se.getTextStyle() != null) {
            // Button labels use three quarters of the skin text size.
            backButton.setTextStyle(se.getTextStyle().textSize * 0.75f, textColor);
        }
        // Replaces the key set in initViews with the theme's back key.
        backButton.setKey(String.valueOf(ThemeKeys.BACK));
        backButton.setAnchorView(this);
        // A new Drawable built from the theme drawable's constant state gives the back button its
        // own instance; the blank button below shares the theme's drawable object.
        backButton.setBackgroundDrawable(dkeys.getDrawable(ThemeKeys.BACK).getConstantState().newDrawable(this.context.getResources()));
        backButton.setVisibility(View.VISIBLE);
        backButton.setListener(this);
        blankButton.setText(dkeys.getLabel(ThemeKeys.BLANK_LABEL));
        if (se.getTextStyle() != null) {
            blankButton.setTextStyle(se.getTextStyle().textSize * 0.75f, textColor);
        }
        blankButton.setAnchorView(this);
        blankButton.setBackgroundDrawable(dkeys.getDrawable(ThemeKeys.BLANK_DRAWABLE));
        blankButton.setVisibility(View.VISIBLE);
        blankButton.setListener(this);

        int keyboardHeight = ThemeLayoutManager.gapWidth;
        int rowWidth = this.getResources().getDisplayMetrics().widthPixels;
        int preferredLeft = ThemeLayoutManager.leftWidth;
        int preferredRight = ThemeLayoutManager.rightWidth;
        // Same threshold and side choice as layoutViews, but here a side that is too narrow hides
        // both icons instead of clearing their drawables.
        int minSideWidth = (int) (rowWidth * sideRatio + buttonSize * Environment.FRACTION_BASE_DENSITY);
        if (leftButton != null && rightButton != null && preferredLeft >= preferredRight && preferredLeft >= minSideWidth) {
            leftButton.setDrawable(ThemeIniReader.loadDrawable(ThemeManager.getInstance().loadResource((CharSequence) "images.ini", context.getApplicationContext()), "Single_Kb_Change_Disable_Left", "NORMAL"));
            leftButton.setVisibility(View.VISIBLE);
            leftButton.selectDrawable(0, false);
            leftButton.setAnchorView(this);
            rightButton.setDrawable(ThemeIniReader.loadDrawable(ThemeManager.getInstance().loadResource((CharSequence) "images.ini", context.getApplicationContext()), "Single_Kb_Reset_Disable_Left", "NORMAL"));
            rightButton.setVisibility(View.VISIBLE);
            rightButton.selectDrawable(0, false);
            rightButton.setAnchorView(this);
        } else if (preferredRight > preferredLeft && preferredRight > minSideWidth && leftButton != null && rightButton != null) {
            leftButton.setDrawable(ThemeIniReader.loadDrawable(ThemeManager.getInstance().loadResource((CharSequence) "images.ini", context.getApplicationContext()), "Single_Kb_Change_Disable_Right", "NORMAL"));
            leftButton.setVisibility(View.VISIBLE);
            leftButton.selectDrawable(0, false);
            leftButton.setAnchorView(this);
            rightButton.setDrawable(ThemeIniReader.loadDrawable(ThemeManager.getInstance().loadResource((CharSequence) "images.ini", context.getApplicationContext()), "Single_Kb_Reset_Disable_Right", "NORMAL"));
            rightButton.setVisibility(View.VISIBLE);
            rightButton.selectDrawable(0, false);
            rightButton.setAnchorView(this);
        } else if (leftButton != null && rightButton != null) {
            leftButton.setVisibility(View.INVISIBLE);
            rightButton.setVisibility(View.INVISIBLE);
        }

        if (SogouIME.wallpaperTheme) {
            this.needsRedraw = true;
        }

    }

    @Override
    public void release() {
        // Side buttons are null-checked because they exist only in portrait; the other children
        // must already exist.
        this.setBackgroundDrawable(null);
        candidateView.onRelease();
        backButton.onRelease();
        blankButton.onRelease();
        if(leftButton != null) {
            leftButton.onRelease();
        }
        if(rightButton != null) {
            rightButton.onRelease();
        }

    }

    @Override
    public void onItemClick(BaseTouchView view) {
        // service is used here without a check, so setService must be called before any click
        // arrives.
        if (view == backButton) {
            service.dismissAssociation();
        }
        if (view == blankButton) {
            service.showSettingsDialog();
        }
    }

}
