/*
 * On any click, dismisses the IME's pending-commits popup, doing nothing when that popup is null
 * or not showing.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class PopupDismissClickListener implements View.OnClickListener
{
  final SogouIME ime;

  public PopupDismissClickListener(SogouIME sogouIme)
  {
    ime = sogouIme;
  }

  @Override
  public void onClick(View v)
  {
    if ((SogouIME.pendingCommits(ime) == null) || (!SogouIME.pendingCommits(ime).isShowing()))
      return;
    SogouIME.dismissPendingCommits(ime);
  }
}
