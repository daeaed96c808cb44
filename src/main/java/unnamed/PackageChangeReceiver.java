/*
 * Receiver for package-added broadcasts that finishes work waiting on an install. When the new
 * package matches the IME listener's pending launch action, it starts that activity or service or
 * sends that broadcast. It then deletes the cached notification image and updates install
 * statistics and the install time if the package was pending. Each of the three steps has its own
 * try block, so a failure in one does not stop the others.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.io.File;

public class PackageChangeReceiver extends BroadcastReceiver {

    final SogouIME ime;

    public PackageChangeReceiver(SogouIME ime) {
        this.ime = ime;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SogouIME.instance != null) {
            SogouIME.log(this.ime, "onReceive mPackageChangeReceiver");
            // Only PACKAGE_ADDED with a data string is handled; for this broadcast the data string
            // has the form "package:<name>".
            if (intent != null && intent.getDataString() != null && intent.getAction() != null
                    && intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
                String packageName = intent.getDataString();
                if (packageName != null) {
                    this.ime.getPackageManager();
                    // Packages whose data string contains this fixed name are skipped entirely.
                    if (!packageName.contains("com.evrovan.androidtool")) {
                        // start the action that was waiting for this package to be installed
                        try {
                            // Every link of the launch action must be non-null, and the installed
                            // package's data string must contain its package name; otherwise
                            // nothing is launched.
                            if (!(this.ime.mInputViewListener == null || this.ime.mInputViewListener.launchAction == null || this.ime.mInputViewListener.launchAction.type == null || this.ime.mInputViewListener.launchAction.intent == null || this.ime.mInputViewListener.launchAction.packageName == null || !packageName.contains(this.ime.mInputViewListener.launchAction.packageName))) {
                                // The type string selects the launch method; any other type
                                // launches nothing.
                                if (this.ime.mInputViewListener.launchAction.type.equals("sogou.action.activity")) {
                                    // FLAG_ACTIVITY_NEW_TASK is needed to start an
                                    // activity from a non-activity context.
                                    this.ime.mInputViewListener.launchAction.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    this.ime.startActivity(this.ime.mInputViewListener.launchAction.intent);
                                }
                                else if (this.ime.mInputViewListener.launchAction.type.equals("sogou.action.service")) {
                                    this.ime.startService(this.ime.mInputViewListener.launchAction.intent);
                                }
                                else if (this.ime.mInputViewListener.launchAction.type.equals("sogou.action.broadcast")) {
                                    this.ime.sendBroadcast(this.ime.mInputViewListener.launchAction.intent);
                                }
                            }
                        }
                        catch (Exception ignored) {}
                        try {
                            if (!(this.ime.mInputViewListener == null || this.ime.mInputViewListener.notifyInfo == null || this.ime.mInputViewListener.notifyInfo.content == null || this.ime.mInputViewListener.notifyInfo.content.image == null || this.ime.mInputViewListener.notifyInfo.content.image.url == null)) {
                                String tempStr = this.ime.mInputViewListener.notifyInfo.content.image.url;
                                String uri = tempStr.substring(tempStr.lastIndexOf("/") + 1);
                                File file = new File(Environment.SYSTEM_NETNOTIFY_FILE_PATH + uri);
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            String str = SettingManager.getInstance(this.ime.getApplicationContext()).getPendingInstallInfo();
                            // Splitting "package:com.example.app" on ":" gives the bare package
                            // name at index 1, which is matched against the stored pending-install
                            // info.
                            String[] splitstr = packageName.split(":");
                            if (str != null && splitstr.length > 1 && str.contains(splitstr[1])) {
                                // Without "##" only the total counter is skipped and the install
                                // time is still recorded. With it, the text after the first "##"
                                // picks the type counter: "...##0" counts type 0, "...##1" counts
                                // type 1, and any other value counts neither.
                                if (str.contains("##")) {
                                    StatisticsData.getInstance(this.ime.getApplicationContext()).pendingAppInstalledCount++;
                                    // If nothing follows "##", the split has one element, indexing
                                    // it throws, and the catch below also skips the install-time
                                    // update.
                                    String pingbackStr = str.split("##")[1];
                                    if (pingbackStr.equals("0")) {
                                        StatisticsData.getInstance(this.ime.getApplicationContext()).pendingAppInstalledType0Count++;
                                    }
                                    else if (pingbackStr.equals("1")) {
                                        StatisticsData.getInstance(this.ime.getApplicationContext()).pendingAppInstalledType1Count++;
                                    }
                                }
                                SettingManager.getInstance(this.ime.getApplicationContext()).setPendingInstallTime(System.currentTimeMillis(), false);
                            }
                        }
                        catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
