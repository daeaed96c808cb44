/*
 * Handles taps on the tab views built by populateTabs, whose tags are tab ids. A tap on the
 * highlighted tab gives only key feedback. Any other tap moves the highlight from lastTab's view
 * to the tapped one, updates the panel's currentTab, lastTab and currentSymbols, counts recent and
 * recommend taps, and posts message 101 to tabHandler, which calls changeSymbolView. The view
 * lookup relies on tabContainer's children following the tabs order.
 */
package unnamed;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

class TabClickListener implements View.OnClickListener {
    final SymbolExpressionPanel owner;

    TabClickListener(SymbolExpressionPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String tag = (String)v.getTag();
        this.owner.log("click package name:" + tag);
        this.owner.log("last package name:" + this.owner.lastTab);
        if(this.owner.service.ime != null) {
            // Feedback runs before the tag check, so repeated taps on the selected tab still get
            // it.
            this.owner.service.ime.onKeyActionFeedback(0);
        }

        if(tag != null && !tag.equals(this.owner.lastTab)) {
            this.owner.currentTab = tag;
            int lastIndex = this.owner.indexOfTab(this.owner.lastTab);
            // Recent and recommend tabs are ImageViews and the others TextViews, as built in
            // populateTabs, so the cast follows the tab id.
            if(!"recent".equals(this.owner.lastTab) && !"recommend".equals(this.owner.lastTab)) {
                ((TextView)this.owner.tabContainer.getChildAt(lastIndex)).setBackgroundResource(2130838466);
            } else {
                ((ImageView)this.owner.tabContainer.getChildAt(lastIndex)).setBackgroundResource(2130838466);
            }

            int currentIndex = this.owner.indexOfTab(this.owner.currentTab);
            if(!"recent".equals(this.owner.currentTab) && !"recommend".equals(this.owner.currentTab)) {
                TextView currentTv = (TextView)this.owner.tabContainer.getChildAt(currentIndex);
                // The selected color follows the same three-way choice as populateTabs: busy mode,
                // the "black" text option, or the skin color.
                if(SogouIME.isBusy) {
                    currentTv.setBackgroundColor(this.owner.context.getResources().getColor(2131558759));
                } else if(SettingManager.getInstance(this.owner.context).getTextOptionB().equals("black")) {
                    currentTv.setBackgroundColor(SkinDrawableFilter.filterColor(-14277082));
                } else {
                    currentTv.setBackgroundColor(SkinDrawableFilter.filterColor(this.owner.context.getResources().getColor(2131558455)));
                }
            } else {
                ImageView currentIv = (ImageView)this.owner.tabContainer.getChildAt(currentIndex);
                if(SogouIME.isBusy) {
                    currentIv.setBackgroundColor(this.owner.context.getResources().getColor(2131558759));
                } else if(SettingManager.getInstance(this.owner.context).getTextOptionB().equals("black")) {
                    currentIv.setBackgroundColor(SkinDrawableFilter.filterColor(-14277082));
                } else {
                    currentIv.setBackgroundColor(SkinDrawableFilter.filterColor(this.owner.context.getResources().getColor(2131558455)));
                }
            }

            // Both ids now match, so a second tap on this tab is ignored.
            this.owner.lastTab = this.owner.currentTab;
            this.owner.currentSymbols = this.owner.getSymbolsForTab(this.owner.currentTab);
            if(tag.equals("recent")) {
                StatisticsData.getInstance(this.owner.context).recentClickCount += 1;
            } else if(tag.equals("recommend")) {
                StatisticsData.getInstance(this.owner.context).recommendClickCount += 1;
            }

            // The view change is posted rather than called directly, so it runs after this click
            // returns, on the handler's thread.
            Message msg = new Message();
            msg.what = 101;
            msg.obj = tag;
            this.owner.tabHandler.sendMessage(msg);
        }

    }
}
