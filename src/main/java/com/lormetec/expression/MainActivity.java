/*
 * Test screen whose two button handlers call LormeTecService.openADT with different package names,
 * contexts and flags. Each handler passes minimal edit, collection, topic and share callbacks.
 * onActivityResult receives a GIF path from a finished child screen and previews it in the
 * layout's GifView.
 */
package com.lormetec.expression;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Movie;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.lormetec.bitmap.view.GifView;
import com.lormetec.callback.AddSpecialTopicCallback;
import com.lormetec.callback.CollectionPicCallback;
import com.lormetec.callback.EditPicCallback;
import com.lormetec.callback.SharePicCallback;
import com.lormetec.util.FileUtils;
import com.lormetec.util.ToastMaster;
import com.lormetec.util.LormeTecService;

/**
 * Screen on the tgl_test layout that opens LormeTecService.openADT with simple callbacks. It
 * previews a GIF path returned as a result.
 */
public class MainActivity extends FragmentActivity {
    private final String TAG = MainActivity.class.getSimpleName();

    private GifView mGifView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tgl_test);
        mGifView = (GifView) findViewById(R.id.gifview);

    }

    public void onQQ(View v) {

        // Empty share callback, passed only because openADT takes one.
        SharePicCallback sharePicCallbackImp = new SharePicCallback() {

            @Override
            public void sharePic(Activity act, String picPath, String title, String description,
                    boolean isAnim) {
            }
        };

        // Passes the application context, unlike onNoQQ, which passes the activity itself.
        LormeTecService.openADT(getApplicationContext(), "com.tencent.qq", false,
                new EditPicCallback() {

                    @Override
                    public boolean editPic(Activity activity, String userId, String picPath,
                            String url, ImageButton moreBtn, RelativeLayout flagLayout,
                            String authorId) {
                        // Always returns false from the edit callback, with no edit handling of
                        // its own.
                        return false;
                    }
                },
                new CollectionPicCallback() {
                    @Override
                    public void collectPic(Activity activity, String userId, String authorId,
                            String picPath, String url, boolean isAnim, boolean isAdd,
                            String picId, String mark, String sourceUrl) {
                        // Shows one toast for an add and another for a removal. The other
                        // arguments are ignored.
                        if (isAdd == true) {
                            ToastMaster.showToast(MainActivity.this, "收藏成功");
                        } else {
                            ToastMaster.showToast(MainActivity.this, "删除收藏成功");
                        }
                    }
                }, true, new AddSpecialTopicCallback() {
                    @Override
                    public boolean addStube(String url, String smallUrl, boolean isLocalPic) {
                        // Always shows the failure toast and returns false, whatever URL or local
                        // flag it receives.
                        ToastMaster.showToast(MainActivity.this, "增加爆文失败");
                        return false;
                    }
                }, sharePicCallbackImp, false);
    }

    public void onNoQQ(View v) {

        SharePicCallback sharePicCallbackImp = new SharePicCallback() {

            @Override
            public void sharePic(Activity act, String picPath, String title, String description,
                    boolean isAnim) {

            }
        };

        // Same call as onQQ, but with this activity as context, another package name, false where
        // onQQ passes true, and an empty collection callback.
        LormeTecService.openADT(this, "com.tencent.no.qq", false, new EditPicCallback() {

            @Override
            public boolean editPic(Activity activity, String userId, String picPath, String url,
                    ImageButton moreBtn, RelativeLayout flagLayout, String authorId) {
                return false;
            }
        }, new CollectionPicCallback() {
            // Collection events from this entry point are ignored.
            @Override
            public void collectPic(Activity activity, String userId, String authorId,
                    String picPath, String url, boolean isAnim, boolean isAdd, String picId,
                    String mark, String sourceUrl) {

            }

        }, false, new AddSpecialTopicCallback() {
            @Override
            public boolean addStube(String url, String smallUrl, boolean isLocalPic) {
                ToastMaster.showToast(MainActivity.this, "增加爆文失败");
                return false;
            }
        }, sharePicCallbackImp, false);
    }

    public void onEdit(View v) {
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results and results without an intent, so getStringExtra is never
        // called on null.
        if (Activity.RESULT_OK == resultCode && null != data) {
            String fileName = data.getStringExtra("add_word_gif_path");
            if (null != fileName) {
                // Decodes the returned file with FileUtils.getMovie and shows it in the preview
                // view set up in onCreate.
                Movie movie = FileUtils.getMovie(fileName);
                mGifView.setMovie(movie);

            }
        }
    }

}
