/*
 * Represents one theme directory. The constructor parses theme.ini into a ThemeConfigParser,
 * builds layoutFileMap from lookup names to file paths, and works out whether a layout style is
 * set. Themes on the file system are read through File; built-in themes, whose path contains
 * "default_theme/", are listed through the context's assets. getIni resolves a name through
 * layoutFileMap and loadIniCached takes a direct path, and both keep loaded documents in iniCache.
 * LayoutFileFilter and the port and land filters write into layoutFileMap through this
 * package-visible field while buildLayoutMap lists the directories.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * A theme directory with its parsed theme.ini and a map of its layout ini files.
 */
public class ThemePackage {
	protected ThemeConfigParser themeConfig;
	/**
	 * Only one of the two directory fields is set, chosen by the float mode; getThemeDir and
	 * getResDir read the matching one.
	 */
	protected String assetThemeDir;
	protected String fileThemeDir;
	
	protected boolean isFloatMode;
	
	protected boolean layoutStyleEnabled = false;
	/**
	 * Keys are lookup names such as "images.ini" or "port/keys.ini", with f_ before the file name
	 * in float mode; values are path StringBuilders.
	 */
	protected HashMap<CharSequence, CharSequence> layoutFileMap;
	/**
	 * Holds two kinds of keys: path StringBuilders from getIni, which match only the same object
	 * because StringBuilder keeps Object's equals, and path Strings from loadIniCached. A file
	 * read both ways is therefore loaded twice.
	 */
	protected HashMap<CharSequence, IniDocument> iniCache;

	public ThemePackage(String themeDir, boolean mode, Context cxt) {
		isFloatMode = mode;
		if (isFloatMode) {
			fileThemeDir = themeDir;
		} else {
			assetThemeDir = themeDir;
		}
		
		// themeDir must end with a separator, because file names are appended to it directly.
		final String floatThemeIni = themeDir + "theme.ini";
				
        File configFile = new File(floatThemeIni);
        // A theme without a theme.ini file leaves themeConfig, layoutFileMap and iniCache null
        // unless the asset branch below applies.
        if (configFile.isFile()) {
                IniDocument metaData = IniFileLoader.load(floatThemeIni);
                themeConfig = new ThemeConfigParser().parse(metaData,isFloatMode);
                
                buildLayoutMap(themeDir,isFloatMode);
                
                iniCache = new HashMap<CharSequence, IniDocument>();
                
                layoutStyleEnabled = hasStyleConfig(themeDir);
        }
        
        // built-in themes are read through the context
        if (!TextUtils.isEmpty(floatThemeIni) && floatThemeIni.contains("default_theme/")) {
			// When both branches apply, this one runs last, and its config, map and cache replace
			// the ones built above.
			IniDocument metaData = IniFileLoader.load(
					floatThemeIni,
					cxt);
			themeConfig = new ThemeConfigParser().parse(metaData,isFloatMode);
			
			buildAssetLayoutMap(themeDir,isFloatMode,cxt);
			
			iniCache = new HashMap<CharSequence, IniDocument>();
            
            layoutStyleEnabled = hasAssetStyleConfig(themeDir, cxt);
		}
    }
	
    String getResDir() {
    	// Example: in float mode with fileThemeDir "T/", the result is "T/res/".
    	return isFloatMode ? fileThemeDir + "res/" : assetThemeDir + "res/";
    }
    
    String getThemeDir(){
    	return isFloatMode ? fileThemeDir : assetThemeDir;
    }
    
    ThemeConfigParser getThemeConfig(){
    	return themeConfig;
    }
    
    boolean hasLayoutStyle() {
    	return layoutStyleEnabled;
    }
    
    public IniDocument getIni(CharSequence fileName, Context cxt) {
    	// in float mode the file names carry an "f_" prefix
    	if(isFloatMode && (!fileName.toString().contains("f_"))){
    		// Only one- and two-part names are rewritten: "images.ini" becomes "f_images.ini" and
    		// "port/keys.ini" becomes "port/f_keys.ini". Deeper names, and any name that already
    		// contains "f_", are looked up unchanged.
    		String[] names =  fileName.toString().split("/");
    		if(names.length == 1){
    			fileName = "f_" + fileName;
    		}else if(names.length == 2){
    			fileName = names[0] +"/f_" + names[1];
    		}
    	}
    	IniDocument initDocument = null;
    	
    	// Without a layout map, or for a name not in it, the result is null. The mapped
    	// StringBuilder is the cache key, so later calls with the same name hit the cache; a null
    	// load result is stored as null and is therefore loaded again on the next call.
    	if(layoutFileMap != null){
    		CharSequence assetIniName = layoutFileMap.get(fileName);
			if (assetIniName != null) {
				initDocument = iniCache.get(assetIniName);
				
				if (initDocument == null) {
					initDocument = IniFileLoader.load(assetIniName.toString(), cxt);
					iniCache.put(assetIniName, initDocument);
				}
			}
    	}
		
		return initDocument;
    }

	/**
     * Loads the ini file at the given path, using the cache.
     *
     * @return the IniDocument, or null if the file does not exist
     */
    IniDocument loadIniCached(String configIniPath, Context cxt) {
    	IniDocument entry = null;

		File configIniFile = new File(configIniPath);
		// A missing file returns null without touching the cache, so it is checked again on every
		// call.
		if(!configIniFile.exists()){
			return null;
		}
		
		// Created here as well, because the constructor leaves iniCache null when no theme.ini was
		// found.
		if (iniCache == null) {
			iniCache = new HashMap<CharSequence, IniDocument>();
		}
		entry = iniCache.get(configIniPath);
		if (entry == null) {
			// Not cached yet: load and remember it.
			entry = IniFileLoader.load(configIniPath.toString(), cxt);
			iniCache.put(configIniPath, entry);
		}

        return entry;
    }


    /**
     * Reads ThemeStyle in [ThemeStyleInfo]; a missing config file or a value of 0 means no layout
     * style.
     */
    private boolean hasStyleConfig(final String themePath){
    	final String tempPhoneThemeIni = themePath + "/layout/config.ini";
    	
    	final File configFile = new File(tempPhoneThemeIni);
		if (configFile.isFile()) {
	        IniDocument phoneThemeConfig = IniFileLoader.load(tempPhoneThemeIni);
	
			int temp = 0;
			temp = ThemeIniReader.getIntValue(phoneThemeConfig, "ThemeStyleInfo", "ThemeStyle", 0);
			
			return temp != 0;
		}
		
		return false;
	} 
    
    private boolean hasAssetStyleConfig(final String themePath, final Context cxt){
    	final String tempPhoneThemeIni = themePath + "layout/config.ini";
    	 
    	final File configFile = new File(tempPhoneThemeIni);
    	// Built-in paths skip the file check, because they are asset paths and are loaded through
    	// the context.
    	if (configFile.isFile() || (!TextUtils.isEmpty(tempPhoneThemeIni) && tempPhoneThemeIni.contains("default_theme/"))) {
	        IniDocument phoneThemeConfig = IniFileLoader.load(tempPhoneThemeIni, cxt);
	
			int temp = 0;
			temp = ThemeIniReader.getIntValue(phoneThemeConfig, "ThemeStyleInfo", "ThemeStyle", 0);
			
			return temp != 0;
		}
		
		return false;
	} 
	/**
     * Maps the ini names of the layout, port and land directories to their paths.
     */
	void buildLayoutMap(final String themePath, boolean mode){
		String templatePrefix = "";
		String cands = "cands.ini";
		
		this.layoutFileMap = new HashMap<CharSequence, CharSequence>();
		
		// themePath must end with a separator: "T/" gives "T/layout/template.ini".
		StringBuilder tempLayoutFilePath = new StringBuilder(themePath).append("layout/");
		StringBuilder templatePrefixPath = new StringBuilder(tempLayoutFilePath).append("template.ini");
		StringBuilder tempLayoutImagesPath = new StringBuilder(tempLayoutFilePath).append("images.ini");
		StringBuilder tempLayoutCandsPath = new StringBuilder(tempLayoutFilePath).append(cands);
		
		StringBuilder tempPortraitFilePath = new StringBuilder(themePath).append("port/");
		StringBuilder tempLandscapeFilePath = new StringBuilder(themePath).append("land/");

		// The three shared files are keyed without a directory, with f_ in float mode, matching
		// the names getIni asks for after its rewrite.
		if(mode){
			templatePrefix = "f_";
		}
		layoutFileMap.put(templatePrefix+"template.ini", templatePrefixPath);
		layoutFileMap.put(templatePrefix+"images.ini", tempLayoutImagesPath);
		layoutFileMap.put(templatePrefix+cands, tempLayoutCandsPath);
		
		// the filters fill layoutFileMap while the directories are listed
		new File(tempLayoutFilePath.toString()).list(new LayoutFileFilter(this, tempLayoutFilePath, mode));
		// The list results are discarded because the filters return false, and a missing directory
		// makes list return null without calling its filter. The layout listing runs first, so any
		// entry the port and land filters put under the same key replaces the layout one.
		new File(tempPortraitFilePath.toString()).list(new PortLayoutFilter(this, tempPortraitFilePath, mode));
		new File(tempLandscapeFilePath.toString()).list(new LandLayoutFilter(this, tempLandscapeFilePath, mode));
	}
	
	/**
	 * Asset counterpart of buildLayoutMap: asset paths have no trailing separator and are joined
	 * with "/", and the directories are listed through AssetManager. Each layout file is keyed
	 * under both port/ and land/, and then the port and land loops overwrite their own keys. With
	 * layout/keys.ini and port/keys.ini, "port/keys.ini" maps to the port file and "land/keys.ini"
	 * to the layout file.
	 */
	private void buildAssetLayoutMap(final String assestThemePath, boolean mode, Context cxt){
		String templatePrefix = "";
		String cands = "cands.ini";
		
		this.layoutFileMap = new HashMap<CharSequence, CharSequence>();
		
		StringBuilder tempLayoutFilePath = new StringBuilder(assestThemePath).append("layout");
		StringBuilder templatePrefixPath = new StringBuilder(tempLayoutFilePath).append("/").append("template.ini");
		StringBuilder tempLayoutImagesPath = new StringBuilder(tempLayoutFilePath).append("/").append("images.ini");
		StringBuilder tempLayoutCandsPath = new StringBuilder(tempLayoutFilePath).append("/").append(cands);
		
		StringBuilder tempPortraitFilePath = new StringBuilder(assestThemePath).append("port");
		StringBuilder tempLandscapeFilePath = new StringBuilder(assestThemePath).append("land");
		
		if(mode){
			templatePrefix = "f_";
		}
		
		layoutFileMap.put(templatePrefix+"template.ini", templatePrefixPath);
		layoutFileMap.put(templatePrefix+"images.ini", tempLayoutImagesPath);
		layoutFileMap.put(templatePrefix+cands, tempLayoutCandsPath);
		
	
		String[] tFilenames;
		try {
			tFilenames = cxt.getAssets().list(tempLayoutFilePath.toString());
			if (tFilenames != null) {
	            int n = tFilenames.length;
	            for (int i = 0; i < n; i++) {
	                String name = tFilenames[i];
	                
	                StringBuilder path = new StringBuilder(tempLayoutFilePath).append("/")
	                		.append(tFilenames[i]);
	                
	                if(!mode){
	                	String keyPort = "port/" + name;
	                	String keyLand = "land/" + name;
	                	layoutFileMap.put(keyPort, path);
	                	layoutFileMap.put(keyLand, path);
	                }else{
	                	String keyPort = "port/" + templatePrefix + name;
	                	String keyLand = "land/" + templatePrefix +  name;
	                	layoutFileMap.put(keyPort, path);
	                	layoutFileMap.put(keyLand, path);
	                }
	            }
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	
		try {
			tFilenames = cxt.getAssets().list(tempPortraitFilePath.toString());
			if (tFilenames != null) {
	            int n = tFilenames.length;
	            for (int i = 0; i < n; i++) {
	                String name = tFilenames[i];
	                
	                StringBuilder path = new StringBuilder(tempPortraitFilePath).append("/")
	                		.append(tFilenames[i]);
                		
	                if(!mode){
                		String keyPort = "port/" + name;
                		layoutFileMap.put(keyPort, path);
    				}else{
                		String keyPort = "port/" + templatePrefix + name;
                		layoutFileMap.put(keyPort, path);
    				}
	            }
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	
		try {
			tFilenames = cxt.getAssets().list(tempLandscapeFilePath.toString());
			if (tFilenames != null) {
	            int n = tFilenames.length;
	            for (int i = 0; i < n; i++) {
	                String name = tFilenames[i];
	                
	                StringBuilder path = new StringBuilder(tempLandscapeFilePath).append("/")
	                		.append(tFilenames[i]);
	                
               		if(!mode){
               			String keyLand = "land/" + name;
               			layoutFileMap.put(keyLand, path);
           			}else{
	                	String keyLand = "land/" + templatePrefix +  name;
	                	layoutFileMap.put(keyLand, path);
           			}
	            }
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


    	
}
