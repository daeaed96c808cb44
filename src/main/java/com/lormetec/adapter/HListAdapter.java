/*
 * Feeds a list of sub-category names, each row inflated from tgl_hlist_item. The row at
 * selectIndex is shown in the selected state at 18 sp and all other rows at 16 sp. setSelectIndex
 * only stores the index, so the caller must refresh the list. clean empties and drops the list,
 * after which getCount returns 0.
 */
package com.lormetec.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lormetec.constant.ExpressionSubSort;
import com.lormetec.expression.R;
import com.lormetec.util.LogUtils;

import java.util.List;

public class HListAdapter extends BaseAdapter
{
    private List<ExpressionSubSort> listSubSort;

    private LayoutInflater mInflater;
    private final Context mContext;
    /**
     * Row shown as selected; defaults to the first row.
     */
    private int selectIndex = 0;

    public HListAdapter(Context context, List<ExpressionSubSort> listSubSort)
    {
        this.mContext = context;
        this.listSubSort = listSubSort;
        mInflater = (LayoutInflater)mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return listSubSort == null?0:listSubSort.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position itself, not the sub-category object.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = mInflater
                    .inflate(R.layout.tgl_hlist_item, null);
            holder.mTag = (TextView)convertView.findViewById(R.id.tag);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder)convertView.getTag();

        }
        LogUtils.d("holder.mTag.getTextSize()", holder.mTag.getTextSize() + "");
        // Both branches set the selected state and the size, because a recycled row keeps whatever
        // its previous row had.
        if (position == selectIndex)
        {
            holder.mTag.setSelected(true);
            holder.mTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        } else
        {
            holder.mTag.setSelected(false);
            holder.mTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        if(listSubSort != null){
            holder.mTag.setText(listSubSort.get(position).getSubClassifyName());
        }
        return convertView;
    }

    /**
     * Only stores the index; the caller must call notifyDataSetChanged before rows change.
     */
    public void setSelectIndex(int index)
    {
        selectIndex = index;
    }

    public static final class ViewHolder
    {
        public TextView mTag;
    }

    /**
     * This clears the caller's own list, because the constructor stores the given reference rather
     * than a copy.
     */
    public void clean()
    {
        if (listSubSort != null)
        {
            listSubSort.clear();
            listSubSort = null;
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer)
    {
        // Null observers are ignored.
        if (observer != null)
        {
            super.unregisterDataSetObserver(observer);
        }
    }
}
