/*
 * Click handler that shows the dictmanager_select1dict string as a tip through the DictManager's
 * showTip.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;

import android.view.View;

class ShowDictInfoListener implements View.OnClickListener {

    final DictManager owner;

    ShowDictInfoListener(DictManager dictManager) {
        owner = dictManager;
    }

    public void onClick(View aV) {
        owner.showTip(owner.context
                .getString(R.string.dictmanager_select1dict));
    }
}
