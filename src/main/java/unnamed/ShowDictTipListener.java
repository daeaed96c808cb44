/*
 * Click handler that passes the dictmanager_deletetrip string to the DictManager's showTip.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;

import android.view.View;

class ShowDictTipListener implements View.OnClickListener {

    final DictManager owner;

    ShowDictTipListener(DictManager dictManager) {
        owner = dictManager;
    }

    public void onClick(View aV) {
        owner.showTip(owner.context
                .getString(R.string.dictmanager_deletetrip));
    }
}
