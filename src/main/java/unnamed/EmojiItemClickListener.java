/*
 * Commits the tapped emoji. The entry index comes from the view id; the entry is recorded through
 * DrawableUtils when the owner has a recent list, then the IME is flagged and handed the DictFile.
 */
package unnamed;

import android.view.View;

class EmojiItemClickListener implements View.OnClickListener
{
	EmojiItemClickListener(EmojiGridAdapter adapter) { this.adapter = adapter; }
    @Override
    public void onClick(View v) {
    	int index = v.getId();
    	adapter.owner.logDebug("+++++++++++++++onclick+++++++++ index :" + index);
        // Ids outside visibleEntries are ignored, so such a tap commits nothing.
        if (index >= 0 && index < adapter.owner.visibleEntries.size()) {
            DictFile dictFile = adapter.owner.visibleEntries.get(index);
            if (adapter.owner.recentEntries != null && dictFile != null) {
            	adapter.owner.logDebug("commit base expression :" + dictFile.version + " " + dictFile.path + " " + dictFile.name);
                DrawableUtils.commitBaseExpression(adapter.owner.recentEntries, dictFile, adapter.owner.context);
            }
            // The IME calls run even if dictFile is null; only the recent-list step checks for it.
            if (adapter.owner.host.ime != null)
            {
            	adapter.owner.host.ime.mEmojiCommitted = true;
            	adapter.owner.host.ime.onKeyActionFeedback(0);
            	adapter.owner.host.ime.commitCandidate(dictFile);
            }
        }
    }
    
	final EmojiGridAdapter adapter;
}
