/*
 * Click handler that shows the text given at construction as a tip through DictManager.showTip.
 */
package unnamed;

import android.view.View;

class DictNameClickListener implements View.OnClickListener {
    final DictManager owner;
    final String text;
    DictNameClickListener(DictManager dictManager,String s) {
        owner = dictManager;
        text = s;
    }

        public void onClick(View aV) {
            owner.showTip(text);
        }
}
