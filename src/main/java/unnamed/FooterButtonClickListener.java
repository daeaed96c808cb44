/*
 * Counts a tap on the footer button in StatisticsData, then calls the panel's openQqExpression.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.settings.internet.StatisticsData;

class FooterButtonClickListener implements View.OnClickListener {
   final FooterButtonAdapter owner;

   FooterButtonClickListener(FooterButtonAdapter adapter) {
      this.owner = adapter;
   }

   @Override
   public void onClick(View view) {
      StatisticsData.getInstance(this.owner.owner.context).qqExpButtonClickCount++;
      this.owner.owner.openQqExpression();
   }
}
