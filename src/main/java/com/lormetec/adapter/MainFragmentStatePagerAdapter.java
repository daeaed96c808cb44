package com.lormetec.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.lormetec.constant.ExpressionSubSort;
import com.lormetec.edit.fragment.HotSearchFragment;
import com.lormetec.edit.fragment.PullRefreshViewFragment;

import java.util.List;

/** The index pages: the hot tab first, then one picture grid per sub-category. */
public class MainFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    private final List<ExpressionSubSort> list;
    private final SparseArray<Fragment> fragments = new SparseArray<Fragment>();

    public MainFragmentStatePagerAdapter(FragmentManager fm, List<ExpressionSubSort> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? HotSearchFragment.newInstance(list.get(0))
                : PullRefreshViewFragment.newInstance(list.get(position));
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getSubClassifyName();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /** The live page at position, null when it isn't made. */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
