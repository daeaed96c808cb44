package unnamed;

import com.sohu.inputmethod.settings.FuzzyCodeSettings;

/**
 * Checkbox of fuzzy flag bit 11.
 */
public class FlagBit11Listener extends FlagBitListener {

    public FlagBit11Listener(FuzzyCodeSettings settings) {
        super(settings);
    }
}
