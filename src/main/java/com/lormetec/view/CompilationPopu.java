/*
 * Popup that lists the user's compilations from MytabOperate in a ListView under a fixed header
 * row, and plays doInAnim on global layout. initSharePopupWindowView builds the views and
 * registers the layout listener, and the constructor then loads the list into MyAdapter. dismiss
 * unregisters the listener, while reloadData registers it again and refills the adapter, so a
 * dismissed popup is refreshed and animated again before it reappears.
 */
package com.lormetec.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lormetec.bitmap.util.ImageFetcher;
import com.lormetec.constant.CompilationInfo;
import com.lormetec.database.MytabOperate;
import com.lormetec.expression.LormetecCreateCompilationActivity;
import com.lormetec.expression.R;

import java.util.List;

/**
 * Popup listing saved compilations from MytabOperate. A header row opens LormetecCreateCompilationActivity.
 */
public class CompilationPopu extends BasePopu {

	LinearLayout linearDialog;

	MyAdapter myAdapter;

	final String TAG = CompilationPopu.class.getSimpleName();

	private ImageFetcher imageFetcher;

	private ListView listView;

	public CompilationPopu(Activity activity, ImageFetcher imageFetcher) {
		super(activity);
		this.imageFetcher = imageFetcher;
		initData();
	}

	/**
	 * The adapter is only refilled when the query returns at least one compilation; a null or
	 * empty result leaves the previous rows in place.
	 */
	public void reloadData() {
		if (linearDialog != null) {
			linearDialog.getViewTreeObserver()
					.addOnGlobalLayoutListener(onGlobalLayoutListener);
		}
		if (myAdapter != null) {
			List<CompilationInfo> compilationInfos = MytabOperate
					.getMytabOperateSingleInstance(
							activity.getApplicationContext()).getCompilationInfo(
							0);

			if (compilationInfos != null && compilationInfos.size() > 0 && myAdapter!=null) {
				myAdapter.setZero();
				myAdapter.addItemLast(compilationInfos);
			}
		}
	}

	/**
	 * Uses listView, so initSharePopupWindowView must have assigned it before this runs, or
	 * setAdapter is called on null.
	 */
	private void initData() {
		List<CompilationInfo> compilationInfos = MytabOperate
				.getMytabOperateSingleInstance(activity.getApplicationContext())
				.getCompilationInfo(0);
		// The list may be null or empty here; it is passed to MyAdapter unchanged.
		myAdapter = new MyAdapter(this, compilationInfos, imageFetcher); 
		listView.setAdapter(myAdapter);
	}

	@Override
	public void dismiss() {
		// A global layout listener fires on every layout pass, so without this removal doInAnim
		// would keep running after the popup closes.
		super.dismiss();
		if (linearDialog != null) {
			linearDialog.getViewTreeObserver().removeGlobalOnLayoutListener(
					onGlobalLayoutListener);
		}
	}
	private OnGlobalLayoutListener onGlobalLayoutListener;

	@Override
	void initSharePopupWindowView() {
		View rootView = LayoutInflater.from(activity.getApplicationContext())
				.inflate(R.layout.tgl_compilation_popu, null, false);
		setContentView(rootView);
		rootView.findViewById(R.id.root).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
		linearDialog = (LinearLayout) rootView.findViewById(R.id.dialog);
		// The listener is created once and kept, so dismiss can remove the same instance and
		// reloadData can add it back.
		if (onGlobalLayoutListener == null) {
			onGlobalLayoutListener = new OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					doInAnim();
				}

			};
		}
		linearDialog.getViewTreeObserver().addOnGlobalLayoutListener(
				onGlobalLayoutListener);
		
		View headerView = LayoutInflater.from(activity.getApplicationContext())
				.inflate(R.layout.tgl_compilation_popu_listview_header, null, false);
		headerView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity.getApplicationContext(),
						LormetecCreateCompilationActivity.class);
				// The new compilation comes back to the host's onActivityResult, which adds the picture to it.
				activity.startActivityForResult(intent, 0);
			}
		});
		listView = (ListView) rootView.findViewById(R.id.compilation_list);
		// The header takes position 0 in the list, so adapter rows start at position 1 in ListView
		// item positions.
		listView.addHeaderView(headerView);
	}

}
