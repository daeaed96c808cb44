package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

// the margin part by android.support.v7.widget.RecyclerView.
class CardItemDecoration extends RecyclerView.ItemDecoration
{
	final CardListView owner;
	CardItemDecoration( final CardListView cardListView )
	{
		owner = cardListView;
	}

	/**
	 * Draw any appropriate decorations into the Canvas supplied to the RecyclerView.
	 * Any content drawn by this method will be drawn before the item views are drawn,
	 * and will thus appear underneath the views.
	 */
	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
	{
		super.onDraw(c, parent, state);
	}
	/**
	 * Draw any appropriate decorations into the Canvas supplied to the RecyclerView.
	 * Any content drawn by this method will be drawn after the item views are drawn
	 * and will thus appear over the views.
	 */
	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state)
	{
		super.onDrawOver(c, parent, state);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
	{
		final int w = Math.round(owner.scale * owner.density * 304);
		final int DEFAULT_MARGIN = Math.round(owner.density * 6);
		outRect.set( (owner.width / w > 0)? ((owner.width - w) / 2): DEFAULT_MARGIN, 0, 0, 0);
	}
}
