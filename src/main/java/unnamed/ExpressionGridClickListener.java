/*
 * Handles a tap on a cell of the expression grid. The view id is read as the cell's position, and
 * the matching ExpressionInfo from the panel's gridItems is added to altItems through
 * DrawableUtils. When a candidate panel exists, the tap is counted and the expression is committed
 * through that panel.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.settings.internet.StatisticsData;

class ExpressionGridClickListener implements View.OnClickListener {
   final ExpressionPanelGridAdapter owner;

   ExpressionGridClickListener(ExpressionPanelGridAdapter adapter) {
      this.owner = adapter;
   }

   @Override
   public void onClick(View view) {
      // getView writes each cell's position into the ids of its icon and label, so the id serves
      // as the index into gridItems.
      int position = view.getId();
      switch(this.owner.getItemViewType(position)) {
      case 0:
         // Only type 0, a real item rather than the empty-state footer, is handled. The bounds
         // check rejects ids that fall outside the current gridItems.
         if(this.owner.owner.gridItems != null && position >= 0 && position < this.owner.owner.gridItems.size()) {
            ExpressionInfo info = this.owner.owner.gridItems.get(position);
            // altItems gets the expression only when both it and info are non-null; the commit
            // below does not depend on this step.
            if(this.owner.owner.altItems != null && info != null) {
               DrawableUtils.addExpression(this.owner.owner.altItems, info, this.owner.owner.context);
            }

            if(this.owner.owner.host.candidatePanel != null) {
               StatisticsData.getInstance(this.owner.owner.context).gridExpressionClickCount++;
               this.owner.owner.host.candidatePanel.expressionCommitPending = true;
               this.owner.owner.host.candidatePanel.setCandidateMode(0);
               this.owner.owner.host.candidatePanel.commitExpression(info, 0);
               return;
            }
         }
      default:
      }
   }
}
