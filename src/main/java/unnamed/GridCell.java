package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.inputmethod.expression.ExpressionPreviewActivity;

/**
 * The views of one cell of the preview grid.
 */
public class GridCell {
	final ExpressionPreviewActivity activity;
	public RelativeLayout container;
	public ImageView icon;
	public TextView label;

	public GridCell(ExpressionPreviewActivity activity) {
		this.activity = activity;
	}
}
