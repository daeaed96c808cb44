package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.util.ArrayList;

/**
 * The card categories' panel: a row of the categories (SogouIME.getCandidateList, with their icons)
 * over the cards of the answer (a ListPanel). Its states go to its listener: 1 no cards kept, 20 the
 * request failed, 52 the cards laid out again.
 */
public class CategoryPanel {
    /** told of the panel's states */
    public interface StateListener {
        void onState(int state);
    }

    final Context context;
    final ThemeLoadHandler handler = new ThemeLoadHandler(this);
    private final CategoryImageLoader imageLoader = new CategoryImageLoader(this);
    private final ListPanel cards;
    HorizontalScrollView scrollView;
    StateListener listener;
    RequestInfo request;
    private LinearLayout rootView;

    public CategoryPanel(Context context, StateListener listener) {
        this.context = context;
        this.listener = listener;
        cards = new ListPanel(context);
        cards.setRefreshCallback(new ContentRefreshCallback(this));
    }

    public View getView(int scrollX) {
        if (rootView == null) {
            rootView = new LinearLayout(context);
            rootView.setOrientation(LinearLayout.VERTICAL);
            scrollView = new HorizontalScrollView(context);
            LinearLayout row = new LinearLayout(context);
            for (Object item : (ArrayList<?>) SogouIME.getCandidateList(SogouIME.instance)) {
                TextView category = new TextView(context);
                category.setText(((CardCategoryItem) item).categoryName);
                imageLoader.loadResource(((CardCategoryItem) item).categoryIcon,
                        new BackgroundDrawableCallback(this, category));
                row.addView(category);
            }
            scrollView.addView(row);
            rootView.addView(scrollView);
            rootView.addView(cards.getView());
        }
        scrollView.getViewTreeObserver().addOnPreDrawListener(new ScrollOnPreDrawListener(this, scrollX));
        return rootView;
    }

    void applyCacheData(CacheData data) {
        cards.setShareData(request);
        cards.setCacheData(data);
    }

    void handleState(int state) {
        if (listener != null) {
            listener.onState(state);
        }
    }

    public void release() {
        listener = null;
        cards.setActive(false);
    }
}
