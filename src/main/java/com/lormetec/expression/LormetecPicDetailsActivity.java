/*
 * Shows a single image with its source labels and lets the user send, edit, collect or file it
 * into a picture theme. onCreate binds the views and click handlers, reads the extras, fills the
 * labels, loads the image, and sets the collect icon from the database. Only then does it send a
 * visit pingback. Collect, uncollect and theme actions bump counters that onPause reports in one
 * pingback and then zeroes. finish returns a "favorite updated" flag when the collection changed
 * and nothing was sent. onActivityResult refreshes the icon or files the image into a newly
 * created theme.
 */
package com.lormetec.expression;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lormetec.bitmap.view.GifView;
import com.lormetec.constant.CompilationInfo;
import com.lormetec.constant.ImageInfo;
import com.lormetec.database.MytabOperate;
import com.lormetec.edit.EditUtils;
import com.lormetec.pingback.PingbackThread;
import com.lormetec.util.AppUtils;
import com.lormetec.util.ExecuteFactory;
import com.lormetec.util.LogUtils;
import com.lormetec.util.TGLUtils;
import com.lormetec.util.ToastTools;
import com.lormetec.view.CollectFullPopuWindow;
import com.lormetec.view.CompilationPopu;
import com.lormetec.view.MoreOperationPopuWindow;

/**
 * The code checks whether the running instance is a LormetecExpressionDetailsActivity to switch
 * off editing without a share callback and to skip the author link, so both screens share this
 * class.
 */
public class LormetecPicDetailsActivity extends ParentActivity {
    final String TAG = LormetecPicDetailsActivity.class.getSimpleName();

	/** 记录为0场景：用户点击“收藏”按钮 */
 	int add_collection_count ;
  	/**记录为0场景： 用户点击“取消收藏”按钮*/
	int remove_collection_count;
    /** 记录为0场景：用户点击“点击加图片主题”文字入口*/
	private int point_compilation_count;
	/**记录为0场景： 用户点击“新建图片主题并收藏入图片主题”*/
	private int point_create_compilation_count ;
	/**记录为0场景： 用户新建图片主题成功*/
	private int create_compilation_ok_count;
	
    LinearLayout sendLinear; 
    LinearLayout operateLinear;
    
    RelativeLayout imageRelative;
    TextView textTitle;
    GifView shareImageView;
    RelativeLayout rootRelative;
    
    private ImageView imageBtnCollect;
    private TextView textCollect;
    private RelativeLayout relativeLayoutGo;
    private ImageView imageTriangleGo;
    
    private TextView textImageSource;
    TextView textImageDomain;

    ImageInfo shareImageInfo;
    String searchContent;
    String fromPage;

    /**
     * Set true only after views, extras and labels are ready, so any call to sendVisitPingback
     * before that point sends nothing.
     */
    boolean isPrepare = false;
    
    /** 更多操作弹窗 */
    MoreOperationPopuWindow moreOperationPopuWindow ;
    /** 图片主题弹窗*/
    CompilationPopu compilationPopu;
    private CollectFullPopuWindow mCollectFullPopuWindow;
    
    /** 保存主题操作*/
    private boolean hasSaveOperate;
    /** 收藏或取消收藏操作，暂停时计数清零后仍保留 */
    private boolean hasCollectOperate;
    
    /**
     * Copied from the image's source in showImageInfo; it stays 0 when no image info arrived and
     * is sent as text in the visit pingback.
     */
    private  int picType;
    
    /**
     * Time of the last click that isFastClick accepted; rejected clicks leave it unchanged.
     */
    private long lastClickTime;

    /**
     * Disk-cache path of the shown image, captured on the first pause that finds it cached; the
     * send button prefers it to a fresh cache lookup.
     */
    String localPath;
    
    public String getLocalPath() {
		return localPath;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this has to come before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
        setContentView(R.layout.tgl_expression_share_popu);
        
        // Order matters: views must exist before showImageInfo writes to them, and getIntentData
        // must fill shareImageInfo before showImageInfo reads it.
        initSharePopupWindowView();
        getIntentData();
        showImageInfo();
        
        isPrepare = true;
        sendVisitPingback();
	}
	
	@Override
	public void sendVisitPingback() {
		if(isPrepare){
			PingbackThread task = new PingbackThread(pageNo, "1",
					"1.10", flag_time + "",getApplicationContext());
			task.setPlatform_version(AppUtils.getPlatformVersion());
			task.setPic_type(picType+"");
			task.setFrom_page(fromPage);
			if (shareImageInfo != null) {
				task.setFormat(shareImageInfo.getFormat());
			}
			ExecuteFactory.execute(task);
		}
	}
 	
    void getIntentData(){
    	Bundle bundle = getIntent().getExtras();
    	if(bundle != null){
    		// All three extras stay null when the intent has no bundle; showImageInfo then does
    		// nothing and the screen stays empty.
    		shareImageInfo = (ImageInfo) bundle.getSerializable("details_shareImageInfo");
    		searchContent = bundle.getString("details_searchContent");
    		fromPage = bundle.getString("details_fromPage");
    		flag_time = bundle.getLong("details_flag_time");
    		LogUtils.d(TAG, "shareImageInfo="+shareImageInfo);
    	}
    }
    
    @Override
    public void onPause(){
    	super.onPause();
    	// Reports and zeroes the action counters on every pause, so each pause sends only what
    	// happened since the last one.
    	sendEditOperatePingback();
    	// Looks up the path only while it is still empty, so once the image is cached later pauses
    	// keep the first path found.
    	if(TextUtils.isEmpty(localPath) && mImageFetcher != null && shareImageInfo != null){
    		localPath = mImageFetcher.getLocalPathFromDiskCache(shareImageInfo.getYuntuUrl());
    	}
    }
    
    @Override
    protected void onDestroy()  { 
    	// Drops the bitmap and the GIF movie from the view before the activity is torn down.
    	if(shareImageView != null){
    		shareImageView.setImageDrawable(null);
    		shareImageView.setMovie(null);
    	}
    	super.onDestroy();
    }
    
    public void initSharePopupWindowView() {
    	rootRelative = (RelativeLayout)findViewById(R.id.root);
        sendLinear = (LinearLayout) findViewById(R.id.lin_send);
        // The send row is hidden when the input field can't take expressions, but the send handler
        // below still covers that case.
        if(sendLinear != null && !TGLUtils.isSupportExpression){
        	sendLinear.setVisibility(View.GONE);
        }
        operateLinear = (LinearLayout) findViewById(R.id.lin_operation);
        findViewById(R.id.btn_send).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Without expression support, the cached file path goes to the clipboard, and a
				// pingback of type "8" is sent with the search text only when the image has no
				// classify id.
				if (!TGLUtils.isSupportExpression) {
					if (mImageFetcher != null && shareImageInfo != null) {
						String shareImagePath = mImageFetcher.getLocalPathFromDiskCache(shareImageInfo.getYuntuUrl());
						TGLUtils.textAddClipBoard(getApplicationContext(), 
								shareImagePath, true);
					}else{
						 ToastTools.showLong(getApplicationContext(), "当前输入框不支持发送斗图");
					}
					if (shareImageInfo != null ) {
						sendPicPingBack("8", "0", "0",
								TextUtils.isEmpty(shareImageInfo.getClassifyId()) ? searchContent : null,null,0, 
								shareImageInfo,fromPage);
					}
				} else {
					LogUtils.d(TAG, "mImageFetcher="+mImageFetcher);
					// A path captured by onPause is used directly, with no check for a share
					// callback or fetcher.
					if(!TextUtils.isEmpty(localPath)){
						isSendExpression = true;
						shareImageInfo(shareImageInfo,"0",
								TextUtils.isEmpty(shareImageInfo.getClassifyId()) ? searchContent : null,localPath,fromPage);
						return;
					}
					// Otherwise sending needs a share callback, a fetcher and image info; if any
					// is missing the tap does nothing.
					if (TGLUtils.shareCallBack != null && mImageFetcher != null&& shareImageInfo != null) {
                        isSendExpression = true;
						shareImageInfo(shareImageInfo,"0",
								TextUtils.isEmpty(shareImageInfo.getClassifyId()) ? searchContent : null,mImageFetcher.getLocalPathFromDiskCache(shareImageInfo.getYuntuUrl()),fromPage);
					}
				}
			}
		});
        /** 更多*/
        findViewById(R.id.lin_more).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (shareImageView == null) {
					return;
				}
				// The popup is built once, on the first tap, with its GIF flag taken from whether
				// a movie was loaded at that moment; later taps reuse it with that same flag.
				if (moreOperationPopuWindow == null) {
					moreOperationPopuWindow = new MoreOperationPopuWindow(LormetecPicDetailsActivity.this,
							(shareImageInfo == null ? null : shareImageInfo), mImageFetcher,shareImageView.getMovie() != null ? true : false);
				}
				// Tapping "more" again while the popup is open closes it.
				if (moreOperationPopuWindow.isShowing()) {
					moreOperationPopuWindow.dismiss();
				} else {
					moreOperationPopuWindow.showAtLocation(rootRelative, Gravity.BOTTOM, 0, 0);
				}
			}
		});
        /** 编辑*/
        findViewById(R.id.lin_add_text).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendPointEditBtnPingback();
				// The expression-details subclass refuses to edit when no share callback is set,
				// and shows a toast instead.
				if (TGLUtils.sharePicCallback == null && (LormetecPicDetailsActivity.this instanceof LormetecExpressionDetailsActivity)) {
					// 表情详情页在没有分享回调时不支持编辑
					ToastTools.showShort(getApplicationContext(), getString(R.string.tgl_not_support_edit));
				} else {
					final String filePath = (shareImageInfo != null && mImageFetcher != null)
							? mImageFetcher.getLocalPathFromDiskCache(shareImageInfo.getYuntuUrl()) : null;
					// The path is empty while the image isn't in the disk cache yet, so editing is
					// blocked until loading has finished.
					if (TextUtils.isEmpty(filePath)) {
						Toast.makeText(getApplicationContext(), "图片读取错误!", Toast.LENGTH_SHORT).show();
						return;
					}
					// Passes whether the image is animated plus the view's current on-screen size
					// to the editor.
					EditUtils.startEditActivity(LormetecPicDetailsActivity.this, filePath,
							shareImageView.getMovie() != null ? true : false , shareImageView.getWidth(),shareImageView.getHeight(),shareImageInfo);
				}
			}
		});
        
        shareImageView = (GifView) findViewById(R.id.id_drawee_view);
        imageRelative = (RelativeLayout)findViewById(R.id.relative_image);
        // A one-shot layout listener: it removes itself first so it runs only once, then sets the
        // container's height to the image view's measured height; any exception is only printed.
        imageRelative.getViewTreeObserver().addOnGlobalLayoutListener(
        		new OnGlobalLayoutListener() {
					
					@Override
					public void onGlobalLayout() {
						try{
							imageRelative.getViewTreeObserver()
							.removeGlobalOnLayoutListener(
									this);
							LayoutParams linlp = imageRelative.getLayoutParams();
							linlp.height = shareImageView.getHeight();
							imageRelative.setLayoutParams(linlp);
							
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
						}	
					}
				});
        
        textTitle = (TextView)findViewById(R.id.tgl_header_view_back);
        initHeaderBack();
	 
        
   	    imageTriangleGo = (ImageView) findViewById(R.id.image_triangle_go);
   	    
   	    relativeLayoutGo = (RelativeLayout) findViewById(R.id.rela_source);
   	 
        textImageSource = (TextView) findViewById(R.id.share_popu_image_source);
        textImageDomain = (TextView) findViewById(R.id.share_popu_image_domain);
        /** 设置收藏*/
        imageBtnCollect = (ImageView) findViewById(R.id.ib_collect);
	    textCollect = (TextView) findViewById(R.id.text_collect);
        // Collect toggles membership in compilation id 1, the default collection. Each counter
        // rises before the database call, so failed attempts are counted too.
        findViewById(R.id.lin_collect).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(shareImageInfo.getHasCollect() == 1){
					remove_collection_count++;
					//被收藏，点击取消收藏
					if(MytabOperate.getMytabOperateSingleInstance(getApplicationContext()).deleteImageUrlByCompilation("1", shareImageInfo.getYuntuUrl()) != 1){
						ToastTools.showShort(getApplicationContext(), R.string.tgl_error_try_later);
					}else{
						ToastTools.showShort(getApplicationContext(), R.string.tgl_text_has_canceled_collect);
						shareImageInfo.setHasCollect(0);
						setHasNotCollect();
						sendCollectPingback(0, shareImageInfo);
						if (compilationPopu != null) {
							compilationPopu.reloadData();
						}
						
					}
				}else{
					add_collection_count++;
					// A full default collection opens the "collection full" popup instead of
					// inserting.
					if (MytabOperate.getMytabOperateSingleInstance(getApplicationContext()).isFull(1)) {
						showCollectFullDialog(new CompilationInfo(1, getString(R.string.tgl_default_collection_name)));
					} else {
						// Insert succeeds only on a return of exactly 1; the flag, icon, pingback
						// and theme list are updated only then.
						if(MytabOperate.getMytabOperateSingleInstance(getApplicationContext()).insertCompilationRelation(shareImageInfo, 1, getApplicationContext()) == 1){
							ToastTools.showShort(getApplicationContext(), R.string.tgl_text_has_collected);
							shareImageInfo.setHasCollect(1);
							setHasCollect();
							sendCollectPingback(1, shareImageInfo);
							if (compilationPopu != null) {
								compilationPopu.reloadData();
							}
							
						}else{
							ToastTools.showShort(getApplicationContext(), R.string.tgl_error_try_later);
						}
					}
				}
			}
		});
        

	} 
    
    /**
     * Returns true when called within 500 ms of the last accepted click. For example, clicks at
     * 1000, 1300 and 1600 ms: 1000 is accepted, 1300 is rejected (300 < 500), and 1600 is accepted
     * because 600 ms have passed since 1000.
     */
    private synchronized boolean isFastClick(){
    	boolean bRet = false;
    	long currentTime = System.currentTimeMillis();
    	if(currentTime - lastClickTime < 500){
    		bRet = true;
    	}else{
    		lastClickTime = currentTime;
    	}
    	return bRet;
    	
    }
	
	/**
	 * Labels are set only for non-text expressions and only for source types 2, 0 and 3; any other
	 * type keeps the layout's text. For type 0 the source line depends on the domain, author and
	 * nickname.
	 */
	public void showImageInfo(){
		if (shareImageView != null && shareImageInfo != null) {
			picType = shareImageInfo.getImageSource();
			
			if (!shareImageInfo.isTextExpression()) {
			if(picType == 2){
				textImageSource.setText(getApplicationContext().getString(R.string.tgl_from_microsoft_no_domain));
				textImageDomain.setText(shareImageInfo.getSourceDomain());
			}else if(picType == 0){
				
				// An empty domain with a missing author or nickname gives the generic user label;
				// with both present it shows the author prefix plus the nickname; a non-empty
				// domain gives a fixed source label.
				if(TextUtils.isEmpty(shareImageInfo.getSourceDomain()))
				{
					if(TextUtils.isEmpty(shareImageInfo.getAuthor())
							|| TextUtils.isEmpty(shareImageInfo.getNickName()))
					{
						textImageSource.setText(getApplicationContext().getString(R.string.tgl_from_enthusiastic_user));
					}
					else
					{
						textImageSource.setText(getApplicationContext().getString(R.string.tgl_author)+shareImageInfo.getNickName());
						
					}
				}
				else
				{
					textImageSource.setText(getApplicationContext().getString(R.string.tgl_from_sogou));
				}
				
				
				textImageDomain.setText(shareImageInfo.getSourceDomain());
			}else if(picType == 3){
				textImageSource.setText(getApplicationContext().getString(R.string.tgl_from_sogou_expression));
				textImageDomain.setText(shareImageInfo.getSourceDomain());
			}
			}
			// The title and image load run even for text expressions; the image loads only when a
			// fetcher exists.
			textTitle.setText(shareImageInfo.getClassifyName());
			if (mImageFetcher != null) {
				mImageFetcher.loadImage(shareImageInfo.getYuntuUrl(), shareImageView);
			}
			setCollectIcon();
		}
	}
	/**
	 * Reads the real state from the database, not the flag passed in, and writes it back into the
	 * image info, so a relation result of exactly 1 means collected.
	 */
	private void setCollectIcon() {
		shareImageInfo.setHasCollect(MytabOperate.getMytabOperateSingleInstance(
				getApplicationContext()).selectRelation(1,
						shareImageInfo.getYuntuUrl()) == 1 ? 1
						: 0);
		if (shareImageInfo.getHasCollect() == 1) {
			setHasCollect();
		} else {
			setHasNotCollect();
		}
		
	}
	
	
	 /**
	  * Skipped for the expression-details subclass and when the triangle view is missing.
	  * Otherwise it shows the triangle and makes the source row open an explicitly named activity
	  * with the author id. Any failure to launch, such as a missing app, is only printed.
	  */
	 private void setAuthorClick()
	 {
		if(this instanceof LormetecExpressionDetailsActivity)
		{
			return;
		}
		
     	if(imageTriangleGo == null)
     	{
     		return;
     	}
		 
		 imageTriangleGo.setVisibility(View.VISIBLE);
		
		 relativeLayoutGo.setOnClickListener(new OnClickListener() {
			 
			 @Override
			 public void onClick(View v) {
				 
				 try {
					 Intent intent = new Intent();
					 intent.setComponent(new ComponentName("com.sohu.inputmethod.sogou", "com.sohu.inputmethod.sogou.author.AuthorEntranceActivity")); 
					 intent.putExtra("author_id", shareImageInfo.getAuthor());
					 intent.putExtra("start_from", 3);
					 startActivity(intent);
				 } catch (Exception e) {
					 e.printStackTrace();
				 }
			 }
		 });
	 }

	
	/**
	 * Shows the "not collected" icon and text; setHasCollect below is the other state.
	 */
	final void setHasNotCollect() {
		imageBtnCollect.setImageResource(R.drawable.tgl_collect_expression_icon);
		textCollect.setText(R.string.tgl_text_collect);
	}
	
	final void setHasCollect() {
		imageBtnCollect.setImageResource(R.drawable.tgl_has_collected_expression_icon);
		textCollect.setText(R.string.tgl_text_has_collected);
	}
     
	/**
	 * Sends a pingback of type "9" for the edit tap; image id, URL, format and source are added
	 * only when image info exists.
	 */
	final void sendPointEditBtnPingback()
	{
		PingbackThread task = new PingbackThread(pageNo, "9", 
				"1.10", flag_time + "",getApplicationContext());
		if (shareImageInfo != null) {
			task.setPic_id(shareImageInfo.getImageId());
			task.setPic_url(shareImageInfo.getYuntuUrl());
			task.setFormat(shareImageInfo.getFormat());
			task.setPic_type(shareImageInfo.getImageSource()+"");
		}
		ExecuteFactory.execute(task);
		
	}
    /** 记录为0场景：用户点击“点击加图片主题”文字入口*/
	public void point_compilation_countAddOne() {
		point_compilation_count++;
	}
	/**记录为0场景： 用户点击“新建图片主题并收藏入图片主题”*/
	public void point_create_compilation_countAddOne(){
		point_create_compilation_count++;
	}
	/**记录为0场景： 用户新建图片主题成功*/
    public void create_compilation_ok_countAddOne(){
    	create_compilation_ok_count++;
    }
    
    /**
     * True when any of the five action counters is non-zero.
     */
    private boolean hasOperation(){
    	if(add_collection_count != 0 || remove_collection_count != 0 ||  point_compilation_count != 0 || point_create_compilation_count != 0 
    			|| create_compilation_ok_count != 0 
    			){
    		return true;
    	}
    	return false;
    }
    private void setZero(){
    	add_collection_count = 0;
    	remove_collection_count = 0;
    	point_compilation_count = 0;
    	point_create_compilation_count = 0;
    	create_compilation_ok_count = 0;
    	
    }
    /**
     * Sends the five counts as a pingback of type "12", then zeroes them. For example, two collect
     * taps before a pause send add=2 and remove=0, set hasCollectOperate, and reset both counts to
     * 0.
     */
    private void sendEditOperatePingback(){
    	if(hasOperation()){
    		PingbackThread task = new PingbackThread(pageNo, "12",
    				"1.10", flag_time + "",getApplicationContext());
    		task.setImageDetailCollectCount(add_collection_count+"", remove_collection_count+"");
    		task.setImageDetailCompilationOperation(point_compilation_count+"", point_create_compilation_count+"", create_compilation_ok_count+"");
    		
    		ExecuteFactory.execute(task);
    		if (add_collection_count > 0 || remove_collection_count > 0) {
    			hasCollectOperate = true;
    		}
    		setZero();
    	}
    }
    @Override
    public void finish(){
    	// A result is set only when no expression was sent and there was a collect tap or a save.
    	// Collect taps reported and zeroed by onPause are kept in hasCollectOperate.
    	if((!isSendExpression) && (add_collection_count > 0 || remove_collection_count > 0 ||hasSaveOperate || hasCollectOperate)){
    		Intent intent = new Intent();
        	intent.putExtra("details_favorite_update", true);
        	setResult(Activity.RESULT_OK, intent);
    	}
    	super.finish();
    }
    @Override
	void setPageNo() {
		pageNo = "5";
		
	}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// A favorite-updated result takes precedence: the icon is re-read from the database and
    	// the theme list reloaded, and the create-theme branch is then skipped.
    	if (data != null && data.getBooleanExtra("details_favorite_update", false) ) {
    		setCollectIcon();
    		if (compilationPopu != null) {
    			compilationPopu.reloadData();
    		}
    	} else if (data != null && data.getBooleanExtra("Key_is_create_compilation", false)) {
    		create_compilation_ok_countAddOne();
    		// The id defaults to -1 when missing, and addCollect turns that into an error toast.
    		int compilationId = data.getIntExtra("Key_compilation_id", -1);
    		String compilationName = data.getStringExtra("Key_compilation_name");
    		addCollect(compilationId, compilationName);
    		if (compilationPopu != null) {
    			compilationPopu.reloadData();
    		}
		}
    }
    
    /**
     * An insert result of 1 means the image was added, 0 means it was already in that theme, and
     * anything else is an error. Only success sets hasSaveOperate, which makes finish return a
     * result.
     */
    public void addCollect(int compilationId, String compilationName){
		if(compilationId == -1){
			showShortToast(R.string.tgl_error_try_later);
			return;
		}
		
			int result = MytabOperate.getMytabOperateSingleInstance(getApplicationContext()).insertCompilationRelation(shareImageInfo, compilationId, getApplicationContext());
			
			if(result == 1){
				hasSaveOperate = true;
				showShortToast(getString(R.string.tgl_already_insert_compilation) + compilationName);
				if (compilationPopu != null) {
					compilationPopu.reloadData();
				}
				// Compilation 1 is the default collection, so adding to it also switches the
				// collect icon.
				if(compilationId == 1){
					if (shareImageInfo != null) {
						shareImageInfo.setHasCollect(1);
					}
					setHasCollect();
				}
			}else if(result == 0){
				showShortToast(getString(R.string.tgl_collect_failed)  + "," + compilationName + getString(R.string.tgl_has_already_collected_in));
			}else{
				showShortToast(getString(R.string.tgl_error_try_later));
			}
	}
    
    /**
     * Built lazily on first use and then reused; calling this again while the popup is showing
     * closes it.
     */
    public void showCompilationPopu() {
		if (compilationPopu == null) {
			compilationPopu = new CompilationPopu(LormetecPicDetailsActivity.this, mImageFetcher);
		}
		if (compilationPopu.isShowing()) {
			compilationPopu.dismiss();
		} else {
			compilationPopu.showAtLocation(
					rootRelative, Gravity.BOTTOM, 0, 0);
		}
	}
    
    /**
     * A null info is ignored. The popup is built once, but its info and message are reset on each
     * show, and a call while it is showing only dismisses it.
     */
    public void showCollectFullDialog(CompilationInfo info) {
		if (info == null) {
			return;
		}
		if (mCollectFullPopuWindow == null) {
			mCollectFullPopuWindow = new CollectFullPopuWindow(LormetecPicDetailsActivity.this, info);
		}

		if (mCollectFullPopuWindow.isShowing()) {
			mCollectFullPopuWindow.dismiss();
		} else {
			mCollectFullPopuWindow.setCompilationInfo(info);
			mCollectFullPopuWindow.setTextContent("斗图合辑"+info.getName()+"已满，请删除部分斗图再试");
			mCollectFullPopuWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0); 
		}
	}
    
    
}
