/*
 * Handles a click on the second of a row's two mutually exclusive vote buttons. It toggles the
 * button's "0"/"1" tag, animates a newly made selection and switches the first button off if it
 * was on, deferring background resets through the adapter's handler. It then recomputes both
 * counts with FriendsAdapter.updateFirstSlot and updateSecondSlot and stores the combined state
 * with updateState. Its views are fixed when FriendsAdapter.getView builds it, so it only ever
 * acts on the row it was bound to.
 */
package unnamed;

import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.Button;

import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.R;

class DownVoteClickListener implements View.OnClickListener
{
    /**
     * As wired by getView: voteButton, iconView and backView belong to the second button, while
     * otherButton and otherIconView belong to the first.
     */
    final Button voteButton;
    final View iconView;
    final View backView;
    final FriendsAdapter adapter;
    final Button otherButton;
    final FriendEntry item;
    final View otherIconView;
    
    DownVoteClickListener(FriendsAdapter friendsadapter, Button btnButton, View view, 
            View view1, Button btnButton1, View view2, FriendEntry item)
    {
        adapter = friendsadapter;
        voteButton = btnButton;
        iconView = view;
        backView = view1;
        otherButton = btnButton1;
        otherIconView = view2;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        // 踩点击
        StatisticsData.getInstance(adapter.activity.getApplicationContext()).oe++;
        // Only the tag "0" counts as unselected; any other tag, null included, takes the deselect
        // branch.
        if ("0".equals((String)voteButton.getTag()))
        {
            // 点击后是选中状态
            voteButton.setTag("1");
            
            iconView.setBackgroundResource(R.drawable.mycenter_votingpage_bt_cai);
            backView.setBackgroundResource(R.drawable.mycenter_votingpage_bt_cai);
            
            // The pivot lies 1.5 widths to the left of and 2 heights below the view's top-left
            // corner, so over 500 ms the overlay swings 60 degrees counterclockwise around a far
            // point while fading from opaque to transparent.
            Animation rotateAnm = new RotateAnimation(0, -60, Animation.RELATIVE_TO_SELF, -1.5f, 
                    Animation.RELATIVE_TO_SELF, 2.0f);
            rotateAnm.setDuration(500);
            // false lets each child animation keep its own interpolator instead of sharing the
            // set's.
            AnimationSet animSetZan = new AnimationSet(false);
            animSetZan.addAnimation(rotateAnm);
            AlphaAnimation alphaAnm = new AlphaAnimation(1.0f, 0.0f);
            alphaAnm.setDuration(500);
            animSetZan.addAnimation(alphaAnm);
            backView.startAnimation(animSetZan);
            
            backView.setVisibility(View.GONE);
            
            String vpTag = (String)otherButton.getTag();
            // Keeps the pair exclusive: selecting this button turns the first one off, and message
            // 1 makes FriendsHandler restore the first button's unpressed background 300 ms later.
            if ("1".equals(vpTag))
            {
                // 另一个按钮是选中状态
                otherButton.setTag("0");
                Message msg = adapter.handler.obtainMessage(1);
                msg.obj = otherIconView;
                adapter.handler.sendMessageDelayed(msg, 300);
            }
        }
        else
        {
            // 当前是选中之后取消选中
            voteButton.setTag("0");
            // Message 2 makes FriendsHandler give this button its unpressed background after 300
            // ms.
            Message msg = adapter.handler.obtainMessage(2);
            msg.obj = iconView;
            adapter.handler.sendMessageDelayed(msg, 300);
        }
        
        // Read after the branches so both tags reflect the new selection; the first button's tag
        // drives the first slot and this button's tag drives the second.
        String vpTag = (String)otherButton.getTag();
        String dpTag = (String)voteButton.getTag();

        // 更新数字
        int num = adapter.updateFirstSlot(item, vpTag);
        otherButton.setText(String.valueOf(num));
        num = adapter.updateSecondSlot(item, dpTag);
        voteButton.setText(String.valueOf(num));
        
        // 更新用户状态
        adapter.updateState(item, vpTag, dpTag);
    }

}
