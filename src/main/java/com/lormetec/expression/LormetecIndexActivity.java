/*
 * Hosts the expression browser. It loads the main sort list from the network or from a cached JSON
 * copy. Every main sort's sub sorts are flattened into listSubSort behind a leading hot-search
 * entry, and that one list drives the ViewPager pages, the horizontal tag bar and the drop-down
 * menu grid, all kept on the shared index columnSelectIndex. Tag taps, menu taps and page swipes
 * all route through selectSubSort. Searches open the search screen for a result, and a finished
 * share, from there or from shareImageInfo, goes to the static share callback and closes this
 * screen.
 */
package com.lormetec.expression;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lormetec.adapter.HListAdapter;
import com.lormetec.adapter.MainFragmentStatePagerAdapter;
import com.lormetec.adapter.PopuItemAdapter;
import com.lormetec.callback.MenuePopuClickCallBack;
import com.lormetec.constant.ExpressionMainSort;
import com.lormetec.constant.ExpressionSubSort;
import com.lormetec.constant.HttpConstant;
import com.lormetec.constant.ImageInfo;
import com.lormetec.database.MytabOperate;
import com.lormetec.edit.fragment.HotSearchFragment;
import com.lormetec.edit.fragment.PullRefreshViewFragment;
import com.lormetec.expression.favorite.BaseEmptyFragment.OnFreshHandler;
import com.lormetec.hlistview.AdapterView;
import com.lormetec.hlistview.AdapterView.OnItemClickListener;
import com.lormetec.hlistview.HListView;
import com.lormetec.pingback.PingbackThread;
import com.lormetec.util.AppUtils;
import com.lormetec.util.DBUtils;
import com.lormetec.util.EmojiDrawableCache;
import com.lormetec.util.EmojiUtils;
import com.lormetec.util.ExecuteFactory;
import com.lormetec.util.FileUtils;
import com.lormetec.util.JsonUtils;
import com.lormetec.util.KeyBoardUtils;
import com.lormetec.util.LogUtils;
import com.lormetec.util.NetUtils;
import com.lormetec.util.Paths;
import com.lormetec.util.SPUtils;
import com.lormetec.util.StringUtils;
import com.lormetec.util.TGLUtils;
import com.lormetec.util.ToastTools;
import com.lormetec.widget.RotateImageView;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *          1.根据获取到的主分类列表，进行获取每个主分类下的子分类列表，拿到子分类列表后续进行请求表情列表等。<br>
 *          2.统一管理主分类标签，控制左右滑动并且设置选中状态<br>
 *          3.初始化viewPager界面，并设置各标签选择中相应的变化
 **/
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class LormetecIndexActivity extends ParentActivity implements HttpConstant
{
	final String TAG = LormetecIndexActivity.class.getSimpleName();

	/** Pingbacks sent when the maker was last opened. */
	public static long time;
	/** Set when a screen asks the host to open the expression index again. */
	public static boolean isCreateExpressionIndex;

	/** 底部图片列表 */
	ViewPager mainViewPager;
	/** 上部滚动条 */
	HListView tagHListView;

	/** 子分类标签栏 */
	private RelativeLayout subSortRelativeLayout;
	/**
	 * Index into listSubSort of the current tab. The same index names the pager page, the tag bar
	 * item and the menu grid item, and 0 is the hot-search entry that setSubSortList puts first.
	 */
	int columnSelectIndex = 0;

	/**
	 * Built by initmPopupWindowView. The menu button toggles it, and setSubSortList rebuilds it
	 * each time the tab list is bound.
	 */
	PopupWindow menuePopupWindow;
	RotateImageView imageMenue;

	/** 搜索词联想中的推荐的词语列表 */
	List<String> listRecommendString;

	/** 主分类列表 */
	List<ExpressionMainSort> listMainSort;

	/** 子分类列表 */
	List<ExpressionSubSort> listSubSort;

	private ImageButton imageBtnFavorite;
	/** 历史按钮 **/
	private ImageButton imageBtnHistory;

	/**
	 * Taps on the favorite and history buttons during this visit, reported by
	 * sendPageIndexPingback when the screen is destroyed.
	 */
	int point_favorite_count;
	int point_history_count;

	/** 收藏小泡泡提示 **/
	TextView collectTipText;


	/**
	 * True only after getNavigationData took the cached path and restored the saved tab; the
	 * network path leaves it false.
	 */
	public boolean isLoadLast()
	{
		return isLoadLast;
	}

	private boolean isLoadLast = false;

	LinearLayout loadingLinearLayout;//刷新中的ProgressBar

	TextView textTip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Title removal has to be requested before any content view is set, so it runs ahead of
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Marks the index screen as alive in the shared utility state; onDestroy clears the mark
		// again.
		TGLUtils.setIsIndexSurival(true);
		super.onCreate(savedInstanceState);
		try
		{
			setContentView(R.layout.tgl_index_activity);
		}
		catch (Exception e)
		{
			finish();
		}

        initView();

		// Starts the load that ends in setSubSortList, either at once from the cache or after the
		// network task.
		getNavigationData();
		// Being connected but not on WiFi means mobile data, so a long toast warns that animated
		// images use traffic.
		if((NetUtils.isConnected(getApplicationContext())) && (!NetUtils.isWifi(getApplicationContext()))){
			// 弹出提示框
			ToastTools.showLong(getApplicationContext(),"移动网络下动图会耗费一定流量，推荐使用WIFI网络");
		}
	}

	@Override
	protected void onDestroy()
	{
		// Saved so the next start from cache reopens the same tab, see getNavigationData.
		SPUtils.put(getApplicationContext(),"tgl_sp_last_tab_position",columnSelectIndex);
		super.onDestroy();
		TGLUtils.setIsIndexSurival(false);
		//发送页面退出索引PingBack
		sendPageIndexPingback();
		// All cleanup steps share one try with an empty catch, so an exception skips every step
		// after it without notice.
		try
		{
			// Closed only after sendPageIndexPingback above has read its counts from the same
			// database helper.
			MytabOperate.closeDatabase();

			// The popup is dismissed before the reference is dropped, so its window is not left
			// attached to the finishing activity.
			if (null != menuePopupWindow)
			{
				if (menuePopupWindow.isShowing())
				{
					menuePopupWindow.dismiss();
				}
				menuePopupWindow = null;
			}
			if (btnSearchClear != null)
			{
				btnSearchClear.setOnClickListener(null);
			}


			if (null != editSearch)
			{
				editSearch.removeTextChangedListener(searchWatcher);
				searchWatcher = null;
			}

			TGLUtils.clean();
			if (listRecommendString != null)
			{
				listRecommendString.clear();
				listRecommendString = null;
			}

			if (listSubSort != null)
			{
				listSubSort.clear();
				listSubSort = null;
			}
			if (listMainSort != null)
			{
				listMainSort.clear();
				listMainSort = null;
			}
			if (hListAdapter != null)
			{
				hListAdapter.clean();
				hListAdapter = null;
			}
			if (mPopuItemAdapter != null)
			{
				mPopuItemAdapter = null;
			}
			if (menuePopupWindow != null)
			{
				menuePopupWindow = null;
			}
			AppUtils.clean();
			EmojiDrawableCache.getInstance().clean();

			// The emoji list is a static field, so it is cleared and dropped here instead of being
			// left for the next instance.
			if(EmojiUtils.listEmoji!=null)
			{
				EmojiUtils.listEmoji.clear();
				EmojiUtils.listEmoji=null;
			}

		}
		catch (Exception e)
		{
		}

	}

	public void onResume()
	{
		super.onResume();
		// Clears the search box on every return. The watcher then hides the clear icon and greys
		// the search button.
		editSearch.setText("");
	}

	/**
	 * 关闭收藏提示框泡泡
	 **/
	public void closeCollectTip(){
		if(collectTipText!=null)
			collectTipText.setVisibility(View.GONE);
	}
	/**
	 * Screen position of the last ACTION_DOWN, used to tell a tap from a drag.
	 */
	float x,y;
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			x = event.getX();
			y = event.getY();
		}
		// An up event less than 5 pixels from the down point on both axes counts as a tap anywhere
		// on screen and closes the collect tip. For example, down at (100,200) and up at (103,198)
		// closes it, while up at (100,210) does not.
		if (event.getAction() == MotionEvent.ACTION_UP){
			if(Math.abs(x- event.getX())<5&&Math.abs(y- event.getY())<5){
				closeCollectTip();
			}
			x = 0;
			y = 0;
		}

		// The event is always passed on, so the tap still reaches the view under it.
		return super.dispatchTouchEvent(event);
	}

	/**
	 * 显示收藏提示框泡泡
	 **/
	private void showCollectTip(){
		// The preference flag stays false until the tip has been shown once, so the tip appears on
		// the first visit only.
		boolean isFirstCollect = (Boolean) SPUtils.get(getApplicationContext(),
				"TGL_FIRST_COLLECTION_SP", false);
		if(!isFirstCollect){
			collectTipText = (TextView) findViewById(R.id.collect_tip_text);
			collectTipText.setVisibility(View.VISIBLE);
			collectTipText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					closeCollectTip();
				}
			});
			// Auto-closes the tip after 5000 ms if no tap has closed it first.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					closeCollectTip();
				}
			},5000);
			// The flag is written as soon as the tip appears, so the tip never shows again even if
			// the screen closes within those 5 seconds.
			SPUtils.put(getApplicationContext(),
					"TGL_FIRST_COLLECTION_SP", true);
		}
	}

	/** 收藏，历史录初始化**/
	private void initCollect()
    {
		imageBtnHistory = (ImageButton) findViewById(R.id.ib_history);
		imageBtnFavorite = (ImageButton) findViewById(R.id.ib_favorite);
		imageBtnFavorite.setVisibility(View.VISIBLE);
		imageBtnHistory.setVisibility(View.VISIBLE);
		imageBtnHistory.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				point_history_count++;
				openActivity(LormetecHistoryActivity.class, null, 1);
			}
		});

		imageBtnFavorite.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				point_favorite_count++;
				openActivity(LormetecFavoriteActivity.class, null, 1);
			}
		});
    }

	/*--------collect end-----------*/

	private void initView()
	{

		Paths.cleanPath(getApplicationContext());
		initCollect();
		showCollectTip();
		//底部图片列表
		mainViewPager = (ViewPager) findViewById(R.id.tgl_view_pager);
		//上部滚动条
		tagHListView = (HListView) findViewById(R.id.hlistview);

		//子分类标签栏
		subSortRelativeLayout = (RelativeLayout) findViewById(R.id.rela_sub_sort);
		imageMenue = (RotateImageView) findViewById(R.id.menue);
		loadingLinearLayout = (LinearLayout) findViewById(R.id.tgl_refresh_waterfall_loading);
		textTip = (TextView) findViewById(R.id.menue_tip);
		initEmptyView();
		btnSearch = (Button) findViewById(R.id.tgl_btn_search);
		editSearch = (EditText) findViewById(R.id.tgl_edit_search);
		btnSearchClear = (ImageView) findViewById(R.id.tgl_id_search_clear);
		// A transparent selector hides the list's own press highlight; the chosen tab is shown
		// through hListAdapter.setSelectIndex instead.
		tagHListView.setSelector(android.R.color.transparent);
		tagHListView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		initHeaderBack();
		btnSearch.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				toSearch(editSearch.getText().toString());
			}
		});

		// Tapping the empty view retries loading, but only when no tabs were built; see
		// tryGetDataAgain.
		emptyView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				tryGetDataAgain();
			}
		});
		imageMenue.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// There are three cases. An open menu is dismissed. An existing closed menu is
				// shown with its grid highlight synced to columnSelectIndex. A missing menu is
				// built first and then shown. Showing hides the tag bar with alpha 0 and starts
				// the icon animator, and the dismiss listener in initmPopupWindowView undoes both.
				if (!LormetecIndexActivity.this.isFinishing()) {
					if (menuePopupWindow != null&&menuePopupWindow.isShowing())
					{
						menuePopupWindow.dismiss();// 隐藏
					} else if(menuePopupWindow != null) {
						imageMenue.startAnimator(); 
						if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
							tagHListView.setAlpha(0.0f);
						} 
						menuePopupWindow.showAsDropDown(tagHListView);
						// The grid adapter got the index when it was built, so it is refreshed
						// here in case swipes or tag taps have changed the tab since.
						if(mPopuItemAdapter != null){
							mPopuItemAdapter.setSelectIndex(columnSelectIndex);
							mPopuItemAdapter.notifyDataSetChanged();
						}
						textTip.setVisibility(View.VISIBLE);
					} else
					{
						initmPopupWindowView();
						imageMenue.startAnimator();
						if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
							tagHListView.setAlpha(0.0f);
						} 
						menuePopupWindow.showAsDropDown(tagHListView);
						textTip.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		
		editSearch.setOnKeyListener(new OnKeyListener()
		{
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event)
			{
				// Only the key-up of Enter starts a search, so one press does not search twice;
				// returning true consumes the event.
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_UP)
				{
					toSearch(editSearch.getText().toString());
					return true;
				}
				return false;
			}
		});

		searchWatcher = new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// A non-empty box shows the clear icon and an active search button with white
				// text; an empty box hides the icon and greys the button. selectSubSort and
				// onResume also change the text, so they drive these states too.
				if (s.length() != 0)
				{
					btnSearchClear.setVisibility(View.VISIBLE);
					btnSearch.setBackgroundResource(R.drawable.tgl_search_visible);
					btnSearch.setTextColor(LormetecIndexActivity.this.getResources().getColor(android.R.color.white));
				}
				else
				{
					btnSearchClear.setVisibility(View.INVISIBLE);
					btnSearch.setBackgroundResource(R.drawable.tgl_bg_fit_map_btn_gray);
					btnSearch.setTextColor(Color.parseColor("#c7c7c7"));
				}
			}
		};

		editSearch.addTextChangedListener(searchWatcher);
		// Passing true creates the input extras bundle if it is absent. The flag added here is
		// read by the keyboard app, not by this class.
		Bundle bd = editSearch.getInputExtras(true);
		if (bd != null)
			bd.putBoolean("DISABLE_SOGOU_SS", true);

		btnSearchClear.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				editSearch.setText("");
			}
		});
		
	}
	
	
	
	/**
	 * Retries the whole navigation load only when the tab list is null or empty; once tabs are
	 * showing it does nothing.
	 */
	final void tryGetDataAgain()
	{
		if (listSubSort == null || listSubSort.size() == 0)
		{
			if (subSortRelativeLayout != null)
				subSortRelativeLayout.setVisibility(View.VISIBLE);

			getNavigationData();

		}

	}
	
	/**
	 * The pager adapter gets the same listSubSort the tag bar uses, so page i shows the tab at
	 * index i. Nothing is bound while the activity is finishing.
	 */
	private void InitFragment()
	{
		if (!LormetecIndexActivity.this.isFinishing())
		{
			MainFragmentStatePagerAdapter mMainFragmentStatePagerAdapter = new MainFragmentStatePagerAdapter(
					getSupportFragmentManager(),listSubSort);
			mainViewPager.setAdapter(mMainFragmentStatePagerAdapter);
			mainViewPager.setOnPageChangeListener(pageListener);

		}
	}

	/**
	 * Search typed by the user: no classify id and not a hot search.
	 */
	public void toSearch(String content)
	{
	    toSearch(content, null, 0);
	}

	private long lastClickTime;
	/**
	 * A call within 500 ms of the last accepted call counts as a fast click. lastClickTime moves
	 * only on accepted calls: with an accepted click at 1000 ms, calls at 1300 and 1499 are
	 * dropped and one at 1500 is accepted.
	 */
	private synchronized boolean isFastClick()
	{
	    long currentTime = System.currentTimeMillis();
	    if (currentTime - lastClickTime < 500)
	    {
	        return true;
	    }
	    lastClickTime = currentTime;
	    return false;
	}

	/**
	 * Opens the search screen with the text, the hot-search flag, the classify id and
	 * recommendation words. A hot search (isHotSearch 1) also sends a sub-sort click pingback.
	 * Empty text only shows a toast.
	 */
	public void toSearch(String content, String classifyId, int isHotSearch)
	{
	    if (isFastClick()) {
	        return;
	    }
		if (StringUtils.isEmpty(content))
		{
			ToastTools.showShort(getApplicationContext(), getString(R.string.tgl_say_something));
		}
		else
		{
			KeyBoardUtils.closeKeyboard(editSearch,
					getApplicationContext());// 键盘隐藏
			if (isHotSearch == 1)
			{
				sendPointSubClassifyPingback(classifyId, content);
			}
				int length;
				Intent searchIntent = new Intent();
				searchIntent.setClass(this, LormetecSearchActivity.class);

				// Recommendation words are built once from the tab names, starting at index 1 to
				// skip the hot-search entry at 0; tabs [hot, A, B] give [A, B]. An empty list is
				// rebuilt on the next search.
				if (listRecommendString == null || listRecommendString.size() < 1)
				{
					listRecommendString = new ArrayList<String>();

					if (listSubSort != null)
					{

					length = listSubSort.size();

							if (listSubSort != null)
							{
								for (int i = 1; i < length; i++)
								{
							listRecommendString.add(listSubSort.get(i).getSubClassifyName());
								}
							}
					}
				}
				// The cast holds because this field is only ever assigned an ArrayList, created
				// just above.
				searchIntent.putStringArrayListExtra("Key_Recommend_String_List", (ArrayList<String>) listRecommendString);

				searchIntent.putExtra("searchContent", content);
				searchIntent.putExtra("isHotSearch", isHotSearch);
				searchIntent.putExtra("classifyId", classifyId);

			// Request code 1. onActivityResult does not check the code and acts on any OK result
			// that carries is_share_finish.
			startActivityForResult(searchIntent, 1);
		}
	}

	/**
	 * 为网络请求准备的异步任务 请求主分类列表<br>
	 * 
	 **/
	private class GetMainSortOnNetTask extends AsyncTask<Void, Void, String>
	{
		/**
		 * Runs off the UI thread. Returns the data string of a code-0 response, or null on a bad
		 * result, another code or any exception.
		 */
		@Override
		protected String doInBackground(Void... params)
		{
			String result = null;
			try
			{

				result = NetUtils.getStringFromUrl(getString(R.string.tgl_url_allname), "GET", NetUtils.getBundleData(getApplicationContext()), true);
					if (!NetUtils.isCorrectResult(result))
						return null;
					JSONObject jsonObject = new JSONObject(result);

					if (jsonObject != null)
					{
						int errorCode = jsonObject.optInt("code");
						switch (errorCode)
						{
							case 0:
								String listData = jsonObject.optString("data","");
								// Only data longer than 10 characters is cached along with its
								// fetch time. Shorter data is still returned, but it neither
								// overwrites the cache nor resets the 10-minute timer.
								if(listData!=null&&!TextUtils.isEmpty(listData)&&listData.length()>10)
								{
									SPUtils.put(getApplicationContext(), "tgl_sp_allnames",
											jsonObject.optString("data", ""));
									SPUtils.put(getApplicationContext(),
											"tgl_sp_allnames_time_",
											System.currentTimeMillis());
								}
								return listData;
							default:
								return null;
						}
					}
			}
			catch (Exception e)
			{
				return null;
			}

			return null;
		}

		/**
		 * Runs on the UI thread. A null or empty result falls back to the cached JSON; if that is
		 * empty too, a failure toast shows and listMainSort is left unchanged. setSubSortList runs
		 * in every case, so the empty view can appear.
		 */
		protected void onPostExecute(String result)
		{
			loadingLinearLayout.setVisibility(View.GONE);
			String maninSort;
			if (TextUtils.isEmpty(result))
			{
				maninSort = (String) SPUtils.get(getApplicationContext(), "tgl_sp_allnames", "");
			}
			else
			{
				maninSort = result;

			}
			if (TextUtils.isEmpty(maninSort))
			{
				ToastTools.showShort(getApplicationContext(), R.string.tgl_get_info_failure);
			}
			else
			{
				listMainSort = JsonUtils.parseMainSortArray(maninSort);

			}

			setSubSortList();
		}
	}

	private HListAdapter hListAdapter;

	private TextWatcher searchWatcher;
	Button btnSearch;
	ImageView btnSearchClear;
	EditText editSearch;

	/**
	 * Online, the network is used when the cache timestamp is at least 600000 ms (10 minutes) old
	 * or was never written (default 0). Otherwise the cached JSON is used and the saved tab
	 * restored. An empty cache also falls back to the network, even offline, where the task fails
	 * and the no-data view shows.
	 */
	private void getNavigationData()
	{
		boolean refreshFromNet = false;
		if (NetUtils.isConnected(getApplicationContext()))
		{
			long last_time = (Long) SPUtils.get(getApplicationContext(), "tgl_sp_allnames_time_", 0L);
			long now_time = System.currentTimeMillis();
			if (now_time - last_time >= 600000L)
				refreshFromNet = true;
		}
		
		
		if (refreshFromNet)
		{
			getMainSortOnNet();
		}
		else
		{
			String mainNamesSP = (String) SPUtils.get(getApplicationContext(), "tgl_sp_allnames", "");
			if ("".equals(mainNamesSP))
			{
				getMainSortOnNet();
			}
			else
			{
				// Only the cache path restores the tab index saved in onDestroy.
				columnSelectIndex = (Integer)SPUtils.get(getApplicationContext(),"tgl_sp_last_tab_position",0);
				isLoadLast = true;
				getMainSortByCache(mainNamesSP);
			}
		}
	}

	private void getMainSortByCache(String jsonUGCSort)
	{
		LogUtils.d(TAG, "getMainSortByCache");
		listMainSort = JsonUtils.parseMainSortArray(jsonUGCSort);
		setSubSortList();
	}

	private void getMainSortOnNet()
	{
		LogUtils.d(TAG, "getMainSortOnNet");
		// The loading bar shown here is hidden again in onPostExecute.
		loadingLinearLayout.setVisibility(View.VISIBLE);
		new GetMainSortOnNetTask().execute();

	}

	/**
	 * Builds listSubSort only when it is null and main sorts exist: a hot-search entry with id -1
	 * first, then each main sort's sub sorts in order. Two main sorts with 2 and 3 sub sorts give
	 * 6 entries. An empty list hides the tag bar and shows the no-data view. Otherwise the pager,
	 * menu and tag bar are bound to the list and moved to columnSelectIndex.
	 */
	final void setSubSortList()
	{

		if (listSubSort == null)
		{
			if (listMainSort != null)
			{
				listSubSort = new ArrayList<ExpressionSubSort>();

				listSubSort.add(new ExpressionSubSort(-1, getString(R.string.tgl_text_hot_search)));
				
				for (ExpressionMainSort mainSort : listMainSort)
				{
					listSubSort.addAll(mainSort.getSubClassifyList());
				}

			}
		}
		if (listSubSort == null || listSubSort.size() < 1)
		{
			if (subSortRelativeLayout != null)

				subSortRelativeLayout.setVisibility(View.INVISIBLE);

			showNoData();

		}
		else
		{
			if (emptyView != null)
				emptyView.setVisibility(View.GONE);

			InitFragment();
			initmPopupWindowView();
			hListAdapter = new HListAdapter(getApplicationContext(), listSubSort);
			tagHListView.setAdapter(hListAdapter);
			tagHListView.setOnItemClickListener(new OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					selectSubSort(position);
				}
			});
			hListAdapter.setSelectIndex(columnSelectIndex);
			hListAdapter.notifyDataSetChanged();
			mainViewPager.setCurrentItem(columnSelectIndex);
		}
	}

	/**
	 * The index is clamped to 0..size-1: 9 with 6 tabs becomes 5, and -1 becomes 0. The search box
	 * gets the tab name unless the name is empty or one of the three fixed special names, in which
	 * case it is cleared. Only a real change of tab updates the highlight, the pager and the GIF
	 * state.
	 */
	final void selectSubSort(int indexChoosed)
	{
		hasOperation = 1;
		int pChoosed = indexChoosed;

		if (pChoosed >= listSubSort.size())
		{
			pChoosed = listSubSort.size() - 1;
		}
		else if (pChoosed < 0)
		{
			pChoosed = 0;
		}

		if (listSubSort != null)
		{
			if (pChoosed < listSubSort.size())
			{
				String name = listSubSort.get(pChoosed).getSubClassifyName();
				if (!TextUtils.isEmpty(name) && !"热搜".equals(name) && !"推荐".equals(name) && !"常用".equals(name))
				{
					editSearch.setText(name);
					editSearch.setSelection(name.length());
				}
				else
				{
					editSearch.setText("");
				}

			}
		}
		
		final int pChoosed_01 = pChoosed;
		// Posted so it runs after the current event is handled. It passes the chosen index minus 2
		// to the tag bar, for example 4 for tab 6, and a negative value for tabs 0 and 1.
		new Handler().post(new Runnable()
		{
			
			@Override
			public void run()
			{
				tagHListView.setSelection(pChoosed_01 - 2);
				
			}
		});
		
		// columnSelectIndex is updated before setCurrentItem. The onPageSelected callback that
		// this triggers re-enters selectSubSort with the same index and stops here instead
		// of looping.
		if (pChoosed != columnSelectIndex)
		{
			hListAdapter.setSelectIndex(pChoosed);
			hListAdapter.notifyDataSetChanged();
			columnSelectIndex = pChoosed;
			// Jumps without animation. ViewPager then calls onPageSelected, which re-enters this
			// method and sends the sub-sort pingback.
			mainViewPager.setCurrentItem(columnSelectIndex,false);
			// Resumes GIFs on the newly shown page; the neighbouring pages are paused from
			// onPageScrolled.
			setFragmentPauseGif(false, columnSelectIndex);
		}
	}

	/**
	 * Pauses GIF playback on the pages next to the visible one while scrolling. The page in view
	 * resumes when scrolling stops or a drag starts.
	 */
	private OnPageChangeListener pageListener = new OnPageChangeListener()
	{
		// Last position from onPageScrolled or onPageSelected; this is the page resumed when the
		// scroll state changes.
		private int choosePosition;

		@Override
		public void onPageScrollStateChanged(int state)
		{
			LogUtils.d(TAG, "onPageScrollStateChanged:" + state);

			switch (state)
			{
				// SETTLING falls to default and changes nothing; only idle and dragging resume the
				// current page.
				case ViewPager.SCROLL_STATE_IDLE:
				case ViewPager.SCROLL_STATE_DRAGGING:
					setFragmentPauseGif(false, choosePosition);
					break;
				default:
					break;
				
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
			choosePosition = position;
			LogUtils.d(TAG, "arg0=" + position);
			LogUtils.d(TAG, "arg2=" + positionOffsetPixels);
			MainFragmentStatePagerAdapter adapter = (MainFragmentStatePagerAdapter)mainViewPager.getAdapter();

			// Pauses both neighbours and skips i == 0, so at position 3 pages 2 and 4 are paused.
			// At the edges the index can be -1 or one past the last page, and it goes to the
			// adapter as is.
			for (int i = -1; i <= 1; i++)
			{
				if (i == 0)
					continue;
				setFragmentPauseGif(true, position + i);
			}

		}

		@Override
		public void onPageSelected(int position)
		{
			choosePosition = position;
			LogUtils.d(TAG, "position=" + position);
			// Routes swipes through the same selection logic as taps. The pingback follows for
			// every selected page, including when selectSubSort itself caused the page change.
			selectSubSort(position);
			if (listSubSort != null && position < listSubSort.size())
				sendPointSubClassifyPingback(listSubSort.get(position).getSubClassifyId() + "", listSubSort.get(position)
						.getSubClassifyName());
		}

	};

	/**
	 * Looks up the live fragment for the index and forwards the pause flag only to the two
	 * fragment types that play GIFs. Any other result, including null, fails both instanceof
	 * checks and is ignored.
	 */
	final void setFragmentPauseGif(boolean bpause, int fragmentIndex)
	{
		MainFragmentStatePagerAdapter adapter = (MainFragmentStatePagerAdapter)mainViewPager.getAdapter();

		Fragment fragment = adapter.getFragment(fragmentIndex);
		if (fragment instanceof HotSearchFragment)
		{
			((HotSearchFragment) fragment).pauseGif(bpause);
		}
		else if (fragment instanceof PullRefreshViewFragment)
		{
			((PullRefreshViewFragment) fragment).pauseGif(bpause);
		}

	}
	
	/**
	 * Online, the error text reports a read failure. Offline, the parent's net-error view is used,
	 * and its refresh runs tryGetDataAgain.
	 */
	private void showNoData()
	{
		if (emptyView != null)
		{
			emptyView.setVisibility(View.VISIBLE);

			if (NetUtils.isConnected(getApplicationContext()))
			{
				emptyTipText.setText("信息读取错误，请稍后再试");
				hideText0();
			}
			else
			{
				setNetErrorView(new OnFreshHandler()
				{
					@Override
					public void refresh()
					{
						tryGetDataAgain();
					}
				});
			}
		}

	}

    /**
     * Creates a new full-screen drop-down menu on every call, replacing the previous window, with
     * a grid of all tabs highlighted at columnSelectIndex. Picking an item dismisses the menu and
     * calls selectSubSort.
     */
    public void initmPopupWindowView()   
    {   
    	
    	LogUtils.d("initmPopupWindowView", "initmPopupWindowView");
        // 获取自定义布局文件的视图   
        View customView = getLayoutInflater().inflate(R.layout.tgl_expression_popupwindow_menue,null,false);   
        menuePopupWindow = new PopupWindow(customView, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);   
        menuePopupWindow.setTouchable(true);
        menuePopupWindow.setFocusable(true);
        // A background drawable combined with outside-touchable and focusable lets a touch outside
        // the window, or Back, dismiss the menu.
        menuePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        menuePopupWindow.setOutsideTouchable(true);
        // Undoes what the menu button did on show: restores the tag bar alpha, hides the tip and
        // runs the icon animator again.
        menuePopupWindow.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				tagHListView.setAlpha(1.0f);
				textTip.setVisibility(View.GONE);
				imageMenue.startAnimator();
				
			}
		});
        
        
        GridView gridViewHotSearch = (GridView) customView.findViewById(R.id.gridview);

        // Builds a list when the menu is created before setSubSortList has made one; it holds the
        // main sorts' sub sorts in order.
        if (listSubSort == null)
        {
            if (listMainSort != null) {
                listSubSort = new ArrayList<ExpressionSubSort>();
                for (ExpressionMainSort mainSort : listMainSort)
                {
                    listSubSort.addAll(mainSort.getSubClassifyList());
                }
            }
        }
    	
        mPopuItemAdapter = new PopuItemAdapter(getApplicationContext(), listSubSort, columnSelectIndex, new MenuePopuClickCallBack() {
			
			@Override
			public void click(int position) {
				if(menuePopupWindow!=null)
				{
					menuePopupWindow.dismiss();
				}
				selectSubSort(position);
				
			}
		});
        gridViewHotSearch.setAdapter(mPopuItemAdapter);  
    }
    PopuItemAdapter mPopuItemAdapter;

	/**
	 * Page id 4 for the parent, the same id this class passes as the first argument of each
	 * PingbackThread.
	 */
	@Override
	void setPageNo() {
		pageNo = "4";
	}


    /**
     * 分享处理，文件复制及UI处理 */
	public void shareImageInfo(ImageInfo info, String source){
		// Each missing piece (fetcher, info, temp path, cache entry or file) shows a toast and
		// returns before anything is copied. An empty temp path is reported as removed storage.
		// When everything is present, the image is copied, recorded as a recent image, pinged back
		// and shared.
		if (mImageFetcher == null||info == null) //判空
		{
			Toast.makeText(getApplicationContext(), "图片读取错误!",Toast.LENGTH_SHORT).show();
			return;
		}
        String url = info.getYuntuUrl();
        String localPath = mImageFetcher.getLocalPathFromDiskCache(url);
        String shareJpgPath = Paths.shareJpgTempPath();
        if (shareJpgPath == null || shareJpgPath.length() == 0)
        {
            Toast.makeText(getApplicationContext(), "存储卡已拔出，图片读取错误!",Toast.LENGTH_SHORT).show();
            return;
        }
        if (localPath == null || localPath.length() <= 0)
        {
            Toast.makeText(getApplicationContext(), "图片读取错误!",Toast.LENGTH_SHORT).show();
            return;
        }
		File fs = new File(localPath);
		if (!fs.exists())
		{
			Toast.makeText(getApplicationContext(), "图片读取错误!",Toast.LENGTH_SHORT).show();
			return;
		}

        FileUtils.copyFile(localPath, shareJpgPath);
        DBUtils.insertLeastImage(info,
                MytabOperate.getMytabOperateSingleInstance(getApplicationContext()), getApplicationContext());
        if (info != null)
        {
			//发送图片点击PingBack
			sendPicPingBack("4", source, "1", null, null, 0, info);
        }
        this.share(shareJpgPath, "", 2, null);
        LogUtils.d("Lormetec", "index,shareImageInfo():to do share()");
	}

	/**
	 * Time of the last finish() in share; it is only logged.
	 */
	long start;
    public void share(String shareImgPath, String searchText,
            int sourceIndentify, String shortLink)
    {
		// Empties and unfocuses the window, then calls the static share callback once and clears
		// it so a later share cannot reuse it, and finishes this activity. With no callback set,
		// the screen still closes without sharing.
		LogUtils.d("Lormetec", "index:share()");

		View dialogView = getWindow().getDecorView();
		if (dialogView != null)
		{
			if(dialogView instanceof ViewGroup)
			{
				((ViewGroup)dialogView).removeAllViews();
			}
			dialogView.clearFocus();
			dialogView.setFocusable(false);
		}
		View focusView = getCurrentFocus();
		if (focusView != null) {
			focusView.clearFocus();
			focusView.setFocusable(false);
		}
		LogUtils.d("Lormetec", "TGLUtils.shareCallBack="+TGLUtils.shareCallBack);
		if (TGLUtils.shareCallBack != null)
		{
			TGLUtils.shareCallBack.doShare(shareImgPath, searchText, sourceIndentify, shortLink);
			TGLUtils.shareCallBack = null;
			LogUtils.d("Lormetec", "shareImgPath="+shareImgPath+" searchText="+searchText+" sourceIndentify="+sourceIndentify);
		}

		finish();
		start = System.currentTimeMillis();
		LogUtils.d("Lormetec", "finish_time="+start);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A search screen returning OK with is_share_finish true ends here in share, which closes
		// this activity too; any other result is ignored.
		if (Activity.RESULT_OK == resultCode)
		{
			LogUtils.d("Lormetec", "index:onActivityResult()");
			if (data != null)
			{
				boolean is_share_finish = data.getBooleanExtra(
						"is_share_finish", false);
				if (is_share_finish)
				{
					LogUtils.d("Lormetec", "index,onActivityResult():to do share()");
					share(data.getStringExtra("shareImgPath"),
							data.getStringExtra("searchText"),
							data.getIntExtra("sourceIndentify", -1),
							data.getStringExtra("shortLink"));
				}
			}
		}
	}
    
	//发送页面退出索引PingBack
	private void sendPageIndexPingback()
	{
		// Builds the exit pingback on the calling thread. It reads the favorite and history tap
		// counts, the collect_expression count, the local saved count and the compilation info
		// from the database helper, then runs the pingback through ExecuteFactory.
		PingbackThread pbt = new PingbackThread("4", "13", "1.10", flag_time+"", getApplicationContext());
		List listTabCollInfo = MytabOperate.getMytabOperateSingleInstance(getApplicationContext()).getCompilationInfo(0);
		pbt.setPageIndexCount(point_favorite_count+"", point_history_count+"",
				MytabOperate.getMytabOperateSingleInstance(getApplicationContext()).getCount("collect_expression")+"",
				MytabOperate.getMytabOperateSingleInstance(getApplicationContext()).getLocalSavedCount()+"", 
				listTabCollInfo);
		ExecuteFactory.execute(pbt);
	}
	//子分类点击统计
	final void sendPointSubClassifyPingback(String subsort_id,String subsort_name)
	{
		// Sends one sub-sort click with its id and name. It is called for each selected page and
		// for hot-search searches.
		PingbackThread pbt = new PingbackThread("4", "2", "1.10", flag_time+"", getApplicationContext());
		pbt.setSubsort_id(subsort_id);
		pbt.setSubsort_name(subsort_name);
		ExecuteFactory.execute(pbt);
	}

}
