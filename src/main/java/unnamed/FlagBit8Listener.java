package unnamed;

import com.sohu.inputmethod.settings.FuzzyCodeSettings;

/**
 * Checkbox of fuzzy flag bit 8.
 */
public class FlagBit8Listener extends FlagBitListener {

    public FlagBit8Listener(FuzzyCodeSettings settings) {
        super(settings);
    }
}
