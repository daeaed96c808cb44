/*
 * Static helpers for thumbnail bitmaps: cropping and scaling a bitmap, encoding it to PNG bytes,
 * decoding bytes back into a bitmap, writing bytes to a file path, and loading a file through
 * BitmapUtils.decodeFile with a size of 50 times the base density fraction. Failures in the first
 * four helpers return null or print a stack trace instead of throwing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class WeChatThumbnailUtil
{
  private static final int thumbnailSize = (int)(50.0F * Environment.FRACTION_BASE_DENSITY);

  public static Bitmap scaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight)
  {
    if (bitmap == null)
      return null;
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    float widthRatio = (float)width / targetWidth;
    float heightRatio = (float)height / targetHeight;
    Matrix matrix = new Matrix();
    float scale;
    // Crop the source to the target aspect ratio, then scale it down to the target size.
    if (widthRatio >= heightRatio)
    {
      width = (int)(targetWidth * heightRatio);
      scale = (float)(1.0D / heightRatio);
    }
    else
    {
      height = (int)(targetHeight * widthRatio);
      scale = (float)(1.0D / widthRatio);
    }
    matrix.postScale(scale, scale);
    try
    {
      // The crop always starts at the top-left corner, so the part kept is the left or top of the
      // source, not its center.
      return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
    catch (OutOfMemoryError e)
    {
      return null;
    }
  }

  public static byte[] toPngBytes(Bitmap bitmap)
  {
    if (bitmap == null)
      return null;
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    try
    {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
      return stream.toByteArray();
    }
    catch (Exception e)
    {
      return null;
    }
    finally
    {
      try
      {
        stream.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
  }

  public static Bitmap decodeBitmap(byte[] data)
  {
    if ((data == null) || (data.length == 0))
      return null;
    try
    {
      Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
      return bitmap;
    }
    catch (Exception e)
    {
    }
    return null;
  }

  public static void saveBytes(byte[] data, String path)
  {
    File file = new File(path);
    // Any existing file is deleted before writing; if opening or writing then fails, the exception
    // is only printed and the file may be missing or partly written.
    if (file.exists())
      file.delete();
    FileOutputStream stream = null;
    try
    {
      stream = new FileOutputStream(file);
      stream.write(data);
      stream.flush();
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (stream != null)
      {
        try
        {
          stream.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
  }

  public static Bitmap loadBitmap(String path)
  {
    File file = new File(path);
    if (file.exists())
      return BitmapUtils.decodeFile(file, thumbnailSize);
    return null;
  }
}
