/*
 * Builds and drives a category-list tab. createView inflates the layout; when the SD card is
 * usable, it shows the empty view and posts a category request to the background service, with
 * this object as the request's progress listener. onProgress turns each progress code into a
 * message for the handler field, so view updates run on the thread that built the tab. Code 60
 * parses the downloaded JSON file into categories and shows the list, and any other code goes to
 * updateTabs. Both tab buttons re-request, and release cancels the request, drops pending messages
 * and nulls the views, which the show methods guard against.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.inputmethod.dict.CellDictActivity;
import com.sohu.inputmethod.internet.BackgroundService;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.util.StreamUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the ForegroundWindowListener of its own CategoryRequest; of those callbacks, only
 * onProgress does any work.
 */
public class CellCateTab implements ForegroundWindowListener {
    private static String TAG = "CellCateListTab";
    private View rootView;
    LayoutInflater inflater = null;

    private RelativeLayout listContainer;
    private ListView listView;
    private RelativeLayout loadingView;
    private RelativeLayout emptyView;
    private TextView statusText;

    private LinearLayout firstTab;
    private LinearLayout secondTab;
    private TextView firstTabLabel;
    private TextView secondTabLabel;

    private BackgroundTask request;
    private CategoryRequest categoryRequest;
    /**
     * Filled only by loadCategoriesFromFile, which clears it before each parse, so one download's
     * entries never mix with an earlier one's.
     */
    ArrayList<CategoryItem> categories;

    Context context;
    private Context appContext;
    CellDictActivity dictActivity;
    private Handler dictHandler;

    private CategoryAdapter adapter;

    public CellCateTab(Context context) {
        this.context = context;
        this.appContext = context.getApplicationContext();
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        categories = new ArrayList<CategoryItem>();
        // If getInstance returns null, dictHandler stays null and dictActivity is passed as null
        // to registerForegroundWindow.
        dictActivity = CellDictActivity.getInstance();
        if (dictActivity != null) {
            dictHandler = dictActivity.handler;
        }
    }

    /**
     * Must run before any show or update method can have an effect, because those methods check
     * the view fields assigned here.
     */
    public View createView() {
        rootView = inflater.inflate(R.layout.dict_category_list_tab, null);
        listView = (ListView) rootView.findViewById(R.id.dict_list);
        listContainer = (RelativeLayout) rootView.findViewById(R.id.list_container);
        loadingView = (RelativeLayout) rootView.findViewById(R.id.loading_view);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.empty_layout);
        statusText = (TextView) rootView.findViewById(R.id.tips);
        firstTab = (LinearLayout) rootView.findViewById(R.id.first_tab);
        firstTabLabel = (TextView) rootView.findViewById(R.id.first_tab_label);
        secondTabLabel = (TextView) rootView.findViewById(R.id.second_tab_label);
        secondTab = (LinearLayout) rootView.findViewById(R.id.second_tab);
        firstTab.setOnClickListener(firstTabClickListener);
        secondTab.setOnClickListener(secondTabClickListener);

        // 显示loading（默认取自联网的结果）
        if (Environment.isCanUseSdCard())
        {
            // The message is queued before the request is posted, so it is handled ahead of any
            // progress message the request sends later.
            handler.sendEmptyMessage(1); //显示空view
            requestCategories();
        } else {
            showSdCardError();
        }

        return rootView;
    }

    /**
     * Posts at most one request of type 104 at a time. findRequest returning -1 means none is
     * registered; otherwise the call only logs, so repeated tab clicks do not stack requests.
     */
    final void requestCategories(){
        // 在开始访问网络的时候,检验下提交前台的通知
        if (BackgroundService.getInstance(context).findRequest(104) == -1) {
            BackgroundService.getInstance(context).registerForegroundWindow(true, dictActivity);

            categoryRequest = new CategoryRequest(context);
            categoryRequest.setForegroundWindowListener(this);

            request = BackgroundTaskFactory.create(104, null,
                    null, null, categoryRequest, false);
            // The task is created from categoryRequest and then bound back to it, so each refers
            // to the other.
            categoryRequest.bindRequest(request);

            BackgroundService.getInstance(context).postRequest(request);
        } else {
            logMessage("has this request,ignore!! ");
        }
    }

    /**
     * Reuses the loading view to show the no-SD-card text and hides both tab buttons instead of
     * showing the list or the empty view.
     */
    private void showSdCardError() {
        if (listContainer != null && emptyView != null && loadingView != null) {
            listContainer.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            statusText.setText(context.getString(R.string.cell_dict_no_sdcard));
            firstTab.setVisibility(View.GONE);
            secondTab.setVisibility(View.GONE);
        }
    }

    final void showEmptyView() {
        if (listContainer != null && emptyView != null && loadingView != null) {
            listContainer.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new CategoryAdapter on each call, so calling it again after a reload shows the
     * freshly parsed categories.
     */
    final void showList() {
        if (listContainer != null && emptyView != null &&  loadingView != null) {
            if (listView != null) {
                listContainer.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                adapter = new CategoryAdapter(this);
                listView.setAdapter(adapter);
                listView.setDivider(null);
            }
        }
    }

    /**
     * Always switches to the loading view; statusCode picks the text, the selected tab and the
     * label colors. Example: 32 or 33 select the first tab with a red label and the loading text.
     * 38 selects the second tab with both labels in the background color, 61 selects the second
     * tab with its label red, and any other code, such as 40, selects the first tab with the
     * failure text.
     */
    final void updateTabs(int statusCode) {
        if (listContainer != null && emptyView != null &&  loadingView != null) {
            listContainer.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            if (statusText == null || firstTab == null || secondTab == null
                    || firstTabLabel == null || secondTabLabel == null)
            {
                // The loading view is already shown at this point; only the status text and the
                // tab styling are skipped.
                return;
            }
            switch (statusCode) {
                case 32:
                case 33:
                    statusText.setText(context.getString(R.string.dict_cell_loading));
                    firstTab.setSelected(true);
                    secondTab.setSelected(false);
                    firstTabLabel.setTextColor(context.getResources().getColor(R.color.dict_cell_color_red));
                    secondTabLabel.setTextColor(context.getResources().getColor(R.color.dict_cell_color_bg));
                    break;
                case 38:
                    statusText.setText(context.getString(R.string.dict_cell_internet_failed));
                    firstTab.setSelected(false);
                    secondTab.setSelected(true);
                    firstTabLabel.setTextColor(context.getResources().getColor(R.color.dict_cell_color_bg));
                    secondTabLabel.setTextColor(context.getResources().getColor(R.color.dict_cell_color_bg));
                    break;
                case 61:
                    statusText.setText(context.getString(R.string.dict_cell_toolong));
                    firstTab.setSelected(false);
                    secondTab.setSelected(true);
                    firstTabLabel.setTextColor(context.getResources().getColor(R.color.dict_cell_color_bg));
                    secondTabLabel.setTextColor(context.getResources().getColor(R.color.dict_cell_color_red));
                    break;
                default:
                    statusText.setText(context.getString(R.string.dict_cell_internet_failed));
                    firstTab.setSelected(true);
                    secondTab.setSelected(false);
                    firstTabLabel.setTextColor(context.getResources().getColor(R.color.dict_cell_color_red));
                    secondTabLabel.setTextColor(context.getResources().getColor(R.color.dict_cell_color_bg));
            }
        }

    }

    /**
     * Both tabs retry the request; clicks made while a request is registered are dropped inside
     * requestCategories.
     */
    private View.OnClickListener firstTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            requestCategories();
        }
    };

    private View.OnClickListener secondTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            requestCategories();
        }
    };

    public void onPause() {

    }

    /**
     * Treats any non-null tag on a row as a DictCategoryViewHolder, and the cast throws for any
     * other tag type.
     */
    private void recycleItemView(View view) {
        if (null != view) {
            if (null != view.getTag()) {
                clearViewHolder((DictCategoryViewHolder) view.getTag());
                view.setTag(null);
            }
        }
    }

    /**
     * Drops the holder's view references so the holder no longer keeps row views reachable.
     */
    private void clearViewHolder(DictCategoryViewHolder holder) {
        if (null != holder) {
            holder.title = null;
            holder.subtitle = null;
            holder.icon = null;
            holder.arrow = null;
        }
    }

    /**
     * Messages are removed and the handler is nulled first, so no queued message reaches a show
     * method while fields are being cleared. Afterwards each show method skips its work because
     * its null guard fails.
     */
    public void release() {
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (null != categoryRequest) {
            categoryRequest.cancel();
            categoryRequest = null;
        }

       if(null!=listView)
       {
           listView.setOnItemClickListener(null);
           // Only rows currently attached as children are recycled, and this happens before the
           // adapter is detached.
           for(int i=0;i<listView.getChildCount();i++)
           {
               View itemView=listView.getChildAt(i);
               recycleItemView(itemView);
               Environment.unbindDrawablesAndRecyle(itemView);
           }
           listView.setAdapter(null);
       }
        context = null;
        inflater = null;
        adapter = null;
        dictActivity = null;
        dictHandler = null;
        listContainer = null;
        loadingView = null;
        emptyView = null;
        statusText = null;
        firstTab = null;
        secondTab = null;
        firstTabLabel = null;
        secondTabLabel = null;

        Environment.unbindDrawablesAndRecyle(rootView);
    }

    @Override
    public void onRequestStart() {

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

    /**
     * Called by the request with a progress code; the SD-card error is the only view work done
     * directly. Code 60 becomes message 4 (parse the file, then show the list). Any other code
     * becomes message 2 with the code in arg1, so 61 ends in updateTabs(61).
     */
    @Override
    public void onProgress(int current) {
        Message m;
        if (!Environment.isCanUseSdCard())
        {
            showSdCardError();
            return;
        }
        switch (current) {
            case 60:
                handler.sendEmptyMessage(4);// 显示结果列表
                break;
            default:
                m = handler.obtainMessage();
                m.what = 2; //显示提示
                m.arg1 = current;
                handler.sendMessageDelayed(m, 0);
                break;
        }
    }

    @Override
    public void onFinish() {
    }

    /**
     * Returns false if categories is null, the file is missing, reading fails or the text is not a
     * JSON array. Entries missing cate_id, cate_name or cnt are skipped one at a time, so true can
     * come with an empty list. Example:
     * [{"cate_id":"1","cate_name":"a","cnt":"5"},{"cate_id":"2"}] gives one item and true.
     */
    final boolean loadCategoriesFromFile() {
        boolean loaded = false;
        if (categories == null) {
            return loaded;
        }
        String msg = "";
        // Cleared before reading, so a failed load leaves the list empty rather than holding the
        // previous result.
        categories.clear();
        BufferedReader bufReader = null;
        try {
            File file = new File(Environment.CELL_CATE_MESSAGE_FILE_PATH);
            if (file.exists()) {
                bufReader = new BufferedReader(new FileReader(Environment.CELL_CATE_MESSAGE_FILE_PATH));
                String line;
                while ((line = bufReader.readLine()) != null) {
                    // Line breaks are dropped when joining; JSON allows them only as whitespace
                    // between tokens, so parsing is unaffected.
                    msg = msg + line;
                }
                try {
                    JSONArray categoryArray = new JSONArray(msg);
                    for (int i = 0; i < categoryArray.length(); i++) {
                        try {
                            JSONObject categoryJson = categoryArray.getJSONObject(i);
                            CategoryItem categoryItem = new CategoryItem();
                            categoryItem.id = categoryJson.getString("cate_id");
                            categoryItem.name = categoryJson.getString("cate_name");
                            categoryItem.count = categoryJson.getString("cnt");
                            try {
                                // When has_subcate is missing, the field keeps whatever value
                                // CategoryItem starts with.
                                categoryItem.hasSubcate = categoryJson.getString("has_subcate");
                            } catch (Exception e) {
                                //以防没有该字段
                            }

                            categories.add(categoryItem);
                        } catch (Exception e) {
                        }
                    }

                    loaded = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }  finally {
            // Runs on every path; bufReader is still null when the file does not exist.
            StreamUtil.closeStream(bufReader);
        }

        return loaded;
    }

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the tab; release removes its messages and sets it to null.
     */
    public Handler handler = new CellCateHandler(this);

    private void logMessage(String msg) {
    }

}
