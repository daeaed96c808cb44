package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's own message dialog: a title with a close button, a content text and a row of a
 * negative and a positive button. Each part shows once it is given (or asked for).
 */
public class PopupDialog extends Dialog {

    private final TextView titleView;
    private final TextView contentView;
    private final Button closeButton;
    private final Button positiveButton;
    private final Button negativeButton;
    private final LinearLayout buttonRow;

    public PopupDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        titleRow.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        closeButton = new Button(context);
        closeButton.setText("\u00d7");
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        titleRow.addView(closeButton);
        root.addView(titleRow);

        contentView = new TextView(context);
        contentView.setTextColor(Color.DKGRAY);
        contentView.setPadding(0, pad, 0, pad);
        root.addView(contentView);

        buttonRow = new LinearLayout(context);
        buttonRow.setGravity(Gravity.END);
        buttonRow.setVisibility(View.GONE);
        negativeButton = new Button(context);
        positiveButton = new Button(context);
        negativeButton.setVisibility(View.GONE);
        positiveButton.setVisibility(View.GONE);
        buttonRow.addView(negativeButton);
        buttonRow.addView(positiveButton);
        root.addView(buttonRow);

        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public void setPositiveText(CharSequence text) {
        positiveButton.setText(text);
        positiveButton.setVisibility(View.VISIBLE);
    }

    public void setPositiveText(int textId) {
        setPositiveText(getContext().getText(textId));
    }

    public void setNegativeText(CharSequence text) {
        negativeButton.setText(text);
        negativeButton.setVisibility(View.VISIBLE);
    }

    public void setNegativeText(int textId) {
        setNegativeText(getContext().getText(textId));
    }

    public void setPositiveListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    public void setNegativeListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }

    /** the close button runs this listener instead of a plain dismiss */
    public void setOnCloseListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
        closeButton.setVisibility(View.VISIBLE);
    }

    public void setupCloseButton() {
        closeButton.setVisibility(View.VISIBLE);
    }

    public void showButtons() {
        buttonRow.setVisibility(View.VISIBLE);
    }

    public void showPositiveButton() {
        positiveButton.setVisibility(View.VISIBLE);
        showButtons();
    }

    public void showNegativeButton() {
        negativeButton.setVisibility(View.VISIBLE);
        showButtons();
    }

    public void hideNegativeButton() {
        negativeButton.setVisibility(View.GONE);
    }

    /** hides the title and content lines that have no text */
    public void refreshLayout() {
        titleView.setVisibility(titleView.getText().length() > 0 ? View.VISIBLE : View.GONE);
        contentView.setVisibility(contentView.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }
}
