package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.sohu.inputmethod.settings.GestureColorPreference;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.R;

/**
 * One row per gesture colour: a swatch of the colour, its name, checked for the current value.
 */
public class GestureColorAdapter extends BaseAdapter {

    final GestureColorPreference preference;
    private LayoutInflater inflater;

    /** A null context means the preference's own. */
    public GestureColorAdapter(GestureColorPreference preference, Context context) {
        this.preference = preference;
        inflater = LayoutInflater.from(context != null ? context : preference.getContext());
    }

    @Override
    public int getCount() {
        CharSequence[] values = GestureColorPreference.getEntryValues(preference);
        return values == null ? 0 : values.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.setting_gesture_color_list_item, parent, false);
        }
        String value = GestureColorPreference.getEntryValues(preference)[position].toString();
        View swatch = convertView.findViewById(R.id.gesture_color);
        if (value.equals(SettingManager.defaultThemeColor)) {
            swatch.setBackgroundResource(R.drawable.default_gesture_color);
        } else {
            swatch.setBackgroundColor(Long.decode(value).intValue());
        }
        CheckedTextView name = (CheckedTextView) convertView.findViewById(R.id.gesture_color_name);
        name.setText(GestureColorPreference.getEntries(preference)[position]);
        name.setChecked(value.equals(preference.getValue()));
        return convertView;
    }
}
