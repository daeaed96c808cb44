/*
 * Accepts every change by returning true, and resets the candidate state only when the new value
 * equals Boolean.FALSE. A String "false" would not match.
 */
package unnamed;

import android.preference.Preference;

import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

public class DisableCleanupPrefListener implements Preference.OnPreferenceChangeListener {

    final SogouIMESettings settings;

    public DisableCleanupPrefListener(SogouIMESettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // 关闭时重置候选状态
        final boolean check = newValue.equals(Boolean.FALSE);
        if (check) CandidateState.getInstance(settings.getApplicationContext()).reset();

        return true;
    }
}
