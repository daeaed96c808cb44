package unnamed;

import android.content.Context;

/**
 * 自动同步词库：在后台登录并恢复服务器上的备份词库
 */
public class AutoSyncDictTask extends DictRestoreRequest
{
	public AutoSyncDictTask(Context context)
	{
		super(context);
	}
}
