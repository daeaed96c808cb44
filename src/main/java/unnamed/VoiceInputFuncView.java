/*
 * Custom-drawn panel for choosing a recognition engine and toggling one option. At construction it
 * loads engine labels from a string array in reverse order, and it reads the current engine and
 * the option flag from SettingManager. onSizeChanged splits the height into a list area and a
 * footer. layoutItems then shrinks the title and item text until they fit and places one rectangle
 * per label in a single row. onDraw paints the title, the labels with radio circles, a divider,
 * the footer text and a check box. The touch handlers record a press and commit the engine choice
 * or the toggle on release.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.Toast;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.sogou.xiaomi.VirtualViewGroup;
import com.sohu.inputmethod.voiceinput.VoiceInputViewContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class VoiceInputFuncView extends BaseTouchView  {
    private VirtualViewGroup container;

    private final float epsilon = 0.005f;
    /**
     * Share of the view height given to the title and the item row; the rest, minus gap, becomes
     * the footer.
     */
    private final float listRatio = 0.6f;
    
    private Paint textPaint;
    private TextStyle style;
    
    private List<String> itemLabels = new ArrayList<String>();
    private RectF footerRect = new RectF();
    /**
     * Index of the item under the current press. Integer.MAX_VALUE means none, which fails every
     * comparison against itemCount and every index match.
     */
    private int selectedIndex = Integer.MAX_VALUE;
    /**
     * Index of the engine active in settings, expressed in this view's reversed label order; it is
     * drawn with a filled dot.
     */
    private int currentIndex = 0;
    /**
     * Vertical space left above the item row inside the list area, computed in layoutItems.
     */
    private int textOffsetY;
    private int borderColor;
    private int selectedColor;
    private int textColor;   
    
    /**
     * Mirrors the option flag stored in settings; it is drawn as the check mark and flipped by a
     * footer tap.
     */
    private boolean enabled = false;
    private boolean footerPressed = false;

    private String titleText, actionText;
    
    private int listHeight; 
    private int gap;
    private int bottomAreaHeight;
    private int itemGap;
    private int itemCount;
    private int smallGap;
    private int circlePadding;
    private int verticalPadding;
    private int buttonSize;   
    private int itemSpacing;
    private float titleTextSize = 0;
    private float titleLineHeight = 0;
    private float itemTextSize = 0;
    private float itemLineHeight = 0 ;
    /**
     * Layout and hit rectangles, one per label, kept parallel to itemLabels and itemWidths.
     */
    private Vector<RectF> itemRects = new Vector<RectF>(); 
    /**
     * Measured label widths in whole pixels, used both for the rectangles and for placing the
     * radio circles.
     */
    private List<Integer> itemWidths = new ArrayList<Integer>();
    
    /**
     * Returns the first item whose rectangle contains the point, edges included, or
     * Integer.MAX_VALUE when none does.
     */
    private int itemIndexAt(float x, float y) {
        if (itemRects != null) {
            int count = itemRects.size();
            for (int index = 0; index < count; index++) {
                RectF rect = itemRects.elementAt(index);
                if ((rect.left <= x) && (rect.right >= x) &&
                        (rect.top <= y) && (rect.bottom >= y)) {
                    return index;
                }
            }
            return Integer.MAX_VALUE;
        } else {
            return Integer.MAX_VALUE;
        }
    }
    
    private boolean isInFooter(float x, float y) {
    	return footerRect.contains(x, y);
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // Draws nothing beyond the base class while the parallel lists disagree with itemCount, as
        // happens after onReset clears them.
        if (itemRects.size() != itemCount || itemWidths.size() != itemCount) {
            return;
        }

        // The title uses the size fitted in layoutItems; its baseline sits one title line height
        // below the top padding.
        applyTextStyle(titleTextSize, style.normalColor);
        float posY = viewTop + paddingTop + titleLineHeight;
        canvas.drawText(titleText, viewLeft + paddingLeft, viewTop + paddingTop + titleLineHeight, textPaint);

        // Baseline of the item row, used to centre each radio circle vertically on the text.
        float textY = posY + textOffsetY + itemLineHeight;
        
        for (int index = 0; index < itemCount; index++) {
            RectF rect = itemRects.get(index);

            if (index == selectedIndex) {
                applyTextStyle(itemTextSize, style.highlightColor);
            } else {
                applyTextStyle(itemTextSize, style.normalColor);
            }
            
            FontMetrics fm = textPaint.getFontMetrics(); 
            float textH = fm.descent - fm.ascent; 
            String item = itemLabels.get(index);
            float textX = itemRects.get(index).left;
            // Centres the glyph height inside the item rectangle after verticalPadding is taken
            // off both the top and the bottom.
            canvas.drawText(item, textX, 
                    rect.top + (itemLineHeight - verticalPadding * 2 - textH) / 2 - fm.ascent + verticalPadding, textPaint);
            
            // The radio circle sits right of the label: its centre is itemGap plus the 9-unit
            // radius past the end of the label.
            float innerCenterX = itemRects.get(index).left + itemWidths.get(index) + 
            	itemGap + 9 * Environment.FRACTION_BASE_DENSITY;
            float innerCenterY = textY - textH / 2;
            
            // One paint serves every drawing step, so its colour is saved and restored here;
            // reapplyStyle resets the fill style and size from the TextStyle.
            int color = textPaint.getColor();
            textPaint.setColor(borderColor);
            textPaint.setStyle(Style.STROKE);
            textPaint.setStrokeWidth(1 + 1 * Environment.FRACTION_BASE_DENSITY);
            canvas.drawCircle(innerCenterX, innerCenterY, 9 * Environment.FRACTION_BASE_DENSITY, textPaint);
            textPaint.setStyle(Style.FILL);
            // The inner dot marks both the active engine and the one currently pressed.
            if (index == currentIndex || index == selectedIndex) {
	            textPaint.setColor(selectedColor);
	            canvas.drawCircle(innerCenterX, innerCenterY, 6 * Environment.FRACTION_BASE_DENSITY, textPaint);
            }
            reapplyStyle();
            textPaint.setColor(color);
        }
        //draw line
        int x =  viewLeft + paddingLeft-(int)(6 * Environment.FRACTION_BASE_DENSITY);
        
        // The divider runs from 6 density units left of the left padding to 6 units past the right
        // padding, textOffsetY plus gap below the item baseline.
        float y = (int)(textOffsetY + textY + gap);
        
        int xToX = viewWidth - paddingRight + (int)(6 * Environment.FRACTION_BASE_DENSITY);
        
        textPaint.setColor(textColor);
        textPaint.setStrokeWidth(1 + 1 * Environment.FRACTION_BASE_DENSITY);
        canvas.drawLine(x, y, xToX, y, textPaint);
        reapplyStyle();

        //footer label
        if (footerPressed) {
            // The footer label is highlighted only while the footer is pressed.
            applyTextStyle(titleTextSize, style.highlightColor);
        } else {
            applyTextStyle(titleTextSize, style.normalColor);
        }
        FontMetrics fm = textPaint.getFontMetrics();

        float textX = viewLeft + paddingLeft;
        // Centres the footer label's full font height (bottom minus top) within footerRect.
        float textYY = footerRect.top + 
            (footerRect.bottom - footerRect.top - (fm.bottom - fm.top)) / 2 
    	    - fm.top;
        canvas.drawText(actionText, textX, textYY, textPaint);
        
        //check box
        textPaint.setColor(borderColor);
        textPaint.setStyle(Style.STROKE);
        textPaint.setStrokeWidth(1 + 1 * Environment.FRACTION_BASE_DENSITY);
        // The check box is a buttonSize square aligned to the right padding, pulled in by the
        // stroke width, and centred vertically in the footer.
        float left2 = viewWidth - paddingRight - buttonSize - textPaint.getStrokeWidth();
        float right = left2 + buttonSize;
        float top = footerRect.top + 
	        (footerRect.bottom - footerRect.top - buttonSize) / 2;              
        float bottom = top + buttonSize;
        canvas.drawRect(left2, top, right, bottom, textPaint);            
        reapplyStyle();
        // The check mark is two strokes meeting at a point 44% across and 68% down the box. With
        // buttonSize 36, midX is left+15.84 and midY is top+24.48. The first stroke starts at
        // left+7.92 and climbs at 45 degrees, and the second ends 7.92 inside the right edge, also
        // at 45 degrees.
        if (enabled) {
	        float midX = left2 + buttonSize * 0.44f;
	        float midY = top + buttonSize * 0.68f;
	        float gapX1 = buttonSize * 0.22f;
	        float gapX2 = gapX1;
	        textPaint.setColor(style.highlightColor);
	        textPaint.setStyle(Style.STROKE);
	        textPaint.setStrokeWidth(2 * Environment.FRACTION_BASE_DENSITY);
	        canvas.drawLine(left2 + gapX1, midY - (midX - left2 - gapX1), 
	        		midX, midY, textPaint);
	        canvas.drawLine(midX - Environment.FRACTION_BASE_DENSITY, midY, 
	        		right - gapX2, midY - (right - gapX2 - midX), textPaint);	        
	        reapplyStyle();
        }
    }

    @Override
    protected void onSizeChanged() {
        super.onSizeChanged();
        
        // Layout needs every label loaded; once the lists no longer match itemCount, it returns
        // before changing any size or padding.
        if (itemLabels == null || itemLabels.size() != itemCount) {
            return;
        }
        
        viewWidth = viewRight - viewLeft;
        viewHeight = viewBottom - viewTop;
        
        // A 200-pixel-high view gives listHeight 120 and, with gap 3, a footer of 77 pixels.
        listHeight = (int) (viewHeight*listRatio); 
        bottomAreaHeight = viewHeight - listHeight - gap;
        // All three paddings are 5% of the width, e.g. 24 for a 480-pixel-wide view.
        paddingLeft = (int)(viewWidth * 0.05f);
        paddingRight = paddingLeft;
        paddingTop = paddingLeft;
        
        // layoutItems reads listHeight, bottomAreaHeight and the paddings, so these must be set
        // first.
        layoutItems();
        
        setContentSize(viewWidth, viewHeight);
    }

    /**
     * Fits two text sizes and places the item row. Starting from the style's size, the footer text
     * size drops one unit at a time, at most 100 times, until the action text fits beside the
     * check box and within the footer height; that size and height become the title metrics. The
     * items then start at 1.143 times that size and shrink the same way until their combined width
     * fits the row and their height fits below the title.
     */
    protected void layoutItems() {

    	//title
    	{
	        // Resets the paint to the style's base size before measuring, because drawing leaves
	        // other sizes on the shared paint.
	        reapplyStyle();
	        
	        int count = 0;
	        float actionWidth = textPaint.measureText(actionText);
	        FontMetrics fm = textPaint.getFontMetrics(); 
	        float actionHeight = fm.descent - fm.ascent;
    	    int buttonWidth = buttonSize;
    	    float textSize = textPaint.getTextSize();
    	    float originalSize = textSize;
    	    // Width left after the paddings and three button widths.
    	    int contentWidth = viewWidth - paddingLeft - paddingRight - buttonWidth - buttonWidth * 2;
    	    
	        while (count < 100) {
	            if ((actionWidth > contentWidth || 
	                 actionHeight > bottomAreaHeight)) {
	                count++;
	            } else {
	                break;
	            }
	            textSize--;
	            textPaint.setTextSize(textSize);
	            actionWidth = textPaint.measureText(actionText);
	            fm = textPaint.getFontMetrics(); 
	            actionHeight = fm.descent - fm.ascent;
	        }
	        
	        // If 100 steps still do not fit, the original size is kept rather than the last
	        // shrunken one.
	        if (count == 100 && 
	                (actionWidth > contentWidth || 
	                 actionHeight > bottomAreaHeight)) {
	            textPaint.setTextSize(originalSize);
	            fm = textPaint.getFontMetrics(); 
	            actionHeight = fm.descent - fm.ascent;
	            textSize = originalSize;
	        }
	        
	        titleTextSize = textSize;
	        titleLineHeight = actionHeight;
    	}
    	    	
        int count = 0;
        float allItemsAllWidth = 0;
        textPaint.setTextSize(titleTextSize * 1.143f);
        for (int index = 0; index < itemCount; index++) {
            float width = textPaint.measureText(itemLabels.get(index));
            // Widths are truncated to ints here and on every remeasure, so itemWidths always
            // matches the current paint size.
            itemWidths.set(index, (int)width);
            allItemsAllWidth += width;
        }
                 
        FontMetrics fm = textPaint.getFontMetrics(); 
        float allItemsAllHeight = fm.descent - fm.ascent; 
        float textSize = textPaint.getTextSize();
        float originalSize = textSize;
        // The row width excludes three button-plus-gap slots and two small gaps; all labels are
        // measured as sharing one line.
        int contentWidth = viewWidth - paddingLeft - paddingRight - (buttonSize + itemGap) * 3 - smallGap * 2; 
        int contentHeight = (int)(listHeight - titleLineHeight);

        while (count < 100) {
            if ((allItemsAllWidth > contentWidth || 
                 allItemsAllHeight > contentHeight)) {
                count++;
            } else {
                break;
            }
            textSize--;
            textPaint.setTextSize(textSize);
	        allItemsAllWidth = 0;
	        for (int index = 0; index < itemCount; index++) {
	            float width = textPaint.measureText(itemLabels.get(index));
	            itemWidths.set(index, (int)width);
	            allItemsAllWidth += width;
	        }

            fm = textPaint.getFontMetrics(); 
            allItemsAllHeight = fm.descent - fm.ascent;		            
        }
        
        // On the same 100-step failure, the widths are remeasured at the original size so that the
        // rectangles match the text drawn.
        if (count == 100 && 
                (allItemsAllWidth > contentWidth || 
                 allItemsAllHeight > contentHeight)) {
            textPaint.setTextSize(originalSize);
            allItemsAllWidth = 0;
	        for (int index = 0; index < itemCount; index++) {
	            float width = textPaint.measureText(itemLabels.get(index));
	            itemWidths.set(index, (int)width);
	            allItemsAllWidth += width;
	        }
            fm = textPaint.getFontMetrics(); 
            allItemsAllHeight = fm.descent - fm.ascent;		            
            itemTextSize = originalSize;
        } else {
            itemTextSize = textSize;
        }
                        
        itemLineHeight = allItemsAllHeight;
           	
        // Centres the item line vertically in what remains of the list area below the top padding
        // and the title.
        textOffsetY = (listHeight - paddingTop - (int)titleLineHeight - (int)itemLineHeight) / 2;
       	// Leftover row width is split into three gaps, minus one pixel. For width 480, paddings
       	// 24, total label width 200, buttonSize 36 and itemGap 14: (480-48-200-150)/3-1 = 26.
       	itemSpacing = (viewWidth - paddingLeft - paddingRight - (int)allItemsAllWidth - (buttonSize + itemGap) * 3) / 3 - 1;

    	int itemY = paddingTop + (int)titleLineHeight + textOffsetY;
    	int itemX = viewLeft + paddingLeft;
    	int height = (int) itemLineHeight;
    	for (int index = 0; index < itemCount; index++) {
    		// Each rectangle covers the label, the gap and the button, so a tap on the circle also
    		// hits the item.
    		int width = itemWidths.get(index) + itemGap + buttonSize;
    		itemRects.get(index).set(itemX, itemY, itemX + width, itemY + height);
    		itemX += width + itemSpacing;
    	}
        // The footer spans the full width, from below the list area and gap to the bottom of the
        // footer area.
        footerRect.set(0, listHeight + gap, viewWidth, listHeight + gap + bottomAreaHeight);
    }
    
    /**
     * Offsets the point by the location from getLocation and tests it strictly against the view
     * bounds; a point on an edge counts as outside.
     */
    private boolean isInsideView(float x, float y) {
    	int[] p = new int[2];
    	getLocation(p);
    	x += p[0];
    	y += p[1];
    	if (x > viewLeft && x < viewRight && y > viewTop && y < viewBottom) {
    		return true;
    	} else {
    		return false;
    	}
    }
    
    @Override
    public boolean onTouchMove(MotionEvent me){
    	super.onTouchMove(me);
    	
        switch (me.getAction()) {
            case MotionEvent.ACTION_MOVE: {

            	// Any move clears the pressed item, so a release after dragging changes no engine.
            	selectedIndex = Integer.MAX_VALUE;
                invalidate();
            } break;
        }
        
        return true;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent me){
    	float x = me.getX();
    	float y = me.getY();
    	
    	switch (me.getAction()) {
	    	case MotionEvent.ACTION_DOWN: {
	    		// A press only records which item and whether the footer was hit; nothing is saved
	    		// until release.
	    		selectedIndex = itemIndexAt(x, y);
	    		footerPressed = isInFooter(x, y);
	    		invalidate();
	    	} break;
	        case MotionEvent.ACTION_UP: {
	            // An engine change is saved only when the container is a VoiceInputViewContainer
	            // and the release lands inside the view.
	            if (container != null && container instanceof VoiceInputViewContainer && 
	            	isInsideView(x, y)) {	                
	            	if (selectedIndex < itemCount) {
		                ((VoiceInputViewContainer)container).postIdleUpdate();
		                if (selectedIndex != currentIndex) {
			                // Settings store the engine in resource order, so the reversed index
			                // is mapped back; with 3 engines, index 0 saves 2.
			                SettingManager.getInstance(context).setVoiceEngineIndex(itemCount - 1 - selectedIndex, false);
			                String message = context.getString(R.string.current_secondSentence_recognitionEngine, itemLabels.get(selectedIndex));
			                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			                StatisticsData.getInstance(context).voiceEngineSwitchCount ++;
			                currentIndex = selectedIndex;
		                }
	            	}
	            }
	            
	            // The footer toggles only when both press and release fall inside it. The setting
	            // is written before the local flag flips, and the voice view is refreshed when the
	            // input method instance exists.
	            if (footerPressed && isInFooter(x, y)) {
	            	SettingManager.getInstance(context).setFuncOptionEnabled(!enabled, false);
	            	enabled = !enabled;
	            	if (SogouIME.instance != null) {
	            		SogouIME.instance.refreshVoiceView();
	            	}
	            }
	            
	        	// Release always clears both pressed states, whether or not anything was
	        	// committed.
	        	footerPressed = false;
            	selectedIndex = Integer.MAX_VALUE;
            	invalidate();
	        } break;
    	}
        return true;
    }
    
    public VoiceInputFuncView(Context context) {
        super(context);
        
        setViewName("VoiceInputFuncView");
        
        init();        
    }

    private void init() {
        borderColor = Color.parseColor("#D1D1D1");
        selectedColor = Color.parseColor("#5EA2F4");
        textColor = Color.parseColor("#666A6E");
        
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        
        // Density-scaled sizes are fixed once here and are not recomputed on resize.
        circlePadding = (int)(20 * Environment.FRACTION_BASE_DENSITY);
    	verticalPadding = (int)(3 * Environment.FRACTION_BASE_DENSITY);
    	buttonSize = (int)(18 * Environment.FRACTION_BASE_DENSITY);
    	gap = (int)(1 * Environment.FRACTION_BASE_DENSITY + 1);
    	itemGap = (int)(7 * Environment.FRACTION_BASE_DENSITY);
    	smallGap = (int)(4 * Environment.FRACTION_BASE_DENSITY);
        
        itemRects.clear();
        itemLabels.clear();
        itemWidths.clear();
        
        String[] sentences = context.getResources().getStringArray(R.array.sentence4_items);
        titleText = context.getResources().getString(R.string.current_secondSentence_recognitionEngine_title);
        actionText = context.getResources().getString(R.string.sentence4_update_hint);
        int count = sentences.length;  
        
        // Labels are stored in reverse resource order, each with a fresh rectangle and a zero
        // width.
        for (int i=count-1; i>=0; i--) {
            itemRects.add(new RectF());
            itemLabels.add(sentences[i]);
            itemWidths.add(0);
        }
        itemCount = itemLabels.size();
        // Converts the stored engine index into this reversed order; with 3 engines, a stored 0
        // becomes index 2.
        currentIndex = count - 1 - SettingManager.getInstance(context).getVoiceEngineIndex(); 
        
        enabled = SettingManager.getInstance(context).isFuncOptionEnabled();
    }
    
    public void setContainer(VirtualViewGroup container) {
        this.container = container;
    }
    
    /**
     * Must be called before layout or drawing, since both read fields of style.
     */
    public void setStyle(TextStyle style) {
        this.style = style;
        textPaint.setStyle(Style.FILL);
        textPaint.setTypeface(this.style.typeface);
        textPaint.setTextSize(this.style.textSize);
        textPaint.setColor(this.style.normalColor);
    }
    
    /**
     * Changes only the size and colour; the typeface and fill style stay as they are.
     */
    public void applyTextStyle(float size, int color) {
        textPaint.setTextSize(size);
        textPaint.setColor(color);
    }

    public void reapplyStyle() {
        setStyle(this.style);
    }
    
    @Override
    public void onReset() {
        // Clears the parallel lists without zeroing itemCount, so while itemCount is above zero,
        // onDraw and onSizeChanged return early from then on.
        super.onReset();
        itemRects.clear();
        itemLabels.clear();
        itemWidths.clear();
    }
    
}
