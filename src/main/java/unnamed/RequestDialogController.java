/*
 * Shows progress and result dialogs for a background request of kind 3 built around a
 * PcDictUploadTask, and receives that request's foreground callbacks. Each callback only posts
 * message codes to a ControllerHandler, which reads this object's package-level fields and changes
 * the dialogs on the handler's thread. startRequest either posts a new request or attaches to one
 * the service already holds, and release detaches from it and drops pending messages and dialogs.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.sohu.inputmethod.internet.BackgroundService;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class RequestDialogController
  implements ForegroundWindowListener
{
  Context context;
  AlertDialog progressDialog;
  private PcDictUploadTask uploadTask;
  DialogInterface.OnClickListener buttonListener = new ControllerNoopClickListener(this);
  /**
   * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
   * creates this controller, and that thread needs a looper.
   */
  Handler handler = new ControllerHandler(this);
  BackgroundTask request;
  AlertDialog resultDialog;

  public RequestDialogController(Context context)
  {
    this.context = context;
  }

  /**
   * Builds the progress dialog once; later calls keep the existing one until release clears it.
   */
  final void ensureDialog()
  {
    if (this.progressDialog == null)
    {
      this.progressDialog = SettingManager.getInstance(this.context).createAlertDialog(this.context);
      this.progressDialog.setIcon(null);
      this.progressDialog.setMessage(this.context.getString(2131230852));
      // Not cancelable, so the back key cannot close it; only dismiss does.
      this.progressDialog.setCancelable(false);
      Window window = this.progressDialog.getWindow();
      WindowManager.LayoutParams params = window.getAttributes();
      // When the keyboard view exists, the window takes its window token, type 1003 and
      // FLAG_ALT_FOCUSABLE_IM; otherwise the window settings stay as created.
      if ((SogouIME.instance != null) && (SogouIME.instance.getKeyboardView() != null))
      {
        params.token = SogouIME.instance.getKeyboardView().getWindowToken();
        params.type = 1003;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
      }
    }
  }

  public void onCancel()
  {
    this.handler.sendEmptyMessage(4);
  }

  public void onFailure()
  {
    // 3 comes before 0, so the progress dialog exists before it is shown again.
    this.handler.sendEmptyMessage(3);
    this.handler.sendEmptyMessage(0);
  }

  public void onFinish()
  {
  }

  public void onProgress(int progress)
  {
    // arg1 carries the code that picks the handler's result, for example 0 for the network failure
    // text, and obj carries the task's result string, which the handler shows for codes it does
    // not list.
    Message msg = new Message();
    msg.what = 1;
    msg.arg1 = progress;
    msg.obj = this.uploadTask.getResultString();
    this.handler.sendMessage(msg);
  }

  public void onRequestStart()
  {
    this.handler.sendEmptyMessage(3);
  }

  public void onSuccess()
  {
    this.handler.sendEmptyMessage(0);
  }

  public void release()
  {
    if (this.request != null)
      // Detaches the running request so its later callbacks no longer reach this controller.
      this.request.setForegroundListener(null);
    // Pending messages are dropped so that none reopens a dialog after release.
    if (this.handler != null)
      this.handler.removeCallbacksAndMessages(null);
    if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
      this.progressDialog.dismiss();
    // Both references are cleared, so a later ensureDialog builds a new progress dialog.
    this.progressDialog = null;
    if ((this.resultDialog != null) && (this.resultDialog.isShowing()))
      this.resultDialog.dismiss();
    this.resultDialog = null;
  }

  public void startRequest()
  {
    // findRequest returning -1 means the service holds no request of kind 3; only then is a new
    // one built.
    if (BackgroundService.getInstance(this.context).findRequest(3) == -1)
    {
      this.uploadTask = new PcDictUploadTask(this.context);
      this.uploadTask.setForegroundWindow(this);
      this.request = BackgroundTaskFactory.create(3, null, null, null, this.uploadTask, this.uploadTask, true);
      this.uploadTask.bindRequest(this.request);
      // The progress dialog is built before posting, because the messages sent below and by
      // callbacks may show it.
      ensureDialog();
      if (BackgroundService.getInstance(this.context).postRequest(this.request) > 0)
      {
        // A positive postRequest result shows progress, or the warning dialog (message 5) when the
        // service state is 5; otherwise no dialog is shown.
        if (BackgroundService.getInstance(this.context).getState() != 5)
          this.handler.sendEmptyMessage(0);
        else
          this.handler.sendEmptyMessage(5);
      }
    }
    else
    {
      // a request is already running: attach to it
      this.request = BackgroundService.getInstance(this.context).getRequest(3);
      if (this.request != null)
      {
        // The running request's callback is reused as the upload task, so onProgress can read its
        // result string.
        this.uploadTask = ((PcDictUploadTask)this.request.getCallback());
        this.request.setForegroundListener(this);
        this.request.clearCanceled();
      }
    }
  }
}
