/*
 * Frame that hosts a grid header, measured to the grid's inner width and shifted so that it lines
 * up with the grid's left padding.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.sohu.inputmethod.ui.GridViewWithHeaderAndFooter;

public class GridHeaderFrame extends FrameLayout {
    final GridViewWithHeaderAndFooter grid;
    
    public GridHeaderFrame(GridViewWithHeaderAndFooter grid, Context context) {
        super(context);
        this.grid = grid;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // With grid padding 16, own padding 0 and l=0, the frame moves 16 px right before its
        // children are laid out.
        int leftOffset = (grid.getPaddingLeft() + getPaddingLeft()) - l;
        if (leftOffset != 0) {
            offsetLeftAndRight(leftOffset);
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        // The width is the grid's measured width minus its horizontal padding, with the incoming
        // mode kept, so the grid must already be measured.
        int width = View.MeasureSpec.makeMeasureSpec(
                grid.getMeasuredWidth() - grid.getPaddingLeft() -
                grid.getPaddingRight(), widthMode);
        super.onMeasure(width, heightMeasureSpec);
    }
}
