/*
 * Base class for the yes/no setting prompts. It builds an alert dialog with a check box over the
 * IME's window and shows it on request. Subclasses override the empty onAccept, onDeny, onToggled
 * and onCheckChanged hooks; exit reaches onDeny through DismissCallbackListener, and the box
 * reaches onCheckChanged through CheckChangeListener. showSecondDialog builds an activity-hosted
 * copy whose box isChecked then reads. Each show path sets shown, which keeps isShowing true.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.CheckBox;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.NewCandidateViewContainer;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.util.ArrayList;
import java.util.List;

public class SettingPromptDialog {
	
	/**
	 * Replaced by the IME instance when one is alive. Subclasses keep their own copy of the
	 * constructor argument in dialogContext.
	 */
	Context context;
	protected View dialogView;
	protected View secondDialogView;
	private AlertDialog secondDialog;
	
	private AlertDialog dialog;
	CheckBox checkBox;
	CheckBox secondCheckBox;
	protected Boolean acknowledged = false;
	
	/**
	 * Set true by each show path and read by isShowing and showFirstDialog. Nothing in this class
	 * clears it.
	 */
	boolean shown = false;
	boolean pending = false;

	private Handler handler = null;

	private boolean hidden = false;
	List<ActionCallback> listeners;
	
	public SettingPromptDialog(Context context) {
		this.context = context;
		// When an IME instance is alive, it becomes the context for inflation and the AlertDialog
		// builder. The argument is used only otherwise.
		if(SogouIME.instance != null) {
			this.context = SogouIME.instance;
		}
		listeners = new ArrayList<ActionCallback>();
		buildDialogs();
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Applies to views already built and is remembered for views inflated later. Subclass
	 * constructors call it after super() has built the first view.
	 */
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
		if (dialogView != null){
			dialogView.setVisibility(hidden ? View.GONE : View.VISIBLE);
		}
		if (secondDialogView != null) {
			secondDialogView.setVisibility(hidden ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Any failure here is swallowed and may leave dialog null. The message setters then return
	 * false, and the show methods stop inside their own catch.
	 */
	private void buildDialogs() {
		try {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.setting_prompt_view, null);

			checkBox = (CheckBox) view.findViewById(R.id.checkbox);

			checkBox.setOnCheckedChangeListener(new CheckChangeListener(this));
			dialogView = view;
			if(hidden) {
				dialogView.setVisibility(View.GONE);
			}
			
			dialog = new AlertDialog.Builder(context)
							.setPositiveButton(R.string.agree, new FirstPositiveListener(this))
							.setNegativeButton(R.string.exit, new DismissCallbackListener(this))
							.create();
			
			dialog.setOnDismissListener(new FirstDismissListener(this));
			
			dialog.setCancelable(false);
			dialog.setTitle(R.string.permission_request_title);
			dialog.setIcon(R.drawable.mic_add_text);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setView(view);
			Window window = dialog.getWindow();
			LayoutParams layoutParams = window.getAttributes();
			// The keyboard view's window token, when present, anchors the attached-dialog window
			// to the IME window.
			if(SogouIME.instance != null && SogouIME.instance.getKeyboardView() != null) {
				layoutParams.token = SogouIME.instance.getKeyboardView().getWindowToken();
			}
			layoutParams.type = LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
			window.setAttributes(layoutParams);
			window.addFlags(LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		} catch (Exception e) {
		}
	}

	public boolean isShowing() {
		// Returns true while either dialog is on screen or shown is set, and false when neither
		// dialog was built. Example: the first dialog is built but never shown and shown is false,
		// so the result is false.
		if((dialog == null && secondDialog == null) || (!(dialog != null && dialog.isShowing()) && (!(secondDialog != null && secondDialog.isShowing())) && !shown)) {
			return false;
		}
		return true;
	}

	public Dialog getDialog() {
		return this.dialog;
	}
	
	public Dialog getSecondDialog() {
		return this.secondDialog;
	}

	public void addListener(ActionCallback actionCallback) {
		if(!listeners.contains(actionCallback)) {
			listeners.add(actionCallback);
		}
	}

	public boolean removeListener(ActionCallback actionCallback) {
		boolean removeValue = false;
		try {
			removeValue = listeners.remove(actionCallback);
		} catch(Exception e) {
		}
		return removeValue;
	}

	public void clearListeners() {
		if(listeners != null) {
			listeners.clear();
		}
	}

	public void sendMessage(int message) {
		if (SettingManager.getInstance(context.getApplicationContext()).isMiuiRom() && handler != null) {
			handler.sendEmptyMessage(message);
		}
	}

	public void showFirstDialog() {
		// Only the first call can get this far. Once shown is set, later calls do nothing.
		if(!shown) {
			try {
				// Requires a live IME whose keyboard view, candidate container or candidate
				// container view is on screen; otherwise nothing happens.
				boolean validWindow = (SogouIME.instance != null) && ((SogouIME.instance.getKeyboardView() != null && SogouIME.instance.getKeyboardView().isShown()) || (SogouIME.instance.getCandidateContainer() != null && SogouIME.instance.getCandidateContainer().isShown()) || (SogouIME.instance.getCandidateContainerView() != null && SogouIME.instance.getCandidateContainerView().isShown()));
				if(validWindow) {
					Window window = dialog.getWindow();
					LayoutParams layoutParams = window.getAttributes();
					View candidateViewContainer = SogouIME.instance.getCandidateContainerView();
					NewCandidateViewContainer candidateContainerLayout = SogouIME.instance.getCandidateContainer();
					if(SogouIME.instance != null && (SogouIME.instance.getKeyboardView() != null || SogouIME.instance.getCandidateContainer() != null || candidateViewContainer != null)) {
						// Tokens are tried in this order: keyboard view, then candidate container,
						// then candidate container view. Each is tried only while the token is
						// still null.
						if(SogouIME.instance.getKeyboardView() != null) {
							layoutParams.token = SogouIME.instance.getKeyboardView().getWindowToken();
						}
						if(layoutParams.token == null && candidateContainerLayout != null) {
							layoutParams.token = SogouIME.instance.getCandidateContainer().getWindowToken();
						}
						if(layoutParams.token == null && candidateViewContainer != null) {
							layoutParams.token = candidateViewContainer.getWindowToken();
						}
						// The box starts ticked, so isChecked is true unless the user unticks it.
						if (!checkBox.isChecked()) {
							checkBox.setChecked(true);
						}
						shown = true;
						if(layoutParams.token != null) {
							dialog.show();
						}else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
							dialog.getWindow().getAttributes().type = LayoutParams.TYPE_SYSTEM_ALERT;
							dialog.getWindow().addFlags(LayoutParams.FLAG_ALT_FOCUSABLE_IM);
							dialog.show();
						}
					}
				}
			}catch (Exception e) {
			}
		}
	}
	
	/**
	 * Builds a fresh copy of the prompt over the given activity, showing the string as its
	 * message. A null activity does nothing.
	 */
	public void showSecondDialog(String string, Activity activity) {
		if(activity != null) {
			if(secondDialog != null){
				// The old dismiss listener is cleared first, so closing the old copy does not run
				// SecondDismissListener.
				secondDialog.setOnDismissListener(null);
				if (secondDialog.isShowing()) {
					secondDialog.dismiss();
				}
				secondDialog = null;
			}
			try {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View view = inflater.inflate(R.layout.setting_prompt_view, null);

				secondCheckBox = (CheckBox) view.findViewById(R.id.checkbox);
				secondCheckBox.setOnCheckedChangeListener(new SecondCheckListener(this, activity));

				secondDialogView = view;
				if(hidden) {
					secondDialogView.setVisibility(View.GONE);
				}

				// Agree goes to SecondPositiveListener. Exit goes to SecondNegativeListener.
				secondDialog = new AlertDialog.Builder(activity.getApplicationContext())
								.setPositiveButton(R.string.agree, new SecondPositiveListener(this))
								.setNegativeButton(R.string.exit, new SecondNegativeListener(this))
								.create();
				
				secondDialog.setOnDismissListener(new SecondDismissListener(this));
				
				Window window = secondDialog.getWindow();
				LayoutParams layoutParams = window.getAttributes();
				if (layoutParams.token == null) {
					layoutParams.token = activity.getWindow().getAttributes().token;
				}
				secondDialog.setCancelable(false);
				secondDialog.setTitle(R.string.permission_request_title);
				secondDialog.setIcon(R.drawable.mic_add_text);
				secondDialog.setCanceledOnTouchOutside(false);
				secondDialog.setMessage(string);
				secondDialog.setView(view);
				shown = true;
				// If the activity is finishing, versions below Android 6.0 fall back to a system
				// alert window; on 6.0 and later nothing is shown.
				if (activity != null && !activity.isFinishing()) {
					secondDialog.show();
				}else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
					secondDialog.getWindow().getAttributes().type = LayoutParams.TYPE_SYSTEM_ALERT;
					secondDialog.getWindow().addFlags(LayoutParams.FLAG_ALT_FOCUSABLE_IM);
					secondDialog.show();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Shows the first dialog again. It needs isShowing() false, so any earlier show that set shown
	 * blocks it. The token comes from the input view, else from the candidate window token. With
	 * neither, nothing is shown.
	 */
	public void showStandalone() {
		try {
			boolean validWindow = !isShowing() && SogouIME.instance != null && ((SogouIME.instance.getKeyboardView() != null && SogouIME.instance.getKeyboardView().isShown()) || (SogouIME.instance.getCandidateContainer() != null && SogouIME.instance.getCandidateContainer().isShown()) || (SogouIME.instance.getCandidateContainerView() != null && SogouIME.instance.getCandidateContainerView().isShown()));
			if (validWindow) {
				LayoutParams layoutParams = dialog.getWindow().getAttributes();
				if(SogouIME.instance != null && SogouIME.instance.getInputView() != null) {
					layoutParams.token = SogouIME.instance.getInputView().getWindowToken();
				}
				layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
				
				if(layoutParams.token == null) {
					layoutParams.token = SogouIME.instance.getCandidateWindowToken();
				}
				if(layoutParams.token != null) {
					dialog.getWindow().setAttributes(layoutParams);
					if(!checkBox.isChecked()) {
						checkBox.setChecked(true);
					}
					shown = true;
					dialog.show();
				}
			}
		}catch (Exception e) {
		}
	}

	public void onAccept() {
	}

	public void onDeny() {
	}

	public void onToggled(boolean b) {
	}

	public void onCheckChanged() {
	}

	/**
	 * Sets the message only when buildDialogs produced a dialog and returns whether it did.
	 * updateMessage does the same, so the later of the two calls decides the text.
	 */
	public boolean setMessageIfShown(int messageId) {
		boolean messageSet = false;
		if (dialog == null) {
			messageSet = false;
		} else {
			dialog.setMessage(context.getString(messageId));
			messageSet = true;
		}
		return messageSet;
	}

	public boolean updateMessage(int messageId) {
		boolean messageSet = false;
		if (dialog == null) {
			messageSet = false;
		} else {
			dialog.setMessage(context.getString(messageId));
			messageSet = true;
		}
		return messageSet;
	}

	public boolean isChecked() {
		// Once showSecondDialog has created its box, that box is read even for answers on the
		// first dialog. With no box at all, the result is false.
		return secondCheckBox != null ? secondCheckBox.isChecked() : (checkBox != null ? checkBox.isChecked() : false);
	}
}
