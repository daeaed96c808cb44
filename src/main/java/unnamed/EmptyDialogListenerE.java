/*
 * Dialog button handler whose onClick does nothing, so attaching it just gives a button a non-null
 * listener.
 */
package unnamed;

import android.content.DialogInterface;

class EmptyDialogListenerE implements DialogInterface.OnClickListener
{
    final DictManager owner;

    EmptyDialogListenerE(DictManager dictManager) {
        owner = dictManager;
    }

    public void onClick(DialogInterface dialog, int which)
    {

    }
};
