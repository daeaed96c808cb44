/*
 * On a tap, switches the panel to mode 1 by clearing the selection and showing the footer view.
 * Taps while already in mode 1 do nothing.
 */
package unnamed;

import android.view.View;

class ModeSwitchClickListener implements View.OnClickListener {
   final ExpressionPanel owner;

   ModeSwitchClickListener(ExpressionPanel panel) {
      this.owner = panel;
   }

   @Override
   public void onClick(View view) {
      if(this.owner.mode != 1) {
         this.owner.clearSelection();
         this.owner.mode = 1;
         this.owner.showFooter(this.owner.footerView);
      }

   }
}
