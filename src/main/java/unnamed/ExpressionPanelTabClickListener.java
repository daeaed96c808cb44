/*
 * Handles taps on the expression panel's tabs, each tab view carrying its tag string as the view
 * tag. The tags "search" and "qqexp" open their own screens, and "meituliaoliao" only counts the
 * tap and reads a setting. Any other tag that differs from currentTag switches tabs. The old tab
 * is reset to its normal background and icon, the new one gets a skin-dependent colour, and
 * currentTag is updated. For tags outside the built-in set, the item list and tab state are
 * reloaded. The change is then announced to the panel's handler as message 102 carrying the tag.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.sohu.inputmethod.expression.ExpressionTabImageView;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.settings.internet.StatisticsData;

class ExpressionPanelTabClickListener implements View.OnClickListener {
   final ExpressionPanel owner;

   ExpressionPanelTabClickListener(ExpressionPanel panel) {
      this.owner = panel;
   }

   @Override
   public void onClick(View view) {
      // A view without a tag gets no handling beyond the candidate-mode reset.
      String tag = (String)view.getTag();
      this.owner.log("click package name:" + tag);
      this.owner.log("last package name:" + this.owner.currentTag);
      // The candidate mode is reset to 0 for every tap, before the tag is examined.
      if(this.owner.host.candidatePanel != null) {
         this.owner.host.candidatePanel.setCandidateMode(0);
      }

      if(tag != null) {
         if(tag.equals("search")) {
            StatisticsData.getInstance(this.owner.context).searchTabClickCount++;
            this.owner.openSearch();
         } else if(tag.equals("meituliaoliao")) {
            // This branch counts the tap and calls isShortcutEnabled. Any Throwable from either
            // call is caught, and the method returns without selecting the tab.
            try {
               StatisticsData.getInstance(this.owner.context).meituTabClickCount++;
               SettingManager.getInstance(this.owner.context).isShortcutEnabled();
               return;
            } catch (Throwable e) {
               return;
            }
         } else if(tag.equals("qqexp")) {
            StatisticsData.getInstance(this.owner.context).qqExpTabClickCount++;
            this.owner.openQqExpression();
         } else {
            if(tag.equals("qqrecommend")) {
               StatisticsData.getInstance(this.owner.context).qqRecommendTabClickCount++;
            }

            if(tag.equals("virtualreco")) {
               StatisticsData.getInstance(this.owner.context).virtualRecoTabClickCount++;
            }

            // Tapping the tab that is already current changes nothing.
            if(!tag.equals(this.owner.currentTag)) {
               this.owner.selectedTag = tag;
               // Restore the previously selected tab to its normal look
               this.owner.oldIndex = this.owner.tagList.indexOf(this.owner.currentTag);
               // Tab views are located by using the tag's index in tagList as the child index in
               // tabLayout.
               ExpressionTabImageView tabView = (ExpressionTabImageView)this.owner.tabLayout.getChildAt(this.owner.oldIndex);
               Drawable icon = this.owner.loadTabIcon(this.owner.currentTag);
               tabView.setBackgroundResource(2130838466);
               tabView.setScaleType(ImageView.ScaleType.FIT_CENTER);
               tabView.setPadding(ExpressionPanel.paddingX, ExpressionPanel.paddingY, ExpressionPanel.paddingX, ExpressionPanel.paddingY);
               tabView.setImageDrawable(this.owner.wrapDrawable(icon, false, false));
               // Highlight the newly selected tab
               this.owner.newIndex = this.owner.tagList.indexOf(this.owner.selectedTag);
               tabView = (ExpressionTabImageView)this.owner.tabLayout.getChildAt(this.owner.newIndex);
               icon = this.owner.loadTabIcon(this.owner.selectedTag);
               // With the text option "black" a fixed colour is used, otherwise a colour resource;
               // both pass through SkinDrawableFilter.
               if(SettingManager.getInstance(this.owner.context).getTextOptionB().equals("black")) {
                  tabView.setBackgroundColor(SkinDrawableFilter.filterColor(-14277082));
               } else {
                  tabView.setBackgroundColor(SkinDrawableFilter.filterColor(this.owner.context.getResources().getColor(2131558455)));
               }

               tabView.setScaleType(ImageView.ScaleType.FIT_CENTER);
               tabView.setPadding(ExpressionPanel.paddingX, ExpressionPanel.paddingY, ExpressionPanel.paddingX, ExpressionPanel.paddingY);
               tabView.setImageDrawable(this.owner.wrapDrawable(icon, false, false));
               // currentTag is updated only after both tabs are redrawn, because oldIndex was
               // computed from its old value.
               this.owner.currentTag = this.owner.selectedTag;
               if(tag.equals("qqrecommend")) {
                  int count = SettingManager.getInstance(this.owner.context).getQQRecommendTabCount();
                  // The counter grows up to 3: counts 0, 1 and 2 become 1, 2 and 3. A count of -1,
                  // or of 3 and above, stays unchanged.
                  if(count != -1 && count < 3) {
                     SettingManager.getInstance(this.owner.context).setQQRecommendTabCount(count + 1, false);
                  }

                  // This runs at most once per setting. The flag is cleared, a drawable is cached
                  // under the tag, and message 109 with the tab index and tag is sent to the
                  // handler.
                  if(SettingManager.getInstance(this.owner.context).isAutoGameUpdateTip()) {
                     SettingManager.getInstance(this.owner.context).setAutoGameUpdateTip(false, false);
                     Bitmap bitmap = BitmapFactory.decodeResource(this.owner.context.getResources(), 2130837682);
                     BitmapDrawable tabDrawable = new BitmapDrawable(this.owner.context.getResources(), bitmap);
                     if(this.owner.drawableCache != null) {
                        this.owner.drawableCache.put(tag, tabDrawable);
                        Message updateMessage = this.owner.handler.obtainMessage();
                        updateMessage.what = 109;
                        updateMessage.arg1 = this.owner.newIndex;
                        updateMessage.obj = tag;
                        this.owner.handler.sendMessage(updateMessage);
                     }
                  }
               }

               // The built-in tags skip this step. Any other tag gets its expression list and tab
               // state loaded here, on the click's thread.
               if(!tag.equals("base") && !tag.equals("recent") && !tag.equals("recommend") && !tag.equals("search") && !tag.equals("meituliaoliao") && !tag.equals("qqrecommend") && !tag.equals("virtualreco")) {
                  this.owner.items = this.owner.loadExpressionList(tag);
                  this.owner.tabState = this.owner.loadTabState(tag);
               }

               if(tag.equals("recent")) {
                  StatisticsData.getInstance(this.owner.context).recentTabClickCount++;
               } else if(tag.equals("recommend")) {
                  StatisticsData.getInstance(this.owner.context).recommendTabClickCount++;
               }

               // Message 102 is sent last, after items and tabState are assigned, so the handler
               // sees the new data.
               Message message = new Message();
               message.what = 102;
               message.obj = tag;
               this.owner.handler.sendMessage(message);
               return;
            }
         }
      }

   }
}
