/*
 * Keeps keyboard types per input method for KeyboardSettings. typeByIme holds portrait values and
 * sizeByIme landscape values; both are sized to IMEInterface.IME_NAMES and indexed through
 * getIMEIndexByType. The scalar fields hold the entries for particular IME types. initImeDefaults
 * copies them into the tables. setTypeForIme writes a new value into the table, the orientation
 * type and the matching scalar, so the three stay in step, then saves through the owner's
 * SettingManager. The owner reads values back with getTypeForIme under the landscape flag.
 */
package unnamed;

import com.sohu.inputmethod.engine.IMEInterface;

public class KeyboardSettingsStore {
	/**
	 * Gives access to currentKeyboardType and to the SettingManager used for saving.
	 */
	final KeyboardSettings owner;
	int[] typeByIme;
	int[] sizeByIme;
	public boolean configEnabled;
	public boolean overrideEnabled;
	public boolean configLargeScreen;
	public boolean landscape;
	int defaultType;
	int defaultTypeAlt;
	int portraitSizeMode;
	int portraitSizeModeAlt;
	int landscapeSizeMode;
	int landscapeSizeModeAlt;
	int portraitLevel;
	int landscapeLevel;
	int chineseKeyboard;
	int englishKeyboard;
	int portraitSymbol;
	int landscapeSymbol;
	int symbolType;
	int symbolTypeAlt;
	int portraitKeyboardType;
	int landscapeKeyboardType;


	KeyboardSettingsStore(KeyboardSettings keyboardSettings) {
		this.owner = keyboardSettings;
		// Zero-filled until loaded or defaulted; a zero entry means no override for that IME.
		this.typeByIme = new int[IMEInterface.IME_NAMES.length];
		this.sizeByIme = new int[IMEInterface.IME_NAMES.length];
		// Default types for portrait and landscape, which reloadSettings copies into the
		// orientation types.
		this.defaultType = 1;
		this.defaultTypeAlt = 2;
	}

	/**
	 * IME types 0 and 1 share one value: writing either index writes both. For example, value 3
	 * for type 1 in portrait sets both typeByIme entries, portraitKeyboardType and
	 * currentKeyboardType to 3.
	 */
	final void setTypeForIme(int value, int typeByIme) {
		if (this.owner.settings.landscape) {
			if (typeByIme != IMEInterface.getIMEIndexByType(0) && typeByIme != IMEInterface.getIMEIndexByType(1)) {
				this.owner.settings.sizeByIme[typeByIme] = value;
			} else {
				this.owner.settings.sizeByIme[IMEInterface.getIMEIndexByType(0)] = value;
				this.owner.settings.sizeByIme[IMEInterface.getIMEIndexByType(1)] = value;
			}

			this.owner.settings.landscapeKeyboardType = value;
			this.owner.currentKeyboardType = value;
		} else {
			if (typeByIme != IMEInterface.getIMEIndexByType(0) && typeByIme != IMEInterface.getIMEIndexByType(1)) {
				this.owner.settings.typeByIme[typeByIme] = value;
			} else {
				this.owner.settings.typeByIme[IMEInterface.getIMEIndexByType(0)] = value;
				this.owner.settings.typeByIme[IMEInterface.getIMEIndexByType(1)] = value;
			}

			this.owner.settings.portraitKeyboardType = value;
			this.owner.currentKeyboardType = value;
		}

		// The tables are saved only with overrides on, but saveLanguageSettings below runs in
		// every case.
		if (this.overrideEnabled) {
			this.owner.settingManager.saveIntArrays(this.typeByIme, this.sizeByIme);
		}

		// Maps the index back to an IME type and updates the scalar that initImeDefaults reads for
		// that type and orientation. Types 4, 5 and 6 have no scalar and fall to the default case.
		int imeType = IMEInterface.getIMETypeByIndex(typeByIme);
		switch (imeType) {
		case -3:
			if (this.landscape) {
				this.owner.settings.landscapeSymbol = value;
				break;
			}
			this.owner.settings.portraitSymbol = value;
			break;
		case 0:
		case 1:
			if (this.landscape) {
				this.owner.settings.landscapeSizeModeAlt = value;
				this.owner.settings.landscapeLevel = value;
				break;
			}
			this.owner.settings.landscapeSizeMode = value;
			this.owner.settings.portraitLevel = value;
			break;
		case 2:
			if (this.landscape) {
				this.owner.settings.portraitSizeModeAlt = value;
				break;
			}
			this.owner.settings.portraitSizeMode = value;
			break;
		case 7:
			if (this.landscape) {
				this.owner.settings.englishKeyboard = value;
				break;
			}
			this.owner.settings.chineseKeyboard = value;
			break;
		case 8:
			if (this.landscape) {
				this.owner.settings.symbolTypeAlt = value;
				break;
			}
			this.owner.settings.symbolType = value;
			break;
		default:
			break;
		}

		// Saves for every IME type, including those the switch skips.
		this.owner.settingManager.saveLanguageSettings(this.landscape, value, imeType);
	}

	/**
	 * Returns 0 when nothing is stored for that IME in the current orientation; an index outside
	 * IME_NAMES throws ArrayIndexOutOfBoundsException.
	 */
	final int getTypeForIme(int typeByIme) {
		return this.landscape ? this.sizeByIme[typeByIme] : this.typeByIme[typeByIme];
	}

	/**
	 * Types 4, 5 and 6 get fixed values, 1 for portrait and 2 for landscape. The other types take
	 * their scalars, which reloadSettings sets just before calling this.
	 */
	final void initImeDefaults() {
		int chinese_en = IMEInterface.getIMEIndexByType(2);
		this.typeByIme[chinese_en] = this.portraitSizeMode;
		this.sizeByIme[chinese_en] = this.portraitSizeModeAlt;

		int chinese_cn = IMEInterface.getIMEIndexByType(0);
		this.typeByIme[chinese_cn] = this.landscapeSizeMode;
		this.sizeByIme[chinese_cn] = this.landscapeSizeModeAlt;

		int temp_la_mn = IMEInterface.getIMEIndexByType(1);
		this.typeByIme[temp_la_mn] = this.portraitLevel;
		this.sizeByIme[temp_la_mn] = this.landscapeLevel;

		int temp_direct_en = IMEInterface.getIMEIndexByType(7);
		this.typeByIme[temp_direct_en] = this.chineseKeyboard;
		this.sizeByIme[temp_direct_en] = this.englishKeyboard;

		int temp_wbs = IMEInterface.getIMEIndexByType(4);
		this.typeByIme[temp_wbs] = 1;
		this.sizeByIme[temp_wbs] = 2;

		int temp_wbc = IMEInterface.getIMEIndexByType(5);
		this.typeByIme[temp_wbc] = 1;
		this.sizeByIme[temp_wbc] = 2;

		int temp_ftype = IMEInterface.getIMEIndexByType(6);
		this.typeByIme[temp_ftype] = 1;
		this.sizeByIme[temp_ftype] = 2;

		int temp_numsym = IMEInterface.getIMEIndexByType(-3);
		this.typeByIme[temp_numsym] = this.portraitSymbol;
		this.sizeByIme[temp_numsym] = this.landscapeSymbol;

		int temp_sym = IMEInterface.getIMEIndexByType(8);
		this.typeByIme[temp_sym] = this.symbolType;
		this.sizeByIme[temp_sym] = this.symbolTypeAlt;
	}
}
