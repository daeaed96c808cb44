package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sohu.inputmethod.sogou.xiaomi.R;

import java.io.File;

/**
 * The picture panel's grid: one cell per expression, its picture decoded off the main thread; a
 * tap puts the picture (its GIF when there is one) into the field. With no expressions the grid
 * shows one cell telling why, with a retry button.
 */
public class ExpressionGridAdapter extends BaseAdapter implements LocalLoadListener {
    final XiaomiExpressionView owner;

    public ExpressionGridAdapter(XiaomiExpressionView owner) {
        this.owner = owner;
    }

    private boolean noExpressions() {
        return owner.expressions == null || owner.expressions.isEmpty();
    }

    @Override
    public int getCount() {
        return noExpressions() ? 1 : owner.expressions.size();
    }

    @Override
    public Object getItem(int position) {
        return noExpressions() ? null : owner.expressions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return noExpressions() ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (noExpressions()) {
            if (owner.errorView == null) {
                owner.errorView = owner.createPlaceholderView(owner.host.height);
            }
            owner.refreshErrorView(owner.errorView);
            return owner.errorView;
        }
        ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(owner.context);
        cell.setLayoutParams(new AbsListView.LayoutParams(XiaomiExpressionView.columnWidth, XiaomiExpressionView.columnWidth));
        cell.setPadding(XiaomiExpressionView.smallPadding, XiaomiExpressionView.smallPadding,
                XiaomiExpressionView.smallPadding, XiaomiExpressionView.smallPadding);
        cell.setScaleType(ImageView.ScaleType.FIT_CENTER);
        final ExpressionInfo info = owner.expressions.get(position);
        Bitmap bitmap = owner.bitmapLoader.getCachedBitmap(info.imagePath);
        if (bitmap != null && !bitmap.isRecycled()) {
            cell.setImageDrawable(owner.tintDrawable(new BitmapDrawable(owner.context.getResources(), bitmap), false, false));
        } else {
            cell.setImageResource(R.drawable.expression_default_placeholder);
            owner.bitmapLoader.loadImage(position, info.imagePath, this);
        }
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean gif = info.hasGif && new File(info.gifPath).exists();
                new ImeShareCallback(owner.host.ime).doShare(gif ? info.gifPath : info.imagePath, info.desc, 0, null);
            }
        });
        return cell;
    }

    @Override
    public void onLocalLoaded(int index, String path, Bitmap bitmap) {
        if (bitmap != null && owner.gridView != null) {
            notifyDataSetChanged();
        }
    }
}
