/*
 * Builds and drives the expression panel. createView inflates the layout, loads the expression
 * list from a cached XML file and fills a grid through ExpressionGridAdapter, with a header, a
 * bottom bar and a preview popup. When the file is absent, it posts background request 125 and
 * tracks its progress in xiaomiQutuStatus, which onProgress, refreshErrorView and the update
 * observer read and change. UI work triggered by callbacks goes through handler as message codes.
 * Entries whose image or GIF files are missing are set aside and, within a retry limit, handed to
 * a download thread; recycle releases the views, bitmaps, messages and observer.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.expression.ExpressionKeyboardGridView;
import com.sohu.inputmethod.internet.BackgroundService;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.flx.BaseGifImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 小米表情
 */

public class XiaomiExpressionView implements ForegroundWindowListener {
	
	public static final int smallPadding = (int) (4.0F * Environment.FRACTION_BASE_DENSITY);
	
	private ExpressionGridAdapter adapter;
	
	/**
	 * Package-visible so that ExpressionViewHandler can reach it. It is null before createView and
	 * after recycle.
	 */
	ExpressionKeyboardGridView gridView;
	
	BaseGifImageView previewImage;
	
	private RelativeLayout containerLayout;
	
	private RelativeLayout bottomLayout;
	
	private ImageView iconButton;
	
	private Button shopButton;
	
	/**
	 * Holds only the entries whose files exist on disk. Each loadXiaomiExpressions call replaces
	 * it with a new list, and recycle sets it to null.
	 */
	ArrayList<ExpressionInfo> expressions;
	
	ExpressionBitmapLoader bitmapLoader;
	
	private View headerView;
	
	private View footerView;
	
	int refreshCount = 0;
	
	/**
	 * Upper bound for the retry count stored through SettingManager. The download thread starts
	 * only while that stored count is below 3.
	 */
	private static final int MAX_RETRY_COUNT = 3;

	/**
	 * Keeps this instance from starting a second download thread until recycle resets it, even
	 * when the stored count is still under the limit.
	 */
	private boolean retryStarted = false;
	
	ExpressionHost host;
	
	Context context;
	
	/**
	 * Background callbacks post their UI updates here. ExpressionViewHandler maps each message
	 * code to its action.
	 */
	Handler handler;
	
	private View.OnClickListener shopClickListener;

	private View.OnClickListener iconClickListener;

	private View.OnTouchListener iconTouchListener;

	private View.OnClickListener retryClickListener;
	
	private ActionCallback updateObserver;
	
	/**
	 * Volatile, so that a write from another thread is seen on the UI thread. Values used: 0 at
	 * start or after cancel; 1 when request 125 is posted or attached; 2 on progress 128; 3 on
	 * progress 127. refreshErrorView picks its text and retry state from this value.
	 */
	volatile int xiaomiQutuStatus;
	
	/**
	 * Nothing in this class assigns it except null. refreshErrorView does nothing while it is
	 * null.
	 */
	View errorView;
	
	private PopupWindow previewPopup;
	
	private LinearLayout previewContainer;
	
	private TextView previewHint;
	
	/**
	 * Pixel sizes: each value is multiplied by Environment.FRACTION_BASE_DENSITY and truncated to
	 * int. For example, 15 at a factor of 2.0 gives 30, and 14 at 1.5 gives 21.
	 */
	public static final int leftPadding = (int) (15.0F * Environment.FRACTION_BASE_DENSITY);

	public static final int rightPadding = (int) (15.0F * Environment.FRACTION_BASE_DENSITY);

	public static final int verticalPadding = (int) (12.0F * Environment.FRACTION_BASE_DENSITY);
	
	public static final int gridLeftPadding = (int) (14.0F * Environment.FRACTION_BASE_DENSITY);
	
	public static final int gridRightPadding = (int) (14.0F * Environment.FRACTION_BASE_DENSITY);
	
	public static final int gridSpacing = (int) (1.0F * Environment.FRACTION_BASE_DENSITY);

	public static final int columnWidth = (int) (78.0F * Environment.FRACTION_BASE_DENSITY);

	public static final int previewWidth = (int) (90.0F * Environment.FRACTION_BASE_DENSITY);

	public static final int previewHeight = (int) (100.0F * Environment.FRACTION_BASE_DENSITY);

	public static final int previewGap = (int) (6.0F * Environment.FRACTION_BASE_DENSITY);
	
	public static final int previewImageSize = (int) (64.0F * Environment.FRACTION_BASE_DENSITY);

	public static final int previewTopMargin = (int) (0.0F * Environment.FRACTION_BASE_DENSITY);
	
	boolean active = false;
	
	int scrollPosition = 0;
		
	/**
	 * Set by checkRecommendAndLoad. While true, addHeader adds no hint header.
	 */
	private boolean recommendEnabled = false;

	private View rootView;
	
	/**
	 * host must be non-null with a context. The observer is registered with MiStatSwitch here,
	 * once, so callbacks can arrive before createView builds any views; recycle removes it again.
	 */
	public XiaomiExpressionView(final ExpressionHost host) {
		this.refreshCount = 0;
		this.retryStarted = false;
		this.xiaomiQutuStatus = 0;
		this.errorView = null;
		this.active = false;
		this.scrollPosition = 0;
		this.recommendEnabled = false;
		
		handler = new ExpressionViewHandler(this);
		
		shopClickListener = new ShopButtonClickListener(this);
		iconClickListener = new IconClickListener(this);
		iconTouchListener = new IconTouchListener(this);
		retryClickListener = new RetryClickListener(this);
		updateObserver = new XiaomiUpdateObserverImpl(this);
		
		this.host = host;
		this.context = this.host.context;
		
		MiStatSwitch.getInstance(context.getApplicationContext()).addListener(
				this.updateObserver);
	}
	
	@Override
	public void onRequestStart() {
		
	}
	
	@Override
	public void onFailure() {
		
	}

	@Override
	public void onCancel() {
		
	}
	
	/**
	 * Only codes 128 and 127 do anything. 128 sets status 2 and, while the grid shows the
	 * expression adapter, posts 104 to redraw the error view and 105 with a toast text. 127 sets
	 * status 3 and always posts 104, which reaches refreshErrorView and, through it, a reload and
	 * message 100.
	 */
	@Override
	public void onProgress(int progress) {
		switch (progress) {
		case 128:
			xiaomiQutuStatus = 2;
			if(gridView != null && gridView.getAdapter() instanceof ExpressionGridAdapter){
				handler.sendEmptyMessage(104);
				Message message = new Message();
				message.what = 105;
				message.obj = context.getString(R.string.inapp_download_action_none_toast);
				handler.sendMessage(message);
			}
			break;
		case 127:
			xiaomiQutuStatus = 3;
			handler.sendEmptyMessage(104);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onFinish() {
		
	}
	
	@Override
	public void onSuccess() {
		
	}

	/**
	 * Builds the tree once and afterwards returns the cached root, unless forceCreate is true.
	 * Order matters: views are found first, checkRecommendAndLoad sets recommendEnabled before
	 * refreshGrid reads it in addHeader, and bitmapLoader and adapter must exist before
	 * refreshGrid sets the adapter.
	 */
	public View createView(boolean forceCreate) {
		if(rootView == null || forceCreate){
			rootView = host.inflater.inflate(R.layout.expression_panel,
					null);
			
			gridView = (ExpressionKeyboardGridView) rootView.findViewById(R.id.expression_kbd_gridview);
			
			// containerLayout and bottomLayout both refer to the same bottom-bar view.
			containerLayout = (RelativeLayout) rootView.findViewById(R.id.expression_panel_bottom_bar);
			bottomLayout = (RelativeLayout) rootView
					.findViewById(R.id.expression_panel_bottom_bar);
			
			iconButton = (ImageView) rootView.findViewById(R.id.expression_panel_bottom_icon);
			shopButton = (Button) rootView.findViewById(R.id.expression_panel_shop_icon);
			
			String mCurLocale = context.getResources().getConfiguration().locale.toString();
			
			// The Tibetan label is used only when the ime interface is Tibetan and the locale
			// string is exactly bo_CN; every other case gets the default label.
			if (IMEInterface.isTibetanIME(SogouIME.instance.getImeInterface())
					&& mCurLocale.equals("bo_CN")) {
				shopButton.setText(context.getResources().getString(R.string.new_data_shop_text_bo));
			} else {
				shopButton.setText(context.getResources().getString(R.string.new_data_shop_text));
			}
			
			shopButton.setOnClickListener(shopClickListener);
			
			checkRecommendAndLoad();
			initBottomBar();
			
			this.bitmapLoader = new ExpressionBitmapLoader();
			
			this.adapter = new ExpressionGridAdapter(this);
			this.refreshGrid();
			this.initPreviewPopup();
			
			this.shopButton.setTextColor(SkinDrawableFilter.filterColor(0xFF0099E5));
			
			Drawable bkg = tintDrawable(context.getResources().getDrawable(R.drawable.symbol_panel_bkg), true, false);
			
			// When getTextOptionB returns "black", the root is made transparent and bkg goes
			// unused.
			if (SettingManager.getInstance(this.context).getTextOptionB().equals("black")) {
				rootView.setBackgroundColor(Color.TRANSPARENT);
			}else{
				rootView.setBackgroundDrawable(bkg);
			}
		}
		
		return rootView;
	}

	/**
	 * Teardown runs in this order: hide the preview, detach the observer, drop the list, recycle
	 * bitmaps, unbind views, then remove every pending handler message. Removing the messages also
	 * stops the repeating delete code 106. bitmapLoader is recycled early and only released and
	 * cleared near the end.
	 */
	public void recycle() {
		log("=======================recycle expression view======================");

		dismissPreview();

		MiStatSwitch.getInstance(this.context.getApplicationContext())
				.removeListener(this.updateObserver);
		// createView does not register the observer again, so after this the instance no longer
		// hears from MiStatSwitch.
		this.updateObserver = null;

		if (this.expressions != null) {
			this.expressions.clear();
			this.expressions = null;
		}

		if (this.bitmapLoader != null) {
			this.bitmapLoader.recycle();
		}

		if (this.gridView != null) {
			Environment.unbindDrawablesAndRecyle(this.gridView);
			this.gridView = null;
		}

		if (this.rootView != null) {
			Environment.unbindDrawablesAndRecyle(this.rootView);
			this.rootView = null;
		}

		if (this.iconButton != null) {
			Environment.unbindDrawablesAndRecyle(this.iconButton);
			this.iconButton = null;
		}

		if (this.errorView != null) {
			Environment.unbindDrawablesAndRecyle(this.errorView);
			this.errorView = null;
		}

		if (this.shopButton != null) {
			Environment.unbindDrawablesAndRecyle(this.shopButton);
			this.shopButton = null;
		}

		if (this.bottomLayout != null) {
			Environment.unbindDrawablesAndRecyle(this.bottomLayout);
			this.bottomLayout = null;
		}

		if (this.handler != null) {
			this.handler.removeCallbacksAndMessages(null);
		}

		this.refreshCount = 0;

		if (this.bitmapLoader != null) {
			this.bitmapLoader.release();
			this.bitmapLoader = null;
		}

		this.active = false;
		this.scrollPosition = 0;
		this.recommendEnabled = false;

		this.retryStarted = false;
	}
	
	/**
	 * The layout is inflated without attaching it to a parent, and gets AbsListView params (full
	 * width, the given height in pixels) so it can be returned as a list or grid item.
	 */
	public View createPlaceholderView(int height) {
		RelativeLayout placeholder = (RelativeLayout) host.inflater
				.inflate(R.layout.expression_panel_placeholder, null,
						false);
		placeholder.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, height));
		return placeholder;
	}

	/**
	 * Does nothing when the view has no retry_button child.
	 */
	public void setButtonVisibility(View view, int visibility) {
		Button retryButton = (Button) view.findViewById(R.id.retry_button);
		if (retryButton != null){
				retryButton.setVisibility(visibility);
		}
	}
	
	/**
	 * Acts only when view is non-null and the grid currently uses ExpressionGridAdapter. Status 0
	 * and 2 show the error text and make retry clickable. Status 1 shows the updating text with
	 * retry disabled. Status 3 does the same, then reloads the cached XML and posts message 100
	 * carrying "recommend" so the handler rebuilds the grid. Any other value changes nothing.
	 */
	public void refreshErrorView(View view) {
		if(view != null && gridView != null && gridView.getAdapter() instanceof ExpressionGridAdapter){
			TextView messageText = (TextView) view.findViewById(R.id.message);
			Button retryButton = (Button) view.findViewById(R.id.retry_button);
			
			log("refreshXiaomiQutuErrorView");
			log("mXiaomiQutuInfoStatus:" + this.xiaomiQutuStatus);
			
			switch (this.xiaomiQutuStatus) {
			case 0:
				messageText.setText(context.getString(R.string.scanty_xiaomi_qutu_info_error));
				retryButton.setClickable(true);
				retryButton.setOnClickListener(retryClickListener);
				return ;
			case 1:
				messageText.setText(context.getString(R.string.updating_expression_text));
				retryButton.setClickable(false);
				break;
			case 2:
				messageText.setText(context.getString(R.string.scanty_xiaomi_qutu_info_error));
				retryButton.setClickable(true);
				retryButton.setOnClickListener(retryClickListener);
				break;
			case 3:
				messageText.setText(context.getString(R.string.updating_expression_text));
				retryButton.setClickable(false);
				// loadXiaomiExpressions replaces expressions with the freshly read list before
				// message 100 makes refreshGrid use it.
				loadXiaomiExpressions(Environment.EXPRESSION_DATA_CACHED_PATH + Environment.EXPRESSION_XIAOMI_QUTU_XML_NAME);
				
				Message message = new Message();
				message.what = 100;
				message.obj = "recommend";
				this.handler.sendMessage(message);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Re-attaches this view to an already queued request 125. It sets status 1, becomes the
	 * request's foreground listener and clears its cancelled mark. A findRequest result of -1 is
	 * treated as no such request, and the method returns early.
	 */
	public void attachUpdateRequest(){
		if (BackgroundService.getInstance(this.context)
				.findRequest(125) == -1)
			return;
		BackgroundTask request = BackgroundService.getInstance(this.context)
				.getRequest(125);
		if (request != null) {
			log("+++++++++++++++++++++++++++has xiaomi qutu info update request++++++++++");
			this.xiaomiQutuStatus = 1;
			XiaomiQutuUpdateTask updateTask = (XiaomiQutuUpdateTask) request.getCallback();
			request.setForegroundListener(this);
			request.clearCanceled();
		}
	}
	
	public void  sendXiaomiUpdateRequest() {
		log("+++++++++++++++++++++++++++sendXiaomiQutuInfoUpdateRequest++++++++++");
		// At most one request 125 exists at a time. A pending one is left alone, unless it has
		// already answered this view (status 2) and is only winding down.
		if (this.xiaomiQutuStatus == 2 || BackgroundService.getInstance(this.context)
				.findRequest(125) == -1) {
			// BackgroundTaskFactory.create receives updateTask, and bindRequest hands the finished
			// request back to the task, so each can reach the other.
			XiaomiQutuUpdateTask updateTask = new XiaomiQutuUpdateTask(this.context);
			BackgroundTask request = BackgroundTaskFactory.create(
					125, null, null, null,
					updateTask, false);
			request.setKeepAlive(true);
			request.setForegroundListener(this);
			updateTask.bindRequest(request);
			// Set before the request is queued: its worker may report (status 2 or 3) at once.
			this.xiaomiQutuStatus = 1;
			BackgroundService.getInstance(this.context).postRequest(request);
		} else {
			log("has this request,ignore!! ");
		}
	}
	
	/**
	 * Detaches the adapter and headers, and reloads only when the list is null or empty. With
	 * entries, it adds the hint header (unless recommendEnabled) and applies the fixed column
	 * width, spacing and side padding. With none, it falls back to the host's column width and no
	 * padding. gridView must be non-null, so call this only between createView and recycle.
	 */
	final void refreshGrid() {
		this.clearGrid();
		if ((this.expressions == null) || (this.expressions.isEmpty())) {
			loadXiaomiExpressions(Environment.EXPRESSION_DATA_CACHED_PATH + Environment.EXPRESSION_XIAOMI_QUTU_XML_NAME);
		}

		if ((this.expressions != null) && (this.expressions.size() > 0)) {
			this.addHeader();
			this.gridView.setColumnWidth(columnWidth);
			this.gridView.setHorizontalSpacing(gridSpacing);
			this.gridView.setPadding(gridLeftPadding, 0, gridRightPadding, 0);
		} else {
			this.gridView.setColumnWidth(this.host.gridColumnWidth);
			this.gridView.setHorizontalSpacing(0);
			this.gridView.setPadding(0, 0, 0, 0);
		}

		this.gridView.setCanScroll(true);
		this.gridView.setHeaderViewCanScroll(false);
		this.gridView.setHeaderViewCanOverScroll(false);
		this.gridView.setDeleteButtonCanScroll(false);
		this.gridView.setAdapter(this.adapter);
		this.adapter.notifyDataSetChanged();
	}

	private void initPreviewPopup() {
		View previewView = host.inflater.inflate(
				R.layout.symbol_preview, null, false);
		this.previewContainer = ((LinearLayout) previewView.findViewById(R.id.expression_preview_container));
		
		this.previewImage = ((BaseGifImageView) previewView
				.findViewById(R.id.expression_preview_image));
		this.previewHint = ((TextView) previewView.findViewById(R.id.expression_preview_hint));
		
		Drawable bkg = tintDrawable(context.getResources().getDrawable(R.drawable.expression_panel_preview_bkg), false, false);
		
		this.previewContainer.setBackgroundDrawable(bkg);
		
		// The popup has a fixed size of previewWidth by previewHeight and is not focusable (last
		// argument false), so focus stays where it was.
		this.previewPopup = new PopupWindow(previewView, previewWidth,
				previewHeight, false);
		// Being untouchable, the popup lets touches reach the
		// grid, and with clipping off it may extend past the window.
		this.previewPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		this.previewPopup.setTouchable(false);
		this.previewPopup.setClippingEnabled(false);
		this.previewPopup.setBackgroundDrawable(null);
	}

	private void showPreview(ExpressionInfo info, Rect rect) {
		if ((info != null) && (rect != null)) {
			LinearLayout.LayoutParams imageParams;

			log("++++++++++++++showExpressionPreview rect: " + rect.toString());
			
			imageParams = (LinearLayout.LayoutParams) this.previewImage
					.getLayoutParams();
			imageParams.width = previewImageSize;
			imageParams.height = previewImageSize;
			imageParams.topMargin = previewTopMargin;
			this.previewImage.setLayoutParams(imageParams);
			// GIF entries are played from gifPath with the static drawable cleared. Other entries
			// take a bitmap from bitmapLoader and fall back to the default placeholder when the
			// bitmap is null or recycled.
			if (info.isGif) {
				this.previewImage.setIsGifImage(true);
				this.previewImage.setGifImage(info.gifPath);
				this.previewImage.setImageDrawable(null);
				this.previewImage.setCheckDarkMode(true);
			} else {
				this.previewImage.setIsGifImage(false);
				String str = info.imagePath;
				Bitmap bitmap = this.bitmapLoader.loadBitmap(str);
				if ((bitmap != null) && (!bitmap.isRecycled())) {
					Drawable drawable = tintDrawable(
							new BitmapDrawable(bitmap), false, false);
					this.previewImage.setImageDrawable(drawable);
				} else {
					this.previewImage.setImageResource(R.drawable.expression_default_placeholder);
				}
			}
			this.previewHint.setVisibility(View.GONE);
			// Centres the popup over rect and places it previewGap above it. At density 1, a cell
			// from left 100 to right 178 gives x = 100 - (90 - 78) / 2 = 94, and y = rect.top -
			// 100 - 6.
			int i = rect.left
					- (previewWidth - (rect.right - rect.left)) / 2;
			int j = rect.top - previewHeight - previewGap;
			
			log("=====================popup location x:" + i + " location y:" + j);
			
			// Showing a popup needs a live window token from its anchor; without one
			// showAtLocation throws, so the preview is skipped.
			if ((this.gridView == null)
					|| (this.gridView.getWindowToken() == null)
					|| (!this.gridView.getWindowToken().isBinderAlive())) {
				log("=============================mExpressionGridView windowToken is null====================");
				return;
			}
			
			int windowLocation[] = new int[2];
			int screenLocation[] = new int[2];
			
			this.gridView.getLocationInWindow(windowLocation);
			this.gridView.getLocationOnScreen(screenLocation);
			
			// Adding the grid's window-minus-screen y difference turns a screen y, such as
			// getViewRect returns, into the window y the popup is placed at; x gets no such
			// offset.
			int windowOffset = windowLocation[1] - screenLocation[1];
			
			this.previewPopup.setWidth(previewWidth);
			this.previewPopup.setHeight(previewHeight);
			// A popup that is already showing is moved and resized in place instead of being shown
			// again.
			if(!this.previewPopup.isShowing()){
				this.previewPopup.showAtLocation(this.gridView, Gravity.TOP | Gravity.LEFT,
						i, j + windowOffset);
			}else {
				this.previewPopup.update(i, j + windowOffset, previewWidth, previewHeight);
			}
		}

	}
	
	/**
	 * Both fields are null-checked, so this also works before initPreviewPopup has run. The
	 * preview image is recycled even when the popup is hidden.
	 */
	final void dismissPreview() {
		if(previewImage != null){
			previewImage.recycle();
		}
		
		if ((this.previewPopup != null) && (this.previewPopup.isShowing())) {
			this.previewPopup.dismiss();
		}
	}

	/**
	 * The icon background is a StateListDrawable, which picks the first state set that matches.
	 * Selected and pressed share the pressed colour, and the empty set, added last, matches
	 * everything else, so it must stay after the specific states.
	 */
	private void initBottomBar() {
		Drawable bottomBackground = tintDrawable(context.getResources().getDrawable(
				R.drawable.symbol_panel_bottom_bar_bkg), true, false);
		bottomLayout.setBackgroundDrawable(bottomBackground);
		
		Drawable placeholder = context.getResources().getDrawable(R.drawable.expression_default_placeholder);
		Drawable hoverablePress = new ColorDrawable(SkinDrawableFilter.filterColor(context.getResources().getColor(R.color.symbol_panel_back_button_press)));
		StateListDrawable sld = new StateListDrawable();
		sld.addState(new int[] { android.R.attr.state_selected }, hoverablePress);
		sld.addState(new int[] { android.R.attr.state_pressed }, hoverablePress);
		sld.addState(new int[0], placeholder);
		
		Drawable iconbgDrawable = tintDrawable(sld, false, true);
		iconButton.setBackgroundDrawable(iconbgDrawable);
		
		iconButton.setPadding(leftPadding, verticalPadding, rightPadding, verticalPadding);
		iconButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		Drawable backIcon = tintDrawable(context.getResources().getDrawable(
				R.drawable.symbol_panel_back), false, false);
		iconButton.setImageDrawable(backIcon);
		iconButton.setSoundEffectsEnabled(false);
		
		iconButton.setOnClickListener(iconClickListener);
		iconButton.setOnTouchListener(iconTouchListener);
	}

	/**
	 * Screen coordinates come from getLocationOnScreen, with the view's current size added. A view
	 * that has not been laid out yields a zero-size rect at its location.
	 */
	final Rect getViewRect(View view) {
		Rect rect = new Rect();
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		rect.left = location[0];
		rect.top = location[1];
		rect.right = (view.getWidth() + location[0]);
		rect.bottom = (view.getHeight() + location[1]);
		return rect;
	}
	
	/**
	 * recommendEnabled is reset on each call and becomes true only when host.ime exists and
	 * hasPendingState(true) returns true.
	 */
	private void checkRecommendAndLoad() {
		this.recommendEnabled = false;
		if ((this.host.ime != null)
				&& (this.host.ime.hasPendingState(true))) {
			this.recommendEnabled = true;
		}
		loadXiaomiExpressions(Environment.EXPRESSION_DATA_CACHED_PATH + Environment.EXPRESSION_XIAOMI_QUTU_XML_NAME);
	}
	
	/**
	 * expressions is always replaced with an empty list first, so a missing file or a parse error
	 * leaves the grid empty. An absent file posts the update request and redraws the error view,
	 * unless status is 1, in which case it waits for the pending request. Otherwise the file is
	 * parsed with SAX and only entries whose files exist are kept.
	 */
	@SuppressWarnings("resource")
	private void loadXiaomiExpressions(String path){
		
		log("====================================load xiaomi qutu expression xml!!!!!!!!!!!");
		
		this.expressions = new ArrayList<ExpressionInfo>();
		
		if (path != null){
			File file = new File(path);
			if (!file.exists()) {
				if(xiaomiQutuStatus == 1){
					return;
				}
				sendXiaomiUpdateRequest();
				refreshErrorView(errorView);
			}else{
				try {
					
					SAXParserFactory factory = SAXParserFactory.newInstance();
					// element names are read as local names, as Android's parser gives them by default
					factory.setNamespaceAware(true);
					SAXParser parser = factory.newSAXParser();
					ExpressionXmlHandler xmlHandler = new ExpressionXmlHandler();
					
					parser.parse(new File(path), xmlHandler);
					
					ArrayList<ExpressionInfo> parsed = xmlHandler.getExpressions();
					ArrayList<ExpressionInfo> missing = new ArrayList<ExpressionInfo>();
					
					if (parsed != null){
						Iterator<ExpressionInfo> iterator = parsed.iterator();
						while (iterator.hasNext()){
							ExpressionInfo candidateInfo = iterator.next();
							if (!new File(candidateInfo.imagePath).exists()) {
								missing.add(candidateInfo);
								continue;
							}
							
							// The GIF file is required only when gifUrl and gifDownloadUrl are
							// both non-empty; otherwise an entry whose image exists is kept.
							if (!TextUtils.isEmpty(candidateInfo.gifUrl)
									&& !TextUtils.isEmpty(candidateInfo.gifDownloadUrl)
									&& !new File(candidateInfo.gifPath).exists()) {
								missing.add(candidateInfo);
								continue;
							}
							this.expressions.add(candidateInfo);
						}
						
						// 有缺失的资源文件时，在重试次数内启动后台下载
						if ((missing != null)
								&& (!missing.isEmpty())
								&& (missing.size() < 100)
								&& (BackgroundService
										.getInstance(this.context)
										.findRequest(125) == -1)) {
							// Reached only for 1 to 99 missing entries while no request 125 is
							// queued; with 100 or more, nothing is fetched. The stored count is
							// raised before the thread starts, so every started download uses up
							// one of the three tries, whatever its outcome.
							int i = SettingManager.getInstance(this.context).getXiaomiQutuRetryCount();
							if ((i < MAX_RETRY_COUNT) && (!this.retryStarted)) {
								this.retryStarted = true;
								SettingManager.getInstance(this.context).setXiaomiQutuRetryCount(i + 1);
								new Thread(new XiaomiQutuDownloadTask(this,
										missing)).start();
							}
						}
					}
				} catch (Exception e) {
					// A failure is only printed. expressions keeps the entries added before the
					// exception, which is none if parsing itself failed.
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Removes the headers and the adapter so that refreshGrid can add them again without
	 * duplicates. gridView must be non-null.
	 */
	private void clearGrid() {
		if (this.headerView != null)
			this.gridView.removeHintHeader(this.headerView);
		if (this.footerView != null)
			this.gridView.removeDeleteHeader(this.footerView);
		this.gridView.setAdapter(null);
	}
	
	private void addHeader() {
		if (!this.recommendEnabled) {
			View header = createHeaderView();
			this.gridView.addHintHeader(header);
		}
	}
	
	/**
	 * Any earlier header is unbound and replaced, so each refresh inflates a new one with a height
	 * of 30 scaled units. clearGrid must already have taken the old header off the grid.
	 */
	private View createHeaderView() {
		if (this.headerView != null) {
			Environment.unbindDrawablesAndRecyle(this.headerView);
			this.headerView = null;
		}
		this.headerView = host.inflater.inflate(
				R.layout.expression_panel_header, null);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (int) (30.0F * Environment.FRACTION_BASE_DENSITY));
		this.headerView.setLayoutParams((ViewGroup.LayoutParams) layoutParams);
		TextView headerText = (TextView) this.headerView
				.findViewById(R.id.expression_header_text);
		headerText.setTextColor(SkinDrawableFilter.filterColor(0xFFB3B3B3));
		return this.headerView;
	}
	
	/**
	 * lighten takes precedence over darken; with neither flag set, the drawable goes through
	 * filterDrawable. A null drawable returns null.
	 */
	final Drawable tintDrawable(Drawable drawable, boolean lighten,
			boolean darken) {
		if (drawable == null) {
			return null;
		}
		if (lighten) {
			drawable = SkinDrawableFilter.lightenDrawable(drawable);
		} else if (darken) {
			drawable = SkinDrawableFilter.darkenDrawable(drawable);
		}else {
			return SkinDrawableFilter.filterDrawable(drawable);
		}
		return drawable;
	}

	final void showToast(String text) {
		Toast.makeText(this.context, text, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * The body is empty, so the log strings are still built by callers but nothing is written.
	 */
	final void log(String msg){}

}
