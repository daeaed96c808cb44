/*
 * Apply button of the dictionary info dialog. It counts an apply in the statistics and closes the
 * dialog if it is open. It then flags the normal or the recommended set as changed, by the item's
 * filetype "0" or "1", and asks the DictManager to apply the entry at the parent listener's
 * position.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.settings.internet.StatisticsData;


class DictItemApplyListener implements View.OnClickListener
{
    final DictItemMenuListener parent;

    DictItemApplyListener(DictItemMenuListener dictItemMenuListener) {
        parent = dictItemMenuListener;
    }

    public void onClick(View v)
    {
        StatisticsData.getInstance(parent.adapter.owner.appContext).cellDictApplyTimes++;
        if (parent.adapter.owner.dictInfoDialog != null && parent.adapter.owner.dictInfoDialog.isShowing())
        {
            parent.adapter.owner.dictInfoDialog.dismiss();
        }
        if (parent.adapter.owner.dictList.get(parent.position).get("filetype").toString().equals("0"))
        {
            parent.adapter.owner.normalDictChanged = true;
        }
        if(parent.adapter.owner.dictList.get(parent.position).get("filetype").toString().equals("1"))
        {
            parent.adapter.owner.recommendDictChanged = true;
        }
        parent.adapter.owner.applyDict(parent.position);
    }
}
