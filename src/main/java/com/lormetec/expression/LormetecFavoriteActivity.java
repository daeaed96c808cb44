/*
 * Shows the user's saved items in a two-tab pager: FavoriteFragment at index 0 and
 * CompilationFragment at index 1. Tab taps, page swipes and the saved tab index all go through
 * setCurrentFragmentIndex, which keeps currentFragmentIndex, the tab indicator colors and the
 * pager in step. getAdapter returns the current tab's check adapter so the header and delete
 * actions act on that tab only. Action counters build up during the visit and are sent in one
 * pingback in onDestroy, which also saves the selected tab. onActivityResult reloads fragments or
 * adds a compilation, depending on which boolean extra the returned intent carries.
 */
package com.lormetec.expression;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lormetec.adapter.AddTextFunctionAdapter;
import com.lormetec.adapter.BaseCheckAdapter;
import com.lormetec.bitmap.util.ImageFetcher;
import com.lormetec.constant.CompilationInfo;
import com.lormetec.database.MytabOperate;
import com.lormetec.expression.favorite.BaseFavoriteFragment;
import com.lormetec.expression.favorite.CompilationFragment;
import com.lormetec.expression.favorite.FavoriteFragment;
import com.lormetec.pingback.PingbackThread;
import com.lormetec.util.ExecuteFactory;
import com.lormetec.util.LogUtils;
import com.lormetec.util.SPUtils;
import com.lormetec.util.ToastTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏页
 */
public class LormetecFavoriteActivity extends BaseArrangeActivity {
    
    /**
     * Tag for the LogUtils calls in getAdapter and onActivityResult.
     */
    private final String TAG = LormetecFavoriteActivity.class.getSimpleName();

    TextView headerText;
    private ViewPager mViewPager;
    /**
     * Sizes viewTable and textTable; it has to match the two fragments that initFragment adds.
     */
    private final int NUM = 2;

    /**
     * view数组，存放各标签对应的view
     */
    private View[] viewTable;
    /**
     * textView数组，存放文字
     */
    private TextView[] textTable;

    /**
     * Incremented when the right text is tapped while it shows neither choose label, which puts
     * the page into arrange mode.
     */
    int point_arrange_count;
    /**
     * Incremented on every delete-button tap, even when nothing is chosen and no dialog appears.
     */
    int point_delete_count;
    
    /**
     * This and the three counters below only go up through their public AddOne methods;
     * create_compilation_ok_count is also raised from onActivityResult.
     */
    private int point_create_compilation_count;
    private int create_compilation_ok_count;
    
    private int point_upload_count;
    private int upload_ok_count;
    

    /**
     * 当前显示的是哪一个Fragment的下标，0是收藏的fragment，1是合集的fragment
     */
    int currentFragmentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏模式
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tgl_favorite_activity);

        // Runs after setContentView because initView looks up views in that layout.
        initView();
    }

    

    /**
     * Returns null when the fragment list is not built yet, when the index is past its end, or
     * when the fragment there is not a BaseFavoriteFragment. Callers such as setNormalState and
     * setArrangeState can be passed that null.
     */
    final BaseCheckAdapter getAdapter(int index) {
        LogUtils.d(TAG, "_mArrayListFragment=" + _mArrayListFragment);
        if (_mArrayListFragment == null || index >= _mArrayListFragment.size()) {
            return null;
        }
        Fragment mBaseFavoriteFragment = _mArrayListFragment.get(index);
        if (mBaseFavoriteFragment instanceof BaseFavoriteFragment) {
            return ((BaseFavoriteFragment) mBaseFavoriteFragment).getAdapter();
        } else {
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        // While cancelText is visible, Back only leaves arrange mode and the activity stays open.
        if (cancelText != null && cancelText.getVisibility() == View.VISIBLE) {
            setNormalState(headerText, getAdapter(currentFragmentIndex));
        } else {
            super.onBackPressed();
        }
    }

    private void initView() {
        findViewById(R.id.view_line).setVisibility(View.GONE);
        cancelText = (TextView)findViewById(R.id.text_cancel);
        cancelText.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                setNormalState(headerText, getAdapter(currentFragmentIndex));
            }
        });

        headerText = (TextView) findViewById(R.id.tgl_header_view_back);
        headerText.setText(getString(R.string.tgl_my_collection));

        initHeaderBack();

        rightText = (TextView) findViewById(R.id.right_text);
        rightText.setVisibility(View.VISIBLE);

        rightText.setText(getString(R.string.tgl_text_arrange));

        rightText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The mode is read from the label itself: a "choose all" label flips to "choose
                // none" and selects every item, and the reverse deselects them. Any other label,
                // such as the initial arrange text, counts an arrange tap and enters arrange mode.
                if (getString(R.string.tgl_choose_all).equals(rightText.getText().toString())) {
                    rightText.setText(getString(R.string.tgl_choose_no_all));
                    BaseCheckAdapter adapter = getAdapter(currentFragmentIndex);
                    if (adapter != null) {
                        adapter.setChooseAll(true);
                    }
                } else if (getString(R.string.tgl_choose_no_all).equals(rightText.getText().toString())) {
                    rightText.setText(getString(R.string.tgl_choose_all));
                    BaseCheckAdapter adapter = getAdapter(currentFragmentIndex);
                    if (adapter != null) {
                        adapter.setChooseAll(false);
                    }
                } else {
                    point_arrange_count += 1;
                    setArrangeState(headerText, getAdapter(currentFragmentIndex));
                }
            }
        });

        deleteButton = (ImageButton) findViewById(R.id.ib_delete);
        // Starts disabled, so taps only arrive once something else enables it.
        deleteButton.setEnabled(false);
        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                point_delete_count += 1;
                BaseCheckAdapter adapter = getAdapter(currentFragmentIndex);
                List<String> chooseIds = adapter.getListChoosed();

                // With 3 chosen ids the message is the head string, then "3", then the foot
                // string. The compilation tab uses the compilation strings and the other tab uses
                // the expression strings.
                if (chooseIds != null && chooseIds.size() >= 1) {

                    if (_mArrayListFragment.get(currentFragmentIndex) instanceof CompilationFragment) {
                        showDeleteDialog(getString(R.string.tgl_tip_delete_compilation_head) + chooseIds.size()
                                + getString(R.string.tgl_tip_delete_compilation_foot), getString(R.string.tgl_delete_compilation));
                    } else {
                        showDeleteDialog(getString(R.string.tgl_tip_delete_doutu_head) + chooseIds.size()
                                + getString(R.string.tgl_tip_delete_doutu_foot), getString(R.string.tgl_delete_expression));
                    }
                }
            }
        });

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // initFragment calls setAdapter on mViewPager, so mViewPager has to be assigned first.
        initFragment();
    }

    /**
     * 删除选中的项
     */
    public void deleteChoosed() {
        BaseCheckAdapter adapter = getAdapter(currentFragmentIndex);
        if (adapter != null) {
            List<String> chooseIds = adapter.getListChoosed();
            if (chooseIds != null) {
                // A FavoriteFragment tab deletes collect info for each chosen id; any other tab
                // deletes a compilation relation for it.
                Fragment baseFragment = _mArrayListFragment.get(currentFragmentIndex);
                int chooseIdCount = chooseIds.size();
                // 删除选中数据
                for (int i = 0; i < chooseIdCount; i++) {
                    if (baseFragment instanceof FavoriteFragment) {
                        MytabOperate.getMytabOperateSingleInstance(getApplicationContext()).deleteCollectInfo(chooseIds.get(i));
                    } else {
                        MytabOperate.getMytabOperateSingleInstance(getApplicationContext()).deleteCompilationRelation(chooseIds.get(i));

                    }
                }

                // Both tabs are reloaded whichever one deleted. A non-null empty id list still
                // reloads, shows the success toast and returns to normal state.
                reloadFavoriteFragment();
                reloadCompilationFragment();
                ToastTools.showShort(getApplicationContext(), getString(R.string.tgl_delete_successfully));
                setNormalState(headerText, getAdapter(currentFragmentIndex));
            }
        }
    }

    /**
     * The order is fixed: index 0 is FavoriteFragment and index 1 is CompilationFragment, and
     * reloadFavoriteFragment, reloadCompilationFragment and onActivityResult depend on those
     * positions.
     */
    ArrayList<Fragment> _mArrayListFragment;

    @SuppressWarnings("deprecation")
    private void initFragment() {
        viewTable = new View[NUM];
        textTable = new TextView[NUM];

        viewTable[0] = findViewById(R.id.view_doutu);
        viewTable[1] = findViewById(R.id.view_compilation);
        textTable[0] = (TextView) findViewById(R.id.etxt_doutu);
        textTable[1] = (TextView) findViewById(R.id.etxt_compilation);
        for (int i = 0; i < NUM; i++) {
            // Final copy of the loop index, captured by the click listener.
            final int index = i;
            textTable[i].setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    setCurrentFragmentIndex(index);
                }
            });
        }
        
        _mArrayListFragment = new ArrayList<Fragment>();
        _mArrayListFragment.add(new FavoriteFragment());
        _mArrayListFragment.add(new CompilationFragment());

        mViewPager.setAdapter(new AddTextFunctionAdapter(getSupportFragmentManager(), _mArrayListFragment));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @SuppressLint("NewApi")
            @Override
            public void onPageSelected(int position) {
                // setCurrentFragmentIndex sets currentFragmentIndex before it calls
                // setCurrentItem, so a page change it started arrives here with an equal index and
                // is skipped.
                if (position != currentFragmentIndex) {
                    setCurrentFragmentIndex(position);
                }
            }

            @Override
            public void onPageScrolled(int index, float v, int i2) {

            }

            @Override
            public void onPageScrollStateChanged(int index) {

            }
        });
        
        // The tab saved in onDestroy, 0 by default. A restored 0 equals the initial
        // currentFragmentIndex, so setCurrentFragmentIndex changes nothing and the indicators stay
        // as the layout set them.
        int index = (Integer)SPUtils.get(getApplicationContext(), "tgl_sp_favorite_choose_table_index", 0);
        setCurrentFragmentIndex(index);

    }

    @SuppressWarnings("deprecation")
    final void setCurrentFragmentIndex(int index) {
        // The old tab's adapter goes back to normal state before the index changes. The old
        // indicator turns grey, the new one turns orange, and the pager moves last.
        if (index != currentFragmentIndex) {
            setNormalState(headerText, getAdapter(currentFragmentIndex));
            viewTable[currentFragmentIndex].setBackgroundColor(Color.parseColor("#e5e5e5"));
            viewTable[index].setBackgroundColor(Color.parseColor("#ff6b3d"));// ff6b3d
            currentFragmentIndex = index;
            mViewPager.setCurrentItem(index);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Counters are sent first, then the current tab is saved for the next initFragment.
        sendPointPingback();

        SPUtils.put(getApplicationContext(), "tgl_sp_favorite_choose_table_index", currentFragmentIndex);
    }

    @Override
    void setPageNo() {
        // pageNo is passed to PingbackThread in sendPointPingback.
        pageNo = "8";

    }
    
    public void point_create_compilation_countAddOne(){
        point_create_compilation_count++;
    }
    
    public void create_compilation_ok_countAddOne(){
        create_compilation_ok_count++;
    }
    
    public void point_upload_countAddOne(){
        point_upload_count++;
    }
    
    public void upload_ok_countAddOne(){
        upload_ok_count++;
    }

    private void sendPointPingback() {

        // No pingback is sent when all six counters are zero.
        if (point_arrange_count == 0 && point_delete_count == 0 && point_create_compilation_count == 0 && create_compilation_ok_count == 0 && point_upload_count == 0 && upload_ok_count == 0){
            return;
        }
        // The empty string at the start of the fourth argument converts flag_time into a String.
        PingbackThread mPingbackThread = new PingbackThread(pageNo, "14", "1.10", ""
                + flag_time, getApplicationContext());
        mPingbackThread.setCollectionPageCount("" + point_arrange_count, "" + point_delete_count, "" + point_create_compilation_count,
                "" + create_compilation_ok_count, "" + point_upload_count, "" + upload_ok_count);
        ExecuteFactory.execute(mPingbackThread);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // The extras are checked in order and only the first true one is handled. A null intent
        // does nothing beyond the super call.
        if (data != null && data.getBooleanExtra("details_favorite_update", false)) {
            reloadFavoriteFragment();
            reloadCompilationFragment();
        } else if (data != null && data.getBooleanExtra("Key_is_create_compilation", false)) {
            create_compilation_ok_countAddOne();
            // Falls back to -1 when the result carries no compilation id.
            int compilationId = data.getIntExtra("Key_compilation_id", -1);
            String compilationName = data.getStringExtra("Key_compilation_name");
            LogUtils.d(TAG, "compilationId=" + compilationId);
            // Index 1 must be the CompilationFragment for the new compilation to be added.
            if (_mArrayListFragment != null && _mArrayListFragment.size() >= 2) {
                Fragment baseFragment = _mArrayListFragment.get(1);
                if (baseFragment instanceof CompilationFragment) {
                    ((CompilationFragment) baseFragment).addCompilation(new CompilationInfo(compilationId, compilationName));
                }
            }

        } else if (data != null && data.getBooleanExtra("Key_is_add_local_image", false)) {
            // 当前从编辑添加本地图片页回来
            if (requestCode == 10) {
                // The upload counter rises only for request code 10, but both fragments reload for
                // any result with this extra.
                upload_ok_countAddOne();
            }

            reloadFavoriteFragment();
            reloadCompilationFragment();
        } else if (data != null && data.getBooleanExtra("Key_is_go_to_collect", false)) {
            // The returned intent asks for this page to close as well.
            finish();
        }
    }

    private void reloadFavoriteFragment() {
        // The size check keeps get(0) from failing before initFragment has filled the list.
        if (_mArrayListFragment != null && _mArrayListFragment.size() >= 1) {
            Fragment baseFragment = _mArrayListFragment.get(0);
            if (baseFragment instanceof FavoriteFragment) {
                ((FavoriteFragment) baseFragment).getFirstData();
            }
        }
    }

    private void reloadCompilationFragment() {
        // A list shorter than two entries is skipped, so get(1) cannot go out of range.
        if (_mArrayListFragment != null && _mArrayListFragment.size() >= 2) {
            Fragment baseFragment = _mArrayListFragment.get(1);
            if (baseFragment instanceof CompilationFragment) {
                ((CompilationFragment) baseFragment).getFirstData();
            }
        }
    }
    
    @Override
    public ImageFetcher getImageFetcher() {
        // Exposes the base-class fetcher through the overridden accessor.
        return mImageFetcher;
    }
    
    @Override
    public void setHasOperation(int hasOperation) {
        // Stores the value in the inherited hasOperation field.
        this.hasOperation = hasOperation;
    }
}
