/*
 * Negative button handler of the dictionary info dialog. It dismisses the shared dialog only when
 * the dialog exists and is showing, so a click after it has closed does nothing.
 */
package unnamed;

import android.view.View;

class MenuDismissListener implements View.OnClickListener
{
    final DictItemMenuListener parent;

    MenuDismissListener(DictItemMenuListener dictItemMenuListener) {
        parent = dictItemMenuListener;
    }

    public void onClick(View v)
    {
        if (parent.adapter.owner.dictInfoDialog != null && parent.adapter.owner.dictInfoDialog.isShowing())
        {
            parent.adapter.owner.dictInfoDialog.dismiss();
        }
    }
}
