package unnamed;

import com.sohu.inputmethod.settings.FuzzyCodeSettings;

/**
 * Checkbox of fuzzy flag bit 4.
 */
public class FlagBit4Listener extends FlagBitListener {

    public FlagBit4Listener(FuzzyCodeSettings settings) {
        super(settings);
    }
}
