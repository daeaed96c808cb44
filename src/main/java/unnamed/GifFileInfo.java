package unnamed;

import java.util.ArrayList;

/**
 * The logical screen of a GIF file and the headers of the frames read so far.
 */
public class GifFileInfo {
    public int width;
    public int height;
    public boolean hasGlobalColorTable;
    public int globalColorTableSize;
    public int[] globalColorTable;
    public int backgroundIndex;
    public int pixelAspect;
    public int frameCount;
    public GifFrameHeader currentFrame;

    private ArrayList<GifFrameHeader> frames = new ArrayList<GifFrameHeader>();

    public ArrayList<GifFrameHeader> getFrames() {
        return frames;
    }

    /** Forgets the frames read, keeping the screen values. */
    public void reset() {
        if (frames != null) {
            frames.clear();
        }
        frameCount = 0;
        currentFrame = null;
    }

    /** Drops everything; no more frames are recorded after this. */
    public void release() {
        reset();
        frames = null;
        globalColorTable = null;
    }
}
