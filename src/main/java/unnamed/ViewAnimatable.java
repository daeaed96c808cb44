/*
 * Ties a MultiGifImageView to the tick loop: each tick forwards the interval to advanceFrames.
 * While the view is shown, its GifPlayer is attached to the view's scheduler, which submits
 * decoding at most once per player.
 */
package unnamed;

import com.sohu.inputmethod.flx.MultiGifImageView;

public class ViewAnimatable implements Animatable {
	final MultiGifImageView view;
	
    public ViewAnimatable(MultiGifImageView view) {
    	this.view = view;
    }
    
    @Override
    public void setInterval(int millis) {
        MultiGifImageView.advanceFrames(view, millis);
    }

    @Override
    public void update() {
        if (view.isShown()
                && MultiGifImageView.getGifPlayer(view) != null) {
        	MultiGifImageView.getGifPlayer(view).attachScheduler(MultiGifImageView.getTimerPool(view));
        }
    }

}
