package com.sohu.inputmethod.settings.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;

import com.sohu.inputmethod.settings.GestureColorPreference;

import unnamed.PixelAdapter;
import unnamed.PixelDialogListener;

/**
 * A list of stroke widths in pixels, each drawn as a line; the chosen entry value is saved as a
 * string. Entries, value and saving are those of the gesture colour list; only the rows differ.
 */
public class PixelPreference extends GestureColorPreference {

    public static CharSequence[] getEntries(PixelPreference preference) {
        return GestureColorPreference.getEntries(preference);
    }

    public static CharSequence[] getEntryValues(PixelPreference preference) {
        return GestureColorPreference.getEntryValues(preference);
    }

    public static String getCurrentValue(PixelPreference preference) {
        return preference.getValue();
    }

    public static int setSelectedIndex(PixelPreference preference, int index) {
        return GestureColorPreference.setSelectedIndex(preference, index);
    }

    public PixelPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        int selected = setSelectedIndex(this, indexOfValue(getValue()));
        builder.setSingleChoiceItems(new PixelAdapter(this), selected, new PixelDialogListener(this));
        builder.setPositiveButton(null, null);
    }
}
