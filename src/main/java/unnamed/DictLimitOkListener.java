/*
 * Dialog button handler whose click does nothing; it only keeps a reference to its DictManager.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * 空的对话框监听类
 */
class DictLimitOkListener implements DialogInterface.OnClickListener
{
    final DictManager owner;

    DictLimitOkListener(DictManager dictManager) {
        owner = dictManager;
    }
    @Override
    public void onClick(DialogInterface dialog, int which)
    {

    }
};
