package com.lormetec.expression;

import android.content.Intent;
import android.widget.EditText;

import com.lormetec.constant.ImageInfo;
import com.lormetec.database.MytabOperate;
import com.lormetec.edit.EditUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static com.lormetec.expression.LormetecTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A text template: its rules come from the server, the typed text is made into a picture and sent. */
@RunWith(RobolectricTestRunner.class)
public class LormetecTextTemplateTest {
    @Test
    public void typedTextMadeIntoPictureAndSent() throws Exception {
        LormetecIndexActivity index = LormetecTestSupport.openIndex(true);
        File dir = new File(index.getFilesDir(), "DCIM");
        dir.mkdirs();
        String path = LormetecOwnPhotosTest.picture(dir, "template.png", 100, 0xffffff, "png");
        ImageInfo template = new ImageInfo(path, 0);
        template.setImageId("2");
        template.setTextExpression(true);
        EditUtils.startEditActivity(index, path, false, 100, 100, template);
        final LormetecTextEditActivity edit = LormetecTestSupport.next(index, LormetecTextEditActivity.class);
        waitFor(() -> edit.mTextModeInfo != null);
        assertEquals(2, edit.mTextModeInfo.getId());
        assertEquals("最多8个字", edit.mTextModeInfo.getLimition());

        ((EditText) edit.findViewById(R.id.et_input)).setText("加油");
        edit.findViewById(R.id.tv_preview).performClick();
        waitFor(() -> edit.loadPath != null && !edit.loadPath.equals(path), () -> edit.loadPath);
        assertTrue(new File(edit.loadPath).isFile());

        edit.findViewById(R.id.right_text).performClick();
        assertTrue(edit.isFinishing());
        Intent result = shadowOf(edit).getResultIntent();
        assertTrue(new File(result.getStringExtra("shareImgPath")).isFile());
        assertEquals(100, MytabOperate.getMytabOperateSingleInstance(edit)
                .getLeastExpression("least_use_expression", 0, "").get(0).getImageSource());
    }
}
