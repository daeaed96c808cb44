/*
 * Takes a name for a new compilation and creates it through MytabOperate. On save, the trimmed
 * name is checked with getCompilation: 0 creates it, 1 reports that the name exists, -1 reports an
 * error, and any other code does nothing. A text watcher strips emoji, caps the name at five
 * characters and restyles the save button. On success, the new id and name return to the caller in
 * a RESULT_OK intent.
 */
package com.lormetec.expression;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.lormetec.constant.BundleConstant;
import com.lormetec.database.MytabOperate;
import com.lormetec.util.EmojiUtils;
import com.lormetec.util.KeyBoardUtils;
import com.lormetec.util.LogUtils;
import com.lormetec.util.ToastTools;

public class LormetecCreateCompilationActivity extends Activity implements BundleConstant{
	EditText editName;
	TextView saveText;
	private final String TAG = LormetecCreateCompilationActivity.class.getSimpleName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tgl_create_compilation_activity);
		
		initView();
	}
	
	private void initView(){
		findViewById(R.id.image_button_back).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		editName = (EditText) findViewById(R.id.edit_name);
		saveText = (TextView) findViewById(R.id.tv_save);
		saveText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String name = editName.getText().toString().trim();
				// A blank or whitespace-only name makes the save tap do nothing.
				if(!TextUtils.isEmpty(name)){
					int code = MytabOperate.getMytabOperateSingleInstance(getApplicationContext()).getCompilation(name);
					switch(code){
					case 0:
						createCompilation(name);
						break;
					case 1:
						ToastTools.showShort(getApplicationContext(), getString(R.string.tgl_has_already_created)+name);
						break;
					case -1:
						ToastTools.showShort(getApplicationContext(), getString(R.string.tgl_error_try_later));
						break;
					}
					
				}
			}
		});
		
		editName.addTextChangedListener(new TextWatcher() {
			// Compared with Editable.length, so the cap is five UTF-16 chars.
			private final int limitNum = 5;
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(EmojiUtils.containsEmoji(s.toString())){
					// setText runs this watcher again with the filtered text. That pass takes the
					// else branch, which applies the length cap and the button style.
					editName.setText(EmojiUtils.filterEmoji(s.toString()));
					
					//设置光标位置
					editName.setSelection(editName.getText().length());
				}else{
					if (s.length() > limitNum) {// 超过字数上限时截断
						// Detached so that the delete below does not re-enter this method. For
						// example, "abcdefg" becomes "abcde" with one toast.
						editName.removeTextChangedListener(this);
						ToastTools.showShort(getApplicationContext(), getString(R.string.tgl_no_more_than_five));
						if (s.length() > limitNum) {
							s.delete(limitNum, s.length());
						}
						editName.addTextChangedListener(this);
					}
					// Only the button style changes; the save tap itself still checks for a blank
					// name.
					if(editName.getText().toString().trim().length() != 0){
						saveText.setBackgroundResource(R.drawable.tgl_search_visible);
						saveText.setTextColor(getResources().getColor(android.R.color.white));
					}else{
						// Whitespace-only input is cleared. The watcher is detached so that
						// setText("") does not recurse.
						editName.removeTextChangedListener(this);
						editName.setText("");
						editName.addTextChangedListener(this);
						saveText.setBackgroundResource(R.drawable.tgl_bg_fit_map_btn_gray);
						saveText.setTextColor(Color.parseColor("#c7c7c7"));
					}
				}
			}
		});
	}
	
	final void createCompilation(String name){
		// Returns -1 on failure; any other value is passed back as the new compilation's id.
		int code = MytabOperate.getMytabOperateSingleInstance(getApplicationContext()).insertCompilation(name);
		LogUtils.d(TAG, "code="+code);
		if(code == -1){
			ToastTools.showShort(getApplicationContext(), getString(R.string.tgl_error_try_later));
		}else{
			Intent intent = new Intent();
			intent.putExtra("Key_is_create_compilation", true);
			intent.putExtra("Key_compilation_id", code);
			intent.putExtra("Key_compilation_name", name);
			setResult(RESULT_OK,intent);
			finish();
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		// The keyboard is closed after the activity is finished.
		if(editName != null){
			KeyBoardUtils.closeKeyboard(editName, getApplicationContext());
		}
	}
}
