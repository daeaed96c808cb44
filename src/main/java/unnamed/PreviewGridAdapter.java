/*
 * Feeds the popup's preview grid one image cell per tag in the update message. A cell shows the
 * loader's cached bitmap if it exists and has not been recycled. Otherwise the cell shows a
 * loading drawable and submits a load keyed by position, tag and URL, and PreviewImageCallback
 * later puts the result into the visible cell. getCount rereads the message file on every call and
 * replaces the popup's updateInfo with the result.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class PreviewGridAdapter extends BaseAdapter {
	final EmojiUpdatePopup popup;
	/**
	 * imageCallback 表情加载相关
	 */
	PreviewCallback imageCallback;

	public PreviewGridAdapter(EmojiUpdatePopup popup) {
		this.popup = popup;
		imageCallback = new PreviewImageCallback(this);
	}

	@Override
	public int getCount() {
		// A missing or broken message gives zero cells here, and it also leaves updateInfo null
		// for the popup and listeners.
		popup.updateInfo = UpdateMessageReader.loadUpdateMessage();
		return popup.updateInfo == null ? 0 : popup.updateInfo.tags.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View result = convertView;
		// New cells are sized ITEM_WIDTH by ITEM_HEIGHT with padding; recycled views keep that
		// setup.
		if (result == null) {
			result = new ImageView(popup.context);
			((ImageView) result).setLayoutParams(new AbsListView.LayoutParams(EmojiUpdatePopup.ITEM_WIDTH, EmojiUpdatePopup.ITEM_HEIGHT));
			((ImageView) result).setPadding(EmojiUpdatePopup.ITEM_PADDING_LEFT, EmojiUpdatePopup.ITEM_PADDING_TOP,
					EmojiUpdatePopup.ITEM_PADDING_RIGHT, EmojiUpdatePopup.ITEM_PADDING_BOTTOM);
			((ImageView) result).setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		if (popup.updateInfo == null) {
			return result;
		}
		// tags and entries are parallel lists; UpdateMessageReader rejects messages whose two
		// arrays differ in length.
		String tag = popup.updateInfo.tags.get(position);
		String url = popup.updateInfo.entries.get(position);
		if (popup.imageLoader != null) {
			Bitmap image = popup.imageLoader.getCachedPreview(tag);
			if (image != null && !image.isRecycled()) { // cache hit
				Drawable previewDrawable = new BitmapDrawable(popup.context.getResources(), image);
				Drawable compatibleDrawable = DrawableUtils.wrapDrawable(previewDrawable, false, false);

				((ImageView) result).setImageDrawable(compatibleDrawable);
			} else { // cache miss, request image load
				((ImageView) result).setImageResource(R.drawable.preview_loading);
				// The position travels with the request so the callback can find the cell on
				// screen.
				popup.imageLoader.submitPreviewLoad(((Integer) position),
						tag, url, imageCallback);
			}
		}

		return result;
	}
}
