package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The host of a card panel (ListPanel, GridPanel): the cards' data and list, the share popup and
 * the view its actions act on, and the loads of the cards' templates (loadView) and pictures
 * (loadImage) their renders ask for.
 */
public abstract class CardContext {
    /** asked for a category's sub class (a card's search_sub_class action) */
    public interface SubClassRequester {
        void requestSubClass(String requestClass);
    }

    /** sends a request for a keyword and query and hands its result to the callback */
    public interface RequestListener {
        void onRequest(String keyword, String query, Callback callback);
    }

    public final Context context;
    public final LayoutInflater inflater;
    public final float density;
    public float scale = 1.0f;
    public int width;
    public CacheData cardData;
    /** where the cards show ("input": over the keyboard, no extra card) */
    public String contentType;
    public int layoutMode;
    public final HashMap<String, Integer> typeIndexMap = new HashMap<>();
    public final ArrayList<BaseViewHolder> holders = new ArrayList<>();
    public RecyclerView recyclerView;
    public ItemAdapter itemAdapter;
    public ActionHandler actionHandler;
    public WeChatSharePopup card;
    public View anchorView;
    public RequestInfo statistics;
    /** the app typed in */
    public String packageName;
    public SubClassRequester subClassRequester;
    public RequestListener requestListener;
    public RefreshCallback refreshCallback;
    public final CardContext viewLoader = this;
    public final CardContext imageLoader = this;
    private View rootView;

    public CardContext(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        density = context.getResources().getDisplayMetrics().density;
    }

    abstract RecyclerView.LayoutManager createLayoutManager();

    public void bind(WeChatSharePopup sharePopup, View anchor) {
        card = sharePopup;
        anchorView = anchor;
    }

    public void setInputId(String id) {
        packageName = id;
    }

    public void setSource(String source) {
        contentType = source;
    }

    public void setColumns(int columns) {
        layoutMode = columns;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setShareData(RequestInfo shareData) {
        statistics = shareData;
    }

    public void setRefreshCallback(RefreshCallback callback) {
        refreshCallback = callback;
    }

    public void setCacheData(CacheData data) {
        cardData = data;
        typeIndexMap.clear();
        if (itemAdapter != null) {
            itemAdapter.notifyDataSetChanged();
        }
    }

    public View getView() {
        if (rootView == null) {
            rootView = inflater.inflate(2130903116, null);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.flx_card_list);
            itemAdapter = new ItemAdapter(this);
            recyclerView.setLayoutManager(createLayoutManager());
            recyclerView.setAdapter(itemAdapter);
        }
        return rootView;
    }

    /** a card whose template could not be loaded or drawn: its holder is let go and it is hidden */
    public void unbindItemView(View itemView) {
        for (int i = holders.size() - 1; i >= 0; i--) {
            if (holders.get(i).itemView == itemView) {
                holders.remove(i).release();
            }
        }
        itemView.setVisibility(View.INVISIBLE);
    }

    public void setActive(boolean active) {
        if (!active) {
            for (BaseViewHolder holder : holders) {
                holder.release();
            }
            holders.clear();
            if (recyclerView != null) {
                recyclerView.setAdapter(null);
            }
            rootView = null;
        }
    }

    /**
     * reads a template (its internal copy first, else the one downloaded) and builds its view tree; one
     * not kept yet is first downloaded from the template address and unpacked into its folder, once its
     * package matches the md5 a card of it names (template_md5)
     */
    public void loadView(String templateId, final LoadCallback<ViewAttributeBinder> callback) {
        File file = new File(CardTemplateLoader.getInternalTemplatePath(context, templateId));
        if (!file.exists()) {
            file = new File(CardTemplateLoader.getExternalTemplatePath(context, templateId));
        }
        if (file.exists()) {
            callback.onLoaded(build(file));
            return;
        }
        final File template = file;
        final String url = context.getString(R.string.flx_template_url) + "?id=" + templateId;
        String md5 = null;
        for (int i = 0; cardData != null && cardData.candidates != null && i < cardData.candidates.length; i++) {
            if (templateId.equals(cardData.candidates[i].templateId)) {
                md5 = cardData.candidates[i].values.get("template_md5");
            }
        }
        final String checkMd5 = md5;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public void run() {
                CardTemplateLoader.lock.lock();
                try {
                    if (!template.exists()) {
                        CardTemplateLoader.downloadAndExtract(template.getParent(), url, checkMd5);
                    }
                } finally {
                    CardTemplateLoader.lock.unlock();
                }
                main.post(new Runnable() {
                    public void run() {
                        callback.onLoaded(build(template));
                    }
                });
            }
        }).start();
    }

    private ViewAttributeBinder build(File file) {
        final ViewAttributeBinder[] built = new ViewAttributeBinder[1];
        try (InputStream in = new FileInputStream(file)) {
            XmlItemParser.parse(in, context, new Callback() {
                public void onResult(Object result, boolean success) {
                    built[0] = success ? (ViewAttributeBinder) result : null;
                }
            }, null);
        } catch (Exception e) {
            built[0] = null;
        }
        return built[0];
    }

    /** a picture kept as path + name; one missing there is downloaded from url first (when given) */
    public void loadImage(final String path, final String name, final String url, boolean net,
            final Callback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public void run() {
                File file = new File(path, name);
                if (!file.exists() && url != null) {
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        file.getParentFile().mkdirs();
                        try (InputStream in = connection.getInputStream();
                                FileOutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) > 0;) {
                                out.write(buffer, 0, n);
                            }
                        }
                    } catch (Exception e) {
                        file.delete();
                    }
                }
                final Object picture = file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
                main.post(new Runnable() {
                    public void run() {
                        callback.onResult(picture, picture != null);
                    }
                });
            }
        }).start();
    }
}
