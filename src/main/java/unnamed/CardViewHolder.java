/*
 * Looks up a card's content, hint, empty, icon, title, subtitle and message views once at
 * construction so CardAdapter can switch them per state, and frees them in release.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

public class CardViewHolder extends BaseViewHolder
{
	public View contentView;
	public View hintView;
	public View emptyView;
	public TextView title;
	public TextView message;
	public ImageView icon;
	public TextView subtitle;

	public CardViewHolder(View itemRootView, int viewType, Context context)
	{
		super( itemRootView, viewType, context);
		// The inflated layout must contain every one of these ids, since binding uses the fields
		// without null checks.
		contentView = itemRootView.findViewById(R.id.flx_card_item_base_content );
		hintView = itemRootView.findViewById(R.id.flx_card_item_text);
		emptyView = itemRootView.findViewById(R.id.flx_card_item_default);
		icon = (ImageView) itemRootView.findViewById(R.id.flx_card_item_icon);
		title = (TextView) itemRootView.findViewById(R.id.flx_card_item_title);
		subtitle = (TextView) itemRootView.findViewById(R.id.flx_card_item_subtitle);
		message = (TextView) itemRootView.findViewById(R.id.flx_card_item_message);
	}

	@Override
	public void release()
	{
		Environment.unbindDrawablesAndRecyle(contentView);
		// After release these fields are null, so the holder must not be bound again; contentView
		// stays set.
		hintView = null;
		emptyView = null;
		icon = null;
		title = null;
		subtitle = null;
		message = null;
	}
}
