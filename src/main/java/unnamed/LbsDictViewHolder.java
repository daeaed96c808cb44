/*
 * Caches the views of one inflated row so getView can rebind without looking them up again. In
 * normal-kind holders the expanded-only fields, such as coverImage, arrowIcon and detailButton,
 * stay null.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.inputmethod.dict.LBSDictProActivity;

public class LbsDictViewHolder {
	public RelativeLayout rootLayout;
	public ProgressBar progressBar;
	public TextView actionButton;
	public ImageView statusIcon;

	public TextView nameText;
	public TextView descriptionText;
	public TextView sizeText;

	public RelativeLayout detailLayout;
	public RelativeLayout actionLayout;

	public RelativeLayout expandLayout;
	public ImageView coverImage;
	public ImageView checkIcon;
	public TextView authorText;
	public ImageView arrowIcon;
	public TextView versionText;
	
	public ImageView badgeIcon;
	public ImageView levelIcon;
	public ProgressBar fileProgressBar;
	public TextView detailButton;
	
	/**
	 * getView compares this value with the row's type before reusing a holder. It starts at 0 and
	 * is overwritten when the holder is filled.
	 */
	public int viewType;
	
	final LBSDictProActivity activity;

	LbsDictViewHolder(LBSDictProActivity activity) {
		this.activity = activity;
		this.viewType = 0;
	}
}
