/*
 * Runs CellCateTab's view changes on the handler's thread from integer codes posted by the tab: 1
 * shows the empty view, 2 passes arg1 to updateTabs, 3 shows the list, and 4 parses the saved
 * category file before showing the list.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class CellCateHandler extends Handler {

    final CellCateTab owner;

    CellCateHandler(CellCateTab owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                owner.showEmptyView();
                break;
            case 2:
                owner.updateTabs(msg.arg1);
                break;
            case 3:
                owner.showList();
                break;
            case 4:
                if (owner.loadCategoriesFromFile()) {
                    owner.showList();
                } else {
                    // 出错了，显示提示
                    owner.updateTabs(38);
                }
                break;
        }
    }
}
