/*
 * Popup container for EggManager that sizes itself to the full display width and height in pixels,
 * taken from the context's display metrics.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * EggManager使用的显示容器
 * */
public class EggPopupWindow extends SafePopupWindow {
	private Context context = null;
	
	public EggPopupWindow(Context context){
		super(context);
		this.context = context;
		DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		this.setWidth(width);
		this.setHeight(height);
	}
}
