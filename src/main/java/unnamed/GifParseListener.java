package unnamed;

/**
 * Progress of a GIF decode: frameCount is the number of frames decoded so far, or -1 once the
 * decode has ended (success tells how).
 */
public interface GifParseListener {

    void onParseResult(boolean success, int frameCount);
}
