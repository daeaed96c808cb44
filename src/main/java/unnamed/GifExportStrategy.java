package unnamed;

import android.content.Context;
import android.view.View;

import com.lormetec.edit.GifModelPic;
import com.sg.lormetec.widget.edit.SGTextView;

import java.util.List;

/** Makes a new GIF from a GIF and the text boxes on it; returns its path, null on failure. */
public interface GifExportStrategy {
    String createGif(Context context, GifModelPic gif, View gifView, List<SGTextView> views, boolean saveToTemp, int top);

    default String handle(Context context, GifModelPic gif, View gifView, List<SGTextView> views, boolean saveToTemp, int top) {
        return createGif(context, gif, gifView, views, saveToTemp, top);
    }
}
