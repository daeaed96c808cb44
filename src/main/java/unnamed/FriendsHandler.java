/*
 * Runs the delayed UI updates posted by the voting listeners and FriendImageCallback on the
 * handler's looper thread. Messages 1 and 2 reset a vote button background to its unpressed
 * drawable, and message 3 sets a loaded bitmap on an image view. The message's obj is always the
 * target view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sohu.inputmethod.settings.hotdict.HotdictImageView;
import com.sohu.inputmethod.sogou.xiaomi.R;

class FriendsHandler extends Handler
{
    final FriendsAdapter adapter;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what)
        {
            // Posted 300 ms after the first button is switched off, by UpVoteClickListener or
            // DownVoteClickListener.
            case 1:
            {
                View btnShadow = (View)msg.obj;
                btnShadow.setBackgroundResource(R.drawable.mycenter_votingpage_bt_zan_nopressed);
            }
            break;
            
            case 2:
            {
                View btnShadow2 = (View)msg.obj;
                btnShadow2.setBackgroundResource(R.drawable.mycenter_votingpage_bt_cai_nopressed);
            }
            break;
            
            // Does nothing if the view or the bundled bitmap is null.
            case 3:
            {
                Bitmap bitmap = (Bitmap)msg.getData().getParcelable(adapter.imageKey);
                HotdictImageView imageView = (HotdictImageView)msg.obj;
                if (imageView != null && bitmap != null)
                {
                    imageView.setImageDrawable(new BitmapDrawable(bitmap));
                }
            }
            break;
        }
    }

    /**
     * The no-argument Handler constructor binds to the creating thread's looper, which is the
     * thread that constructs FriendsAdapter.
     */
    FriendsHandler(FriendsAdapter friendsadapter)
    {
        super();
        adapter = friendsadapter;
    }
}
