/*
 * Runs work posted to the settings screen by message code. It holds the screen only weakly and
 * drops every message once the screen is gone or finishing. Code 0 refreshes the account entry
 * and, when the feature is locked and the SIM changed, resets user prefs. Code 5 refreshes the
 * user-info summary. Codes 1, 2, 3, 4 and 6 each build a dialog, store it in the screen's shared
 * alert-dialog slot and wire its buttons and keys to listener classes in this package. Codes 1 and
 * 3 dismiss a showing dialog and replace it, while 2, 4 and 6 do nothing when one is showing.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sohu.inputmethod.settings.AccountList;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.settings.ui.CustomNotification;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

import java.lang.ref.WeakReference;

public class SettingsMessageHandler extends Handler {

    /**
     * Weak, so a message still queued does not keep the settings screen alive; get() yields null
     * once the screen has been collected.
     */
    protected WeakReference<SogouIMESettings> settingsRef;

    public SettingsMessageHandler(SogouIMESettings settings) {
        settingsRef = new WeakReference<SogouIMESettings>(settings);
    }

    @Override
    public void handleMessage(Message msg) {
        SogouIMESettings settings = settingsRef.get();
        // Every case touches the screen's views or dialogs, so nothing runs once the screen is
        // collected or finishing.
        if (settings == null || settings.isFinishing()) {
            return;
        }

        // Codes other than 0 to 6 match no case and are dropped.
        switch (msg.what) {
            case 0: {
                // User prefs are reset (with false), and notification 2 is posted, only when the
                // feature is locked and the SIM has changed. The notification's intent opens
                // AccountList.
                if (SogouIMESettings.getSettingManager(settings).isFeatureLocked()) {
                    if (SogouIMESettings.getSettingManager(settings).isSimChanged()) {
                        SogouIMESettings.getSettingManager(settings).resetUserPrefs(false);
                        CustomNotification cn = new CustomNotification(settings, null);
                        if (cn != null) {
                            Intent intent = new Intent(settings, AccountList.class);
                            cn.showNotification(2, settings.getString(R.string.sogou_notification_appname),
                                    settings.getString(R.string.sogou_notification_simChanged_title),
                                    settings.getString(R.string.sogou_notification_appname),
                                    "",
                                    R.drawable.input_method_selection_icon,
                                    R.drawable.small_notification_icon,
                                    intent);
                        }
                    }
                }
                // A non-null image path is handed to the account entry, which then shows or hides
                // the image according to isAccountImageShown.
                String imgPath = SogouIMESettings.getSettingManager(settings).getImagePath();
                if (imgPath != null) {
                    SogouIMESettings.getAccountPref(settings).setImagePath(imgPath);
                    if (SettingManager.getInstance(settings.getApplicationContext()).isAccountImageShown()) {
                        SogouIMESettings.getAccountPref(settings).showImage();
                    } else {
                        SogouIMESettings.getAccountPref(settings).hideImage();
                    }
                } else {
                    // Without an image path, cloud sync is turned off only if the image was being
                    // shown; dictionary auto sync is always unchecked.
                    if (SettingManager.getInstance(settings.getApplicationContext()).isAccountImageShown()) {
                        SogouIMESettings.callDisableCloudSync(settings);
                        SogouIMESettings.getAccountPref(settings).hideImage();
                    }
                    SogouIMESettings.getDictAutoSyncPref(settings).setChecked(false);
                    SogouIMESettings.getAccountPref(settings).setTextResource(2131231537);
                    SogouIMESettings.getAccountPref(settings).refresh();
                }
                break;
            }
            case 1: {
                // Case 1 dismisses a showing dialog before overwriting the shared slot, so the old
                // dialog is not left on screen after its reference is replaced.
                if (SogouIMESettings.getAlertDialog(settings) != null && SogouIMESettings.getAlertDialog(settings).isShowing()) {
                    SogouIMESettings.getAlertDialog(settings).dismiss();
                }
                SogouIMESettings.setAlertDialog(settings, SettingManager.getInstance(settings).createAlertDialog(settings));
                SogouIMESettings.getAlertDialog(settings).setTitle(settings.getResources().getString(R.string.restore_vml_default_title));
                SogouIMESettings.getAlertDialog(settings).setMessage(settings.getResources().getString(R.string.restore_vml_default_msg));
                // Confirm restores defaults and shows a toast; cancel only resets the
                // action-dialog state.
                DialogInterface.OnClickListener listener = new ToastConfirmClickListener(this, settings);
                SogouIMESettings.getAlertDialog(settings).setButton(DialogInterface.BUTTON_POSITIVE, settings.getString(R.string.confirm), listener);

                DialogInterface.OnClickListener cancelListener = new RestoreDefaultCancelClickListener(this, settings);
                SogouIMESettings.getAlertDialog(settings).setButton(DialogInterface.BUTTON_NEGATIVE, settings.getString(R.string.cancel), cancelListener);
                // KeyFilterListener consumes every key except the D-pad ones, so back cannot close
                // this dialog and only its buttons can.
                SogouIMESettings.getAlertDialog(settings).setOnKeyListener(new KeyFilterListener(this));
                SogouIMESettings.getAlertDialog(settings).show();
                break;
            }
            case 2: {
                // Unlike case 1, a dialog already showing turns this case into a no-op instead of
                // being replaced.
                if (SogouIMESettings.getAlertDialog(settings) != null && SogouIMESettings.getAlertDialog(settings).isShowing()) {
                    break;
                }
                SogouIMESettings.setAlertDialog(settings, SettingManager.getInstance(settings).createAlertDialog(settings));
                String text = settings.getResources().getString(R.string.restore_default);
                SogouIMESettings.getAlertDialog(settings).setTitle(text);
                // common_msg is formatted with the title text.
                SogouIMESettings.getAlertDialog(settings).setMessage(settings.getResources().getString(R.string.common_msg, text));
                DialogInterface.OnClickListener listener = new ToastConfirmClickListener(this, settings);

                SogouIMESettings.getAlertDialog(settings).setButton(DialogInterface.BUTTON_POSITIVE, settings.getString(R.string.positive_button), listener);

                DialogInterface.OnClickListener cancelListener = new RestoreDefaultCancelClickListener(this, settings);
                SogouIMESettings.getAlertDialog(settings).setButton(DialogInterface.BUTTON_NEGATIVE, settings.getString(R.string.negative_button), cancelListener);
                SogouIMESettings.getAlertDialog(settings).show();
                // The back-key listener is attached after show(). It resets the action-dialog
                // state and leaves the key unconsumed.
                SogouIMESettings.getAlertDialog(settings).setOnKeyListener(new BackKeyDismissListener(this, settings));
                break;
            }
            case 3: {
                if (SogouIMESettings.getAlertDialog(settings) != null && SogouIMESettings.getAlertDialog(settings).isShowing()) {
                    SogouIMESettings.getAlertDialog(settings).dismiss();
                }
                SogouIMESettings.setAlertDialog(settings, SogouIMESettings.getSettingManager(settings).createAlertDialog(settings));
                SogouIMESettings.getAlertDialog(settings).setTitle(settings.getResources().getString(R.string.accept_cloud_setting_title));
                // Inflated with no parent; the dialog hosts the view through setView.
                LayoutInflater factory = LayoutInflater.from(settings);
                View view = factory.inflate(R.layout.alert_dialog_custom_view, null);
                SogouIMESettings.getAlertDialog(settings).setView(view);
                TextView linkText = (TextView) view.findViewById(R.id.text);
                // The link is underlined. Tapping it hides the link and shows the msg text through
                // LinkClickListener.
                linkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                final TextView descText = (TextView) view.findViewById(R.id.msg);
                linkText.setOnClickListener(new LinkClickListener(this, linkText, descText));

                // Confirm accepts the cloud setting and creates the upload directory on a separate
                // thread.
                DialogInterface.OnClickListener listener = new CloudSettingConfirmClickListener(this, settings);
                SogouIMESettings.getAlertDialog(settings).setButton(DialogInterface.BUTTON_POSITIVE, settings.getString(R.string.confirm_title), listener);

                // The negative button has no listener, so pressing it runs no code here; this case
                // also sets no key listener.
                SogouIMESettings.getAlertDialog(settings).setButton(DialogInterface.BUTTON_NEGATIVE, (CharSequence) settings.getString(2131232066),
                        (DialogInterface.OnClickListener) null);
                SogouIMESettings.getAlertDialog(settings).show();
                break;
            }
            case 4: {
                // Same guard as cases 2 and 6: a showing dialog blocks a new one.
                if (SogouIMESettings.getAlertDialog(settings) != null && SogouIMESettings.getAlertDialog(settings).isShowing()) {
                    break;
                }
                SogouIMESettings.setAlertDialog(settings, SettingManager.getInstance(settings).createAlertDialog(settings));
                final String text = settings.getResources().getString(R.string.userstatis);
                SogouIMESettings.getAlertDialog(settings).setTitle(text);
                SogouIMESettings.getAlertDialog(settings).setMessage(settings.getResources().getString(R.string.userstatis_stop_notice));
                // Reset clears the dictionary manager's data; the negative button and the back key
                // only reset the action-dialog state.
                DialogInterface.OnClickListener listener = new ClearDataClickListener(this, settings);
                SogouIMESettings.getAlertDialog(settings).setButton(DialogInterface.BUTTON_POSITIVE, settings.getString(R.string.reset), listener);

                DialogInterface.OnClickListener cancelListener = new ClosePanelClickListener(this, settings);
                SogouIMESettings.getAlertDialog(settings).setButton(DialogInterface.BUTTON_NEGATIVE, settings.getString(R.string.negative_button), cancelListener);
                SogouIMESettings.getAlertDialog(settings).show();
                SogouIMESettings.getAlertDialog(settings).setOnKeyListener(new BackKeyCloseListener(this, settings));
                break;
            }
            case 5: {
                // No dialog here; the screen refreshes its user-info summary.
                SogouIMESettings.callUpdateUserInfoSummary(settings);
                break;
            }
            case 6: {
                if (SogouIMESettings.getAlertDialog(settings) != null && SogouIMESettings.getAlertDialog(settings).isShowing()) {
                    break;
                }
                SogouIMESettings.setAlertDialog(settings, SettingManager.getInstance(settings).createAlertDialog(settings));
                String text = settings.getResources().getString(R.string.common_reset);
                SogouIMESettings.getAlertDialog(settings).setTitle(text);
                // The message resource is formatted with the title text.
                SogouIMESettings.getAlertDialog(settings).setMessage(settings.getResources().getString(2131230857, text));
                // Reset resets upload state and statistics flags; cancel and the back key only
                // reset the action-dialog state.
                DialogInterface.OnClickListener listener = new StatisticsResetClickListener(this, settings);

                SogouIMESettings.getAlertDialog(settings).setButton(DialogInterface.BUTTON_POSITIVE, settings.getString(R.string.reset), listener);

                DialogInterface.OnClickListener cancelListener = new ResetCancelClickListener(this, settings);
                SogouIMESettings.getAlertDialog(settings).setButton(DialogInterface.BUTTON_NEGATIVE, settings.getString(2131230819), cancelListener);
                SogouIMESettings.getAlertDialog(settings).show();
                SogouIMESettings.getAlertDialog(settings).setOnKeyListener(new BackKeyCancelListener(this, settings));
                break;
            }
        }
    }
}
