/*
 * Runs a GifPlayer's decoder synchronously on the calling thread, if one is present.
 */
package unnamed;

class PlayerRunnable implements Runnable {
	final GifPlayer player;
	
	PlayerRunnable(GifPlayer player) {
    	this.player = player;
    }
	
	@Override
    public void run() {
        if (player.decoder != null) {
            player.decoder.run();
        }
    }

}
