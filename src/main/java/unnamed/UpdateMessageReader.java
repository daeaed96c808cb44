/*
 * Reads the emoji update message, a JSON file at a fixed path, either whole into an
 * EmojiUpdateInfo or one field at a time. The full reader returns null when the file is missing or
 * unreadable, when the preview and preview URL arrays differ in length, or when any field is
 * absent or fails to parse. The single-field readers also return null instead of throwing.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.util.FileOperator;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateMessageReader {

	/**
	 * 获得表情更新包信息，读取json格式，封装为对象
	 */
	public static EmojiUpdateInfo loadUpdateMessage() {
		EmojiUpdateInfo info = new EmojiUpdateInfo();
		File msgFile = new File(Environment.EMOJI_UPDATE_MESSAGE_FILE_PATH);
		if (msgFile.exists()) {
			String msgContent = FileOperator.readFileContent(msgFile);
			if (msgContent == null) {
				return null;
			}
			try {
				JSONObject json = new JSONObject(msgContent);
				JSONArray previewArray = json.getJSONArray("preview");
				JSONArray previewUrlArray = json.getJSONArray("preview_download_url");
				if (previewArray.length() != previewUrlArray.length()) {
					return null;
				}
				// date must be digits in string form and num an integer string; a parse failure
				// lands in the catch and gives null.
				info.timestamp = Long.parseLong(json.getString("date"));
				info.name = json.getString("category");
				info.path = json.getString("prompt");
				for (int i = 0; i < previewArray.length(); i++) {
					// Each element is cast to String, so a non-string entry throws, is caught
					// below and gives null.
					info.tags.add((String) previewArray.get(i));
				}
				for (int i = 0; i < previewUrlArray.length(); i++) {
					info.entries.add((String) previewUrlArray.get(i));
				}
				info.type = Integer.parseInt(json.getString("num"));
				info.url = json.getString("size");
				// Field names don't match their keys: md5 receives the download URL and version
				// receives the package MD5, and the popup and listeners read them that way.
				info.md5 = json.getString("package_download_url");
				info.version = json.getString("package_md5");
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}

		return info;
	}

	/**
	 * 获得表情更新包的下载地址
	 */
	public static String getPackageDownloadUrl() {
		// Stays null when the file is missing, unreadable or lacks the key.
		String result = null;
		File msgFile = new File(Environment.EMOJI_UPDATE_MESSAGE_FILE_PATH);
		if (msgFile.exists()) {
			String msgContent = FileOperator.readFileContent(msgFile);
			if (msgContent != null) {
				try {
					JSONObject json = new JSONObject(msgContent);
					result = json.getString("package_download_url");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * 获得表情更新包的MD5值
	 */
	public static String getPackageMd5() {
		String result = null;
		File msgFile = new File(Environment.EMOJI_UPDATE_MESSAGE_FILE_PATH);
		if (msgFile.exists()) {
			String msgContent = FileOperator.readFileContent(msgFile);
			if (msgContent != null) {
				try {
					JSONObject json = new JSONObject(msgContent);
					result = json.getString("package_md5");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
}
