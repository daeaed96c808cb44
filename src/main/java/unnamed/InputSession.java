package unnamed;

import java.util.ArrayList;

/**
 * Takes the cloud check's answer to a text sent with CloudQueryHelper.sendValidRequest: the word and
 * its link (the first two items), then the corrections it found.
 */
public interface InputSession {
    void onSuggestions(ArrayList<TextCorrection> results);
}
