/*
 * Row click handler that opens the DictManager's shared info dialog for one list position. The
 * PopupDialog is created lazily on first use and fully reconfigured on every click.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;

import android.view.View;

import java.util.ArrayList;

class DictItemMenuListener implements View.OnClickListener
{
    final DictListAdapter adapter;
    final int position;

    DictItemMenuListener(DictListAdapter dictListAdapter, int i) {
        adapter = dictListAdapter;
        position = i;
    }

    public void onClick(View v)
    {
        ArrayList<String> dictList = (ArrayList<String>)adapter.owner.getDictInfo(position);
        String title = "";
        // The first element of getDictInfo, when present, becomes the title; an empty list leaves
        // the title empty.
        if (dictList.size() > 0) title = dictList.get(0);
        if (adapter.owner.dictInfoDialog == null)
        {
            adapter.owner.dictInfoDialog = new PopupDialog(adapter.owner.context);
        }
        adapter.owner.dictInfoDialog.setTitle(title);
        adapter.owner.dictInfoDialog.setContent(adapter.owner.getDictDescription(dictList));
        adapter.owner.dictInfoDialog.setPositiveText(R.string.dictmanager_apply);
        // Both button listeners are rebuilt on each click so they carry this row's position, which
        // the apply listener reads back through this object.
        adapter.owner.dictInfoDialog.setPositiveListener(new DictItemApplyListener(this));
        adapter.owner.dictInfoDialog.setNegativeText(R.string.dictmanager_exit_btn);
        adapter.owner.dictInfoDialog.showPositiveButton();
        adapter.owner.dictInfoDialog.showNegativeButton();
        adapter.owner.dictInfoDialog.setNegativeListener(new MenuDismissListener(this));
        adapter.owner.dictInfoDialog.show();
    }
}
