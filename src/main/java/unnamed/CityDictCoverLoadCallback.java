/*
 * Paints finished cover image loads into the row of the activity's list that still shows that
 * position. The load key is the list position. It is turned into a child index by subtracting the
 * first visible position, and the row's LbsDictViewHolder is read from that child's tag. The
 * bitmap and the check icon are applied only when the row is on screen, the item still exists, and
 * it has at least one download file. onLoadStart does nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.sohu.inputmethod.dict.LBSDictProActivity;

class CityDictCoverLoadCallback implements ImageLoadListener {
	final CityDictListAdapter adapter;

	CityDictCoverLoadCallback(CityDictListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Example: visible positions 10 to 15 and positionKey 12 give child index 2. A key outside
	 * that range is dropped; getView asks for the image again when the position is bound.
	 */
	public void onImageLoaded(Integer positionKey, Integer imageIndex, Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled() && LBSDictProActivity.getListView(adapter.activity) != null) {
			int position = positionKey.intValue();
			int firstPos = LBSDictProActivity.getListView(adapter.activity).getFirstVisiblePosition();
			int lastPos = LBSDictProActivity.getListView(adapter.activity).getLastVisiblePosition();
			if (positionKey.intValue() >= firstPos && positionKey.intValue() <= lastPos) {
				int index = positionKey.intValue() - firstPos;
				LbsDictViewHolder holder = (LbsDictViewHolder) LBSDictProActivity.getListView(adapter.activity).getChildAt(index).getTag();
				// Re-checks the position against the current list size, since the list may have
				// shrunk while the image was loading.
				if (holder != null && position >= 0 && position < LBSDictProActivity.getCityDictList(adapter.activity).size()) {
					DictItem dictItem = LBSDictProActivity.getCityDictList(adapter.activity).get(position);
					if (dictItem != null && dictItem.downloadFiles != null && !dictItem.downloadFiles.isEmpty()) {
						final DownloadFile file = dictItem.downloadFiles.get(0);
						holder.coverImage.setImageDrawable(new BitmapDrawable(bitmap));
						// The check icon follows the first file's hasCheck flag, as getView does
						// for cached covers.
						if (file.hasCheck) {
							holder.checkIcon.setVisibility(View.VISIBLE);
						} else {
							holder.checkIcon.setVisibility(View.GONE);
						}
					}
				}
			}
		}
	}

	public void onLoadStart(Integer positionKey) {
	}
}
