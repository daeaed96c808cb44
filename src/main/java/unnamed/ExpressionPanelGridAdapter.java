/*
 * Supplies the cells of the panel's expression grid from gridItems, or a single footer cell when
 * gridItems is null or empty. getCount sets the emptyState flag that getItemViewType reads, so the
 * types it reports follow the latest getCount call. Item cells are built like the list rows, with
 * the position written into the view ids used by the click, long-click and touch listeners and the
 * image callback. The footer is created fresh on each request, sized to the list's on-screen
 * height and stored on the panel.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class ExpressionPanelGridAdapter extends BaseAdapter {
   /**
    * TYPE_ITEM is 0 and TYPE_FOOTER is 1; the switch in getView and the listeners match these as
    * literal values.
    */
   private final int TYPE_FOOTER;
   private final int TYPE_ITEM;
   /**
    * True when the last getCount call found no grid items; every position then reports
    * TYPE_FOOTER.
    */
   public boolean emptyState;
   View.OnClickListener itemClickListener;
   View.OnLongClickListener itemLongClickListener;
   View.OnTouchListener itemTouchListener;
   final ExpressionPanel owner;
   ExpressionPanel.ImageCallback imageCallback;

   public ExpressionPanelGridAdapter(ExpressionPanel panel) {
      this.owner = panel;
      this.TYPE_ITEM = 0;
      this.TYPE_FOOTER = 1;
      this.emptyState = false;
      this.itemClickListener = new ExpressionGridClickListener(this);
      this.itemLongClickListener = new ExpressionGridLongClickListener(this);
      this.itemTouchListener = new ExpressionGridTouchListener(this);
      this.imageCallback = new ExpressionGridImageCallback(this);
   }

   @Override
   public int getCount() {
      // An empty list still shows one footer row
      int count = 1;
      // For example, 5 items give a count of 5 with emptyState false, while a null or empty list
      // gives a count of 1 with emptyState true.
      if(this.owner.gridItems != null && this.owner.gridItems.size() > 0) {
         count = this.owner.gridItems.size();
         this.emptyState = false;
      } else {
         this.emptyState = true;
      }

      return count;
   }

   @Override
   public Object getItem(int position) {
      Object item = null;
      if(this.owner.gridItems != null && position >= 0 && position < this.owner.gridItems.size()) {
         item = this.owner.gridItems.get(position);
      }

      return item;
   }

   @Override
   public long getItemId(int position) {
      return (long)position;
   }

   @Override
   public int getItemViewType(int position) {
      int type;
      // The type depends only on the flag, not on the position, so all positions share one type at
      // a time.
      if(this.emptyState) {
         type = this.TYPE_FOOTER;
      } else {
         type = this.TYPE_ITEM;
      }

      return type;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      // Case 0 builds an item cell and case 1 builds the empty-state footer.
      switch(this.getItemViewType(position)) {
      case 0:
         ViewHolder holder;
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

         // If the inflated layout lacks either child, the cell is returned without data or
         // listeners.
         if(holder.icon != null && holder.label != null) {
            Drawable normal = this.owner.context.getResources().getDrawable(2130838466);
            Drawable highlighted = this.owner.context.getResources().getDrawable(2130838519);
            StateListDrawable background = new StateListDrawable();
            // The first matching entry wins in a StateListDrawable, so the empty state set added
            // last is the fallback background.
            int[] states = new int[]{16842913};
            background.addState(states, highlighted);
            states = new int[]{android.R.attr.state_pressed};
            background.addState(states, highlighted);
            states = new int[0];
            background.addState(states, normal);
            highlighted = this.owner.wrapDrawable(background, true, false);
            holder.icon.setBackgroundDrawable(highlighted);
            holder.icon.setPadding(ExpressionPanel.iconPadding, ExpressionPanel.iconPadding, ExpressionPanel.iconPadding, ExpressionPanel.iconPadding);
            holder.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The get relies on the non-empty state that getCount recorded.
            ExpressionInfo info = this.owner.gridItems.get(position);
            String iconUrl = info.imagePath;
            Bitmap bitmap = this.owner.imageLoader.getCachedBitmap(iconUrl);
            if(bitmap != null && !bitmap.isRecycled()) {
               BitmapDrawable bitmapDrawable = new BitmapDrawable(this.owner.context.getResources(), bitmap);
               Drawable iconDrawable = this.owner.wrapDrawable(bitmapDrawable, false, false);
               holder.icon.setImageDrawable(iconDrawable);
            } else {
               // Show a placeholder until the bitmap has been loaded
               holder.icon.setImageResource(2130838466);
               // The position is the load key that the image callback uses to find the cell again.
               this.owner.imageLoader.loadBitmap(Integer.valueOf(position), iconUrl, this.imageCallback);
            }

            if(info.name != null) {
               holder.label.setText(info.name);
               holder.label.setTextColor(SkinDrawableFilter.filterColor(-10395295));
            } else {
               holder.label.setText("");
            }

            // The position goes into both view ids for the listeners. Only the icon receives the
            // long-click and touch listeners.
            holder.icon.setId(position);
            holder.icon.setSoundEffectsEnabled(false);
            holder.icon.setOnClickListener(this.itemClickListener);
            holder.icon.setOnLongClickListener(this.itemLongClickListener);
            holder.icon.setOnTouchListener(this.itemTouchListener);
            holder.label.setId(position);
            holder.label.setSoundEffectsEnabled(false);
            holder.label.setOnClickListener(this.itemClickListener);
         }
         break;
      case 1:
         // The footer height is measured once. The list's on-screen height is stored the first
         // time it is positive; a zero measurement leaves footerHeight at 0, so the next call
         // measures again.
         if(this.owner.footerHeight == 0) {
            Rect listRect = this.owner.getRectOnScreen(this.owner.listView);
            if(listRect.bottom - listRect.top > 0) {
               this.owner.footerHeight = listRect.bottom - listRect.top;
            }
         }

         // A new footer view is created on every call and replaces the panel's footerView;
         // convertView is not used for this type.
         this.owner.footerView = this.owner.createFooterView(this.owner.footerHeight);
         this.owner.bindFooter(this.owner.footerView, this.owner.context.getResources().getString(2131230899));
         // Visibility 8 is View.GONE, so the footer starts hidden. The same footerView is later
         // passed to showFooter by ModeSwitchClickListener.
         this.owner.setFooterVisibility(this.owner.footerView, 8);
         convertView = this.owner.footerView;
         break;
      default:
         break;
      }

      return convertView;
   }
}
