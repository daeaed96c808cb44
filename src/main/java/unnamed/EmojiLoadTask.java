/*
 * Parses recent entries from the emoji XML resource, then loads packages from the update
 * directory's XML file named in settings.
 */
package unnamed;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;

class EmojiLoadTask implements Runnable
{
	final EmojiPanel owner;
	
	EmojiLoadTask(EmojiPanel own) { owner = own; }

    @Override
    public void run()
    {
        owner.parseRecentFromXml(owner.context.getResources().getXml(R.xml.emoji));
        owner.loadPackagesFromFile(Environment.EMOJI_UPDATE_RESOURCES_SD + SettingManager.getInstance(owner.context).getEmojiResourceFileName() + ".xml");
        // Message 104 goes to the UI handler only when packages, grid and root view are all set,
        // checked while holding EmojiPanel.lock.
        synchronized (EmojiPanel.lock)
        {
            if ((owner.packages != null) && (owner.expressionGrid != null) && (owner.rootView != null))
            {
            	owner.uiHandler.sendEmptyMessage(104);
            }
        }
    }
}
