package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.internet.BackgroundService;

/**
 * Removes the controller's current request from the background service.
 */
class ControllerRetryClickListener
  implements DialogInterface.OnClickListener
{
  final ControllerHandler handler;

  ControllerRetryClickListener(ControllerHandler paramControllerHandler)
  {
    this.handler = paramControllerHandler;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    BackgroundService.getInstance(this.handler.controller.context).cancelRequest(this.handler.controller.request);
  }
}
