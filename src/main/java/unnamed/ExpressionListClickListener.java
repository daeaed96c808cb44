/*
 * Commits an expression when a row of the expression list is tapped. The position is read from the
 * view id, and the ExpressionInfo from the panel's items is added to gridItems through
 * DrawableUtils. The candidate panel, if present, commits it, and a setting flag is cleared while
 * the search bar is visible.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.settings.SettingManager;

class ExpressionListClickListener implements View.OnClickListener {
   final ExpressionListAdapter owner;

   ExpressionListClickListener(ExpressionListAdapter adapter) {
      this.owner = adapter;
   }

   @Override
   public void onClick(View view) {
      int position = view.getId();
      switch(this.owner.getItemViewType(position)) {
      case 1:
         // The id is checked against the size of items before the lookup.
         if(position >= 0 && position < this.owner.owner.items.size()) {
            ExpressionInfo info = this.owner.owner.items.get(position);
            if(this.owner.owner.gridItems != null && info != null) {
               DrawableUtils.addExpression(this.owner.owner.gridItems, info, this.owner.owner.context);
            }

            // The pending flag and candidate mode 0 are set before commitExpression runs, in the
            // same order as the grid click handler.
            if(this.owner.owner.host.candidatePanel != null) {
               this.owner.owner.host.candidatePanel.expressionCommitPending = true;
               this.owner.owner.host.candidatePanel.setCandidateMode(0);
               this.owner.owner.host.candidatePanel.commitExpression(info, 0);
            }

            // setFlagB(false, false) is called only while the search bar is shown.
            if(this.owner.owner.searchBar != null && this.owner.owner.searchBar.getVisibility() == View.VISIBLE) {
               SettingManager.getInstance(this.owner.owner.context).setFlagB(false, false);
            }

            return;
         }
      default:
      }
   }
}
