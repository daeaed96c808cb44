/*
 * Lays out an input-method window as a RelativeLayout of up to three slotted views: the candidate
 * bar pinned to the top-left, the keyboard placed below it through the id the candidate setter
 * assigns, and an optional handwriting view. Each setter stores or removes its view in the
 * inherited slot array and then rebuilds the whole child list. The handwriting setter acts only
 * once both other slots hold views. Visibility queries and toggles work directly on a slot's view
 * and fall back to the base class when the slot is empty.
 */
package com.sohu.inputmethod.ui.frame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import unnamed.ViewSlot;

/**
 * Slot indices: 0 = candidates view, 1 = keyboard view, 2 = handwriting view.
 */
public class NormalIMERootContainer extends RootContainer {
	
	public NormalIMERootContainer(Context context) {
		super(context);
	}

	public void setCandidatesView(View view) {
		if (view == null) {
			removeSlot(0);
		} else {
			// The keyboard's BELOW rule refers to this same id, so the keyboard stacks under
			// whatever view currently fills slot 0.
			view.setId(2131623941);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			view.setLayoutParams(lp);
			setSlotView(view, 0);
		}
		refreshViews();
	}
	
	public void setKeyboardView(View view) {
		if (view == null) {
			removeSlot(1);
		} else {
			view.setId(2131623942);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.BELOW, 2131623941);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			view.setLayoutParams(lp);
			setSlotView(view, 1);
		}
		refreshViews();
	}
	
	public void setKeyboardHwView(View view, ViewGroup.LayoutParams lp) {
		// Both candidate and keyboard views must be present; otherwise the call does nothing at
		// all, not even a refresh.
		if (slots != null && getCandidatesView() != null && getKeyboardView() != null) {
			if (view == null) {
				removeSlot(2);
			} else {
				// Without caller params the handwriting view is pinned top-left, the same spot as
				// the candidate bar. Being in the highest slot, it is added last and drawn above
				// the others.
				if (lp == null) {
					RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					llp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					llp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					view.setLayoutParams(llp);
				} else {
					view.setLayoutParams(lp);
				}
				setSlotView(view, 2);
			}
			refreshViews();
		}
	}
	
	public View getCandidatesView() {
		View view = null;
		if (slots != null && slots.get(0) != null) {
			view = slots.get(0).instance;
		}
		return view;
	}
	
	public View getKeyboardView() {
		View v = null;
		if (slots != null && slots.get(1) != null) {
			v = slots.get(1).instance;
		}
		return v;
	}
	
	@Override
	public boolean isCandidateViewVisible() {
		if (slots != null) {
			ViewSlot slot = slots.get(0);
			if (slot != null && slot.instance != null) {
				return slot.instance.getVisibility() == View.VISIBLE;
			}
		}
		// An empty slot defers to the base class, which reports false.
		return super.isCandidateViewVisible();
	}
	
	@Override
	public boolean isInputViewVisible() {
		if (slots != null) {
			ViewSlot slot = slots.get(1);
			if (slot != null && slot.instance != null) {
				return slot.instance.getVisibility() == View.VISIBLE;
			}
		}
		return super.isInputViewVisible();
	}
	
	@Override
	public void setCandidateViewShown(boolean shown) {
		if (slots != null) {
			ViewSlot slot = slots.get(0);
			if (slot != null && slot.instance != null) {
				// Visibility is written only when it differs, and hiding uses GONE, so the view
				// also gives up its layout space.
				boolean old = slot.instance.getVisibility() == View.VISIBLE;
				if (old != shown) {
					slot.instance.setVisibility(shown ? View.VISIBLE : View.GONE);
				}
			}
		}
	}
	
	@Override
	public void setInputViewShown(boolean shown) {
		if (slots != null) {
			ViewSlot slot = slots.get(1);
			if (slot != null && slot.instance != null) {
				boolean old = slot.instance.getVisibility() == View.VISIBLE;
				if (old != shown) {
					slot.instance.setVisibility(shown ? View.VISIBLE : View.GONE);
				}
			}
		}
	}
	
}
