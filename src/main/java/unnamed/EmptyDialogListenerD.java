/*
 * Dialog button handler with an empty click body, holding a reference to its DictManager.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * 空的对话框监听类
 */
class EmptyDialogListenerD implements DialogInterface.OnClickListener
{
    final DictManager owner;

    EmptyDialogListenerD(DictManager dictManager) {
        owner = dictManager;
    }
    @Override
    public void onClick(DialogInterface dialog, int which)
    {

    }
};
