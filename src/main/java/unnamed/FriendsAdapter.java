/*
 * List adapter for the friend voting screen. Each row has two mutually exclusive toggle buttons
 * whose state lives in the button tags ("0" off, "1" on) and is kept in FriendEntry.state. getView
 * turns the state into tags, backgrounds and counts and attaches an UpVoteClickListener and a
 * DownVoteClickListener to the row's views. The listeners call back into updateFirstSlot,
 * updateSecondSlot and updateState, and they and FriendImageCallback post delayed UI changes to
 * the shared FriendsHandler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.sohu.inputmethod.account.MyCenterFriendsUpDownActivity;
import com.sohu.inputmethod.settings.hotdict.HotdictImageView;
import com.sohu.inputmethod.sogou.xiaomi.R;

public class FriendsAdapter extends BaseAdapter
{
    final MyCenterFriendsUpDownActivity activity;
    
    /**
     * 用户状态标志
     * */
    private final int stateUp = 1;    // 仅顶
    /**
     * updateState stores only stateUp, stateDown or 0; getView maps any other value to both
     * buttons off.
     */
    private final int stateDown = 2;  // 仅踩
    private final int stateBoth = 3;
    
    /** 延迟时间  */
    private final int delayMs = 300;
    
    /** 动画播放时间 */
    private final int durationMs = 500;
    
    /** 按钮选中标志 */
    private final String offValue = "0";
    private final String onValue = "1";
    
    /**
     * Bundle key under which FriendImageCallback stores a bitmap and FriendsHandler reads it back;
     * the two must match.
     */
    String imageKey = "KEY_SET_IMG";
    /**
     * Shared by every row's listeners and image callbacks; created in the constructor and bound to
     * the looper of the thread that builds the adapter.
     */
    Handler handler;
    
    public FriendsAdapter(MyCenterFriendsUpDownActivity activity)
    {
        handler = new FriendsHandler(this);
        this.activity = activity;
    }
    
    /**
     * Puts the current user in slot 0 when the tag is "1", or null otherwise, then returns
     * firstCount plus one if slot 0 is filled. firstCount is therefore the total without this
     * user: with firstCount 5, tag "1" gives 6 and tag "0" gives 5. Expects firstSlots to hold at
     * least one element, since remove(0) on an empty list throws. Repeated calls with the same tag
     * leave the list and result unchanged.
     */
    int updateFirstSlot(FriendEntry item, String tag)
    {
        if (onValue.equals(tag))
        {
            // 选中
            item.firstSlots.remove(0);
            item.firstSlots.add(0, AppInfo.getCurrentUser(activity.getApplicationContext()));
        }
        else
        {
            // 不选中
            item.firstSlots.remove(0);
            item.firstSlots.add(0, null);
        }
        
        int firstCount = item.firstCount;
        if (item.firstSlots.size() != 0 && item.firstSlots.get(0) != null)
        {
            firstCount++;
        }
        return firstCount;
    }
    
    /**
     * Same rule as updateFirstSlot applied to secondSlots and secondCount: secondCount 3 with tag
     * "1" returns 4.
     */
    int updateSecondSlot(FriendEntry item, String tag)
    {
        if (onValue.equals(tag))
        {
            item.secondSlots.remove(0);
            item.secondSlots.add(0, AppInfo.getCurrentUser(activity.getApplicationContext()));
        }
        else
        {
            item.secondSlots.remove(0);
            item.secondSlots.add(0, null);
        }
        
        int secondCout = item.secondCount;
        if (item.secondSlots.size() != 0 && item.secondSlots.get(0) != null)
        {
            secondCout++;
        }
        return secondCout;
    }
    
    /**
     * 更新用户状态
     * */
    void updateState(FriendEntry item, String upTag, String downTag)
    {
        // Both on or both off store 0, so the same value covers "neither" and "both". getView
        // shows 0 as both buttons off.
        boolean upSelected = onValue.equals(upTag);
        boolean downSelected = onValue.equals(downTag);
        if (upSelected && (!downSelected))
        {
            item.state = stateUp;
        }
        else if ((!upSelected) && downSelected)
        {
            item.state = stateDown;
        }
        else
        {
            item.state = 0;
        }
    }

    @Override
    public int getCount() {
        // The row count comes from the activity's friend list; getItem and getItemId are not used
        // to find rows.
        return MyCenterFriendsUpDownActivity.getFriendList(activity).size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        // Recycled rows keep their old views, and every view and listener is reset below so
        // nothing from the previous item remains.
        if (convertView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
            convertView = inflater.inflate(R.layout.item_vote, null);
        }

        final FriendEntry item = MyCenterFriendsUpDownActivity.getFriendList(activity).get(position);

        // 展示@用户图像
        HotdictImageView imageView = ((HotdictImageView)convertView.
                findViewById(R.id.img_user));
        imageView.setRoundCornered(false);
        // The image URL is set as the view's tag before loading so that a late callback can be
        // matched to the row's current item.
        imageView.setTag(item.imageUrl);
        
        // A non-null result is shown at once; otherwise FriendImageCallback delivers the bitmap
        // later through the handler.
        final Bitmap bitmap = MyCenterFriendsUpDownActivity.getImageLoader(activity).loadBitmap(imageView, 
                new FriendImageCallback(this));
        if (bitmap != null)
        {
            imageView.setImageDrawable(new BitmapDrawable(bitmap));
        }
        
        // 用户名
        TextView name = (TextView)convertView.findViewById(R.id.txt_user_name);
        name.setText(item.name);
        
        // 描述
        TextView dec = (TextView)convertView.findViewById(R.id.txt_description);
        dec.setText(item.description);
        
        // 第一个按钮
        final View btnShadow = convertView.findViewById(R.id.view_button_shadow_zan);
        final View btnAnim = convertView.findViewById(R.id.view_button_anim_zan);
        final Button btnOne = ((Button)convertView.findViewById(R.id.txt_button_zan));
        
        // 第二个按钮
        final View btnShadow2 = convertView.findViewById(R.id.view_button_shadow_cai);
        final View btnAnim2 = convertView.findViewById(R.id.view_button_anim_cai);
        final Button btnTwo = ((Button)convertView.findViewById(R.id.txt_button_cai));
        
        // Rebuilds the button tags from the stored state each time the row is bound, because
        // recycled buttons still carry the previous item's tags.
        if (item.state == stateUp)
        {
            // 仅顶
            btnOne.setTag(onValue);
            btnTwo.setTag(offValue);
        }
        else if (item.state == stateDown)
        {
            // 仅踩
            btnOne.setTag(offValue);
            btnTwo.setTag(onValue);
        }
        else
        {
            // 顶和踩都选了 或者 顶和踩都没选 都是该状态
            btnOne.setTag(offValue);
            btnTwo.setTag(offValue);
        }
        
        String curTag = (String)btnOne.getTag();
        if (onValue.equals(curTag))
        {
            // 当前是选中状态
            btnShadow.setBackgroundResource(R.drawable.mycenter_votingpage_bt_zan);
        }
        else
        {
            // 当前是未选中状态
            btnShadow.setBackgroundResource(R.drawable.mycenter_votingpage_bt_zan_nopressed);
        }
        // Also rewrites slot 0 to match the tag, so the count shown after binding is the same one
        // a click would compute.
        int num1 = updateFirstSlot(item, curTag);
        btnOne.setText(String.valueOf(num1));
        
        curTag = (String)btnTwo.getTag();
        if (onValue.equals(curTag))
        {
            // 当前是选中状态
            btnShadow2.setBackgroundResource(R.drawable.mycenter_votingpage_bt_cai);
        }
        else
        {
            // 当前是未选中状态
            btnShadow2.setBackgroundResource(R.drawable.mycenter_votingpage_bt_cai_nopressed);
        }
        num1 = updateSecondSlot(item, curTag);
        btnTwo.setText(String.valueOf(num1));
        
        // New listeners are attached on every bind so that they capture this row's views and item;
        // the second listener gets the same views in swapped order.
        View.OnClickListener tempOne = new UpVoteClickListener(this, btnOne, btnShadow, 
                btnAnim, btnTwo, btnShadow2, item);
        btnOne.setOnClickListener(tempOne);
        
        View.OnClickListener tempTwo = new DownVoteClickListener(this, btnTwo, btnShadow2, 
                btnAnim2, btnOne, btnShadow, item);
        btnTwo.setOnClickListener(tempTwo);
        
        return convertView;
    }
}
