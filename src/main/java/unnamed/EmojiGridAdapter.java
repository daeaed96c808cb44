/*
 * Feeds the emoji panel's grid from the owner's visibleEntries list. Each cell is a RelativeLayout
 * holding one ImageView, reused through an EmojiViewHolder stored as the view tag. Binding gives
 * the image a pressed/selected background, then either a bitmap from the owner's image cache or a
 * placeholder plus an async load that reports to bitmapCallback. It also attaches the shared
 * click, long-click and touch listeners. The image's view id is set to the entry's data index,
 * which those listeners read back to find the DictFile.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

public class EmojiGridAdapter extends BaseAdapter
{
	final EmojiPanel owner;
	
	public EmojiGridAdapter(EmojiPanel own) {
		owner = own;
		VIEW_TYPE_COUNT = 2;
	    VIEW_TYPE_PLACEHOLDER = 0;
	    VIEW_TYPE_EMOJI = 1;
	    // The listeners and the callback are created once and shared by every cell; each keeps
	    // this adapter to reach the owner's state.
	    clickListener = new EmojiItemClickListener(this);
	    longClickListener = new EmojiItemLongClickListener(this);
	    touchListener = new EmojiItemTouchListener(this);
	    bitmapCallback = new EmojiBitmapCallback(this);
	}

	@Override
	public int getItemViewType(int position)
    {
        // Every position is treated as an emoji cell, so getView takes the case 1 branch for all
        // of them.
        return VIEW_TYPE_EMOJI;
    }

    @Override
    public int getViewTypeCount()
    {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getCount()
    {
        // Null-safe, so the grid shows no cells until the owner has entries.
        return (owner.visibleEntries == null || owner.visibleEntries.isEmpty()) ? 0 : owner.visibleEntries.size();
    }

    @Override
    public Object getItem(int position)
    {
        if ((owner.visibleEntries != null) && (position >= 0) && (position < owner.visibleEntries.size() + 1))
        {
            return owner.visibleEntries.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position)
    {
    	return position;
    }

    /**
     * Adapter position and data index are the same here, so position 5 reads entry 5; callers
     * still bounds-check the result against visibleEntries.
     */
    public int getDataIndex(int position)
    {
    	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        EmojiViewHolder holder;
        // A cell is built only when there is no view to reuse. The holder is stored as the tag so
        // later binds and the listeners can reach the ImageView.
        if (convertView == null)
        {
            RelativeLayout rl = new RelativeLayout(owner.context);
            convertView = rl;
            // AbsListView.LayoutParams takes width then height, so the cell is itemHeight wide and
            // headerHeight tall.
            rl.setLayoutParams(new AbsListView.LayoutParams(EmojiPanel.itemHeight, EmojiPanel.headerHeight));
            rl.setPadding(0, EmojiPanel.gapMedium, 0, EmojiPanel.dividerWidth);
           
            ImageView imageView = new ImageView(owner.context);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(EmojiPanel.cellSize, EmojiPanel.cellSize));
            imageView.setPadding(EmojiPanel.gapSmall, EmojiPanel.gapSmall, EmojiPanel.gapSmall, EmojiPanel.gapSmall);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            rl.addView(imageView);
            
            holder = new EmojiViewHolder(owner);
            holder.imageView = imageView;
            convertView.setTag(holder);
        }
        else
        {
            // A reused view already carries its holder, so only the image, background and
            // listeners are bound again below.
            holder = (EmojiViewHolder) convertView.getTag();
        }
        switch (getItemViewType(position))
        {
            case 0:
                holder.imageView.setBackgroundResource(2130838466);
                holder.imageView.setImageResource(2130838466);
                holder.imageView.setClickable(false);
                break;
            case 1:
            	StateListDrawable stateDrawable = new StateListDrawable();
            	Drawable noraml = owner.context.getResources().getDrawable(2130838466);
                Drawable selected = owner.context.getResources().getDrawable(2130838519);
                // StateListDrawable picks the first entry whose states match, so the selected
                // image goes with the two listed states and the empty state set, added last,
                // catches everything else with the normal image.
                stateDrawable.addState(new int[]{16842913}, selected);
                stateDrawable.addState(new int[]{16842919}, selected);
                stateDrawable.addState(new int[0], noraml);
                Drawable stateDrawable1 = DrawableUtils.wrapDrawable(stateDrawable, true, false);
                holder.imageView.setBackgroundDrawable(stateDrawable1);
                holder.imageView.setPadding(EmojiPanel.gapSmall, EmojiPanel.gapSmall, EmojiPanel.gapSmall, EmojiPanel.gapSmall);
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                int dex = getDataIndex(position);
                if (dex >= 0 && dex < owner.visibleEntries.size()) {
                	DictFile item = owner.visibleEntries.get(dex);
                	String path;
                	// Enabled entries use the relative path emoji/<name>.png; others use the
                	// update directory from Environment with the same file name.
                	if (item.enabled)
                	{
                        path = "emoji/" + item.name + ".png";
                    }
                	else
                	{
                        path = Environment.EMOJI_UPDATE_EMOJI_RESOURCES_SD + item.name + ".png";
                    }
                	if (owner.imageCache != null)
                	{
                		// While the owner is loading, entries that are not enabled only get the
                		// placeholder and no load is submitted for them.
                		if (owner.loading && !item.enabled) {
                			holder.imageView.setImageResource(2130838466);
                		} else {
                			// A cached, unrecycled bitmap is shown at once with its description.
                			// Otherwise the placeholder is shown and a load for this position is
                			// queued, and EmojiBitmapCallback fills the cell in later if it is
                			// still visible.
                			Bitmap bitmap = owner.imageCache.getCachedBitmap(path);
                			if ((bitmap != null) && !bitmap.isRecycled())
                			{
                				BitmapDrawable db = new BitmapDrawable(owner.context.getResources(), bitmap);
                				Drawable db2 = DrawableUtils.wrapDrawable(db, false, false);
                				holder.imageView.setImageDrawable(db2);
                				String desc = AccessUtils.getInstance().getEmojiDescription(item.name);
                				holder.imageView.setContentDescription(desc);
                			} else {
                				holder.imageView.setImageResource(2130838466);
                				owner.imageCache.submitLoad(Integer.valueOf(position), path, bitmapCallback, item.enabled);
                			}
                		}
                	}
                	// Reached even when imageCache is null: the image is then left as it was, but
                	// the cell still becomes clickable and gets its listeners.
                	holder.imageView.setClickable(true);
                	// The id carries the data index that EmojiItemClickListener and
                	// EmojiItemLongClickListener read back with getId.
                	holder.imageView.setId(dex);
                	holder.imageView.setSoundEffectsEnabled(false);
                	holder.imageView.setOnClickListener(clickListener);
                	holder.imageView.setOnLongClickListener(longClickListener);
                	holder.imageView.setOnTouchListener(touchListener);
                }
                break;
        }
        return convertView;
    }
    /**
     * Two view types are reported to the list, though getItemViewType only ever returns
     * VIEW_TYPE_EMOJI.
     */
    public final int VIEW_TYPE_COUNT;
    public final int VIEW_TYPE_PLACEHOLDER;
    public final int VIEW_TYPE_EMOJI;
    View.OnClickListener clickListener;
    View.OnLongClickListener longClickListener;
    View.OnTouchListener touchListener;
    IconCallback bitmapCallback;
}
