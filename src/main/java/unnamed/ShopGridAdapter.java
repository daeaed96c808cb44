/*
 * Lays out the shop's item list as a ListView of rows with three cells each, so the flat item
 * index is row × 3 + column. getView binds each cell from SymbolShop.getSymbolItems. It shows a
 * cached bitmap keyed by the MD5 of the image URL, or a placeholder while UrlBitmapCache loads the
 * image. ImageLoadCallback later maps the loaded index back to the visible row and cell. Each bind
 * attaches ItemClickListener to the label and SymbolShopItemClickListener to the cell, and both
 * post to the shop's handler. The static start and stop methods resume and pause the cache's
 * loading.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.inputmethod.expression.SymbolShop;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.util.CoreString;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class ShopGridAdapter extends BaseAdapter {

    /**
     * Read by ImageLoadCallback and both click listeners through their outer reference.
     */
    final SymbolShop shop;

    /**
     * Also read by SymbolShopItemClickListener to reach StatisticsData.
     */
    Context context;

    /**
     * 图片缓存
     */
    private UrlBitmapCache imageCache;

    /**
     * 图片载入Listener
     */
    private UrlBitmapLoadListener imageListener = new ImageLoadCallback(this);

    /**
     * The cache gets its directory, pool size and maximum bitmap size here, before any getView
     * call can ask it to load.
     */
    public ShopGridAdapter(SymbolShop shop, Context context) {
        this.shop = shop;
        this.context = context;
        imageCache = new UrlBitmapCache();
        imageCache.setCacheDir(Environment.SYMBOL_SDCARD_CACHED_PROPAGANDA_ICON_PATH);
        imageCache.setPoolSize(4);
        imageCache.setMaxBitmapSize((int) (110 * Environment.FRACTION_BASE_DENSITY));
    }

    @Override
    public int getCount() {
        // A null or empty list gives no rows.
        if (SymbolShop.getSymbolItems(shop) == null || SymbolShop.getSymbolItems(shop).size() == 0) {
            return 0;
        }
        int result = 0;
        // Example: 7 items give ceil(7 / 3.0) = 3 rows, and the last row has one filled cell.
        result += (int) (Math.ceil((SymbolShop.getSymbolItems(shop).size()) / 3.0));
        return result;
    }

    @Override
    public Object getItem(int position) {
        // A row stands for up to three items, so it has no single item or id; clicks go through
        // the listeners set in getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArrayList<ViewHolder> viewHolder = null;
        // 初始化界面
        if (convertView == null || convertView.getTag() == null || ((ArrayList<ViewHolder>) convertView.getTag()).size() != 3) {
            convertView = SymbolShop.getInflater(shop).inflate(R.layout.shop_gridview_item, null, false);
            viewHolder = createRowHolders(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ArrayList<ViewHolder>) convertView.getTag();
        }
        // 获得列表最大元素个数
        int itemCount = SymbolShop.getSymbolItems(shop).size();
        int counter = 0;
        for (ViewHolder holder : viewHolder) {
            // Example: position 2 with counter 1 gives index 7. With 7 items (indices 0–6) that
            // cell is hidden, while cells 6 and under stay visible.
            int currentIndex = position * 3 + counter;
            if (currentIndex < 0 || currentIndex >= itemCount) {
                // INVISIBLE rather than GONE keeps the empty cell's width, so the filled cells of
                // a short last row stay in their columns.
                holder.container.setVisibility(View.INVISIBLE);
                counter++;
                continue;
            }
            ShopItem item = SymbolShop.getSymbolItems(shop).get(currentIndex);
            holder.container.setVisibility(View.VISIBLE);
            String imageKey = null;
            // If MD5 is unavailable, the cell is left as it was: no image, label or listeners are
            // set for it.
            try {
                imageKey = CoreString.getMD5(item.imageUrl);
            } catch (NoSuchAlgorithmException exc) {
                continue;
            }
            String downloadUrl = item.imageUrl;
            Bitmap bitmap = imageCache.getCachedBitmap(imageKey);
            // A missing or recycled bitmap shows the empty placeholder centered and starts an
            // asynchronous load. The flat index is passed so that ImageLoadCallback can find the
            // cell again.
            if (bitmap == null || bitmap.isRecycled()) {
                    holder.image.setImageResource(R.drawable.expression_shop_empty);
                    holder.image.setScaleType(ImageView.ScaleType.CENTER);
                    
                    imageCache.loadBitmap(Integer.valueOf(currentIndex), downloadUrl, imageKey, imageListener);
            } else {
                holder.image.setImageDrawable(new BitmapDrawable(bitmap));
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // item.state picks the label, as SymbolShop.updateItemViewAt draws it: 1 downloaded (not
            // clickable), 2 not downloaded (download label), 3 downloading (cancel label and progress).
            switch (item.state) {
                case 1: {
                    holder.label.setClickable(false);
                    holder.progress.setVisibility(View.GONE);
                    holder.label.setText(context.getString(R.string.mycenter_expression_downloaded));
                    holder.label.setTextColor(context.getResources().getColor(2131558787));
                    holder.label.setBackgroundDrawable(context.getResources().getDrawable(2130837636));
                    break;
                }
                case 2: {
                    holder.label.setClickable(true);
                    holder.progress.setVisibility(View.GONE);
                    holder.label.setText(context.getString(2131230847));
                    holder.label.setTextColor(context.getResources().getColor(2131558480));
                    holder.label.setBackgroundDrawable(context.getResources().getDrawable(2130837637));
                    break;
                }
                case 3: {
                    holder.label.setClickable(true);
                    holder.progress.setVisibility(View.VISIBLE);
                    holder.label.setText(context.getString(2131230790));
                    holder.label.setTextColor(context.getResources().getColor(2131558787));
                    holder.label.setBackgroundColor(context.getResources().getColor(2131558762));
                    holder.progress.setProgress(item.progress);
                    break;
                }
                default: {
                    break;
                }
            }
            // New listeners are made on every bind, so a recycled row view always reports the
            // index of the item it shows now.
            holder.label.setOnClickListener(new ItemClickListener(this, item, currentIndex));
            holder.container.setOnClickListener(new SymbolShopItemClickListener(this, currentIndex));
            counter++;
        }
        return convertView;
    }

    /**
     * The holders are added in the same order as the cells, so list position equals column;
     * getView and ImageLoadCallback both index them by that.
     */
    private ArrayList<ViewHolder> createRowHolders(View convertView) {
        LinearLayout row = (LinearLayout) convertView.findViewById(R.id.shop_gridview_item_row);
        row.setBackgroundColor(shop.getResources().getColor(R.color.expression_shop_item_bg));
        ArrayList<ViewHolder> container = new ArrayList<ViewHolder>();
        for (int i = 0; i < 3; i++) {
            addRow(row, container);
        }
        return container;
    }

    private boolean addRow(View parent, ArrayList<ViewHolder> container) {
        // 添加一个shop_gridview_item_cell
        RelativeLayout subView = (RelativeLayout) SymbolShop.getInflater(shop).inflate(R.layout.shop_gridview_item_cell, null, false);
        // row个横向之间的空白
        int shopItemMargin = (int) (context.getResources().getDisplayMetrics().density * 6);
        parent.setPadding(shopItemMargin, 0, shopItemMargin, 0);
        if (subView != null) {
            // Example: a 1080 px wide screen with a 12 px margin gives (1080 − 24) / 3 = 352 px
            // per cell.
            int cellWidth = (context.getResources().getDisplayMetrics().widthPixels - shopItemMargin * 2) / 3;

            RelativeLayout imageContainer = (RelativeLayout) subView.findViewById(R.id.propaganda_image_container);
            // The image keeps a 336:402 width-to-height ratio: 352 / 336 × 402 ≈ 421 px high.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cellWidth, (int) (cellWidth / 336f * 402f));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
            imageContainer.setLayoutParams(layoutParams);

            RelativeLayout container2 = (RelativeLayout) subView.findViewById(R.id.shop_item_simple);
            // The cell is 48 dp taller than the image to make room below it; at density 2 that is
            // 421 + 96 = 517 px.
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(cellWidth, (int) (cellWidth / 336f * 402f) + (int) (48 * context.getResources().getDisplayMetrics().density));
            imageParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
            container2.setLayoutParams(imageParams);

            ViewHolder holder = new ViewHolder(shop);
            holder.container = (RelativeLayout) subView.findViewById(R.id.shop_item_simple);
            holder.image = (ImageView) subView.findViewById(R.id.propaganda_image);
            holder.progress = (ProgressBar) subView.findViewById(R.id.propaganda_progress);
            holder.label = (TextView) subView.findViewById(R.id.propaganda_label);
            container.add(holder);
        }
        ((ViewGroup) parent).addView(subView);
        return true;
    }

    /**
     * Static entry points for the shop to pause or resume the adapter's image loading.
     */
    public static void stopImageLoading(ShopGridAdapter adapter) {
        adapter.stopLoading();
    }

    public static void startImageLoading(ShopGridAdapter adapter) {
        adapter.startLoading();
    }

    private void startLoading() {
        if (imageCache != null) {
            imageCache.resume();
        }
    }

    private void stopLoading() {
        if (imageCache != null) {
            imageCache.pause();
        }
    }
}
