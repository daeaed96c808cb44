import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

/**
 * The host's Movie, as the platform gives it: a GIF's frames with their delays, played by time.
 * Robolectric's graphics have no Movie decoder (decodeFile answers null for every GIF), so the
 * frames are read with the JDK's GIF reader. Named in robolectric.properties.
 */
@Implements(Movie.class)
public class MovieShadow {
    private final List<Bitmap> frames = new ArrayList<Bitmap>();
    private final List<Integer> starts = new ArrayList<Integer>();
    private int width;
    private int height;
    private int duration;
    private int time;

    @Implementation
    protected static Movie decodeFile(String path) {
        try (FileInputStream in = new FileInputStream(path)) {
            return decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    @Implementation
    protected static Movie decodeStream(InputStream is) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = is.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            byte[] data = bytes.toByteArray();
            if (data.length < 6 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
                return null;   // the platform's Movie plays GIFs only
            }
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            ImageInputStream in = ImageIO.createImageInputStream(new java.io.ByteArrayInputStream(data));
            reader.setInput(in);
            Movie movie = ReflectionHelpers.callConstructor(Movie.class, ReflectionHelpers.ClassParameter.from(long.class, 1L));
            MovieShadow shadow = Shadow.extract(movie);
            shadow.read(reader);
            reader.dispose();
            return shadow.frames.isEmpty() ? null : movie;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Each frame drawn over the ones before it at its offset, as a GIF player composes them. */
    private void read(ImageReader reader) throws IOException {
        int count = reader.getNumImages(true);
        BufferedImage canvas = null;
        for (int i = 0; i < count; i++) {
            BufferedImage frame = reader.read(i);
            IIOMetadataNode root = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
            IIOMetadataNode place = (IIOMetadataNode) root.getElementsByTagName("ImageDescriptor").item(0);
            IIOMetadataNode control = (IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0);
            int left = Integer.parseInt(place.getAttribute("imageLeftPosition"));
            int top = Integer.parseInt(place.getAttribute("imageTopPosition"));
            if (canvas == null) {
                width = Math.max(reader.getWidth(0) + left, frame.getWidth() + left);
                height = Math.max(reader.getHeight(0) + top, frame.getHeight() + top);
                canvas = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            }
            Graphics2D g = canvas.createGraphics();
            g.drawImage(frame, left, top, null);
            g.dispose();
            int[] pixels = canvas.getRGB(0, 0, width, height, null, 0, width);
            frames.add(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
            starts.add(duration);
            duration += control == null ? 0 : Integer.parseInt(control.getAttribute("delayTime")) * 10;
        }
    }

    @Implementation
    protected int width() {
        return width;
    }

    @Implementation
    protected int height() {
        return height;
    }

    @Implementation
    protected int duration() {
        return duration;
    }

    @Implementation
    protected boolean setTime(int relativeMilliseconds) {
        boolean changed = time != relativeMilliseconds;
        time = relativeMilliseconds;
        return changed;
    }

    @Implementation
    protected void draw(Canvas canvas, float x, float y, Paint paint) {
        int index = 0;
        while (index + 1 < frames.size() && starts.get(index + 1) <= time) {
            index++;
        }
        canvas.drawBitmap(frames.get(index), x, y, paint);
    }

    @Implementation
    protected void draw(Canvas canvas, float x, float y) {
        draw(canvas, x, y, null);
    }

    @Implementation
    protected boolean isOpaque() {
        return false;
    }
}
