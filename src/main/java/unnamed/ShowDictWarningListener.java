/*
 * Click handler that passes the dictmanager_cellwarning string to the DictManager's showTip.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;

import android.view.View;

class ShowDictWarningListener implements View.OnClickListener {

    final DictManager owner;

    ShowDictWarningListener(DictManager dictManager) {
        owner = dictManager;
    }

    public void onClick(View aV) {
        owner.showTip(owner.context
                .getString(R.string.dictmanager_cellwarning));
    }
}
