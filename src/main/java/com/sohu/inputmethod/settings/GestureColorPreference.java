/*
 * A dialog preference that lets the user pick a gesture color from the paired entries and
 * entryValues arrays read from the PixelPreference attributes, stores the pick as a string and
 * paints a swatch from it. The dialog is a single-choice list backed by GestureColorAdapter. The
 * static accessors expose the private arrays and the selected index to code outside the class. The
 * pick takes effect in onDialogClosed, which maps selectedIndex to its entry value.
 */
package com.sohu.inputmethod.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;

import com.sohu.inputmethod.sogou.xiaomi.R;

import unnamed.GestureColorAdapter;
import unnamed.GestureColorChoiceListener;

public class GestureColorPreference extends DialogPreference {
	private String value;
	private CharSequence[] entries;
	private CharSequence[] entryValues;
	private int selectedIndex;
	private int defaultColor;
	private GestureColorAdapter choiceAdapter;
	private Context prefContext;

	public static CharSequence[] getEntries(GestureColorPreference preference) {
		return preference.entries;
	}

	public static CharSequence[] getEntryValues(GestureColorPreference preference) {
		return preference.entryValues;
	}

	/**
	 * Returns the index it stored, so a caller can store it and use it in one expression.
	 */
	public static int setSelectedIndex(GestureColorPreference preference, int index) {
		preference.selectedIndex = index;
		return index;
	}

	public GestureColorPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		prefContext = context;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PixelPreference, 0, 0);
		entries = a.getTextArray(R.styleable.PixelPreference_entries);
		entryValues = a.getTextArray(R.styleable.PixelPreference_entryValues);
		defaultColor = context.getResources().getColor(R.color.default_gesture_color);
		a.recycle();
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);

		View colorView = view.findViewById(R.id.gesture_color);

		if (colorView != null) {
			// The value must be non-null here, and onSetInitialValue sets it. Any value other than
			// the default marker is parsed with Long.decode and cut to an int: "0xFFFF0000" gives
			// 4294901760, whose low 32 bits are -65536, opaque red as an ARGB color.
			if (getValue().equals(SettingManager.defaultThemeColor)) {
				colorView.setBackgroundResource(R.drawable.default_gesture_color);
			} else {
				colorView.setBackgroundColor(Long.decode(getValue()).intValue());
			}
		}
	}

	public void setValue(String value) {
		this.value = value;
		persistString(value);
	}

	public String getValue() {
		return value;
	}

	public CharSequence getSummaryText() {
		int currentIndex = getValueIndex();
		// An index of -1, from a null or unmatched value, shows the default color name instead.
		return (currentIndex >= 0 && entries != null && currentIndex < entries.length) ? entries[currentIndex] : prefContext.getResources().getString(R.string.default_gesture_color_name);
	}

	/**
	 * Searches from the end, so if two entries share a value the later index wins; a null value or
	 * missing arrays give -1.
	 */
	public int indexOfValue(String value) {
		if (value != null && entryValues != null) {
			for (int i = entryValues.length - 1; i >= 0; i--) {
				if (entryValues[i].equals(value)) {
					return i;
				}
			}
		}
		return -1;
	}

	private int getValueIndex() {
		return indexOfValue(this.value);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		// A negative selectedIndex means no row was chosen, and callChangeListener can veto the
		// new value before it is saved.
		if (positiveResult && selectedIndex >= 0 && entryValues != null) {
			String value = entryValues[selectedIndex].toString();
			if (callChangeListener(value)) {
				setValue(value);
			}
		}
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return a.getString(index);
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		// On restore, the persisted string is read with the current field as fallback; otherwise
		// the XML default goes through setValue and is persisted.
		setValue(restoreValue ? getPersistedString(value) : (String) defaultValue);
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		super.onPrepareDialogBuilder(builder);
		choiceAdapter = new GestureColorAdapter(this, null);
		// The current value's index marks the preselected row; -1 preselects none.
		selectedIndex = getValueIndex();
		builder.setSingleChoiceItems(choiceAdapter, selectedIndex, new GestureColorChoiceListener(this));

		// The dialog gets no positive button.
		builder.setPositiveButton(null, null);
	}
}
