/*
 * Applies a tap on a pixel list row. It stores the tapped index in the preference, forwards a
 * positive button click so the preference treats it as a confirm, and dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.settings.ui.PixelPreference;

public class PixelDialogListener implements DialogInterface.OnClickListener {

    final PixelPreference preference;

    public PixelDialogListener(PixelPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        PixelPreference.setSelectedIndex(preference, which);
        preference.onClick(dialog, DialogInterface.BUTTON_POSITIVE);//按下确定键
        dialog.dismiss();                                        //关闭Dialog
    }
}
