/*
 * Draws the root content and handles touches that no child takes.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.MotionEvent;

public interface RootRenderer {
  void drawRoot(Canvas canvas);

  boolean dispatchTouch(MotionEvent ev);
}
