package unnamed;

import com.sohu.inputmethod.settings.FuzzyCodeSettings;

/**
 * Checkbox of fuzzy flag bit 1.
 */
public class FlagBit1Listener extends FlagBitListener {

    public FlagBit1Listener(FuzzyCodeSettings settings) {
        super(settings);
    }
}
