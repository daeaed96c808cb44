package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A full-screen tip over the expression preview: the package picture, a title (by default the
 * share title), a description, a footer and a button that shares the picture through the share
 * sender.
 */
public class ShareTipPopup {
	private final Activity activity;
	private final String imagePath;
	private String title;
	private String description;
	private String footer;
	private boolean dismissOnTouch;
	private QqShareSender shareSender;
	private PopupWindow popupWindow;
	private Bitmap bitmap;

	public ShareTipPopup(Activity activity, String shareTitle, String imagePath) {
		this.activity = activity;
		this.title = shareTitle;
		this.imagePath = imagePath;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFooter(String footer) {
		this.footer = footer;
	}

	public void setDismissOnTouch(boolean dismissOnTouch) {
		this.dismissOnTouch = dismissOnTouch;
	}

	public void setShareSender(QqShareSender shareSender) {
		this.shareSender = shareSender;
	}

	/** Builds the tip's views; getPopupWindow() then places it. */
	public void show() {
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(0xcc000000);
		bitmap = imagePath == null ? null : BitmapFactory.decodeFile(imagePath);
		if (bitmap != null) {
			ImageView image = new ImageView(activity);
			image.setImageBitmap(bitmap);
			content.addView(image);
		}
		for (String line : new String[] { title, description, footer }) {
			if (line != null) {
				TextView text = new TextView(activity);
				text.setTextColor(Color.WHITE);
				text.setText(line);
				content.addView(text);
			}
		}
		if (shareSender != null && bitmap != null) {
			Button share = new Button(activity);
			share.setText(android.R.string.ok);
			share.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					shareSender.shareImage(imagePath);
					shareSender.send(2);
					dismiss();
				}
			});
			content.addView(share);
		}
		if (dismissOnTouch) {
			content.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						dismiss();
					}
					return true;
				}
			});
		}
		popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
	}

	public PopupWindow getPopupWindow() {
		return popupWindow;
	}

	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	public void release() {
		popupWindow = null;
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}
