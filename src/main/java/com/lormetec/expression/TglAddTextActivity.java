/*
 * Lets the user place one text box over a GIF or still image, style it through four tabbed panels,
 * and then render the result to be returned to the caller or shared. onCreate reads the picture
 * mode, size and image info from the intent extras, loads the image, and then waits for two layout
 * passes before creating the single EditView at the image's real size. Tapping the text opens a
 * full-screen popup with an input box; a global-layout listener watches the visible frame to tell
 * whether the keyboard is shown and resizes or closes the popup. Finishing either returns an
 * unedited source file directly or renders text onto the image on a worker thread, with an
 * AtomicBoolean guard against running twice. Usage counters are collected while editing and
 * reported in onDestroy.
 */
package com.lormetec.expression;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.sg.lormetec.widget.edit.EditView;
import com.sg.lormetec.widget.edit.SGTextView;
import com.lormetec.adapter.AddTextFunctionAdapter;
import com.lormetec.bitmap.view.GifView;
import com.lormetec.constant.ImageInfo;
import com.lormetec.constant.TextFontInfo;
import com.lormetec.database.MytabOperate;
import com.lormetec.edit.ACache;
import com.lormetec.edit.BitmapUtils;
import com.lormetec.edit.EditBundles;
import com.lormetec.edit.EditPopwin;
import com.lormetec.edit.EditUtils;
import com.lormetec.edit.GifModelPic;
import com.lormetec.edit.ModelPic;
import com.lormetec.edit.OnEditViewClose;
import com.lormetec.edit.ScreenUtils;
import com.lormetec.edit.fragment.HotTextFragment;
import com.lormetec.edit.fragment.TextBgFragment;
import com.lormetec.edit.fragment.TextColorFragment;
import com.lormetec.edit.fragment.TextFontFragment;
import com.lormetec.pingback.PingbackThread;
import com.lormetec.util.AppUtils;
import com.lormetec.util.DBUtils;
import com.lormetec.util.ExecuteFactory;
import com.lormetec.util.FileUtils;
import com.lormetec.util.KeyBoardUtils;
import com.lormetec.util.LogUtils;
import com.lormetec.util.MD5Utils;
import com.lormetec.util.Paths;
import com.lormetec.util.TGLUtils;
import com.lormetec.util.ToastTools;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.EditManager;
import unnamed.ProcessorFactory;

public class TglAddTextActivity extends BaseEditActivity implements EditBundles, EditPopwin.OnKeyboardCancel, OnEditViewClose {

	static final String TAG = TglAddTextActivity.class.getSimpleName();
	public static final String LAST_ACTIVITY = "last_activity";
	public static final String SAVED_PIC_PATH = "save_pic_path";
	RelativeLayout mRLMiddle;
	LinearLayout mRLBottom;
	LinearLayout mLinTop;
	EditView editView;
	private TextView mTitle;
	private TextView mFinish;
	private GifModelPic mGifModelPic;
	ModelPic mModelPic;
	// 左滑 mViewPager
	ViewPager mViewPager;
	LinearLayout linearProgressbar;
	private EditPopwin mWin;

	/**
	 * Owns the edit views that are drawn and rendered; it is released in finish().
	 */
	EditManager mEditManager = new EditManager();
	/**
	 * Stays NONE unless initViews finds a GifModelPic or a ModelPic in the extras; the mode picks
	 * both the source path and the renderer.
	 */
	private PIC_INFO mPicInfo = PIC_INFO.NONE;

	public boolean isGif() {
		return mPicInfo == PIC_INFO.GIF;
	}

	public boolean isPic() {
		return mPicInfo == PIC_INFO.PIC;
	}

	/**
	 * Index of the highlighted tab, kept in step with the ViewPager so that onPageSelected can
	 * clear the previous tab's highlight.
	 */
	int currentFragmentIndex = 0;
	TextView[] tableText = new TextView[4];

	// Gif图片的宽度和高度
	int pic_w, pic_h;

	private TextFontInfo mTextFont = new TextFontInfo(-102, false, true);
	/**
	 * True while no render is running; addTextTask claims it with compareAndSet, and every exit of
	 * the worker sets it back.
	 */
	AtomicBoolean mFinishTag = new AtomicBoolean(true);

	PopupWindow popupWindow;

	/**
	 * 正在合并的任务
	 */
	private final int SEND_TASK = 1;
	/**
	 * Task ids tell the render worker whether to return the result (setResult) or hand it to the
	 * share popup.
	 */
	private final int SHARE_TASK = 2;

	/**
	 * Per-screen usage counters; sendEditOperatePingback reports them only if at least one is
	 * non-zero.
	 */
	int editCount = 0;
	int previewCount = 0;
	private int setHotTextCount = 0;
	private int setTextColorCount = 0;
	private int setTextBgCount = 0;
	private int setTextFontCount = 0;
	public int downloadFontCount = 0;

	/**
	 * Static counters that outlive the instance; setPingbackCountZero clears them on every
	 * onCreate so each screen reports only its own counts.
	 */
	public static int moveCount = 0;
	public static int scalingCount = 0;
	public static int whirlCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature is requested before setContentView, since a feature cannot be
		// requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tgl_add_text_activity);

		mTitle = (TextView) findViewById(R.id.tgl_header_view_back);
		mRLAll = (RelativeLayout) findViewById(R.id.rl_all);
		mLinTop = (LinearLayout) findViewById(R.id.rl_top);
		mRLMiddle = (RelativeLayout) findViewById(R.id.rl_middle);
		mRLBottom = (LinearLayout) findViewById(R.id.rl_bottom);
		mFinish = (TextView) findViewById(R.id.right_text);
		mGifView = (GifView) findViewById(R.id.iv_make_gif);
		linearProgressbar = (LinearLayout) findViewById(R.id.linear_progressbar);

		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		tableText[0] = (TextView) findViewById(R.id.tab_1);
		tableText[1] = (TextView) findViewById(R.id.tab_2);
		tableText[2] = (TextView) findViewById(R.id.tab_3);
		tableText[3] = (TextView) findViewById(R.id.tab_4);

		// initViews must run before the check at the end of onCreate, because it reads
		// isSupportSendExpression from the extras.
		initViews();
		initFragment();

		mFinish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendPicture();
			}
		});
		initHeaderBack();
		setPingbackCountZero();
		// When sending is unsupported, the finish button is hidden but the screen stays open for
		// editing.
		if (!TGLUtils.isSupportExpression || !isSupportSendExpression) {
			ToastTools.showLong(getApplicationContext(), "当前输入框不支持发送斗图");
			mFinish.setVisibility(View.GONE);
		}
		initMore(this);
	}

	@Override
	void backOperate() {
		// Resets the text background to transparent with countChange false, so leaving the screen
		// does not count as a background change.
		this.finish();
		this.setEditTextBg(android.R.color.transparent, false);
		LogUtils.d(TAG, "backOperate");
	}

	protected void initViews() {
		ScreenUtils.initScreenInfo(this);
		mTitle.setText(R.string.tgl_text_edit_text);
		mFinish.setVisibility(View.VISIBLE);
		// Missing extras leave pic_w and pic_h at 0, which skips the explicit sizing below and
		// leaves the mode at NONE.
		if (getIntent() != null) {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				isSupportSendExpression = bundle.getBoolean("isSupportSendExpression", true);
				Serializable seriable = bundle.getSerializable("edit_gif_request");
				pic_w = bundle.getInt("pic_w");
				pic_h = bundle.getInt("pic_h");
				mImageInfo = (ImageInfo) bundle.getSerializable("edit_imageinfo_request");
				// Only these two types set a mode; any other object, or none, keeps NONE.
				if (seriable instanceof GifModelPic) {
					mGifModelPic = (GifModelPic) seriable;
					mPicInfo = TglAddTextActivity.PIC_INFO.GIF;
				} else if (seriable instanceof ModelPic) {
					mModelPic = (ModelPic) seriable;
					mPicInfo = TglAddTextActivity.PIC_INFO.PIC;
				}
			}
		}
		// Gives the image view and its parent the passed size and centers the parent, so the edit
		// view added to that parent shares the image's coordinate space.
		if (pic_w > 0 && pic_h > 0) {
			RelativeLayout.LayoutParams layoutParams = (LayoutParams) this.mGifView.getLayoutParams();
			layoutParams.width = pic_w;
			layoutParams.height = pic_h;
			this.mGifView.setLayoutParams(layoutParams);

			RelativeLayout.LayoutParams layoutParams_parent = (LayoutParams) ((View) this.mGifView.getParent())
					.getLayoutParams();
			layoutParams_parent.width = pic_w;
			layoutParams_parent.height = pic_h;
			layoutParams_parent.addRule(RelativeLayout.CENTER_IN_PARENT);
			((View) this.mGifView.getParent()).setLayoutParams(layoutParams_parent);
		}
		// A remote image URL takes priority over the local output file of the model picture.
		if (mImageInfo != null && mImageInfo.getYuntuUrl() != null && mImageFetcher != null) {
			mImageFetcher.loadImage(mImageInfo.getYuntuUrl(), mGifView);
			LogUtils.d(TAG, "load image");
		} else if (mImageFetcher != null && mPicInfo != PIC_INFO.NONE) {
			LogUtils.d(TAG, "mGifModelPic.outFile=" + (mGifModelPic != null ? mGifModelPic.outFile : null));
			mImageFetcher.loadImage(isGif() ? mGifModelPic.outFile : mModelPic.outPath, mGifView);
		}
		fitBottom();
		mRLAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View arg0) {
				// A preview is counted only when prepareForPreview reports true.
				if (editView != null && editView.prepareForPreview()) {
					previewCount++;
				}
			}
		});
	}

	private void fitBottom() {

		// Heights are 0 until the first layout, so the sizing runs in a global-layout callback.
		mRLBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressLint("NewApi")
			@Override
			public void onGlobalLayout() {
				// The listener removes itself on its first call so it runs once; the removal
				// method was renamed in Jelly Bean.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					mRLBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				} else {
					mRLBottom.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
				// The middle area gets whatever the top bar and bottom panel leave; for example,
				// all 1800, top 150 and bottom 600 give 1050, and a top margin of 20 makes the
				// middle 1030.
				final int height = mRLAll.getHeight() - mLinTop.getHeight() - mRLBottom.getHeight();
				// 获取缩放控件布局
				final RelativeLayout.LayoutParams modifyParams = (RelativeLayout.LayoutParams) mRLMiddle
						.getLayoutParams();
				LogUtils.d(TAG, "height=" + height);
				LogUtils.d(TAG, "mRLMiddle.getHeight()=" + mRLMiddle.getHeight());
				modifyParams.height = height - modifyParams.topMargin;
				mRLMiddle.setLayoutParams(modifyParams);

				// A second one-shot listener waits for the image to be laid out inside the resized
				// middle area. It then makes the parent match the image and overwrites pic_w and
				// pic_h with the measured size before addEditText uses them.
				mGifView.getViewTreeObserver()
						.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
							@Override
							public void onGlobalLayout() {
								LogUtils.d(TAG, "fit_border");
								mGifView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
								// 获取缩放控件布局
								final RelativeLayout.LayoutParams modifyParams = (RelativeLayout.LayoutParams) ((View) mGifView
										.getParent()).getLayoutParams();
								modifyParams.width = mGifView.getWidth();
								modifyParams.height = mGifView.getHeight();
								pic_w = mGifView.getWidth();
								pic_h = mGifView.getHeight();
								((View) mGifView.getParent()).setLayoutParams(modifyParams);
								// This is the only call that creates the edit view, so it exists
								// only after both layout passes.
								addEditText();
							}
						});
			}
		});
	}

	private void initFragment() {
		ArrayList<Fragment> list = new ArrayList<Fragment>();
		list.add(new HotTextFragment());
		list.add(new TextColorFragment());
		list.add(new TextBgFragment());
		list.add(new TextFontFragment());
		// A limit of size-1 (here 3) keeps all four fragments alive, so switching tabs never
		// recreates them.
		mViewPager.setOffscreenPageLimit(list.size() - 1);
		mViewPager.setAdapter(new AddTextFunctionAdapter(getSupportFragmentManager(), list));

		// The four labels are joined into one string so their total width can be measured at a
		// single size.
		StringBuffer strBuffer = new StringBuffer();
		for (int index = 0; index < tableText.length; index++) {
			strBuffer.append(tableText[index].getText());
		}
		View layout = (View) tableText[0].getParent();
		LogUtils.d(TAG, "getScreenWidth=" + AppUtils.getScreenWidth(getApplicationContext()));
		// The available width is the screen width minus the tab container's horizontal padding and
		// eight times tab 0's left padding.
		float width = AppUtils.getScreenWidth(getApplicationContext()) - layout.getPaddingLeft()
				- layout.getPaddingRight() - tableText[0].getPaddingLeft() * (8);
		LogUtils.d(TAG, "width=" + width);
		float size = tableText[0].getTextSize();
		LogUtils.d(TAG, "start size=" + size);
		LogUtils.d(TAG, "strBuffer=" + strBuffer.toString());
		TextPaint textPaint = new TextPaint();
		textPaint.setTextSize(size);
		// Shrinks the size one pixel at a time until the joined labels fit the width.
		while (textPaint.measureText(strBuffer.toString()) > width) {
			LogUtils.d(TAG, "test width=" + textPaint.measureText(strBuffer.toString()) * ScreenUtils.SCREEN_DENSITY);
			size--;
			textPaint.setTextSize(size);
		}

		LogUtils.d(TAG, "final size=" + size);

		// Labels are only ever shrunk. Units are pixels because the size came from getTextSize,
		// which is in pixels.
		if (size < tableText[0].getTextSize()) {
			for (int index = 0; index < tableText.length; index++) {
				tableText[index].setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
				LogUtils.d(TAG, "update text size=");
			}
			LogUtils.d(TAG, "text size=" + tableText[0].getTextSize());
		}

		tableText[0].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passing false jumps straight to the page with no smooth scroll; onPageSelected
				// then moves the highlight.
				mViewPager.setCurrentItem(0, false);
			}
		});

		tableText[1].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(1, false);
			}
		});

		tableText[2].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(2, false);
			}
		});

		tableText[3].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(3, false);
			}
		});

		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@SuppressLint("NewApi")
			@Override
			public void onPageSelected(int arg0) {
				// Moves the selected background and white text from the old tab to the new one;
				// reselecting the same page changes nothing.
				if (arg0 != currentFragmentIndex) {
					tableText[arg0].setBackgroundResource(R.drawable.tgl_edit_text_choosed_bg);
					tableText[arg0].setTextColor(Color.WHITE);
					tableText[currentFragmentIndex]
							.setTextColor(TglAddTextActivity.this.getResources().getColor(R.color.tgl_edit_text_color));
					tableText[currentFragmentIndex].setBackgroundDrawable(null);
					currentFragmentIndex = arg0;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	protected void sendPicture() {
		// When sending is unsupported, a pingback is sent if image info exists and nothing is
		// returned.
		if (!TGLUtils.isSupportExpression) {
			ToastTools.showLong(getApplicationContext(), "当前输入框不支持发送斗图");
			if (mImageInfo != null) {
				sendPicPingBack("6", "3", "0", null, null, 0, mImageInfo);
			}
		} else if (isOriginPic()) {
			if (isGif()) {
				setResult(mGifModelPic.outFile, false);
			} else if (isPic()) {
				setResult(mModelPic.outPath, false);
			}

		} else {
			addTextTask(SEND_TASK, null, null);
		}
	}

	/**
	 * 是否是原始图，没有任何文字编辑操作
	 * 
	 * @return true:代表原图没有编辑操作
	 */
	public boolean isOriginPic() {

		// Empty text and the placeholder prompt both count as unedited. This needs editView, which
		// exists only after addEditText has run from the layout callback.
		return TextUtils.isEmpty(editView.getTextView().getText().toString())
				|| this.getString(R.string.tgl_please_add_text_here)
						.equals(editView.getTextView().getText().toString());
	}

	/*
	 * 分享
	 */
	public void moreShare(String packageName, String className) {
		// Unlike sendPicture, sharing always renders, even when the text is unchanged.
		addTextTask(SHARE_TASK, packageName, className);
	}

	private void addTextTask(final int taskId, final String packageName, final String className) {
		if (mEditManager.isEmpty()) {
			EditUtils.showToast("您还未添加文本框", this); // 没有添加任何图层
		} else {
			// editPath is a static output directory and is null when storage is unavailable; the
			// render writes its file there.
			editPath = EditUtils.getEditDir(this.getApplicationContext());
			if (editPath == null) {
				EditUtils.showToast("存储空间不可用，请检查SD卡是否可用", this);
			} else {
				if (mImageFetcher != null) {
					mImageFetcher.clearMemCache();
				}
				// A tap while a render is already running fails the compareAndSet and is ignored.
				if (mFinishTag.compareAndSet(true, false)) {
					linearProgressbar.setVisibility(View.VISIBLE);
					// These view calls run on the UI thread before the worker starts, and the
					// worker then reads the edit views.
					editView.prepareForPreview();
					editView.getTextView().clearSelection();

					// The visible frame is captured on the UI thread; the GIF path receives its
					// height and the still-image path its top.
					final Rect rect = new Rect();
					this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
					ExecuteFactory.execute(new Runnable() {
						@Override
						public void run() {
							LogUtils.i(TAG, "begin add text");
							String path = null;
							long start = SystemClock.uptimeMillis();
							// Runs on an ExecuteFactory worker thread, off the UI thread.
							if (isGif()) {
								path = addWordToGif(false, rect.height());
								LogUtils.i(TAG, "success path = " + path);
							} else if (isPic() && mModelPic != null) {
								Bitmap bitmap = ProcessorFactory.createProcessor(1)
										.process(TglAddTextActivity.this.getBaseContext(), mModelPic.outPath, mGifView,
												mEditManager.getEditViews(), rect.top);
								// The PNG is named by the current time in milliseconds inside
								// editPath.
								path = editPath + File.separator + System.currentTimeMillis() + ".png";
								LogUtils.i(TAG, "success pic path = " + path);
								BitmapUtils.saveBitmap(bitmap, path);
								BitmapUtils.recycleBitmap(bitmap);
							} else if (mModelPic == null) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										EditUtils.showToast(getString(R.string.tgl_error_try_later),
												getApplicationContext());
										linearProgressbar.setVisibility(View.GONE);
									}
								});
								mFinishTag.set(true);
								return;
							}
							LogUtils.i(TAG, "time = " + (SystemClock.uptimeMillis() - start));
							// The GIF handler may return null, in which case setResult shows a
							// read error.
							switch (taskId) {
							case SEND_TASK:
								setResult(path, true);
								break;
							case SHARE_TASK:
								// Sharing needs the popup from the base activity; without it the
								// rendered file is not used.
								if (moreOperationPopuWindow != null) {
									final String finalPath = path;
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											moreOperationPopuWindow.share(packageName, className, finalPath, true);
										}
									});
								}
								break;
							default:
								break;
							}
							// The guard is cleared before the progress bar is hidden; the hide is
							// posted to the main looper because this runs on the worker.
							mFinishTag.set(true);
							if (linearProgressbar != null) {
								new Handler(Looper.getMainLooper()).post(new Runnable() {

									@Override
									public void run() {
										linearProgressbar.setVisibility(View.GONE);
									}
								});
							}
						}
					});
				}
			}
		}
	}

	private void setResult(String path, boolean adjustReloadFlag) {
		// The rendered or source file is copied to the shared temp path, returned in the result
		// intent, and recorded as a recent image, and then the screen closes.
		if (path != null && path.length() > 0) {
			final File file = new File(path);
			if (!file.exists()) {
				EditUtils.showToast("图片读取错误!", getApplicationContext());
			} else {
				String tmpPath = Paths.shareJpgTempPath();
				// With no temp path, the rendered file is deleted and no result is set.
				if (tmpPath == null || tmpPath.length() == 0) {
					EditUtils.showToast("存储卡已拔出，图片读取错误!", getApplicationContext());
					file.delete();
				} else {
					// pingback
					if (mImageInfo != null) {
						// adjustReloadFlag is true for a newly rendered image from addTextTask and
						// false for an unedited source from sendPicture.
						sendPicPingBack("6", "3", "1", null, null, adjustReloadFlag ? 1 : 0, mImageInfo);
					}
					FileUtils.copyFile(path, tmpPath);

					Intent intent = new Intent();
					intent.putExtra("is_share_finish", true);
					intent.putExtra("shareImgPath", tmpPath);
					intent.putExtra("searchText", "");
					intent.putExtra("sourceIndentify", 2);
					intent.putExtra("shortLink", "");
					this.setResult(Activity.RESULT_OK, intent);
					ImageInfo imageInfo = new ImageInfo();
					// An unedited image keeps its original id and URL. A rendered one gets a
					// time-based id and its local path as URL, and its source becomes the original
					// plus 100 (e.g. 3 becomes 103). Without image info, the source is left unset.
					imageInfo.setImageId(
							(mImageInfo != null && !adjustReloadFlag) ? mImageInfo.getImageId() : System.currentTimeMillis() + "");
					imageInfo.setYuntuUrl((mImageInfo != null && !adjustReloadFlag) ? mImageInfo.getYuntuUrl() : path);
					if (mImageInfo != null && adjustReloadFlag) {
						imageInfo.setImageSource(mImageInfo.getImageSource() + 100);
					} else if (mImageInfo != null) {
						imageInfo.setImageSource(mImageInfo.getImageSource());
					}
					DBUtils.insertLeastImage(imageInfo,
							MytabOperate.getMytabOperateSingleInstance(getApplicationContext()),
							getApplicationContext());
					sendFinish = true;
					this.finish();
					LogUtils.d(TAG, path);
				}
			}
		} else {
			EditUtils.showToast("图片读取错误!", getApplicationContext());
		}
	}

	/**
	 * 添加文字
	 */
	final String addWordToGif(boolean saveTotemp, int top) {
		// Delegates GIF rendering to a handler from ProcessorFactory, with saveTotemp always false
		// from addTextTask.
		return ProcessorFactory.createHandler(201).handle(this, mGifModelPic, mGifView,
				mEditManager.getEditViews(), saveTotemp, top);
	}

	/** 添加文本框 */
	public void addEditText() {
		// Only one edit view is ever created; later calls do nothing.
		if (editView == null) {
			editView = mEditManager.createEditView(this, getApplicationContext());

			if (editView != null) {
				((ViewGroup) mGifView.getParent()).addView(editView);

				// The text box is 80% of the image width, e.g. 400 for a 500-pixel image, minus
				// the text view's margins and padding.
				int width = (int) (pic_w * 0.8);
				SGTextView textView = editView.getTextView();
				LayoutParams params = (LayoutParams) textView.getLayoutParams();
				int containWidth = width - params.leftMargin - params.rightMargin - textView.getPaddingLeft()
						- textView.getPaddingRight();

				String promptString = getString(R.string.tgl_please_add_text_here);
				// One character's width is the content width divided by the prompt length; e.g.
				// 360 / 9 = 40, and the height is 40 plus vertical margins and padding. An empty
				// prompt gives 0, which avoids dividing by zero.
				final int singleChineseWordWidth = (promptString != null && promptString.length() > 0)
						? containWidth / promptString.length() : 0;
				int height = singleChineseWordWidth + params.topMargin + params.bottomMargin + textView.getPaddingTop()
						+ textView.getPaddingBottom();
				editView.setContainLayout(containWidth, height, pic_h, pic_w);
				LogUtils.d(TAG, "mGifView.getHeight()=" + mGifView.getHeight());
				LogUtils.d(TAG, "((View) mGifView.getParent()).getTop()=" + ((View) mGifView.getParent()).getTop());
			}
		}

	}

	public void removeEditText(int mEditId) {
		EditView view = mEditManager.getEditView(mEditId);
		if (view != null) {
			mRLMiddle.removeView(view);
		}

	}

	@Override
	public void onClose(int editId) {
		// Called by an edit view when it closes; the id is looked up in mEditManager.
		removeEditText(editId);

	}

	@Override
	public void finish() {
		super.finish();
		// The manager is released after super.finish, on every close path including setResult and
		// backOperate.
		mEditManager.release();
	}

	@Override
	public void onBackPressed() {
		LogUtils.d(TAG, "onBackPressed()");
		super.onBackPressed();
		setEditTextBg(android.R.color.transparent, false);
	}

	// 显示编辑框
	@Override
	public void showEdit(final int editId, String text) {

		// The popup content is built once and reused, while popupWindow is recreated whenever
		// cancelPop has set it to null.
		mEditManager.selectEdit(editId);
		if (mWin == null) {
			mWin = new EditPopwin(this);
			RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 500);
			mWin.setLayoutParams(rp);
		}
		// Without user text, the placeholder shown in the box is not copied into the input.
		if (!editView.getTextView().hasUserText()) {
			mWin.getEdit().setText("");
		} else {
			mWin.getEdit().setText(text);
			mWin.getEdit().setSelection(mWin.getEdit().length());
		}
		// The text before editing is saved so that the dismiss listener counts an edit only when
		// the text actually changed.
		beforeText = editView.getTextView().getText().toString();
		if (popupWindow == null) {
			Display display = this.getWindowManager().getDefaultDisplay();
			// The popup starts at full display size; the keyboard listener later sets its height
			// to the visible frame.
			popupWindow = new PopupWindow(mWin, display.getWidth(), display.getHeight());
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(false);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					if (editView != null && editView.getTextView() != null) {
						LogUtils.d(TAG, "before=" + beforeText);
						LogUtils.d(TAG, "after=" + editView.getTextView().getText().toString());
						if (!beforeText.equals(editView.getTextView().getText().toString())) {
							editCount++;
						}
					}
				}
			});

		}
		openKeyboard(new Handler(), 0);
	}

	/***
	 * 打开键盘
	 */
	private synchronized void openKeyboard(Handler handler, int delayTime) {
		// toggleSoftInput switches the keyboard state. The layout listener is installed only once
		// and stays until onDestroy.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) TglAddTextActivity.this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				if (myOnGlobalLayoutListener == null) {
					myOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

						@SuppressLint("NewApi")
						@Override
						public void onGlobalLayout() {
							Rect r = new Rect();
							mRLAll.getWindowVisibleDisplayFrame(r);
							LogUtils.d(TAG, "r.top=" + r.top);
							// The keyboard counts as hidden when the visible frame's bottom is
							// within 3×min(top, 50) of the screen height. For example, with top 60
							// the limit is 150; a bottom of 1920 on a 1920 screen means hidden,
							// while a bottom of 1120 means shown.
							int offset = r.top < 50 ? r.top : 50;
							LogUtils.d("test", "r.height()=" + r.height());
							LogUtils.d("test", "r.top=" + r.top);
							if (Math.abs(r.height() + r.top
									- AppUtils.getScreenHeight(getApplicationContext())) < offset * 3) {
								// When the keyboard is hidden, the popup closes and the style
								// panel comes back.
								cancelPop();
								if (mRLBottom.getVisibility() != View.VISIBLE) {
									mRLBottom.setVisibility(View.VISIBLE);

								}
							} else {
								LogUtils.i(TAG, "lent = " + r.height());
								if (popupWindow != null) {
									LogUtils.d(TAG, "Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT);
									LogUtils.d(TAG, "r.height()=" + r.height());
									// From Android 5.1 the popup uses the visible height; earlier
									// versions add the frame top.
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
										popupWindow.setHeight(r.height());
									} else {
										popupWindow.setHeight(r.height() + r.top);
									}
									popupWindow.showAtLocation(mRLAll, Gravity.TOP, 0, 0);
									// Below Android N, an already showing popup is updated so that
									// the new height takes effect.
									if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
										if (popupWindow.isShowing()) {
											popupWindow.update(popupWindow.getWidth(), popupWindow.getHeight());
										}
									}
								}

								// INVISIBLE rather than GONE keeps the panel's space, so the
								// middle area does not move.
								mRLBottom.setVisibility(View.INVISIBLE);
							}
						}
					};
					mRLAll.getViewTreeObserver().addOnGlobalLayoutListener(myOnGlobalLayoutListener);
				}
			}
		}, delayTime);
	}

	private ViewTreeObserver.OnGlobalLayoutListener huaweiOnGlobalLayoutListener;
	ViewTreeObserver.OnGlobalLayoutListener myOnGlobalLayoutListener;

	@Override
	public boolean cancelPop() {
		// Returns whether a popup was dismissed. Setting popupWindow to null makes the next
		// showEdit build a new one with a fresh dismiss listener, and non-blank text is refitted
		// after closing.
		boolean isRemove = false;
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
			isRemove = true;
			if (editView != null) {
				SGTextView textView = editView.getTextView();
				if (textView != null && textView.getText().toString().trim().length() > 0) {
					textView.setFit();
				}
			}
		}
		return isRemove;
	}

	@Override
	public void setTextAndCancelPop(String text, boolean isCancel) {
		if (isCancel) {
			cancelPop();
		}

		editView.getTextView().setText(text);
	}

	@Override
	public void onDestroy() {
		long startTime = System.currentTimeMillis();
		LogUtils.d(TAG, "onDestroy start:" + startTime);
		super.onDestroy();
		LogUtils.d(TAG, "onDestroy start:" + System.currentTimeMillis());
		// Usage counts are reported once the activity is destroyed.
		sendEditOperatePingback();
		editPath = null;
		// Removes the keyboard listener that openKeyboard added to mRLAll.
		if (myOnGlobalLayoutListener != null && mRLAll != null) {
			mRLAll.getViewTreeObserver().removeGlobalOnLayoutListener(myOnGlobalLayoutListener);
			myOnGlobalLayoutListener = null;
		}

		if (huaweiOnGlobalLayoutListener != null) {
			getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(myOnGlobalLayoutListener);
			huaweiOnGlobalLayoutListener = null;
			LogUtils.d(TAG, "SharePopuWindow remove");
		}
		LogUtils.d(TAG, "onDestroy time:" + (System.currentTimeMillis() - startTime));
	}

	@Override
	public void onKeyboardCanceled(EditText editContent) {
		// Called by the popup when its input is cancelled, to close the keyboard for that field.
		KeyBoardUtils.closeKeyboard(editContent, getApplicationContext());
	}

	@Override
	void setPageNo() {
		this.pageNo = "6";
	}

	/**
	 * 设置动态花字
	 */
	public void setEditHotText(String mHotHintWord) {
		// Setting the same text again is ignored and not counted. For non-empty text, setFit runs
		// 50 ms after the text is set.
		if (editView != null && editView.getTextView() != null
				&& !editView.getTextView().getText().toString().equals(mHotHintWord)) {
			editView.getTextView().setText(mHotHintWord);
			setHotTextCount++;
			if (!TextUtils.isEmpty(mHotHintWord)) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						editView.getTextView().setFit();
					}
				}, 50);
			}
		}
	}

	/**
	 * 设置文字颜色
	 */
	public void setEditTextColor(int mColorId) {
		if (editView != null && editView.getTextView() != null) {
			// mColorId is a color resource id and is resolved here.
			editView.getTextView().setTextColor(getResources().getColor(mColorId));
			setTextColorCount++;
		}
	}

	public void setEditTextBg(int mTextBgId) {
		setEditTextBg(mTextBgId, true);
	}

	/**
	 * 设置文字背景色
	 */
	public void setEditTextBg(int mTextBgId, boolean countChange) {
		// Choosing the current background again does nothing. countChange false (back navigation)
		// changes the color without counting it.
		if (editView != null && (editView.getBackgroundColorId() != mTextBgId)) {
			if (editView != null && editView.getTextView() != null) {
				editView.setBackgroundColorId(mTextBgId);
				Drawable bg = editView.getTextView().getBackground();
				// A GradientDrawable keeps its shape and only changes color; a ColorDrawable is
				// replaced. With any other drawable, only the id is stored.
				if (bg instanceof GradientDrawable) {
					GradientDrawable drawable = (GradientDrawable) bg;
					drawable.setColor(getResources().getColor(mTextBgId));
				} else if (bg instanceof ColorDrawable) {
					editView.getTextView().setBackgroundColor(getResources().getColor(mTextBgId));

				}
				if (countChange) {
					setTextBgCount++;
				}
			}

		}
	}

	String beforeText;

	public TextFontInfo getTextFont() {
		return mTextFont;
	}

	/**
	 * 设置字体
	 */
	public void setTextFont(TextFontInfo mTextFont) {
		// Fonts are compared by id, so a null font or the same id does nothing.
		if (mTextFont != null && this.mTextFont.getId() != mTextFont.getId()) {
			if (editView != null) {
				SGTextView textView = editView.getTextView();
				// Bold and border are applied only when they differ from the current font.
				if (this.mTextFont.isBold() != mTextFont.isBold()) {
					textView.getPaint().setFakeBoldText(mTextFont.isBold());
				}
				if (this.mTextFont.isWhiteBorder() != mTextFont.isWhiteBorder()) {
					textView.setDrawSideLine(mTextFont.isWhiteBorder());
				}
				textView.invalidate();
				// The typeface changes only when the download URL differs. The default font clears
				// it; a custom font is loaded from cache only if the file exists and its MD5
				// matches case-insensitively, otherwise the old typeface stays.
				if (!this.mTextFont.getDownloadUrl().equals(mTextFont.getDownloadUrl())) {
					if (mTextFont.isDefault()) {
						textView.setTypeface(null);
					} else {
						File file = null;
						// A cache lookup failure is printed and leaves file null, so the font is
						// not applied.
						try {
							file = ACache.getModelFont(getApplicationContext()).file(mTextFont.getDownloadUrl());
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (file != null && file.exists()) {
							LogUtils.d("md5", "json md5 = " + mTextFont.getMd5());
							if (mTextFont.getMd5() != null) {
								if (mTextFont.getMd5().equalsIgnoreCase(MD5Utils.getFileMD5(file))) {
									textView.setTypeface(Typeface.createFromFile(file));
								}
							}
						}
					}
				}

				// The new font is recorded even if its typeface was not applied, but only when an
				// edit view exists.
				this.mTextFont = mTextFont;
				setTextFontCount++;

			}
		}
	}

	public static enum PIC_INFO {
		NONE, // 未选中任何图片
		PIC, // .选择了JPG图片
		GIF // 选择了gif图片
	}

	public static String editPath;

	public String getImageId() {
		// Returns "-1" when no image info was passed.
		if (mImageInfo == null) {
			return "-1";
		} else {
			return mImageInfo.getImageId();
		}
	}

	private void setPingbackCountZero() {
		// These static counters are cleared on each onCreate so that earlier screens' counts are
		// not reported again.
		moveCount = 0;
		scalingCount = 0;
		whirlCount = 0;
	}

	private void sendEditOperatePingback() {
		// Nothing is sent when every counter is zero; otherwise all of them are sent as strings on
		// an ExecuteFactory thread.
		if (editCount != 0 || previewCount != 0 || setHotTextCount != 0 || setTextColorCount != 0
				|| setTextBgCount != 0 || setTextFontCount != 0 || downloadFontCount != 0 || moveCount != 0
				|| scalingCount != 0 || whirlCount != 0) {
			PingbackThread pbk = new PingbackThread("6", "11", "1.10", flag_time + "", getApplicationContext());
			pbk.setEditCount(editCount + "", previewCount + "", setHotTextCount + "", setTextColorCount + "",
					setTextBgCount + "", setTextFontCount + "", downloadFontCount + "", moveCount + "",
					scalingCount + "", whirlCount + "");
			ExecuteFactory.execute(pbk);
		}

	}
}
