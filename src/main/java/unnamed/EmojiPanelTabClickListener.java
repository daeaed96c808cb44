/*
 * Switches the emoji panel to the tapped category tab, whose name comes from the tab view's tag.
 * Tapping the category already shown only gives key feedback. Otherwise the previous tab is
 * restyled as unselected and the new one as selected, with colors chosen by the static isBusy flag
 * and a text option setting. lastCategory and visibleEntries then move to the new category, and
 * message 102 carrying the category is sent to the UI handler.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.sohu.inputmethod.expression.ExpressionTabImageView;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

class EmojiPanelTabClickListener implements View.OnClickListener
{
	final EmojiPanel owner;
	
	EmojiPanelTabClickListener(EmojiPanel own) { owner = own; }

    @Override
    public void onClick(View view)
    {
        String category = (String) view.getTag();
        owner.logDebug("click package name:" + category);
        owner.logDebug("last package name:" + owner.lastCategory);
        if (owner.host.ime != null)
        	owner.host.ime.onKeyActionFeedback(0);
        // A null tag or the category already shown sends no message and changes no state.
        if ((category != null) && (!category.equals(owner.lastCategory)))
        {
        	owner.currentCategory = category;
            // Tabs are looked up by child position in tabContainer, so indexOfCategory must follow
            // the order in which the tabs were added.
            int oldIndex = owner.indexOfCategory(owner.lastCategory);
            ExpressionTabImageView oldTab = (ExpressionTabImageView) owner.tabContainer.getChildAt(oldIndex);
            Drawable oldIcon = owner.getTabIcon(owner.lastCategory);
            oldTab.setBackgroundResource(2130838466);
            oldTab.setScaleType(ImageView.ScaleType.FIT_CENTER);
            oldTab.setPadding(EmojiPanel.tabPaddingHorizontal, EmojiPanel.tabPaddingVertical, EmojiPanel.tabPaddingHorizontal, EmojiPanel.tabPaddingVertical);
            // In busy mode the old tab only gets a background color and keeps its current image;
            // otherwise its icon is set again.
            if (SogouIME.isBusy)
            {
                oldTab.setBackgroundColor(owner.context.getResources().getColor(2131558762));
            }
            else
            {
                oldTab.setImageDrawable(DrawableUtils.wrapDrawable(oldIcon, false, false));
            }
            int newIndex = owner.indexOfCategory(owner.currentCategory);
            ExpressionTabImageView newTab = (ExpressionTabImageView) owner.tabContainer.getChildAt(newIndex);
            Drawable newIcon = owner.getTabIcon(owner.currentCategory);
            if (SogouIME.isBusy)
            {
                newTab.setBackgroundColor(owner.context.getResources().getColor(2131558759));
            }
            else if (SettingManager.getInstance(owner.context).getTextOptionB().equals("black"))
            {
                newTab.setBackgroundColor(SkinDrawableFilter.filterColor(-14277082));
            }
            else
            {
               newTab.setBackgroundColor(SkinDrawableFilter.filterColor(owner.context.getResources().getColor(2131558455)));
            }
            newTab.setScaleType(ImageView.ScaleType.FIT_CENTER);
            newTab.setPadding(EmojiPanel.tabPaddingHorizontal, EmojiPanel.tabPaddingVertical, EmojiPanel.tabPaddingHorizontal, EmojiPanel.tabPaddingVertical);
            newTab.setImageDrawable(DrawableUtils.wrapDrawable(newIcon, false, false));
            // The icon is tinted white in busy mode.
            if (SogouIME.isBusy)
            {
            	newTab.setColorFilter(Color.WHITE);
            }
            owner.lastCategory = owner.currentCategory;
            // visibleEntries is replaced before message 102 is posted, so anything reading it when
            // the handler runs sees the new category's entries.
            owner.visibleEntries = owner.getEntriesOf(category);
            // Only the recent category increments the rS field of StatisticsData.
            if (category.equals("recent"))
            {
                StatisticsData.getInstance(owner.context).rS++;
            }
            Message msg = new Message();
            msg.what = 102;
            msg.obj = category;
            owner.uiHandler.sendMessage(msg);
        }
    }
}
