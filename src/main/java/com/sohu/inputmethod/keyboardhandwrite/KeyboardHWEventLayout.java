/*
 * Layout that hosts one HandWriteView in single-character mode and implements GestureView around
 * it. Touches pass through dispatchTouchEvent, which counts pointers so that only single-finger
 * input reaches the view and the pen-up timer. Each pen-up schedules message 14 on the handler
 * after pressDelay, and a new pen-down cancels it. handleDelayedUpdate then turns the stroke
 * bitmap into the cached picture in picHolder. setPic, clearPic and start replace or drop that
 * picture unless setCurrentPicIsCommit has marked it ready. Pen color and width come from
 * SettingManager in reset.
 */
package com.sohu.inputmethod.keyboardhandwrite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.sohu.handwriting.HandWriteView;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import unnamed.GestureView;
import unnamed.HandWriteHandler;
import unnamed.HWCandidateForwarder;
import unnamed.HWTouchForwarder;
import unnamed.CachedBitmap;
import unnamed.HandWriteListener;

public class KeyboardHWEventLayout extends LinearLayout implements GestureView {
	private HandWriteView handWriteView;
	private Context context;
	/**
	 * Number of pointers currently down; input is forwarded only while it is at most 1.
	 */
	private int touchDepth = 0;
	private CachedBitmap picHolder;
	private HandWriteListener gestureListener;
	/**
	 * True from pen-down until handleDelayedUpdate takes the picture.
	 */
	private boolean touchActive = false;
	/**
	 * -1 means the candidate offset has not been read yet.
	 */
	private int yOffset = -1;
	Handler handler = new HandWriteHandler(this);
	private boolean canUploadPic = false;
	public static long pressDelay = 400L;	// delay after touching up before the handler message is sent

	/**
	 * Static accessor for the private listener field.
	 */
	public static HandWriteListener getGestureListener(KeyboardHWEventLayout layout) {
		return layout.gestureListener;
	}

	public KeyboardHWEventLayout(Context context, int initWidth, int initHeight) {
		super(context);
		this.context = context;

		setupHandWriteView(initWidth, initHeight);
	}

	/** 
	 * 设置手写view 
	 */
	private void setupHandWriteView(int initWidth, int initHeight) {
		// From the constructor handWriteView is still null, so a new view is built with the
		// initial size.
		if (handWriteView == null)
			handWriteView = new HandWriteView(context, true, new Rect(0, 0, initWidth, initHeight));
		else
			handWriteView.resize(initWidth, initHeight);
		handWriteView.setSingleCharMode(true);
		// Pen color and width are applied before the view is added.
		reset();
		addView(handWriteView);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Example: a second finger makes touchDepth 2, so moves are swallowed. Lifting one finger
		// gives 1, still above 0, so that up is swallowed too. Lifting the last gives 0 and that
		// up is delivered.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN)
			touchDepth++;
		// Cancel resets the count, and since 0 <= 1 the cancel is still delivered to the view.
		if (event.getActionMasked() == MotionEvent.ACTION_CANCEL)
			touchDepth = 0;
		if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
			touchDepth--;
			if (touchDepth > 0)
				return true;
		}
		if (touchDepth <= 1) {
			handleTouchState(event);
			// Only the first child, the HandWriteView, receives the event.
			return getChildCount() > 0 ? getChildAt(0).dispatchTouchEvent(event) : false;
		}
		return true;
	}

	@Override
	public void forwardTouchEvent(MotionEvent event) {
		if (yOffset == -1)
			updateYOffset();
		// Coordinates are shifted down by the candidate offset into this layout's space, and the
		// meta state is set to 0.
		MotionEvent outerEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(),
				event.getAction(), event.getX(), event.getY() + yOffset, 0);
		dispatchTouchEvent(outerEvent);
		// The copy was taken from MotionEvent's pool, so it is returned once dispatch is done.
		outerEvent.recycle();
	}

	@Override
	public void setGestureActionListener(HandWriteListener gestureListener) {
		this.gestureListener = gestureListener;
		// The forwarders wrap this layout, so handwriting candidate and touch callbacks are routed
		// back here.
		bindHandWriteCallbacks();
	}

	@Override
	public void setSize(int width, int height) {
		// Layout params must already exist, so this view has to be attached to a parent first.
		getLayoutParams().width = width;
		getLayoutParams().height = height;
		handWriteView.resize(width, height);
		// The offset is read again because a resize can move the candidate area.
		updateYOffset();
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public void stop() {
		setVisibility(View.GONE);
		if (handWriteView != null)
			handWriteView.onHide();
		touchDepth = 0;
	}

	@Override
	public void start() {
		// Starting a session drops any uncommitted picture and clears the strokes.
		recyclePic(picHolder);
		handWriteView.clearCanvas();
		setVisibility(View.VISIBLE);
		touchDepth = 0;
	}

	@Override
	public boolean isShowing() {
		return getVisibility() == View.VISIBLE;
	}

	@Override
	public Drawable getDrawable() {
		// After clear() the context is null, so no drawable is returned even if a holder remains.
		if(context != null && picHolder != null)
			return picHolder.getDrawable();
		else
			return null;
	}

	@Override
	public Bitmap getPic() {
		return picHolder == null? null: picHolder.getOrCreateBitmap();
	}

	@Override
	public boolean hasPic() {
		return picHolder != null && picHolder.getDrawable() != null;
	}

	/**
	 * Message 14: the pen has stayed up for pressDelay ms, so the strokes written so far become
	 * the current picture.
	 */
	public void handleDelayedUpdate() {
		touchActive = false;
		if (handWriteView != null) {
			Bitmap strokes = handWriteView.getStrokeBitmap();
			if (strokes != null) {
				setPic(strokes);
			}
		}
	}

	@Override
	public void setCurrentPicIsCommit(boolean flag) {
		if (picHolder != null)
			picHolder.ready = flag;
	}

	@Override
	public void setPic(Bitmap bm) {
		// Passing the bitmap already held keeps the existing holder and its ready flag.
		if (picHolder == null || CachedBitmap.getBitmap(picHolder) != bm) {
			recyclePic(picHolder);
			picHolder = new CachedBitmap(null);
			picHolder.setSource(context, bm);
			// A new picture starts uncommitted, so the next replacement or clear may drop it.
			picHolder.ready = false;
		}
	}

	@Override
	public void clearPic() {
		recyclePic(picHolder);
		if (handWriteView != null)
			handWriteView.clearCanvas();
	}

	@Override
	public void clear() {
		// clearPic runs first because it still uses handWriteView, which is released and nulled
		// next.
		clearPic();
		if (handWriteView != null) {
			handWriteView.release();
			handWriteView = null;
		}
		gestureListener = null;
		context = null;
	}

	/** 
	 * 手写结果是否能直接上传 
	 */
	@Override
	public boolean canDirectlyUpload() {
		// Both the per-picture flag and the global cloud setting must be true.
		return canUploadPic && SogouIME.cloudFeatureEnabled;
	}

	@Override
	public void setIsCanDirectlyUploadPic(boolean canUpload) {
		canUploadPic = canUpload;
	}

	/**
	 * 初始化画笔颜色、粗细。
	 */
	@Override
	public void reset() {
		
		// The color defaults to black when no handwriting color is stored.
		handWriteView.setPenColor(SettingManager.getInstance(context).getKeyboardHandwriteColor(
				Color.BLACK));
		handWriteView.setPenWidth(SettingManager.getInstance(context).getKeyboardHandwriteWidth());
	}

	private boolean handleTouchState(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A new stroke cancels the pending picture update, so strokes keep accumulating.
				handler.removeMessages(14);
				touchActive = true;
				break;
			case MotionEvent.ACTION_MOVE:
				// A move after the picture was taken starts a new active phase and cancels any
				// pending update.
				if (!touchActive) {
					handler.removeMessages(14);
					touchActive = true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// Example: a stroke lifted and a new one started within 400 ms end up in one
				// picture. A pause longer than pressDelay lets message 14 through.
				handler.sendEmptyMessageDelayed(14, pressDelay);
				break;
		}
		return false;
	}

	/**
	 * 绑定手写回调。
	 */
	private void bindHandWriteCallbacks() {
		handWriteView.prepareCandidateCallback();
		handWriteView.setCandidateCallback(new HWCandidateForwarder(this));
		handWriteView.prepareTouchCallback();
		handWriteView.setTouchCallback(new HWTouchForwarder(this));
	}

	private void updateYOffset() {
		

		// If the IME or its candidate container is absent, yOffset stays -1 and is read again on
		// the next forward.
		if (SogouIME.instance != null && SogouIME.instance.getCandidateContainer() != null)
			yOffset = SogouIME.instance.getCandidateContainer().getCandidateOffset();
	}

	/** recycle the cached Bitmap */
	private void recyclePic(CachedBitmap pic) {
		// A picture marked ready is kept; only uncommitted pictures lose their bitmap and drawable
		// references.
		if (pic != null && CachedBitmap.getBitmap(pic) != null && !pic.ready) {
			CachedBitmap.setBitmap(pic, null);
			if (CachedBitmap.getBitmapDrawable(pic) != null)
			CachedBitmap.getBitmapDrawable(pic).setCallback(null);
			CachedBitmap.setBitmapDrawable(pic, null);
		}
	}
}
