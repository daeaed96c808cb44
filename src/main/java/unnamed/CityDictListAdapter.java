/*
 * Binds the activity's city dictionary list to list rows, using two row kinds selected by each
 * item's viewType. getView reuses a convertView only when its tagged holder has the same viewType;
 * otherwise it inflates a row and fills a new LbsDictViewHolder. It then binds the item's text and
 * styles an action button from the item status. For expanded rows it also binds the first
 * DownloadFile's cover, level, version, badge and file button. Covers missing from the ImageLoader
 * cache are requested under the row position, and CityDictCoverLoadCallback delivers them. The
 * static pause and resume methods forward to the loader.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.inputmethod.dict.LBSDictProActivity;
import com.sohu.inputmethod.sogou.xiaomi.R;

public class CityDictListAdapter extends BaseAdapter {

	final LBSDictProActivity activity;

	/**
	 * Static entry points for the activity; they call the private helpers, which do nothing while
	 * imageLoader is null.
	 */
	public static void pauseImageLoader(CityDictListAdapter adapter) {
		adapter.pauseLoading();
	}

	public static void resumeImageLoader(CityDictListAdapter adapter) {
		adapter.resumeLoading();
	}

	/**
	 * Holds 2, the same value getViewTypeCount returns as a literal. normalType 0 and expandedType
	 * 1 are the values held in DictItem.viewType and LbsDictViewHolder.viewType.
	 */
	final int viewTypeCount;
	final int normalType;

	final int expandedType;

	/**
	 * A single callback shared by every row; it finds the target row by position when the image
	 * arrives, not when the load is requested.
	 */
	ImageLoadListener imageCallback;

	ImageLoader imageLoader;

	public CityDictListAdapter(LBSDictProActivity activity) {
		super();
		this.activity = activity;
		this.viewTypeCount = 2;
		this.normalType = 0;
		this.expandedType = 1;
		this.imageCallback = new CityDictCoverLoadCallback(this);
		this.imageLoader = new ImageLoader();
	}

	/**
	 * The size() >= 0 test is always true, so the method returns the list size, or 0 when the list
	 * is null.
	 */
	public int getCount() {
		if (LBSDictProActivity.getCityDictList(activity) != null && LBSDictProActivity.getCityDictList(activity).size() >= 0) {
			return LBSDictProActivity.getCityDictList(activity).size();
		}
		return 0;
	}

	/**
	 * getItem always returns null and getItemId always returns 0, so row data must be read from
	 * the activity's list.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0L;
	}

	/**
	 * ListView requires a type between 0 and getViewTypeCount() - 1, so each item's viewType must
	 * be 0 or 1. A null list falls back to normalType.
	 */
	public int getItemViewType(int position) {
		return LBSDictProActivity.getCityDictList(activity) != null ? LBSDictProActivity.getCityDictList(activity).get(position).viewType : this.normalType;
	}

	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Returns the recycled or newly inflated row for position, bound to the item at that index of
	 * the activity's list. All per-row state, including click listeners, is reassigned here,
	 * because recycled views carry the previous row's settings.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		LbsDictViewHolder viewHolder;
		int viewType = getItemViewType(position);
		final DictItem currentDictItem = LBSDictProActivity.getCityDictList(activity).get(position);
		switch (viewType) {
		case 0:
			// A recycled view whose holder has a different viewType is not reused. Its sections'
			// visibility and its looked-up views differ from those this row needs.
			if (convertView != null && convertView.getTag() != null
					&& ((LbsDictViewHolder) convertView.getTag()).viewType == this.normalType) {
				viewHolder = (LbsDictViewHolder) convertView.getTag();
			} else {
				// Both row kinds inflate the same layout. They differ in which sections are shown
				// and which extra views are looked up.
				convertView = LBSDictProActivity.getInflater(activity).inflate(
						2130903210, null);
				viewHolder = new LbsDictViewHolder(activity);
				viewHolder.viewType = this.normalType;
				viewHolder.rootLayout = (RelativeLayout) convertView
						.findViewById(R.id.dict_item_root);
				viewHolder.progressBar = (ProgressBar) convertView
						.findViewById(R.id.dict_info_item_progress);
				viewHolder.actionButton = (TextView) convertView
						.findViewById(R.id.dict_info_item_action);

				viewHolder.nameText = (TextView) convertView
						.findViewById(R.id.dict_info_item_name);
				viewHolder.statusIcon = (ImageView) convertView
						.findViewById(R.id.dict_info_item_status);
				viewHolder.descriptionText = (TextView) convertView
						.findViewById(R.id.dict_info_item_format);
				viewHolder.sizeText = (TextView) convertView
						.findViewById(R.id.dict_info_item_size);

				viewHolder.expandLayout = (RelativeLayout) convertView.findViewById(R.id.exp_info_more);
				viewHolder.detailLayout = (RelativeLayout) convertView.findViewById(R.id.dict_info_detail);
				viewHolder.actionLayout = (RelativeLayout) convertView.findViewById(R.id.dict_info_item_bottom);

				// Normal rows keep the expand, detail and action sections and the status icon
				// hidden. They are set once at inflation and never touched again on later binds.
				viewHolder.expandLayout.setVisibility(View.GONE);
				viewHolder.detailLayout.setVisibility(View.GONE);
				viewHolder.actionLayout.setVisibility(View.GONE);
				viewHolder.statusIcon.setVisibility(View.GONE);

				convertView.setTag(viewHolder);
			}
			break;
		case 1:
			if (convertView != null && convertView.getTag() != null
					&& ((LbsDictViewHolder) convertView.getTag()).viewType == this.expandedType) {
				viewHolder = (LbsDictViewHolder) convertView.getTag();
			} else {
				convertView = LBSDictProActivity.getInflater(activity).inflate(
						2130903210, null);
				viewHolder = new LbsDictViewHolder(activity);
				viewHolder.viewType = this.expandedType;
				viewHolder.rootLayout = (RelativeLayout) convertView
						.findViewById(R.id.dict_item_root);
				viewHolder.progressBar = (ProgressBar) convertView
						.findViewById(R.id.dict_info_item_progress);
				viewHolder.actionButton = (TextView) convertView
						.findViewById(R.id.dict_info_item_action);

				viewHolder.nameText = (TextView) convertView
						.findViewById(R.id.dict_info_item_name);
				viewHolder.statusIcon = (ImageView) convertView
						.findViewById(R.id.dict_info_item_status);
				viewHolder.descriptionText = (TextView) convertView
						.findViewById(R.id.dict_info_item_format);
				viewHolder.sizeText = (TextView) convertView
						.findViewById(R.id.dict_info_item_size);

				viewHolder.expandLayout = (RelativeLayout) convertView.findViewById(R.id.exp_info_more);
				
				viewHolder.detailLayout = (RelativeLayout) convertView.findViewById(R.id.dict_info_detail);
				viewHolder.actionLayout = (RelativeLayout) convertView.findViewById(R.id.dict_info_item_bottom);

				
				// Expanded rows show the expand section, status icon and arrow. They also look up
				// the cover, badge, level and file-button views that only this kind uses.
				viewHolder.expandLayout.setVisibility(View.VISIBLE);
				
				viewHolder.coverImage = (ImageView) convertView.findViewById(R.id.exp_info_item_cover);
				viewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.exp_info_item_check);
				viewHolder.authorText = (TextView) convertView.findViewById(R.id.exp_info_item_author);
				viewHolder.arrowIcon = (ImageView) convertView.findViewById(R.id.dict_info_item_arrow);
				viewHolder.versionText = (TextView) convertView.findViewById(R.id.exp_info_item_version);
				viewHolder.badgeIcon = (ImageView) convertView.findViewById(R.id.exp_info_item_badge);
				viewHolder.levelIcon = (ImageView) convertView.findViewById(R.id.exp_info_item_level);
				viewHolder.fileProgressBar = (ProgressBar) convertView.findViewById(R.id.exp_info_item_more_progress);
				viewHolder.detailButton = (TextView)convertView.findViewById(R.id.exp_info_item_more_action);

				viewHolder.statusIcon.setVisibility(View.VISIBLE);
				viewHolder.arrowIcon.setVisibility(View.VISIBLE);

				convertView.setTag(viewHolder);
			}
			break;
		default:
			viewHolder = new LbsDictViewHolder(activity);
		}
		viewHolder.nameText.setText(currentDictItem.name);
		viewHolder.descriptionText.setText(currentDictItem.author);
		// With a single row, the detail and action sections stay hidden even when expanded. This
		// is decided on every bind, so a reused expanded view follows the current row count.
		if (viewHolder.viewType == this.expandedType) {
			int detailVisibility = getCount() == 1 ? View.GONE : View.VISIBLE;
			viewHolder.detailLayout.setVisibility(detailVisibility);
			viewHolder.actionLayout.setVisibility(detailVisibility);
		}
		// The size string is formed from a format resource with the item's size text as its
		// argument.
		viewHolder.sizeText.setText(this.activity.context.getString(R.string.lbs_item_size_end,
				String.valueOf(currentDictItem.size)));

		// A fresh listener is created on each bind so that a recycled button reports the item and
		// position it now shows.
		viewHolder.actionButton.setOnClickListener(new DictItemClickListener(this,currentDictItem,position));
		
		// Item status picks the action button's look. Statuses 1, 3 and 4 hide the progress bar
		// and set a drawable background. Status 2 shows the progress bar at item.progress with a
		// solid color. Status 0 and unknown values change nothing, so the row keeps the styling of
		// whatever was bound before.
		switch (currentDictItem.status) {
		case 1:
			viewHolder.actionButton.setClickable(true);
			viewHolder.progressBar.setVisibility(View.GONE);
			viewHolder.actionButton.setBackgroundDrawable(this.activity.context
					.getResources().getDrawable(2130837637));
			viewHolder.actionButton.setText(this.activity.context.getString(2131230847));
			viewHolder.actionButton.setTextColor(this.activity.context
					.getResources().getColor(2131558480));
			break;
		case 2:
			viewHolder.actionButton.setClickable(true);
			viewHolder.progressBar.setVisibility(View.VISIBLE);
			viewHolder.progressBar.setProgress(currentDictItem.progress);
			viewHolder.actionButton.setBackgroundColor(this.activity.context
					.getResources().getColor(2131558762));
			viewHolder.actionButton.setText(this.activity.context
					.getString(2131230790));
			viewHolder.actionButton.setTextColor(this.activity.context
					.getResources().getColor(2131558787));
			break;
		case 3:
			viewHolder.actionButton.setClickable(true);
			viewHolder.progressBar.setVisibility(View.GONE);
			viewHolder.actionButton.setBackgroundDrawable(this.activity.context
					.getResources().getDrawable(2130837637));
			viewHolder.actionButton.setText(activity.context.getString(2131230827));
			viewHolder.actionButton.setTextColor(this.activity.context
					.getResources().getColor(2131558480));
			break;
		case 4:
			viewHolder.actionButton.setClickable(true);
			viewHolder.progressBar.setVisibility(View.GONE);
			viewHolder.actionButton.setBackgroundDrawable(this.activity.context
					.getResources().getDrawable(
							2130837559));
			viewHolder.actionButton.setText(this.activity.context
					.getString(2131230826));
			viewHolder.actionButton.setTextColor(this.activity.context
					.getResources().getColor(2131558477));
			break;
		case 0:
		default:
			break;
		}

		// Only expanded rows with at least one download file get the file section, and only the
		// first file is used.
		if (viewHolder.viewType == this.expandedType && currentDictItem.downloadFiles != null && currentDictItem.downloadFiles.size() > 0) {
			final DownloadFile currentDictFile = currentDictItem.downloadFiles.get(0);
			
			// Tapping the expand area opens a preview of the file; the file button posts a handler
			// message carrying the file's status.
			viewHolder.expandLayout.setOnClickListener(new DictFileClickListener(this,currentDictFile));

			viewHolder.detailButton.setOnClickListener(new DictFileActionListener(this,currentDictFile,position));

			
			String imageurl = currentDictFile.coverUrl;
			String filepath = currentDictFile.localPath;
			// A cached, unrecycled bitmap is shown at once. Otherwise a placeholder is set and the
			// load is keyed by position so CityDictCoverLoadCallback can find the row later.
			final Bitmap cachedBitmap = this.imageLoader.getBitmap(imageurl);
			if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
				viewHolder.coverImage.setImageDrawable(new BitmapDrawable(cachedBitmap));
        		if (currentDictFile.hasCheck) {
        			viewHolder.checkIcon.setVisibility(View.VISIBLE);
        		} else {
        			viewHolder.checkIcon.setVisibility(View.GONE);
        		}
			} else {
				// The check icon stays hidden until the image arrives; the callback then sets it
				// from hasCheck.
				viewHolder.checkIcon.setVisibility(View.GONE);
				viewHolder.coverImage.setImageResource(2130837685);
				// The key is the position boxed as an Integer, with image index 0.
				// CityDictCoverLoadCallback maps it back to a visible child.
				this.imageLoader.loadImage(Integer.valueOf(position),0, imageurl, filepath,imageCallback);
			}
			
			viewHolder.authorText.setText(currentDictFile.author);
			// Level 0 uses INVISIBLE, which keeps the icon's space in the layout. Levels other
			// than 0, 1 and 2 leave the icon as the last bound row set it.
			switch(currentDictFile.level) {
			case 0:
				viewHolder.levelIcon.setVisibility(View.INVISIBLE);
				break;
			case 1:
				viewHolder.levelIcon.setVisibility(View.VISIBLE);
				viewHolder.levelIcon.setImageResource(2130837643);
				break;
			case 2:
				viewHolder.levelIcon.setVisibility(View.VISIBLE);
				viewHolder.levelIcon.setImageResource(2130837645);
				break;
			}
			
			viewHolder.versionText.setText(currentDictFile.version);
			
			if (currentDictFile.hasBadge) {
				viewHolder.badgeIcon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.badgeIcon.setVisibility(View.GONE);
			}
			// File status sets the file button. Status 1 makes it non-clickable with the
			// downloaded text. Status 2 makes it clickable with no progress bar. Status 3 shows
			// fileProgressBar at file.progress. These are the values DictDownloadListener writes:
			// 3 while running, 2 after a stop or failure, 1 on finish.
			switch(currentDictFile.status) {
			case 1:
				viewHolder.detailButton.setClickable(false);
				viewHolder.fileProgressBar.setVisibility(View.GONE);
				viewHolder.detailButton.setBackgroundDrawable(this.activity.context.getResources().getDrawable(2130837636));
				viewHolder.detailButton.setText(this.activity.context.getString(R.string.mycenter_expression_downloaded));
				viewHolder.detailButton.setTextColor(this.activity.context.getResources().getColor(2131558787));
				break;
			case 2:
				viewHolder.detailButton.setClickable(true);
				viewHolder.fileProgressBar.setVisibility(View.GONE);
				viewHolder.detailButton.setBackgroundDrawable(this.activity.context.getResources().getDrawable(2130837637));
				viewHolder.detailButton.setText(activity.context.getString(2131230847));
				viewHolder.detailButton.setTextColor(this.activity.context.getResources().getColor(2131558480));
				break;
			case 3:
				viewHolder.detailButton.setClickable(true);
				viewHolder.fileProgressBar.setVisibility(View.VISIBLE);
				viewHolder.fileProgressBar.setProgress(currentDictFile.progress);
				viewHolder.detailButton.setBackgroundColor(this.activity.context.getResources().getColor(2131558762));
				viewHolder.detailButton.setText(this.activity.context.getString(2131230790));
				viewHolder.detailButton.setTextColor(this.activity.context.getResources().getColor(2131558787));
				break;
			}
		}
		return convertView;
	}

	private void pauseLoading() {
		if (imageLoader != null)
			imageLoader.pause();
	}

	private void resumeLoading() {
		if (imageLoader != null)
			imageLoader.resume();
	}
	
}
