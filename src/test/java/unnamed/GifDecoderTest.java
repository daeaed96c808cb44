package unnamed;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** An animated GIF is decoded frame by frame, each with its own delay, and played in a loop. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GifDecoderTest {

    /** a 1x1 GIF of two frames shown for 100 and 200 ms */
    static byte[] twoFrames() {
        int[] gif = {
            'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, 0x80, 0, 0,   // screen 1x1, 2-colour table
            0, 0, 0, 0xff, 0xff, 0xff,
            0x21, 0xf9, 4, 0, 10, 0, 0, 0,                        // 100 ms
            0x2c, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0,
            0x21, 0xf9, 4, 0, 20, 0, 0, 0,                        // 200 ms
            0x2c, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0,
            0x3b};
        byte[] bytes = new byte[gif.length];
        for (int i = 0; i < gif.length; i++) {
            bytes[i] = (byte) gif[i];
        }
        return bytes;
    }

    @Test
    public void framesComeWithTheirDelays() {
        final List<String> results = new ArrayList<String>();
        GifDecoderThread decoder = new GifDecoderThread(new ByteArrayInputStream(twoFrames()), new GifParseListener() {
            @Override
            public void onParseResult(boolean success, int frameCount) {
                results.add(success + ":" + frameCount);
            }
        });
        decoder.run();

        assertEquals("[true:1, true:2, true:-1]", results.toString());
        assertEquals(2, decoder.getFrameCount());
        assertNotNull(decoder.getFirstFrame());
        assertEquals(100, decoder.nextFrame().delay);
        assertEquals(200, decoder.nextFrame().delay);
        assertEquals(100, decoder.nextFrame().delay);   // loops
    }

    /** shrunk to half its size, a GIF red on the left and blue on the right keeps both halves */
    @Test
    public void aDesiredSizeShrinksTheWholePicture() throws Exception {
        IndexColorModel palette = new IndexColorModel(1, 2, new byte[] {(byte) 0xff, 0}, new byte[] {0, 0},
                new byte[] {0, (byte) 0xff});
        BufferedImage image = new BufferedImage(4, 2, BufferedImage.TYPE_BYTE_BINARY, palette);
        image.getRaster().setPixels(2, 0, 2, 2, new int[] {1, 1, 1, 1});
        ByteArrayOutputStream gif = new ByteArrayOutputStream();
        ImageIO.write(image, "gif", gif);

        GifDecoderThread decoder = new GifDecoderThread(new ByteArrayInputStream(gif.toByteArray()), new GifParseListener() {
            @Override
            public void onParseResult(boolean success, int frameCount) {
            }
        });
        decoder.setDesiredSize(2, 1);
        decoder.run();

        Bitmap frame = decoder.getFirstFrame();
        assertEquals(2, frame.getWidth());
        assertEquals(Color.RED, frame.getPixel(0, 0));
        assertEquals(Color.BLUE, frame.getPixel(1, 0));
    }
}
