/*
 * Shows image search results for a keyword. The search box text is sent page by page on a
 * ContentTask, either to a query URL or, when the text yields emoji keywords, to an emoji-hunt
 * URL, and the returned rows fill a footer-loading list. Once per non-hot search, the first
 * answered page also starts an input-method search. Its XML answer comes back through a static
 * callback and fills a header grid of up to four expressions. initImage is the single entry point
 * for new searches and next pages, and cleanDateAndView resets the per-search state before each
 * new search. Picking a picture copies its cached file to a temporary share path, sets that path
 * as this activity's result and finishes, with pingback threads reporting searches and shares
 * along the way.
 */
package com.lormetec.expression;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lormetec.adapter.SearchListViewAdapter;
import com.lormetec.adapter.SoGouExpressionAdapter;
import com.lormetec.callback.GridViewClickCallBack;
import com.lormetec.callback.SearchExpressionResultCallBack;
import com.lormetec.callback.SoGouGridViewClickCallback;
import com.lormetec.constant.HttpConstant;
import com.lormetec.constant.ImageInfo;
import com.lormetec.constant.SogouExpression;
import com.lormetec.constant.SogouExpressionResult;
import com.lormetec.database.MytabOperate;
import com.lormetec.expression.favorite.BaseEmptyFragment;
import com.lormetec.pingback.PingbackThread;
import com.lormetec.util.DBUtils;
import com.lormetec.util.EmojiUtils;
import com.lormetec.util.ExecuteFactory;
import com.lormetec.util.FileUtils;
import com.lormetec.util.JsonUtils;
import com.lormetec.util.KeyBoardUtils;
import com.lormetec.util.LogUtils;
import com.lormetec.util.NetUtils;
import com.lormetec.util.Paths;
import com.lormetec.util.SogouExpressionUtil;
import com.lormetec.util.StringUtils;
import com.lormetec.util.TGLUtils;
import com.lormetec.util.ToastTools;
import com.lormetec.view.PullToRefreshListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LormetecSearchActivity extends ParentActivity implements HttpConstant
{
    final String TAG = LormetecSearchActivity.class.getSimpleName();
    
    private ListView searchListView;
    
    PullToRefreshListView mPullToRefreshListView;
    LinearLayout loadingLinearLayout;
    
    SoGouExpressionAdapter mSoGouExpressionAdapter;
    SearchListViewAdapter searchListViewAdapter;
    /**
     * Emoji keywords of the current search, or null when the text has none. When it is not null,
     * its first keyword is the one sent to the input-method search.
     */
    List<String> listString;
    
    /**
     * Keyword taken from the intent. A search counts as hot only while the box text still equals
     * it.
     */
    private String tag;
    
    private View headerView;
    
    private TextView textBack;
    
    private LinearLayout sogouExpressionCountLayout;
    
    EditText editSearch;
    Button btnSearch;
    
    ImageView btnSearchClear;
    
    LinearLayout tipNoImagesLayout;
    
    private GridView sogouExpressionGridview;
    
    View sogouExpressionContent;
    
    TextView sogouExpressionCount;
    
    /**
     * Last parsed input-method result. The full-list activity receives it through a static field,
     * not through the intent.
     */
    SogouExpressionResult sogouExpressionResult;
    
    GridView hotwordsRecommendGridview;
    
    private HotAdapter hotwordsRecommendAdapter;
    
    /**
     * Page request in flight or last run. cleanDateAndView cancels it when a new search starts.
     */
    ContentTask task;
    
    /**
     * Number of pages already added to the list. cleanDateAndView resets it to 0, and each
     * non-empty page increments it.
     */
    int pageIndex = 0;
    
    /**
     * Text of the current search. It is empty until the first search and is only replaced when
     * moreTag is 0.
     */
    String searchContent = "";
    
    /**
     * Category id from the intent. It is cleared to null as soon as a search uses text other than
     * the intent keyword.
     */
    String classifyId = null;
    
    /**
     * 1 for a hot search and 0 for a typed one. initImage recomputes it on every accepted call.
     */
    int isHotSearch = 0;
    
    /**
     * Set once the input-method search has been started for the current search, so later pages
     * don't start it again.
     */
    boolean isSogouOk = false;
    
    /**
     * Taken from the last response. 0 means more pages exist, and any other value stops footer
     * loading.
     */
    int endFlag = 0;
    
    /**
     * 0 for a plain keyword query and 1 when emoji keywords were found. It is sent as text in
     * pingbacks and passed to the full list.
     */
    int searchType = 0;
    /**
     * -1 means the value has not yet been read and reported for this search.
     */
    int aimedLocal = -1;
    int aimedMicrosoft = -1;
    int aimedSogouSearch = -1;
    
    /**
     * Set when the first page comes back empty. While it is set, the header grid stays hidden even
     * if input-method results arrive.
     */
    boolean isOnlySogou = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before any content is set, so this call comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tgl_search_activity);
        initView();
        initSogouExpressionView();
        // initView has already placed the intent keyword in the box, so this call searches it.
        // Passing true as the first argument only keeps the has-operation pingback from being sent
        // for this automatic search.
        initImage(true, 0, true);
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        // When the header grid adapter exists, onResumeGridView redraws the grid 100 ms after the
        // activity resumes.
        if (null != mSoGouExpressionAdapter && mSoGouExpressionAdapter.hashCode() > 0)
        {
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable()
            {
                public void run()
                {
                    onResumeGridView();
                }
            }, 100);
        }
    }
    
    @Override
    void setPageNo()
    {
        // Parent hook. This screen gives the inherited pageNo field the value "2".
        pageNo = "2";
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Without this, the static result and the callback would stay set after this activity
        // closes. The callback is an anonymous class holding a reference to this activity.
        TGLUtils.sogouExpressionResult = null;
        TGLUtils.searchExpressionResultCallBack = null;
    }
    
    /**
     * 初始化控件
     */
    private void initView()
    {
        // The header that holds the expression grid is added before the adapter is set below, as
        // ListView requires on older platform versions.
        searchListView = (ListView) findViewById(R.id.tgl_search_waterfall);
        
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerView = inflater.inflate(R.layout.tgl_search_header, searchListView, false);
        searchListView.addHeaderView(headerView);
        
        searchListView.setOnScrollListener(new OnScrollListener()
        {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            
            {
            }
            
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                // Any scroll state change marks the adapter as operated on. Flinging pauses the
                // image fetcher's work and returning to idle resumes it; a touch scroll leaves it
                // unchanged.
                if (searchListViewAdapter != null)
                    searchListViewAdapter.setHasOperation(true);
                if (scrollState == OnScrollListener.SCROLL_STATE_FLING)
                {
                    if (mImageFetcher != null)
                    {
                        mImageFetcher.setPauseWork(true);
                    }
                } else if (scrollState == OnScrollListener.SCROLL_STATE_IDLE)
                {
                    if (mImageFetcher != null)
                    {
                        mImageFetcher.setPauseWork(false);
                    }
                }
            }
            
        });
        
        loadingLinearLayout = (LinearLayout) findViewById(R.id.tgl_refresh_waterfall_loading);
        
        textBack = (TextView) findViewById(R.id.tgl_header_view_back);
        textBack.setText("搜索结果");
        
        btnSearch = (Button) findViewById(R.id.tgl_btn_search);
        editSearch = (EditText) findViewById(R.id.tgl_edit_search);
        btnSearchClear = (ImageView) findViewById(R.id.tgl_id_search_clear);
        
        initHeaderBack();
        
        btnSearch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each press is a new search from page 0 with the loading view. initImage ignores
                // it when the text equals the search already listed.
                initImage(false, 0, true);
            }
        });
        
        editSearch.setOnKeyListener(new View.OnKeyListener()
        {
            /**
             * Called when a key is dispatched to a view. This allows listeners
             * to get a chance to respond before the target view.
             * 
             * @param v The view the key has been dispatched to.
             * @param keyCode The code for the physical key that was pressed
             * @param event The KeyEvent object containing full information
             *            about the event.
             * @return True if the listener has consumed the event, false
             *         otherwise.
             */
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Only the release of Enter starts the search, so one key press searches once.
                // Returning true consumes that release.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP))
                {
                    initImage(false, 0, true);
                    return true;
                }
                return false;
            }
        });
        
        editSearch.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                // The clear button and the search button style follow whether the box has text.
                // This also runs when the intent keyword or a hot word is written into the box.
                if (s.length() != 0)
                {
                    btnSearchClear.setVisibility(View.VISIBLE);
                    btnSearch.setBackgroundResource(R.drawable.tgl_search_visible);
                    btnSearch.setTextColor(getResources().getColor(android.R.color.white));
                } else
                {
                    btnSearchClear.setVisibility(View.INVISIBLE);
                    btnSearch.setBackgroundResource(R.drawable.tgl_bg_fit_map_btn_gray);
                    btnSearch.setTextColor(Color.parseColor("#c7c7c7"));
                }
            }
            
        });
        
        // getInputExtras(true) creates the extras bundle if none exists. The boolean flag placed
        // in it is visible to the input method connected to this box.
        Bundle bundle = editSearch.getInputExtras(true);
        if (null != bundle)
        {
            bundle.putBoolean("DISABLE_SOGOU_SS", true);
        }
        btnSearchClear.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                editSearch.setText("");
            }
        });
        
        // The list adapter reports a picked picture through this callback. It is built with the
        // current fetcher and timestamp, and initImage later sets its from_page to "4" or "2" for
        // each search.
        searchListViewAdapter = new SearchListViewAdapter(this, new GridViewClickCallBack()
        {
            @Override
            public void shareImage(ImageInfo shareImageInfo, String from_page)
            {
                // When the target box cannot take expressions, the cached picture path goes to the
                // clipboard helper and this activity stays open. Otherwise shareImageInfo returns
                // the picture as the result and finishes.
                if (!TGLUtils.isSupportExpression)
                {
                    // 文本框不支持表情
                    if (mImageFetcher != null && shareImageInfo != null)
                    {
                        String path = mImageFetcher.getLocalPathFromDiskCache(shareImageInfo.getYuntuUrl());
                        TGLUtils.textAddClipBoard(getApplicationContext(), path, true);
                    } else
                    {
                        ToastTools.showLong(getApplicationContext(), "当前输入框不支持发送斗图");
                    }
                    
                    LogUtils.d(TAG, "shareImageInfo.getClassifyId()=" + shareImageInfo.getClassifyId());
                    // Hot searches are reported with "4" and typed ones with "2", the same values
                    // the adapter receives as from_page.
                    if (isHotSearch == 1)
                    {
                        sendPicPingBack("4", from_page, "0", searchContent, searchContent, 0, shareImageInfo);
                    } else
                    {
                        sendPicPingBack("2", from_page, "0", searchContent, searchContent, 0, shareImageInfo);
                    }
                    
                } else
                {
                    shareImageInfo(shareImageInfo, from_page);
                }
            }
            
            @Override
            public void updateHasOperation()
            {
                // Marks that the user acted on the current search. cleanDateAndView sets it back
                // to 0.
                hasOperation = 1;
            }
            
        }, mImageFetcher, isHotSearch == 1 ? "4" : "2", flag_time);
        searchListView.setAdapter(searchListViewAdapter);
        
        // 读取关键字
        tag = getIntent().getStringExtra("searchContent");
        // 读取此搜索的classifyId
        classifyId = getIntent().getStringExtra("classifyId");
        // Read after the adapter above was built. initImage overwrites it on every accepted search
        // by comparing the box text with tag.
        isHotSearch = getIntent().getIntExtra("isHotSearch", 0);
        
        LogUtils.d(TAG, "classifyId = " + classifyId);
        LogUtils.d(TAG, "isHotSearch = " + isHotSearch);
        
        recommendHotKeysAll = getIntent().getStringArrayListExtra("Key_Recommend_String_List");
        // Without a keyword the activity finishes. The initImage call in onCreate still runs,
        // finds the box empty and only shows a toast.
        if (TextUtils.isEmpty(tag))
        {
            finish();
        } else
        {
            editSearch.setText(tag);
            editSearch.setSelection(tag.length());
        }
    }
    
    /**
     * 初始化头部表情区域
     */
    private void initSogouExpressionView()
    {
        // The header shows the input-method results: a count row that opens the full list, and a
        // grid of at most four items.
        sogouExpressionContent = headerView.findViewById(R.id.tgl_sogou_expression_content);
        sogouExpressionCountLayout = (LinearLayout) headerView.findViewById(R.id.tgl_sogou_expression_count_layout);
        sogouExpressionCountLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The click is reported even when there are no results. The full list opens only
                // when at least one result exists.
                hasOperation = 1;
                ExecuteFactory.execute(new PingbackThread("2",
                        "6",
                        "1.10",
                        "" + flag_time,
                        getApplicationContext()));
                if (sogouExpressionResult != null && sogouExpressionResult.getSogouExpressions() != null
                        && sogouExpressionResult.getSogouExpressions().size() > 0)
                {
                    LogUtils.d("sogou_size", "" + sogouExpressionResult.getSogouExpressions().size());
                    // The result is passed through a static field. onDestroy and cleanDateAndView
                    // both clear it.
                    TGLUtils.sogouExpressionResult = sogouExpressionResult;
                    Intent intent = new Intent(LormetecSearchActivity.this, SGExpressionsListActivity.class);
                    intent.putExtra("search_text", searchContent);
                    intent.putExtra("searchType", searchType);
                    intent.putExtra("search_flag_time", flag_time);
                    startActivityForResult(intent, 2);
                }
            }
        });
        sogouExpressionCount = (TextView) headerView.findViewById(R.id.tgl_sogou_expression_count);
        sogouExpressionGridview = (GridView) headerView.findViewById(R.id.tgl_sogou_expression_gridview);
        mSoGouExpressionAdapter = new SoGouExpressionAdapter(getApplicationContext(), mImageFetcher, new SoGouGridViewClickCallback()
        {
            @Override
            public void singleClick(int currentPosition)
            {
                hasOperation = 1;
                // Tapping a header item shares that item and finishes this activity.
                shareSogouExpression(mSoGouExpressionAdapter.getItem(currentPosition), currentPosition);
            }
        });
        sogouExpressionGridview.setAdapter(mSoGouExpressionAdapter);
        
        // Static callback that the input-method search answers with the path of an XML file.
        // Parsing and all view changes are posted to the UI thread.
        TGLUtils.searchExpressionResultCallBack = new SearchExpressionResultCallBack()
        {
            
            @Override
            public void showResult(final String xmlFilePath)
            {
                LogUtils.d("xmlFilePath", xmlFilePath);
                runOnUiThread(new Runnable()
                {
                    
                    @Override
                    public void run()
                    {
                        sogouExpressionResult = SogouExpressionUtil.xml2list(xmlFilePath);
                        // A null or empty result hides the header and reports aimed 0. Any result
                        // with items reports aimed 1 before anything is shown.
                        if (sogouExpressionResult == null
                                || sogouExpressionResult.getSogouExpressions() == null
                                || sogouExpressionResult.getSogouExpressions().size() == 0)
                        {
                            if (sogouExpressionContent != null)
                            {
                                sogouExpressionContent.setVisibility(View.GONE);
                            }
                            sendSearchPingback(2, 0, searchContent);
                            return;
                        }
                        sendSearchPingback(2, 1, searchContent);
                        
                        // When the first page of the own search was empty, the header stays
                        // hidden. Otherwise the count shows the total hits, while the grid
                        // receives at most four items.
                        if (!isOnlySogou && mSoGouExpressionAdapter != null)
                        {
                            if (sogouExpressionContent != null)
                            {
                                sogouExpressionContent.setVisibility(View.VISIBLE);
                                sogouExpressionCount.setText("共" + sogouExpressionResult.getHitslength() + "个表情");
                            }
                            mSoGouExpressionAdapter.addItemLast(sogouExpressionResult.getSogouExpressionsNoMoreThan4());
                        } else
                        {
                            if (sogouExpressionContent != null)
                            {
                                sogouExpressionContent.setVisibility(View.GONE);
                            }
                        }
                        
                    }
                });
            }
            
            @Override
            public void fail()
            {
                // fail only hides the header and sends no pingback.
                if (sogouExpressionContent.getVisibility() != View.GONE)
                {
                    sogouExpressionContent.setVisibility(View.GONE);
                }
                
            }
        };
        
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.tgl_search_pull_refresh_view);
        // Only the footer loads. A footer pull waits 500 ms before deciding whether to fetch.
        mPullToRefreshListView.setHeaderRefreshDisable();
        mPullToRefreshListView.setOnFooterRefreshListener(new PullToRefreshListView.OnFooterRefreshListener()
        {
            @Override
            public void onFooterRefresh(PullToRefreshListView view)
            {
                mPullToRefreshListView.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The next page is requested with moreTag equal to pageIndex, which skips
                        // the repeat check and the reset in initImage. If pageIndex is still 0,
                        // the call acts as a new search of the same text. The footer is released
                        // again after 600 ms whether or not a request started.
                        if (endFlag == 0)
                        {
                            initImage(false, pageIndex, false);
                            Handler mHandler = new Handler();
                            mHandler.postDelayed(new Runnable()
                            {
                                public void run()
                                {
                                    if (mPullToRefreshListView != null)
                                    {
                                        mPullToRefreshListView.onFooterRefreshComplete();
                                    }
                                }
                            }, 600);
                        } else
                        {
                            // Call onFooterRefreshComplete when the list has been
                            // refreshed.
                            Toast.makeText(getApplicationContext(), "已经到底啦:)", Toast.LENGTH_SHORT).show();
                            mPullToRefreshListView.onFooterRefreshComplete();
                        }
                    }
                }, 500);
            }
        });
        initEmptyView();
        tipNoImagesLayout = (LinearLayout) findViewById(R.id.tgl_tips_no_images);
        hotwordsRecommendGridview = (GridView) findViewById(R.id.tgl_hotwords_recommend_gridview);
        hotwordsRecommendGridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // A tapped hot word replaces the box text and is searched at once.
                editSearch.setText((CharSequence) hotwordsRecommendGridview.getAdapter()
                        .getItem(position));
                editSearch.setSelection(editSearch.getText().length());
                initImage(false, 0, true);
            }
        });
        hotwordsRecommendAdapter = new HotAdapter(this);
        hotwordsRecommendGridview.setAdapter(hotwordsRecommendAdapter);
    }
    
    /**
     * Full keyword list from the intent. getStringArrayListExtra returns null when the extra is
     * missing, replacing this initial empty list.
     */
    private List<String> recommendHotKeysAll = new ArrayList<String>();
    
    /**
     * Words shown by HotAdapter. getRandomData refills it each time the no-result tips appear.
     */
    List<String> recommendHotKeys = new ArrayList<String>();
    
    /**
     * 获取随机数据进行显示
     */
    final void getRandomData()
    {
        // The shown list is cleared first. A null or empty source returns before the adapter is
        // notified.
        recommendHotKeys.clear();
        if (recommendHotKeysAll == null)
        {
            return;
        }
        int maxSize = recommendHotKeysAll.size();
        if (maxSize <= 0)
        {
            return;
        }
        // The start offset lies in 2..maxSize when maxSize is 2 or more, and is 1 or 2 when
        // maxSize is 1. The modulo below maps any offset into the list.
        int mRandom = (int) Math.round(Math.random() * (maxSize - 2) + 2);
        
        int iCount = 0;
        int iPosition = 0;
        String keyWord = "";
        // The loop ends only once nine distinct keywords have been collected. The three reserved
        // labels and null entries do not count toward the nine.
        // Stops after one pass over the list, so fewer than 9 usable words can't loop forever.
        while (iCount < 9 && iPosition < maxSize)
        {
            // Indices step by two from the offset. With maxSize 10 and mRandom 3, the positions
            // are 3, 5, 7, 9, 1 and then the same five again, so at most five words are gathered.
            // With maxSize 9 and mRandom 3, every index is visited once: 3, 5, 7, 0, 2, 4, 6, 8,
            // 1.
            keyWord = recommendHotKeysAll.get((iPosition * 2 + mRandom) % maxSize);
            if (keyWord != null && !"热搜".equals(keyWord) && !"推荐".equals(keyWord)
                    && !"常用".equals(keyWord) && !recommendHotKeys.contains(keyWord))
            {
                recommendHotKeys.add(keyWord);
                iCount++;
            }
            iPosition++;
        }
        
        hotwordsRecommendAdapter.notifyDataSetChanged();
    }
    
    /**
     * 处理输入内容
     */
    final void initImage(boolean isOnlyClearSogouDate, int moreTag, boolean isLoading)
    {
        // A moreTag of 0 starts a new search of the box text, and a non-zero moreTag asks for the
        // next page of the current search. isOnlyClearSogouDate only suppresses the has-operation
        // pingback, and isLoading only decides whether the loading view is shown.
        KeyBoardUtils.closeKeyboard(editSearch, getApplicationContext());
        
        // An empty box only produces a toast; nothing is requested.
        if (StringUtils.isEmpty(editSearch.getText().toString()))
        {
            LogUtils.d("editSearch", editSearch.getText().toString());
            ToastTools.showShort(getApplicationContext(),
                    getString(R.string.tgl_say_something));
        } else
        {
            // A new search (moreTag 0) of the text already listed with rows is ignored.
            // isFastClick is checked only after that test passes, so ignored repeats don't move
            // its timestamp. For example, pressing search twice on "cat" keeps the first results,
            // while a footer load with moreTag 2 goes ahead.
            String temp = editSearch.getText().toString().trim();
            // 点击了底部更多（没有flag）就继续加载；否则点第二次就不加载
            if (!(searchContent.equals(temp) && searchListViewAdapter != null
                    && searchListViewAdapter.getCount() > 0 && moreTag == 0) && !isFastClick())
            {
                // The search is hot only while the text equals the intent keyword and a classifyId
                // came with it. Any other text clears classifyId, so a later return to the keyword
                // counts as a typed search.
                if (temp != null && temp.equals(tag) && classifyId != null)
                {
                    isHotSearch = 1;
                    if (searchListViewAdapter != null)
                        searchListViewAdapter.setFrom_page("4");
                } else
                {
                    isHotSearch = 0;
                    classifyId = null;
                    if (searchListViewAdapter != null)
                        searchListViewAdapter.setFrom_page("2");
                }
                if (!isOnlyClearSogouDate && moreTag == 0)
                    sendHasOperationPingback("2");
                LogUtils.d(TAG, "isHotSearch=" + isHotSearch);
                LogUtils.d(TAG,
                        "searchListViewAdapter.from_page=" + searchListViewAdapter.getFrom_page());
                // A new search fixes the text and clears all state, which resets pageIndex to 0,
                // so the request below asks for page 1. A next-page request keeps the current
                // pageIndex.
                if (moreTag == 0)
                {
                    searchContent = temp;
                    cleanDateAndView();
                }
                AddItemToContainer(pageIndex, 2, isLoading);
            }
        }
    }
    
    private long lastClickTime;
    
    /**
     * Returns true when less than 500 ms have passed since the last accepted call. Only accepted
     * calls update the time, and cleanDateAndView sets it as well, so a second search within 500
     * ms of a reset is refused.
     */
    final synchronized boolean isFastClick()
    {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500)
        {
            return true;
        }
        lastClickTime = time;
        return false;
    }
    
    /**
     * 清除之前的数据。
     */
    private void cleanDateAndView()
    {
        // 重置时间戳
        flag_time = System.currentTimeMillis();
        // 清空数据表情
        if (searchListViewAdapter != null)
        {
            // flag_time now identifies this search. The adapter is emptied and given the new
            // timestamp and text, and setting it on the list again makes the list drop its old
            // rows.
            searchListViewAdapter.setZero();
            searchListViewAdapter.setFlag_time(flag_time);
            searchListViewAdapter.setSearchContent(searchContent);
        }
        if (null != searchListView)
        {
            searchListView.setAdapter(searchListViewAdapter);
        }
        
        // 清空头部表情数据
        sogouExpressionResult = null;
        // The header grid is emptied and hidden until a new input-method result arrives.
        if (mSoGouExpressionAdapter != null)
        {
            mSoGouExpressionAdapter.setZero();
        }
        if (sogouExpressionContent != null)
        {
            sogouExpressionContent.setVisibility(View.GONE);
        }
        // 清空所有控件。
        if (emptyView != null)
        {
            emptyView.setVisibility(View.GONE);
        }
        if (tipNoImagesLayout != null)
        {
            tipNoImagesLayout.setVisibility(View.GONE);
        }
        if (mPullToRefreshListView != null)
        {
            mPullToRefreshListView.setVisibility(View.GONE);
        }
        
        // 清空状态
        // The previous search's page task, loading or with its rows not yet added, is cancelled,
        // so its rows never reach the cleared list and the new search's first page is requested,
        // not dropped.
        if (task != null)
        {
            task.cancel(true);
        }
        // The aimed values return to -1, so the first page of the new search reads and reports
        // them again. The input-method search is also allowed to run once more.
        TGLUtils.searchListExpressionResultCallBack = null;
        TGLUtils.sogouExpressionResult = null;
        isOnlySogou = false;
        isSogouOk = false;
        pageIndex = 0;
        endFlag = 0;
        searchType = 0;
        aimedLocal = -1;
        aimedMicrosoft = -1;
        aimedSogouSearch = -1;
        
        hasOperation = 0;
        
        // Stamps the time, so another search started within 500 ms is refused by isFastClick.
        lastClickTime = System.currentTimeMillis();
        
        KeyBoardUtils.closeKeyboard(editSearch, getApplicationContext());
    }
    
    /**
     * 添加条目
     */
    private void AddItemToContainer(int position, int type, boolean isLoading)
    {
        // isLoading only controls the loading view; footer loads pass false.
        if (isLoading)
        {
            loadingLinearLayout.setVisibility(View.VISIBLE);
        }
        // Only one request runs at a time. A call made while a task is running is dropped, but the
        // loading view may still have been shown above. A cancelled task, which a new search
        // leaves behind, no longer counts.
        if (task == null || task.getStatus() != AsyncTask.Status.RUNNING || task.isCancelled())
        {
            // Parameters start from NetUtils.getBundleData, then the screen dpi and a 1-based page
            // are added. Position 0 asks for page "1".
            String urlString = getString(R.string.tgl_url_query);
            listString = EmojiUtils.getKeyWords(searchContent);
            Bundle bundle = NetUtils.getBundleData(getApplicationContext());
            bundle.putString("dpi", String.valueOf(TGLUtils.getDpi(getApplicationContext())));
            bundle.putString("page", "" + (position + 1));
            // With no emoji keywords, the plain query URL gets the whole text as key and
            // searchType becomes 0. Otherwise the emoji URL gets every keyword and searchType
            // becomes 1.
            if (listString == null)
            {
                bundle.putString("key", StringUtils.getUTF8XMLString(searchContent));
                searchType = 0;
            } else
            {
                searchType = 1;
                urlString = getString(R.string.tgl_url_emojihunt);
                // Keywords are joined with "&key=", each converted by getUTF8XMLString first. For
                // example, ["a", "b"] becomes "a&key=b".
                StringBuilder sbKey = new StringBuilder();
                boolean isFirst = true;
                for (String key : listString)
                {
                    if (isFirst)
                    {
                        sbKey.append(StringUtils.getUTF8XMLString(key));
                        isFirst = false;
                    } else
                    {
                        sbKey.append("&key=" + StringUtils.getUTF8XMLString(key));
                    }
                }
                bundle.putString("key", sbKey.toString());
            }
            LogUtils.d(TAG, urlString);
            // The task is kept in a field, so later calls can see that it is running and
            // cleanDateAndView can cancel it.
            task = new ContentTask(this,
                    type,
                    bundle);
            task.execute(new String[] { urlString });
        }
    }
    
    /**
     * Fetches one page on a background thread and applies it on the UI thread. It reads and writes
     * the activity's fields directly: endFlag and the aimed values from the background, and
     * pageIndex and the list from the UI thread.
     */
    class ContentTask extends AsyncTask<String, Integer, List<ImageInfo>>
    {
        private Bundle bundle;
        
        final LormetecSearchActivity activity;
        
        public ContentTask(LormetecSearchActivity tugelesearchactivity, int type, Bundle bundle)
        {
            activity = tugelesearchactivity;
            this.bundle = bundle;
        }
        
        @Override
        protected void onPreExecute()
        {
        }
        
        @Override
        protected List<ImageInfo> doInBackground(String... arg0)
        {
            List<ImageInfo> list;
            try
            {
                // An IOException becomes null, the same value parseNewsJSON returns without a
                // connection, so both cases show the network message.
                list = parseNewsJSON(arg0[0], bundle);
            } catch (IOException e)
            {
                e.printStackTrace();
                list = null;
            }
            return list;
        }
        
        @Override
        protected void onPostExecute(final List<ImageInfo> mapList)
        {
            // The loading view and the footer are released for every outcome, before the result is
            // examined.
            if (loadingLinearLayout != null)
                loadingLinearLayout.setVisibility(View.GONE);
            
            if (mPullToRefreshListView != null)
            {
                mPullToRefreshListView.onFooterRefreshComplete();
            }
            
            // A null result means no connection or an IO error. The toast always appears, but the
            // error view appears only when nothing is listed yet, so a failed next page keeps the
            // rows already shown.
            if (mapList == null)
            {
                Toast.makeText(activity.getApplicationContext(),
                        getString(R.string.tgl_no_network),
                        Toast.LENGTH_SHORT)
                        .show();
                if (searchListViewAdapter.isEmpty())
                {
                    mPullToRefreshListView.setVisibility(View.GONE);
                    showNetError();
                }
            } else
            {
                // An empty list also covers a non-zero server code, a pageCount of 0 and bad JSON.
                // When nothing is listed yet, random hot words are shown and the header is kept
                // hidden; on a later page an empty list changes nothing.
                if (mapList.size() == 0)
                {
                    if (searchListViewAdapter.isEmpty())
                    {
                        showTipWords();
                        isOnlySogou = true;
                    }
                } else
                {
                    // pageIndex counts pages received, so the next footer request asks for page
                    // pageIndex+1.
                    pageIndex++;
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            // Rows are added 100 ms after the list is made visible, unless a new
                            // search has cancelled this task meanwhile.
                            if (!isCancelled())
                            {
                                searchListViewAdapter.addItemLast(mapList);
                            }
                        }
                    }, 100);
                }
                // Runs once per search, from the first page that returns a list, even an empty
                // one, and never for hot searches. With emoji keywords, only the first keyword is
                // sent. The answer returns through the static callback set in the header setup.
                if (!isSogouOk && TGLUtils.getSearchExpressionResult != null
                        && isHotSearch != 1)
                {
                    // 输入法的搜索接口，结果通过回调返回。
                    isSogouOk = true;
                    LogUtils.d("getSearchExpressionResult",
                            "TGLUtils.getSearchExpressionResult");
                    String currentKey = searchContent;
                    if (listString != null && listString.size() > 0)
                    {
                        currentKey = listString.get(0);
                    }
                    LogUtils.d(TAG, "sogou input method search:" + currentKey);
                    TGLUtils.getSearchExpressionResult.doSearch(currentKey,
                            0,
                            SogouExpressionUtil.pageSize(activity));
                }
            }
        }
        
        /**
         * Called only when the first page is empty: the list is hidden and a fresh random set of
         * hot words is shown.
         */
        private void showTipWords()
        {
            mPullToRefreshListView.setVisibility(View.GONE);
            getRandomData();
            tipNoImagesLayout.setVisibility(View.VISIBLE);
        }
        
        /**
         * Returns null only when there is no network connection. Every other failure gives an
         * empty list. It runs on the background thread, where it also sets endFlag and the aimed
         * values and sends their pingbacks.
         */
        public List<ImageInfo> parseNewsJSON(String urlString, Bundle bundle) throws IOException
        {
            List<ImageInfo> mapList = new ArrayList<ImageInfo>();
            if (NetUtils.isConnected(activity.getApplicationContext()))
            {
                try
                {
                    String s = NetUtils.getStringFromUrl(urlString, "GET", bundle, true);
                    if (NetUtils.isCorrectResult(s))
                    {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject != null && jsonObject.optInt("code", -1) == 0)
                        {
                            // endFlag defaults to 1 when the key is missing, which ends footer
                            // loading.
                            endFlag = jsonObject.optInt("endFlag", 1);
                            LogUtils.d("endFlag", "" + endFlag);
                            // Each aimed value is read and reported only while it is -1. A
                            // response without the key leaves it at -1, so the next page reports
                            // it again.
                            if (aimedLocal == -1)
                            {
                                aimedLocal = jsonObject.optInt("aimedLocal", -1);
                                sendSearchPingback(0, aimedLocal, searchContent);
                            }
                            if (aimedMicrosoft == -1)
                            {
                                aimedMicrosoft = jsonObject.optInt("aimedMicrosoft", -1);
                                sendSearchPingback(1, aimedMicrosoft, searchContent);
                            }
                            if (aimedSogouSearch == -1)
                            {
                                aimedSogouSearch = jsonObject.optInt("aimedSogou", -1);
                                sendSearchPingback(3, aimedSogouSearch, searchContent);
                            }
                            if (jsonObject.optInt("pageCount", 0) > 0)
                            {
                                mapList = JsonUtils.parseImageArray(jsonObject.optString("data", ""),
                                        searchContent,
                                        classifyId);
                            }
                        }
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            } else
            {
                mapList = null;
            }
            return mapList;
        }
    }
    
    /**
     * Grid adapter that reads the activity's recommendHotKeys. It inflates a new view for every
     * position and does not reuse convertView.
     */
    class HotAdapter extends BaseAdapter
    {
        final LormetecSearchActivity activity;
        
        HotAdapter(LormetecSearchActivity tugelesearchactivity)
        {
            activity = tugelesearchactivity;
        }
        
        @Override
        public int getCount()
        {
            return activity.recommendHotKeys == null ? 0 : activity.recommendHotKeys.size();
        }
        
        @Override
        public String getItem(int position)
        {
            return activity.recommendHotKeys.get(position);
        }
        
        @Override
        public long getItemId(int position)
        {
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            TextView textView = (TextView) LayoutInflater.from(activity)
                    .inflate(R.layout.tgl_hotwords_unfold_item, null);
            
            textView.setText(getItem(position));
            textView.setBackgroundResource(R.drawable.tgl_hotwords_unfold_item);
            
            return textView;
        }
    }
    
    /**
     * 显示网络错误的界面。
     */
    final void showNetError()
    {
        // emptyView and setNetErrorView come from the parent. The retry handler runs a new search
        // of the box text with the loading view.
        emptyView.setVisibility(View.VISIBLE);
        setNetErrorView(new BaseEmptyFragment.OnFreshHandler()
        {
            @Override
            public void refresh()
            {
                initImage(false, 0, true);
            }
        });
    }
    
    /**
     * 分享头部表情
     * 
     * @param shareImageInfo
     * @param imagePosition
     */
    final void shareSogouExpression(SogouExpression shareImageInfo, int imagePosition)
    {
        // Without a fetcher there is no cache to look the picture up in: the toast is shown and
        // nothing is shared.
        if (mImageFetcher == null)
        {
            Toast.makeText(this,
                    "图片读取错误!",
                    Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // The picture is looked up in the fetcher's disk cache by its image link. A missing share
        // path, a missing cache path or a cached file that no longer exists each end with a toast,
        // with no result set.
        String imagePath = mImageFetcher.getLocalPathFromDiskCache(shareImageInfo.getImageLink());// 大图在imageview中加载过，所以可以直接从imagecache里取出已缓存好的大图路径
        String shareImagePath = Paths.shareJpgTempPath();
        if (shareImagePath == null || shareImagePath.length() == 0)
        {
            Toast.makeText(this,
                    "存储卡已拔出，图片读取错误!",
                    Toast.LENGTH_SHORT)
                    .show();
            return;
        } else
        {
            if (imagePath != null && imagePath.length() > 0)
            {
                File fi = new File(imagePath);
                if (!fi.exists())
                {
                    Toast.makeText(this,
                            "图片读取错误!",
                            Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
            } else
            {
                Toast.makeText(this,
                        "图片读取错误!",
                        Toast.LENGTH_SHORT)
                        .show();
                return;
            }
        }
        
        // The picture is copied to the temporary share path, and that path, not the cache path, is
        // what the caller receives.
        FileUtils.copyFile(imagePath, shareImagePath);
        
        Intent intent = new Intent();
        // 分享完成
        intent.putExtra("is_share_finish", true);
        // 传输图片地址
        intent.putExtra("shareImgPath", shareImagePath);
        // 初始搜索文字
        intent.putExtra("searchText", searchContent);
        // 分享标识
        intent.putExtra("sourceIndentify", 1);
        // 短地址
        intent.putExtra("shortLink", shareImageInfo.getShortLink());
        // The result is set before the pingback and finish, so the caller receives it when this
        // activity closes. sourceIndentify 1 marks header items and 2 marks list rows.
        setResult(RESULT_OK, intent);
        
        // The second argument is "1" when the target supports expressions and "0" otherwise. The
        // item position and searchType are reported with it.
        if (TGLUtils.isSupportExpression)
        {
            sendPicPingBack("2", "1", searchContent, imagePosition, "" + searchType, shareImageInfo);
        } else
        {
            sendPicPingBack("2", "0", searchContent, imagePosition, "" + searchType, shareImageInfo);
        }
        
        finish();
    }
    
    final void shareImageInfo(ImageInfo shareImageInfo, String from_page)
    {
        // Runs the same checks and copy as shareSogouExpression, but the cache lookup uses the
        // row's getYuntuUrl.
        if (mImageFetcher == null)
        {
            Toast.makeText(this,
                    "图片读取错误!",
                    Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        String imagePath = mImageFetcher.getLocalPathFromDiskCache(shareImageInfo.getYuntuUrl());// 大图在imageview中加载过，所以可以直接从imagecache里取出已缓存好的大图路径
        LogUtils.d("imagePath", imagePath);
        String shareImagePath = Paths.shareJpgTempPath();
        if (shareImagePath == null || shareImagePath.length() == 0)
        {
            Toast.makeText(this,
                    "存储卡已拔出，图片读取错误!",
                    Toast.LENGTH_SHORT)
                    .show();
            return;
        } else
        {
            if (imagePath != null && imagePath.length() > 0)
            {
                File fi = new File(imagePath);
                if (!fi.exists())
                {
                    Toast.makeText(this,
                            "图片读取错误!",
                            Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
            } else
            {
                Toast.makeText(this,
                        "图片读取错误!",
                        Toast.LENGTH_SHORT)
                        .show();
                return;
            }
        }
        
        FileUtils.copyFile(imagePath, shareImagePath);
        
        Intent intent = new Intent();
        // 分享完成
        intent.putExtra("is_share_finish", true);
        // 传输图片地址
        intent.putExtra("shareImgPath", shareImagePath);
        // 初始搜索文字
        intent.putExtra("searchText", searchContent);
        // 分享标识
        intent.putExtra("sourceIndentify", 2);
        // 短地址
        intent.putExtra("shortLink", "");
        // List rows carry sourceIndentify 2 and an empty short link.
        setResult(RESULT_OK, intent);
        
        // The shared row is also stored through DBUtils.insertLeastImage before the activity
        // finishes.
        DBUtils.insertLeastImage(shareImageInfo, MytabOperate.getMytabOperateSingleInstance(getApplicationContext()), getApplicationContext());
        LogUtils.d(TAG, "shareImageInfo.getClassifyId()=" + shareImageInfo.getClassifyId());
        // Hot searches report null in place of the search text.
        if (isHotSearch == 1)
        {
            sendPicPingBack("4", from_page, "1", null, "" + searchType, 0, shareImageInfo);
        } else
        {
            sendPicPingBack("2", from_page, "1", searchContent, "" + searchType, 0, shareImageInfo);
        }
        
        finish();
    }
    
    final void sendSearchPingback(int searchFrom, int aimed, String search)
    {
        LogUtils.d(TAG, "sendSearchPingback:isHotSearch=" + isHotSearch);
        // Hot searches send no search pingback at all.
        if (isHotSearch != 1)
        {
            // Each search pingback carries this search's flag_time, the text and searchType.
            PingbackThread searchPingBack = new PingbackThread("2",
                    "3",
                    "1.10",
                    "" + flag_time,
                    getApplicationContext());
            searchPingBack.setSearch(search);
            searchPingBack.setSearch_type("" + searchType);
            // searchFrom picks which aimed field is set: 0, 1 and 3 are the three values read in
            // parseNewsJSON, and 2 is the input-method result sent from the header callback. Any
            // other value sends the pingback with no aimed field.
            if (searchFrom == 0)
            {
                searchPingBack.setAimed_local("" + aimed);
            } else if (searchFrom == 1)
            {
                searchPingBack.setAimed_microsoft("" + aimed);
            } else if (searchFrom == 2)
            {
                searchPingBack.setAimed_sogou("" + aimed);
            } else if (searchFrom == 3)
            {
                searchPingBack.setAimed_sogou_search("" + aimed);
            }
            ExecuteFactory.execute(searchPingBack);
        }
    }

    /** Redraws the keyboard-results grid (its GIFs) on return to this screen. */
    void onResumeGridView()
    {
        mSoGouExpressionAdapter.notifyDataSetChanged();
    }
}
