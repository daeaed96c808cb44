/*
 * Retry button for the register warning dialog: it queues message 2 and then 0 on
 * RegisterActivity's handler, so registration is retried before progress shows.
 */
package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.settings.RegisterActivity;

class RegisterRetryClickListener
  implements DialogInterface.OnClickListener
{
  final RegisterHandler handler;

  RegisterRetryClickListener(RegisterHandler handler)
  {
    this.handler = handler;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    RegisterActivity.getHandler(this.handler.activity).sendEmptyMessage(2);
    RegisterActivity.getHandler(this.handler.activity).sendEmptyMessage(0);
  }
}
