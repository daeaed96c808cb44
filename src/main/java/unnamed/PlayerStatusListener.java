/*
 * Marks a GifPlayer loaded only when parsing reports success with status -1, then copies the
 * decoder's width and height into the player; any other result changes nothing.
 */
package unnamed;

class PlayerStatusListener implements GifParseListener {
	final GifPlayer player;
	
	PlayerStatusListener(GifPlayer player) {
    	this.player = player;
    }

    @Override
    public void onParseResult(boolean success, int parseStatus) {
        if (success && parseStatus == -1) {
        	player.loading = false;
            if (player.decoder != null) {
            	player.width = player.decoder.width;
            	player.height = player.decoder.height;
            }
        }
    }

}
