package unnamed;

import com.sohu.inputmethod.settings.FuzzyCodeSettings;

/**
 * Checkbox of fuzzy flag bit 9.
 */
public class FlagBit9Listener extends FlagBitListener {

    public FlagBit9Listener(FuzzyCodeSettings settings) {
        super(settings);
    }
}
