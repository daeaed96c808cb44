package unnamed;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sohu.inputmethod.internet.BackgroundService;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.util.ArrayList;

/**
 * The game keyboard's phrases (the game menu's 短语 item): the phrases of the game's phrase group as
 * its saved file holds them, refreshed when PhraseGroupDownloader brings a newer file; a tap commits
 * the phrase.
 */
public class ShortcutPhraseView extends ListView implements PhraseDownloadCallback {
    private final ArrayList<String> phrases = new ArrayList<String>();
    private final ArrayAdapter<String> adapter;

    public ShortcutPhraseView(final SogouIME ime, String phraseId) {
        super(ime);
        adapter = new ArrayAdapter<String>(ime, android.R.layout.simple_list_item_1, phrases);
        setAdapter(adapter);
        setOnItemClickListener((parent, view, position, id) -> ime.commitText(phrases.get(position)));
        PhraseInfo saved = PhraseInfoReader.read(Environment.GAMEKEYBOARD_GAME_PHRASES_PATH + phraseId + ".xml", 5);
        show(saved);
        PhraseGroupDownloader downloader = new PhraseGroupDownloader(ime, phraseId, saved == null ? "" : saved.date);
        downloader.setListener(this);
        BackgroundTask task = BackgroundTaskFactory.create(130, phraseId, null, phraseId, downloader, false);
        downloader.bindRequest(task);
        BackgroundService.getInstance(ime).postRequest(task);
    }

    private void show(PhraseInfo info) {
        if (info != null) {
            phrases.clear();
            phrases.addAll(info.phrases);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPhraseInfoUpdated(final PhraseInfo phraseInfo, boolean updated) {
        if (updated) {
            post(() -> show(phraseInfo));
        }
    }

    @Override
    public void onListUpdated() {
    }
}
