package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sohu.inputmethod.expression.ExpressionKeyboardGridView;
import com.sohu.inputmethod.expression.ExpressionTabImageView;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The picture-expression panel on the keyboard: a tab per downloaded expression package (the
 * folders of Environment.EXPRESSION_CACHED_PATH) after the recently used tab, the tapped tab's
 * expressions in a grid, and the QQ-expression footer button. A tap commits an expression, a long
 * press previews it (ExpressionPanelGridAdapter, ExpressionListAdapter, ExpressionPanelTabClickListener and their
 * listeners do the work).
 */
public class ExpressionPanel {
    public static final int iconPadding = (int) (6.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int paddingX = (int) (10.0F * Environment.FRACTION_BASE_DENSITY);
    public static final int paddingY = (int) (4.0F * Environment.FRACTION_BASE_DENSITY);

    /** What a finished image load is handed to, keyed by the row position given to loadBitmap. */
    public interface ImageCallback {
        void onBitmapLoaded(Integer position, Bitmap bitmap);

        void onLoadReset(Integer position);
    }

    /** Told when a long-press drag moves the preview to another expression. */
    public interface DragCallback {
        void onTargetChanged();
    }

    /** The input method side: commits a tapped expression to the editor. */
    public static class CandidatePanel {
        final SogouIME ime;
        public boolean expressionCommitPending;
        /** the panel's candidate mode, 0 again after a tab or an expression is tapped (not the keyboard's key volume) */
        public int mode;

        CandidatePanel(SogouIME ime) {
            this.ime = ime;
        }

        public void setCandidateMode(int mode) {
            this.mode = mode;
        }

        /** Commits the expression's picture into the field being typed in, as the maker's share does. */
        public void commitExpression(ExpressionInfo info, int source) {
            expressionCommitPending = false;
            if (info != null) {
                new ImeShareCallback(ime).doShare(info.imagePath, info.name, source, null);
            }
        }
    }

    public static class Host {
        public final LayoutInflater inflater;
        public final CandidatePanel candidatePanel;

        Host(Context context, SogouIME ime) {
            this.inflater = LayoutInflater.from(context);
            this.candidatePanel = ime != null ? new CandidatePanel(ime) : null;
        }
    }

    /** The expression grid; rows are found by their adapter position. */
    public static class ExpressionListView extends ExpressionKeyboardGridView {
        public ExpressionListView(Context context) {
            super(context);
        }

        public View getItemView(int position) {
            return getViewAt(position);
        }
    }

    /** Decodes expression pictures by path on one worker thread and caches them. */
    public class ImageLoader {
        final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(64);
        final Handler main = new Handler(Looper.getMainLooper());

        public Bitmap getCachedBitmap(String path) {
            return path == null ? null : cache.get(path);
        }

        public void loadBitmap(final Integer position, final String path, final ImageCallback callback) {
            if (path == null) {
                return;
            }
            final int size = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.125);
            imageExecutor.execute(new Runnable() {
                public void run() {
                    final Bitmap bitmap = BitmapUtils.decodeFile(new File(path), size);
                    main.post(new Runnable() {
                        public void run() {
                            if (bitmap != null) {
                                cache.put(path, bitmap);
                                callback.onBitmapLoaded(position, bitmap);
                            } else {
                                callback.onLoadReset(position);
                            }
                        }
                    });
                }
            });
        }
    }

    static final ExecutorService imageExecutor = Executors.newSingleThreadExecutor();

    public final Context context;
    public final Host host;
    public final ImageLoader imageLoader;
    public final LinearLayout view;
    public final ExpressionListView listView;
    public final LinearLayout tabLayout;
    public final EditText searchBar;
    public final ArrayList<String> tagList = new ArrayList<String>();
    public final HashMap<String, Drawable> drawableCache = new HashMap<String, Drawable>();
    public ArrayList<ExpressionInfo> items;
    public ArrayList<ExpressionInfo> gridItems = new ArrayList<ExpressionInfo>();
    public ArrayList<ExpressionInfo> altItems = gridItems;
    public String currentTag = "recent";
    public String selectedTag;
    public int oldIndex;
    public int newIndex;
    public boolean tabState;
    public int mode;
    public int footerHeight;
    public int headerHeight;
    public View footerView;
    public LinearLayout footerLayout;
    public boolean dragActive;
    public int dragIndex;
    public DragCallback dragCallback;
    PopupWindow preview;
    final ExpressionPanelGridAdapter gridAdapter;
    final ExpressionListAdapter listAdapter;
    final FooterButtonAdapter footerAdapter;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 102) {
                showTab((String) msg.obj);
            } else if (msg.what == 109) {
                View tab = tabLayout.getChildAt(msg.arg1);
                if (tab instanceof ImageView) {
                    ((ImageView) tab).setImageDrawable(wrapDrawable(loadTabIcon((String) msg.obj), false, false));
                }
            }
        }
    };

    public ExpressionPanel(Context context, SogouIME ime) {
        this.context = context;
        this.host = new Host(context, ime);
        this.imageLoader = new ImageLoader();
        this.view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        searchBar = new EditText(context);
        searchBar.setVisibility(View.GONE);
        view.addView(searchBar);
        listView = new ExpressionListView(context);
        listView.setNumColumns(4);
        view.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        tabLayout = new LinearLayout(context);
        HorizontalScrollView tabScroll = new HorizontalScrollView(context);
        tabScroll.addView(tabLayout);
        // the bottom row: 返回 (the keyboard back, as on the symbol panel), then the tabs
        LinearLayout bottom = new LinearLayout(context);
        Button back = new Button(context);
        back.setText(2131230789);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ime.hideExpressionPanel();
            }
        });
        bottom.addView(back);
        bottom.addView(tabScroll, new LinearLayout.LayoutParams(0, -2, 1));
        view.addView(bottom);
        gridAdapter = new ExpressionPanelGridAdapter(this);
        listAdapter = new ExpressionListAdapter(this);
        footerAdapter = new FooterButtonAdapter(this);
        tagList.add("recent");
        String[] dirs = new File(Environment.EXPRESSION_CACHED_PATH).list();
        if (dirs != null) {
            Arrays.sort(dirs);
            for (String dir : dirs) {
                if (new File(Environment.EXPRESSION_CACHED_PATH, dir + "/info").isFile()) {
                    tagList.add(dir);
                }
            }
        }
        tagList.add("qqexp");
        final ExpressionPanelTabClickListener tabClick = new ExpressionPanelTabClickListener(this);
        final ModeSwitchClickListener modeSwitch = new ModeSwitchClickListener(this);
        for (String tag : tagList) {
            ExpressionTabImageView tab = new ExpressionTabImageView(context);
            tab.setTag(tag);
            tab.setBackgroundResource(2130838466);
            tab.setPadding(paddingX, paddingY, paddingX, paddingY);
            tab.setImageDrawable(wrapDrawable(loadTabIcon(tag), false, false));
            // the recent tab is also the recent grid's mode switch: tapped on that grid, it shows the grid's footer
            tab.setOnClickListener(!"recent".equals(tag) ? tabClick : new View.OnClickListener() {
                public void onClick(View v) {
                    modeSwitch.onClick(v);
                    tabClick.onClick(v);
                }
            });
            tabLayout.addView(tab, new LinearLayout.LayoutParams(EmojiPanel.tabWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        showTab(currentTag);
    }

    /** Shows a tag's expressions: the recent grid, a package's list, or the QQ-expression button. */
    void showTab(String tag) {
        endDrag();
        if ("recent".equals(tag)) {
            mode = 0;   // a new grid: its footer hidden until the mode switch
            listView.setAdapter(gridAdapter);
            if (gridItems == null || gridItems.isEmpty()) {
                listView.setNumColumns(1);   // its one footer row, the text across the panel
                return;
            }
        } else if (items != null && !items.isEmpty()) {
            listView.setAdapter(listAdapter);
        } else {
            listView.setNumColumns(1);
            listView.setAdapter(footerAdapter);
            return;
        }
        listView.setNumColumns(4);
    }

    public ArrayList<ExpressionInfo> loadExpressionList(String tag) {
        LocalExpressionPackage pkg = DrawableUtils.loadLocalPackage(Environment.EXPRESSION_CACHED_PATH, tag, 0);
        return pkg != null ? pkg.expressions : new ArrayList<ExpressionInfo>();
    }

    /** Whether the package is marked new. */
    public boolean loadTabState(String tag) {
        LocalExpressionPackage pkg = DrawableUtils.loadLocalPackage(Environment.EXPRESSION_CACHED_PATH, tag, 0);
        return pkg != null && pkg.isNew;
    }

    /** A package's icon file, else the placeholder. */
    public Drawable loadTabIcon(String tag) {
        Drawable icon = drawableCache.get(tag);
        if (icon == null) {
            LocalExpressionPackage pkg = tag == null ? null : DrawableUtils.loadLocalPackage(Environment.EXPRESSION_CACHED_PATH, tag, 0);
            Bitmap bitmap = pkg == null ? null : BitmapFactory.decodeFile(pkg.dirPath + File.separator + pkg.fileName);
            icon = bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : context.getResources().getDrawable(2130838519);
            drawableCache.put(tag, icon);
        }
        return icon;
    }

    public Drawable wrapDrawable(Drawable drawable, boolean tint, boolean pressed) {
        return DrawableUtils.wrapDrawable(drawable, tint, pressed);
    }

    public Rect getRectOnScreen(View v) {
        if (v == null) {
            return null;
        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
    }

    public View createFooterView(int height) {
        TextView footer = new TextView(context);
        footer.setGravity(android.view.Gravity.CENTER);
        footer.setLayoutParams(new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
        return footer;
    }

    public void bindFooter(View footer, String text) {
        ((TextView) footer).setText(text);
    }

    public void setFooterVisibility(View footer, int visibility) {
        if (footer != null) {
            footer.setVisibility(visibility);
        }
    }

    public void showFooter(View footer) {
        setFooterVisibility(footer, View.VISIBLE);
    }

    public void clearSelection() {
        for (int i = 0; i < listView.getChildCount(); i++) {
            listView.getChildAt(i).setSelected(false);
        }
    }

    /** The QQ expressions (the expression shop's list of packages). */
    public void openQqExpression() {
        android.content.Intent intent = new android.content.Intent().setClassName(context, "com.sohu.inputmethod.expression.QQExpressionActivity");
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openSearch() {
        searchBar.setVisibility(View.VISIBLE);
    }

    /** The long-pressed expression, enlarged above it, until the finger lifts. */
    public void showExpressionPreview(ExpressionInfo info, Rect rect) {
        ImageView image = new ImageView(context);
        Bitmap bitmap = info.imagePath != null ? BitmapFactory.decodeFile(info.imagePath) : null;
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        } else {
            image.setImageResource(2130838466);
        }
        int size = Math.max(rect.width(), rect.height()) * 2;
        if (preview == null) {
            preview = new PopupWindow(image, size, size);
        } else {
            preview.setContentView(image);
        }
        if (listView.getWindowToken() != null) {
            preview.showAtLocation(listView, Gravity.NO_GRAVITY, rect.centerX() - size / 2, rect.top - size);
        }
    }

    public void endDrag() {
        if (preview != null) {
            preview.dismiss();
        }
    }

    public void log(String msg) {
        Log.d("ExpressionPanel", msg);
    }
}
