/*
 * Base for pages of TglAddTextActivity that calls lazyLoad each time the fragment is shown to the
 * user. It keeps the host activity and its application context from onAttach, and drops the
 * activity on detach.
 */
package com.lormetec.edit.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.lormetec.expression.TglAddTextActivity;

public abstract class BaseFragment extends Fragment {
	protected boolean isVisible;
	protected boolean isPrepared;
	protected boolean hasLoad = false;
	TglAddTextActivity activity;
	Context myContext;
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// lazyLoad runs on every visible hint, not once, so a subclass that should load once has
		// to guard it itself.
		if (getUserVisibleHint()) {
			isVisible = true;
			onVisible();
		} else {
			isVisible = false;
			onInvisible();
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Attaching to any other activity makes this cast throw.
		activity = (TglAddTextActivity) getActivity();
		myContext = activity.getApplicationContext();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		activity = null;
	}
	
	protected void onVisible() {
		lazyLoad();
	}

	protected abstract void lazyLoad();

	protected void onInvisible() {
	}
}
