/*
 * Shows the images saved under one compilation, which arrives as a serialized extra in the
 * launching intent, and lets the user delete selected images or add new ones through the photo
 * chooser. Images are read page by page from MytabOperate and appended to the grid adapter.
 * Deleting sets hasSaveOperate and a successful upload raises upload_ok_count. finish turns these
 * into a RESULT_OK intent for the caller, unless an expression was sent. Upload taps and
 * successful uploads are counted and reported in one pingback when the activity is destroyed.
 */
package com.lormetec.expression;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lormetec.adapter.DouTuFavoriteAdapter;
import com.lormetec.callback.GridViewClickCallBack;
import com.lormetec.constant.CompilationInfo;
import com.lormetec.constant.ImageInfo;
import com.lormetec.database.MytabOperate;
import com.lormetec.edit.EditUtils;
import com.lormetec.pingback.PingbackConstant;
import com.lormetec.pingback.SingleCompilationPingback;
import com.lormetec.pingback.TotalDeletePingback;
import com.lormetec.util.ExecuteFactory;
import com.lormetec.util.LogUtils;
import com.lormetec.util.TGLUtils;
import com.lormetec.util.ToastTools;

import java.util.List;

public class LormetecCompilationDetailsActivity extends LormetecHistoryActivity{
	private final String TAG = LormetecCompilationDetailsActivity.class.getSimpleName();
	/**
	 * Read from the intent in initData and may be null. Every use guards against null, and with no
	 * compilation getData returns null, so the grid stays empty.
	 */
	private CompilationInfo compilationInfo;
	/**
	 * Set when images are deleted here or when a child screen reports details_favorite_update. In
	 * finish it takes precedence over upload_ok_count.
	 */
	private boolean hasSaveOperate;
	/**
	 * point_upload_count counts upload taps outside arrange state, including taps refused by the
	 * limit. upload_ok_count counts returns flagged Key_is_add_local_image. Both are reported in
	 * onDestroy.
	 */
	private int point_upload_count,upload_ok_count;
	
	@Override
	void initView() {
		super.initView();
		emptyTipText.setText(getString(R.string.tgl_has_no_collection));
		hideText0();
		showText12();
		emptyGoText1.setText(getString(R.string.tgl_go_to_collect));
		emptyGoText2.setText(getString(R.string.tgl_upload_expression));
		
		emptyGoText1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Calls super.finish directly, skipping this class's finish, so the RESULT_OK
				// intent that method may set does not replace the finish result code set here.
				setResult(PingbackConstant.TUGELECOMPILATIONACTIVITY_RESULT_CODE_FINISH, null);
				LormetecCompilationDetailsActivity.super.finish();
			}
		});
		
		emptyGoText2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				upload();
			}
		});
		
		cancelText = (TextView) findViewById(R.id.text_cancel);
		cancelText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setNormalState(headerText, gridviewAdapter);
			}
		});
		rightText = (TextView) findViewById(R.id.right_text);
		rightText.setVisibility(View.VISIBLE);
		rightText.setText(getString(R.string.tgl_text_arrange));
		rightText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The label text doubles as the state. If it reads choose-all, it flips to
				// choose-none and selects every item. If it reads choose-none, it flips back and
				// clears the selection. Any other label, such as the initial arrange text, enters
				// arrange state.
				if(getString(R.string.tgl_choose_all).equals(rightText.getText().toString())){
					rightText.setText(getString(R.string.tgl_choose_no_all));
					if(gridviewAdapter != null){
						gridviewAdapter.setChooseAll(true);
					}
				}else if(getString(R.string.tgl_choose_no_all).equals(rightText.getText().toString())){
					rightText.setText(getString(R.string.tgl_choose_all));
					if(gridviewAdapter != null){
						gridviewAdapter.setChooseAll(false);
					}
				}else{
					setArrangeState(headerText, gridviewAdapter);
				}
			}
		});
		deleteButton = (ImageButton) findViewById(R.id.ib_delete);
		// Starts disabled, so nothing can be deleted before a selection exists.
		deleteButton.setEnabled(false);
		deleteButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the right button deletes; the left button closes the dialog with no change.
				CustomDialogUtil.showConfirmDialog(LormetecCompilationDetailsActivity.this, getString(R.string.tgl_sure_delete), new CustomDialogCallBack() {
					
					@Override
					public void onLeftBtnClick(View v) {
					}
					
					@Override
					public void onRightBtnClick(View v) {
						deleteDoutu();
						
						//上报表情删除
						SingleCompilationPingback singleCompilationPingback = new SingleCompilationPingback(pageNo, PingbackConstant.SINGLECOMPILATIONPINGBACK_ACTIONID_DETAILSDELETE,
								PingbackConstant.SINGLECOMPILATIONPINGBACK_MODULEID_HISTORY,""+flag_time,getApplicationContext());
						// Both pingbacks are sent after the delete, whatever number of images was
						// removed. A missing compilation is reported as id "-1".
						singleCompilationPingback.setCompilation_id(compilationInfo == null?"-1":""+compilationInfo.getId());
						
						TotalDeletePingback totalDeletePingback = new TotalDeletePingback(pageNo,PingbackConstant.TOTALDELETEPINGBACK_ACTIONID_DELETEEXPRESSIONSUCCEED,
								"3",""+flag_time,getApplicationContext());
						
						ExecuteFactory.execute(singleCompilationPingback);
						ExecuteFactory.execute(totalDeletePingback);
					}
				});
			}
		});
	}
	
	/**
	 * 删除表情
	 */
	public void deleteDoutu(){
		// Without an adapter there is no selection, and without a compilation there is no id to
		// delete under.
		if(gridviewAdapter == null || compilationInfo == null){
			return;
		}
		List<String> listChoosed = gridviewAdapter.getListChoosed();
		if(listChoosed != null){
			int size = listChoosed.size();
			for(int i = 0;i < size;i++){
				// Set inside the loop, so the caller is told about a change only if at least one
				// image was chosen. An empty list still reloads the grid and shows the success
				// toast; a null list does nothing.
				hasSaveOperate = true;
				MytabOperate.getMytabOperateSingleInstance(getApplicationContext()).deleteImageUrlByCompilation(compilationInfo.getId()+"", listChoosed.get(i));
			}
			// Reloads from the first page because removed rows shift the contents of every later
			// page.
			getFirstData();
			ToastTools.showShort(getApplicationContext(), getString(R.string.tgl_delete_successfully));
			setNormalState(headerText, gridviewAdapter);
		}
	}

	@Override
	void initData() {
		compilationInfo = (CompilationInfo) getIntent().getSerializableExtra("key_compilation_details_info");
		// Falls back to a generic compilation title when the extra is missing.
		headerText.setText(compilationInfo == null?getString(R.string.tgl_text_doutu_compilation):compilationInfo.getName());
	}

	@Override
	void setGridviewAdapter() {
		gridviewAdapter = new DouTuFavoriteAdapter(this, new GridViewClickCallBack() {
			
			@Override
			public void shareImage(ImageInfo info,String onOfFlag) {
				// Without expression support, the image is not sent. Instead, its local disk-cache
				// path is put on the clipboard, or a toast is shown if the fetcher or info is
				// missing. Pingback action "7" is sent in both cases. With support, the image is
				// shared only when a share callback is set, but the screen closes either way.
				if(!TGLUtils.isSupportExpression){
					if(mImageFetcher != null && info != null)
						TGLUtils.textAddClipBoard(getApplicationContext(), mImageFetcher.getLocalPathFromDiskCache(info.getYuntuUrl()), true);
					else
						ToastTools.showLong(getApplicationContext(), "当前输入框不支持发送斗图");
					sendPicPingBack("7",onOfFlag,"0",null,null,0,info);
				}else{
					if(TGLUtils.shareCallBack!=null){
						shareImageInfo(info, onOfFlag, null);
					}
					finish();
				
				}
			}
			@Override
			public void updateHasOperation() {
				hasOperation = 1;
			}
		}, mImageFetcher,pageNo,flag_time,new TGLItemLongClickListener() {
			@Override
			public void onCameraClick() {
				upload();
			}

			
			@Override
			public void onItemLongClick(String currentName) {
				// A long press enters choose state only for the sent-by-me collection; other names
				// are ignored.
				if(MytabOperate.EXPRESSION_SENT_BY_ME.equals(currentName)){
					setChooseState(headerText, gridviewAdapter);
				}
			}
		});
		tagPicGridView.setAdapter(gridviewAdapter);
	}
	
	final void upload(){
		// Taps are ignored while arranging, so the chooser cannot open over a selection.
		if(!isArrangeState()){
			// Counted before the limit check, so refused attempts still appear in
			// point_upload_count.
			point_upload_countAddOne();
			//判断是否已达上限
			if(compilationInfo != null && MytabOperate.getMytabOperateSingleInstance(getApplicationContext()).isFull(compilationInfo.getId())){
				ToastTools.showShort(getApplicationContext(), getString(R.string.tgl_compilation_expression_num_to_limit));
			}else{
				Bundle bundle = new Bundle();
				if(compilationInfo != null){
					bundle.putInt("Key_compilation_id", compilationInfo.getId());
					bundle.putString("Key_compilation_name", compilationInfo.getName());
					// Passes the remaining free slots. For example, a limit of 100 with 97 images
					// stored gives 3.
					bundle.putInt("Key_compilation_upload_limit", MytabOperate.getLimit(compilationInfo.getId())-MytabOperate.getMytabOperateSingleInstance(getApplicationContext()).getCompilationCountById(compilationInfo.getId()));
				}
				EditUtils.openActivity(LormetecChoosePhotoActivity.class, bundle, 1, this);
			}
		}
	}
	
	
	
	private void getFirstData(){
		// Set to -1 so that setData requests page 0. setZero clears the adapter so the reloaded
		// rows are not appended to old ones.
		pageIndex = -1;
		if(gridviewAdapter != null){
			gridviewAdapter.setZero();
		}
		setData();
	}
	
	//数据适配
	@Override
	void setData(){
		// Requests the page after the last one loaded. pageIndex advances only when rows come
		// back. For example, from -1 a page 0 with 5 rows moves it to 0, and an empty page leaves
		// it unchanged. The empty view is shown only when page 0 itself is empty.
		List<ImageInfo> imageInfos = getData(pageIndex+1);
		if(imageInfos != null && imageInfos.size() > 0){
			setRightTextEnable(true);
			emptyView.setVisibility(View.GONE);
			pageIndex++;
			gridviewAdapter.addItemLast(imageInfos);
		}else if(pageIndex == -1){
			emptyView.setVisibility(View.VISIBLE);
			setRightTextEnable(false);
		}
	}

	@Override
	List<ImageInfo> getData(int currentDataPageIndex) {
		LogUtils.d(TAG, "compilationInfo="+compilationInfo);
		// A null result here is handled by setData like an empty page.
		return (compilationInfo == null ? null : MytabOperate.getMytabOperateSingleInstance(getApplicationContext()).getExpressionByCompilationId(compilationInfo.getId(), currentDataPageIndex,compilationInfo.getName()));
	}

	@Override
	void setPageNo() {
		// Page id "10" is sent with every pingback built in this screen.
		pageNo = "10";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.d(TAG, "onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		// Both result flags refresh the stored image count and reload from page 0. Only the
		// add-image flag counts as a successful upload; the favorite-update flag marks a change
		// for the caller instead.
		if(data != null && data.getBooleanExtra("Key_is_add_local_image", false)){
			upload_ok_countAddOne();
			updateCompilationInfo();
			getFirstData();
		}else if(data != null && data.getBooleanExtra("details_favorite_update", false)){
			hasSaveOperate = true;
			updateCompilationInfo();
			getFirstData();
		}
	}
	
	private void updateCompilationInfo(){
		if(compilationInfo != null){
			// Recounted from the database rather than adjusted, so the value matches what is
			// stored after any number of additions.
			compilationInfo.setImageNum(MytabOperate.getMytabOperateSingleInstance(getApplicationContext()).getCompilationCountById(compilationInfo.getId()));
		}
	}
	
	@Override
	public void onBackPressed() {
		// A visible cancel text means a selection mode is active. Back then leaves that mode
		// instead of closing the screen.
		if(cancelText != null && cancelText.getVisibility() == View.VISIBLE){
			setNormalState(headerText, gridviewAdapter);
		}else{
			super.onBackPressed();
		}
	}

	@Override
	public void finish() {
		// After an expression is sent no result is set here. Otherwise a delete or favorite update
		// wins over uploads, and with neither, no result is set by this method.
		if(!isSendExpression){
			if(hasSaveOperate){
				Intent intent = new Intent();
				intent.putExtra("details_favorite_update", true);
				setResult(Activity.RESULT_OK, intent);
			}else if(upload_ok_count>0){
				Intent intent = new Intent();
				intent.putExtra("Key_is_add_local_image", true);
				setResult(Activity.RESULT_OK, intent);
			}
		}
		super.finish();
	}
	
	
	
	public void point_upload_countAddOne(){
		point_upload_count++;
	}
	public void upload_ok_countAddOne(){
		upload_ok_count++;
	}
	
	private void sendPointPingback(){
		//上报用户行为
		if(point_upload_count!=0 || upload_ok_count!=0){
			SingleCompilationPingback singleCompilationPingback2 = new SingleCompilationPingback(pageNo, "18","1.10",""+flag_time,getApplicationContext());
			singleCompilationPingback2.setCompilation_id(compilationInfo == null? "-1":""+compilationInfo.getId());
			singleCompilationPingback2.setPoint_upload_count(""+point_upload_count);
			singleCompilationPingback2.setUpload_ok_count(""+upload_ok_count);
			ExecuteFactory.execute(singleCompilationPingback2);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		sendPointPingback();
	}
}
