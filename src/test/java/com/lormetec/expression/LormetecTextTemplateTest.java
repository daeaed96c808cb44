package com.lormetec.expression;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lormetec.constant.ImageInfo;
import com.lormetec.database.MytabOperate;
import com.lormetec.util.MD5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static com.lormetec.expression.LormetecTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A text picture's 编辑文字 opens its text template: the rules come from the server, the input row shows
 * (the keyboard is down), the typed text is made into a picture and 发送 sends that picture.
 */
@RunWith(RobolectricTestRunner.class)
public class LormetecTextTemplateTest {
    @Test
    public void typedTextMadeIntoPictureAndSent() throws Exception {
        LormetecPicDetailsActivity details = LormetecAddTextTest.editFromDetails(ImageInfo::isTextExpression);
        final LormetecTextEditActivity edit = LormetecTestSupport.next(details, LormetecTextEditActivity.class);
        waitFor(() -> edit.mTextModeInfo != null);
        assertEquals(7, edit.mTextModeInfo.getId());
        assertEquals("最多18个字", edit.mTextModeInfo.getLimition());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.lin_bottom).getVisibility());   // the input row

        ((EditText) edit.findViewById(R.id.et_input)).setText("加油");
        edit.findViewById(R.id.tv_preview).performClick();
        final String original = edit.loadPath;
        waitFor(() -> !original.equals(edit.loadPath), () -> edit.loadPath);

        edit.findViewById(R.id.right_text).performClick();
        assertTrue(edit.isFinishing());
        Intent result = shadowOf(edit).getResultIntent();
        String cached = edit.mImageFetcher.getLocalPathFromDiskCache(original);
        assertNotEquals(MD5Utils.getFileMD5(new File(cached)), MD5Utils.getFileMD5(new File(result.getStringExtra("shareImgPath"))));
        assertEquals(100, MytabOperate.getMytabOperateSingleInstance(edit)
                .getLeastExpression("least_use_expression", 0, "").get(0).getImageSource());
    }
}
