package unnamed;

/**
 * The image descriptor and graphic control values of one GIF frame, and where its image data
 * starts in the file.
 */
public class GifFrameHeader {
    public int left;
    public int top;
    public int width;
    public int height;
    public boolean interlaced;
    public boolean hasLocalColorTable;
    public int localColorTableSize;
    public int[] localColorTable;
    public int disposalMethod;
    public boolean transparent;
    public int transparentIndex;
    public int delay;
    public int dataPosition;
}
