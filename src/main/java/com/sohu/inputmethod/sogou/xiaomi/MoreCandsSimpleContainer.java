/*
 * Builds, themes and lays out a candidate panel made of a filter bar, an expand button, a paged
 * candidate grid, previous and next page buttons, a lock button, a word preview, a divider and, in
 * portrait only, two side handles. initViews creates the children and must run before update,
 * applyCandidateStyle, layoutViews or release, since those use the child fields directly. A
 * SkinManager notification reaches update, which styles every child from the current theme and
 * from the skin entry chosen by setCandidateId. layoutViews then sets bounds from the given size,
 * and it retries a theme background that was deferred until width and height were both positive.
 * Button clicks come back through onItemClick to the input service set by setService, and the grid
 * reports its paging through updatePageButtons. Hard keyboard mode hides most children and splits
 * the area between the preview and the grid.
 */
package com.sohu.inputmethod.sogou.xiaomi;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.settings.internet.StatisticsData;

import java.util.Observable;
import java.util.Observer;

import unnamed.CandidatePageListener;
import unnamed.ThemeLayoutManager;
import unnamed.MoreCandsFilterView;
import unnamed.CandidateGridView;
import unnamed.MoreCandsImageButton;
import unnamed.MoreCandsButtonListener;
import unnamed.MoreCandsTextButton;
import unnamed.FloatCandidateController;
import unnamed.StateDrawableView;
import unnamed.BaseTouchView;
import unnamed.ThemeManager;
import unnamed.ThemeKeys;
import unnamed.SkinEntry;
import unnamed.SkinDrawableFilter;
import unnamed.TextStyle;
import unnamed.SkinManager;
import unnamed.ThemeIniReader;
import unnamed.DrawableStates;
import unnamed.ResourceCache;
import unnamed.AccessUtils;

/**
 * Acts as its own button listener, grid page listener and theme observer, so the children and the
 * skin source report back into this one object.
 */
public class MoreCandsSimpleContainer extends VirtualViewGroup implements CandidatePageListener, MoreCandsButtonListener, Observer{
	// iconic buttons
    private MoreCandsTextButton expandButton;
    /**
     * The enabled state of the page buttons follows canScrollUp and canScrollDown on the grid,
     * which updatePageButtons reads.
     */
    private MoreCandsImageButton prevButton;
    private MoreCandsImageButton nextButton;
    /**
     * Keyed as LOCK. A click toggles the service's lock state and shows the result as pressed.
     * initViews never passes it to addChild.
     */
    private MoreCandsImageButton collapseButton;
    
    
    // single hand buttons
    private MoreCandsImageButton leftHandle;
    /**
     * Both handles stay null unless initViews ran in portrait, so every use checks them for null
     * first.
     */
    private MoreCandsImageButton rightHandle;
    
    // icon font-face
    private Typeface iconTypeface;

    /**
     * Set by setHardKeyboardEnable and cleared by setHardKeyboardDisable. When true, layoutViews
     * ignores the single-hand insets and uses the preview and grid split.
     */
    private boolean hardKeyboardMode;

    // content strip
    private MoreCandsFilterView operatorBar;
    private CandidateGridView candidateStrip;
    private StateDrawableView divider;
    /**
     * Visible only in hard keyboard mode, where it takes the top half of the panel.
     */
    private FloatCandidateController wordPreview;

    /**
     * May be null. onItemClick then does nothing, and layoutViews skips the single-hand insets and
     * the container offset for the handles.
     */
    private SogouIME inputService;

    /**
     * The screen width stored by the last applyCandidateStyle. It stays 0 before that, so
     * layoutViews cannot retry a deferred background until a theme has been applied.
     */
    private int viewWidth;

    private boolean pendingUpdate = false;
    /**
     * handleSize and gapHeight are scaled by Environment.FRACTION_BASE_DENSITY. At density 3, each
     * handle is 60 px square and the space between the two handles is 228 px.
     */
    private final int handleSize;
    private final int handleMargin;
    private final int gapHeight; 

    private final String logTag = "MoreCandsSimpleContainer";

    /**
     * Picks the skin entry from SkinManager in update and in the deferred background retry in
     * layoutViews.
     */
    private int candidateId;

    /**
     * Set when the cached background mode is on, and cleared once layoutViews gets a cached
     * drawable for the current size.
     */
    private boolean pendingBackground = false;
    /**
     * Marks a theme background that has a path and a valid 6-value HSB adjustment but still needs
     * a positive size to be built.
     */
    private boolean backgroundLoading = false;

    /**
     * Stores the single-hand offsets used by the last layoutViews. Both are 0 in hard keyboard
     * mode or outside single-hand mode.
     */
    private int leftInset = 0;
    private int rightInset = 0;

    private final float leftRatio = 0.095f;
    private final float rightRatio = 0.095f;
    /**
     * smallRatio times a screen width, plus 20 density units, gives the free side width needed to
     * show the handles. For example, with 1080 px at density 3 the threshold is (int)(57.24 + 60)
     * = 117.
     */
    private final float smallRatio = 0.053f;
    private final float topRatio = 0.248f;
    private final float bottomRatio = 0.306f;
    /**
     * Both sizes stay at MIN_VALUE until the first layoutViews or resetSizes. contentHeight is
     * passed to applyThemeBackground as its height, so a background styled before layout is
     * deferred.
     */
    private int contentWidth = Integer.MIN_VALUE;
    private int contentHeight = Integer.MIN_VALUE;

	/**
	 * Fixes only the handle and gap sizes. No child exists until initViews runs.
	 */
	public MoreCandsSimpleContainer(Context context) {
		super(context);
		gapHeight = 76;
		handleMargin = 20;
		handleSize = 20;
	}
    // creates all the child views and registers them with this group
	public void initViews(){
    	
    	// expand cands view button
    	expandButton = new MoreCandsTextButton(context);
    	addChild(expandButton);
    	
    	// lock button, created but not registered here
    	collapseButton = new MoreCandsImageButton(context);
    	// candidate input type filter view
    	operatorBar = new MoreCandsFilterView(context);
    	operatorBar.setExpanded(true);
    	operatorBar.setTouchable(true);
    	operatorBar.setFocusable(true);
    	operatorBar.setAlignment(2);
    	// The initial filter bar background. applyCandidateStyle sets it again from the current
    	// theme on each skin update.
    	operatorBar.setBackgroundDrawable(SkinManager.getInstance(context).getCurrentTheme().getDrawable(ThemeKeys.FILTER_BAR));
    	addChild(operatorBar);
    	
    	wordPreview = new FloatCandidateController(context);
    	wordPreview.setSingleLine(true);
    	wordPreview.setAlignment(1);
    	addChild(wordPreview);
    	
    	// everything else
    	candidateStrip = new CandidateGridView(context, this);
    	candidateStrip.setPageListener((CandidatePageListener) this);
    	candidateStrip.setExpanded(true);
    	candidateStrip.setTouchable(true);
    	candidateStrip.setFocusable(true);
    	candidateStrip.setAlignment(2);
    	// Paging mode with no scrollbar and no fling. The page moves through scrollByPage, which
    	// the prev and next clicks call in onItemClick.
    	candidateStrip.setPagingMode(true);
    	candidateStrip.setScrollbarEnabled(false);
    	candidateStrip.setAlternateRowColors(false);
    	candidateStrip.setFlingEnabled(false);
    	// The first argument is the landscape column-count resource and the second is fixed at 5.
    	candidateStrip.setRowAndColumnCount(getResources().getInteger(R.integer.cand_numcolumns_landscape), 5);
    	addChild(candidateStrip);
    	
    	// previous page
    	prevButton = new MoreCandsImageButton(context);
    	addChild(prevButton);
    	
    	// next page
    	nextButton = new MoreCandsImageButton(context);
    	addChild(nextButton);
    	
    	// Orientation is checked only once, here. Handles exist only if the panel was created in
    	// portrait, and a later rotation does not create them.
    	if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){

    	    leftHandle = new MoreCandsImageButton(context);
    	    addChild(leftHandle);
    	    
    	    rightHandle = new MoreCandsImageButton(context);
    	    addChild(rightHandle);	
    	}

    	// top divider
    	divider = new StateDrawableView(context);
    	addChild(divider);
    	// The fallback typeface for the filter bar and expand button. It is used when the theme
    	// text style has no typeface or when the theme reports a black background.
    	iconTypeface = Typeface.create("miui", Typeface.NORMAL);

    }

        
    /**
     * Returns true only when it set a background. It needs a phone skin. It uses the entry's own
     * drawable if there is one. Otherwise it needs a background path and exactly six HSB values,
     * and it builds an adjusted drawable at w by h. A non-positive size returns false with
     * backgroundLoading left set, so layoutViews can retry later.
     */
    private boolean applyThemeBackground(SkinEntry skinEntry,int w, int h) {
        if(!ThemeManager.getInstance().hasPhoneSkin() ) return false;
        Drawable drawable = skinEntry.getBackground();
                
        if(drawable != null){ // non specific drawable
            setBackgroundDrawable(SkinDrawableFilter.filterDrawable(drawable));
            return true;
        }
        else {

            String bgFilePath = skinEntry.getBackgroundPath();
            if(bgFilePath == null)
                return false;
            
            int[] hsbJustify  = skinEntry.getHsbAdjust();
            if(hsbJustify == null)
                return false;
            
            if(hsbJustify.length != 6)
                return false;
            
            // stays set until a size is known and the background could be built
            backgroundLoading = true;
            if(w <= 0 || h <= 0)
                return false; 
            drawable = ThemeIniReader.createAdjustedDrawable(bgFilePath, hsbJustify, -1, w, h);
            
            // If the adjusted build returns null, the method falls through to false with
            // backgroundLoading still true.
            if(drawable != null){
                setBackgroundDrawable(SkinDrawableFilter.filterDrawable(drawable));
                backgroundLoading = false;
                return true;
            }
      }
            
        return false;
    }
    
    
    /**
     * Themes the panel and its children in one pass. It sets the panel background, the text colors
     * and typefaces, the filter bar and divider drawables, and the keys, drawables and listeners
     * of the buttons. It also sets handle visibility. theme is the current SkinManager theme and
     * skinEntry is the entry for candidateId.
     */
    private void applyCandidateStyle(SkinEntry theme,SkinEntry skinEntry){
        
        Drawable drawable = null;
        
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        // In float window mode the current window width replaces the display width. viewWidth is
        // then the width a deferred background is later built at.
        if(SogouIME.instance != null && SogouIME.instance.isFloatWindowAllowed() ) {
        	screenWidth = Environment.getCurrentScreenWidth(context);
        }
        viewWidth = screenWidth;
        
        
        // try applying a theme specific background
        if(!applyThemeBackground(skinEntry, viewWidth, contentHeight)){
            

            drawable = skinEntry.getBackground();
            if ( drawable != null){
                drawable .setState(DrawableStates.STATE_NORMAL);
                Drawable current = drawable.getCurrent();
                if(current != null && current instanceof BitmapDrawable){        
                    boolean tileX = SettingManager.getInstance(context).isTileX();
                    boolean tileY = SettingManager.getInstance(context).isTileY();
                    // Vertical tiling alone needs a full-width image. The drawable is drawn into a
                    // bitmap screenWidth wide at its own height, for example 1080 by 120, and that
                    // bitmap repeats vertically.
                    if (!tileX && tileY) {
                    	// stretch to the screen width and repeat vertically only
                    	Bitmap bt = Bitmap.createBitmap(screenWidth, drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    	Canvas canvas2 = new Canvas(bt);
                    	drawable.setBounds(0, 0, screenWidth, drawable.getIntrinsicHeight());
                    	drawable.draw(canvas2);
                    	drawable = new BitmapDrawable(getContext().getResources(), bt);
                    	((BitmapDrawable)drawable).setTileModeY(Shader.TileMode.REPEAT);
                    	drawable.setDither(true);
					} 
                    else {
                    	// For any other mix of settings, tiling is set on each axis of the current
                    	// bitmap. Dithering is on exactly when at least one axis repeats.
                    	boolean dither = false;
    					if ( tileX ) {
    						((BitmapDrawable)current).setTileModeX(Shader.TileMode.REPEAT);	
    						dither = true;
    					}
    					else {
							((BitmapDrawable)current).setTileModeX(null);
						}
    					if ( tileY ) {
							((BitmapDrawable)current).setTileModeY(Shader.TileMode.REPEAT);
							dither = true;
						}
    					else {
							((BitmapDrawable)current).setTileModeY(null);
						}
    					if ( dither ) {
							current.setDither(true);
						}
    					else {
							current.setDither(false);
						}
					}
                    setBackgroundDrawable(SkinDrawableFilter.filterDrawable(drawable));
                }else {
                    // A drawable that is not a bitmap gets no tiling and no dithering.
                    drawable.setDither(false);
                    setBackgroundDrawable(SkinDrawableFilter.filterDrawable(drawable));
                }
            }
        } 
        
        // first and second color the filter bar text and third colors the expand button label.
        // Built-in themes keep the resource colors. Otherwise, the black text option uses fixed
        // values and any other option uses the style's colors.
        boolean  isWhite = ThemeManager.getInstance().isBuiltInTheme();
        TextStyle style = skinEntry.getTextStyle();
        int first = getResources().getColor(R.color.text_option_white);
        int second = getResources().getColor(R.color.text_option_white);
        int third = getResources().getColor(R.color.text_option_shadow);
	    if(!isWhite) {
	    	if (SettingManager.getInstance(context).getTextOptionB().equals("black")) {
	    		first = -1;
	    		second = -1;
	    		third = -14114854;
	    	} else {
		    	first  = style.textColor; 
		        second = style.secondaryColor;
		        third  = style.textColor;
	    	}
	    }
	    SkinEntry theEntry = SkinManager.getInstance(context).getCurrentTheme();
	    operatorBar.setBackgroundDrawable(theEntry.getDrawable(ThemeKeys.FILTER_BAR));
        operatorBar.setVisibility(View.VISIBLE);
        // The style's typeface wins unless there is none. A black background then forces the icon
        // typeface in any case.
        if(style.typeface != null){
            operatorBar.setTypeface(style.typeface);
        }else{
            operatorBar.setTypeface(iconTypeface);
        }

        if(ThemeManager.getInstance().isBlackBackground()) {
        	operatorBar.setTypeface(iconTypeface);
        }
        
        // Padding is a fraction of the fraction base, truncated by the int cast. With a base of
        // 1080, left and right are 7, top is 14 and bottom is 23.
        operatorBar.setPadding((int)(Environment.getFractionBase(context)*0.007407f), (int)(0.01388863f*Environment.getFractionBase(context)),
        			  (int)(Environment.getFractionBase(context)*0.007407f), (int)(0.021369f*Environment.getFractionBase(context)));
        
        // In busy mode, fixed resource colors replace the theme colors. Both cases draw the filter
        // text at 0.75 of the style size.
        if(SogouIME.isBusy)
        	operatorBar.setTextStyle(style.textSize*0.75f, context.getResources().getColor(R.color.open_appstore_background_bg), context.getResources().getColor(R.color.text_option_shadow));
        else
        	operatorBar.setTextStyle(style.textSize*0.75f, first, second);
        
        operatorBar.setBackground(SkinDrawableFilter.filterDrawable(theme.getDrawable(ThemeKeys.FILTER_ITEM)));
        operatorBar.setItemForeground(SkinDrawableFilter.filterDrawable(theme.getIconDrawable(ThemeKeys.FILTER_ITEM)));
        
        
        divider.setDrawable(theme.getIconDrawable(ThemeKeys.TOP_DIVIDER));
        
        // The expand button gets a label and an image from the same EXPAND key. Its text size is
        // 0.7 of the style size.
        expandButton.setText(theme.getLabel(ThemeKeys.EXPAND));
        expandButton.setImage(theme.getDrawable(ThemeKeys.EXPAND));
        expandButton.setVisibility(View.VISIBLE);
        if(style.typeface != null){
        	expandButton.setTypeface(style.typeface);
        }else{
        	expandButton.setTypeface(iconTypeface);
        }
        
        if(ThemeManager.getInstance().isBlackBackground()) {
        	expandButton.setTypeface(iconTypeface);
        }
        
        expandButton.setTextStyle(style.textSize*0.7f, third);
        expandButton.setKey(String.valueOf(ThemeKeys.EXPAND));
        expandButton.setAnchorView((View)this);
        // The listener registration is what routes this button's clicks to onItemClick. The same
        // applies to the three image buttons below.
        expandButton.setListener((MoreCandsButtonListener)this);
        
        // Each image button gets a one-element drawable array, which is selected at index 0, plus
        // a separate state drawable under the same key.
        drawable = theme.getIconDrawable(ThemeKeys.PREV_PAGE) ;
        drawable = SkinDrawableFilter.filterDrawable(drawable);
        Drawable drawables[] = {drawable};
        prevButton.setKey(String.valueOf(ThemeKeys.PREV_PAGE));
        prevButton.setDrawables(drawables);
        prevButton.setStateDrawable(theme.getDrawable(ThemeKeys.PREV_PAGE));
        prevButton.setVisibility(View.VISIBLE);
        prevButton.selectDrawable(0, false);
        prevButton.setAnchorView((View)this);
        prevButton.setListener((MoreCandsButtonListener)this);
        
        drawable = theme.getIconDrawable(ThemeKeys.NEXT_PAGE);
        drawable = SkinDrawableFilter.filterDrawable(drawable);
        Drawable drawables2[] = { drawable};
        nextButton.setKey(String.valueOf(ThemeKeys.NEXT_PAGE));
        nextButton.setDrawables(drawables2);
        nextButton.setStateDrawable(theme.getDrawable(ThemeKeys.NEXT_PAGE));
        nextButton.setVisibility(View.VISIBLE);
        nextButton.selectDrawable(0, false);
        nextButton.setAnchorView((View)this);
        nextButton.setListener((MoreCandsButtonListener)this);
        
        drawable = theme.getIconDrawable(ThemeKeys.LOCK);
        drawable = SkinDrawableFilter.filterDrawable(drawable);
        Drawable drawables3[] = { drawable};
        collapseButton.setKey(String.valueOf(ThemeKeys.LOCK));
        collapseButton.setDrawables(drawables3);
        collapseButton.setStateDrawable(theme.getDrawable(ThemeKeys.LOCK));
        collapseButton.setVisibility(View.VISIBLE);
        collapseButton.selectDrawable(0, false);
        collapseButton.setAnchorView((View)this);
        collapseButton.setListener((MoreCandsButtonListener)this);
        
        // the handles
        
        
        int _gap_width 	  	= ThemeLayoutManager.gapWidth;
        int _total_width   	= getResources().getDisplayMetrics().widthPixels;
        int _left_width   	= ThemeLayoutManager.leftWidth;
        int _right_width   	= ThemeLayoutManager.rightWidth;
        
        int handleThreshold = (int) ((_total_width*smallRatio) + (20.0f*Environment.FRACTION_BASE_DENSITY));
        
        // The left images are used when the left free width is at least the right one and at least
        // the threshold. The right images are used when the right width is strictly larger and
        // above the threshold. A tie therefore goes to the left. In all other cases the handles
        // are hidden.
        if(leftHandle != null && rightHandle != null && _left_width>=_right_width && _left_width>= handleThreshold )
        {        
        	 leftHandle.setStateDrawable(ThemeIniReader.loadDrawable(ThemeManager.getInstance().loadResource((CharSequence) "images.ini", context), "Single_Kb_Change_Disable_Left", "NORMAL"));
             leftHandle.setVisibility(View.VISIBLE);
             leftHandle.selectDrawable(0, false);
             leftHandle.setAnchorView((View)this);
             
             rightHandle.setStateDrawable(ThemeIniReader.loadDrawable(ThemeManager.getInstance().loadResource((CharSequence) "images.ini", context), "Single_Kb_Reset_Disable_Left", "NORMAL"));
             rightHandle.setVisibility(View.VISIBLE);
             rightHandle.selectDrawable(0, false);
             rightHandle.setAnchorView((View)this);
             
        }
        
        else if(_right_width>_left_width && _right_width>handleThreshold && leftHandle != null && rightHandle != null)
        {
        	 leftHandle.setStateDrawable(ThemeIniReader.loadDrawable(ThemeManager.getInstance().loadResource((CharSequence) "images.ini", context), "Single_Kb_Change_Disable_Right", "NORMAL"));
             leftHandle.setVisibility(View.VISIBLE);
             leftHandle.selectDrawable(0, false);
             leftHandle.setAnchorView((View)this);
             
             rightHandle.setStateDrawable(ThemeIniReader.loadDrawable(ThemeManager.getInstance().loadResource((CharSequence) "images.ini", context), "Single_Kb_Reset_Disable_Right", "NORMAL"));
             rightHandle.setVisibility(View.VISIBLE);
             rightHandle.selectDrawable(0, false);
             rightHandle.setAnchorView((View)this);
             
        }
        else if(leftHandle != null && rightHandle != null)
        {
        	leftHandle.setVisibility(View.INVISIBLE);
            rightHandle.setVisibility(View.INVISIBLE);
        }
        
        candidateStrip.setVisibility(View.VISIBLE);

        // Marks that a cached background for the exact layout size should be fetched by the next
        // layoutViews.
        if (SogouIME.useCachedCandidateBackground()) {
            pendingBackground = true;
        }
    }
    
    /**
     * With both sizes at 0, a theme background applied before the next layout is deferred rather
     * than built.
     */
    public void resetSizes(){
        contentWidth = 0;
        contentHeight = 0;
    }

    /**
     * Sets the bounds of every visible child for a panel of totalWidth by totalHeight. It
     * subtracts single-hand insets from the width. The filter bar and expand button are stacked on
     * the left and the grid fills the rest, or in hard keyboard mode the preview sits above the
     * grid. If saved side widths exist, it places the two handles in the free area beside the
     * keyboard.
     */
    public void layoutViews (int totalWidth, int totalHeight, boolean inBottomRegion){
        
        if(expandButton != null){
            expandButton.resetState();
            expandButton.invalidate();
        }
        
    	int left = 0;
    	int right = 0;
    	
        // Insets apply only when a service exists, it is in single-hand mode and no hard keyboard
        // is active.
        if (inputService != null && inputService.isSingleHandMode() && !hardKeyboardMode) {
        	left = ThemeLayoutManager.leftPos;
        	right = ThemeLayoutManager.rightPos;
        }
        
        // The cached background is looked up by the exact panel size. A null result keeps the
        // current background and leaves pendingBackground set.
        if(SogouIME.useCachedCandidateBackground()) {
            if(totalHeight > 0){
                Drawable bg_drawable = ResourceCache.getInstance(context).getBackground(totalWidth, totalHeight);
            
                // if null, then keep old one
                if(bg_drawable != null)
                {
                 	setBackgroundDrawable(SkinDrawableFilter.filterDrawable(bg_drawable));
                 	pendingBackground = false;
                }
            }
        }
        
        
        
        // retry a theme background that was waiting for a valid size
        if(viewWidth > 0 && totalHeight > 0){
            if(backgroundLoading){
                SkinEntry skinEntry = SkinManager.getInstance(context).getSkinEntry(candidateId);
                applyThemeBackground(skinEntry, viewWidth, totalHeight);     
            }
            backgroundLoading = false;
        }
        
        // the total content area
        int  width  = totalWidth - left - right; 
        
        leftInset   = left;
        rightInset  = right;
        contentWidth = width;
        
        contentHeight = totalHeight;
        
        int height = totalHeight;
        
        // With a width of 1080, filterWidth is round(162.999) = 163. dividerWidth is 8, x_offset
        // is 6 and rightGap is 14.
        int filterWidth   = Math.round(width * 0.150925f);
        int filterHeight  = Math.round(height * 0.244974f);
        
        if(filterWidth < Math.round(width * 0.104925f))
        	filterWidth = Math.round(width * 0.104925f);
        
        int dividerWidth  = Math.round(width * 0.007407f);
        int dividerHeight = Math.round(height * 0.015075f);
        
        int x_offset = Math.round(width * 0.005555f);
        int rightGap = Math.round(width * 0.012962f);
        
        int candsHeight = height - Math.round(height * 0.017587f) - Math.round(height * 0.154522f) - 1 - Math.round(height * 0.021356f);
        int candsWidth = width - dividerWidth - filterWidth - x_offset - rightGap;
        
        // The grid's right edge is measured against this width. It is the float window width, the
        // fixed game mode width when busy, or the display width otherwise.
        int len = getResources().getDisplayMetrics().widthPixels;
        
        if(SogouIME.instance != null && SogouIME.instance.isFloatWindowAllowed() ) {
		    len = Environment.getCurrentScreenWidth(context);
	    }
        else if(SogouIME.isBusy)
        	len = Environment.GAME_MODE_WIDTH;
        
        int bottompadding = Math.round(width * 0.011111f);
        
        if(!hardKeyboardMode){
        int yOffset;
      	int _ycandsHeight;
      	
      	// With a height of 300, yOffset is (int)51.3 = 51 in the bottom region and 0 elsewhere.
      	// _ycandsHeight is 63 and dummyHeight is 237.
      	if (inBottomRegion){
      		yOffset = (int)(height*0.171f);
      	} else {
      		yOffset = 0;
      	}
      	_ycandsHeight = (int)(height*0.213f);
      	int spaceHeight = (int) ((height - _ycandsHeight) * 0.25f);
      	int dummyHeight = height - _ycandsHeight;
      	int buttonTopMargin = 1;
        
      	operatorBar.setTopOffset(yOffset);
      	operatorBar.setContentHeight((height-_ycandsHeight));
        operatorBar.setItemWidth(filterWidth);
       
      	// The filter bar starts 10 px from the top and ends at dummyHeight. Its top offset and
      	// content height are set separately above.
      	operatorBar.setBounds(0 + left, 10, (0 + left + filterWidth), dummyHeight, false);

      	// the expand button sits right below the filter bar
      	int expandTop = dummyHeight + buttonTopMargin;
      	int expandRight = 0 + left + filterWidth;
      	int expandBottom = height - 8;
      	expandButton.setBounds(0 + left, expandTop, expandRight, expandBottom, false);
      	
      	// The icon bounds are relative to the button, so they start at 0,0 and use the button's
      	// own width and height.
      	if(expandButton.icon!=null)
      		expandButton.icon.setBounds(0,0,expandRight - (0 + left), expandBottom - expandTop);
      	
        
        // Enlarged candidates get larger top and bottom padding. The horizontal padding is the
        // same in both branches.
        if(SogouIME.instance != null && SogouIME.enlargedCandidates){
      		candidateStrip.setPadding((int)(0.008332852f*Environment.getFractionBase(context)), (int)(0.023396f*Environment.getFractionBase(context)),
      						 (int)(0.008333f*Environment.getFractionBase(context)), (int)(0.024074f*Environment.getFractionBase(context)));
      	}
      	else {
      		candidateStrip.setPadding((int)(0.008332852f*Environment.getFractionBase(context)), (int)(0.015063f*Environment.getFractionBase(context)),
      						 (int)(0.008333f*Environment.getFractionBase(context)), (int)(0.015741f*Environment.getFractionBase(context)));
      	}
        // The grid starts at the right edge of the filter column and runs to len minus the right
        // inset, at full height.
        candidateStrip.setBounds(expandRight, 0, len - right, height, false);
        
        }
        else{
        int yOffset;
      	// The panel splits in half. With a height of 300, the preview takes 0 to 150 and the grid
      	// takes 150 to 300, both across the inset width.
      	yOffset = (int)(height*0.5f);
      	
        // layout the candidate strip
      	wordPreview.setPreviewHeight(yOffset);
      	wordPreview.setBounds(0 + left, 0, (width+left), yOffset, false);
        candidateStrip.setBounds(0 + left, yOffset, (width+left), height, false);
        }
        
        
        // Handles are placed only when saved side widths exist and the service is absent or in
        // single-hand mode. Otherwise both are hidden.
        if (ThemeLayoutManager.hasSavedWidths() && (inputService == null || inputService.isSingleHandMode())) {

        	int _gap_width 	  = ThemeLayoutManager.gapWidth;
        	int _left_width   = ThemeLayoutManager.leftWidth;
        	int _right_width   = ThemeLayoutManager.rightWidth;
        	
        	int handleThreshold = (int) ((smallRatio*len) + (handleSize*Environment.FRACTION_BASE_DENSITY));
        	
            if(leftHandle != null && rightHandle != null && _left_width>=_right_width && _left_width>= handleThreshold )
            {
            	// both handles are centered in the free area left of the keyboard
            	int handleLeft =(int) (_left_width/2 - (float) handleSize*Environment.FRACTION_BASE_DENSITY/2);
            	// The two handles plus the gapHeight space between them are centred on
            	// _gap_width/2, then shifted by the candidate container's height minus its top
            	// offset when a service is set. The span is 2*handleSize + gapHeight in density units, so the top is
            	// half-gap minus one handle minus half of gapHeight.
            	int yPos = (int) (_gap_width/2 - (float) handleSize*Environment.FRACTION_BASE_DENSITY - (float) gapHeight*Environment.FRACTION_BASE_DENSITY/2) + (inputService != null ? inputService.getCandidateContainer().getHeight() - inputService.getCandidateContainer().getCandidateOffset() : 0);  

            	// With _gap_width 600 at density 3, yPos is 300 - 60 - 114 = 126, plus the
            	// container offset. The left handle spans 126 to 186 and the right handle spans
            	// 414 to 474.
            	int nextTop = yPos;
            	int nextLeft = handleLeft;
            	int nextRight = handleLeft + (int) (handleSize*Environment.FRACTION_BASE_DENSITY);
            	int nextBottom  = nextTop + (int) (handleSize*Environment.FRACTION_BASE_DENSITY);
            	
            	leftHandle.setBounds(nextLeft, nextTop, nextRight, nextBottom, false);
            	leftHandle.setStateDrawable(ThemeIniReader.loadDrawable(ThemeManager.getInstance().loadResource((CharSequence) "images.ini", context), "Single_Kb_Change_Disable_Left", "NORMAL"));
            	
            	nextTop = nextBottom + (int) (gapHeight*Environment.FRACTION_BASE_DENSITY) ;
            	nextBottom =  nextTop + (int) (handleSize*Environment.FRACTION_BASE_DENSITY);
            	
            	rightHandle.setBounds(nextLeft, nextTop, nextRight, nextBottom, false);
            	rightHandle.setStateDrawable(ThemeIniReader.loadDrawable(ThemeManager.getInstance().loadResource((CharSequence) "images.ini", context), "Single_Kb_Reset_Disable_Left", "NORMAL"));
            	
            }
            
            else if(leftHandle != null && rightHandle != null && _right_width>_left_width && _right_width>handleThreshold)
            {
            	// both handles are centered in the free area right of the keyboard
            	int handleleft = (int) (len - (_right_width/2)-(float) handleSize*Environment.FRACTION_BASE_DENSITY/2);
                int yPos       = (int) (_gap_width/2 - (float) handleSize*Environment.FRACTION_BASE_DENSITY - (float) gapHeight*Environment.FRACTION_BASE_DENSITY/2) + (inputService != null ? inputService.getCandidateContainer().getHeight() - inputService.getCandidateContainer().getCandidateOffset() : 0);  

                int nextTop = yPos;
            	int nextLeft = handleleft;
            	int nextRight = handleleft + (int) (handleSize*Environment.FRACTION_BASE_DENSITY);
            	int nextBottom  = nextTop + (int) (handleSize*Environment.FRACTION_BASE_DENSITY);
            	
            	leftHandle.setBounds(nextLeft, nextTop, nextRight, nextBottom, false);
            	leftHandle.setStateDrawable(ThemeIniReader.loadDrawable(ThemeManager.getInstance().loadResource((CharSequence) "images.ini", context), "Single_Kb_Change_Disable_Right", "NORMAL"));
            
            	nextTop = nextBottom + (int) (gapHeight*Environment.FRACTION_BASE_DENSITY);
            	nextBottom =  nextTop + (int) (handleSize*Environment.FRACTION_BASE_DENSITY );
            	
            	rightHandle.setBounds(nextLeft , nextTop, nextRight, nextBottom, false);
            	rightHandle.setStateDrawable(ThemeIniReader.loadDrawable(ThemeManager.getInstance().loadResource((CharSequence) "images.ini", context), "Single_Kb_Reset_Disable_Right", "NORMAL"));
            
                
            }
            else if (leftHandle != null && rightHandle != null)
            {
                // If neither side is wide enough, the handle images are cleared but their
                // visibility is left as it was.
                leftHandle.setStateDrawable((Drawable)null);
                rightHandle.setStateDrawable((Drawable)null);
            }
        }
        else {
            if(leftHandle != null)
                leftHandle.setVisibility(View.INVISIBLE);
            if(rightHandle != null)
                rightHandle.setVisibility(View.INVISIBLE);
        }
        
        checkResizeIcon();
    }


    private void checkResizeIcon(){
        if(Environment.THEME_RESIZE_ICON_ENABLE) return;
    }

    /**
     * Tells the source button apart by identity. Nothing happens at all when no service is set.
     */
    @Override
    public void onItemClick(BaseTouchView v) {
    	
        if ( inputService != null) {
            if(v == expandButton) {
                // The expand click is counted in one of two counters, depending on whether
                // candidates were pending at the time of the click.
                if(inputService.mCandidatesPending) {
                    StatisticsData.getInstance(context).pendingExpandClickCount ++ ;
                } else {
                    StatisticsData.getInstance(context).expandClickCount ++ ;
                }
                inputService.onKeyActionFeedback(0);
                // The mode switching flag is on only for the duration of the float window
                // dismissal.
                inputService.setModeSwitching(true);
                inputService.dismissFloatInputWindowSimple(true);
                inputService.setModeSwitching(false);
                inputService.updateComposingPanel();
                operatorBar.resetSelection();
                StatisticsData.getInstance(context).moreCandsButtonClickCount ++ ;
            } else if (v == prevButton) { 	
            	// A page scrolls only if the grid can scroll and the button is enabled. The click
            	// is counted either way.
            	if(candidateStrip.canScroll() && prevButton.isButtonEnabled()) {
                    inputService.mCandidatesPending = true;
                    inputService.onKeyActionFeedback(0);
    			    candidateStrip.scrollByPage(View.FOCUS_UP);
                    candidateStrip.recordSecondShowStat();
    		    } 
    		    StatisticsData.getInstance(context).moreCandsButtonClickCount ++ ;
            } else if (v == nextButton) {
    		    if(candidateStrip.canScroll() && nextButton.isButtonEnabled()) {
                    inputService.mCandidatesPending = true;
                    inputService.onKeyActionFeedback(0);
    			    candidateStrip.scrollByPage(View.FOCUS_DOWN);
                    candidateStrip.recordSecondShowStat();
    		    } 
    		    StatisticsData.getInstance(context).moreCandsButtonClickCount ++ ;
            } else if (v == collapseButton) {
                inputService.onKeyActionFeedback(0);
    		    // toggleLockState returns the new lock state, and the button shows it as its
    		    // pressed state.
    		    boolean newState = inputService.toggleLockState();
    		    collapseButton.setPressed(newState);
    		    StatisticsData.getInstance(context).moreCandsButtonClickCount ++ ;
            }
        }
   
    }
    
    /*
     * Responds to theme change notifications
     */
    @Override
    public void update(Observable observable, Object data) {
    
        // Only SkinManager notifications restyle the panel, and the data argument is ignored. The
        // children must already exist.
        if(observable instanceof SkinManager){
            SkinEntry theme  = SkinManager.getInstance(getContext()).getCurrentTheme();
            SkinEntry skinEntry = SkinManager.getInstance(getContext()).getSkinEntry(candidateId);

            applyCandidateStyle(theme, skinEntry) ; 
        }
	}
    
    /**
     * The new id takes effect at the next skin update or deferred background retry.
     */
    public void setCandidateId(int id) {
      candidateId = id;
    }
    
    public void setService(SogouIME service) {
        inputService = service;
    }
    
    public CandidateGridView getCandidateStrip() {
    	return this.candidateStrip;
    }
    
    public MoreCandsFilterView getOperatorBar() {
    	return this.operatorBar;
    }
    
    public FloatCandidateController getWordPreview(){
    	return this.wordPreview;
    }
    
    public void setLocked(boolean isLocked)  {
        collapseButton.setPressed(isLocked);
    }

	/**
	 * Releases every child created by initViews, calls release on each handle only if it exists,
	 * drops the background and resets the divider.
	 */
	@Override
	public void release() {
		expandButton.release();
		prevButton.release();
		nextButton.release();
		collapseButton.release();
        operatorBar.release();
		candidateStrip.release();
		wordPreview.release();
        if(leftHandle != null){
            leftHandle.release();
        }
        if(rightHandle != null){
            rightHandle.release();
        }
		setBackgroundDrawable(null);
		divider.reset();
	}
	
	/**
	 * Reads the grid's scroll ability and changes only a button whose enabled state differs. The
	 * normal state is removed and set again around each change before a redraw.
	 */
	@Override
	public void updatePageButtons() {
		
		boolean left  = candidateStrip.canScrollUp();
		boolean right = candidateStrip.canScrollDown();
		
		boolean leftf  = left  != prevButton.isButtonEnabled();
        boolean rightf = right != nextButton.isButtonEnabled();
 
        if(leftf){
            prevButton.removeState(DrawableStates.STATE_NORMAL);
            prevButton.setButtonEnabled(left);
            prevButton.setState(DrawableStates.STATE_NORMAL);
            prevButton.invalidate();
        }
        
        if(rightf){
            nextButton.removeState(DrawableStates.STATE_NORMAL);
            nextButton.setButtonEnabled(right);
            nextButton.setState(DrawableStates.STATE_NORMAL);
            nextButton.invalidate();
        }
 
	}
	
	/**
	 * Applies the same update as updatePageButtons, with the enabled values given by the caller
	 * instead of read from the grid.
	 */
	@Override
	public void setPageButtonStates(boolean left, boolean right) {
		
		boolean leftf  = left  != prevButton.isButtonEnabled();
        boolean rightf = right != nextButton.isButtonEnabled();
 
        if(leftf){
            prevButton.removeState(DrawableStates.STATE_NORMAL);
            prevButton.setButtonEnabled(left);
            prevButton.setState(DrawableStates.STATE_NORMAL);
            prevButton.invalidate();
        }
        
        if(rightf){
            nextButton.removeState(DrawableStates.STATE_NORMAL);
            nextButton.setButtonEnabled(right);
            nextButton.setState(DrawableStates.STATE_NORMAL);
            nextButton.invalidate();
        }
 
	}

    /**
     * Returns early if initViews has not created the lock button. The highlight state is shown
     * when state is true and the normal state otherwise.
     */
    public void setTintState(boolean state){
        if(collapseButton == null)return;
        if(state)
            collapseButton.setState(DrawableStates.STATE_HIGHLIGHT);
        else{
            collapseButton.setState(DrawableStates.STATE_NORMAL);
        }
        collapseButton.invalidate();

    }
    
    /**
     * Enables the lock button and the filter bar's filter together from the same flag.
     */
    public void setToggleStates(boolean state){
        collapseButton.setState(DrawableStates.STATE_NORMAL);
        collapseButton.setButtonEnabled(state);
        operatorBar.setVisibleFilter(state);
    }
    
    /**
     * Hides every control except the grid and the preview, which are made active. The grid is set
     * not expanded. The flag makes the next layoutViews use the half-and-half split.
     */
    public void setHardKeyboardEnable() {

        operatorBar.setVisibility(View.GONE);
        expandButton.setVisibility(View.GONE);
        prevButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        collapseButton.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);

        if(leftHandle != null){
            leftHandle.setVisibility(View.GONE);
        }
        if(rightHandle != null){
            rightHandle.setVisibility(View.GONE);
        }

        candidateStrip.setActive(true);
        candidateStrip.setExpanded(false);
        candidateStrip.setVisibility(View.VISIBLE);
        
        wordPreview.setActive(true);
        wordPreview.setVisibility(View.VISIBLE);

        hardKeyboardMode = true;
    }
    
    /**
     * Reverses setHardKeyboardEnable. It shows the controls again, restores the grid to expanded
     * and inactive, and hides the preview.
     */
    public void setHardKeyboardDisable() {
        
        operatorBar.setVisibility(View.VISIBLE);
        expandButton.setVisibility(View.VISIBLE);
        prevButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        collapseButton.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
    
        if(leftHandle != null){
            leftHandle.setVisibility(View.VISIBLE);
        }
        if(rightHandle != null){
            rightHandle.setVisibility(View.VISIBLE);
        }

        candidateStrip.setActive(false);
        candidateStrip.setExpanded(true);
        candidateStrip.setVisibility(View.VISIBLE);
        
        wordPreview.setActive(false);
        wordPreview.setVisibility(View.GONE);
        hardKeyboardMode = false;
    }

    /**
     * Without accessibility, the default hover handling applies. With it on, a repeated event is
     * dropped and returns false. Any other event is remembered, converted and dispatched as a
     * touch, with blind mode enabled only during that dispatch.
     */
    @Override
    public boolean onHoverEvent(MotionEvent event) {
        boolean ret = false;
        if (!AccessUtils.getInstance().isAccessibilityOn()) {
            ret = super.onHoverEvent(event);
        } else {
            AccessUtils accessUtils = AccessUtils.getInstance();
            if (!accessUtils.isDuplicateEvent(event)) {
                accessUtils.rememberEvent(event);
                AccessUtils.getInstance().setBlindModeEnabled(true);
                accessUtils.convertHoverEvent(event);
                ret = dispatchTouchEvent(event);
                AccessUtils.getInstance().setBlindModeEnabled(false);
            }
        }
        return ret;
    }

}
