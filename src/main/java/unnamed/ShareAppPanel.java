package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The share-to-apps panel: one row (icon and name) for each activity that takes the host's share
 * intent; a tap launches that app through AppItemClickListener.
 */
class ShareAppPanel extends LinearLayout {
    final ShareAppHost host;

    ShareAppPanel(ShareAppHost host) {
        super(host.context);
        this.host = host;
        setOrientation(VERTICAL);
        PackageManager pm = host.context.getPackageManager();
        for (ResolveInfo info : pm.queryIntentActivities(host.intent, 0)) {
            TextView item = new TextView(host.context);
            item.setText(info.loadLabel(pm));
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setCompoundDrawablesWithIntrinsicBounds(info.loadIcon(pm), null, null, null);
            item.setOnClickListener(new AppItemClickListener(this, info.activityInfo.packageName, info.activityInfo));
            addView(item);
        }
    }
}
