/*
 * Holds the settings and views for a horizontal one-card list: width, scale, density, count and
 * stateFlags are read by CardAdapter, CardItemDecoration and CardLongClickListener. getRootView
 * builds the list on its first call, setStateFlags refreshes it once it exists, and release tears
 * it down.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

public class CardListView
{
	private CardAdapter adapter;
	/**
	 * Passed as the format argument for long-click type 1; setting it does not rebind.
	 */
	int count;
	float scale = 1.0f;
	private RecyclerView recyclerView;
	Context context;
	int width;
	LayoutInflater inflater;
	private View rootView;
	float density;
	int stateFlags;

	public CardListView( final Context cxt )
	{
		context = cxt;
		inflater = LayoutInflater.from(context);
		density = context.getResources().getDisplayMetrics().density;
	}

	public void setWidth(int newWidth)
	{
		width = newWidth;
	}

	public void setScale(float newScale)
	{
		scale = newScale;
	}

	public void setStateFlags(int newVal)
	{
		stateFlags = newVal;
		// Before getRootView there is no adapter, so the new flags are only read at the first
		// bind.
		if (adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
	}

	public void setCount(int newCount)
	{
		count = newCount;
	}

	public View getRootView()
	{
		if ( rootView == null )
		{
			rootView = inflater.inflate(2130903116, null);
			recyclerView = (RecyclerView)rootView.findViewById(R.id.flx_card_list);
			adapter = new CardAdapter(this);
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
			linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			recyclerView.setLayoutManager(linearLayoutManager);
			recyclerView.setAdapter(adapter);
			recyclerView.addItemDecoration(new CardItemDecoration(this));
		}
		// Runs on every call, so each fetch rebinds the card with the current flags.
		adapter.notifyDataSetChanged();
		return rootView;
	}

	public void release()
	{
		if ( recyclerView != null )
		{
			// Holders for positions not currently laid out come back null and are skipped.
			for (int i = 0; i < adapter.getItemCount(); ++i)
			{
				final CardViewHolder cardViewHolder = (CardViewHolder)recyclerView.findViewHolderForAdapterPosition(i);
				if (cardViewHolder != null)
				{
					cardViewHolder.release();
				}
			}
			recyclerView.setAdapter(null);
			recyclerView = null;
			adapter = null;
		}
		if ( rootView != null )
		{
			Environment.unbindDrawablesAndRecyle(rootView);
			rootView = null;
		}
		// With the inflater cleared, getRootView cannot rebuild the views after release.
		inflater = null;
	}
}
