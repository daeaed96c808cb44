/*
 * Presents a list with exactly one row: an inflated layout holding a button, sized to the list's
 * measured on-screen height. The row is stored on the panel as footerLayout, and its button is
 * wired to FooterButtonClickListener.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

public class FooterButtonAdapter extends BaseAdapter {
   View.OnClickListener footerClickListener;
   final ExpressionPanel owner;

   public FooterButtonAdapter(ExpressionPanel panel) {
      this.owner = panel;
      this.footerClickListener = new FooterButtonClickListener(this);
   }

   @Override
   public int getCount() {
      return 1;
   }

   @Override
   public Object getItem(int position) {
      return null;
   }

   @Override
   public long getItemId(int position) {
      return (long)position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      // headerHeight is measured once. Until the list has a positive on-screen height it stays 0,
      // and the row is given height 0.
      if(this.owner.headerHeight == 0) {
         Rect listRect = this.owner.getRectOnScreen(this.owner.listView);
         if(listRect.bottom - listRect.top > 0) {
            this.owner.headerHeight = listRect.bottom - listRect.top;
         }
      }

      // A new layout is inflated on every getView call; convertView is not reused.
      LinearLayout layout = (LinearLayout)this.owner.host.inflater.inflate(2130903104, (ViewGroup)null, false);
      layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, this.owner.headerHeight));
      this.owner.footerLayout = layout;
      ((Button)layout.findViewById(2131624408)).setOnClickListener(this.footerClickListener);
      return this.owner.footerLayout;
   }
}
