/*
 * FilenameFilter used only for its side effect: it appends the full path of each .scel or .patch
 * name to the supplied list and rejects every entry.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;

/**
 * 收集热门词库目录下的词库文件
 */
class HotCellDictFileFilter implements FilenameFilter
{

	final HotCellDictDownloadRequest owner;
	final List names;// 传入的容器

	HotCellDictFileFilter(HotCellDictDownloadRequest hotCellDictDownloadRequest, List list)
	{
		owner = hotCellDictDownloadRequest;
		names = list;
	}

	public boolean accept(File file, String s)
	{
		if (s != null && (s.endsWith(".scel") || s.endsWith(".patch")))
		{
			names.add(Environment.HOT_CELL_DICT_PATH + s);
		}
		return false;
	}
}
