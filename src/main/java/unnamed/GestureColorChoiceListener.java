package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.settings.GestureColorPreference;

/**
 * Picking a colour in the list stores its index and closes the dialog as if confirmed.
 */
public class GestureColorChoiceListener implements DialogInterface.OnClickListener {

    final GestureColorPreference preference;

    public GestureColorChoiceListener(GestureColorPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GestureColorPreference.setSelectedIndex(preference, which);
        preference.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }
}
