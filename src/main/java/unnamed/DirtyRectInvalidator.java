/*
 * Runnable that, when a dirty rectangle is set, redraws just that region of the edit view and
 * bumps the view's press counter.
 */
package unnamed;

import android.graphics.Rect;

import com.sohu.inputmethod.ui.EditView;

public class DirtyRectInvalidator implements Runnable {
    private Rect dirtyRect;
    
    EditView editView;
    
    @Override
    public void run()
    {
        // Once clearDirtyRect has run, later runs do nothing.
        if (dirtyRect != null)
        {
            editView.invalidate(dirtyRect);
            EditView.incrementPressCounter(editView);
        }
    }
    
    public void clearDirtyRect()
    {
        dirtyRect = null;
    }
}
