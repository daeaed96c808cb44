package unnamed;

import com.sohu.inputmethod.settings.FuzzyCodeSettings;

/**
 * Checkbox of fuzzy flag bit 3.
 */
public class FlagBit3Listener extends FlagBitListener {

    public FlagBit3Listener(FuzzyCodeSettings settings) {
        super(settings);
    }
}
