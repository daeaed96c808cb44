/*
 * Text-on-image editor: the user types up to 100 characters, and the template loaded by
 * GetTextModeInfoTask supplies mode id, color, font and size. Tapping preview either reuses a
 * render already in the history list or starts a MakeWordExpressionTask, whose response
 * handlerBody turns into a PNG or GIF file in the temp directory. Those files are named by an MD5
 * of their parameters and tracked oldest-first in mMakedWordModelList, trimmed to 20 entries. The
 * finish button copies the shown image to a share path, records it as a recent image and returns
 * it as the activity result.
 */
package com.lormetec.expression;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lormetec.bitmap.view.GifView;
import com.lormetec.constant.HistoryMaking;
import com.lormetec.constant.HttpConstant;
import com.lormetec.constant.ImageInfo;
import com.lormetec.constant.TextModelInfo;
import com.lormetec.database.MytabOperate;
import com.lormetec.edit.BitmapUtils;
import com.lormetec.edit.EditBundles;
import com.lormetec.edit.EditUtils;
import com.lormetec.edit.ScreenUtils;
import com.lormetec.gif.handler.WordGifHandler;
import com.lormetec.util.AppUtils;
import com.lormetec.util.DBUtils;
import com.lormetec.util.ExecuteFactory;
import com.lormetec.util.FileUtils;
import com.lormetec.util.JsonUtils;
import com.lormetec.util.LogUtils;
import com.lormetec.util.MD5Utils;
import com.lormetec.util.NetUtils;
import com.lormetec.util.Paths;
import com.lormetec.util.SPUtils;
import com.lormetec.util.StringUtils;
import com.lormetec.util.TGLUtils;
import com.lormetec.util.ToastTools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class LormetecTextEditActivity extends BaseEditActivity implements HttpConstant, EditBundles {
	
	/**
	 * Package-visible so GetTextModeInfoTask logs under the same tag.
	 */
	final String TAG = LormetecTextEditActivity.class.getSimpleName();
	
	/** GIF handler **/
	private WordGifHandler mGifHandler;
	
	/** 最大临时文件数目 **/
	private final int MAX_TEMP_FILE_NUM = 20;
	
	/**
	 * Ordered oldest first: a cache hit is moved to the end, and trimHistoryList drops index 0
	 * together with its file.
	 */
	protected List<HistoryMaking> mMakedWordModelList = new ArrayList<HistoryMaking>();
	
	private static final String PARAM_FONT_SIZE = "fontsize";
	
	private final String PARAM_STRING = "string";
	private final String PARAM_COLOR = "color";
	private final String PARAM_RESIZE = "resize";
	private final String PARAM_MODE_ID = "id";
	private static final String PARAM_FONT_NAME = "fontname";
	protected final int BUFFER_SIZE = 4096;
	
	/**
	 * Null until GetTextModeInfoTask succeeds; sendWordMakeRequest does nothing while it is null.
	 */
	TextModelInfo mTextModeInfo;
	
	RelativeLayout mRLRuleTip;
	RelativeLayout mRLMakeFail;
	LinearLayout linearBottom;
	ListView hotTextListView;
	private LinearLayout linearProgress;
	EditText mEdit;
	TextView tipText;
	private TextView mTitle;
	private TextView mFinish;
	private TextView textEditRule;
	
	private TextView loadingTip;
	TextView textPreview;
    private TextView textEditRule2;
    private RelativeLayout mRLMiddle;
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    ImageView btnSearchClear;
    /**
     * Set in onDestroy; handlerBody checks it before building a GIF for a screen that is gone.
     */
    boolean isFinish;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lormetec_text_edit_activity);

		initView();
		// initView reads mImageInfo from the "edit_imageinfo_request" extra; without it the screen
		// closes before any request is made.
		if (mImageInfo == null) {
			finish();
			return;
		}
		getTextModeInfo(false);
		loadImage(mImageInfo.getYuntuUrl());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	
		// cancel(true) interrupts the worker threads, which also stops the read loop in
		// getResponseData.
		if (makeTask != null) {
			makeTask.cancel(true);
		}
		
		if (mGetTextModeInfoTask != null) {
			mGetTextModeInfoTask.cancel(true);
		}
		isFinish = true;
		// The GIF handler teardown is handed to ExecuteFactory.execute instead of running in
		// onDestroy itself.
		ExecuteFactory.execute(new Runnable() {

			@Override
			public void run() {
				if (mGifHandler != null) {
					mGifHandler.onDestroy();
				}
			}
		});
	}
	
	final void getTextModeInfo(Boolean ifSendPicMake){
		showProgressBar(true,getString(R.string.tgl_get_mode_info));
		// A running task is not replaced, so a second call while loading only updates the progress
		// text, and that call's ifSendPicMake flag is dropped.
		if(mGetTextModeInfoTask == null || mGetTextModeInfoTask.getStatus() != AsyncTask.Status.RUNNING){
			mGetTextModeInfoTask = new GetTextModeInfoTask(this, ifSendPicMake);
			mGetTextModeInfoTask.execute(mImageInfo.getImageId());
		}
	}

	private GetTextModeInfoTask mGetTextModeInfoTask;

	private WordGifHandler getWordGifHandler(){
		// Created lazily with the template current at first use; a later template change does not
		// rebuild it.
		if(mGifHandler == null){
			mGifHandler = new WordGifHandler(mTextModeInfo);
		}
		return mGifHandler;
	}
	
	private void initView() {
		mTitle = (TextView) findViewById(R.id.tgl_header_view_back);
		mGifView = (GifView) findViewById(R.id.iv_make_gif);
		mFinish = (TextView) findViewById(R.id.right_text);
		textEditRule = (TextView) findViewById(R.id.text_edit_rule);
		textEditRule2 = (TextView) findViewById(R.id.text_edit_rule2);
		mRLAll = (RelativeLayout) findViewById(R.id.rl_all);
		linearBottom = (LinearLayout) findViewById(R.id.lin_bottom);
		mRLMiddle = (RelativeLayout) findViewById(R.id.rl_middle);
		mRLRuleTip = (RelativeLayout) findViewById(R.id.rl_follow_rule_tip);
		mRLMakeFail = (RelativeLayout) findViewById(R.id.real_make_fail);
		tipText = (TextView) findViewById(R.id.tip_text);
		linearProgress = (LinearLayout) findViewById(R.id.linear_progressbar);
		loadingTip = (TextView) findViewById(R.id.loading_tip);
		hotTextListView = (ListView) findViewById(R.id.hot_text_list);
		mEdit = (EditText) findViewById(R.id.et_input);
		textPreview = (TextView) findViewById(R.id.tv_preview);
		btnSearchClear = (ImageView)findViewById(R.id.tgl_id_search_clear);
		
		ScreenUtils.initScreenInfo(this);
		mTitle.setText(R.string.tgl_text_edit_text);
		initHeaderBack();
		
		if (this.getIntent()!=null) {
			Bundle extras = this.getIntent().getExtras();
			if(extras != null){
				// Sending is assumed supported unless the caller passes false.
				isSupportSendExpression = extras.getBoolean("isSupportSendExpression", true);
				mImageInfo = (ImageInfo)extras.getSerializable("edit_imageinfo_request");
			}
		}
		
		if (TGLUtils.isSupportExpression && isSupportSendExpression) {
			mFinish.setVisibility(View.VISIBLE);
			mFinish.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(loadPath!=null){
						// The second argument is true when the shown image differs from the
						// original URL, meaning a made picture is on screen.
						setResult(mImageFetcher==null?null:mImageFetcher.getLocalPathFromDiskCache(loadPath), !loadPath.equals(mImageInfo.getYuntuUrl()));
					}
					
					sendPointSendBtnPingback();
				}
			});
		} else {
			ToastTools.showLong(getApplicationContext(), "当前输入框不支持发送斗图");
			mFinish.setVisibility(View.GONE);
		}
		
		
		mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				LogUtils.d( TAG,"h=" + AppUtils.getScreenHeight(getApplicationContext()));
				Rect r = new Rect();
				mRLAll.getWindowVisibleDisplayFrame(r);
				LogUtils.d( TAG,"r.top=" + r.top);
				// The status bar height is capped at 50 px and serves as the tolerance unit for
				// keyboard detection.
				int statusBarHeight = r.top < 50 ? r.top : 50;
				LogUtils.d( TAG,"r.height()=" + r.height());
				LogUtils.d(TAG,"r.top=" + r.top);
				// If the visible frame reaches within three status bars of the screen bottom, the
				// keyboard is taken as hidden and the bottom panel is shown. For example, on a
				// 1920 px screen with top 48 and height 1872 the difference is 0, under 144, so
				// the panel shows. If an 800 px keyboard shrinks the height to 1072, the
				// difference is 800 and the panel is hidden.
				if (Math.abs(r.height() + r.top - AppUtils.getScreenHeight(getApplicationContext())) < statusBarHeight * 3){
					LogUtils.d( TAG,"mRLAll.getHeight()=" + mRLAll.getHeight());
					if (linearBottom.getVisibility() != View.VISIBLE){
						linearBottom.setVisibility(View.VISIBLE);
					}
				} else {
					LogUtils.i(TAG,"lent = " + r.height());
					linearBottom.setVisibility(View.GONE);
					LogUtils.d( TAG,"mRLAll.getHeight()=" + mRLAll.getHeight());
				}
			}
		};
		
		mRLAll.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
		linearBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				if (mRLAll.getHeight() > 0){
					// One-shot sizing: a bottom panel taller than 43% of the root is cut to 30%.
					// For a root of 1000 px, a 500 px panel exceeds 430 and is set to 300.
					if (linearBottom.getHeight() > mRLAll.getHeight() * 0.43){
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linearBottom.getLayoutParams();
						params.height =(int)( mRLAll.getHeight() * 0.3 );
						linearBottom.setLayoutParams(params);
					}
				}
				// The listener removes itself after the first layout pass, even when the root
				// still had zero height and nothing was resized.
				linearBottom.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
		
		mEdit.addTextChangedListener(new TextWatcher() {

			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;
			private final int limitNum = 100;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = mEdit.getSelectionStart();
				selectionEnd = mEdit.getSelectionEnd();
				if (temp.length() > limitNum) {
					// The watcher is detached while trimming so the setText below does not
					// re-enter afterTextChanged.
					mEdit.removeTextChangedListener(this);
					ToastTools.showShort(getApplicationContext(),"输入的内容请不要超过100个字");
					// Each pass removes the character just before the cursor, so the overflow is
					// cut from what was just typed or pasted. Pasting 5 characters into 98 removes
					// the last 3 pasted; with the cursor at the start (a setText from code) it cuts
					// from the end. The loop ends only because temp is the buffer s and
					// shrinks with each delete.
					while (temp.length() > limitNum) {
						if (selectionStart <= 0) {
							selectionStart = 0;
							s.delete(s.length() - 1, s.length());
							continue;
						}
						s.delete(selectionStart - 1, selectionEnd);
						selectionStart--;
						selectionEnd--;
					}
					mEdit.setText(s);
					mEdit.setSelection(selectionStart);

					mEdit.addTextChangedListener(this);
				}
				// The clear button and the active preview style follow whether any text remains.
				if(s.length() != 0){
					btnSearchClear.setVisibility(View.VISIBLE);
					textPreview.setBackgroundResource(R.drawable.tgl_search_visible);
					textPreview.setTextColor(getResources().getColor(android.R.color.white));
				}else{
					btnSearchClear.setVisibility(View.INVISIBLE);
					textPreview.setBackgroundResource(R.drawable.tgl_bg_fit_map_btn_gray);
					textPreview.setTextColor(Color.parseColor("#c7c7c7"));
				}
			}
		});
		
		btnSearchClear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mEdit.setText("");
			}
		});
		
		textPreview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no template yet, it is fetched with the make flag so the preview continues
				// once it arrives.
				if(mTextModeInfo == null){
					getTextModeInfo(true);
				}else{
					sendWordMakeRequest(mTextModeInfo.getIsGif() == 1? true : false);
				}
			}
		});
		
		initMore(this);
	}
		
	/***************************************************************************************************
	 * 用于记录是热文是否请求失败的view
	 **/
	private RelativeLayout relativeHotFailView;

	/***
	 * 初始化热文个是现失败的view
	 */
	private void initHotFailView(){
		// Lazily called from showHotFailView, so the retry and network-settings buttons are wired
		// only when the view is first needed.
		relativeHotFailView = (RelativeLayout) this.findViewById(R.id.relative_net_error);

		View textRefreshView = findViewById(R.id.text_refresh);
		if(textRefreshView != null){
			textRefreshView.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					// Retry reloads the template only; it does not start making a picture.
					LormetecTextEditActivity.this.getTextModeInfo(false);
				}
			});
		}
		View textSetNet = findViewById(R.id.text_set_net);
		if(textSetNet != null){
			textSetNet.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					AppUtils.goSetNet(LormetecTextEditActivity.this);

				}
			});
		}
	}
	
	final void loadImage(String imageUrl) {
		LogUtils.d( TAG,"load image:" + imageUrl);
		// Nothing loads while the fetcher is absent, and loadPath keeps its old value.
		if (imageUrl == null || mImageFetcher == null) {
			return;
		}
		LogUtils.d(TAG,"imageUrl=" + loadPath);
		// Loading the same URL again is skipped; loadPath also tells the finish button which image
		// is shown.
		if(!imageUrl.equals(loadPath)){
			loadPath = imageUrl;
			LogUtils.d(TAG,"imageUrl=" + imageUrl);
			mImageFetcher.loadImage(imageUrl, mGifView);
		}
	}
		
	private void loadImageInUIThread(final String imageUrl) {
		if(mRLMiddle != null){
			// Posts to mRLMiddle's queue so the load runs on the UI thread whichever thread calls
			// it; if mRLMiddle is null, nothing happens.
			mRLMiddle.post(new Runnable() {

				@Override
				public void run() {
					loadImage(imageUrl);
				}
			});
		}
	}

	/***
	 * 得到缓存数据
	 */
	final TextModelInfo  getModeInfoFromCache(String modelId){
		// Reads the key that GetTextModeInfoTask writes; a missing entry gives null instead of
		// parsing an empty string.
		String json = (String)SPUtils.get(getApplicationContext(), "tgl_text_model_" + modelId, "");
		if(TextUtils.isEmpty(json)){
			return null;
		}
		return JsonUtils.parseTextModelInfo(json);
	}

	final void showHotFailView(boolean show){
		if(relativeHotFailView == null){
			initHotFailView();
		}
		if(show){
			relativeHotFailView.setVisibility(View.VISIBLE);
		}else{
			relativeHotFailView.setVisibility(View.GONE);
		}
	}
	

	/**
	 * text must be non-null; the cursor is put at the end of what the field keeps of it.
	 */
	public void setInput(String text){
		if(mEdit != null){
			mEdit.setText(text);
			mEdit.setSelection(mEdit.length());
		}
	}
	
	protected void setLimit(String ruleInfor) {
		if (TextUtils.isEmpty(ruleInfor)){
			return;
		}
		// Rule text that is the literal "null" or the no-limit string leaves both rule views
		// hidden.
		if (ruleInfor == null || ruleInfor.length() <= 0 || ruleInfor.equalsIgnoreCase("null") || ruleInfor.trim().equals(getString(R.string.tgl_model_no_limit))){
			return;
		}
		// A literal backslash-n from the server becomes a real line break, and only the first two
		// resulting lines are shown.
		ruleInfor = ruleInfor.replace("\\n", "\n");
		String lines[] = ruleInfor.split("\\n");
		textEditRule.setVisibility(View.VISIBLE);
		textEditRule.setText(lines[0]);

		if (lines.length > 1){
			textEditRule2.setText(lines[1]);
			textEditRule2.setVisibility(View.VISIBLE);
			// The shorter line takes the longer line's left edge as its margin so both start
			// aligned. getLeft() is 0 if layout has not happened yet.
			if (lines[0].length() > lines[1].length()){
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)textEditRule2.getLayoutParams();
				lp.leftMargin = textEditRule.getLeft();
				LogUtils.d(TAG,"textEditRule.getLeft()=" + textEditRule.getLeft());
				textEditRule2.setLayoutParams(lp);
			} else if (lines[0].length() < lines[1].length()){
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)textEditRule.getLayoutParams();
				lp.leftMargin = textEditRule2.getLeft();
				LogUtils.d(TAG,"textEditRule2.getLeft()=" + textEditRule2.getLeft());
				textEditRule.setLayoutParams(lp);

			}
		} else{
			// A single rule line is centered instead.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)textEditRule.getLayoutParams();
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			textEditRule.setLayoutParams(lp);
		}
	}


	
	private void setResult(String shareImgPath, boolean isMaked) {
		LogUtils.d(TAG,"setResult:hasMake=" + isMaked);
		// A missing path or file stops here with a toast, and the screen stays open.
		if (shareImgPath == null || shareImgPath.length() <= 0) {
			EditUtils.showToast("图片读取错误!", getApplicationContext());
			return;
		}
		File shareImgFile = new File(shareImgPath);
		if(!shareImgFile.exists()){
			EditUtils.showToast("图片读取错误!", getApplicationContext());
			return;
		}
		
		String shareImgTempPath = Paths.shareJpgTempPath();
		
		if(shareImgTempPath == null || shareImgTempPath.length() == 0){
			EditUtils.showToast("存储卡已拔出，图片读取错误!", getApplicationContext());
			shareImgFile.delete();
			return;
		}

		if (mImageInfo != null) {
			// The "made" flag sent in the pingback is 1 for a made picture and 0 for the original.
			sendPicPingBack(pageNo, "3", "1", null, null, isMaked ? 1 : 0, mImageInfo);
		}

		// The result intent carries the copy at the share temp path, not the cache or history
		// file.
		FileUtils.copyFile(shareImgPath, shareImgTempPath);
		Intent intent = new Intent();
		intent.putExtra("is_share_finish", true);
		intent.putExtra("shareImgPath", shareImgTempPath);
		intent.putExtra("searchText", "");
		intent.putExtra("sourceIndentify", 2);
		intent.putExtra("shortLink", "");
		this.setResult(RESULT_OK, intent);
		
		ImageInfo imageInfo = new ImageInfo();
		// Without image info, the current time in milliseconds serves as the id of the recorded
		// recent image.
		imageInfo.setImageId(mImageInfo == null? "" + System.currentTimeMillis() : mImageInfo.getImageId());
		imageInfo.setFormat(mImageInfo != null? mImageInfo.getFormat() : null);
		imageInfo.setYuntuUrl(mImageInfo==null || isMaked? shareImgPath : mImageInfo.getYuntuUrl());
		
		if(mImageInfo != null && isMaked){
			// Made pictures are recorded with their source shifted by 100, so source 3 becomes
			// 103; the original keeps its source.
			imageInfo.setImageSource(mImageInfo.getImageSource() + 100);
		}else if(mImageInfo != null){
			imageInfo.setImageSource(mImageInfo.getImageSource());
		}
		MytabOperate mytabOperate = MytabOperate.getMytabOperateSingleInstance(getApplicationContext());
		DBUtils.insertLeastImage(imageInfo, mytabOperate, getApplicationContext());
		// sendFinish is set before finish() so the base class can tell a send apart from backing
		// out.
		sendFinish = true;
		finish();
		LogUtils.d( TAG,shareImgPath);
	}
	
	@Override
	 void setPageNo() {
		// "9" is the page number this screen's pingbacks report.
		pageNo = "9";
	}

	/*********************************************供 生成gif 使用**************************************/
	
	/** 历史超过最大长度时，删除最早的一条及其文件 **/
	private void trimHistoryList() {
		LogUtils.d(TAG,"trimHistoryList");
		// Removes at most one entry per call; each caller adds one item and then trims, so the
		// list stays at 20 or fewer.
		if (mMakedWordModelList != null && mMakedWordModelList.size() > MAX_TEMP_FILE_NUM) {
			HistoryMaking model = mMakedWordModelList.remove(0);
			if(model != null){
				File tempFile = new File(getImageFilePath(model.getPath()));
				if(tempFile != null && tempFile.exists()){
					tempFile.delete();
				}
			}
		}
	}
	
    /** 获取完整的原始图片文件路径 **/
    private String getImageFilePath(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        } else {
            File dirFile = new File(Paths.getTmpDir(getApplicationContext()));
            if (!dirFile.exists()) {
                // mkdir creates only the last directory level, so the parent must already exist.
                dirFile.mkdir();
            }
            String result = dirFile.getAbsolutePath() + File.separator + fileName;
            return result;
        }
    }
	 
	 /**文件命名**/
	 private String getTmpName(int modeId, int fontSize, String color, String fontName, String text, boolean isGif){
		// Color and font name are joined with no separator. Mode 5, size 30, color "ff0000", font
		// "A" and text "hi" give "5_30_ff0000Ahi", whose MD5 plus ".png" is the file name.
		String srcString = modeId + "_" + fontSize + "_" + color + fontName + text;
		String tmp = MD5Utils.getMD5String(srcString);
		
		if(isGif){
			tmp += ".gif";
		}else{
			tmp += ".png";
		}
		return tmp;
	 }
	 
		
	 private int getHistoryModelByName(String name){
		 if(name == null || mMakedWordModelList == null){
			 return -1;
		 }
		 // The lock covers only this scan; the remove and add in isExistInMakedWordModelList run
		 // outside it.
		 synchronized (this) {
			 int size = mMakedWordModelList.size();
			
			 for(int i = 0; i < size; i++){
				 if(name.equals(mMakedWordModelList.get(i).getPath())){
					 return i;
				 }
			 }
			 return -1;
		}
	 }
	 
	 /**
	 * 判断单词单词表中是否存在
	 */
	protected HistoryMaking isExistInMakedWordModelList(int modeId, int fontSize, String color, 
			String fontName, String text, boolean isGif) 
	{
		String name = getTmpName(modeId, fontSize, color, fontName, text, isGif);
		LogUtils.i(TAG,"isExistInMakedWordModelList name: " + name);
		int i = getHistoryModelByName(name);
		HistoryMaking model = null;
		// A hit is moved to the end so trimming treats it as newest and drops older renders first.
		if(i >= 0){
			model = mMakedWordModelList.remove(i);
			mMakedWordModelList.add(model);
		}
		return model;
	}

	
	/***
	 * 讲单词出记录在缓存表中
	 * @param imageByte
	 * @param modeId
	 * @param fontSize
	 * @param color
	 * @param text
	 */
	protected void addMakedWordList(byte[] imageByte, int modeId, int fontSize, String color, String fontName, 
			String text, boolean isGif, String tip)
	{
		String name = getTmpName(modeId, fontSize, color, fontName, text, isGif);
		// The image is saved only when the name is new; an existing entry is just moved to the end
		// and its file left as is.
		if(isExistInMakedWordModelList(modeId, fontSize, color, fontName, text, isGif) == null
				&& mMakedWordModelList != null){
			mMakedWordModelList.add(new HistoryMaking(name, tip));
			
			FileUtils.saveByte(getImageFilePath(name), imageByte);
		}
		trimHistoryList();
	
	}
	
	/**
	 * 从生成单词历史记录中表里面取出最后一个（最新的）图片
	 * 现在是直接取list中的最后一个图片，如果文件找不到还是有风险
	 */
	private String getCurPicNameFromHistoryList() 
	{
		int pos = this.mMakedWordModelList.size();
		// The last entry is the newest one, the render that handlerBody just added or moved.
		return pos == 0? null : this.mMakedWordModelList.get(pos - 1).getPath();
	}
	
	/**
	 * Used for GIFs, whose file has already been written by dealWordGif, so only the entry is
	 * added.
	 */
	private void addMakedWordList(String name, String tip){
		mMakedWordModelList.add(new HistoryMaking(name, tip));
		trimHistoryList();
	}
	
	final void showProgressBar(boolean ifShow){
		if(linearProgress != null){
			if (ifShow)
	        {
				linearProgress.setVisibility(View.VISIBLE);
	        }
	        else
	        {
	        	linearProgress.setVisibility(View.GONE);
	        }
		}
	}
	private void showProgressBar(boolean ifShow, String tips){
		if(loadingTip != null){
			loadingTip.setText(tips);
		}
		
		showProgressBar(ifShow);
	}
	
	
	/** 显示规则提示信息  **/
	private void showReadRuleTip(final String hintMsg)
	{
		if(mRLRuleTip != null){
			// The tip is shown at once and hidden 5 seconds later, even if a newer tip was posted
			// meanwhile.
			mRLMiddle.post(new Runnable() {
				
				@Override
				public void run() {
					if(tipText != null && !TextUtils.isEmpty(hintMsg)){
						tipText.setText(hintMsg);
					}
					if(mRLRuleTip != null){
						mRLRuleTip.setVisibility(View.VISIBLE);
					}
				}
			});

			mRLMiddle.postDelayed(new Runnable() {
				public void run() {
					if (mRLRuleTip != null) {
						mRLRuleTip.setVisibility(View.GONE);
					}
				}
			}, 5000);
		}
	}
	
	/**
	 * 获取待制作斗图的文字，将换行替换为 \\n 后交给 StringUtils.getUTF8XMLString 处理
	 */
	protected String getParamText(){
		String fontText = mEdit.getText().toString();
		if(fontText != null){
			// Line breaks are sent as a literal backslash-n, so the text is single-line before
			// getUTF8XMLString.
			fontText = fontText.replace("\n", "\\n");
		}
		fontText = StringUtils.getUTF8XMLString(fontText);
		return fontText;
	}

	/**
	 * 获取文字，发送单词制作请求,
	 * 首先要看一下这个单词是已经存在了，如果存在了，就直接进行编章，如果不存在，就从网络下载之。
	 */
	protected void sendWordMakeRequest(boolean isGif) {
		LogUtils.d(TAG,"sendWordMakeRequest:isGif=" +isGif);
		if(mTextModeInfo == null){
			return;
		}
		int modeId = mTextModeInfo.getId();
		String text = getParamText();
		// Empty input returns before the progress bar is shown, so a tap with no text does nothing
		// visible.
		if(TextUtils.isEmpty(text) || text.length() < 1){
			return;
		}
		
		showProgressBar(true, getString(R.string.tgl_making));
		
		String color = null;
		HistoryMaking makeModel = null;
		int size = 0;
		
		color = mTextModeInfo.getColor();
		String fontName = mTextModeInfo.getFontName();
		if(!isGif){
			size = mTextModeInfo.getFontSize();
			// The lookup key always uses the template font size, so a still render and a GIF of
			// the same text are told apart only by the extension.
			makeModel = isExistInMakedWordModelList(modeId, mTextModeInfo.getFontSize(), color,
					fontName, text, false);
		}else{
			makeModel = isExistInMakedWordModelList(modeId, mTextModeInfo.getFontSize(), color,
					fontName, text, true);
		}
  
		LogUtils.i(TAG,"request:  ID: " + modeId + " fontResize: " + size + " color: " + color + " fontStyle: " + fontName
				+ " text: " + text + " fontSize: " + mTextModeInfo.getFontSize());

		// On a hit, the stored file is shown locally with its saved tip and no network request is
		// made; otherwise a new render is requested.
		if (makeModel == null || TextUtils.isEmpty(makeModel.getPath())) {
			downloadPreviewPic(modeId, color, fontName, text, isGif, 0, mTextModeInfo.getFontSize());
		} else {
			String imagePath = getImageFilePath(makeModel.getPath());
			handleHeaders(makeModel.getTip());
			loadImage(imagePath);
			showProgressBar(false);
		}
	}
	
	private MakeWordExpressionTask makeTask;
	/**
	 * 制作单词预览和真实输入框预览图
	 */
	protected void downloadPreviewPic(int modeId, String color, String fontName, String text, 
			boolean onlyGif, int size, int fontSize) {

		// Offline, the fail banner shows and the progress bar is hidden without starting a task.
		if (!NetUtils.isConnected(getApplicationContext())) {
			handleFail(FAIL_NET_ERROR);
			showProgressBar(false);
			return;
		}

		// While a make task runs, another tap starts nothing.
		if(makeTask == null || makeTask.getStatus() != AsyncTask.Status.RUNNING){
			makeTask = new MakeWordExpressionTask(this, onlyGif, mTextModeInfo, text);
			
			makeTask.execute(getParams(onlyGif, modeId, color, fontName, text, size, fontSize));
		}
	}
	
	private Bundle getParams(boolean onlyGif, int modeId, String color, 
			String fontName, String text, int size, int fontSize){
		Bundle param = new Bundle();
		param.putString(PARAM_STRING, text);
		param.putString(PARAM_MODE_ID, "" + modeId);
		
		// A GIF request sends only the text and mode id; still images add color, resize and font
		// name.
		if(!onlyGif){
			param.putString(PARAM_COLOR, color);
			param.putString(PARAM_RESIZE, size + "");
			param.putString(PARAM_FONT_NAME, fontName);
		}
		return param;
	}
	
	final void setUnclick(Boolean enabled){
		if(moreImageButton != null){
			// Disables or enables the more, finish and preview buttons together so no second
			// action starts mid-request.
			moreImageButton.setEnabled(enabled);
		}
		if(mFinish != null){
			mFinish.setEnabled(enabled);
		}
		if(textPreview != null){
			textPreview.setEnabled(enabled);
		}
	}
	
	final byte[] getResponseData(HttpURLConnection connection) throws  IOException{
		byte[] data = null;
		if (null == connection ) {
			return data;
		}
		InputStream instream = connection.getInputStream();
		if (instream != null) {
			// The buffer starts at the content length, or at 4096 bytes when the server does not
			// report one.
			long contentCount = connection.getContentLength();
			if (contentCount > Integer.MAX_VALUE) {
				throw new IllegalArgumentException(
						"HTTP entity too large to be buffered in memory");
			}
			try {
				
				int realLength = 0;
				if (contentCount <= 0) {
					realLength = BUFFER_SIZE;
				} else {
					realLength = (int) contentCount;
				}
				ByteArrayOutputStream outstream = new ByteArrayOutputStream(
						realLength);
				try {
					byte[] tmpByte = new byte[1024];
					long total = 0;
					int l = 0;
					// Reads in 1 KB chunks until end of stream or thread interruption. After
					// cancel(true), the bytes read so far are still returned.
					while ((l = instream.read(tmpByte)) != -1
							&& !Thread.currentThread().isInterrupted()) {
						total += l;
						
						outstream.write(tmpByte, 0, l);
					}
				} finally {
					if (instream != null) {
						instream.close();
					}
				}
				data = outstream.toByteArray();

			} catch (OutOfMemoryError e) {
				System.gc();
				throw new IOException("File too large to fit into available memory");
			}
		}
		
		return data;
	}

	final void handleHeaders(String hintMsg) {
		LogUtils.d(TAG,"handleHeaders:hintMsg=" + hintMsg);
		
		if (hintMsg == null || hintMsg.length() <= 0){
			return;
		}
	
		try {
			// The hint arrives URL-encoded as UTF-8 and is decoded before display.
			showReadRuleTip(URLDecoder.decode(hintMsg,"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Failure codes for handleFail; only FAIL_NET_ERROR shows anything.
	 */
	private final int FAIL_NET_ERROR = 0;
	private final int FAIL_MAKE_ERROR = 1;
	private final int FAIL_DATA_ERROR = 2;


	
	final void handlerBody(boolean isGif, byte[] data, TextModelInfo textModelInfo, String text,String tip) {
		
		// Responses of 2 bytes or fewer count as a data error.
		if (data.length > 2) {
			if (isGif) {
				String json = new String(data);
				LogUtils.d(TAG, "response=" + json);
				// A GIF response containing both "error" and "hintMsg" is a JSON error message,
				// not image data.
				if (json.contains("error") && json.contains("hintMsg")) {
					handleFail(FAIL_DATA_ERROR);
					return;
				}
				long begin = SystemClock.uptimeMillis();
				List<Bitmap> bits = BitmapUtils.transferToBitmaps(data);
				LogUtils.i(TAG,"time 1 = " + (SystemClock.uptimeMillis() -begin));
				begin = SystemClock.uptimeMillis();
				// With no decoded frames, or once the screen is destroyed, nothing is saved or
				// shown.
				if (bits.size() > 0 && !isFinish) {
					String name = getTmpName(
								textModelInfo.getId(), textModelInfo.getFontSize(), textModelInfo
										.getColor(), textModelInfo.getFontName(), text, true);
					String path = getImageFilePath(name);
					// The GIF is written under the same MD5 name that sendWordMakeRequest looks
					// up, so a later identical request becomes a cache hit.
					boolean result = getWordGifHandler().dealWordGif(bits, path, this);
					LogUtils.i(TAG,"time 2 = " + (SystemClock.uptimeMillis() - begin));
					begin = SystemClock.uptimeMillis();
					if (result) {
						addMakedWordList(name,tip);
						loadImageInUIThread(path);
					} else {
						handleFail(FAIL_MAKE_ERROR);
					}
					LogUtils.i(TAG,"time 3 = " + (SystemClock.uptimeMillis() - begin));
					begin = SystemClock.uptimeMillis();
					
				}
				
				
			} else {
				// Still images are saved through the byte overload and then shown from the newest
				// history entry.
				addMakedWordList(data, textModelInfo.getId(), textModelInfo.getFontSize(), textModelInfo.getColor(), textModelInfo
						.getFontName(),text, false,tip);

				loadImageInUIThread(getImageFilePath(getCurPicNameFromHistoryList()));
			}

		} else {
			handleFail(FAIL_DATA_ERROR);
		}
	}
	
		
	private void handleFail(int status) {
		switch (status) {
		case FAIL_NET_ERROR:
			// The fail banner is shown through post and hidden 5 seconds later.
			mRLMakeFail.post(new Runnable() {

				@Override
				public void run() {
					mRLMakeFail.setVisibility(View.VISIBLE);
				}
			});

			mRLMakeFail.postDelayed(new Runnable() {
				public void run() {
					mRLMakeFail.setVisibility(View.GONE);
				}
			}, 5000);

			break;
		case FAIL_MAKE_ERROR:
		// Make and data failures currently show nothing to the user.
		case FAIL_DATA_ERROR:
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a query string in keySet order, such as "?id=5&string=hi"; a null or empty bundle
	 * gives an empty string.
	 */
	static String encodeUrl(Bundle parameters) {
		if (parameters == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for (String key : parameters.keySet()) {
			if (first) {
				first = false;
				sb.append("?");
			} else {
				sb.append("&");
			}
			sb.append(key + "="
					+ parameters.getString(key == null ? "" : key));
		}
		return sb.toString();
	}
	

}
