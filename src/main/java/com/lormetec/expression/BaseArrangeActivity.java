/*
 * Drives a list screen's arrange (edit) mode. The visibility of cancelText is the only record of
 * whether the mode is on: setArrangeState shows it and setNormalState hides it. The two setters
 * also swap the edit button, the imageButton field and the delete button, and change rightText
 * between the choose-all and arrange labels. While the mode is on, the adapter's chosen list
 * decides whether the delete button is enabled. The delete button opens a shared confirm popup,
 * and its positive button calls deleteChoosed for the subclass to carry out.
 */
package com.lormetec.expression;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lormetec.adapter.BaseCheckAdapter;
import com.lormetec.util.LogUtils;
import com.lormetec.view.CollectFullPopuWindow;

public abstract class BaseArrangeActivity extends ParentActivity {

    /** 取消按钮 */
    TextView cancelText;
    /** 右边按钮 */
    TextView rightText;
    /** 编辑模式下红色删除按钮 */
    ImageButton deleteButton;

    /**
     * Created on the first showDeleteDialog call and reused afterwards, so its positive-button
     * listener is registered only once.
     */
    private CollectFullPopuWindow mCollectFullPopuWindow;

    /**
     * 是否是编辑模式
     */
    public boolean isArrangeState() {
        // The mode is derived from cancelText rather than a flag, so it reads false before
        // cancelText is bound.
        return cancelText != null && (cancelText.getVisibility() == View.VISIBLE);
    }

    /**
     * 弹出删除框
     * 
     * @param content
     *            中间提示内容
     * @param title
     *            顶部标题
     */
    void showDeleteDialog(String content, String title) {

        // Title and content are set here for the first build, and again further down before every
        // show.
        if (mCollectFullPopuWindow == null) {
            mCollectFullPopuWindow = new CollectFullPopuWindow(this);
            mCollectFullPopuWindow.setTextTitle(title);
            mCollectFullPopuWindow.setTextContent(content);
            mCollectFullPopuWindow.setPositiveBtnText(getString(R.string.tgl_delete));
            mCollectFullPopuWindow.setPositiveClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, so the popup is closed before the subclass's deletion runs.
                    mCollectFullPopuWindow.dismiss();
                    deleteChoosed();
                }
            });
        }

        // Acts as a toggle: a call while the popup is open closes it instead of showing new text.
        if (mCollectFullPopuWindow.isShowing()) {
            mCollectFullPopuWindow.dismiss();
        } else {
            // Sets the text again on each show so a reused popup shows this call's arguments and
            // not the first call's.
            mCollectFullPopuWindow.setTextContent(content);
            mCollectFullPopuWindow.setTextTitle(title);
            mCollectFullPopuWindow.showAtLocation(this.getWindow().getDecorView(),
                    Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /** Deletes the chosen items (the delete dialog's positive button); screens that delete override it. */
    public void deleteChoosed() {
    }

    /**
     * 进入编辑模式
     */
    void setArrangeState(TextView editButton, BaseCheckAdapter mAdapter) {
        // None of these views is null-checked, so the subclass must bind editButton, imageButton,
        // cancelText, deleteButton and rightText before entering the mode.
        editButton.setVisibility(View.GONE);
        imageButton.setVisibility(View.GONE);
        cancelText.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
        rightText.setText(R.string.tgl_choose_all);
        if (mAdapter != null) {
            mAdapter.setArrange(true);
            // A null chosen list counts as empty, so entering the mode with nothing chosen leaves
            // delete greyed out.
            if (mAdapter.getListChoosed() == null || mAdapter.getListChoosed().size() == 0) {
                setDeleteButtonEnable(false);
            } else {
                setDeleteButtonEnable(true);
            }
        }
    }

    /** Enters choose mode (the same as arranging). */
    void setChooseState(TextView editButton, BaseCheckAdapter mAdapter) {
        setArrangeState(editButton, mAdapter);
    }

    /**
     * 退出编辑模式
     */
    void setNormalState(TextView editButton, BaseCheckAdapter mAdapter) {
        editButton.setVisibility(View.VISIBLE);
        imageButton.setVisibility(View.VISIBLE);
        cancelText.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        rightText.setText(R.string.tgl_text_arrange);
        if (mAdapter != null) {
            mAdapter.setArrange(false);
        }
    }

    /**
     * 右上角编辑按钮的显示 编辑全部、取消全选
     * 
     * @param allChoose
     *            <li>true:全选完成
     *            <li>false:没有全选完成
     */
    public void setRightTextChooseAll(boolean allChoose) {
        if (allChoose) {
            // Changes the label only when it currently reads choose-all. In normal mode it reads
            // arrange, so a call with true leaves it untouched.
            if (getString(R.string.tgl_choose_all).equals(rightText.getText().toString())) {
                rightText.setText(getString(R.string.tgl_choose_no_all));
            }
        } else {
            if (getString(R.string.tgl_choose_no_all).equals(rightText.getText().toString())) {
                rightText.setText(getString(R.string.tgl_choose_all));
            }
        }
    }

    /**
     * 设置底部删除按钮的状态
     * 
     * @param enable
     *            true:可删除 false:置灰不可删除
     */
    public void setDeleteButtonEnable(boolean enable) {
        if (deleteButton != null) {
            LogUtils.d("BaseFavoriteFragment", "setDeleteButtonEnable:" + enable);
            if (enable) {
                deleteButton.setEnabled(true);
                deleteButton.getDrawable().setAlpha(255);
            } else {
                deleteButton.setEnabled(false);
                // An alpha of 76 out of 255 draws the icon at about 30% opacity as the disabled
                // look.
                deleteButton.getDrawable().setAlpha(76);
            }
        }
    }

    /**
     * 设置右上角按钮 是否可点击
     * 
     * @param enable
     *            true :可点击
     */
    public void setRightTextEnable(Boolean enable) {
        if (!enable) {
            rightText.setEnabled(false);
            // The alpha byte 0x4d (77) fades the same #777777 grey used for the enabled state to
            // about 30%.
            rightText.setTextColor(0x4d777777);
        } else {
            rightText.setEnabled(true);
            rightText.setTextColor(Color.parseColor("#777777"));
        }
    }

}
