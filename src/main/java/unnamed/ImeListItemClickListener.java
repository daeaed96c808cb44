/*
 * List click listener that passes the clicked position to onKeyRelease; the view and row id are
 * ignored, so only the position reaches the IME.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

/**
 * Handles list item clicks.
 */
public class ImeListItemClickListener implements AdapterView.OnItemClickListener {

    final SogouIME ime;

    public ImeListItemClickListener(SogouIME ime) {
        this.ime = ime;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SogouIME.onKeyRelease(ime, position);
    }
}
