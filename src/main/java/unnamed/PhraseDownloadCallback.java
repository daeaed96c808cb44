/*
 * Reports phrase download outcomes: refreshed or unchanged phrase info, or an incomplete download.
 */
package unnamed;

public interface PhraseDownloadCallback {
    public void onPhraseInfoUpdated(PhraseInfo phraseInfo, boolean updated);
    public void onListUpdated();
}
