/*
 * Supplies a RecyclerView with exactly one card whose look comes from the owning CardListView's
 * stateFlags. onCreateViewHolder inflates a fixed-size card. onBindViewHolder splits the flags
 * into a state and a type and shows the views for that state. In state 4 only, it attaches a
 * CardLongClickListener that rewrites the title by type. Size, scale, context and flags are all
 * read from the shared owner, so changes there appear after the next notifyDataSetChanged.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.inputmethod.flx.FlxRelativeLayout;

class CardAdapter extends RecyclerView.Adapter
{
	/**
	 * Shared source of configuration; CardLongClickListener also reaches it through this adapter.
	 */
	final CardListView owner;

	CardAdapter( final CardListView cardListView )
	{
		owner = cardListView;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		bindCard((CardViewHolder)holder, position);
	}

	@Override
	public int getItemCount()
	{
		// A single card is always shown, so the position is ignored when binding.
		return 1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return createCardViewHolder(parent, viewType);
	}

	public CardViewHolder createCardViewHolder(ViewGroup parent, int viewType)
	{
		FlxRelativeLayout view = (FlxRelativeLayout) owner.inflater.inflate(2130903115, null);
		// The card is 304 by 219 density-independent units; at density 2.0 that is 608 by 438
		// pixels, before the owner's scale is applied.
		final int w = Math.round(owner.density * 304);
		final int h = Math.round(owner.density * 219);
		view.setWidth(w);
		view.setHeight(h);
		view.setScale(owner.scale);
		final CardViewHolder cardViewHolder = new CardViewHolder(view, 0, owner.context);
		return cardViewHolder;
	}

	public void bindCard(CardViewHolder cardViewHolder, int position)
	{
		// low 4 bits: card state, the rest: long-click message type
		final int type = owner.stateFlags >> 4;
		// Example: stateFlags 0x24 gives type 2 and state 4. States 0 and 6 to 15 match no branch
		// below, so text and visibility stay as last bound, though the long-click listener is
		// still cleared.
		final int state = owner.stateFlags & 0x000F;
		if (state == 1)
		{
			cardViewHolder.title.setText(owner.context.getResources().getString(2131232222));
			cardViewHolder.icon.setImageDrawable(owner.context.getResources().getDrawable(2130838319));
			cardViewHolder.icon.setVisibility(View.VISIBLE);
			cardViewHolder.subtitle.setVisibility(View.GONE);
			cardViewHolder.hintView.setVisibility(View.GONE);
			cardViewHolder.emptyView.setVisibility(View.VISIBLE);
		}
		else if (state == 2)
		{
			cardViewHolder.title.setText(owner.context.getResources().getString(2131232213));
			cardViewHolder.icon.setImageDrawable(owner.context.getResources().getDrawable(2130838318));
			cardViewHolder.icon.setVisibility(View.VISIBLE);
			cardViewHolder.subtitle.setVisibility(View.GONE);
			cardViewHolder.hintView.setVisibility(View.GONE);
			cardViewHolder.emptyView.setVisibility(View.VISIBLE);
		}
		else if (state == 3)
		{
			cardViewHolder.title.setText(owner.context.getResources().getString(2131232211));
			cardViewHolder.subtitle.setText(owner.context.getResources().getString(2131232210));
			cardViewHolder.subtitle.setVisibility(View.VISIBLE);
			cardViewHolder.icon.setVisibility(View.GONE);
			cardViewHolder.hintView.setVisibility(View.GONE);
			cardViewHolder.emptyView.setVisibility(View.VISIBLE);
		}
		else if (state == 4)
		{
			cardViewHolder.title.setText(owner.context.getResources().getString(2131232229));
			cardViewHolder.icon.setImageDrawable(owner.context.getResources().getDrawable(2130838317));
			cardViewHolder.icon.setVisibility(View.VISIBLE);
			cardViewHolder.subtitle.setVisibility(View.GONE);
			cardViewHolder.hintView.setVisibility(View.GONE);
			cardViewHolder.emptyView.setVisibility(View.VISIBLE);
		}
		else if (state == 5)
		{
			// State 5 swaps the empty view for the hint view; icon and subtitle visibility are not
			// touched here.
			cardViewHolder.message.setText(owner.context.getResources().getString(2131232209));
			cardViewHolder.emptyView.setVisibility(View.GONE);
			cardViewHolder.hintView.setVisibility(View.VISIBLE);
		}
		// A new listener is built on each bind so it captures the current type and holder;
		// clearing it otherwise stops a rebound holder from keeping an old listener.
		if ( state == 4 )
		{
			cardViewHolder.contentView.setOnLongClickListener(new CardLongClickListener( this, type, cardViewHolder ));
		}
		else
		{
			cardViewHolder.contentView.setOnLongClickListener(null);
		}
	}
}
