/*
 * Carries out the actions a rendered card fires: sharing the card, committing an answer text into
 * the editor, requesting a subclass or opening the dialer, and opening an app or a URL. Each
 * handler reads named parameters from the ActionParam and first copies a non-null pingback into
 * host.statistics. It then acts through host.card, the imported IME class's static instance, or a
 * platform activity start. Several handlers stamp the field position into the statistics, so
 * setPosition has to run before dispatch; TemplateResourceLoader.getActionHandler calls it each
 * time it hands this object out.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.widget.PopupWindow;

import com.evrovan.dynamic.action.ActionParam;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

class ActionHandler extends BaseActionHandler {
    /**
     * Shared card state: the card being shared, statistics, package name, anchor view, context and
     * the subclass requester.
     */
    final CardContext host;
    /**
     * Candidate index of the card whose action runs next; onShare, onAnswer and onOpenApp write it
     * into host.statistics.position.
     */
    int position;

    ActionHandler(CardContext context) {
        host = context;
    }

    @Override
    public void onShare(ActionParam action) {
        if (action == null) return;
        // The share routes below read host.card, so it is filled from the action first.
        host.card.setType(action.getIntegerParam("type"));
        host.card.setTitle(action.getStringParam("title"));
        host.card.setContent(action.getStringParam("content"));
        host.card.setUrl(action.getStringParam("url"));
        host.card.setMap(action.getBooleanParam("is_map"));
        host.card.setShareData(host.statistics);

        // An image URL also yields a local path: hashName of the URL inside the external template
        // store's net_images folder. TemplateResourceLoader passes that same folder to the image
        // loader for url@ resources.
        String imgUrl = action.getStringParam("image_url");
        String pingback = action.getStringParam("pingback");
        if (pingback != null) {
            host.statistics.pingback = pingback;
        }
        if (imgUrl != null) {
            host.card.setImageUrl(imgUrl);
            String imgName = BaseViewHolder.hashName(imgUrl);
            String imgPath = Environment.FLX_EXTERNAL_TEMPLATE_STORE_PATH + "net_images/" + imgName;
            host.card.setImagePath(imgPath);
        }
        if (host.statistics != null) {
            host.statistics.position = position;
        }
        // Only type 1 reads a music URL; other types leave the card's music URL untouched.
        if (action.getIntegerParam("type") == 1) {
            String musicUrl = action.getStringParam("music_url");
            host.card.setMusicUrl(musicUrl);
        }
        // Two fixed package names get a direct share call on host.card after the statistics are
        // sent with code 4. Every other package goes through the popup panel instead and sends no
        // statistics here.
        if ("com.tencent.mobileqq".equals(host.packageName)) {
            if (SogouIME.instance != null) {
                SogouIME.instance.sendCloudStatistics(host.statistics, 4);
            }
            host.card.shareToQq();
        } else if ("com.tencent.mm".equals(host.packageName)) {
            if (SogouIME.instance != null) {
                SogouIME.instance.sendCloudStatistics(host.statistics, 4);
            }
            host.card.shareToWeChat(0);
        } else {
            // The popup needs both an anchor view and a panel from host.card; if either is
            // missing, nothing is shown.
            if (host.anchorView != null) {
                PopupWindow sharePanel = host.card.getPopup();
                if (sharePanel != null) {
                    host.card.setPackageName(host.packageName);
                    // This local array shadows the field position. Its second entry is the
                    // anchor's top in window coordinates, and the panel's y puts its bottom at the
                    // anchor's bottom. Example: top 500, anchor height 200 and panel height 150
                    // give y 550, at x 0.
                    int[] position = new int[2];
                    host.anchorView.getLocationInWindow(position);
                    sharePanel.showAtLocation(host.anchorView, Gravity.LEFT | Gravity.TOP,
                            0, position[1] + host.anchorView.getHeight() - sharePanel.getHeight());
                }
            }
        }
    }

    @Override
    public void onAnswer(ActionParam action) {
        if (action == null) return;
        // type picks the branch; only "translate" does anything, while "url" and "image" are
        // accepted without effect.
        String attr = action.getStringParam("type");
        String pingback = action.getStringParam("pingback");
        if (pingback != null) {
            host.statistics.pingback = pingback;
        }
        switch(attr) {
            case "translate":
                if (SogouIME.instance != null) {
                    String answer = action.getStringParam("answer");
                    // The flag comes from the "append" parameter and is passed unchanged as the
                    // second argument of commitTextToEditor.
                    boolean replace = action.getBooleanParam("append");

                    if (host.statistics != null) {
                        host.statistics.position = position;
                    }
                    // The answer text goes into the statistics only while translation is enabled.
                    // The statistics are sent with code 6 before the text is committed.
                    if (SogouIME.instance != null && SogouIME.instance.isTranslateEnabled()) {
                        host.statistics.answer = answer;
                    }
                    if (SogouIME.instance != null) {
                        SogouIME.instance.sendCloudStatistics(host.statistics, 6);
                    }

                    SogouIME.instance.commitTextToEditor(answer, replace);
                }
                break;
            case "url":
                break;
            case "image":
                break;
        }
    }

    @Override
    public void onSearchOrDial(ActionParam action) {
        if (action == null) return;
        // "search_sub_class" forwards a class name to host.subClassRequester when one is set;
        // "dial" opens the dialer.
        String attr = action.getStringParam("type");
        String pingback = action.getStringParam("pingback");
        if (pingback != null) {
            host.statistics.pingback = pingback;
        }
        switch (attr) {
            case "search_sub_class":
                String requestClass = action.getStringParam("request_class");
                if (host.subClassRequester != null) {
                    host.subClassRequester.requestSubClass(requestClass);
                }
                break;
            case "dial":
                String number = action.getStringParam("number");
                try {
                    // ACTION_DIAL opens the dialer with the tel: number filled in, without placing
                    // the call. FLAG_ACTIVITY_NEW_TASK lets the start succeed when host.context is
                    // not an Activity.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The input window is hidden before the dialer comes up.
                    SogouIME.instance.requestHideSelf(0);
                    host.context.startActivity(intent);
                } catch (Exception e) {
                    // the dialer could not be started; nothing else is tried
                }
                break;
        }
    }

    @Override
    public void onOpenApp(ActionParam action) {
        if (action == null) return;
        // target chooses "app" or "browser"; url is the fallback page for the app branch and the
        // page itself for the browser branch.
        String type = action.getStringParam("target");
        String url = action.getStringParam("url");
        String pingback = action.getStringParam("pingback");
        if (pingback != null) {
            host.statistics.pingback = pingback;
        }
        if (host.statistics != null) {
            host.statistics.position = position;
        }
        switch (type) {
            case "app":
            if (SogouIME.instance != null) {
                String appUrl = action.getStringParam("app_url");
                String packageName = action.getStringParam("package_name");
                // The installed versionCode must be at least this value for the app to count as
                // present.
                int minVersion = action.getIntegerParam("version_code");

                if (SogouIME.instance != null) {
                    SogouIME.instance.sendCloudStatistics(host.statistics, 5);
                }

                // Without both an app URL and a package name the app cannot be targeted. The plain
                // url is opened instead if given, and the break leaves the switch.
                if (appUrl == null || packageName == null) {
                    if (url != null) {
                        SogouIME.instance.openUrlInPage(url, false, true);
                    }
                    break;
                }
                Context context = SogouIME.instance.getApplicationContext();

                // The app counts as present only when the package manager finds it and its
                // versionCode reaches minVersion; any lookup exception counts as absent. Example:
                // minVersion 300 with installed version 250 opens url instead.
                boolean hasApp = true;
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                    if (info == null || info.versionCode < minVersion) {
                        hasApp = false;
                    }
                } catch (Exception e) {
                    hasApp = false;
                }
                if (hasApp) {
                    try {
                        SogouIME.instance.requestHideSelf(0);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // setPackage restricts the VIEW intent to the package that was just
                        // checked.
                        intent.setPackage(packageName);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        // the app could not be started; the url is not opened instead
                    }
                } else {
                    if (url != null) {
                        SogouIME.instance.openUrlInPage(url, false, true);
                    }
                }

            }
            break;
            case "browser":
                // The browser branch needs a non-empty url; statistics code 5 is sent before the
                // page opens.
                if (url != null && url.length() > 0 && SogouIME.instance != null) {
                    if (SogouIME.instance != null) {
                        SogouIME.instance.sendCloudStatistics(host.statistics, 5);
                    }
                    SogouIME.instance.openUrlInPage(url, false, true);
                }
                break;
        }
    }

    /**
     * Called with the loader's index before each action is handled.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
