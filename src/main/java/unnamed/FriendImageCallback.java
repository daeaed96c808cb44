/*
 * Receives a loaded bitmap and hands it to the adapter's handler as a what=3 message, with the
 * bitmap stored in the message bundle under adapter.imageKey, so that FriendsHandler sets it on
 * the image view from the handler's thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;

import com.sohu.inputmethod.settings.hotdict.HotdictImageView;

public class FriendImageCallback implements BitmapLoadListener
{
    
    final FriendsAdapter adapter;
    public FriendImageCallback(FriendsAdapter friendsadapter)
    {
        adapter = friendsadapter;
    }

    @Override
    public void onBitmapLoaded(HotdictImageView imageView, Bitmap bitmap)
    {
        Message msg = adapter.handler.obtainMessage();
        msg.what = 3;
        msg.obj = imageView;
        msg.getData().putParcelable(adapter.imageKey, bitmap);
        adapter.handler.sendMessage(msg);
    }

}
