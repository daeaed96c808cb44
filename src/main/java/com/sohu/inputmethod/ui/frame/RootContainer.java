/*
 * Holds views in a SparseArray keyed by slot index and rebuilds the RelativeLayout's children from
 * it. setSlotView and removeSlot change only the array, and nothing changes on screen until
 * refreshViews re-adds every slotted view. Subclasses give the slots their meaning and override
 * the visibility hooks, whose base versions do nothing or report false.
 */
package com.sohu.inputmethod.ui.frame;

import android.content.Context;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import unnamed.ViewSlot;

public class RootContainer extends RelativeLayout {
	
	protected SparseArray<ViewSlot> slots;
	
	public RootContainer(Context context) {
		super(context);
		slots = new SparseArray<ViewSlot>();
	}
	
	protected void removeSlot(int index) {
		if (slots != null) {
			slots.remove(index);
		}
	}
	
	public void setSlotView(View view, int index) {
		if (slots != null) {
			if (view == null) {
				removeSlot(index);
			} else if (slots.get(index) == null || slots.get(index).instance == null || slots.get(index).instance != view) {
				removeSlot(index);
				ViewSlot slot = new ViewSlot(index, view);
				slots.put(index, slot);
			}
		}
	}
	
	public void refreshViews() {
		rebuildViews();
	}
	
	protected void rebuildViews() {
		removeAllViews();
		if (slots != null) {
			// SparseArray iterates in ascending key order, so lower slots are added first and
			// higher slots draw on top.
			for (int i = 0; i < slots.size(); i++) {
				ViewSlot slot = slots.valueAt(i);
				if (slot != null && slot.instance != null) {
					addView(slot.instance);
				}
			}
		}
	}
	
	/**
	 * Unlike removeSlot, this also detaches the view from the layout at once, without a rebuild.
	 */
	public void clearSlot(int index) {
		if (slots != null) {
			if (slots.get(index) != null) {
				View v = slots.get(index).instance;
				if (v != null) {
					removeView(v);
				}
			}
			slots.remove(index);
		}
	}
	
	public void setCandidateViewShown(boolean shown) {
	}
	
	public void setInputViewShown(boolean shown) {
	}
	
	public boolean isCandidateViewVisible() {
		return false;
	}
	
	public boolean isInputViewVisible() {
		return false;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean b = false;
		// Any exception thrown while dispatching is swallowed, and the event is then reported as
		// unhandled.
		try {
			b = super.dispatchTouchEvent(ev);
		} catch (Exception e) {
		}
		return b;
	}
	
}
