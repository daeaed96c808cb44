package unnamed;

import com.sohu.inputmethod.settings.FuzzyCodeSettings;

/**
 * Checkbox of fuzzy flag bit 10.
 */
public class FlagBit10Listener extends FlagBitListener {

    public FlagBit10Listener(FuzzyCodeSettings settings) {
        super(settings);
    }
}
