/*
 * Keeps a keyword-to-egg table and plays an egg animation in a full-screen popup when showEgg gets
 * a known keyword. loadEggsFromFile reads the cached JSON only while the table is empty. parseEggs
 * turns each eggsList item into an EggEntry with up to three image URLs, each mapped to a local
 * PNG path. showEggImages builds the popup and the animation view, then posts message 100 to
 * EggHandler, which prepares the items on a worker thread and shows the popup. A touch on the
 * view, or dismissEgg, ends it.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.RelativeLayout;

import com.sohu.inputmethod.expression.XiaomiEggAnimationView;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.util.CoreString;
import com.sohu.util.FileOperator;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 彩蛋播放实现
 * */
public class EggManager {
	private static EggManager sInstance = null;
	EggPopupWindow popupWindow = null;
	XiaomiEggAnimationView animView = null;
	private boolean open = false;
	/**
	 * Static, so one table is shared by every caller; releaseEntries leaves it null, which showEgg
	 * checks for.
	 */
	private static Hashtable<String, EggEntry> eggEntries;
	Context context = null;
	
	/**
	 * Volatile because ShowEggRunnable sets it true on its worker thread, while EggHandler clears
	 * it on the handler's thread.
	 */
	volatile boolean animating = false;
	Thread animThread = null;
	/**
	 * A Handler built with no looper argument binds to the creating thread's looper, so
	 * EggHandler's steps run on that thread.
	 */
	Handler handler = new EggHandler(this);
	
	private EggManager(Context context){
		this.context = context;
		eggEntries = new Hashtable<String, EggEntry>();
	}
	
	/**
	 * Double-checked lazy creation; the context from the first call is kept, and contexts passed
	 * later are ignored.
	 */
	public static EggManager getInstance(Context context){
		if(null == sInstance) {
			synchronized(EggManager.class) {
				if(null == sInstance) {
					sInstance = new EggManager(context);
				}
			}
		}
		return sInstance;
	}
	
	public Hashtable<String, EggEntry> getEggEntries() {
		return eggEntries;
	}

	/** Set while the egg file is being read. */
	private volatile boolean loading;

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public void setEggEntries(Hashtable<String, EggEntry> eggEntries) {
		EggManager.eggEntries = eggEntries;
	}

	public void clearEggEntries(){
		if(eggEntries == null || eggEntries.isEmpty()){
			return;
		}
		
		eggEntries.clear();
	}
	
	public void releaseEntries(){
		clearEggEntries();
		eggEntries = null;
	}
	
	public boolean isEnabled() {
		return open;
	}

	public void setEnabled(boolean open) {
		this.open = open;
	}

	/**
	 * An item is stored only if its keyword is non-empty and it has at least one valid URL; if a
	 * keyword is already present, its first entry stays.
	 */
	public void parseEggs(JSONObject jObject){
		if(jObject==null){
			return;
		}
		try{
			JSONArray jArray = jObject.optJSONArray("eggsList");
			
			if(jArray == null){
				return;
			}
			
			EggEntry entry = null;
			JSONObject eggJSONObject = null;
			String md5 = null;
			int urlCount = 0;
			for(int i=0;i<jArray.length();i++){
				entry = new EggEntry();
				eggJSONObject = jArray.optJSONObject(i);
				
				if(eggJSONObject == null){
					continue;
				}
				
				entry.keyword = eggJSONObject.optString("keyword");
				if(TextUtils.isEmpty(entry.keyword)){
					continue;
				}
				
				urlCount = 0;
				JSONArray imgUrls = eggJSONObject.optJSONArray("eggImgUrl");
				if(imgUrls != null){
					JSONObject imgObj = null;
					// Each object in eggImgUrl can fill any of the three slots, and a later object
					// overwrites an earlier one in the same slot while urlCount keeps counting.
					// For example, two objects that each have a url1 leave only the second url1,
					// with urlCount 2.
					for(int t=0;t<imgUrls.length();t++){
						imgObj = imgUrls.optJSONObject(t);
						
						if(imgObj == null){
							continue;
						}
						
						String url1 = imgObj.optString("url1");
						if(isValidUrl(url1)){
							urlCount++;
							entry.url1 = url1;
							// The file name is the MD5 of the URL plus .png, so the same URL
							// always maps to the same local file; exists1 records whether that
							// file was on disk at parse time.
							md5 = CoreString.getMD5(entry.url1);
							entry.fileName1 = md5+".png";
							entry.path1 = Environment.EXPRESSION_XIAOMI_EGG_DATA_PATH + entry.fileName1;
							entry.exists1 = fileExists(entry.path1);
						}
						
						String url2 = imgObj.optString("url2");
						if(isValidUrl(url2)){
							urlCount++;
							entry.url2 = url2;
							md5 = CoreString.getMD5(entry.url2);
							entry.fileName2 = md5+".png";
							entry.path2 = Environment.EXPRESSION_XIAOMI_EGG_DATA_PATH + entry.fileName2;
							entry.exists2 = fileExists(entry.path2);
						}
						
						String url3 = imgObj.optString("url3");
						if(isValidUrl(url3)){
							urlCount++;
							entry.url3 = url3;
							md5 = CoreString.getMD5(entry.url3);
							entry.fileName3 = md5+".png";
							entry.path3 = Environment.EXPRESSION_XIAOMI_EGG_DATA_PATH + entry.fileName3;
							entry.exists3 = fileExists(entry.path3);
						}
					}
				}
				
				if(!eggEntries.containsKey(entry.keyword) && urlCount > 0){
					eggEntries.put(entry.keyword, entry);
				}
			
			}
		}catch (Exception e) {
		}
	}
	
	private boolean isValidUrl(String u){
		boolean valid = false;
		
		if(TextUtils.isEmpty(u)){
			return valid;
		}
		
		try {
			// A URL is valid only if it matches Android's WEB_URL pattern; any exception while
			// matching counts as invalid.
			if(Patterns.WEB_URL.matcher(u).matches()){
				valid = true;
			}
		} catch (Exception e) {
		}
		
		return valid;
	}
	
	/***
	 * 解析彩蛋文件
	 */
	public void loadEggsFromFile(){
		// Reads only when the table is null or empty, so a filled table is never refreshed from
		// disk. A read or JSON error is swallowed and leaves the table unchanged.
		if(eggEntries == null || eggEntries.size()<=0){
			try {
				String filePath = Environment.EXPRESSION_XIAOMI_EGG_JSON_MESSAGE_FILE_PATH;
				File cachedJSONFile = new File(filePath);
				
				if(cachedJSONFile == null || !cachedJSONFile.exists() || !cachedJSONFile.isFile()){
					return;
				}
				String jObjectString = FileOperator.readFileContent(cachedJSONFile);
				JSONObject jObject = new JSONObject(jObjectString);
				
				parseEggs(jObject);
			} catch (Exception e) {
			}
		}
	}
	
	private boolean fileExists(String path){
		boolean result = false;
		if(TextUtils.isEmpty(path)){
			return result;
		}
		File file = new File(path);
		
		if(file!=null && file.isFile() && file.exists()){
			result = true;
		}
		
		return result;
	}
	
	/****
	 * 显示key对应的彩蛋
	 */
	public void showEgg(String key){
		if(TextUtils.isEmpty(key)){
			return;
		}
		
		if(eggEntries == null){
			return;
		}
		
		if(!eggEntries.containsKey(key)){
			return;
		}
		
		EggEntry entry = eggEntries.get(key);
		if(entry == null){
			return;
		}
		
		// Only the images flagged as present at parse time are played, in slot order 1, 2, 3; the
		// flags are not rechecked. If none are present, showEggImages returns without showing
		// anything.
		List<String> paths = new ArrayList<String>();
		if(!TextUtils.isEmpty(entry.path1) && entry.exists1){
			paths.add(entry.path1);
		}
		if(!TextUtils.isEmpty(entry.path2) && entry.exists2){
			paths.add(entry.path2);
		}
		if(!TextUtils.isEmpty(entry.path3) && entry.exists3){
			paths.add(entry.path3);
		}
		showEggImages(paths);
	}
	
	/****
	 * 显示彩蛋动画效果
	 */
	public void showEggImages(List<String> imgLists) {
		if(imgLists == null || imgLists.size() == 0){
			return;
		}
		
		if(popupWindow == null) {
			popupWindow = new EggPopupWindow(context);
		}
		
		// An egg that is already showing is dismissed so its content view can be replaced.
		if(popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		
		popupWindow.setBackgroundDrawable(null);
		popupWindow.setClippingEnabled(false);
		
		//彩蛋内容显示在动画View中
		if(animView == null) {
			animView = new XiaomiEggAnimationView(context);
		}
		animView.setEggImgList(imgLists);
		
		// FILL_PARENT makes the view fill the popup, which EggPopupWindow sizes to the whole
		// display.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		animView.setLayoutParams(params);
		
		animView.setOnTouchListener(new EggTouchListener(this));
		animView.initDisplay();
		animView.setDurationTime(5000);
		
		popupWindow.setContentView(animView);
		
		//开始线程处理播放
		handler.sendEmptyMessage(100);
	}

	/**
	 * Acts only while the popup is showing. It cancels the animation and drops animView, so the
	 * next showEggImages builds a new view, then interrupts the worker thread.
	 */
	public void dismissEgg() {
		if(popupWindow != null && popupWindow.isShowing()){
			popupWindow.dismiss();
			
			if(animView != null){
				animView.cancelAnimation();
				animView.verifyItems();
				animView = null;
			}
			
			if(animThread != null){
				animThread.interrupt();
				animThread = null;
			}
		}
	}
	
	/**
	 * Clearing sInstance makes the next getInstance build a new manager with a new table; the
	 * popup is passed to Environment.unbindPopupWindow.
	 */
	public void destroy(){
		context = null;
		releaseEntries();
		sInstance = null;
		Environment.unbindPopupWindow(popupWindow);
		if(animThread != null){
			animThread.interrupt();
			animThread = null;
		}
	}
}
