/*
 * A mutable set of popup layout values and backgrounds, copied through clone so that a base style
 * can be specialised per name.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class PopupStyle implements Cloneable {
	public String name;
		
	public int offset; // offset from the anchorView
	public Rect paddings;
	
	public int minWidth;
	public int minHeight;
	
	public Drawable bgImage;
	public Drawable bgImage2;
	
	//negative values should be considered as invalid
	public int alpha;
	
	public int delayBeforeShow;
	public int delayBeforeHide;

	@Override
	public Object clone(){
		PopupStyle o = null;
		try{
		    o = (PopupStyle)super.clone();
		}catch(CloneNotSupportedException e)
		{
		    e.printStackTrace();
		}
		return o;
	}

}
