/*
 * Shows a handwriting area in one of two modes chosen at construction. When embedded, an inflated
 * layout with title, close button and skin background is added as a child of the anchor keyboard
 * view. Otherwise a floating popup window holds only the HandWriteView over a transparent-panel
 * colour. initView builds the views once. refresh reapplies the skin and wires the view's
 * candidate and touch callbacks to forwarders that relay to the listener field. showPopup and
 * updatePosition size the drawing view to the bounds minus skin padding. dismiss clears and hides;
 * release frees the views for good.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.handwriting.HandWriteView;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.sogou.xiaomi.SogouKeyboardView;

public class HandWritePopup extends SafePopupWindow {
	private View anchorView;
	private Context context;
	private boolean embedded;

	private Drawable  skinDrawable;
	private Rect bounds;
	/**
	 * Padding between the outer bounds and the drawing view; it stays all zero in floating mode.
	 */
	private Rect skinBounds = new Rect(0, 0, 0, 0);
	HandWriteListener listener;
	private int lastOrientation = Integer.MIN_VALUE;
	private int mode = Integer.MIN_VALUE;
	private RelativeLayout popupView = null;
	/**
	 * Top position last used by showPopup or updatePosition; updatePosition compares it with the
	 * new y.
	 */
	private int lastY = 0;
	private int tipType;
	private float density;
	/**
	 * Minimum skin padding in pixels: 2dp, e.g. 4 at density 2.
	 */
	private int margin;

	private RelativeLayout bgLayout;
	private HandWriteView handWriteView;
	private ImageView closeButton;
	private TextView titleText;

	private RelativeLayout contentLayout;
	private static String SEGMENT_NEG1_ZERO = "-1,0,";
	private static String SEGMENT_NEG1_NEG1 = "-1,-1;";

	private static String SEGMENT_SEPARATOR = ",";

	private short[] strokeBuffer;
	private int stateFlag = 1;

	private SogouKeyboardView keyboardView;

	public HandWritePopup(Context context, View anchorView, boolean embedded,
						  Rect bounds, int tipType) {
		super(context);

		this.context = context;
		this.anchorView = anchorView;
		this.embedded = embedded;
		this.bounds = bounds;
		this.tipType = tipType;

		setBackgroundDrawable(null);
		// With clipping disabled, the window may extend past the screen edges.
		setClippingEnabled(false);
		strokeBuffer = new short[2005];
		initView(this.embedded);
	}

	public RelativeLayout getPopupView(){
		return popupView;
	}
	public void initView(boolean isMask) {
		DisplayMetrics met = context.getResources().getDisplayMetrics();
		this.density = met.density;
		margin = (int) (2 * density);// 2dp
		// Null bounds default to the whole display, in pixels.
		if (this.bounds == null) {
			bounds = new Rect(0, 0, met.widthPixels, met.heightPixels);
		}
		contentLayout = new RelativeLayout(context);
		handWriteView = new HandWriteView(context, isMask, bounds);
		// The cast runs in both modes, so an anchor of any other type throws ClassCastException
		// here.
		keyboardView = (SogouKeyboardView) anchorView;
		if (!embedded) {
			contentLayout.addView(handWriteView);
			setBackgroundDrawable(new ColorDrawable(context.getResources()
					.getColor(R.color.xiaomi_transparentPanel)));
		} else {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			// Inflated without a parent; showPopup adds it to the keyboard view later.
			popupView = (RelativeLayout) inflater.inflate(
					R.layout.handwrite_popup, null);
			
			titleText = (TextView) popupView.findViewById(R.id.handwrite_title);
			
			String strTitle = context.getString(R.string.drawing_game_tip_canvas_handwrite);
			// tipType 4 and 1 have their own titles; 3 and every other value use the handwriting
			// title.
			if (tipType == 4) {
				strTitle = context.getString(R.string.drawing_game_tip_canvas_full);
			} else if (tipType == 3) {
				strTitle = context
						.getString(R.string.drawing_game_tip_canvas_handwrite);
			} else if (tipType == 1) {
				strTitle = context.getString(R.string.drawing_game_tip_canvas_whole);
			}
			
			titleText.setText(strTitle);
			bgLayout=(RelativeLayout) popupView.findViewById(R.id.handwriteimage_parent);
			closeButton = (ImageView) popupView
					.findViewById(R.id.handwrite_close);
			closeButton
					.setOnClickListener(new PopupCloseListener(this));
			
			 // The HandWriteView is attached whenever the layout has the image parent.
			 skinDrawable = keyboardView.getKeyboardSkin().getHandwriteBackground();
			if (bgLayout != null) {
				bgLayout.addView(handWriteView);
			}
			if (skinDrawable != null) {
				if (bgLayout != null) {
					// The black theme colour mode shows no background image; any other mode uses
					// the filtered skin drawable.
					if (SettingManager
							.getInstance(context).getThemeColorMode()
							.equals("black")) {
						bgLayout.setBackgroundColor(Color.TRANSPARENT);
					} else {
						bgLayout.setBackgroundDrawable(SkinDrawableFilter.filterDrawable(skinDrawable));
					}
				}
			}
			
			// A null padding from the skin falls back to zero; showPopup later raises each side to
			// at least margin.
			skinBounds = keyboardView.getKeyboardSkin().getHandwritePadding();
			if (skinBounds == null) {
				skinBounds = new Rect(0, 0, 0, 0);
			}

		}
		// In embedded mode this layout stays empty, because the drawing view lives in the inflated
		// layout.
		setContentView(contentLayout);
	}

	/**
	 * Runs on every show or bounds update and reinstalls fresh forwarders each time; they read the
	 * listener field at callback time, so setListener may come before or after.
	 */
	public void refresh() {

		// The background is reloaded only when the cached drawable is non-null and the skin now
		// returns a different one.
		if (embedded) {
			// 动态载入皮肤
			 if (skinDrawable != null && keyboardView != null
					 && skinDrawable !=keyboardView.getKeyboardSkin().getHandwriteBackground()) {
			 skinDrawable = keyboardView.getKeyboardSkin().getHandwriteBackground();
			 if (skinDrawable != null) {
			 if (bgLayout != null) {
				 if (SettingManager
						 .getInstance(
						 context).getThemeColorMode()
						 .equals("black")) {
					 bgLayout
							 .setBackgroundColor(Color.TRANSPARENT);

				 } else {
					 bgLayout
							 .setBackgroundDrawable(SkinDrawableFilter.filterDrawable(skinDrawable));

				 }
				 
			 }
			 }
			 }

		}

		if (embedded) {
			// The close button is hidden when the IME allows a floating window, and shown
			// otherwise, including when no IME instance exists.
			if (SogouIME.instance != null
					&& SogouIME.instance
							.isFloatWindowAllowed()) {
				closeButton.setVisibility(View.INVISIBLE);
			} else {
				closeButton.setVisibility(View.VISIBLE);
			}
		}

		handWriteView.prepareCandidateCallback();
		handWriteView.setCandidateCallback(new HandWriteResultForwarder(this));
		handWriteView.prepareTouchCallback();
		handWriteView.setTouchCallback(new HandWriteTouchForwarder(this));
	}

	public void setMode(int mode) {
		this.mode = mode;
		lastOrientation = context.getResources().getConfiguration().orientation;
	}

	public boolean isEmbedded() {
		return this.embedded;
	}

	public View getAnchorView() {
		return this.anchorView;
	}

	public void setListener(HandWriteListener listener) {
		this.listener = listener;
	}

	public void setPenWidth(float newVal) {
		if (handWriteView != null) {
			handWriteView.setPenWidth(newVal);
		}
	}

	public void setPenColor(int newVal) {
		if (handWriteView != null) {
			handWriteView.setPenColor(newVal);
		}
	}

	/**
	 * Copies newRect, so later changes by the caller do not move the popup. The new bounds apply
	 * on the next showPopup. In embedded mode the title colour comes from the skin entry's text
	 * style, or else from the filtered default candidate colour.
	 */
	public void updateBounds(Rect newRect, int newType) {
		bounds = new Rect(newRect);
		if (embedded) {
			SkinEntry skin1 = SkinManager.getInstance(this.context)
					.getSkinEntry(15);
			TextStyle skin = null;
			if (skin1 != null) {
				skin = skin1.getTextStyle();
			}
			if (skin != null) {
				setTipColor(skin.color);
			} else {
				// 如果为空就用默认颜色
				setTipColor(SkinDrawableFilter
						.filterColor(context.getResources().getColor(
								R.color.xiaomi_candidate_text_normal)));
			}
			// tipType changes only when a title view exists, so in floating mode it keeps its old
			// value.
			if (tipType != newType) {
				if (titleText != null) {
					tipType = newType;
					String strTitle = context
							.getString(R.string.drawing_game_tip_canvas_handwrite);
					if (tipType == 4) {
						strTitle = context
								.getString(R.string.drawing_game_tip_canvas_full);
					} else if (tipType == 3) {
						strTitle = context
								.getString(R.string.drawing_game_tip_canvas_handwrite);
					} else if (tipType == 1) {
						strTitle = context
								.getString(R.string.drawing_game_tip_canvas_whole);
					}
					titleText.setText(strTitle);
				}
			}

		}
		refresh();

	}

	/**
	 * 设置标题文字颜色
	 */
	private void setTipColor(final int color) {
		// Skips setTextColor when the colour already matches.
		if (titleText!= null
				&& titleText.getCurrentTextColor() != color)
			titleText.setTextColor(color);
	}

	public boolean isEmbeddedMode() {
		return embedded;
	}

	public void showPopup() {
		if (embedded) {
			ViewGroup.MarginLayoutParams lp;

			// Adds the layout to the keyboard once; later calls reuse it.
			if (keyboardView.indexOfChild(popupView) < 0) {
				keyboardView.addView(popupView);
			}

			lp = (ViewGroup.MarginLayoutParams) bgLayout.getLayoutParams();
			// The background box takes the bounds' size at margins bounds.left and bounds.top,
			// e.g. bounds (10,20)-(310,220) give 300x200 at 10,20.
			lp.width = bounds.width();
			lp.height = bounds.height();
			lp.leftMargin = bounds.left;
			lp.topMargin = bounds.top;
			bgLayout.setMinimumWidth(bounds.width());
			bgLayout.setMinimumHeight(bounds.height());
			bgLayout.setVisibility(View.VISIBLE);
			if (SogouIME.instance != null && SogouIME.instance.isFloatWindowAllowed()) {
				closeButton.setVisibility(View.INVISIBLE);
			} else {
				closeButton.setVisibility(View.VISIBLE);
			}
			bgLayout.invalidate();

			lp = (ViewGroup.MarginLayoutParams) handWriteView.getLayoutParams();
			// Each side below margin is raised to it. The change is kept in skinBounds, so later
			// updatePosition calls also use it.
			if (skinBounds.left < margin) {
				skinBounds.left = margin;
			}

			if (skinBounds.top < margin) {
				skinBounds.top = margin;
			}

			if (skinBounds.right < margin) {
				skinBounds.right = margin;
			}

			if (skinBounds.bottom < margin) {
				skinBounds.bottom = margin;
			}

			// Example: bounds 300x200 with padding 4 on each side give a 292x192 drawing view at
			// margins 4,4.
			lp.width = bounds.width() - skinBounds.left - skinBounds.right;
			lp.height = bounds.height() - skinBounds.top - skinBounds.bottom;
			lp.leftMargin = skinBounds.left;
			lp.topMargin = skinBounds.top;

			handWriteView.setMinimumWidth(bounds.width() - skinBounds.left- skinBounds.right);
			handWriteView.setMinimumHeight(bounds.height() - skinBounds.top- skinBounds.bottom);
			handWriteView.setVisibility(View.VISIBLE);
			handWriteView.invalidate();
		} else {
			// In floating mode the window takes the bounds' size and is shown at bounds.left and
			// bounds.top within the anchor's window.
			setHeight(bounds.height());
			setWidth(bounds.width());
			if (bgLayout != null) {
				bgLayout.setVisibility(View.INVISIBLE);
			}
			if (closeButton != null) {
				closeButton.setVisibility(View.INVISIBLE);
			}

			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) handWriteView
					.getLayoutParams();

			lp.width = bounds.width() - skinBounds.left - skinBounds.right;
			lp.height = bounds.height() - skinBounds.top - skinBounds.bottom;
			lp.leftMargin = skinBounds.left;
			lp.topMargin = skinBounds.top;
			handWriteView.setMinimumWidth(bounds.width() - skinBounds.left- skinBounds.right);
			handWriteView.setMinimumHeight(bounds.height() - skinBounds.top- skinBounds.bottom);
			handWriteView.setVisibility(View.VISIBLE);
			handWriteView.invalidate();

			// Exceptions from showing, such as when the anchor's window is gone, are swallowed and
			// the popup stays hidden.
			try {
				update();
				int x = bounds.left;
				int y = bounds.top;
				lastY = y;
				showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Resizes the background and the drawing view to width x height and moves the window. In
	 * embedded mode the background sits at the layout's top-left corner, not at bounds.left/top as
	 * in showPopup.
	 */
	public void updatePosition(int x, int y, int width, int height) {
		if (bgLayout != null) {
			if (embedded) {
				ViewGroup.MarginLayoutParams lp;
				lp = (ViewGroup.MarginLayoutParams) bgLayout.getLayoutParams();
				lp.width = width;
				lp.height = height;
				lp.leftMargin = 0;
				lp.topMargin = 0;
				bgLayout.setMinimumWidth(width);
				bgLayout.setMinimumHeight(height);
				bgLayout.setVisibility(View.VISIBLE);
				if (SogouIME.instance != null && SogouIME.instance.isFloatWindowAllowed()) {
					closeButton.setVisibility(View.INVISIBLE);
				} else {
					closeButton.setVisibility(View.VISIBLE);
				}
				bgLayout.invalidate();
			} else {
				bgLayout.setVisibility(View.INVISIBLE);
				closeButton.setVisibility(View.INVISIBLE);
			}

		}
		// When y moved down, height grows by the difference, e.g. lastY 100, y 140 and height 300
		// give 340.
		if (lastY - y < 0) {
			height -= (lastY - y);
		}

		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) handWriteView
				.getLayoutParams();
		lp.width = width - skinBounds.left - skinBounds.right;
		lp.height = height - skinBounds.top - skinBounds.bottom;
		lp.leftMargin = skinBounds.left;
		lp.topMargin = skinBounds.top;
		lp.rightMargin = skinBounds.right;

		handWriteView.setMinimumWidth(width - skinBounds.left- skinBounds.right);
		handWriteView.setMinimumHeight(height - skinBounds.top- skinBounds.bottom);
		handWriteView.setVisibility(View.VISIBLE);
		handWriteView.invalidate();

		// When y changed, this call keeps the window at lastY and only records y; a later call
		// with the same y moves it. In the example above, the window stays at 100 with height 340.
		if (lastY != y) {
			update(x, lastY, width, height);
		} else {
			update(x, y, width, height);
		}

		lastY = y;

	}

	@Override
	public void dismiss() {
		// The window is dismissed first, then strokes and pending input are cleared and the
		// embedded views hidden. The embedded layout stays attached to the keyboard view.
		super.dismiss();
		clearStrokes();
		if (handWriteView != null) {
			handWriteView.cancelInput();
			handWriteView.setVisibility(View.INVISIBLE);
		}
		if (bgLayout != null) {
			bgLayout.setVisibility(View.INVISIBLE);
		}
		if (closeButton != null) {
			closeButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Reapplies the cached skin drawable without checking whether the skin changed, using the same
	 * black-mode rule as initView.
	 */
	public void applyBackground() {
			if (skinDrawable != null) {
					if (bgLayout != null) {
						if (SettingManager
								.getInstance(context)
								.getThemeColorMode()
								.equals("black")) {
							bgLayout
									.setBackgroundColor(Color.TRANSPARENT);

						} else {
							bgLayout
									.setBackgroundDrawable(SkinDrawableFilter
											.filterDrawable(skinDrawable));
						}
					}
			}
	}

	public void clearStrokes() {
		if (handWriteView != null) {
			handWriteView.clearCanvas();
		}
	}

	/**
	 * Terminal: refresh, showPopup and updatePosition need the views nulled here, so the popup
	 * should not be reused afterwards.
	 */
	public void release() {
		if (handWriteView != null) {
			handWriteView.release();
			handWriteView = null;
		}
		if(popupView != null){
			
			Environment.unbindDrawablesAndRecyle(popupView);
			popupView = null;
		}
	}
}
