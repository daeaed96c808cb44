package com.sohu.inputmethod.settings.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

import com.sohu.inputmethod.sogou.xiaomi.R;

/**
 * One radio button of a group: the radios sharing a groupKey store one string under that key, the
 * entryValue of the one selected. Selecting one clears the others of its group beside it.
 */
public class RadioGroupPreference extends CheckBoxPreference {
    private String groupKey;
    private String entryValue;

    public RadioGroupPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RadioGroupPreference);
        entryValue = a.getString(R.styleable.RadioGroupPreference_entryValue);
        groupKey = a.getString(R.styleable.RadioGroupPreference_groupKey);
        a.recycle();
        // the group's value is stored under groupKey, not a boolean under this radio's key
        setPersistent(false);
        setWidgetLayoutResource(R.layout.radio_group_preference_widget);
    }

    public String getGroupKey() {
        return groupKey;
    }

    /** The group's stored value; this radio's value when none is stored yet. */
    public String getSelectedValue() {
        return getSharedPreferences().getString(groupKey, entryValue);
    }

    public void setSelected(boolean selected) {
        setChecked(selected);
    }

    @Override
    protected void onAttachedToHierarchy(PreferenceManager preferenceManager) {
        super.onAttachedToHierarchy(preferenceManager);
        String value = getSharedPreferences().getString(groupKey, null);
        if (value != null) {
            setChecked(value.equals(entryValue));
        }
    }

    @Override
    protected void onClick() {
        if (isChecked()) {
            return;
        }
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(groupKey, entryValue);
        editor.commit();
        setChecked(true);
        clearOthers(getParent());
    }

    private void clearOthers(PreferenceGroup group) {
        if (group == null) {
            return;
        }
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference p = group.getPreference(i);
            if (p instanceof RadioGroupPreference && p != this
                    && groupKey.equals(((RadioGroupPreference) p).groupKey)) {
                ((RadioGroupPreference) p).setChecked(false);
            } else if (p instanceof PreferenceGroup) {
                clearOthers((PreferenceGroup) p);
            }
        }
    }
}
