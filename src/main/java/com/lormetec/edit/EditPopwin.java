/*
 * A text-entry bar that inflates an edit field, a clear button and a done label, and reports its
 * text to the host Context, which is cast to OnKeyboardCancel in every callback. Each text change
 * caps the content at 50 characters, restyles the clear button and done label by whether the text
 * is empty, and forwards the current text with isCancel false. Tapping the outer area while the
 * text is blank reports an empty string with isCancel true. Tapping done while the text is not
 * blank forwards the text with isCancel false.
 */
package com.lormetec.edit;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lormetec.expression.R;

public class EditPopwin extends RelativeLayout {
	private final String TAG = EditPopwin.class.getSimpleName();
	private RelativeLayout mRLAll;
	EditText mEdit;
	TextView mFinish;
	ImageView btnSearchClear;
	/**
	 * The host; it must implement OnKeyboardCancel, or the casts in the listeners throw
	 * ClassCastException on the first callback.
	 */
	Context mContext ;
	public EditText getEdit() {
		return mEdit;
	}

	public EditPopwin(Context context) {
		super(context);
		initView(context);
	}

	public EditPopwin(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public EditPopwin(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Every constructor calls this, so the listeners are attached however the view is created.
	 */
	private void initView(Context context) {
		mContext = context;
		View view = View.inflate(context, R.layout.tgl_pop_win_edit_layout,
				null);
		addView(view);
		mRLAll = (RelativeLayout) view.findViewById(R.id.rl_all);
		mEdit = (EditText) view.findViewById(R.id.et_settext);
		btnSearchClear = (ImageView) view.findViewById(R.id.tgl_id_search_clear);
		btnSearchClear.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Clearing goes through the text watcher, which hides this button, greys the done
				// label and reports "" with isCancel false.
				mEdit.setText("");
			}
		});
		mEdit.addTextChangedListener(new TextWatcher() {
			private int selectionStart;
			private int selectionEnd;
			// The text from the latest onTextChanged; afterTextChanged checks its length against
			// the 50-character cap.
			private CharSequence temp;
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
				if (temp.length() > 50) {
					// Removed so that the deletions and setText below do not call afterTextChanged
					// again; it is added back once trimming ends.
					mEdit.removeTextChangedListener(this);
					EditUtils.showToast("输入的内容请不要超过50个字",mContext);
					// Deletes the character before the cursor and moves the cursor back, repeating
					// until 50 remain. Pasting 3 characters at the end of 50 leaves the cursor at
					// 53 and deletes 52, 51, then 50. With the cursor at the start, as after a setText
					// from code, it cuts from the end. The loop depends on temp reflecting the
					// deletions made to s.
					while (temp.length() > 50) { 
                        if (selectionStart <= 0) {
                            selectionStart = 0;
                            s.delete(s.length() - 1, s.length());
                            continue;
                        }
                        s.delete(selectionStart - 1, selectionEnd);  
                        selectionStart--;  
                        selectionEnd--;  
                    }
					// Resetting the text moves the cursor, so the cursor is placed again where the
					// deletions stopped, e.g. 50 after the paste case above.
					mEdit.setText(s);
					mEdit.setSelection(selectionStart);
					mEdit.addTextChangedListener(this);
				}
				
				// INVISIBLE keeps the clear button's space, so the field does not shift as text
				// comes and goes.
				if (s.length() != 0) {
					btnSearchClear.setVisibility(View.VISIBLE);
					mFinish.setBackgroundResource(R.drawable.tgl_search_visible);
					mFinish.setTextColor(getResources().getColor(android.R.color.white));
				} else {
					btnSearchClear.setVisibility(View.INVISIBLE);
					mFinish.setBackgroundResource(R.drawable.tgl_bg_fit_map_btn_gray);
					mFinish.setTextColor(Color.parseColor("#c7c7c7"));
				}
				((OnKeyboardCancel)mContext).setTextAndCancelPop(mEdit.getText().toString(), false);
			}
		});
		mFinish = (TextView) view.findViewById(R.id.tv_done);
		mRLAll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Whitespace-only text such as "  " counts as empty here and cancels.
				if (mEdit == null || mEdit.getText().toString().trim().length() == 0) {
					((OnKeyboardCancel)mContext).setTextAndCancelPop("", true);
				}
			}
		});

		mFinish.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A blank field ignores the done tap, which matches the grey style set by the
				// watcher.
				if (mEdit != null && mEdit.getText().toString().trim().length() > 0) {
					((OnKeyboardCancel)mContext).setTextAndCancelPop(mEdit.getText()
							.toString(), false);
				}
			}
		});
	}


	/** The host of the text-entry bar. */
	public interface OnKeyboardCancel {
		/**
		 * isCancel is true only from an outer-area tap with blank text; every other call passes
		 * false with the current text.
		 */
		void setTextAndCancelPop(String text, boolean isCancel);

		void onKeyboardCanceled(EditText editContent);

		boolean cancelPop();
	}
}
