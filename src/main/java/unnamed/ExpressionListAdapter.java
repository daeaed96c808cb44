/*
 * Supplies the rows of the panel's expression list from its items list. Each row is inflated once,
 * with its icon and label cached in a ViewHolder kept as the view's tag. Each bind gives the row a
 * selectable background, its cached bitmap or a placeholder plus an asynchronous load, and its
 * name. The row position is written into the icon and label view ids. That id is how the shared
 * click, long-click and touch listeners, and the image callback, map a view back to an entry in
 * items.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class ExpressionListAdapter extends BaseAdapter {
   /**
    * Two view types are declared, but getItemViewType returns only typeItem (1). Every row
    * therefore takes the case 1 path here and in the listeners.
    */
   public final int typeCount;
   public final int typeFirst;
   public final int typeItem;
   /**
    * One listener instance of each kind is shared by all rows; each listener finds its row through
    * the view id.
    */
   View.OnClickListener itemClickListener;
   View.OnLongClickListener itemLongClickListener;
   View.OnTouchListener itemTouchListener;
   ExpressionPanel.ImageCallback imageCallback;
   final ExpressionPanel owner;

   public ExpressionListAdapter(ExpressionPanel panel) {
      this.owner = panel;
      this.typeCount = 2;
      this.typeFirst = 0;
      this.typeItem = 1;
      this.itemClickListener = new ExpressionListClickListener(this);
      this.itemLongClickListener = new ExpressionListLongClickListener(this);
      this.itemTouchListener = new ExpressionListTouchListener(this);
      this.imageCallback = new ExpressionListImageCallback(this);
   }

   @Override
   public int getCount() {
      int count;
      // A null items list yields zero rows.
      if(this.owner.items != null) {
         count = this.owner.items.size();
      } else {
         count = 0;
      }

      return count;
   }

   @Override
   public Object getItem(int position) {
      Object item;
      // A null list or an out-of-range position returns null instead of throwing.
      if(this.owner.items != null && position >= 0 && position < this.owner.items.size()) {
         item = this.owner.items.get(position);
      } else {
         item = null;
      }

      return item;
   }

   @Override
   public long getItemId(int position) {
      return (long)position;
   }

   @Override
   public int getItemViewType(int position) {
      return this.typeItem;
   }

   @Override
   public int getViewTypeCount() {
      return this.typeCount;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;
      // A recycled view is reused only when its tag holds a ViewHolder with both child views;
      // otherwise a fresh row is inflated and tagged.
      if(convertView == null) {
         convertView = this.owner.host.inflater.inflate(2130903095, (ViewGroup)null);
         holder = new ViewHolder(this.owner);
         holder.icon = (ImageView)convertView.findViewById(2131624336);
         holder.label = (TextView)convertView.findViewById(2131624337);
         convertView.setTag(holder);
      } else {
         holder = (ViewHolder)convertView.getTag();
         if(holder.icon == null || holder.label == null) {
            convertView = this.owner.host.inflater.inflate(2130903095, (ViewGroup)null);
            holder = new ViewHolder(this.owner);
            holder.icon = (ImageView)convertView.findViewById(2131624336);
            holder.label = (TextView)convertView.findViewById(2131624337);
            convertView.setTag(holder);
         }
      }

      // If the layout lacks either child view, the row is returned without data or listeners.
      if(holder.icon != null && holder.label != null) {
         switch(this.getItemViewType(position)) {
         case 1:
            Drawable normal = this.owner.context.getResources().getDrawable(2130838466);
            Drawable highlighted = this.owner.context.getResources().getDrawable(2130838519);
            // StateListDrawable uses the first entry whose state set matches. Rows matching the
            // first attribute or state_pressed therefore get the highlighted drawable, and the
            // empty state set must stay last as the fallback.
            StateListDrawable background = new StateListDrawable();
            int[] states = new int[]{16842913};
            background.addState(states, highlighted);
            states = new int[]{android.R.attr.state_pressed};
            background.addState(states, highlighted);
            states = new int[0];
            background.addState(states, normal);
            // The highlighted variable is reused to hold the wrapped background.
            highlighted = this.owner.wrapDrawable(background, true, false);
            holder.icon.setBackgroundDrawable(highlighted);
            holder.icon.setPadding(ExpressionPanel.iconPadding, ExpressionPanel.iconPadding, ExpressionPanel.iconPadding, ExpressionPanel.iconPadding);
            holder.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ExpressionInfo info = this.owner.items.get(position);
            String iconUrl = info.imagePath;
            // On a cache hit the bitmap is shown at once. A recycled bitmap is treated as a miss,
            // because drawing a recycled bitmap fails.
            Bitmap bitmap = this.owner.imageLoader.getCachedBitmap(iconUrl);
            if(bitmap != null && !bitmap.isRecycled()) {
               BitmapDrawable bitmapDrawable = new BitmapDrawable(this.owner.context.getResources(), bitmap);
               Drawable iconDrawable = this.owner.wrapDrawable(bitmapDrawable, false, false);
               holder.icon.setImageDrawable(iconDrawable);
            } else {
               // Show a placeholder until the bitmap has been loaded
               holder.icon.setImageResource(2130838466);
               // The position is the load key, so ExpressionListImageCallback can find the row
               // again when the bitmap arrives.
               this.owner.imageLoader.loadBitmap(Integer.valueOf(position), iconUrl, this.imageCallback);
            }

            if(info.name != null) {
               holder.label.setText(info.name);
               // The fixed label colour is passed through SkinDrawableFilter.filterColor before it
               // is applied.
               holder.label.setTextColor(SkinDrawableFilter.filterColor(-10395295));
            } else {
               holder.label.setText("");
            }
            break;
         default:
            break;
         }

         // The position goes into both view ids for the listeners. The label gets only the click
         // listener, so long-press and drag start only from the icon.
         holder.icon.setId(position);
         holder.icon.setSoundEffectsEnabled(false);
         holder.icon.setOnClickListener(this.itemClickListener);
         holder.icon.setOnLongClickListener(this.itemLongClickListener);
         holder.icon.setOnTouchListener(this.itemTouchListener);
         holder.label.setId(position);
         holder.label.setSoundEffectsEnabled(false);
         holder.label.setOnClickListener(this.itemClickListener);
      }

      return convertView;
   }
}
