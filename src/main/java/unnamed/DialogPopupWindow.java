/*
 * Builds a popup dialog from one inflated layout holding a title, message, two buttons and a close
 * icon. Callers set texts and button listeners by resource ID after construction. The
 * three-argument form can strip it down to a message-only popup, and dismissal goes through
 * SafePopupWindow, which catches exceptions.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.inputmethod.sogou.xiaomi.R;

public class DialogPopupWindow extends SafePopupWindow 
{

    private Context context;
    private LinearLayout contentLayout;
    private LinearLayout buttonLayout;
    private TextView titleView;
    private TextView messageView;
    private Button positiveButton;
    private Button negativeButton;
    private ImageView closeButton;
    private int popupWidth;
    private int popupHeight;

    public DialogPopupWindow(Context context) 
	{
        super(context);
        this.context = context;
        // Inflated with no parent. Every ID looked up below must exist in this layout: closeButton
        // is used right away, and the other views are used by the setters.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
        contentLayout = (LinearLayout) dialogView.findViewById(R.id.dialog_content);
        buttonLayout = (LinearLayout) dialogView.findViewById(R.id.button_layout);
        titleView = (TextView) dialogView.findViewById(R.id.title);
        messageView = (TextView) dialogView.findViewById(R.id.message);
        positiveButton = (Button) dialogView.findViewById(R.id.positive_button);
        negativeButton = (Button) dialogView.findViewById(R.id.negative_button);
        closeButton = (ImageView) dialogView.findViewById(R.id.close_button);
        closeButton.setOnClickListener(new DialogPopupCloseClickListener(this));
        setContentView(dialogView);
        // Size is a fixed 320 by 220 scaled by screen density and truncated to int: density 1.5
        // gives 480 by 330, and density 2.75 gives 880 by 605.
        popupWidth = (int) (320 * this.context.getResources().getDisplayMetrics().density);
        popupHeight = (int) (220 * this.context.getResources().getDisplayMetrics().density);
        setWidth(popupWidth);
        setHeight(popupHeight);
    }

    public DialogPopupWindow(Context context, boolean simple, boolean showCloseButton){
        this(context);
        // A simple dialog never shows the close icon, whatever showCloseButton says.
        if(simple) showCloseButton = false;
        if (simple) {
            contentLayout.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.GONE);
            closeButton.setOnClickListener(null);
            positiveButton.setOnClickListener(null);
            negativeButton.setOnClickListener(null);
            // This padding is in raw pixels, not scaled by density the way the window size is.
            messageView.setPadding(5, 5, 5, 5);
        } 
		// Example: simple false with showCloseButton false keeps content and buttons but hides the
		// close icon and unhooks its listener.
		if (!showCloseButton) {
            closeButton.setVisibility(View.GONE);
			closeButton.setOnClickListener(null);
        }
    } 

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setMessage(int resId) {
        messageView.setText(resId);
    }

    public void setPositiveButtonText(int resId) {
        positiveButton.setText(resId);
    }

    public void setNegativeButtonText(int resId) {
        negativeButton.setText(resId);
    }

    public void setPositiveClickListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    public void setNegativeClickListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }
}
