package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

/**
 * An expression package in the cache directory "<name>_<version>": its "info" file (id, name,
 * new, icon) and its images (png, jpg, gif) as expressions.
 */
public class LocalExpressionPackage {
	public int packageId;
	public String name;
	public boolean isNew;
	public String dirPath;
	public String fileName;
	public ArrayList<ExpressionInfo> expressions = new ArrayList<ExpressionInfo>();

	/** Null when the directory or its info file can't be read; type is stored in each expression. */
	public static LocalExpressionPackage load(String rootPath, String dirName, int type) {
		File dir = new File(rootPath, dirName);
		Properties info = new Properties();
		try {
			FileInputStream in = new FileInputStream(new File(dir, "info"));
			try {
				info.load(in);
			} finally {
				in.close();
			}
			LocalExpressionPackage pkg = new LocalExpressionPackage();
			pkg.packageId = Integer.parseInt(info.getProperty("id", "").trim());
			pkg.name = info.getProperty("name", dirName);
			pkg.isNew = "1".equals(info.getProperty("new"));
			pkg.dirPath = dir.getPath();
			pkg.fileName = info.getProperty("icon", "icon.png");
			String[] files = dir.list();
			Arrays.sort(files);
			for (String f : files) {
				String lower = f.toLowerCase();
				if (f.equals(pkg.fileName) || !(lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".gif"))) {
					continue;
				}
				ExpressionInfo exp = new ExpressionInfo();
				exp.type = type;
				exp.pkgId = pkg.packageId;
				exp.name = f.substring(0, f.lastIndexOf('.'));
				exp.isGif = lower.endsWith(".gif");
				exp.imagePath = dir.getPath() + File.separator + f;
				exp.gifPath = exp.isGif ? exp.imagePath : null;
				pkg.expressions.add(exp);
			}
			return pkg;
		} catch (Exception e) {
			return null;
		}
	}
}
