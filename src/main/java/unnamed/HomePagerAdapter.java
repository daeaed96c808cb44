/*
 * Supplies a view pager with pages taken from the home activity; the stored list only fixes the
 * page count.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.sohu.inputmethod.sogou.home.HomeBaseActivity;

import java.util.ArrayList;

public class HomePagerAdapter extends ViewPagerAdapter{

    public final int typeFirst = 1;
    public final int typeSecond = 2;
    public final int typeThird = 3;
    private final String imageKey = "KEY_SET_IMG";
    private ArrayList<View> pages;
    private HomeBaseActivity activity;
    public HomePagerAdapter(ArrayList<View> pages,HomeBaseActivity activity) {
        this.pages = pages;
        this.activity = activity;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page's key object is its own view, as returned by instantiateItem.
        return view == o;
    }

    @Override
    public int getCount() {
        return pages.size();
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        // Requires a non-empty list, since the modulo divides by its size; with two pages,
        // position 3 maps to index 1. Any other index, or a null activity, returns null.
        int index = position % pages.size();

        if (activity != null) {
            if (index == 0) {
                view = activity.getFirstPageView();
            } else if (index == 1) {
                view = activity.getSecondPageView();
            }
        }

        if (null != container && null != view) {
            try {
            	// Removing first keeps a view this container already holds from being added twice;
            	// exceptions from addView are swallowed and the view is returned anyway.
            	container.removeView(view);
            	container.addView(view);
            } catch(Exception e) {
        	}
        }

        return view;
    }
}
