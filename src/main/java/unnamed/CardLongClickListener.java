/*
 * Long-click handler that replaces a card's title with a message chosen by the type captured at
 * bind time.
 */
package unnamed;

import android.view.View;

class CardLongClickListener implements View.OnLongClickListener
{
	final CardAdapter adapter;
	final int type;
	final CardViewHolder holder;
	CardLongClickListener( final CardAdapter adater, final int type, final CardViewHolder cardViewHolder ) {
		adapter = adater;
		this.type = type;
		holder = cardViewHolder;
	}
	@Override
	public boolean onLongClick(final View v) {
		{
			String pathOut = "";
			if (type == 0)
			{
				pathOut = adapter.owner.context.getString(2131232208);
			}
			else if (type == 1)
			{
				// Only type 1 formats its message, inserting the owner's count as read at click
				// time.
				pathOut = adapter.owner.context.getString(2131232204, adapter.owner.count);
			}
			else if (type == 2)
			{
				pathOut = adapter.owner.context.getString(2131232203);
			}
			else if (type == 3)
			{
				pathOut = adapter.owner.context.getString(2131232207);
			}
			else if (type == 4)
			{
				pathOut = adapter.owner.context.getString(2131232205);
			}
			else if (type == 5)
			{
				pathOut = adapter.owner.context.getString(2131232206);
			}
			holder.title.setText(pathOut);
		}
		// Returning false reports the long click as not consumed.
		return false;
	}
}
