/*
 * Re-encodes a decoded GIF: each decoded frame is copied, passed to a processor together with the
 * text views, the GIF view and a reference picture path, then fed to an encoder. The encoder
 * writes into an in-memory buffer, and once encoding finishes those bytes are copied to a .gif
 * file under the edit directory named by a timestamp. The caller gets that file's path, or null on
 * failure.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.sg.lormetec.widget.edit.SGTextView;
import com.lormetec.edit.BitmapUtils;
import com.lormetec.edit.GifModelPic;
import com.lormetec.expression.TglAddTextActivity;
import com.lormetec.gif.decode.GifDecoder;
import com.lormetec.gif.encode.AnimatedGifEncoder;
import com.lormetec.gif.encode.EncodeBuilder;
import com.lormetec.util.LogUtils;
import com.sohu.util.StreamUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class GifExporter
  implements GifExportStrategy
{
  private static final String TAG = GifExporter.class.getSimpleName();

  /**
   * top is passed unchanged to the processor for every frame.
   */
  public String createGif(Context context, GifModelPic gif, View gifView, List<SGTextView> views, boolean saveToTemp, int top)
  {
    String outPath;
    // Returns null when there are no text views, the source file is missing, parsing fails, or the
    // output file cannot be created or written.
    if ((views != null) && (views.size() >= 1))
    {
      LogUtils.i(TAG, "gif.outFile = " + gif.outFile);
      GifDecoder decoder;
      try
      {
        decoder = new GifDecoder(gif.outFile);
      }
      catch (FileNotFoundException e)
      {
        e.printStackTrace();
        return null;
      }
      LogUtils.i(TAG, "decoder file success");
      if ((decoder != null) && (decoder.parseOk()))
      {
        String realPath;
        if (gif.list.size() > 0)
        {
          realPath = gif.list.get(0).getRealPath(context);
        }
        else
        {
          // no source picture: save the first decoded frame and use it instead
          realPath = TglAddTextActivity.editPath + File.separator + "test_first.png";
          BitmapUtils.saveBitmap(decoder.getFirstImage(), realPath);
        }
        // The current time in milliseconds forms the output file name.
        outPath = TglAddTextActivity.editPath + File.separator + System.currentTimeMillis() + ".gif";
        LogUtils.i(TAG, "path = " + outPath);
        EncodeBuilder builder = new EncodeBuilder();
        File outputFile = new File(outPath);
        // The output file is created before any frame is encoded, so a creation failure returns
        // null early; an existing file is reused.
        if (!outputFile.exists())
        {
          try
          {
            outputFile.createNewFile();
          }
          catch (IOException e)
          {
            e.printStackTrace();
            return null;
          }
        }
        // The output matches the source's width and height, and the delay is read once from frame
        // 0 and set on the builder rather than per frame.
        AnimatedGifEncoder encoder = builder.size(decoder.width, decoder.height).delay(decoder.getFrame(0).delay).file(outputFile).build();
        LogUtils.i(TAG, "decoder.getFrame(0).delay=" + decoder.getFrame(0).delay);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The encoder is started on the in-memory buffer; its bytes are copied to outPath only
        // after finish succeeds.
        encoder.start(baos);
        LogUtils.i(TAG, "gif.frameCount = " + gif.frameCount);
        // The loop runs over the decoder's frame count, while gif.frameCount is only logged.
        int frameCount = decoder.getFrameCount();
        LogUtils.i(TAG, "decoder.getFrameCount() = " + frameCount);
        for (int i = 0; i < frameCount; i++)
        {
          // Copying to a mutable ARGB_8888 bitmap gives the processor its own bitmap that it may
          // change without altering the decoder's frame.
          Bitmap frame = Bitmap.createBitmap(decoder.getFrame(i).image).copy(Bitmap.Config.ARGB_8888, true);
          ProcessorFactory.createProcessor(1).process(context, frame, realPath, gifView, views, top);
          if (frame != null)
          {
            encoder.addFrame(frame);
            // Each copy is recycled right after encoding, before the next frame is made.
            frame.recycle();
          }
        }
        if (encoder.finish())
        {
          // A write failure turns the result into null, and closeStream in finally closes the file
          // stream when an exception skipped the close above.
          FileOutputStream fos = null;
          try
          {
            LogUtils.i(TAG, "baos.size() = " + baos.size());
            fos = new FileOutputStream(outPath);
            baos.writeTo(fos);
            baos.flush();
            fos.flush();
            baos.close();
            fos.close();
          }
          catch (IOException e)
          {
            e.printStackTrace();
            outPath = null;
          }
          finally
          {
            StreamUtil.closeStream(fos);
          }
        }
        if (decoder != null)
        {
          try
          {
            // A failure while freeing the decoder is only logged and leaves the returned path as
            // it is.
            decoder.free();
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
      }
      else
      {
        // A file that opened but did not parse is freed and yields null.
        if (decoder != null)
          decoder.free();
        outPath = null;
      }
    }
    else
    {
      outPath = null;
    }
    return outPath;
  }
}
