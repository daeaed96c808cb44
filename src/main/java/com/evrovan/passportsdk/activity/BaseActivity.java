package com.evrovan.passportsdk.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrovan.passportsdk.util.ResourceUtil;

/**
 * The SDK's screens: a title bar (left icon, title, right button) over the screen's own layout,
 * with a loading indicator on top.
 */
public class BaseActivity extends Activity {
    private View view(String name) {
        return findViewById(ResourceUtil.getId(this, name));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(ResourceUtil.getLayoutId(this, "passport_activity_base"));
        getLayoutInflater().inflate(layoutResID,
                (ViewGroup) view("passport_activity_base_content_fl"), true);
    }

    public void setTitleText(String title) {
        ((TextView) view("passport_activity_base_title_tv")).setText(title);
    }

    public void setLeftButton(int drawableId, View.OnClickListener listener) {
        ImageView left = getLeftButton();
        left.setImageResource(drawableId);
        left.setOnClickListener(listener);
    }

    public void setTitleLeftIcon(int drawableId, View.OnClickListener listener) {
        setLeftButton(drawableId, listener);
    }

    public ImageView getLeftButton() {
        return (ImageView) view("passport_activity_base_title_left_iv");
    }

    public View getTitleLeftView() {
        return getLeftButton();
    }

    public void setRightButton(String text, int drawableId, View.OnClickListener listener) {
        TextView right = (TextView) view("passport_activity_base_title_right_tv");
        right.setText(text);
        right.setBackgroundResource(drawableId);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(listener);
    }

    public void showLoading() {
        view("passport_activity_base_loading_pb").setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        view("passport_activity_base_loading_pb").setVisibility(View.GONE);
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
