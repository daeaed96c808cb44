package unnamed;

import com.sohu.inputmethod.settings.FuzzyCodeSettings;

/**
 * Checkbox of fuzzy flag bit 5.
 */
public class FlagBit5Listener extends FlagBitListener {

    public FlagBit5Listener(FuzzyCodeSettings settings) {
        super(settings);
    }
}
