package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.sg.lormetec.widget.edit.SGTextView;

import java.util.List;

/**
 * Maps each text box from the picture view's coordinates to the picture's pixels (with the box's
 * move, scale and turn) and draws the text there.
 */
public class DefaultProcessor implements BaseProcessor {
    @Override
    public void process(Context context, Bitmap frame, String realPath, View pictureView, List<SGTextView> views, int top) {
        if (frame == null || pictureView == null || pictureView.getWidth() <= 0) {
            return;
        }
        Canvas canvas = new Canvas(frame);
        float s = (float) frame.getWidth() / pictureView.getWidth();
        for (SGTextView tv : views) {
            if (tv.getText().length() == 0 || !(tv.getParent() instanceof View)) {
                continue;
            }
            View box = (View) tv.getParent();
            int save = canvas.save();
            canvas.scale(s, s);
            canvas.translate(box.getX() - pictureView.getX(), box.getY() - pictureView.getY());
            canvas.rotate(box.getRotation(), box.getPivotX(), box.getPivotY());
            canvas.scale(box.getScaleX(), box.getScaleY(), box.getPivotX(), box.getPivotY());
            canvas.translate(tv.getLeft(), tv.getTop());
            tv.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    @Override
    public Bitmap process(Context context, String picPath, View pictureView, List<SGTextView> views, int top) {
        Bitmap src = BitmapFactory.decodeFile(picPath);
        if (src == null) {
            return null;
        }
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        src.recycle();
        process(context, out, picPath, pictureView, views, top);
        return out;
    }
}
