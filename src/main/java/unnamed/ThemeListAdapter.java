package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.theme.SogouThemeActivity;
import com.evrovan.theme.ThemeItemInfo;
import com.evrovan.theme.ThemeListUtil;
import com.sohu.inputmethod.sogou.xiaomi.Environment;

import java.util.ArrayList;

/**
 * The theme shop's list: the banner's room, the recommended title, the recommended themes in rows
 * of spanCount, the list title, then the other themes in rows (the shop's adjustPosition maps a
 * row to its themes). A tap on a theme opens its preview; the built-in theme is put back at once.
 */
public class ThemeListAdapter extends BaseAdapter {
    private static final int TYPE_PLACEHOLDER = 0, TYPE_HOT_TITLE = 1, TYPE_ROW = 2, TYPE_THEME_TITLE = 3;

    private final SogouThemeActivity activity;
    private final Context context;
    private final int spanCount;
    private final UrlBitmapCache thumbnails = new UrlBitmapCache();
    private ArrayList<ThemeItemInfo> recommend;
    private ArrayList<ThemeItemInfo> others;
    private boolean destroyed;
    private boolean busy;

    public ThemeListAdapter(Activity activity, Context context, boolean unused, int spanCount) {
        this.activity = (SogouThemeActivity) activity;
        this.context = context;
        this.spanCount = Math.max(1, spanCount);
        thumbnails.setCacheDir(Environment.THEME_NET_RES_PATH);
        thumbnails.setPoolSize(2);
    }

    public void setThemes(ArrayList<ThemeItemInfo> recommend, ArrayList<ThemeItemInfo> others) {
        this.recommend = recommend;
        this.others = others;
        notifyDataSetChanged();
    }

    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public void recycle() {
        thumbnails.cancelAll();
        thumbnails.clear();
        recommend = null;
        others = null;
    }

    private int size(ArrayList<ThemeItemInfo> list) {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getCount() {
        if (destroyed || recommend == null) {
            return 0;
        }
        return activity.adjustedCount + 1 + (size(others) + spanCount - 1) / spanCount;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_PLACEHOLDER;
        }
        if (position == 1) {
            return TYPE_HOT_TITLE;
        }
        return position == activity.adjustedCount ? TYPE_THEME_TITLE : TYPE_ROW;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** the theme at place index of the recommended list followed by the others; null past them */
    private ThemeItemInfo themeAt(int index) {
        if (index < size(recommend)) {
            return recommend.get(index);
        }
        index -= size(recommend);
        return index < size(others) ? others.get(index) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case TYPE_PLACEHOLDER:
                return convertView != null ? convertView : activity.createPlaceholderView();
            case TYPE_HOT_TITLE:
                return convertView != null ? convertView : activity.createHotTitleView();
            case TYPE_THEME_TITLE:
                return convertView != null ? convertView : activity.createThemeTitleView();
            default:
                break;
        }
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            ArrayList<ThemeItemHolder> holders = new ArrayList<ThemeItemHolder>();
            for (int i = 0; i < spanCount; i++) {
                LinearLayout cell = new LinearLayout(context);
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setGravity(Gravity.CENTER_HORIZONTAL);
                cell.setPadding(8, 8, 8, 8);
                ThemeItemHolder holder = new ThemeItemHolder();
                holder.previewView = new ImageView(context);
                holder.previewView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                holder.nameView = new TextView(context);
                holder.nameView.setGravity(Gravity.CENTER);
                holder.nameView.setTextColor(Color.BLACK);
                cell.addView(holder.previewView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.rowHeight * 2));
                cell.addView(holder.nameView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                holders.add(holder);
            }
            row.setTag(holders);
        }
        ArrayList<ThemeItemHolder> holders = (ArrayList<ThemeItemHolder>) row.getTag();
        int first = activity.adjustPosition(position) * spanCount;
        for (int i = 0; i < spanCount; i++) {
            final ThemeItemInfo info = themeAt(first + i);
            ThemeItemHolder holder = holders.get(i);
            View cell = (View) holder.nameView.getParent();
            cell.setVisibility(info == null ? View.INVISIBLE : View.VISIBLE);
            cell.setOnClickListener(info == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (info.path != null && info.path.equals(Environment.SYSTEM_PATH + "sogou")) {
                        activity.resetToDefaultTheme(info);
                    } else {
                        activity.onThemeInfoPrepared(info);
                    }
                }
            });
            if (info == null) {
                continue;
            }
            ThemeListUtil.setThemeName(context, holder.nameView, info.name);
            if (info.selected) {
                holder.nameView.append(" \u2713");
            }
            holder.previewView.setImageDrawable(null);
            holder.previewView.setTag(null);
            holder.setNeedsRefresh(busy);
            if (!busy) {
                loadThumbnail(holder.previewView, info, info.thumbnailUrl);
            }
        }
        return row;
    }

    /** shows the theme's picture in view: from the cache at once, else once it has loaded */
    public void loadThumbnail(final ImageView view, ThemeItemInfo info, final String url) {
        if (url == null || destroyed) {
            return;
        }
        String key = "thumb_" + Integer.toHexString(url.hashCode());
        view.setTag(url);
        Bitmap cached = thumbnails.getCachedBitmap(key);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        thumbnails.loadBitmap(0, url, key, new UrlBitmapLoadListener() {
            @Override
            public void onBitmapLoaded(String loaded, Integer index, Bitmap bitmap) {
                if (loaded.equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onLoadFailed(Integer index) {
            }
        });
    }
}
