package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.sohu.inputmethod.expression.ExpressionPreviewActivity;

import java.util.ArrayList;

/**
 * Puts a loaded image in place: key 100 the package icon, 101 the creator's picture, else the
 * grid cell at row key, column imageIndex.
 */
public class IconLoadListenerImpl implements ImageLoadListener {
	final ExpressionPreviewActivity activity;

	public IconLoadListenerImpl(ExpressionPreviewActivity activity) {
		this.activity = activity;
	}

	public void onLoadStart(Integer positionKey) {
	}

	public void onImageLoaded(Integer positionKey, Integer imageIndex, Bitmap bitmap) {
		if (bitmap == null || activity.isFinishing()) {
			return;
		}
		ImageView view;
		if (positionKey == 100) {
			view = ExpressionPreviewActivity.getIconView(activity);
		} else if (positionKey == 101) {
			view = ExpressionPreviewActivity.getPreviewImage(activity);
		} else {
			view = cellIcon(activity, positionKey, imageIndex);
		}
		if (view != null) {
			view.setImageBitmap(bitmap);
		}
	}

	/** The icon of the grid cell at row, column; null when that row isn't there (any more). */
	static ImageView cellIcon(ExpressionPreviewActivity activity, int row, int column) {
		if (ExpressionPreviewActivity.getGridContainer(activity) == null) {
			return null;
		}
		View rowView = ExpressionPreviewActivity.getGridContainer(activity).getChildAt(row);
		if (rowView == null || !(rowView.getTag() instanceof ArrayList)) {
			return null;
		}
		ArrayList<GridCell> cells = (ArrayList<GridCell>) rowView.getTag();
		return column < cells.size() ? cells.get(column).icon : null;
	}
}
