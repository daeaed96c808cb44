/*
 * Handles a click on the first of a row's two mutually exclusive vote buttons, mirroring
 * DownVoteClickListener with the roles swapped. It toggles the "0"/"1" tag, animates a newly made
 * selection, turns the second button off if it was on and defers background resets through the
 * adapter's handler. It then recomputes both counts through FriendsAdapter and saves the combined
 * state with updateState.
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

class UpVoteClickListener implements View.OnClickListener
{
    /**
     * As passed by getView: voteButton, iconView and backView belong to the first button, and
     * otherButton and otherIconView belong to the second.
     */
    final Button voteButton;
    final View iconView;
    final View backView;
    final FriendsAdapter adapter;
    final Button otherButton;
    final View otherIconView;
    final FriendEntry item;
    
    UpVoteClickListener(FriendsAdapter adapter, Button one, View btnShadow, View btnAnim, Button two
            , View btnShadow2, FriendEntry item)
    {
        this.adapter = adapter;
        voteButton = one;
        iconView = btnShadow;
        backView = btnAnim;
        otherButton = two;
        otherIconView = btnShadow2;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        // 顶点击
        StatisticsData.getInstance(adapter.activity.getApplicationContext()).od++;
        // Only "0" selects; any other tag, including null, deselects.
        if ("0".equals((String)voteButton.getTag()))
        {
            // 点击后是选中状态
            voteButton.setTag("1");
            iconView.setBackgroundResource(R.drawable.mycenter_votingpage_bt_zan);
            backView.setBackgroundResource(R.drawable.mycenter_votingpage_bt_zan);
            
            // The overlay rotates 60 degrees counterclockwise around a pivot at (-1.5 × width, 2 ×
            // height) and fades out, with both animations lasting 500 ms.
            Animation rotateAnm = new RotateAnimation(0, -60, Animation.RELATIVE_TO_SELF, -1.5f, 
                    Animation.RELATIVE_TO_SELF, 2.0f);
            rotateAnm.setDuration(500);
            AnimationSet animSetZan = new AnimationSet(false);
            animSetZan.addAnimation(rotateAnm);
            AlphaAnimation alphaAnm = new AlphaAnimation(1.0f, 0.0f);
            alphaAnm.setDuration(500);
            animSetZan.addAnimation(alphaAnm);
            backView.startAnimation(animSetZan);
            
            backView.setVisibility(View.GONE);
            
            String vpTag = (String)otherButton.getTag();
            // Selecting this button switches the second one off, and message 2 restores the second
            // button's unpressed background after 300 ms.
            if ("1".equals(vpTag))
            {
                // 另一个按钮是选中状态
                otherButton.setTag("0");
                Message msg = adapter.handler.obtainMessage(2);
                msg.obj = otherIconView;
                adapter.handler.sendMessageDelayed(msg, 300);
            }
        }
        else
        {
            // 当前是选中之后取消选中
            voteButton.setTag("0");
            // Message 1 gives this button its unpressed background after 300 ms.
            Message msg = adapter.handler.obtainMessage(1);
            msg.obj = iconView;
            adapter.handler.sendMessageDelayed(msg, 300);
        }
        
        // Read after toggling so that the counts and state match the new tags; this button feeds
        // the first slot and the other button feeds the second.
        String vpTag = (String)voteButton.getTag();
        String dpTag = (String)otherButton.getTag();

        // 更新数字
        int num = adapter.updateFirstSlot(item, vpTag);
        voteButton.setText(String.valueOf(num));
        num = adapter.updateSecondSlot(item, dpTag);
        otherButton.setText(String.valueOf(num));
        
        // 更新用户状态
        adapter.updateState(item, vpTag, dpTag);
    }

}
