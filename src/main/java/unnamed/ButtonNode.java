package unnamed;

import android.content.Context;
import android.widget.Button;

/**
 * Template node "Button": a TextView node drawn as a button.
 */
public class ButtonNode extends TextViewWidget {

    public ButtonNode(Context context) {
        super(context);
        tagName = "Button";
        view = new Button(context);
    }
}
