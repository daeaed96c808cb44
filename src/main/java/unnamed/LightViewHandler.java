/*
 * Runs redraw requests for a light view group on the handler's thread. It holds the group only
 * weakly, so pending messages do not keep it alive. Messages are dropped once the group has been
 * collected.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.sohu.inputmethod.sogou.xiaomi.VirtualViewGroupLight;

import java.lang.ref.WeakReference;

public class LightViewHandler extends Handler {
  /**
   * Weak so queued messages cannot prevent the group being garbage collected.
   */
  private final WeakReference<VirtualViewGroupLight> lightRef;

  private LightViewHandler(VirtualViewGroupLight light) {
      lightRef = new WeakReference<VirtualViewGroupLight>(light);
  }

  public LightViewHandler(VirtualViewGroupLight light,
                          LightViewListener listener) {
      this(light);
  }

  @Override
  public void handleMessage(Message msg) {
      VirtualViewGroupLight light = lightRef.get();
      if (light != null) {
      	switch (msg.what) {
      		// A full invalidate of the group.
      		case 100:
      			VirtualViewGroupLight.invokeSuperInvalidate(light);
      	        break;
      	    case 101:
      	        // Invalidates only the Rect carried in msg.obj. Messages without a Rect are
      	        // ignored.
      	        if (msg.obj instanceof Rect) {
      	        	VirtualViewGroupLight.invokeSuperInvalidateRect(light, (Rect) msg.obj);
      	        }
      	        break;
      	    // Invalidates the dirty region whose bounds are read from the group when the message
      	    // runs.
      	    case 102:
      	    	light.superInvalidateRegion(VirtualViewGroupLight.getDirtyLeft(light),
      	    		 VirtualViewGroupLight.getDirtyTop(light),
  	        		 VirtualViewGroupLight.getDirtyRight(light),
  	        		 VirtualViewGroupLight.getDirtyBottom(light));
      	        break;
      	    default:
      	        break;
      	}
      }
  }
}
