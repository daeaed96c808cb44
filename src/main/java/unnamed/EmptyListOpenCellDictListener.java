/*
 * Click handler for the empty-list view that counts an open in the statistics and starts
 * CellDictActivity from the DictManager's context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.sohu.inputmethod.dict.CellDictActivity;
import com.sohu.inputmethod.settings.internet.StatisticsData;

class EmptyListOpenCellDictListener implements View.OnClickListener {

    final DictManager owner;

    EmptyListOpenCellDictListener(DictManager dictManager) {
        owner = dictManager;
    }

    public void onClick(View view) {
        StatisticsData.getInstance(owner.appContext).cellDictOpenTimes++;
        Intent intent = new Intent();
        intent.setClass(owner.appContext, CellDictActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when owner.context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.context.startActivity(intent);
    }
}
