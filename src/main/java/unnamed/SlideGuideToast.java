/*
 * Shows an inflated slide-guide layout as a long toast at the bottom center, offset by the
 * caller's x and y. The first showAt creates the toast, and later calls reuse it. destroy()
 * unbinds the layout's drawables and drops both references.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.util.SystemPropertiesReflect;

public class SlideGuideToast
{
	private final String tag="SlideGuideToast";
	private final boolean shown=false;
	private Context context = null;
	private LayoutInflater inflater = null;
	private Toast toast = null;
	private RelativeLayout guideView = null;
	
	public SlideGuideToast(Context context) 
	{
		this.context = context;
		inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		guideView = (RelativeLayout)inflater.inflate(R.layout.slide_guide_toast,null,false);
	}
	
	public void showAt(int x, int y)
	{	
		if(toast != null)
		{
			// Below SDK 11, the toast is cancelled before it is repositioned and shown again.
			if(SystemPropertiesReflect.getSdkVersion() < 11)
			{
				toast.cancel();
			}
			toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, x, y);
			toast.show();		
		}
		else
		{
			toast = new Toast(context);
			// Duration and view are set only here, when the toast is created; reuse changes only
			// the gravity offsets.
			toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, x, y);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(guideView);
			toast.show();
		}
	}
	
	public void destroy()
	{
		Environment.unbindDrawablesAndRecyle(guideView);
		guideView = null;
		toast = null;
	}
}
