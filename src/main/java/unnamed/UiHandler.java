package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * The emoji panel's UI thread side. 104: the load thread has read the packages (bundled and
 * updated), so they are put after "recent", and the tabs and the grid are built. 103: an image
 * update arrived, so the grid is redrawn.
 */
class UiHandler extends Handler {

    final EmojiPanel owner;

    UiHandler(EmojiPanel owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 104: {
                ArrayList<DictGroup> loaded = new ArrayList<DictGroup>();
                synchronized (EmojiPanel.lock) {
                    if (owner.packages == null || owner.rootView == null) {
                        return;
                    }
                    if (owner.recentPackages != null) {
                        loaded.addAll(owner.recentPackages);
                    }
                    if (owner.loadedPackages != null) {
                        loaded.addAll(owner.loadedPackages);
                    }
                }
                // a group of the update file with the name of a bundled group adds to it
                for (DictGroup group : loaded) {
                    ArrayList<DictFile> existing = owner.getEntriesOf(group.name);
                    if (existing != null && existing != group.files) {
                        existing.addAll(group.files);
                    } else if (existing == null) {
                        owner.packages.add(group);
                    }
                }
                if (owner.imageCache == null) {
                    owner.imageCache = new AppIconLoader(owner.context);
                }
                owner.expressionAdapter = new EmojiGridAdapter(owner);
                owner.recentAdapter = new EmojiGridAdapter(owner);
                owner.loading = false;
                owner.buildTabs();
                owner.createPopup();
                owner.selectCategory(owner.currentCategory);
                break;
            }
            case 103:
                if (owner.expressionAdapter != null) {
                    owner.expressionAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
