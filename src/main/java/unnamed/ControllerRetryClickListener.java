/*
 * Dialog button listener that cancels the controller's current request through the
 * BackgroundService instance for the controller's context, without touching any dialog itself.
 */
package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.internet.BackgroundService;

class ControllerRetryClickListener
  implements DialogInterface.OnClickListener
{
  final ControllerHandler handler;

  ControllerRetryClickListener(ControllerHandler handler)
  {
    this.handler = handler;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    BackgroundService.getInstance(this.handler.controller.context).cancelRequest(this.handler.controller.request);
  }
}
