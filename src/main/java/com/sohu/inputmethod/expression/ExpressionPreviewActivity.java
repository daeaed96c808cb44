/*
 * Shows one expression package for preview. On start it either asks a background service for the
 * package's detail XML or, when offline or when that request fails, looks the package up in the
 * local expression cache directory. Detail results arrive through onProgress and are parsed into
 * expressionDetail, expressionList and the promoter fields; handler messages then lead to
 * bindExpressionDetail or showLocalExpressionView, which fill the header and build a four-column
 * grid. Download state lives in expressionDetail.status and progress, which refreshLocalState,
 * startDownload, retryDownload and refreshActionButton share. Static accessors expose private
 * fields and methods to the outside helper classes, and releaseResources tears everything down in
 * onDestroy.
 */
package com.sohu.inputmethod.expression;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.inputmethod.internet.BackgroundService;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.flx.BaseGifImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import unnamed.BackgroundTask;
import unnamed.BackgroundTaskFactory;
import unnamed.ExpressionBitmapLoader;
import unnamed.BitmapUtils;
import unnamed.ExpressionInfo;
import unnamed.DownloadFile;
import unnamed.ExpDownloadTaskListener;
import unnamed.DrawableUtils;
import unnamed.ExpDownloadTask;
import unnamed.ExpressionDetailService;
import unnamed.ExpressionDetailXmlHandler;
import unnamed.ImageLoader;
import unnamed.ImageLoadListener;
import unnamed.LocalExpressionPackage;
import unnamed.LocalLoadListener;
import unnamed.QqShareSender;
import unnamed.RemoteExpression;
import unnamed.SafePopupWindow;
import unnamed.ForegroundWindowListener;
import unnamed.ThumbLoader;
import unnamed.ThumbLoadListener;
import unnamed.ShareTipPopup;
import unnamed.GridCell;
import unnamed.PreviewHandler;
import unnamed.PromoterClickListener;
import unnamed.PreviewBackClickListener;
import unnamed.PreviewConfirmClickListener;
import unnamed.RemoteLongClickListener;
import unnamed.PreviewTouchListener;
import unnamed.LocalLongClickListener;
import unnamed.DownloadListenerImpl;
import unnamed.IconLoadListenerImpl;
import unnamed.LocalLoadListenerImpl;
import unnamed.ThumbLoadListenerImpl;
import unnamed.PreviewLinkClickListener;
import unnamed.ShareClickListener;
import unnamed.WebsiteClickListener;
import unnamed.IconClickListener;
import unnamed.ActionClickListener;

/**
 * Preview screen for one expression package. It shows online details with a downloadable grid, or
 * a cached package when offline. As ForegroundWindowListener it receives the detail request's progress codes,
 * and most UI changes go through handler messages.
 */
public class ExpressionPreviewActivity extends Activity
implements
ForegroundWindowListener {

	public ExpressionPreviewActivity() {
		super();
	}

	// ///////////////////////////////////////////////////////////////////////
	// accessors for the helper classes
	// ///////////////////////////////////////////////////////////////////////

	public static int getGridIndex(ExpressionPreviewActivity activity) {
		return activity.gridIndex;
	}

	/**
	 * From here down, static pass-throughs let other classes read and write this activity's
	 * private state. Each setter returns the value it stored, so a caller can assign and test in
	 * one expression.
	 */
	public static int setGridIndex(ExpressionPreviewActivity activity, int gridIndex) {
		activity.gridIndex = gridIndex;
		return gridIndex;
	}

	public static ExpDownloadTask getDownloadTask(ExpressionPreviewActivity activity) {
		return activity.downloadTask;
	}

	public static ExpDownloadTask setDownloadTask(ExpressionPreviewActivity activity,
			ExpDownloadTask downloadTask) {
		activity.downloadTask = downloadTask;
		return downloadTask;
	}

	public static LocalExpressionPackage getLocalPackage(ExpressionPreviewActivity activity) {
		return activity.localPackage;
	}

	/**
	 * Returns the view's bounds in screen coordinates, as measureScreenRect computes them.
	 */
	public static Rect getScreenRect(ExpressionPreviewActivity activity, View view) {
		return activity.measureScreenRect(view);
	}

	public static Handler getHandler(ExpressionPreviewActivity activity) {
		return activity.handler;
	}

	public static View getLoadingView(ExpressionPreviewActivity activity) {
		return activity.loadingView;
	}

	public static ImageView getIconView(ExpressionPreviewActivity activity) {
		return activity.iconView;
	}

	public static LinearLayout getGridContainer(ExpressionPreviewActivity activity) {
		return activity.gridContainer;
	}

	public static ExpressionPreviewScrollView getScrollView(ExpressionPreviewActivity activity) {
		return activity.scrollView;
	}

	public static BaseGifImageView getGifPreview(ExpressionPreviewActivity activity) {
		return activity.gifPreview;
	}

	public static String getPromoterId(ExpressionPreviewActivity activity) {
		return activity.promoterId;
	}

	public static List getExpressionList(ExpressionPreviewActivity activity) {
		return activity.expressionList;
	}

	public static DownloadFile getExpressionDetail(ExpressionPreviewActivity activity) {
		return activity.expressionDetail;
	}

	public static void bindExpressionDetail(ExpressionPreviewActivity activity) {
		activity.bindExpressionDetail();
	}

	public static void log(ExpressionPreviewActivity activity, String str) {
		activity.log(str);
	}

	public static void showLocalExpressionPopup(ExpressionPreviewActivity activity,
			ExpressionInfo information, Rect itemRect) {
		activity.showLocalExpressionPopup(information, itemRect);
	}

	public static void displayTipPopup(ExpressionPreviewActivity activity,
			DownloadFile expressionDetail) {
		activity.displayTipPopup(expressionDetail);
	}

	public static void showRemoteExpressionPopup(ExpressionPreviewActivity activity,
			RemoteExpression information, Rect itemRect) {
		activity.showRemoteExpressionPopup(information, itemRect);
	}

	public static boolean isWaiting(ExpressionPreviewActivity activity) {
		return activity.isWaiting;
	}

	public static boolean setWaiting(ExpressionPreviewActivity activity, boolean isWaiting) {
		activity.isWaiting = isWaiting;
		return isWaiting;
	}

	public static int getStartFrom(ExpressionPreviewActivity activity) {
		return activity.startFrom;
	}

	public static View getEmptyView(ExpressionPreviewActivity activity) {
		return activity.emptyView;
	}

	public static ImageView getPreviewImage(ExpressionPreviewActivity activity) {
		return activity.previewImage;
	}

	/**
	 * retryDownload and startDownload post handler messages themselves, so a caller from outside
	 * still has the UI update routed through the handler.
	 */
	public static void retryDownload(ExpressionPreviewActivity activity) {
		activity.retryDownload();
	}

	public static void startDownload(ExpressionPreviewActivity activity) {
		activity.startDownload();
	}

	public static void refreshActionButton(ExpressionPreviewActivity activity) {
		activity.refreshActionButton();
	}

	public static void showBottomPopup(ExpressionPreviewActivity activity) {
		activity.showBottomPopup();
	}

	public static void dismissBottomPopup(ExpressionPreviewActivity activity) {
		activity.dismissBottomPopup();
	}

	public static void showLocalExpressionView(ExpressionPreviewActivity activity) {
		activity.showLocalExpressionView();
	}

	public static void dismissPopups(ExpressionPreviewActivity activity) {
		activity.dismissPopups();
	}
	
	/**
	 * Scans every installed package and returns true only when one has exactly this name and a
	 * versionCode of at least 255. A matching name with a lower versionCode counts as not
	 * installed. pkg must not be null, because pkg.equals is called on it.
	 */
	public boolean isPackageInstalled(String pkg) {
		PackageManager packageManager = null;
		List<PackageInfo> pinfo = null;
		boolean isInstalled = false;
		packageManager = getPackageManager();
		// Flag 0 asks for the basic PackageInfo only, which is enough for packageName and
		// versionCode.
		pinfo = packageManager.getInstalledPackages(0);
		for (int i = 0; i < pinfo.size(); i++) {
			PackageInfo pInfo = pinfo.get(i);
			if (pkg.equals(pInfo.packageName) && pInfo.versionCode >= 255) {
				isInstalled = true;
				break;
			}
		}
		return isInstalled;
	}
	
	public void openUrl(String url) {
		if(!url.startsWith("http://") && !url.startsWith("https://")){
			url = "http://" + url;
		}
		
		try{
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW,uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Popup and icon sizes are base values multiplied by the Environment density factor and
	 * truncated to whole pixels once, when the class is initialised.
	 */
	private static final int POPUP_WIDTH = (int) (130 * Environment.FRACTION_BASE_DENSITY);
	private static final int POPUP_HEIGHT = (int) (140 * Environment.FRACTION_BASE_DENSITY);
	private static final int ICON_SIZE = (int) (80 * Environment.FRACTION_BASE_DENSITY);

	// ///////////////////////////////////////////////////////////////////////
	// base objects

	private boolean isWaiting = false;
	/**
	 * gridIndex, like isWaiting above, is read and written only through the static accessors; no
	 * method in this class uses it directly.
	 */
	private int gridIndex = 0;
	private LayoutInflater inflater = null;
	/**
	 * One SAX parser, created in initHelpers, is reused with xmlHandler for every parse of the
	 * detail XML.
	 */
	private SAXParser xmlParser;
	/**
	 * The task posted for the detail request; it is kept only until releaseResources drops it.
	 */
	private BackgroundTask detailRequest;

	// ///////////////////////////////////////////////////////////////////////
	// activity params

	private String expressionPackageId = null;
	/**
	 * Both values come from intent extras in onCreate. The package id drives both the detail
	 * request and the local cache lookup.
	 */
	private String downloadUrl = null;

	// ///////////////////////////////////////////////////////////////////////
	// data objects

	private boolean hasBanner = false;
	/**
	 * hasBanner and hasPromoter are set by parseDetailXml. hasPromoter is true only when the XML
	 * gave both a promoter name and a promoter id.
	 */
	private boolean hasPromoter = false;
	private String promoterName;
	private String promoterId;
	/**
	 * Grid items for the online view, taken from the detail XML; releaseResources clears and nulls
	 * the list.
	 */
	private List<RemoteExpression> expressionList = null;
	/**
	 * Parsed package details. status holds 1 for downloaded, 2 for not downloaded or 3 for
	 * downloading, and progress feeds the progress bar.
	 */
	private DownloadFile expressionDetail;
	/**
	 * The cached package, found when offline or when the detail request reports failure.
	 */
	private LocalExpressionPackage localPackage;

	// ///////////////////////////////////////////////////////////////////////
	// helpers

	private ExpressionDetailService detailService;
	private ExpressionDetailXmlHandler xmlHandler;
	/**
	 * Loads header and grid icons by URL, each with its own disk path. getBitmap reads the copy
	 * already held in memory for that URL.
	 */
	private ImageLoader imageCache;
	/**
	 * Decodes local package images by file path, for the offline grid and its popup.
	 */
	private ExpressionBitmapLoader localImageLoader;
	/**
	 * Fetches GIF thumbnails for remote grid items, keyed by each item's data index.
	 */
	private ThumbLoader thumbLoader;
	/**
	 * A floating preview built once in initGifPopup and shared by the remote and local grids.
	 */
	private PopupWindow imagePopup;
	/**
	 * A full-screen popup from initBottomPopup that holds the confirm button; onActionClick shows
	 * it while a download runs.
	 */
	private PopupWindow bottomPopup;
	private Button confirmButton;
	/**
	 * Passed to each tip popup as its share sender.
	 */
	private QqShareSender popupHelper;
	private ShareTipPopup tipPopup;
	/**
	 * The running download, either started here or adopted from the background service in
	 * refreshLocalState. releaseResources only detaches its listener.
	 */
	private ExpDownloadTask downloadTask;
	/**
	 * Read from the startFrom extra. In bindExpressionDetail, 0 shows the grid and the action bar,
	 * 1 starts a pending download at once and hides the action bar, and any other value matches
	 * neither case.
	 */
	private int startFrom = 0;

	// ///////////////////////////////////////////////////////////////////////
	// view components

	private TextView titleView = null;
	private ImageView backIcon = null;

	private ImageView iconView = null;
	private TextView nameView = null;
	private TextView authorView = null;
	private TextView descView = null;
	private TextView summaryView = null;

	private RelativeLayout actionBar = null;
	private TextView actionButton = null;
	private ProgressBar downloadProgress = null;
	private RelativeLayout downloadRow = null;

	private LinearLayout gridContainer = null;

	private RelativeLayout promoterRow = null;
	private RelativeLayout promoterButton = null;
	private TextView promoterNameView = null;

	private RelativeLayout localRow = null;
	private ImageView previewImage = null;
	private TextView creatorView = null;
	private RelativeLayout iconRow = null;
	private ImageView linkButton = null;
	private ImageView shareButton = null;
	private ImageView websiteButton = null;

	private RelativeLayout tipRow = null;
	private TextView introView = null;

	private ImageView newBadge = null;
	private ImageView hotBadge = null;
	private ImageView statusIcon = null;

	private LinearLayout gifContainer;
	private BaseGifImageView gifPreview;

	private ExpressionPreviewScrollView scrollView = null;
	private View emptyView = null;
	/**
	 * The view whose window the tip popup is shown over.
	 */
	private View anchorView = null;
	private View loadingView = null;

	/**
	 * The handler is created with the instance, before onCreate runs, so onCreate can post to it
	 * at once. It holds this activity, and releaseResources empties its queue first.
	 */
	private Handler handler = new PreviewHandler(this);

	// ///////////////////////////////////////////////////////////////////////
	// onCreate
	// ///////////////////////////////////////////////////////////////////////

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this call comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// the preview reads the Environment paths
		Environment.getInstance(getApplicationContext());
		setContentView(2130903101);
		// initHelpers must run first: initGifPopup inflates its layout with the inflater created
		// there, and both grid builders use the loaders it creates.
		initHelpers();
		bindViews();
		initGifPopup();
		initBottomPopup();

		// When an extra is absent, the ids stay null and startFrom stays 0.
		if (getIntent() != null) {
			expressionPackageId = getIntent().getStringExtra("exp_package_id");
			downloadUrl = getIntent().getStringExtra("exp_download_url");
			startFrom = getIntent().getIntExtra("startFrom", 0);
		}

		log("package id = " + expressionPackageId + " , downloadUrl = "
				+ downloadUrl);

		// Offline with an id, this posts 109 and then 108 if the cache holds the package or 107 if
		// it does not. Online with an id, it posts 106 and starts the detail request, whose
		// outcome arrives later in onProgress. With no id, only 107 is posted.
		if (Environment.isNetworkAvailable(getApplicationContext()) == false
				&& expressionPackageId != null) {
			handler.sendEmptyMessage(109);

			localPackage = findLocalPackage(expressionPackageId);
			if (localPackage != null) {
				handler.sendEmptyMessage(108);
			} else {
				handler.sendEmptyMessage(107);
			}
		} else if (Environment.isNetworkAvailable(getApplicationContext())
				&& expressionPackageId != null) {
			handler.sendEmptyMessage(106);
			requestExpressionDetail(expressionPackageId);
		} else {
			handler.sendEmptyMessage(107);
		}

		// Counts every onCreate, recreations included.
		StatisticsData.getInstance(getApplicationContext()).expressionPreviewShowTimes++;
	}

	@Override
	protected void onResume() {
		// Re-reads the download state on each resume, so a download started, cancelled or finished
		// while the screen was hidden is shown as it now stands, then posts 103.
		super.onResume();
		findLocalPackage(expressionPackageId);
		refreshLocalState();
		handler.sendEmptyMessage(103);
	}
	
	/**
	 * Returns null unless the id is non-null and the SD card can be used. Each entry in the cache
	 * directory is loaded as a package, and its packageId, turned into a string, is compared with
	 * the requested id; the first match wins. Any exception during the scan is swallowed and
	 * yields null. Example: id "12" matches a package whose packageId is 12, whatever its
	 * directory is called.
	 */
	private LocalExpressionPackage findLocalPackage(String expressionPackageId) {
		LocalExpressionPackage localPackage = null;
		if (expressionPackageId != null && Environment.isCanUseSdCard()) {
			try {
				String expRootPath = Environment.EXPRESSION_CACHED_PATH;
				File file = new File(expRootPath);
				String[] interFiles = file.list();
				if (interFiles != null) {
					for (int i = 0; i < interFiles.length; i++) {
						String expPackageName = interFiles[i];
						log("expPackageName = " + expPackageName);
						LocalExpressionPackage tmpLocalPackage = DrawableUtils
								.loadLocalPackage(
										Environment.EXPRESSION_CACHED_PATH,
										expPackageName, 0);
						if (tmpLocalPackage != null) {
							String tempId = String
									.valueOf(tmpLocalPackage.packageId);
							if (tempId != null
									&& tempId.equals(expressionPackageId)) {
								localPackage = tmpLocalPackage;
								break;
							}
						}
					}
				}
			} catch (Exception ignored) {
			}
		}
		return localPackage;
	}

	/**
	 * The offline view shows only the name, icon, new badge and grid from the local package. It
	 * hides the author, description, download row, summary, creator row and promoter row. With no
	 * local package, the empty view is shown instead.
	 */
	private void showLocalExpressionView() {
		log("===== showLocalExpressionView  =====");
		if (localPackage != null) {
			scrollView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);

			titleView.setText(localPackage.name);
			nameView.setText(localPackage.name);
			authorView.setVisibility(View.GONE);
			descView.setVisibility(View.GONE);
			downloadRow.setVisibility(View.GONE);
			summaryView.setVisibility(View.GONE);
			localRow.setVisibility(View.GONE);
			if (localPackage.isNew)
				newBadge.setVisibility(View.VISIBLE);
			else
				newBadge.setVisibility(View.GONE);

			String iconImagePath = localPackage.dirPath + File.separator
					+ localPackage.fileName;
			// The icon is decoded from dirPath plus fileName at 40 density-scaled units. A failed
			// decode shows the placeholder and also hides the new badge that was just set.
			int size = (int) (40 * Environment.FRACTION_BASE_DENSITY);
			Bitmap iconBitmap = BitmapUtils.decodeFile(new File(iconImagePath),
					size);
			if (iconBitmap == null || iconBitmap.isRecycled()) {
				newBadge.setVisibility(View.GONE);
				iconView.setImageResource(2130837685);
			} else {
				Drawable iconDrawable = new BitmapDrawable(iconBitmap);
				iconView.setImageDrawable(iconDrawable);
			}
			promoterRow.setVisibility(View.GONE);

			// The grid is built only when the package has an expression list. Its rows are
			// appended to whatever gridContainer already holds.
			if (gridContainer != null && localPackage.expressions != null) {
				populateLocalGrid();
			}
		} else {
			scrollView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The online view, used once the details were parsed. refreshLocalState runs first, so status
	 * already reflects a queued download or a cached directory before the action button is styled.
	 * When expressionDetail is null, the empty view is shown and the back icon hidden.
	 */
	private void bindExpressionDetail() {
		if (expressionDetail != null) {
			scrollView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			refreshLocalState();
			titleView.setText(expressionDetail.name);
			backIcon.setVisibility(View.VISIBLE);
			nameView.setText(expressionDetail.name);
			authorView.setText(expressionDetail.author);
			descView.setText(expressionDetail.description);
			downloadRow.setVisibility(View.VISIBLE);
			// The same styling as refreshActionButton, written out inline. A status outside 1 to 3
			// leaves the button as it was.
			switch (expressionDetail.status) {
			case 1: // downloaded
				actionButton.setClickable(false);
				downloadProgress.setVisibility(View.GONE);
				actionButton.setBackgroundDrawable(getResources().getDrawable(
						2130837636));
				actionButton.setText(getString(R.string.mycenter_expression_downloaded));
				actionButton.setTextColor(getResources().getColor(
						2131558787));
				break;
			case 2: // not downloaded
				actionButton.setClickable(true);
				downloadProgress.setVisibility(View.GONE);
				actionButton.setBackgroundDrawable(getResources().getDrawable(
						2130837637));
				actionButton.setText(getString(2131230847));
				actionButton.setTextColor(getResources().getColor(
						2131558480));
				break;
			case 3: // downloading
				actionButton.setClickable(true);
				downloadProgress.setVisibility(View.VISIBLE);
				downloadProgress.setProgress(expressionDetail.progress);
				actionButton.setBackgroundColor(getResources().getColor(
						2131558762));
				actionButton.setText(getString(2131230790));
				actionButton.setTextColor(getResources().getColor(
						2131558787));
				break;
			}
			// The back icon and action button get fresh listeners on every bind, and each replaces
			// the one before.
			backIcon.setOnClickListener(new IconClickListener(this));
			actionButton.setOnClickListener(new ActionClickListener(this));
			summaryView.setText(expressionDetail.summary);
			creatorView.setText(expressionDetail.creator);
			if (expressionDetail.isNew) {
				newBadge.setVisibility(View.VISIBLE);
			} else {
				newBadge.setVisibility(View.GONE);
			}
			// statusType 0 hides the status icon but keeps its space, because INVISIBLE rather
			// than GONE is used. Values 1 and 2 pick one of two images, and any other value leaves
			// the icon untouched.
			switch (expressionDetail.statusType) {
			case 0:
				statusIcon.setVisibility(View.INVISIBLE);
				break;
			case 1:
				statusIcon.setVisibility(View.VISIBLE);
				statusIcon.setImageResource(2130837643);
				break;
			case 2:
				statusIcon.setVisibility(View.VISIBLE);
				statusIcon.setImageResource(2130837645);
				break;
			}
			if (expressionDetail.isHot) {
				hotBadge.setVisibility(View.VISIBLE);
			} else {
				hotBadge.setVisibility(View.GONE);
			}
			// Each of the three buttons is shown and wired only when its URL is non-null and
			// non-empty. hasIcons ends true when any one of them is, and the icon row is shown
			// only then.
			boolean hasIcons = false;
			if (expressionDetail.linkUrl != null
					&& !expressionDetail.linkUrl.equals("")) {
				hasIcons = true;
				linkButton.setVisibility(View.VISIBLE);
				linkButton.setOnClickListener(linkClickListener);
			} else {
				linkButton.setVisibility(View.GONE);
			}
			if (expressionDetail.shareUrl != null
					&& !expressionDetail.shareUrl.equals("")) {
				hasIcons = true;
				shareButton.setVisibility(View.VISIBLE);
				shareButton.setOnClickListener(shareClickListener);
			} else {
				shareButton.setVisibility(View.GONE);
			}
			if (expressionDetail.websiteUrl != null
					&& !expressionDetail.websiteUrl.equals("")) {
				hasIcons = true;
				websiteButton.setVisibility(View.VISIBLE);
				websiteButton.setOnClickListener(websiteClickListener);
			} else {
				websiteButton.setVisibility(View.GONE);
			}
			if (hasIcons) {
				iconRow.setVisibility(View.VISIBLE);
			} else {
				iconRow.setVisibility(View.GONE);
			}

			introView.setText(expressionDetail.intro);

			String expressionName = expressionDetail.name;
			String creatorName = expressionDetail.creator;
			String expressionImagePath = expressionDetail.iconUrl;
			String creatorImagePath = expressionDetail.creatorImageUrl;

			// Header images are saved under the package name and the creator name. On a miss, a
			// placeholder is shown and the load is tagged 100 or 101 so the listener can tell the
			// two images apart.
			Bitmap iconBitmap = imageCache.getBitmap(expressionImagePath);
			Bitmap creatorBitmap = imageCache.getBitmap(creatorImagePath);

			if (iconBitmap == null || iconBitmap.isRecycled()) {
				iconView.setImageResource(2130837685);
				imageCache.loadImage(100, 0, expressionImagePath,
						Environment.EXPRESSION_REPO_ICON_PATH + expressionName, iconLoadListener);
			} else {
				Drawable iconDrawable = new BitmapDrawable(iconBitmap);
				iconView.setImageDrawable(iconDrawable);
			}

			if (creatorBitmap == null || creatorBitmap.isRecycled()) {
				previewImage.setImageResource(2130837685);
				imageCache.loadImage(101, 0, creatorImagePath,
						Environment.EXPRESSION_REPO_ICON_PATH + creatorName, iconLoadListener);
			} else {
				Drawable iconDrawable = new BitmapDrawable(creatorBitmap);
				previewImage.setImageDrawable(iconDrawable);
			}

			// With a banner, the tip row becomes visible and is clickable through an
			// IconClickListener.
			if (hasBanner) {
				tipRow.setVisibility(View.GONE);
				tipRow.setVisibility(View.VISIBLE);
				tipRow.setOnClickListener(new IconClickListener(this));
			} else {
				tipRow.setVisibility(View.GONE);
			}

			// Each bind that has a promoter counts one promoter impression.
			if (hasPromoter) {
				StatisticsData.getInstance(getApplicationContext()).expressionPromoterShowTimes++;
				promoterRow.setVisibility(View.VISIBLE);
				promoterNameView.setText(promoterName);
				promoterButton.setOnClickListener(new PromoterClickListener(
						this));
			} else {
				promoterRow.setVisibility(View.GONE);
			}

			// Example: with startFrom 1 and status 2, the download starts as soon as the details
			// are bound; with status 1 or 3, nothing starts and only the action bar is hidden.
			switch (startFrom) {
			case 0:
				if (expressionList != null && gridContainer != null) {
					populateRemoteGrid();
				}
				actionBar.setVisibility(View.VISIBLE);
				break;
			case 1:
				if (expressionDetail.status == 2) {
					startDownload();
				}
				actionBar.setVisibility(View.GONE);
				break;
			}
		} else {
			backIcon.setVisibility(View.INVISIBLE);
			scrollView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	// ///////////////////////////////////////////////////////////////////////
	// updating
	// ///////////////////////////////////////////////////////////////////////

	private void displayTipPopup(DownloadFile expressionDetail) {
		if (expressionDetail != null) {
			String imagePath = Environment.EXPRESSION_REPO_ICON_PATH
					+ expressionDetail.name;
			dismissTipPopup();
			String shareTitle = getResources().getString(
					2131232172, expressionDetail.name,
					expressionDetail.tipDescription);
			tipPopup = new ShareTipPopup(this, shareTitle, imagePath);
			if (expressionDetail.tipTitle != null && expressionDetail.tipDescription != null) {
				tipPopup.setTitle(expressionDetail.tipTitle);
				tipPopup.setDescription(expressionDetail.tipDescription);
				tipPopup.setFooter(expressionDetail.tipFooter);
			}
			tipPopup.setDismissOnTouch(true);
			tipPopup.setShareSender(popupHelper);
			tipPopup.show();
			// The popup is placed at the top-left of anchorView's window, with no offset.
			tipPopup.getPopupWindow().showAtLocation(anchorView,
					Gravity.TOP | Gravity.LEFT, 0, 0);
		}
	}

	/**
	 * The action button: a package not yet downloaded starts downloading; a running download asks
	 * to be cancelled (the confirm popup).
	 */
	public void onActionClick() {
		if (expressionDetail != null && expressionDetail.status == 2) {
			startDownload();
		} else if (expressionDetail != null && expressionDetail.status == 3) {
			showBottomPopup();
		}
	}

	/**
	 * Dismisses and releases the current tip popup but keeps the reference; releaseResources nulls
	 * it afterwards.
	 */
	private void dismissTipPopup() {
		if (tipPopup != null) {
			tipPopup.dismiss();
			tipPopup.release();
		}
	}

	// ///////////////////////////////////////////////////////////////////////
	// init
	// ///////////////////////////////////////////////////////////////////////

	private void initHelpers() {
		// If the parser cannot be created, the method returns before the inflater, XML handler,
		// loaders and share sender are made, so all of them stay null.
		try {
			xmlParser = SAXParserFactory.newInstance().newSAXParser();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		xmlHandler = new ExpressionDetailXmlHandler();

		imageCache = new ImageLoader();
		thumbLoader = new ThumbLoader();
		localImageLoader = new ExpressionBitmapLoader();
		popupHelper = new QqShareSender(this);
	}

	/**
	 * Looks up every view once, and later code assumes these lookups found their views. The view
	 * wired to PreviewBackClickListener is not kept in a field.
	 */
	private void bindViews() {
		findViewById(2131623982).setOnClickListener(
				new PreviewBackClickListener(this));
		anchorView = findViewById(2131623979);
		titleView = (TextView) findViewById(2131623984);
		backIcon = (ImageView) findViewById(2131624596);

		iconView = (ImageView) findViewById(2131624356);
		nameView = (TextView) findViewById(2131624358);
		authorView = (TextView) findViewById(2131624360);
		descView = (TextView) findViewById(2131624359);
		downloadRow = (RelativeLayout) findViewById(2131624361);
		actionButton = (TextView) findViewById(2131624363);
		downloadProgress = (ProgressBar) findViewById(2131624362);
		summaryView = (TextView) findViewById(2131624364);
		actionBar = (RelativeLayout) findViewById(2131624365);

		gridContainer = (LinearLayout) findViewById(2131624296);

		promoterRow = (RelativeLayout) findViewById(2131624367);
		promoterButton = (RelativeLayout) findViewById(2131624368);
		promoterNameView = (TextView) findViewById(2131624370);

		localRow = (RelativeLayout) findViewById(2131624372);
		previewImage = (ImageView) findViewById(2131624377);
		creatorView = (TextView) findViewById(2131624378);
		iconRow = (RelativeLayout) findViewById(2131624379);
		linkButton = (ImageView) findViewById(2131624380);
		shareButton = (ImageView) findViewById(2131624381);
		websiteButton = (ImageView) findViewById(2131624382);

		tipRow = (RelativeLayout) findViewById(2131624374);
		introView = (TextView) findViewById(2131624383);
		newBadge = (ImageView) findViewById(2131624283);
		hotBadge = (ImageView) findViewById(2131624290);
		statusIcon = (ImageView) findViewById(2131624291);

		scrollView = (ExpressionPreviewScrollView) findViewById(2131624353);
		emptyView = (RelativeLayout) findViewById(2131624103);
		loadingView = (RelativeLayout) findViewById(2131624112);
	}

	/**
	 * Builds the preview popup once and hides the third view in its layout, so only the container
	 * and gifPreview show. The popup is not focusable and not touchable, so touches pass to the
	 * window below, where the grid icon keeps receiving its gesture.
	 */
	private void initGifPopup() { // popup that previews a single expression
		View viewContent = inflater.inflate(
				2130903098, null, false);
		gifContainer = (LinearLayout) viewContent
				.findViewById(2131624344);
		gifPreview = (BaseGifImageView) viewContent
				.findViewById(2131624345);
		View contentImageView = viewContent
				.findViewById(2131624346);
		contentImageView.setVisibility(View.GONE);
		Drawable bgDrawable = getResources().getDrawable(
				2130837665);
		gifContainer.setBackgroundDrawable(bgDrawable);
		imagePopup = new PopupWindow(viewContent, POPUP_WIDTH, POPUP_HEIGHT,
				false);
		imagePopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		imagePopup.setTouchable(false);
		imagePopup.setBackgroundDrawable(null);
	}

	/**
	 * Builds the confirm popup once, wiring its button to a PreviewConfirmClickListener.
	 */
	private void initBottomPopup() {

		View viewContent = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(2130903124, null, false);

		confirmButton = (Button) viewContent
				.findViewById(2131624508);
		confirmButton.setOnClickListener(new PreviewConfirmClickListener(this));

		// The popup is sized to the display as it is at creation, so it covers the whole screen.
		// It takes touches but not touches outside its bounds, which at this size leaves nothing
		// outside.
		int mParticalWidth = getResources().getDisplayMetrics().widthPixels;
		int mParticalHeight = getResources().getDisplayMetrics().heightPixels;
		bottomPopup = new SafePopupWindow(viewContent, mParticalWidth,
				mParticalHeight, false);
		bottomPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		bottomPopup.setTouchable(true);
		bottomPopup.setOutsideTouchable(false);
		bottomPopup.setBackgroundDrawable(null);
	}

	/**
	 * Anchored to the same view as titleView, at the top-left of its window. The isShowing check
	 * stops a second show call while the popup is open.
	 */
	private void showBottomPopup() {
		if (!bottomPopup.isShowing()) {
			bottomPopup.showAtLocation((View) findViewById(2131623984), Gravity.TOP
					| Gravity.LEFT, 0, 0);
		}
	}

	/**
	 * Safe to call when the popup was never built or is already closed.
	 */
	private void dismissBottomPopup() {
		if (bottomPopup != null && bottomPopup.isShowing()) {
			bottomPopup.dismiss();
		}
	}

	// ///////////////////////////////////////////////////////////////////////
	// async requests
	// ///////////////////////////////////////////////////////////////////////

	private void requestExpressionDetail(String packageId) {
		log("[*******sendExpressionDetailRequest******]");
		// Request type 90 is enqueued only when none is already queued, so one detail request runs
		// at a time. If one exists, this activity's detailService stays null and
		// releaseResources has nothing to cancel.
		int requestId = BackgroundService.getInstance(getApplicationContext())
				.findRequest(90);
		if (requestId == -1) {
			// This activity becomes the service's ForegroundWindowListener, so progress codes come
			// back through onProgress. bindRequest links the service to its task before the task
			// is posted.
			detailService = new ExpressionDetailService(
					getApplicationContext());
			detailService.setForegroundWindowListener(this);
			detailService.setPackageId(packageId);

			detailRequest = BackgroundTaskFactory.create(
					90, null, null, null, detailService, false);
			detailService.bindRequest(detailRequest);
			BackgroundService.getInstance(getApplicationContext())
					.postRequest(detailRequest);
		} else {
			log("has this request,ignore!! ");
		}
	}

	// ///////////////////////////////////////////////////////////////////////
	// parsing
	// ///////////////////////////////////////////////////////////////////////

	private boolean parseDetailXml() {
		try {
			xmlParser
					.parse(new File(Environment.EXPRESSION_REPO_CACHED_PATH
							+ Environment.EXPRESSION_DETAIL_XML_NAME),
							xmlHandler);

			hasBanner = xmlHandler.hasBanner();

			promoterName = xmlHandler.getPromoterName();
			promoterId = xmlHandler.getPromoterId();
			hasPromoter = (promoterName != null && promoterId != null);

			expressionList = xmlHandler.getExpressionList();
			expressionDetail = xmlHandler.getExpressionDetail();
			return true;
		} catch (Exception e) {
			log(e.toString());
			e.printStackTrace();
			return false;
		}
	}

	// ///////////////////////////////////////////////////////////////////////
	// rendering
	// ///////////////////////////////////////////////////////////////////////

	private Rect measureScreenRect(View itemView) {
		Rect result = new Rect();
		int[] location = new int[2];
		itemView.getLocationOnScreen(location);
		result.left = location[0];
		result.top = location[1];
		result.right = result.left + itemView.getWidth();
		result.bottom = result.top + itemView.getHeight();
		return result;
	}

	/**
	 * Builds one inflated row per four remote items and appends each row to gridContainer. The
	 * row's list of cells is stored as its tag, so recycleGridRow can find them later.
	 */
	private void populateRemoteGrid() {
		final int COLUMN_COUNT = 4;
		int remoteSize = expressionList.size();
		int offset = 0;
		// Example: 10 items give ceil(10 / 4.0) = 3 rows. offset is 0, so it adds nothing.
		int rowCount = (int) (offset + Math.ceil(remoteSize
				/ (double) COLUMN_COUNT));
		for (int row = 0; row < rowCount; row++) {
			LinearLayout itemView = (LinearLayout) inflater.inflate(2130903348,
					null, false);
			ArrayList<GridCell> cells = createGridCells(row, itemView, null);
			itemView.setTag(cells);
			for (int i = 0; i < cells.size(); i++) {
				GridCell cell = cells.get(i);
				// Example: row 2, column 1 gives data index 2 * 4 + 1 = 9. In a 10-item list,
				// cells 10 and 11 of that row fall past the end.
				int dataIndex = row * COLUMN_COUNT + i;
				if (dataIndex >= 0 && dataIndex < remoteSize) {
					RemoteExpression information = expressionList
							.get(dataIndex);
					cell.container.setVisibility(View.VISIBLE);
					String iconImagePath = null;
					Bitmap bitmap = null;
					// Images are kept in memory by URL and on disk under the URL's last path
					// segment: "a/b/c.png" is saved as "<icon dir>/c.png".
					if (information.imageUrl != null) {
						int slashIndex = information.imageUrl
								.lastIndexOf("/");
						if (slashIndex >= 0) {
							iconImagePath = information.imageUrl
									.substring(slashIndex);
						}
						bitmap = imageCache.getBitmap(information.imageUrl);
					}
					// The icon is tagged with its data index, while loadImage is given the row and
					// column instead of the index.
					cell.icon.setTag(dataIndex);
					if (bitmap == null || bitmap.isRecycled()) {
						cell.icon.setImageResource(2130837685);
						imageCache.loadImage(row, i, information.imageUrl,
								Environment.EXPRESSION_REPO_ICON_PATH + iconImagePath, iconLoadListener);
					} else {
						Drawable iconDrawable = new BitmapDrawable(bitmap);
						cell.icon.setImageDrawable(iconDrawable);
					}
					// GIF thumbnails are requested only for a non-empty gifUrl that contains a
					// slash. They are keyed by data index and named by the URL's last segment,
					// leading slash included.
					if (information.gifUrl != null
							&& !information.gifUrl.equals("")) {
						int slashIndex = information.gifUrl.lastIndexOf("/");
						if (slashIndex >= 0) {
							String thumbImagePath = information.gifUrl
									.substring(slashIndex);
							thumbLoader.loadThumb(dataIndex, thumbImagePath,
									information.gifUrl, thumbLoadListener);
						}
					}
					if (information.name != null) {
						cell.label.setText(information.name);
					}
					// Every icon gets its own long-click listener, bound to its item, plus the one
					// shared touch listener.
					cell.icon.setOnLongClickListener(new RemoteLongClickListener(this, 
							information));
					cell.icon.setOnTouchListener(touchListener);
				} else {
					// Cells past the end are made INVISIBLE rather than GONE, so they keep their
					// width and the last row's items stay in their columns.
					cell.container.setVisibility(View.INVISIBLE);
				}
			}
			gridContainer.addView(itemView);
		}
	}

	/**
	 * The same row layout as the remote grid, built over localPackage.expressions. A null entry
	 * also leaves an invisible cell. Images load by file path, and each load is keyed by data
	 * index alone.
	 */
	private void populateLocalGrid() {
		final int COLUMN_COUNT = 4;
		int localSize = localPackage.expressions.size();
		int offset = 0;
		int rowCount = (int) (offset + Math.ceil(localSize
				/ (double) COLUMN_COUNT));
		for (int row = 0; row < rowCount; row++) {
			LinearLayout itemView = (LinearLayout) inflater.inflate(2130903348,
					null, false);
			ArrayList<GridCell> cells = createGridCells(row, itemView, null);
			itemView.setTag(cells);
			for (int i = 0; i < cells.size(); i++) {
				GridCell cell = cells.get(i);
				int dataIndex = row * COLUMN_COUNT + i;
				if (dataIndex >= 0 && dataIndex < localSize) {
					ExpressionInfo information = localPackage.expressions
							.get(dataIndex);
					if (information != null) {
						cell.container.setVisibility(View.VISIBLE);
						Bitmap bitmap = localImageLoader
								.getCachedBitmap(information.imagePath);
						// On a cache miss the placeholder shows first, and localLoadListener
						// receives the decoded image later.
						if (bitmap == null || bitmap.isRecycled()) {
							cell.icon.setImageResource(2130837685);
							localImageLoader.loadImage(dataIndex,
									information.imagePath, localLoadListener);
						} else {
							BitmapDrawable iconDrawable = new BitmapDrawable(
									getResources(), bitmap);
							cell.icon.setImageDrawable(iconDrawable);
						}
						if (information.name != null) {
							cell.label.setText(information.name);
						}
						cell.icon.setOnLongClickListener(new LocalLongClickListener(this,
								information));
						cell.icon.setOnTouchListener(touchListener);
					} else {
						cell.container.setVisibility(View.INVISIBLE);
					}
				} else {
					cell.container.setVisibility(View.INVISIBLE);
				}
			}
			gridContainer.addView(itemView);
		}
	}

	/**
	 * Inflates four cells and adds each to the given row view. Each cell container is given a
	 * width of one quarter of the screen width after 20 density-scaled units are taken off each
	 * side. Example: 1080 px at density 3 gives a margin of 60 and a width of (1080 - 120) / 4 =
	 * 240.
	 */
	private ArrayList<GridCell> createGridCells(int phr, View parent,
			ArrayList<GridCell> cells) {
		final int COLUMN_COUNT = 4;
		LinearLayout container = (LinearLayout) parent
				.findViewById(2131625536);
		cells = new ArrayList<GridCell>();
		for (int i = 0; i < COLUMN_COUNT; i++) {
			RelativeLayout view = (RelativeLayout) inflater.inflate(
					2130903100, null, false);
			int margin = (int) (20 * getResources().getDisplayMetrics().density);
			if (view != null) {
				RelativeLayout itemContainer = (RelativeLayout) view
						.findViewById(2131624128);
				RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(
						(getResources().getDisplayMetrics().widthPixels - (margin << 1))
								/ COLUMN_COUNT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
				viewParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
				itemContainer.setLayoutParams(viewParams);

				GridCell cell = new GridCell(this);
				cell.container = (RelativeLayout) view
						.findViewById(2131624128);
				cell.icon = (ImageView) view
						.findViewById(2131624350);
				cell.label = (TextView) view
						.findViewById(2131624351);
				cells.add(cell);
			}

			((ViewGroup) parent).addView(view);
		}
		return cells;
	}
	
	/**
	 * Recomputes expressionDetail.status, starting from 2 (not downloaded). If the background
	 * service holds a matching request whose callback is an ExpDownloadTask, the status becomes 3,
	 * the progress is copied, this activity's listener is attached and the task is adopted.
	 * Otherwise a cache directory named after the package marks it downloaded.
	 */
	private void refreshLocalState() {
		try {
			expressionDetail.status = 2;
			String packageId = expressionDetail.packageId;
			int index = BackgroundService.getInstance(getApplicationContext())
					.findRequest(37, 7, packageId);
			if (index != -1) {
				BackgroundTask task = BackgroundService.getInstance(
						getApplicationContext()).getRequest(37, 7, packageId);
				if (task != null && task.getCallback() != null) {
					ExpDownloadTask downloadTask = (ExpDownloadTask) task
							.getCallback();
					if (downloadTask != null) {
						expressionDetail.status = 3;
						expressionDetail.progress = downloadTask
								.getProgress();
						downloadTask.setListener(downloadListener);
						this.downloadTask = downloadTask;
						return;
					}
				}
			}
			String expRootPath = Environment.EXPRESSION_CACHED_PATH;
			File file = new File(expRootPath);
			String[] interFiles = file.list();
			if (interFiles != null) {
				for (int i = 0; i < interFiles.length; i++) {
					String expPackageName = interFiles[i];
					// Directory names are split at the last underscore. Example: "my_cats_3" gives
					// name "my_cats" and version "3", while "my_cats_v2" fails to parse and sets
					// version "0". The loop does not stop at a match, so the last matching entry
					// sets the version.
					int positon = expPackageName.lastIndexOf("_");
					if (positon >= 0) {
						String temp = expPackageName.substring(0, positon);
						String ver = expPackageName.substring(positon + 1);
						if (temp.equals(expressionDetail.packageName)) {
							expressionDetail.status = 1;
							try {
								expressionDetail.version = String.valueOf(Long.parseLong(ver));
							} catch (Exception e) {
								expressionDetail.version = "0";
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception, including when expressionDetail is still null, ends the refresh with
			// whatever status was set up to that point.
			return;
		}
	}
	
	/**
	 * Resets the package to not downloaded with progress 0, posts 103 and cancels the current task
	 * if there is one. The field keeps pointing at the cancelled task.
	 */
	private void retryDownload() {
		if (expressionDetail != null
				&& expressionDetail.packageId != null) {
			expressionDetail.status = 2;
			expressionDetail.progress = 0;
			handler.sendEmptyMessage(103);
			if (downloadTask != null) {
				downloadTask.cancel();
			}
		}
	}

	/**
	 * Does nothing without details or a package id. With no usable SD card, it posts 4 and stops.
	 * With no network, it posts 109 and then message 10 with arg1 6, and stops. Otherwise it marks
	 * the package as downloading at 0 before the task starts, so the posted 103 finds the new
	 * state.
	 */
	private void startDownload() {
		if (expressionDetail != null
				&& expressionDetail.packageId != null) {
			if (Environment.isCanUseSdCard() == false) {
				handler.sendEmptyMessage(4);
				return;
			}
			if (Environment.isNetworkAvailable(getApplicationContext()) == false) {
				handler.sendEmptyMessage(109);
				Message m = handler.obtainMessage();
				m.what = 10;
				m.arg1 = 6;
				handler.sendMessage(m);
				return;
			}
			expressionDetail.status = 3;
			expressionDetail.progress = 0;
			handler.sendEmptyMessage(103);
			String packageId = expressionDetail.packageId;
			String packageName = expressionDetail.packageName;
			boolean isNew = expressionDetail.isNew;
			int source = 0;
			// The source passed to the download is 0, or 2 when the screen was opened with
			// startFrom 1.
			if (startFrom == 1) {
				source = 2;
			}
			downloadTask = DrawableUtils.startDownload(
					getApplicationContext(), packageId, packageName, isNew,
					downloadListener, source);
		}
	}

	/**
	 * Restyles only the action button and progress bar from status and progress. Any other status
	 * value, or null details, leaves them unchanged.
	 */
	private void refreshActionButton() {
		if (expressionDetail != null) {
			switch (expressionDetail.status) {
			case 1: // downloaded
				actionButton.setClickable(false);
				downloadProgress.setVisibility(View.GONE);
				actionButton.setBackgroundDrawable(getResources().getDrawable(
						2130837636));
				actionButton.setText(getString(R.string.mycenter_expression_downloaded));
				actionButton.setTextColor(getResources().getColor(
						2131558787));
				break;
			case 2: // not downloaded
				actionButton.setClickable(true);
				downloadProgress.setVisibility(View.GONE);
				actionButton.setBackgroundDrawable(getResources().getDrawable(
						2130837637));
				actionButton.setText(getString(2131230847));
				actionButton.setTextColor(getResources().getColor(
						2131558480));
				break;
			case 3: // downloading
				actionButton.setClickable(true);
				downloadProgress.setVisibility(View.VISIBLE);
				actionButton.setBackgroundColor(getResources().getColor(
						2131558762));
				actionButton.setText(getString(2131230790));
				actionButton.setTextColor(getResources().getColor(
						2131558787));
				downloadProgress.setProgress(expressionDetail.progress);
				break;
			}
		}
	}

	// ///////////////////////////////////////////////////////////////////////
	// popup
	// ///////////////////////////////////////////////////////////////////////

	private void showRemoteExpressionPopup(RemoteExpression information,
			Rect itemRect) {
		// Sizes gifPreview to ICON_SIZE square, fills it, then positions the shared popup centred
		// above the grid item. Null information or a null rect does nothing.
		if (information != null && itemRect != null) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gifPreview
					.getLayoutParams();
			params.width = ICON_SIZE;
			params.height = ICON_SIZE;
			gifPreview.setLayoutParams(params);
			// For a GIF the animation is fed from gifUrl and the static drawable is cleared.
			// Otherwise gifUrl is treated as a local file path. If that file is missing, the
			// icon cached for imageUrl is used, and then the default image.
			if (information.isGif) {
				gifPreview.setIsGifImage(true);
				gifPreview.setGifImage(information.gifUrl);
				gifPreview.setImageDrawable(null);
			} else {
				gifPreview.setIsGifImage(false);
				if (information.gifUrl != null) {
					File imageFile = new File(information.gifUrl);
					if (imageFile.exists()) {
						int size = (int) (90 * Environment.FRACTION_BASE_DENSITY);
						Bitmap bitmap = BitmapUtils.decodeFile(imageFile, size);
						if (bitmap != null && !bitmap.isRecycled()) {
							BitmapDrawable drawable = new BitmapDrawable(
									bitmap);
							gifPreview.setImageDrawable(drawable);
						} else {
							gifPreview
									.setImageResource(2130838466);
						}
					} else {
						Bitmap bitmap = imageCache
								.getBitmap(information.imageUrl);
						if (bitmap != null && !bitmap.isRecycled()) {
							BitmapDrawable iconDrawable = new BitmapDrawable(
									bitmap);
							gifPreview.setImageDrawable(iconDrawable);
						} else {
							gifPreview
									.setImageResource(2130838466);
						}
					}
				} else {
					Bitmap bitmap = imageCache.getBitmap(information.imageUrl);
					if (bitmap != null && !bitmap.isRecycled()) {
						BitmapDrawable iconDrawable = new BitmapDrawable(bitmap);
						gifPreview.setImageDrawable(iconDrawable);
					} else {
						gifPreview.setImageResource(2130838466);
					}
				}
			}
			// Example: with a popup width of 260 and an item from x 100 to 220, locX = 100 - (260
			// - 120) / 2 = 30, which centres the popup over the item. locY puts the popup's bottom
			// edge at the item's top.
			int locX = itemRect.left
					- (POPUP_WIDTH - (itemRect.right - itemRect.left)) / 2;
			int locY = itemRect.top - POPUP_HEIGHT;
			log("=====================popup location x:" + locX + " location y:"
					+ locY);
			// The popup is shown only while the title view is attached to a live window; otherwise
			// the call is just logged.
			if (titleView != null
					&& titleView.getWindowToken() != null
					&& titleView.getWindowToken().isBinderAlive()) {
				int[] windowLocation = new int[2];
				int[] screenLocation = new int[2];
				titleView.getLocationInWindow(windowLocation);
				titleView.getLocationOnScreen(screenLocation);
				// The difference between the title view's in-window and on-screen Y is added to
				// the screen-based locY passed to the popup. The popup is moved with update when
				// already open, so dragging across cells reuses one popup.
				int titleBarHeight = windowLocation[1] - screenLocation[1];
				imagePopup.setWidth(POPUP_WIDTH);
				imagePopup.setHeight(POPUP_HEIGHT);
				if (!imagePopup.isShowing()) {
					imagePopup.showAtLocation(titleView,
							Gravity.LEFT | Gravity.TOP, locX, locY
									+ titleBarHeight);
				} else {
					imagePopup.update(locX, locY + titleBarHeight, POPUP_WIDTH,
							POPUP_HEIGHT);
				}
			} else {
				log("=============================mExpressionGridView windowToken is null====================");
			}
		}
	}

	/**
	 * Uses the same placement as the remote popup and also centres gifPreview in its layout. A
	 * static image comes only from the local loader's memory cache and is not decoded from disk
	 * here.
	 */
	private void showLocalExpressionPopup(ExpressionInfo information,
			Rect itemRect) {
		if (information != null && itemRect != null) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gifPreview
					.getLayoutParams();
			params.width = ICON_SIZE;
			params.height = ICON_SIZE;
			params.gravity = Gravity.CENTER;
			gifPreview.setLayoutParams(params);
			if (information.isGif) {
				gifPreview.setIsGifImage(true);
				gifPreview.setGifImage(information.gifPath);
				gifPreview.setImageDrawable(null);
			} else {
				gifPreview.setIsGifImage(false);
				String iconImagePath = information.imagePath;
				Bitmap bitmap = localImageLoader.getCachedBitmap(iconImagePath);
				if (bitmap != null && !bitmap.isRecycled()) {
					BitmapDrawable iconDrawable = new BitmapDrawable(bitmap);
					gifPreview.setImageDrawable(iconDrawable);
				} else {
					gifPreview.setImageResource(2130838466);
				}
			}

			int locX = itemRect.left
					- (POPUP_WIDTH - (itemRect.right - itemRect.left)) / 2;
			int locY = itemRect.top - POPUP_HEIGHT;
			log("=====================popup location x:" + locX + " location y:"
					+ locY);
			if (titleView != null
					&& titleView.getWindowToken() != null
					&& titleView.getWindowToken().isBinderAlive()) {
				int[] windowLocation = new int[2];
				int[] screenLocation = new int[2];
				titleView.getLocationInWindow(windowLocation);
				titleView.getLocationOnScreen(screenLocation);
				int titleBarHeight = windowLocation[1] - screenLocation[1];
				imagePopup.setWidth(POPUP_WIDTH);
				imagePopup.setHeight(POPUP_HEIGHT);
				if (!imagePopup.isShowing()) {
					imagePopup.showAtLocation(titleView,
							Gravity.LEFT | Gravity.TOP, locX, locY
									+ titleBarHeight);
				} else {
					imagePopup.update(locX, locY + titleBarHeight, POPUP_WIDTH,
							POPUP_HEIGHT);
				}
			} else {
				log("=============================mExpressionGridView windowToken is null====================");
			}
		}
	}

	/**
	 * Stops the GIF animation first, so playback ends even when the popup is not showing.
	 */
	private void dismissPopups() {
		if (gifPreview != null) {
			gifPreview.stopAnimation();
		}
		if (imagePopup != null && imagePopup.isShowing()) {
			imagePopup.dismiss();
		}
	}

	// ///////////////////////////////////////////////////////////////////////
	// listeners
	// ///////////////////////////////////////////////////////////////////////

	ImageLoadListener iconLoadListener = new IconLoadListenerImpl(this);

	/**
	 * These listener objects, like iconLoadListener above, are made once per activity instance,
	 * each holding this activity, and are shared by every view or load they are given to.
	 */
	LocalLoadListener localLoadListener = new LocalLoadListenerImpl(this);

	ThumbLoadListener thumbLoadListener = new ThumbLoadListenerImpl(this);
	private View.OnClickListener linkClickListener = new PreviewLinkClickListener(this);

	private View.OnClickListener shareClickListener = new ShareClickListener(this);

	private View.OnClickListener websiteClickListener = new WebsiteClickListener(this);

	private View.OnTouchListener touchListener = new PreviewTouchListener(this);

	/**
	 * Attached to every download this activity starts or adopts, so progress and results come back
	 * here.
	 */
	public ExpDownloadTaskListener downloadListener = new DownloadListenerImpl(this);

	// ///////////////////////////////////////////////////////////////////////
	// async callback
	// ///////////////////////////////////////////////////////////////////////

	@Override
	public void onRequestStart() {

	}

	/**
	 * Handles the detail request's progress codes. The success code parses the XML and posts 101,
	 * or 107 if parsing fails. Each failure code falls back to the local cache as onCreate does
	 * offline. The UI itself is changed only through handler messages.
	 */
	@Override
	public void onProgress(int progress) {
		switch (progress) {
		case 110:
			log("=======  GET_EXPRESSION_DETAIL_XML_SUCCESS  ========");
			if (parseDetailXml()) {
				handler.sendEmptyMessage(101);
			} else {
				handler.sendEmptyMessage(107);
			}
			break;
		// These four codes share the fallback: 108 when a cached package is found, otherwise 107.
		case 32:
		case 33:
		case 37:
		case 111:
			log("=======  GET_EXPRESSION_DETAIL_XML_FAIL  ========");
			if (expressionPackageId != null) {
				localPackage = findLocalPackage(expressionPackageId);

				if (localPackage != null) {
					handler.sendEmptyMessage(108);
				} else {
					handler.sendEmptyMessage(107);
				}
			} else {
				handler.sendEmptyMessage(107);
			}
			break;
		}
	}

	@Override
	public void onSuccess() {

	}

	@Override
	public void onFailure() {

	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onFinish() {

	}

	// ///////////////////////////////////////////////////////////////////////
	// lifecycle
	// ///////////////////////////////////////////////////////////////////////

	@Override
	protected void onDestroy() {
		// The superclass runs first, and releaseResources then frees everything this activity
		// built.
		super.onDestroy();
		releaseResources();
	}

	/**
	 * Reads the cell list that populateRemoteGrid or populateLocalGrid stored as the row's tag. It
	 * clears each cell's image and listeners, then empties the list and removes the tag. A row
	 * with no tag is skipped.
	 */
	private void recycleGridRow(View info) {
		if (info == null || info.getTag() == null) {
			return;
		}
		ArrayList<GridCell> cells = (ArrayList<GridCell>) info.getTag();
		if (cells != null) {
			for (GridCell cell : cells) {
				recycleCell(cell);
			}
			cells.clear();
		}
		info.setTag(null);
	}

	/**
	 * Clears the icon's image and listeners before dropping the cell's view references.
	 */
	private void recycleCell(GridCell cell) {
		if (cell != null) {
			cell.icon.setImageDrawable(null);
			cell.icon.setOnLongClickListener(null);
			cell.icon.setOnTouchListener(null);
			cell.container = null;
			cell.icon = null;
			cell.label = null;
		}
	}

	/**
	 * Empties the handler queue first, so no queued message can reach the views and data nulled
	 * further down. It then closes every popup, detaches from the download, releases the loaders,
	 * cancels this activity's own detail service and recycles the grid rows.
	 */
	public void releaseResources() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		dismissPopups();

		if (imagePopup != null && imagePopup.isShowing()) {
			imagePopup.dismiss();
		}
		if (bottomPopup != null && bottomPopup.isShowing()) {
			bottomPopup.dismiss();
		}
		dismissTipPopup();
		tipPopup = null;
		// Only the listener is removed and the task is not cancelled. While its request stays
		// queued in the background service, a later screen for the same package can adopt it
		// through refreshLocalState.
		if (downloadTask != null) {
			downloadTask.setListener(null);
			downloadTask = null;
		}

		if (imageCache != null) {
			imageCache.pause();
			imageCache.release();
			imageCache = null;
		}
		if (localImageLoader != null) {
			localImageLoader.pause();
			localImageLoader.release();
			localImageLoader = null;
		}
		if (thumbLoader != null) {
			thumbLoader.pause();
			thumbLoader.release();
			thumbLoader = null;
		}
		// Non-null only when this activity posted the detail request itself, so a request this
		// activity did not post is never cancelled here.
		if (detailService != null) {
			detailService.cancel();
			detailService = null;
		}
		if (xmlHandler != null) {
			xmlHandler.release();
			xmlHandler = null;
		}
		if (expressionList != null) {
			expressionList.clear();
			expressionList = null;
		}

		// Each grid row's cells are recycled before its drawables are unbound.
		if (gridContainer != null) {
			for (int i = 0; i < gridContainer.getChildCount(); i++) {
				View rowView = gridContainer.getChildAt(i);
				recycleGridRow(rowView);
				Environment.unbindDrawablesAndRecyle(rowView);
			}
		}

		inflater = null;
		xmlParser = null;
		detailRequest = null;
		expressionDetail = null;
		localPackage = null;
		emptyView = null;
		loadingView = null;

		// The popup views were never part of the activity layout, so their drawables and windows
		// are unbound here on their own.
		Environment.unbindDrawablesAndRecyle(gifContainer);
		Environment.unbindDrawablesAndRecyle(confirmButton);
		Environment.unbindPopupWindow(imagePopup);
		Environment.unbindPopupWindow(bottomPopup);
	}

	/**
	 * The body is empty, so every log call in this class has no effect, although its string
	 * argument is still built.
	 */
	private void log(String str) {
	}

}
