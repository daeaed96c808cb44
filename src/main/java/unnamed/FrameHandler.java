/*
 * On message 1234, swaps the view's displayed bitmap to the GIF player's current frame. This
 * happens only when the frame counter has reached the stored current-frame value, the player
 * exists, is loaded and has a frame, and the last frame was drawn. After a swap it stores the
 * frame's delay as the current-frame value, zeroes the counter and invalidates the view.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.sohu.inputmethod.flx.MultiGifImageView;

public class FrameHandler extends Handler {
    final MultiGifImageView view;
    
    public FrameHandler(MultiGifImageView view) {
    	this.view = view;
    }
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
	        case 1234: {
	        	if (MultiGifImageView.getCurrentFrame(view) > MultiGifImageView.getFrameCounter(view)) {
	        		break;
	            }
	            if (MultiGifImageView.getGifPlayer(view) == null) {
	            	break;
	            }
	            GifFrame frame = MultiGifImageView.getGifPlayer(view).getCurrentFrame();
	            if (frame == null) {
	            	break;
	            }
	            if (!MultiGifImageView.getGifPlayer(view).isLoaded()) {
	            	break;
	            }
	            if (!MultiGifImageView.isFrameDrawn(view)) {
	            	break;
	            }
	            else {
	            	view.currentBitmap = frame.bitmap;
	            	view.pendingBitmap = null;
	            	MultiGifImageView.setCurrentFrame(view, frame.delay);
	            	MultiGifImageView.setFrameCounter(view, 0);
	            	// Blocks further swaps until isFrameDrawn reports true again.
	            	MultiGifImageView.setFrameDrawn(view, false);
	            	view.invalidate();
	            }
	           
	        } break;
		}
	}
}
