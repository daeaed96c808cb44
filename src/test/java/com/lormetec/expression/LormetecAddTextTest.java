package com.lormetec.expression;

import android.content.Intent;
import android.graphics.Bitmap;

import com.lormetec.constant.ImageInfo;
import com.lormetec.constant.TextFontInfo;
import com.lormetec.database.MytabOperate;
import com.lormetec.edit.EditUtils;
import com.lormetec.gif.decode.GifDecoder;
import com.lormetec.gif.encode.AnimatedGifEncoder;
import com.lormetec.gif.encode.EncodeBuilder;
import com.lormetec.util.MD5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import static com.lormetec.expression.LormetecTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Text on a picture: text, colour, background and font drawn into a new PNG that is sent; on a GIF, every frame. */
@RunWith(RobolectricTestRunner.class)
public class LormetecAddTextTest {
    @Test
    public void textColourBackgroundFontMakeANewPicture() throws Exception {
        LormetecIndexActivity index = LormetecTestSupport.openIndex(true);
        File dir = new File(index.getFilesDir(), "DCIM");
        dir.mkdirs();
        String path = LormetecOwnPhotosTest.picture(dir, "face.png", 120, 0x336699, "png");
        EditUtils.startEditActivity(index, path, false, 120, 120, new ImageInfo(path, 4));
        final TglAddTextActivity add = LormetecTestSupport.next(index, TglAddTextActivity.class);
        waitFor(() -> add.editView != null);
        add.setTextAndCancelPop("你好呀", false);
        add.setEditTextColor(R.color.tgl_edit_red);
        add.setEditTextBg(R.color.tgl_edit_bg3);
        add.setmTextFont(new TextFontInfo(-101, true, false));
        assertEquals("你好呀", add.editView.getTextView().getText().toString());

        add.findViewById(R.id.right_text).performClick();
        waitFor(() -> add.isFinishing());
        Intent result = shadowOf(add).getResultIntent();
        File made = new File(result.getStringExtra("shareImgPath"));
        assertTrue(made.isFile());
        assertNotEquals(MD5Utils.getFileMD5(new File(path)), MD5Utils.getFileMD5(made));
        List<ImageInfo> recent = MytabOperate.getMytabOperateSingleInstance(add).getLeastExpression("least_use_expression", 0, "");
        assertEquals(104, recent.get(0).getImageSource());
    }

    @Test
    public void textOnAGifReencodesEveryFrame() throws Exception {
        LormetecIndexActivity index = LormetecTestSupport.openIndex(true);
        File gif = new File(index.getFilesDir(), "two.gif");
        AnimatedGifEncoder encoder = new EncodeBuilder().size(80, 80).delay(150).file(gif).build();
        java.io.FileOutputStream out = new java.io.FileOutputStream(gif);
        encoder.start(out);
        encoder.addFrame(Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888));
        Bitmap second = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        second.eraseColor(0xff3366cc);
        encoder.addFrame(second);
        encoder.finish();
        out.close();
        EditUtils.startEditActivity(index, gif.getPath(), true, 80, 80, new ImageInfo(gif.getPath(), 4));
        final TglAddTextActivity add = LormetecTestSupport.next(index, TglAddTextActivity.class);
        waitFor(() -> add.editView != null);
        assertTrue(add.isGif());
        add.setTextAndCancelPop("GIF", false);

        add.findViewById(R.id.right_text).performClick();
        waitFor(() -> add.isFinishing());
        String made = shadowOf(add).getResultIntent().getStringExtra("shareImgPath");
        GifDecoder decoded = new GifDecoder(made);
        assertTrue(decoded.parseOk());
        assertEquals(2, decoded.getFrameCount());
        assertEquals(150, decoded.getFrame(1).delay);
        assertEquals(0xff3366cc, decoded.getFrame(1).image.getPixel(70, 70));
        List<ImageInfo> recent = MytabOperate.getMytabOperateSingleInstance(add).getLeastExpression("least_use_expression", 0, "");
        assertTrue(recent.get(0).getYuntuUrl().endsWith(".gif"));
        assertNotEquals(gif.getPath(), recent.get(0).getYuntuUrl());
    }
}
