package com.lormetec.expression;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.lormetec.constant.ImageInfo;
import com.lormetec.database.MytabOperate;
import com.lormetec.util.ExecuteFactory;

import java.util.ArrayList;

/**
 * Lists the chosen images in a grid. On confirm, it links every path in uploadImage to
 * compilationId.
 */
public class LormetecUploadConfirmActivity extends ParentActivity {
    final String TAG = LormetecUploadConfirmActivity.class.getSimpleName();
    /** Extras: the compilation the photos go to, its name, and the chosen photos' paths. */
    public static final String Compilation_id = "Key_compilation_id";
    public static final String Compilation_name = "Key_compilation_name";
    public static final String Key_LOCAL_IMAGE_LIST = "key_choose_image";
    private TextView headerText;
    private TextView textConfirm;
    private GridView gridView;

    ArrayList<String> uploadImage;
    ArrayList<String> judgeImage;

    /**
     * -1 means no compilation. The adapter then checks the collect_expression table instead.
     */
    int compilationId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tgl_add_collect_activity);
        initView();
        initData();
    }

    @Override
    void setPageNo() {
        pageNo = "13";
    }

    private void initView() {
        headerText = (TextView) findViewById(R.id.tgl_header_view_back);
        headerText.setText(getString(R.string.tgl_add_collect));
        initHeaderBack();
        textConfirm = (TextView) findViewById(R.id.text_confirm);
        textConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The database inserts run on a worker thread, and the result and finish are
                // issued from there.
                ExecuteFactory.execute(new Runnable() {
                    @Override
                    public void run() {
                        // uploadImage is created empty in initData. A confirm with nothing added
                        // still returns Key_is_add_local_image, which also closes the preview
                        // screen.
                        if (uploadImage != null) {
                            int size = uploadImage.size();
                            for (int i = 0; i < size; i++) {
                                MytabOperate.getMytabOperateSingleInstance(getApplicationContext()).insertCompilationRelation(new ImageInfo(uploadImage.get(i), 4), compilationId, getApplicationContext());
                            }
                            Intent intent = new Intent();
                            intent.putExtra("Key_is_add_local_image",true);
                            setResult(RESULT_OK, intent);
                            finish();

                        }
                    }
                });
            }
        });
        gridView = (GridView) findViewById(R.id.gridview);
    }

    private void initData() {
        uploadImage = new ArrayList<String>();
        judgeImage = new ArrayList<String>();
        Intent intent = getIntent();
        compilationId = intent.getIntExtra("Key_compilation_id", -1);
        final ArrayList<String> mList = intent.getStringArrayListExtra("key_choose_image");
        gridView.setAdapter(new LormetecUploadConfirmActivity$UploadAdapter(this, mList, mImageFetcher));
    }
}
