/*
 * Manages an empty-state panel that fragments can show over their content. initEmptyView binds the
 * panel's tip text, a single action text, and a row that holds two more action texts, all from a
 * given parent view. The show and hide helpers switch between the single-action and the two-action
 * layouts. setNetErrorView reuses the same panel for a network error and wires the pair of texts
 * to a refresh callback and to network settings. initEmptyView must run before the other helpers,
 * because they act on the fields it fills.
 */
package com.lormetec.expression.favorite;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lormetec.expression.R;
import com.lormetec.util.AppUtils;

public class BaseEmptyFragment extends Fragment {
	protected TextView emptyGoText0;
	protected TextView emptyGoText1;
	protected TextView emptyGoText2;
	public RelativeLayout emptyView;
	private LinearLayout linearLayout;
	public TextView emptyTipText;
	
	/**
	 * Views are looked up again whenever the given parent holds a different empty view than the one
	 * kept. A field stays null if the layout lacks that id, which is why the show and
	 * hide helpers check for null.
	 */
	public void initEmptyView(View parentView){
		if(this.emptyView == null || parentView.findViewById(R.id.empty_view) != this.emptyView){
			emptyView = (RelativeLayout)parentView.findViewById(R.id.empty_view);
			linearLayout = (LinearLayout) parentView.findViewById(R.id.tgl_line_empty);
			emptyTipText = (TextView)parentView.findViewById(R.id.tgl_empty_tip);
			emptyGoText0 = (TextView)parentView.findViewById(R.id.tgl_empty_text0);
			emptyGoText1 = (TextView)parentView.findViewById(R.id.tgl_empty_text1);
			emptyGoText2 = (TextView)parentView.findViewById(R.id.tgl_empty_text2);
		}
	}
	public void hideText0(){
		if(emptyGoText0!=null){
			// INVISIBLE rather than GONE keeps the text's space in the layout, so the rest of the
			// panel does not shift.
			emptyGoText0.setVisibility(View.INVISIBLE);
		}
	}
	protected void showText0(){
		if(emptyGoText0!=null){
			emptyGoText0.setVisibility(View.VISIBLE);
		}
	}
	protected void showText12(){
		if(linearLayout!=null){
			linearLayout.setVisibility(View.VISIBLE);
		}
		// Width matching waits for a layout pass, because views report a width of 0 until they
		// have been measured.
		fitText12();
	}
	public void setNetErrorView(final OnFreshHandler handler) {
        // Returns quietly when the fragment is not attached, because getString needs an attached
        // fragment.
        if (getActivity() == null || !isAdded())
            return;
        emptyTipText.setText(getString(R.string.tgl_net_error_try_with_something));
        hideText0();
        showText12();
            emptyGoText1.setText(getString(R.string.tgl_refresh));
            emptyGoText2.setText(getString(R.string.tgl_check_net));
        // Without a handler, the refresh text keeps whatever click listener it already had.
        if (handler != null) {
            emptyGoText1.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    handler.refresh();
                }
            });
        }
        emptyGoText2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.goSetNet(getActivity());
            }
        });
    }
    /**
     * Only positive widths are applied, so a view that reports 0 is left as it is. The cast
     * assumes the view's parent is a LinearLayout.
     */
    final void setWidth(TextView v,int width){
    	if(width>0){
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)v.getLayoutParams(); //取控件textView当前的布局参数 
			linearParams.width = width;// 控件的宽强制设成width 
            v.setLayoutParams(linearParams); //使设置好的布局参数应用到控件 
		}
    }
    // 布局完成后把两个按钮设成相同的宽度
    private void fitText12(){
    	if(emptyGoText2!=null){
    		emptyGoText2.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
				
				@Override
				public void onGlobalLayout() {
					// For example, with widths 120 and 90 the second text is set to 120. Equal
					// widths change nothing, so resizing stops once both match.
					int width1 = emptyGoText1.getWidth();
					int width2 = emptyGoText2.getWidth();
					if(width1>width2){
						setWidth(emptyGoText2, width1);
					}else if(width1<width2){
						setWidth(emptyGoText1,width2);
					}
				}
			});
    	}
    }
    /**
     * Callback that the network-error panel calls when its refresh text is tapped.
     */
    public interface OnFreshHandler {
        void refresh();
    }
}
