/*
 * Toggles one list entry in or out of the selected set that matches its filetype: "0" entries live
 * in selectedDicts and "1" entries in selectedRecommendDicts. Other filetypes change nothing but
 * still refresh the list. An add is refused with the limit dialog once the combined selection
 * would exceed 20. Each path bumps an add or remove counter and reuses one shared Toast. Every
 * path ends by notifying the adapter so the row states redraw.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;

import android.view.View;
import android.widget.Toast;

import com.sohu.inputmethod.settings.internet.StatisticsData;


class DictItemToggleListener implements View.OnClickListener
{
    final DictListAdapter adapter;
    final int position;

    DictItemToggleListener(DictListAdapter dictListAdapter, int i) {
        adapter = dictListAdapter;
        position = i;
    }

    public void onClick(View v)
    {
        String fileName = adapter.owner.dictList.get(position).get("filename").toString();
        int addTo = -1;
        String fileTypeStr = adapter.owner.dictList.get(position).get("filetype").toString();
        // The changed flag is set before any decision, so an add refused by the limit still marks
        // the set as changed.
        if (fileTypeStr.equals("0"))
        {
            adapter.owner.normalDictChanged = true;
            addTo = 0;
        }
        if(fileTypeStr.equals("1"))
        {
            adapter.owner.recommendDictChanged = true;
            addTo = 1;
        }
        if (addTo == 0)
        {
            // Rows at index localDicts.size() + downloadedDicts.size() or beyond always count as
            // removals. For example, with 3 local and 2 downloaded entries, position 5 onward
            // never adds.
            if (adapter.owner.selectedDicts.contains(fileName) || position >= adapter.owner.localDicts.size() + adapter.owner.downloadedDicts.size())
            {
                StatisticsData.getInstance(adapter.owner.appContext).cellDictRemoveTimes++;
                adapter.owner.selectedDicts.remove(fileName);
                if (null == adapter.owner.toast)
                {
                    adapter.owner.toast = Toast.makeText(adapter.owner.context,R.string.dictmanager_downdictenable,Toast.LENGTH_SHORT);
                }
                adapter.owner.toast.setText(R.string.dictmanager_downdictenable);
                adapter.owner.toast.show();
            }
            else
            {
                // The +1 counts the file about to be added. With 12 normal and 8 recommended
                // already selected, size is 21, so the limit dialog shows instead; with 19
                // selected, size is 20 and the add goes ahead.
                int size = adapter.owner.selectedDicts.size() + adapter.owner.selectedRecommendDicts.size()+1;
                if(size>20)
                {
                    // When limitDialog is null the refusal gives no feedback.
                    if(adapter.owner.limitDialog != null)
                        adapter.owner.limitDialog.show();
                }
                else
                {
                    StatisticsData.getInstance(adapter.owner.appContext).cellDictAddTimes++;
                    if (!adapter.owner.selectedDicts.contains(fileName))
                    {
                        adapter.owner.selectedDicts.add(fileName);
                        if (null == adapter.owner.toast)
                        {
                            // The toast is built with a literal resource id, and its text is set
                            // again so that a toast first made by the removal branch shows this
                            // message.
                            adapter.owner.toast = Toast.makeText(adapter.owner.context,2131230826,Toast.LENGTH_SHORT);
                        }
                        adapter.owner.toast.setText(2131230826);
                        adapter.owner.toast.show();
                    }
                }
            }
        }
        if (addTo == 1)
        {
            // Mirror of the normal branch for recommended entries, with the same position rule and
            // the same combined limit of 20.
            if (adapter.owner.selectedRecommendDicts.contains(fileName) || position>=adapter.owner.localDicts.size()+adapter.owner.downloadedDicts.size())
            {
                StatisticsData.getInstance(adapter.owner.appContext).cellDictRemoveTimes++;
                adapter.owner.selectedRecommendDicts.remove(fileName);
                if (null == adapter.owner.toast)
                {
                    adapter.owner.toast = Toast.makeText(adapter.owner.context,R.string.dictmanager_downdictenable,Toast.LENGTH_SHORT);
                }
                adapter.owner.toast.setText(R.string.dictmanager_downdictenable);
                adapter.owner.toast.show();
            }
            else
            {
                int size = adapter.owner.selectedRecommendDicts.size() + adapter.owner.selectedDicts.size()+1;
                if(size>20)
                {
                    if(adapter.owner.limitDialog != null)
                        adapter.owner.limitDialog.show();
                }
                else
                {
                    StatisticsData.getInstance(adapter.owner.appContext).cellDictAddTimes++;
                    if (!adapter.owner.selectedRecommendDicts.contains(fileName))
                    {
                        adapter.owner.selectedRecommendDicts.add(fileName);
                        if (null == adapter.owner.toast)
                        {
                            adapter.owner.toast = Toast.makeText(adapter.owner.context,2131230826,Toast.LENGTH_SHORT);
                        }
                        adapter.owner.toast.setText(2131230826);
                        adapter.owner.toast.show();
                    }
                }
            }
        }
        adapter.owner.dictListAdapter.notifyDataSetChanged();
    }
}
