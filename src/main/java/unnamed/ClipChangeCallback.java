/*
 * Merges the oldest copied text waiting in ClipboardWatcher.recentTexts into the loaded history
 * and saves the result. A matching entry moves to the front with a new time; otherwise the text is
 * prepended. A null load is treated as an empty history.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class ClipChangeCallback implements ClipsLoadCallback {
    final ClipboardWatcher owner;

    ClipChangeCallback(ClipboardWatcher owner) {
        this.owner = owner;
    }

    @Override
    public void onLoaded(List<ClipItem> clips) {
        if (clips == null) {
            clips = new ArrayList<ClipItem>();
        }
        final int MAX_COUNT = 10;
        int size = clips.size();
        if (owner.recentTexts.size() != 0) {
            String text = owner.recentTexts.get(0);
            owner.recentTexts.remove(0);
            boolean existed = false;
            for (int i = 0; i < clips.size(); i++) {
                // 如果改为曾经有过的就放到首位
                ClipItem clip = clips.get(i);
                if (clip.content.equals(text)) {
                    existed = true;
                    clips.remove(i);
                    clips.add(0, clip);
                    clip.time = System.currentTimeMillis();
                    break;
                }
            }
            if (existed) {
                ClipboardHistory.getInstance().saveClips(clips);
            } else {
                // Uses the size before any change. Example: with 10 loaded clips and a new text,
                // 10 + 1 exceeds MAX_COUNT, so the last clip is removed before the text is
                // prepended and 10 remain.
                if (size + 1 > MAX_COUNT) {
                    clips.remove(clips.size() - 1);
                }
                clips.add(0, new ClipItem(text));
                ClipboardHistory.getInstance().saveClips(clips);
            }
        }
    }
}
