/*
 * Handles a click on one app entry in a share panel. It first raises share counters for a few
 * target packages, then launches the entry's activity and dismisses the panel's host.
 */
package unnamed;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.sohu.inputmethod.settings.internet.StatisticsData;

class AppItemClickListener implements View.OnClickListener 
{
    /**
     * Used only to choose which counter to raise; the launch reads its package from activityInfo
     * instead. It must be non-null, since equals is called on it.
     */
    final String packageName;
    final ActivityInfo activityInfo;
    final ShareAppPanel panel;
    
    AppItemClickListener(final ShareAppPanel panel, final String packageName, final ActivityInfo activityInfo) {
        super();
        this.panel=panel;
        this.packageName=packageName;
        this.activityInfo=activityInfo;
    }
    
    public void onClick(final View view) {
        if (this.packageName.equals("com.android.mms")||packageName.equals("com.android.contacts")) 
		{
            // The two entry flags are checked separately, so when both are true both counters rise
            // by one.
            if (this.panel.host.primaryEntry) 
			{
                StatisticsData.getInstance(this.panel.host.context).messagingSharePrimaryCount++;
            }
            if (this.panel.host.secondaryEntry) 
			{
                StatisticsData.getInstance(this.panel.host.context).messagingShareSecondaryCount++;
            }
        }
		else if (this.packageName.equals("com.sina.weibo"))
		{
            if (this.panel.host.primaryEntry) 
			{
                StatisticsData.getInstance(this.panel.host.context).weiboSharePrimaryCount++;
            }
            if (this.panel.host.secondaryEntry) 
			{
                StatisticsData.getInstance(this.panel.host.context).weiboShareSecondaryCount++;
            }
        }
        // Runs for every package, including ones with no counter, and only after counting.
        this.panel.host.launchActivity(this.activityInfo.packageName, this.activityInfo.name);
        this.panel.host.dismiss();
    }
}
