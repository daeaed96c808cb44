package unnamed;

import com.sohu.inputmethod.settings.FuzzyCodeSettings;

/**
 * Checkbox of fuzzy flag bit 7.
 */
public class FlagBit7Listener extends FlagBitListener {

    public FlagBit7Listener(FuzzyCodeSettings settings) {
        super(settings);
    }
}
