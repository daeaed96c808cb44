package unnamed;

import com.sohu.inputmethod.settings.FuzzyCodeSettings;

/**
 * Checkbox of fuzzy flag bit 6.
 */
public class FlagBit6Listener extends FlagBitListener {

    public FlagBit6Listener(FuzzyCodeSettings settings) {
        super(settings);
    }
}
