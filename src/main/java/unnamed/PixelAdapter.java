/*
 * Supplies the rows of the stroke width picker list: one row per preference entry, each a line
 * view drawn with the entry value as its stroke width and checked when that value matches the
 * preference's current value.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sohu.inputmethod.settings.ui.PixelPreference;
import com.sohu.inputmethod.sogou.xiaomi.LineView;

public class PixelAdapter extends BaseAdapter {

    final PixelPreference preference;
    private LayoutInflater inflater;

    public PixelAdapter(PixelPreference preference) {
        this.preference = preference;
        Context contextThemeWrapper = preference.getContext();
        inflater = (LayoutInflater)
                preference.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return PixelPreference.getEntries(preference).length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as the item; rows are looked up by index in the entry
        // values.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reuses a recycled row when one is given; attachToRoot false lets the list add the
            // row itself while still using the parent's layout params.
            convertView = inflater.inflate(R.layout.setting_pixel_list_item
                    , parent, false);
        }
        LineView lv = (LineView) convertView.findViewById(R.id.lineview);
        // Each entry value must be an integer string such as "3", or parseInt throws
        // NumberFormatException.
        lv.setStrokeWidth(Integer.parseInt(PixelPreference.getEntryValues(preference)[position].toString()));
        if (PixelPreference.getEntryValues(preference)[position].toString().equals(PixelPreference.getCurrentValue(preference))) {
            lv.setChecked(true);
        } else {
            lv.setChecked(false);
        }
        return convertView;

    }
}
