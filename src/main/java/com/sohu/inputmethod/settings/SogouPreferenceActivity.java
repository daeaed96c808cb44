package com.sohu.inputmethod.settings;

import android.preference.PreferenceActivity;

/**
 * Base of the app's preference screens (main settings, fuzzy keys).
 */
public class SogouPreferenceActivity extends PreferenceActivity {
}
