/*
 * Copies streams to files, unpacks zip archives and builds zip and gzip archives on local storage.
 * Writers either open the path directly or rebuild it under the app's files directory when it
 * starts with "/data/". The checked writer also pre-creates the file and sets mode 644. Unpacking
 * runs through unzipStream, which prepares the target directory and then walks entries with
 * unzipEntries, skipping any entry whose name has a ".." segment. Zipping recurses through
 * addToZip. addToZip and writeStreamToFileSafe share one static copy buffer.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.system.Os;
import android.util.Log;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;
import com.sohu.util.StreamUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.zip.Deflater;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.tools.zip.ZipFile;

public class ZipUtil {
    /**
     * While false, logDebug writes nothing.
     */
    private static boolean debug = false;
	protected static byte[] copyBuffer = new byte[8192];
	/**
	 * Starts at -1; openAppFileStreamChecked sets it to 0 or 1 when deleting an old file fails,
	 * and no shown code resets it.
	 */
	public static int lastDeleteFailed = -1;
	
	private static void logDebug(String str) {
        if (debug) {
            Log.d("ZipUtil", str);
        }
    }

	/**
	 * Returns false only for null or empty arguments; parentPath and fileName are joined with no
	 * separator added, so parentPath must end with one.
	 */
	public static boolean writeStreamToFile(InputStream is, String parentPath, String fileName) throws IOException {
		if (is == null || parentPath == null || parentPath.equals("")
				|| fileName == null || fileName.equals(""))
			return false;
		
		try{
			ensureDirectory(parentPath);
			writeStreamToFile(is, parentPath + fileName);
			return true;
		}catch(IOException ex){
			ex.printStackTrace();
			throw ex;
		}
	}
	
	// use safe write mode. 
	public static boolean writeStreamToFileSafe(InputStream is, String parentPath, String fileName) throws IOException {
		if (is == null || parentPath == null || parentPath.equals("")
				|| fileName == null || fileName.equals(""))
			return false;
		
		try{
			ensureDirectory(parentPath);
			writeStreamToFileSafe(is, parentPath + fileName);
			return true;
		}catch(IOException ex){
			ex.printStackTrace();
			throw ex;
		}
	}
	
	/**
	 * Returns true only when the directory step and every entry finish without an exception; any
	 * failure, including an IOException wrapped by unzipEntries, is printed and yields false.
	 */
	public static boolean unzipStream(InputStream stream, String outputParentPath, String namePrefix)
	{
		boolean result = false;
		if(stream != null && outputParentPath!= null && !outputParentPath.equals(""))
		{
			try
			{
				ensureDirectory(outputParentPath);
				unzipEntries(stream, outputParentPath, namePrefix);
				result = true;
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}
	
	public static boolean unzipStreamDefault(InputStream stream, String outputParentPath)
	{
		return unzipStream(stream, outputParentPath, null);
	}

    public static boolean unzipFile(String zipPath, String outputParentPath) {
    	return unzipFileWithPrefix(zipPath, outputParentPath, null);
    }
    
	/**
	 * Returns false when zipPath does not exist or when anything throws; exceptions here are
	 * swallowed silently.
	 */
	public static boolean unzipFileWithPrefix(String zipPath,
			String outputParentPath, String namePrefix) {
		boolean result = false;
		File file = new File(zipPath);

		if (file.exists()) 
		{
			FileInputStream in = null;
			try 
			{
				in = new FileInputStream(file);
				result = unzipStream(in, outputParentPath, namePrefix);

			} catch (Exception e) 
			{

			} finally 
			{
				StreamUtil.closeStream(in);
			}
		}
		return result;
	}

	/**
	 * Opens an output stream for the path, rebuilt under the app's files directory.
	 * An existing file at that place is deleted first.
	 */
	private static FileOutputStream openAppFileStream(String path) throws FileNotFoundException {
		// Example: "/data/data/pkg/files/a/b.dat" splits to ["", "data", "data", "pkg", "files",
		// "a", "b.dat"]; "files" sits at index 4, so index 5 onward is rebuilt and the target
		// becomes filesDir/a/b.dat.
		try {
			Context context = SogouAppApplication.getAppContext();

			String[] temp = path.split("/");
			File cur = context.getFilesDir();

			cur.mkdir();

			int iFile;
			// Index 0 is never tested, so when no later segment equals "files" the loop ends at 0
			// and every segment is rebuilt under the files directory.
			for (iFile = temp.length - 1; iFile > 0; iFile--) {
				if (temp[iFile].equals("files")){
					break;
				}
			}

			if(iFile > 0){
				iFile++;
			} else {
				iFile = 0;
			}

			// mkdir makes one level at a time, which works because each parent was made on the
			// previous pass.
			for (iFile = iFile; iFile < temp.length - 1; iFile++) {
				cur = new File(cur, temp[iFile]);
				cur.mkdir();
			}

			cur = new File(cur, temp[temp.length - 1]);
			File f = new File(cur.getAbsolutePath());
			if(f.exists() && f.isFile()){
				f.delete();
			}
			return new FileOutputStream(cur);
		} catch (NoSuchMethodError e) {
			File f = new File(path);
			if(f.exists() && f.isFile())
			{
				f.delete();
			}
			try {
				return new FileOutputStream(path);
			} catch (FileNotFoundException e2) {
				throw e2;
			}
		} catch (FileNotFoundException e) {
			throw e;
		}
	}
	
	/**
	 * Like openAppFileStream, but also makes the target file writable for its owner and readable for all.
	 * Returns null when the app's files directory is not available.
	 */
	private static FileOutputStream openAppFileStreamChecked(String path) throws IOException {
		try {
			Context context = SogouAppApplication.getAppContext();
			String[] temp = path.split("/");
			File cur = context.getFilesDir();

			// A null files directory makes the caller return without writing anything.
			if(cur == null)
			{
				return null;
			}
			
			cur.mkdir();

			int iFile;
			for (iFile = temp.length - 1; iFile > 0; iFile--) {
				if (temp[iFile].equals("files")){
					break;
				}
			}

			if(iFile > 0){
				iFile++;
			} else {
				iFile = 0;
			}

			for (iFile = iFile; iFile < temp.length - 1; iFile++) {
				cur = new File(cur, temp[iFile]);
				cur.mkdir();
			}

			cur = new File(cur, temp[temp.length - 1]);
			File f = new File(cur.getAbsolutePath());
			if(f.exists() && f.isFile()){
				boolean flag = f.delete();
				if(!flag)
					lastDeleteFailed = 0;
			}
			// After a successful delete the file no longer exists, so the usual path is
			// createNewFile then chmod; chmod uses the original path argument, not the rebuilt
			// location.
			if(f != null && f.exists()){
				changeFileMode(path);
				f.setWritable(true);
			}else if(f != null){
				f.createNewFile();
				changeFileMode(path);
				f.setWritable(true);
			}

			return new FileOutputStream(cur);
		} catch (NoSuchMethodError e) {
			File f = new File(path);
			if(f.exists() && f.isFile())
			{
				boolean flag = f.delete();
				if(!flag)
					lastDeleteFailed = 1;
			}
			if(f != null && f.exists()){
				changeFileMode(path);
				f.setWritable(true);
			}else if(f != null){
				f.createNewFile();
				changeFileMode(path);
				f.setWritable(true);
			}

			return new FileOutputStream(path);
		}catch (FileNotFoundException e) {
			throw e;
		}
	}

	public static void writeStreamToFile(InputStream is, String outputName) throws IOException {
		BufferedOutputStream bos = null;
		FileOutputStream fos = null;
		try {
			// The files-directory rebuild is used only when the device-protected-storage flag on
			// the application class is set; other paths need their parent directory to exist
			// already, or FileOutputStream throws.
			if(outputName.startsWith("/data/") && SogouAppApplication.useDeviceProtectedStorage){
				fos = openAppFileStream(outputName);
			}else{
				try {
					File f = new File(outputName);
					if(f.exists() && f.isFile())
					{
						f.delete();
					}
					fos = new FileOutputStream(outputName);
				} catch (FileNotFoundException e) {
					throw e;
				}
			}
	
			try {
				bos = new BufferedOutputStream(fos, 8192);			
				byte[] mCopyBuffer = new byte[8192];
				int nCount = 0;
				
				// A read result of 0 ends the copy the same way as end of stream (-1).
				while((nCount = is.read(mCopyBuffer, 0, 8192)) > 0)
				{
					bos.write(mCopyBuffer, 0, nCount);
				}
				bos.flush();
			} catch (FileNotFoundException e) {
				throw e;
			} catch (IOException e) {
				throw e;
			}
		} finally {
			StreamUtil.closeStream(bos);
			StreamUtil.closeStream(fos);
		}
	}

	public static void writeStreamToFileSafe(InputStream is, String outputName) throws IOException {
		BufferedOutputStream bos = null;
		FileOutputStream fos = null;
		try {
			// Unlike writeStreamToFile, every "/data/" path goes through the checked opener,
			// without checking the storage flag.
			if(outputName.startsWith("/data/")){
				fos = openAppFileStreamChecked(outputName);
				if(fos == null)
				{
					// No files directory means nothing is written and no exception is raised.
					return;
				}
			}else{
				try {
					File f = new File(outputName);
					if(f.exists() && f.isFile())
					{
						f.delete();
					}
					if(f != null && f.exists()){
						changeFileMode(outputName);
						f.setWritable(true);
					}else if(f != null){
						f.createNewFile();
						changeFileMode(outputName);
						f.setWritable(true);
					}
					fos = new FileOutputStream(outputName);
				} catch (FileNotFoundException e) {
					throw e;
				}

			}
	
			try {
				bos = new BufferedOutputStream(fos, 8192);			

				int nCount = 0;
				// Uses the class-wide copyBuffer, which addToZip also writes into.
				while((nCount = is.read(copyBuffer, 0, 8192)) > 0)
				{
					bos.write(copyBuffer, 0, nCount);
				}
				bos.flush();
			} catch (FileNotFoundException e) {
				throw e;
			} catch (IOException e) {
				throw e;
			}
		} finally {
			StreamUtil.closeStream(bos);
			StreamUtil.closeStream(fos);
		}
	}
	
	/**
	 * Sets owner read-write and read for group and others. Errors are printed and never thrown, so
	 * a failed chmod does not stop the write.
	 */
	private static void changeFileMode(String path) {
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
			try {
				logDebug("changeMode path=" + path);
				Runtime.getRuntime().exec(new String[]{"chmod", "644", path});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			try {
				logDebug("high level changeMode:="+path);
				Os.chmod(path,0644);
			} catch (Exception e) {
				logDebug("high level crash");
				e.printStackTrace();
			}
		}
	}

	/**
	 * namePrefix excludes entries: names starting with it are skipped, not selected.
	 */
	private static void unzipEntries(InputStream stream, String outputParentPath, String namePrefix) {
		ZipInputStream zin = new ZipInputStream(stream);
		try
		{
			ZipEntry ze = null;
			while ((ze = zin.getNextEntry()) != null)
			{
				if(namePrefix != null && ze.getName().startsWith(namePrefix))
					continue;
				if(hasParentSegment(ze.getName()))
					continue;
				// The names are joined directly, so outputParentPath needs a trailing separator.
				String outputName = outputParentPath + ze.getName();
				
				if (ze.isDirectory())
				{
					new File(outputName).mkdirs();
				} 
				else
				{
					// ZipInputStream.read returns -1 at the end of the current entry, so this
					// copies exactly one entry's bytes. Outside the rebuilt "/data/" case, the
					// parent folder must already exist from an earlier directory entry.
					writeStreamToFile(zin, outputName);
					zin.closeEntry();
				}
			}
		}
		catch(IOException ex)
		{
			// Wrapped so unzipStream's catch can turn it into a false result.
			throw new RuntimeException(ex);
			
		}
		finally
		{
			StreamUtil.closeZipInputStream(zin);
		}
	}
	
	/**
	 * Treats null as unsafe. Splits on both slash and backslash, so "a\..\b" and "a/../b" are
	 * rejected, while "a..b" is kept.
	 */
	private static boolean hasParentSegment(String entryName) {
		if (entryName == null)
			return true;
		for (String part : entryName.split("[/\\\\]")) {
			if (part.equals(".."))
				return true;
		}
		return false;
	}
	
	/**
	 * Maps a library base name to a second name; two keys map to different strings, the rest to
	 * themselves.
	 */
	private static HashMap<String, String> libSizeNames = new HashMap<String, String>();
	
	static{
		libSizeNames.put("sogouime", "sogouimesize");
		libSizeNames.put("speex_sogou", "speex_sogou");
		libSizeNames.put("skinpacker", "skinpacker");
		libSizeNames.put("gpen_handwriter", "gpen_handwriter");
		libSizeNames.put("quicktype", "quicktype");
		libSizeNames.put("weibosdkcore", "weibosdkcore");
		libSizeNames.put("sogouupdcore", "sogouupdcore");
		libSizeNames.put("crash_collect", "crash_collect_size");
	}			

	public static String getLibPath(){
		String path = Environment.FILES_DIR;
		// Drops the last six characters of the files path and appends "/lib/"; for example
		// "/x/app/files" becomes "/x/app/lib/".
		String newpath = path.substring(0,path.length()-6)+"/lib/";
		Logger.log("dev","2newpath="+newpath);
		ensureDirectory(newpath);
		return newpath.toString();
	}

	/**
	 * Returns true when it created or tried to create the directory; mkdirs results are not
	 * checked, so true does not prove the directory exists. A plain file at that path is deleted
	 * first.
	 */
	public static boolean ensureDirectory(String parent){
		boolean created = false;
		File f = new File(parent);
		if(f.exists()) {
			if(!f.isDirectory()) {
				f.delete();
				f.mkdirs();
				created = true;
			}else{
				created = false;
			}
		} else {
			if(!f.exists()){
				f.mkdirs();
			}
			created = true;
		}
		return created;
	}
	
	/*
	 * Adds a file, or a directory with its contents, to the zip stream under the given prefix.
	 */
    private static void addToZip(ZipOutputStream zos, File f, String preFix) throws IOException{
    	
    	// Example: with prefix "r/", a directory d holding x.txt yields entries "r/d/" then
    	// "r/d/x.txt".
    	if(!f.isDirectory()){
    		FileInputStream fis = null;
    		BufferedInputStream bis = null;
    		try {
				ZipEntry entry = new ZipEntry(preFix + f.getName());
				fis =  new FileInputStream(f);
				bis = new BufferedInputStream(fis); 
				zos.putNextEntry(entry);
				
				int bytesread = 0; 
				// The loop runs while read returns a count of 0 or more and stops only at -1.
				while ((bytesread = bis.read(copyBuffer)) >= 0){ 
					zos.write(copyBuffer, 0, bytesread); 
				}
			} catch (FileNotFoundException e){
				throw e;
			} catch (IOException e) {
				throw e;
			} finally {
				StreamUtil.closeStream(fis);
				StreamUtil.closeStream(bis);
				zos.closeEntry();
			}
			
    	}
    	else{
    		
    		String prefix = preFix + f.getName() + "/";
    		zos.putNextEntry(new ZipEntry(prefix));
    		String[] fls = f.list(); 
    		if (fls != null) 
    		{
    			for (int i = 0; i < fls.length; i++) 
    			{ 
    				File tmp = new File(f, fls[i]); 
    				addToZip(zos, tmp, prefix); 
    			} 
    		}
    	}
    }

    /**
     * Adds the children of sourceRoot, not sourceRoot itself. rootInZip is a raw prefix and needs
     * a trailing "/" to act as a folder. An existing zipFile is overwritten.
     */
    public static void zipDirectory(File sourceRoot, File zipFile, String rootInZip, int mode) throws IOException{
    	
    	mode = clampCompressionLevel(mode);
    	String preFix = "";
    	if(rootInZip != null)
    		preFix = rootInZip;
    	
    	FileOutputStream fos = new FileOutputStream(zipFile);
    	ZipOutputStream zos = new ZipOutputStream(fos);
    	try {
    	zos.setLevel(mode);
    	
    	String[] files = sourceRoot.list();
    	if(files != null){
	    	for(int isrc = 0; isrc < files.length; isrc++){
	    		File tmp = new File(sourceRoot, files[isrc]);
	    		addToZip(zos, tmp, preFix);
	    	}
    	}
    	} finally {
    	StreamUtil.closeZipOutputStream(zos);
    	StreamUtil.closeStream(fos);
    	}
    }
    
    public static void zipFiles(ArrayList<String> filesToZip, File zipFile, String rootInZip, int mode) throws IOException{
    	mode = clampCompressionLevel(mode);
    	// A null or empty list returns before zipFile is opened, so no archive is created.
    	if(filesToZip == null || (filesToZip != null && filesToZip.size() == 0))
    		return;
    	String preFix = "";
    	if(rootInZip != null)
    		preFix = rootInZip;
    	
    	FileOutputStream fos = new FileOutputStream(zipFile);
    	ZipOutputStream zos = new ZipOutputStream(fos);
    	try {
    	zos.setLevel(mode);
    	
    	for(String file : filesToZip){
    		File f = new File(file);
    		addToZip(zos, f, preFix);
    	}
    	
    	} finally {
    	StreamUtil.closeZipOutputStream(zos);
    	StreamUtil.closeStream(fos);
    	}
    }

	/**
	 * GZip compress file
	 * @param sourcePath file to compress
	 * @param compressedPath target file, replaced if it exists
	 * @return whether the compression succeeded
	 */
	public static boolean gzipFile(String sourcePath, String compressedPath)
	{
		boolean succeed = false;
		FileOutputStream fos = null;

		GZIPOutputStream gos = null;

		FileInputStream fis = null;
		BufferedInputStream bis = null;

		// Null paths or a missing source return false. After that, any exception is swallowed and
		// also gives false.
		if (sourcePath == null || compressedPath == null)
		{
			return succeed;
		}

		File SourceFile = new File(sourcePath);
		if (!SourceFile.exists())
		{
			return succeed;
		}

		try
		{
			File fDest = new File(compressedPath);
			if (fDest.exists())
			{
				fDest.delete();
			}

			fos = new FileOutputStream(fDest, false);
			gos = new GZIPOutputStream(fos);
			fis = new FileInputStream(SourceFile);
			bis = new BufferedInputStream(fis);

			int count;
			byte data[] = new byte[1024];
			while ((count = bis.read(data)) != -1)
			{
				gos.write(data, 0, count);
			}
			gos.flush();
			succeed = true;
		}
		catch (Exception ex)
		{

		}
		finally
		{
			StreamUtil.closeStream(gos);
			StreamUtil.closeStream(fos);
			StreamUtil.closeStream(bis);
			StreamUtil.closeStream(fis);
		}

		return succeed;
	}

    /**
     * Levels outside 0 to 9 become 7; for example 12 gives 7, -1 gives 7, and 5 stays 5.
     */
    public static int clampCompressionLevel(int level){
    	if(level > Deflater.BEST_COMPRESSION 
    			|| level < Deflater.NO_COMPRESSION)
    		return 7;
    	return level;
    }
	
	/**
	 * The result of the filter pass and of the final delete are both ignored, so this always
	 * returns true.
	 */
	public final static boolean deleteRecursively(File root){
		root.listFiles(new DeleteFileFilter());
		root.delete();
		return true;
	}
	
	/**
	 * 检测一个文件是否是zip文件。以前头4字节PK,0x03,0x04标记为准
	 * @param file 源文件。
	 * @return 如果是PK开关头的文件，返回true ,否则返回false .
	 */
	public static boolean isZipFile(String file){
		File f = new File(file);
		byte[] data = new byte[4];
		FileInputStream fis = null;
		// Files of exactly four bytes are rejected, along with missing files.
		if(f.exists() == false || f.length() <= 4)
			return false;
		try
		{
			fis = new FileInputStream(f);
			fis.read(data, 0, data.length);
			if(data[0] == 0x50 && data[1] == 0x4b && data[2] == 0x03 && data[3] == 0x04){
				return true;
			}
		}
		catch(Exception ex)
		{
		}
		finally
		{
			if(fis != null)
				StreamUtil.closeStream(fis);
		}
		return false;
	}
	/**
	 * 解压zip文件
	 * @param src Zip文件名 包括路径.
	 * @param dstRoot  解压到的根目录.
	 * @return 是否解压成功.
	 */
	public static boolean unzipFileGbk(String src, String dstRoot){
		ZipFile zFile = null;
		InputStream is = null;
		BufferedOutputStream dos = null;
		byte[] copyBuffer = new byte[1024];
    	try{
    		// The archive is opened with the Apache Ant zip reader so entry names decode as GBK.
    		zFile = new ZipFile(src, "GBK");
			Enumeration<?> ez = zFile.getEntries();
			while(ez.hasMoreElements()){
				
				org.apache.tools.zip.ZipEntry entry = (org.apache.tools.zip.ZipEntry)ez.nextElement();
				String fname = entry.getName();
				if(hasParentSegment(fname))
					continue;
				String fOrigName = dstRoot + "/" + fname;
				if(entry.isDirectory()){
					logDebug("create dir " + fname);
					File dir = new File(fOrigName);
					if(!dir.exists())
						dir.mkdirs();
				}
				else{
					logDebug("ext file - " + fname);
					// Each file's parent folder is created from the text before its last "/", so
					// entry order does not matter here.
					String fDir = fOrigName.substring(0, fOrigName.lastIndexOf("/"));
					File dir = new File(fDir);
					if(!dir.exists())
						dir.mkdirs();
					
					dos =  new BufferedOutputStream(new FileOutputStream(dstRoot + "/" + fname));
					is =  new BufferedInputStream(zFile.getInputStream(entry));
					int readL = 0; 
					while((readL = is.read(copyBuffer)) != -1){
						dos.write(copyBuffer, 0, readL);
					}
					dos.close();
					dos = null;
					is.close();
					is = null;
				}
			}	
			// The archive is closed here and again in finally; the second close swallows any
			// exception.
			zFile.close();	
			return true;
		}
		catch(Exception ex){
			return false;
		}
		finally {
			StreamUtil.closeStream(dos);
			StreamUtil.closeStream(is);
			if(zFile != null)
			{
				try {
					zFile.close();
				} catch (Exception e) {
				}
			}
		}
	}	
}
