/*
 * Full-screen popup over a transparent background that shows a title, a message and two buttons,
 * with the inner dialog narrowed to 960/1080 of the screen width. By default the positive button
 * dismisses the popup and opens LormetecCompilationDetailsActivity with the held CompilationInfo,
 * while cancel only dismisses. setPositiveClickListener and the text setters let callers reuse the
 * same dialog for other messages and actions.
 */
package com.lormetec.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.lormetec.constant.BundleConstant;
import com.lormetec.constant.CompilationInfo;
import com.lormetec.expression.LormetecCompilationDetailsActivity;
import com.lormetec.expression.R;
import com.lormetec.util.AppUtils;
import com.lormetec.util.LogUtils;

public class CollectFullPopuWindow extends PopupWindow implements BundleConstant {

	/**
	 * Read when the positive button is clicked, not when the listener is built, so a
	 * setCompilationInfo call after construction still reaches the started activity.
	 */
	CompilationInfo compilationInfo;

	public void setCompilationInfo(CompilationInfo compilationInfo) {
		this.compilationInfo = compilationInfo;
	}

	private TextView textTitle;
	private TextView textContent;
	private Button positiveBtn;

	/**
	 * Leaves compilationInfo null; the default positive action then puts a null extra unless
	 * setCompilationInfo is called first.
	 */
	public CollectFullPopuWindow(Context ct) {
		this(ct, null);
	}
	
	
	public void setTextTitle(String text) {
		if (textTitle!=null) {
			textTitle.setText(text);
		}
	}
	
	public void setTextContent(String text) {
		if (textContent!=null) {
			textContent.setText(text);
		}
	}
	/** Replaces what the positive button does (the delete dialogs delete). */
	public void setPositiveClickListener(OnClickListener listener) {
		// No null check is needed here because the constructor always assigns positiveBtn.
		positiveBtn.setOnClickListener(listener);
	}

	public void setPositiveBtnText(String text) {
		if (positiveBtn!=null) {
			positiveBtn.setText(text);
		}
	}
	
	
	public CollectFullPopuWindow(final Context ct,
			CompilationInfo compilationInfo) {
		this.compilationInfo = compilationInfo;
		View rootView = LayoutInflater.from(ct.getApplicationContext())
				.inflate(R.layout.tgl_download_tip_dialog, null, false);
		setContentView(rootView);
		setHeight(LayoutParams.FILL_PARENT);
		setWidth(LayoutParams.FILL_PARENT);
		setTouchable(true);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
		setClippingEnabled(false);
		// 取消按钮
		rootView.findViewById(R.id.text_cancle).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View view) {
						dismiss();
						LogUtils.d("view", "dismiss");
					}
				});
		
		textTitle = (TextView) rootView.findViewById(R.id.dialog_title);
		textTitle.setText(R.string.tgl_text_collect_doutu);

		textContent = (TextView) rootView.findViewById(R.id.font_size);
		textContent.setText(R.string.tgl_collect_full_please_arrange);

		LinearLayout linearLayout = (LinearLayout) rootView
				.findViewById(R.id.dialog);
		LayoutParams layoutParams = (LayoutParams) linearLayout
				.getLayoutParams();
		int sildWidth = AppUtils.getScreenWidth(ct.getApplicationContext());
		// Integer math multiplies before dividing: a 720-pixel-wide screen gives 720 * 960 / 1080
		// = 640.
		layoutParams.width = sildWidth * 960 / 1080;
		linearLayout.setLayoutParams(layoutParams);

		// 确认按钮
		positiveBtn = (Button) rootView
				.findViewById(R.id.btn_positive);
		positiveBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Dismisses first, then starts the details activity from ct with the info held at
				// click time.
				dismiss();
				Intent intent = new Intent(ct.getApplicationContext(),
						LormetecCompilationDetailsActivity.class);
				intent.putExtra("key_compilation_details_info", CollectFullPopuWindow.this.compilationInfo);
				ct.startActivity(intent);
			}
		});
		
		positiveBtn.setText(R.string.tgl_text_arrange_doutu);
	}

}
