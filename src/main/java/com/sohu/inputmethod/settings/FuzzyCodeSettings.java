/*
 * Shows a preference screen with one master checkbox and twelve flag checkboxes, and packs their
 * states into one integer bitmask saved under the settings_master_fuzzy_flags_key preference. Each
 * box gets its own change listener, built with this activity so the listener can call back into
 * it. The mask is written when the activity pauses, is left by the user or is destroyed, and it is
 * read back in onCreate and onResume. A stored mask of zero forces the master box and every flag
 * box to unchecked.
 */
package com.sohu.inputmethod.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;

import unnamed.FlagBit0Listener;
import unnamed.FlagBit1Listener;
import unnamed.FlagBit10Listener;
import unnamed.FlagBit11Listener;
import unnamed.FlagBit2Listener;
import unnamed.FlagBit3Listener;
import unnamed.FlagBit4Listener;
import unnamed.FlagBit5Listener;
import unnamed.FlagBit6Listener;
import unnamed.FlagBit7Listener;
import unnamed.FlagBit8Listener;
import unnamed.FlagBit9Listener;
import unnamed.MasterToggleListener;

public class FuzzyCodeSettings extends SogouPreferenceActivity {
	private Context appContext;
	/**
	 * All twelve flag bits, 0 through 11, set at once: 0xFFF is 4095, the value saved whenever the
	 * master box is checked.
	 */
	private static int allFlagsMask = 0xFFF;

	private CheckBoxPreference masterCheckBox;
	private CheckBoxPreference flagBox0;
	private CheckBoxPreference flagBox1;
	private CheckBoxPreference flagBox2;
	private CheckBoxPreference flagBox3;
	private CheckBoxPreference flagBox4;
	private CheckBoxPreference flagBox5;
	private CheckBoxPreference flagBox6;
	private CheckBoxPreference flagBox7;
	private CheckBoxPreference flagBox8;
	private CheckBoxPreference flagBox9;
	private CheckBoxPreference flagBox10;
	private CheckBoxPreference flagBox11;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		appContext = SogouAppApplication.getAppContext();

		// The manager is switched to device-protected storage before the XML is inflated, so the
		// checkboxes read their values from that storage.
		if (SogouAppApplication.useDeviceProtectedStorage) {
			PreferenceManager pm = getPreferenceManager();
			if (null != pm) {
				pm.setStorageDeviceProtected();
			}
		}
		addPreferencesFromResource(R.xml.fuzzycodesettings);
		// Each findPreference result is cast and used right away, so every key must match a
		// CheckBoxPreference in fuzzycodesettings.xml, or this throws NullPointerException.
		masterCheckBox = (CheckBoxPreference) findPreference(getResources().getString(R.string.settings_master_fuzzy_preference_key));
		masterCheckBox.setOnPreferenceChangeListener(new MasterToggleListener(this));

		flagBox0 = (CheckBoxPreference) findPreference(getResources().getString(R.string.settings_fuzzy_left_right_preference_key));
		flagBox0.setOnPreferenceChangeListener(new FlagBit0Listener(this));

		flagBox1 = (CheckBoxPreference) findPreference(getResources().getString(R.string.settings_fuzzy_shift_preference_key));
		flagBox1.setOnPreferenceChangeListener(new FlagBit1Listener(this));

		flagBox2 = (CheckBoxPreference) findPreference(getResources().getString(R.string.settings_fuzzy_rounded_preference_key));
		flagBox2.setOnPreferenceChangeListener(new FlagBit2Listener(this));

		flagBox3 = (CheckBoxPreference) findPreference(getResources().getString(R.string.settings_fuzzy_up_down_preference_key));
		flagBox3.setOnPreferenceChangeListener(new FlagBit3Listener(this));

		flagBox4 = (CheckBoxPreference) findPreference(getResources().getString(R.string.settings_fuzzy_edge_preference_key));
		flagBox4.setOnPreferenceChangeListener(new FlagBit4Listener(this));

		flagBox5 = (CheckBoxPreference) findPreference(getResources().getString(R.string.settings_fuzzy_symbol_preference_key));
		flagBox5.setOnPreferenceChangeListener(new FlagBit5Listener(this));

		flagBox6 = (CheckBoxPreference) findPreference(getResources().getString(R.string.settings_fuzzy_mix_preference_key));
		flagBox6.setOnPreferenceChangeListener(new FlagBit6Listener(this));

		flagBox7 = (CheckBoxPreference) findPreference(getResources().getString(R.string.settings_fuzzy_backspace_preference_key));
		flagBox7.setOnPreferenceChangeListener(new FlagBit7Listener(this));

		flagBox8 = (CheckBoxPreference) findPreference(getResources().getString(R.string.settings_fuzzy_cover_preference_key));
		flagBox8.setOnPreferenceChangeListener(new FlagBit8Listener(this));

		flagBox9 = (CheckBoxPreference) findPreference(getResources().getString(R.string.settings_fuzzy_vertical_preference_key));
		flagBox9.setOnPreferenceChangeListener(new FlagBit9Listener(this));

		flagBox10 = (CheckBoxPreference) findPreference(getResources().getString(R.string.settings_fold_key_incomplete_preference_key));
		flagBox10.setOnPreferenceChangeListener(new FlagBit10Listener(this));

		flagBox11 = (CheckBoxPreference) findPreference(getResources().getString(R.string.settings_fold_key_horizontal_shift_preference_key));
		flagBox11.setOnPreferenceChangeListener(new FlagBit11Listener(this));

		int checked = PreferenceManager.getDefaultSharedPreferences(appContext).getInt(getResources().getString(R.string.settings_master_fuzzy_flags_key), 0);

		// Only zero is acted on; a nonzero mask leaves each box in the state the preference
		// framework restored for it. A missing key also reads as 0.
		if (checked == 0) {
			masterCheckBox.setChecked(false);
			setAllFlagsChecked(false);
		}
	}

	/**
	 * Saving happens on every way out of the screen; each call rebuilds the mask from the same
	 * boxes, so repeated calls rewrite the same values.
	 */
	@Override
	public void onUserLeaveHint() {
		saveFlagsToPrefs();
		super.onUserLeaveHint();
	}

	@Override
	protected void onPause() {
		saveFlagsToPrefs();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		saveFlagsToPrefs();
		super.onDestroy();
	}

	/**
	 * Repeats the onCreate check, so a mask that is zero when the screen comes back unchecks every
	 * box.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		int checked = PreferenceManager.getDefaultSharedPreferences(appContext).getInt(getResources().getString(R.string.settings_master_fuzzy_flags_key), 0);

		if (checked == 0) {
			masterCheckBox.setChecked(false);
			setAllFlagsChecked(false);
		}
	}

	/**
	 * With the master box on, the flag boxes are ignored and 0xFFF is stored; otherwise each
	 * checked box ORs in its own bit, so boxes 0 and 3 checked give 1 | 8 = 9, and no box checked
	 * gives 0.
	 */
	private void saveFlagsToPrefs() {
		int tempFlag = 0;

		// The null checks let this run from onPause or onDestroy even if onCreate stopped before a
		// box was found.
		if (masterCheckBox != null && masterCheckBox.isChecked()) {
			tempFlag = allFlagsMask;
		} else {
			if (flagBox0 != null && flagBox0.isChecked()) {
				tempFlag |= (1 << 0);
			}
			if (flagBox1 != null && flagBox1.isChecked()) {
				tempFlag |= (1 << 1);
			}
			if (flagBox2 != null && flagBox2.isChecked()) {
				tempFlag |= (1 << 2);
			}
			if (flagBox3 != null && flagBox3.isChecked()) {
				tempFlag |= (1 << 3);
			}
			if (flagBox4 != null && flagBox4.isChecked()) {
				tempFlag |= (1 << 4);
			}
			if (flagBox5 != null && flagBox5.isChecked()) {
				tempFlag |= (1 << 5);
			}
			if (flagBox6 != null && flagBox6.isChecked()) {
				tempFlag |= (1 << 6);
			}
			if (flagBox7 != null && flagBox7.isChecked()) {
				tempFlag |= (1 << 7);
			}
			if (flagBox8 != null && flagBox8.isChecked()) {
				tempFlag |= (1 << 8);
			}
			if (flagBox9 != null && flagBox9.isChecked()) {
				tempFlag |= (1 << 9);
			}
			if (flagBox10 != null && flagBox10.isChecked()) {
				tempFlag |= (1 << 10);
			}
			if (flagBox11 != null && flagBox11.isChecked()) {
				tempFlag |= (1 << 11);
			}
		}

		SharedPreferences.Editor editor = getPreferenceManager().getSharedPreferences().edit();
		// The manager's current mode is kept and restored after the commit, so
		// MODE_WORLD_WRITEABLE lasts only for this call.
		int old = getPreferenceManager().getSharedPreferencesMode();
		getPreferenceManager().setSharedPreferencesMode(Context.MODE_WORLD_WRITEABLE);
		editor.putInt(getResources().getString(R.string.settings_master_fuzzy_flags_key), tempFlag);
		// Set to true on every save, even when the user changed nothing, because every exit path
		// calls this method.
		editor.putBoolean(getResources().getString(R.string.settings_user_has_changed_key), true);
		// commit writes synchronously, so the mask is stored before the lifecycle callback goes
		// on.
		editor.commit();
		getPreferenceManager().setSharedPreferencesMode(old);
	}

	/**
	 * Sets all twelve flag boxes to one state but leaves the master box alone; the boxes are used
	 * without null checks, so onCreate must have run first.
	 */
	public void setAllFlagsChecked(boolean check) {
		flagBox0.setChecked(check);
		flagBox1.setChecked(check);
		flagBox2.setChecked(check);
		flagBox3.setChecked(check);
		flagBox4.setChecked(check);
		flagBox5.setChecked(check);
		flagBox6.setChecked(check);
		flagBox7.setChecked(check);
		flagBox8.setChecked(check);
		flagBox9.setChecked(check);
		flagBox10.setChecked(check);
		flagBox11.setChecked(check);
	}
}
