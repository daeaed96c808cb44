package unnamed;

import com.sohu.inputmethod.settings.FuzzyCodeSettings;

/**
 * Checkbox of fuzzy flag bit 0.
 */
public class FlagBit0Listener extends FlagBitListener {

    public FlagBit0Listener(FuzzyCodeSettings settings) {
        super(settings);
    }
}
