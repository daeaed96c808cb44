/*
 * Keeps the selection state shared by checkable list adapters: an arrange-mode flag, a choose-all
 * flag and a list of chosen string keys. setChooseAll and setArrange either fill or empty that
 * list and then redraw the rows. setDeleteEnable reports the selection count to the hosting
 * BaseArrangeActivity, if there is one, so it can update its delete button and choose-all label.
 * setStatus turns one of three status codes into the overlay visibility and check image of a row
 * holder.
 */
package com.lormetec.adapter;

import android.view.View;

import com.lormetec.adapter.View.BaseCheckHolder;
import com.lormetec.expression.BaseArrangeActivity;
import com.lormetec.expression.R;
import com.lormetec.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCheckAdapter extends MyBaseAdapter{

    private final String TAG = BaseCheckAdapter.class.getSimpleName();
    boolean isArrange = false;
    boolean chooseAll = false;
    int limitChooseNum = 0;//可选中的个数限制
    /**
     * Subtracted from getCount() in setDeleteEnable, so rows that can never be chosen still let a
     * full selection count as "all".
     */
    private int cannotChooseNum = 0;//不可选中的item个数
    List<String> listChoosed = new ArrayList<String>();
    public void setLimitChooseNum(int limitChooseNum) {
        this.limitChooseNum = limitChooseNum;
    }

    public void setCannotChooseNum(int cannotChooseNum) {
        this.cannotChooseNum = cannotChooseNum;
    }

    /**
     * Replaces the contents of the existing list rather than the list itself, so the reference
     * handed out by getListChoosed stays current; it does not refresh the host's buttons.
     */
    public void listChoosedClearAndAdd(List<String> list){
        listChoosed.clear();
        listChoosed.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made by a caller change the adapter's selection.
     */
    public List<String> getListChoosed() {
        return listChoosed;
    }

    //选择全部列表项
    public void setChooseAll(boolean chooseAll){
        this.chooseAll = chooseAll;
        // Turning choose-all off empties the selection, and turning it on lets the subclass fill
        // it; the host buttons are synced afterwards so they see the new count.
        if(!this.chooseAll){
            listChoosed.clear();
        }else{
            addChooseAll();
        }
        setDeleteEnable();
        notifyDataSetChanged();
    }

    abstract void addChooseAll();

    //设置是否处于整理状态,true:整理；false:非整理
    public void setArrange(boolean isArrange){
        // The selection and choose-all flag are reset on every call, but the rows are redrawn only
        // when the mode actually flips.
        this.chooseAll = false;
        listChoosed.clear();
        if(this.isArrange != isArrange){
            this.isArrange = isArrange;
            notifyDataSetChanged();
        }
    }


    void setDeleteEnable(){
        // Has no effect unless the adapter's context is a BaseArrangeActivity.
        if(ct instanceof BaseArrangeActivity){
            if(listChoosed == null||listChoosed.size() == 0){
                if(ct instanceof BaseArrangeActivity){
                    ((BaseArrangeActivity)ct).setDeleteButtonEnable(false);
                    ((BaseArrangeActivity)ct).setRightTextChooseAll(false);
                }
            }else{
                // For example, with 10 rows and cannotChooseNum 1, choosing 9 keys sets the
                // choose-all label to true, while 8 keys sets it to false.
                if(listChoosed.size() == getCount() - cannotChooseNum){
                    ((BaseArrangeActivity)ct).setRightTextChooseAll(true);
                }else{
                    ((BaseArrangeActivity)ct).setRightTextChooseAll(false);
                }
                if(ct instanceof BaseArrangeActivity){
                    ((BaseArrangeActivity)ct).setDeleteButtonEnable(true);
                }
            }
        }
    }
    //设置当前状态
    final int NormalStatus = 2;
    final int SellectedStatus = 1;
    final int UnSellectedStatus = 0;
    /**
     * A null holder, or a status other than the three codes, leaves the row unchanged.
     */
    void setStatus(BaseCheckHolder viewHolder,int status){
        LogUtils.d(TAG, "viewHolder=" + viewHolder);
        LogUtils.d(TAG,"status="+status);
        if(viewHolder != null){
            switch(status){
                // Normal mode hides the overlay and removes the check image completely, instead of
                // showing the unchecked box.
                case NormalStatus:
                    viewHolder.frontView.setVisibility(View.GONE);
                    viewHolder.imageCheck.setImageDrawable(null);
                    break;
                case SellectedStatus:
                    viewHolder.frontView.setVisibility(View.VISIBLE);
                    viewHolder.imageCheck.setImageResource(R.drawable.tgl_checkbox_checked);
                    viewHolder.imageCheck.setSelected(true);
                    break;
                case UnSellectedStatus:
                    viewHolder.frontView.setVisibility(View.GONE);
                    viewHolder.imageCheck.setImageResource(R.drawable.tgl_checkbox_no);
                    viewHolder.imageCheck.setSelected(false);
                    break;
            }
        }
    }


}
