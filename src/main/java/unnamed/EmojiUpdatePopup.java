/*
 * Builds the emoji update popup over the candidate bar, wires its download and cancel controls,
 * and carries out the final step of an update. That step MD5-checks the downloaded package against
 * the message's value, unzips it into the resources folder, records the result in settings and
 * commits the new resource file to the input method. Click listeners, worker threads and the grid
 * adapter read and write its package-visible fields directly. The background task reaches it
 * through the listener interface, where only onProgress has a body. Verification and unzip run off
 * the main thread and report back to EmojiUpdateHandler as message 1 or 2.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.NewCandidateViewContainer;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.util.FileOperator;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Popup that offers a downloaded emoji update: it shows a preview grid, then verifies, unzips and
 * applies the package. Work runs on a worker thread, and results come back to the main thread
 * through EmojiUpdateHandler.
 */
public class EmojiUpdatePopup implements ForegroundWindowListener {
	Context context;
	private SafePopupWindow popupWindow;

	private RelativeLayout popupView;
	private LinearLayout previewLayout;
	GridView previewGrid;
	private TextView promptText;
	private TextView sizeText;
	private LinearLayout buttonLayout;
	private TextView downloadText;
	private TextView cancelText;

	private Button downloadButton;
	private Button cancelButton;

	private PreviewGridAdapter previewAdapter;

	//网络图片相关
	static final int ITEM_WIDTH = (int) (36 * Environment.FRACTION_BASE_DENSITY);
	/**
	 * Each preview cell is 36 by 54 base units scaled by the density fraction, and the grid is tag
	 * count times cell width wide, so 5 tags give 180 scaled units.
	 */
	static final int ITEM_HEIGHT = (int) (54 * Environment.FRACTION_BASE_DENSITY);
	static final int ITEM_PADDING_LEFT = (int)(4 * Environment.FRACTION_BASE_DENSITY);
	static final int ITEM_PADDING_RIGHT = (int)(4 * Environment.FRACTION_BASE_DENSITY);
	static final int ITEM_PADDING_TOP = (int)(12 * Environment.FRACTION_BASE_DENSITY);
	static final int ITEM_PADDING_BOTTOM = (int)(10 * Environment.FRACTION_BASE_DENSITY);

	EmojiPreviewLoader imageLoader;
	/**
	 * Also replaced by the grid adapter's getCount, which rereads the file on each call, so it can
	 * change while the popup is open.
	 */
	EmojiUpdateInfo updateInfo;

	/**
	 * Thread that runs action 24; dismiss interrupts it.
	 */
	Thread worker;

	//更新请求
	EmojiPackageUpdateTask request;
	/**
	 * Set only by the download-text listener, either to a new task or to one found in the service.
	 */
	BackgroundTask downloadTask;
	private Handler handler;

	/**
	 * True when show runs before the popup has ever been shown, false afterwards.
	 */
	boolean settingDisabled;

	public EmojiUpdatePopup(Context context) {
		this.context = context;
		popupWindow = new SafePopupWindow(this.context);
		popupWindow.setClippingEnabled(false);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(false);

		imageLoader = new EmojiPreviewLoader();
		handler = new EmojiUpdateHandler(this);
	}

	public void show(KeyboardEventCallback keyboardEvent, boolean topOfKeyboard, boolean expToLeft,
			NewCandidateViewContainer anchor, boolean isUpdate) {
		// Without a keyboard event, or while input is disabled, nothing is shown and no state
		// changes.
		if (keyboardEvent == null || SogouIME.inputDisabled) return;

		if (!SettingManager.getInstance(context).isEmojiUpdateShown()) {
			// First time, the update popup must be shown. 第一次必须显示更新弹框
			settingDisabled = true;
		} else {
			settingDisabled = false;
		}

		// After the first showing, the popup appears only when the caller passes isUpdate; the
		// first showing ignores it.
		if (SettingManager.getInstance(context).isEmojiUpdateShown()) {
			if (!isUpdate) {
				return; // nothing to show
			}
		}

		if (updateInfo == null) {
			updateInfo = UpdateMessageReader.loadUpdateMessage();
		}

		// Without a readable message, the pending-update flag is cleared and nothing is shown.
		if (updateInfo == null) { // no data to show
			SettingManager.getInstance(context).setEmojiUpdatePending(false, true, true);
			return;
		}

		int height;
		// Above the keyboard the body takes 60% of the fraction base; otherwise it takes the
		// keyboard's height.
		if (topOfKeyboard) {
			height = (int)(Environment.getFractionBase(context) * 0.6F);
		} else {
			height = keyboardEvent.getKeyboardHeight();
		}

		// Example: anchor 100, height 600 and offset 20 give 680 when expanding to the left;
		// otherwise centerWidth is subtracted as well.
		int popupHeight = expToLeft ?
				anchor.getHeight() + height - anchor.getCandidateOffset() :
				anchor.getHeight() + height - ThemeLayoutManager.centerWidth - anchor.getCandidateOffset();
		// Full screen width when expanding to the left, otherwise narrowed by the theme's left and
		// right positions; xPos below shifts by leftPos to match.
		int popupWidth = expToLeft ? Environment.getCurrentScreenWidth(context):
				Environment.getCurrentScreenWidth(context) - ThemeLayoutManager.leftPos - ThemeLayoutManager.rightPos;

		// 半透明黑色背景
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xB3000000));
		popupWindow.setWidth(popupWidth);
		popupWindow.setHeight(popupHeight);
		popupView = createView(context, anchor, height);
		popupWindow.setContentView(popupView);

		int[] windowPos = new int[2];
		int[] pos = new int[2];
		anchor.getLocationInWindow(windowPos);
		anchor.getLocationOnScreen(pos);
		int xPos = expToLeft ? windowPos[0] : windowPos[0] + ThemeLayoutManager.leftPos;
		int yPos = windowPos[1];

		popupWindow.update();
		// The y position adds back the candidate offset that was subtracted from the height.
		popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos + anchor.getCandidateOffset());
		// Recording the showing makes later calls return early unless isUpdate is true.
		SettingManager.getInstance(context).setEmojiUpdateShown(true, true, true);
	}

	/**
	 * Interrupts the worker and closes the window once; popupWindow becomes null, so later state
	 * switches and dismiss calls skip the window.
	 */
	public void dismiss() {
		if (worker != null)
			worker.interrupt();

		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			Environment.unbindPopupWindow(popupWindow);
			popupWindow = null;
		}
	}

	public RelativeLayout createView(Context context, NewCandidateViewContainer anchor, int height) {
		LayoutInflater inflater = LayoutInflater.from(context);
		popupView = (RelativeLayout) inflater.inflate(R.layout.emoji_update_popup, null, true);

		// Without a number view, the bare inflated layout is returned with no grid, texts or
		// listeners set up.
		if (anchor.getNumberView() == null) {
			return popupView;
		}

		// Setup preview grid view
		previewGrid = (GridView) popupView.findViewById(R.id.preview_grid);
		previewAdapter = new PreviewGridAdapter(this);
		previewGrid.setAdapter(previewAdapter);
		// One column per tag keeps every preview on a single row.
		previewGrid.setNumColumns(updateInfo.tags.size());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(updateInfo.tags.size() * ITEM_WIDTH, ITEM_HEIGHT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		previewGrid.setLayoutParams(params);

		promptText = (TextView) popupView.findViewById(R.id.preview_prompt_text);
		promptText.setText(updateInfo.path);
		sizeText = (TextView) popupView.findViewById(R.id.preview_size_text);
		// The size line joins two string resources with the message's num and size values.
		sizeText.setText(context.getString(R.string.preview_text_2) + updateInfo.type + context.getString(R.string.preview_text_3) + updateInfo.url);

		int previewWidth;
		int buttonLayoutWidth;
		int bottomWidth;

		previewLayout = (LinearLayout) popupView.findViewById(R.id.preview_image_layout);
		float density = context.getResources().getDisplayMetrics().density;
		// 两侧留白较窄时按留白宽度计算布局
		if (ThemeLayoutManager.leftWidth + ThemeLayoutManager.rightWidth < 76 * density) {
			// Example with density 2: side widths totalling 100 px fall under the 152 px limit and
			// give a preview of 468, buttons of 380 and bottom texts of 170 px; otherwise fixed
			// 416, 328 and 144 px.
			previewWidth = (int)(284 * density - ThemeLayoutManager.leftWidth - ThemeLayoutManager.rightWidth);
			buttonLayoutWidth = (int)(240 * density - ThemeLayoutManager.leftWidth - ThemeLayoutManager.rightWidth);
			bottomWidth = (int)(110 * density - (ThemeLayoutManager.leftWidth + ThemeLayoutManager.rightWidth) / 2);
		} else {
			previewWidth = (int)(208 * density);
			buttonLayoutWidth = (int)(164 * density);
			bottomWidth = (int)(72 * density);
		}
		RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(previewWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
		previewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		previewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		previewParams.setMargins((int)(6 * density), (int)(24 * density), 0, 0);
		previewLayout.setLayoutParams(previewParams);

		buttonLayout = (LinearLayout) popupView.findViewById(R.id.button_layout);
		LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(buttonLayoutWidth, (int)(32 * density));
		buttonLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		buttonLayout.setLayoutParams(buttonLayoutParams);
		downloadText = (TextView) popupView.findViewById(R.id.download_text);
		cancelText = (TextView) popupView.findViewById(R.id.cancel_text);
		// The download and cancel texts share one size, bottomWidth by 32 dp.
		LinearLayout.LayoutParams pipi = new LinearLayout.LayoutParams(
				bottomWidth, (int)(density * 32));
		downloadText.setLayoutParams(pipi);
		cancelText.setLayoutParams(pipi);
		// The text and the button get separate download listeners, and only the text's listener
		// stores the task on this popup.
		downloadText.setOnClickListener(new DownloadClickListener(this, context));
		cancelText.setOnClickListener(new EmojiUpdateCancelTextClickListener(this));

		downloadButton = (Button) popupView.findViewById(R.id.download_button);
		downloadButton.setOnClickListener(new EmojiUpdateDownloadClickListener(this, context));
		cancelButton = (Button) popupView.findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(new EmojiUpdateCancelButtonClickListener(this));

		return popupView;
	}

	/**
	 * Swaps the body for the progress bar; after dismiss the window is null and nothing changes.
	 */
	public void showDownloadState() {
		if (popupWindow != null) {
			RelativeLayout popupView = (RelativeLayout) popupWindow.getContentView();
			popupView.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.main_body).setVisibility(View.GONE);
			popupView.findViewById(R.id.retry_button).setVisibility(View.GONE);
			popupView.invalidate();
		}
	}

	/**
	 * Shows only the retry button; used for a missing message and for any verify or unzip failure.
	 */
	public void showRetryState() {
		if (popupWindow != null) {
			RelativeLayout popupView = (RelativeLayout) popupWindow.getContentView();
			popupView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
			popupView.findViewById(R.id.main_body).setVisibility(View.GONE);
			popupView.findViewById(R.id.retry_button).setVisibility(View.VISIBLE);
			popupView.invalidate();
		}
	}

	/**
	 * Closes the popup, then commits the path of the resource XML named after the message
	 * timestamp, shows the category name and selects candidate 800.
	 */
	public void applyUpdate() {
		if (settingDisabled) {
		}
		dismiss();
		if (SogouIME.instance != null) {
			SogouIME.commitCandidateText(SogouIME.instance, Environment.EMOJI_UPDATE_RESOURCES_SD + updateInfo.timestamp + ".xml");
			SogouIME.instance.showCandidateText(updateInfo.name);
			SogouIME.instance.onCandidateSelected(800);
		}
	}

	/**
	 * Action 25 reports failure. Action 24 hashes and unzips the whole package on the calling
	 * thread, DownloadThread, RetryThread or the task's onProgress caller. Outcomes reach the UI
	 * only as handler messages.
	 */
	public void handleAction(int action) {
		switch (action) {
			case 25:
				if (handler != null)
					handler.sendEmptyMessage(2);
				break;
			case 24: // 解压已下载的表情包
				FileInputStream inputStream = null;
				try {
					File file = new File(Environment.EMOJI_UPDATE_PACKAGE_SD + Environment.EMOJI_UPDATE_PACKAGE_NAME);
					// The version field holds the message's package_md5; the comparison trims it
					// and ignores case, and md5Of returns lowercase hex.
					String expectedMd5 = updateInfo.version;
					// A null expected hash or a mismatch sends message 2 before the file is opened
					// for unzip.
					if (expectedMd5 == null || !expectedMd5.trim().equalsIgnoreCase(md5Of(file))) {//校验失败，执行重试流程
						if (handler != null)
							handler.sendEmptyMessage(2);
						return;
					}
					inputStream = new FileInputStream(file);
					boolean unzipSuccess = ZipUtil.unzipStreamDefault(inputStream, Environment.EMOJI_UPDATE_RESOURCES_SD);
					if (!unzipSuccess) {//解压失败，执行重试流程
						if (handler != null)
							handler.sendEmptyMessage(2);
						return;

					}
				} catch (Exception e) {
					// Any exception, including a missing file or a digest error from md5Of, ends
					// in the same retry message.
					e.printStackTrace();
					if (handler != null)
						handler.sendEmptyMessage(2);
					return;
				} finally {
					//zip包无论是解压成功或失败, 必须关闭
					if (inputStream != null){
						try {
							inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				//记录表情更新结果
				SettingManager.getInstance(SogouIME.instance.getApplicationContext()).setEmojiPackageUnzipped(true, true, false);//解压成功
				// The resource file name is the timestamp, the same value applyUpdate uses to
				// build the XML path.
				SettingManager.getInstance(SogouIME.instance.getApplicationContext()).setEmojiResourceFileName(String.valueOf(updateInfo.timestamp), true, false);
				SettingManager.getInstance(SogouIME.instance.getApplicationContext()).setEmojiUpdatePending(false, true, false);
				// Settings are committed before the package is deleted and before message 1 starts
				// applyUpdate.
				SettingManager.getInstance(SogouIME.instance.getApplicationContext()).commitEdits();
				//删除表情更新包
				FileOperator.deleteFile(new File(Environment.EMOJI_UPDATE_PACKAGE_SD
						+ Environment.EMOJI_UPDATE_PACKAGE_NAME));
				if (handler != null)
					handler.sendEmptyMessage(1);
				break;
		}
	}

	/**
	 * Reads the file in 8 KB blocks and returns the digest as 32 lowercase hex characters, two per
	 * byte.
	 */
	private static String md5Of(File file) throws IOException, NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance("MD5");
		FileInputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				digest.update(buffer, 0, read);
			}
		} finally {
			in.close();
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : digest.digest()) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	@Override
	public void onRequestStart() {
	}

	@Override
	public void onSuccess() {
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onProgress(int action) {
		// Codes from the background task go straight to handleAction, so a reported 24 or 25
		// starts an unzip or a retry on the reporting thread.
		handleAction(action);
	}
}
