package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.sg.lormetec.widget.edit.SGTextView;

import java.util.List;

/** Draws the text boxes shown over a picture view onto the picture itself. */
public interface BaseProcessor {
    /** Draws onto a GIF frame in place. */
    void process(Context context, Bitmap frame, String realPath, View pictureView, List<SGTextView> views, int top);

    /** The picture file with the text drawn on it (a new bitmap), null when it can't be read. */
    Bitmap process(Context context, String picPath, View pictureView, List<SGTextView> views, int top);
}
