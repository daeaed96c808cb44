package unnamed;

import android.graphics.RectF;
import android.view.Gravity;

/**
 * How a candidate cell lays out its two texts (the main text and the code under it): each has a
 * style, an on/off switch, a position (mainX/mainY, subX/subY) in the config's own width x height,
 * a box given as fractions of the cell, a gravity in that box and a text size.
 */
public class TextStyleConfig {
    public int width = 100;
    public int height = 100;

    public TextStyle mainStyle = new TextStyle();
    public boolean mainEnabled = true;
    public float mainX;
    public float mainY;
    public RectF mainBounds = new RectF(0f, 0f, 1f, 0.7f);
    public int mainGravity = Gravity.CENTER;
    public float mainSize = 16f;

    public TextStyle subStyle = new TextStyle();
    public boolean subEnabled = true;
    public float subX;
    public float subY;
    public RectF subBounds = new RectF(0f, 0.7f, 1f, 1f);
    public int subGravity = Gravity.CENTER;
    public float subSize = 10f;
}
