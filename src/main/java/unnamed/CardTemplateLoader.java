/*
 * Fetches and prepares card template data: it unpacks zipped template packages from app assets or
 * from a URL after an MD5 check, builds template file paths under the Environment store roots,
 * reads a category configure.json as text, and turns a JSON category array into CardCategoryItem
 * objects. Each loader catches its own exceptions and reports the outcome as a LoadResult code
 * instead of throwing.
 */
package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.util.CoreString;
import com.sohu.util.FileOperator;
import com.sohu.util.StreamUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 主要用来处理模板相关的一些操作。
 */
public class CardTemplateLoader
{
	public static final Lock lock = new ReentrantLock();

	/**
	 *
	 * Extracts a zipped template from assets into the given directory.
	 */
	public static LoadResult loadFromAssets(final Context contextIn, final String fpOut, final String path)
	{
		android.content.res.AssetManager am = contextIn.getAssets();
		LoadResult result = LoadResult.LOAD_FAIL;
		InputStream inputStream = null;
		// The do { } while (false) block lets each break jump straight to the stream-closing code
		// after the loop.
		do
		{
			try
			{
				inputStream = am.open(path);
				// The separator is appended so the unzip target always ends with a directory
				// separator.
				boolean success = ZipUtil.unzipStreamDefault(inputStream, fpOut + File.separator);
				if (success)
				{
					result = LoadResult.LOAD_SUCCESS;
				}
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
			}
		} while (false);
		// The stream is closed on both success and failure; the result stays LOAD_FAIL unless the
		// unzip reported success.
		StreamUtil.closeStream(inputStream);
		return result;
	}

	public static String getExternalTemplatePath(final Context cxt, final String tmName)
	{
		String root_path = Environment.getInstance(cxt).FLX_EXTERNAL_TEMPLATE_STORE_PATH;
		// Example: with tmName "news" this returns the external root followed by
		// "templates/news/template.xml".
		return root_path + "templates/" + tmName + "/template.xml";
	}

	public static String getInternalTemplatePath(final Context cxt, final String tmName)
	{
		String root_path = Environment.getInstance(cxt).FLX_INTERNAL_TEMPLATE_STORE_PATH;
		return root_path + "templates/" + tmName + "/template.xml";
	}

	public static LoadResult downloadAndExtract(final String fp, final String url, final String checkMd5)
	{
		LoadResult result = LoadResult.LOAD_FAIL;
		InputStream inputStream = null;
		BufferedInputStream streamOut = null;
		do
		{
			try
			{
				FileOperator.createDirectory(fp, true, false);
				// 网络连接
				URL urlIn = new URL(url);
				URLConnection connection = urlIn.openConnection();
				// Connect and read each time out after 1000 ms, so slow servers end up as
				// LOAD_FAIL_FOR_FILE_IO.
				connection.setConnectTimeout(1000);
				connection.setReadTimeout(1000);
				connection.connect();
				inputStream = connection.getInputStream();
				streamOut = new BufferedInputStream(inputStream);

				// 对模板包文件先校验md5
				streamOut.mark(16 * 1024 * 1024);
				// The digest consumes the stream, which is why it was marked first; reset only
				// succeeds if no more than the 16 MiB mark limit was read, otherwise
				// BufferedInputStream throws IOException and the result becomes
				// LOAD_FAIL_FOR_FILE_IO.
				String md5Value = CoreString.md5(streamOut);
				// The comparison ignores case, and a null expected or computed digest counts as a
				// mismatch.
				if (checkMd5 != null && md5Value != null && checkMd5.toLowerCase().equals(md5Value.toLowerCase()))
				{
					streamOut.reset();
					boolean successUnzip = ZipUtil.unzipStreamDefault(streamOut, fp + File.separator);
					if (successUnzip)
					{
						result = LoadResult.LOAD_SUCCESS;
						break;
					}
				}
				else
				{
					// If the MD5 matches but unzipping fails, neither branch sets a code, so the
					// result stays LOAD_FAIL.
					result = LoadResult.LOAD_FAIL_FOR_CHECK_MD5_BEFORE_EXTRACT;
				}
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
				result = LoadResult.LOAD_FAIL_FOR_FILE_IO;
				break;
			}
			catch (Exception ex)
			{
				// Exceptions other than IOException, such as runtime errors, map to plain
				// LOAD_FAIL without a stack trace.
				result = LoadResult.LOAD_FAIL;
			}
		} while (false);

		StreamUtil.closeStream(streamOut);
		StreamUtil.closeStream(inputStream);
		return result;
	}

	/**
	 *
	 * Reads a category's configure.json into the given builder.
	 */
	public static LoadResult loadCategoryConfig(final Context cxt, final StringBuilder toBuild, final String fp)
	{
		LoadResult result = LoadResult.LOAD_FAIL;
		FileInputStream stream = null;
		BufferedInputStream content = null;
		do
		{
			try
			{
				Environment env = Environment.getInstance(cxt);
				String configPath = env.FLX_INTERNAL_TEMPLATE_STORE_PATH + "category/" + fp + "/configure.json";
				stream = new FileInputStream(configPath);
				content = new BufferedInputStream(stream);
				// available() is taken as the file length; a zero-length file makes readBytes
				// return null and yields LOAD_FAIL_FOR_READ_EMPTY_FILE.
				byte[] dataG = readBytes(content, stream.available());
				if (dataG == null)
				{
					result = LoadResult.LOAD_FAIL_FOR_READ_EMPTY_FILE;
					break;
				}
				// The bytes are decoded with the platform default charset.
				toBuild.append(new String(dataG));
				result = LoadResult.LOAD_SUCCESS;
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
				result = LoadResult.LOAD_FAIL_FOR_FILE_NOT_FOUND;
				break;
			}
			catch (IOException e)
			{
				e.printStackTrace();
				result = LoadResult.LOAD_FAIL_FOR_FILE_IO;
				break;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				result = LoadResult.LOAD_FAIL;
				break;
			}
		} while (false);
		if (content != null)
		{
			StreamUtil.closeStream(content);
		}
		if (stream != null)
		{
			StreamUtil.closeStream(stream);
		}
		return result;
	}

	public static byte[] readBytes(final BufferedInputStream stream, final int len) throws IOException
	{
		// A zero length returns null rather than an empty array, which callers treat as an empty
		// file.
		if (len != 0)
		{
			byte[] result = new byte[len];
			int off = 0;
			int readC = 0;
			// Reads in chunks of at most 10240 bytes; for len 25000 the requests are 10240, 10240
			// and 4520. Short reads just advance off, and an early end of stream leaves the
			// remaining bytes zero.
			int remainSize = len - off > 10240 ? 10240 : len - off;
			while (remainSize > 0)
			{
				int c = stream.read(result, off, remainSize);
				if (c == -1)
				{
					break;
				}
				readC += c;
				off = readC;
				remainSize = len - off > 10240 ? 10240 : len - off;
			}
			return result;
		}
		return null;
	}

	public static LoadResult parseCategories(ArrayList<CardCategoryItem> itemsOut, final String jsonString)
	{
		LoadResult result = LoadResult.LOAD_FAIL;
		do
		{
			try
			{
				JSONArray jsonArr = new JSONArray(jsonString);
				// Each array element is read as a string and parsed as an object; a missing key
				// throws JSONException, but items already added stay in itemsOut.
				for (int i = 0; i < jsonArr.length(); ++i)
				{
					String itemTmp = jsonArr.getString(i);
					JSONObject ojItem = new JSONObject(itemTmp);
					itemsOut.add(new CardCategoryItem(ojItem.getString("categoryname"),
						ojItem.getString("requestclass"),
						ojItem.getString("categoryicon"),
						ojItem.getString("cardslayout")));
				}
				result = LoadResult.LOAD_SUCCESS;
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				result = LoadResult.LOAD_FAIL_FOR_JSON_EXCEPTION;
				break;
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				result = LoadResult.LOAD_FAIL;
				break;
			}
		} while (false);
		return result;
	}
}
