package unnamed;

import com.sohu.inputmethod.settings.FuzzyCodeSettings;

/**
 * Checkbox of fuzzy flag bit 2.
 */
public class FlagBit2Listener extends FlagBitListener {

    public FlagBit2Listener(FuzzyCodeSettings settings) {
        super(settings);
    }
}
