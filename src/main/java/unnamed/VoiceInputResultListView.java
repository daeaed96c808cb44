/*
 * Scrollable list of recognition results drawn directly on a canvas. setItems loads every entry
 * but the first into parallel lists. onSizeChanged lays out each item in order: the text shrinks
 * toward a minimum size and wraps into lines when even that does not fit, and the stacked heights
 * set the content size. onDraw paints centred single lines or left-aligned wrapped lines with
 * two-line dividers. A tap that no move has cancelled reports its index to a
 * VoiceInputResultContainer.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.VirtualViewGroup;
import com.sohu.inputmethod.voiceinput.VoiceInputResultContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class VoiceInputResultListView extends BaseTouchView  {
    private VirtualViewGroup container;

    private final String tag = "VoiceInputResultListView";
    
    private Paint textPaint;
    private Paint topLinePaint;
    private Paint bottomLinePaint;
    private TextStyle style;
    private int paddingX;
    
    private int padding;
    private int minTextSize;
    
    /**
     * Index of the pressed item; Integer.MAX_VALUE means none.
     */
    private int selectedIndex = Integer.MAX_VALUE;
    
    private Vector<RectF> itemRects = new Vector<RectF>(); 
    /**
     * Per item, the lines to draw: one entry unless the text was wrapped.
     */
    private List<List<String>> wrappedLines = new ArrayList<List<String>>();
    private List<Integer> itemHeights = new ArrayList<Integer>();
    /**
     * Fitted text size per item, set in layoutItem and applied when drawing.
     */
    private List<Float> textSizes = new ArrayList<Float>();
    private List<String> items= new ArrayList<String>();
    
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
    
    private boolean dirty = false;
    private int itemCount;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // Skips drawing while any parallel list disagrees with itemCount, e.g. right after
        // onReset.
        if (itemRects.size() != itemCount || 
        	textSizes.size() != itemCount || 
        	wrappedLines.size() != itemCount || 
        	itemHeights.size() != itemCount) {
            return;
        }

        for (int index = 0; index < itemCount; index++) {
            RectF rect = itemRects.get(index);

            if (index == selectedIndex) {
                applyTextStyle(textSizes.get(index), style.highlightColor);
            } else {
                applyTextStyle(textSizes.get(index), style.normalColor);
            }
            
            FontMetrics fm = textPaint.getFontMetrics(); 
            List<String> lines = wrappedLines.get(index);
            int step = lines.size();
            // A single line is centred horizontally across the view and vertically within the item
            // height, excluding the 2-pixel divider band and the padding.
            if (step == 1) {
	            String item = lines.get(0);
	            float textX = (viewRight - viewLeft - textPaint.measureText(item)) / 2;
	            canvas.drawText(item, textX, 
	                    itemRects.get(index).top +
	                    (itemHeights.get(index) - 2 - padding * 2 - 
	                    (fm.descent - fm.ascent)) / 2 - fm.ascent
	                    + padding, textPaint);
            } else {
            	// Wrapped lines are left-aligned at paddingX, and the block is centred vertically
            	// with one font height per line.
            	int paddingV = (int) ((itemRects.get(index).bottom - itemRects.get(index).top - 2 - 
            			(fm.descent - fm.ascent) * step) / 2);
	            for (int subIndex = 0; subIndex < step; subIndex++) {
		            canvas.drawText(lines.get(subIndex), paddingX, 
		                    itemRects.get(index).top + 
		                    paddingV - fm.ascent + 
		                    (fm.descent - fm.ascent) * subIndex, textPaint);
	            }
            }
            // Every item except the last gets a divider: two 1-pixel lines in the bottom two pixel
            // rows of its rectangle, inset by paddingX on both sides.
            if (index != itemCount - 1) {
                canvas.drawLine(paddingX, itemRects.get(index).bottom - 2, 
                        viewRight - viewLeft - paddingX, itemRects.get(index).bottom - 2, topLinePaint);
                canvas.drawLine(paddingX, itemRects.get(index).bottom - 1, 
                        viewRight - viewLeft - paddingX, itemRects.get(index).bottom - 1, bottomLinePaint);
            }
        }
    }
    
    /**
     * Fits one item. Starting from the style size, the text shrinks one unit at a time while it is
     * wider than the content width or taller than a quarter of the view height minus padding.
     * Reaching minTextSize stops the shrinking and switches to wrapping. Items must be laid out in
     * position order, because each top is the sum of the earlier heights.
     */
    private void layoutItem(int position) {
        int height = 0;
        
        reapplyStyle();
        String text = items.get(position);
        float textWidth = textPaint.measureText(text);
        FontMetrics fm = textPaint.getFontMetrics(); 
        float textHeight = fm.descent - fm.ascent;
        
        float textSize = textPaint.getTextSize();
        int contentWidth = viewRight - viewLeft - paddingX*2;
        // An unwrapped item is always a quarter of the view height, e.g. 100 pixels for a
        // 400-pixel view.
        int normlize = (int) ((viewBottom - viewTop) / 4.0f); 
        int contentHeight = normlize - padding * 2;
        
        boolean needWrap = false;
        
        while (true) {
            if ((textWidth > contentWidth || 
                 textHeight > contentHeight)) {
            	 textSize --;
            	 if(textSize<=minTextSize) {
            		 textSize = minTextSize;
            		 textPaint.setTextSize(textSize);
            		 needWrap = true;
            		 break;
            	 } else {
		            textPaint.setTextSize(textSize);
		            textWidth = textPaint.measureText(text);
		            fm = textPaint.getFontMetrics(); 
		            textHeight = fm.descent - fm.ascent;
            	 }
            } else {
                needWrap = false;
                break;
            }
        }
                
        textSizes.set(position, textSize);
        
        List<String> items = new ArrayList<String>();
        if (!needWrap) {
            height = normlize;
            itemHeights.set(position, height);
            
            items.add(text);
            wrappedLines.set(position, items);
        } else {
	        int stringLen = text.length();
	        int start = 0;
	        int step = 1;
	        
	        // Greedy wrap: each line grows one character at a time and, on overflow, ends before
	        // the last character. The index > start + 1 test keeps at least one character per
	        // line, so a single over-wide character still advances.
	        for (int index = 1; index <= stringLen; index++) {
	        	if (index > start + 1 && textPaint.measureText(text, start, index) > contentWidth) {
	        		index --;
	        		items.add(text.substring(start, index));
	        		step ++;
	        		start = index;
	        	} else if(index == stringLen) {
	                items.add(text.substring(start));
	                step ++;
	        	}      		
	        }	
	        wrappedLines.set(position, items);
	                    
	        // step began at 1 and gained one per line, so step - 1 is the line count. The height
	        // is padding, the first line's ascent, one font height per line, and padding again.
	        // For 3 lines, ascent -20, descent 5 and padding 6: 6+20+75+6 = 107.
	        height = (int)(padding + -fm.ascent + (fm.descent - fm.ascent) * (step - 1) + padding);        
	        itemHeights.set(position, height);
        }
        
        // The item top is the sum of all earlier heights, so rectangles are placed in content
        // coordinates starting at 0.
        int allHeight = 0;
        if (position > 0) {
            for (int index = position-1; index >= 0; index--) {
                allHeight += itemHeights.get(index);
            }
        }
        
        itemRects.get(position).set(viewLeft, allHeight, viewRight, allHeight + itemHeights.get(position));
    }
    
    @Override
    protected void onSizeChanged() {
        super.onSizeChanged();
        
        if (items == null) {
            return;
        }
        
        // Lays items out top to bottom; their summed heights become the content height that
        // vertical scrolling moves through.
        int totalHeight = 0;
        for (int position = 0; position < itemCount; position++) {
            layoutItem(position);
            totalHeight += itemHeights.get(position);
        }
        
        setContentSize(viewRight - viewLeft, totalHeight);
    }
    
    @Override
    public boolean onTouchMove(MotionEvent me){
    	super.onTouchMove(me);
    	
        switch (me.getAction()) {
            case MotionEvent.ACTION_MOVE: {

            	// A move cancels the pending selection, so the release that follows reports
            	// nothing.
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
	    		selectedIndex = itemIndexAt(x, y);
	    		invalidate();
	    	} break;
	        case MotionEvent.ACTION_UP: {
	            // Only a VoiceInputResultContainer is told of the click, and only for a valid
	            // index.
	            if (container != null && container instanceof VoiceInputResultContainer) {
	            	if (selectedIndex < itemCount) {
		                ((VoiceInputResultContainer)container).onItemClick(this, selectedIndex);
	            	}
	            }
	        	// The highlight is cleared on every release.
	        	selectedIndex = Integer.MAX_VALUE;
	            invalidate();
	        } break;
    	}
        
        return true;
    }
    
    public VoiceInputResultListView(Context context) {
        super(context);
        
        setViewName("VoiceInputResultListView");
        
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        
        padding = (int)(3 * Environment.FRACTION_BASE_DENSITY);
        minTextSize = (int) (15 * Environment.FRACTION_BASE_DENSITY);
        
        // Content taller than the view scrolls vertically and is clipped to the view bounds.
        setVerticalScrollEnabled(true);
        setClipToBounds(true);
        
        Drawable drawable = this.context.getResources().getDrawable(R.drawable.wordlist_background);
        setBackgroundDrawable(drawable);
    }
    
    /**
     * Resets all parallel lists and fills them with placeholders for the new items; item i here is
     * entry i+1 of the argument. Actual sizes come from onSizeChanged.
     */
    public void setItems(List<String> itemsa) {
        itemRects.clear();
        items.clear();
        itemHeights.clear();
        textSizes.clear();
        wrappedLines.clear();
        
        // the first entry is skipped
        int count = itemsa.size();
        for (int index=1; index<count; index++) {
            itemRects.add(new RectF());
            items.add(itemsa.get(index));
            itemHeights.add(0);
            textSizes.add(0.0f);
            wrappedLines.add(new ArrayList<String>());
        }
        itemCount = items.size();
    }
    
    public void setPaddingX(int padding) {
        this.paddingX = padding;
    }
    
    /**
     * Must be called before layout or drawing, since both read fields of style.
     */
    public void setStyle(TextStyle style) {
        this.style = style;
        textPaint.setTypeface(this.style.typeface);
        textPaint.setTextSize(this.style.textSize);
        textPaint.setColor(this.style.normalColor);
    }
    
    public void applyTextStyle(float size, int color) {
        textPaint.setTextSize(size);
        textPaint.setColor(color);
    }

    public void reapplyStyle() {
        setStyle(this.style);
    }
    
    /**
     * Both paints are used for dividers whenever more than one item is drawn.
     */
    public void setDividerPaints(Paint topLinePaint, Paint bottomLinePaint) {
        this.topLinePaint = topLinePaint;
        this.bottomLinePaint = bottomLinePaint;
    }
    
    @Override
    public void onReset() {
        // Unlike the clear alone, zeroing itemCount keeps the lists and count consistent, so an
        // empty list draws and lays out nothing.
        super.onReset();
        itemRects.clear();
        items.clear();
        itemHeights.clear();
        textSizes.clear();
        wrappedLines.clear();
        itemCount = 0;
    }
}
