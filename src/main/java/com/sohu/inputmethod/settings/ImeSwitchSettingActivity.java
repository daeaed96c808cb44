/*
 * Lets the user turn five input modes on or off and saves the choice as a bitmask through
 * SettingManager; each mode id (0, 1, 3, 4, 5) is also the bit position passed to BitFlagUtil. The
 * mask loaded in onCreate, or restored from saved state, is unpacked into the state fields and row
 * icons in onResume, and row taps then flip only those fields. Confirm works only when at least
 * one mode is on: it saves the repacked mask and, if the mode named by EXTRA_CURRENT_INPUT_ID was
 * switched off, moves the running keyboard to the first mode still on.
 */
package com.sohu.inputmethod.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import unnamed.BitFlagUtil;

public class ImeSwitchSettingActivity extends Activity implements View.OnClickListener {
	/**
	 * The value a state field holds for a mode that is on; off is 0.
	 */
	private final int activeValue = 1;
	private TextView confirmButton;

	private View switch0Row, switch1Row, switch3Row, switch4Row, switch5Row;
	private ImageView switch0Icon, switch1Icon, switch3Icon, switch4Icon, switch5Icon;
	/**
	 * Each field is named by its mode id, not by its row's view id: row util2 drives mode 4 and
	 * row util4 drives mode 5, and mode 2 has no row.
	 */
	private int state0, state1, state3, state4, state5;
	/**
	 * Stays -1 when the caller passes no current mode.
	 */
	private int currentInputId = -1;
	private int inputState = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ime_switch_setting);

		switch0Row = findViewById(R.id.ime_switch_util0);
		switch0Icon = (ImageView) findViewById(R.id.ime_switch_ic0);
		switch0Row.setOnClickListener(this);
		switch1Row = findViewById(R.id.ime_switch_util1);
		switch1Icon = (ImageView) findViewById(R.id.ime_switch_ic1);
		switch1Row.setOnClickListener(this);
		switch4Row = findViewById(R.id.ime_switch_util2);
		switch4Icon = (ImageView) findViewById(R.id.ime_switch_ic2);
		switch4Row.setOnClickListener(this);
		switch3Row = findViewById(R.id.ime_switch_util3);
		switch3Icon = (ImageView) findViewById(R.id.ime_switch_ic3);
		switch3Row.setOnClickListener(this);
		switch5Row = findViewById(R.id.ime_switch_util4);
		switch5Icon = (ImageView) findViewById(R.id.ime_switch_ic4);
		switch5Row.setOnClickListener(this);
		confirmButton = (TextView) findViewById(R.id.ime_setting_confirm);
		confirmButton.setOnClickListener(this);

		Intent intent = getIntent();
		if (intent != null) {
			currentInputId = intent.getIntExtra("EXTRA_CURRENT_INPUT_ID", -1);
		}

		inputState = SettingManager.getInstance(getApplicationContext()).getImeSwitchSetting();
		// nothing chosen yet: the keyboard in use is the one on
		if (inputState == 0 && currentInputId >= 0) {
			// With nothing saved and current mode 3, the mask becomes 1 << 3 = 8, so only that row
			// starts selected.
			inputState = 1 << currentInputId;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onRestoreInstanceState runs before onResume, so after recreation the restored mask is
		// the one shown here.
		refreshSwitchIcons();
	}

	private void refreshSwitchIcons(){
		// A zero mask skips every branch and leaves all state fields at 0, so Confirm shows the
		// must-pick-one toast until a row is tapped.
		if (inputState != 0) {
			if (BitFlagUtil.getBit(inputState, 0) == activeValue) {
				state0 = activeValue;
				switch0Icon.setImageResource(R.drawable.ime_set_selected);
			} else {
				state0 = 0;
				switch0Icon.setImageResource(R.drawable.ime_set_unselect);
			}
			if (BitFlagUtil.getBit(inputState, 1) == activeValue) {
				state1 = activeValue;
				switch1Icon.setImageResource(R.drawable.ime_set_selected);
			} else {
				state1 = 0;
				switch1Icon.setImageResource(R.drawable.ime_set_unselect);
			}
			if (BitFlagUtil.getBit(inputState, 4) == activeValue) {
				state4 = activeValue;
				switch4Icon.setImageResource(R.drawable.ime_set_selected);
			} else {
				state4 = 0;
				switch4Icon.setImageResource(R.drawable.ime_set_unselect);
			}
			if (BitFlagUtil.getBit(inputState, 3) == activeValue) {
				state3 = activeValue;
				switch3Icon.setImageResource(R.drawable.ime_set_selected);
			} else {
				state3 = 0;
				switch3Icon.setImageResource(R.drawable.ime_set_unselect);
			}
			if (BitFlagUtil.getBit(inputState, 5) == activeValue) {
				state5 = activeValue;
				switch5Icon.setImageResource(R.drawable.ime_set_selected);
			} else {
				state5 = 0;
				switch5Icon.setImageResource(R.drawable.ime_set_unselect);
			}
		}
	}

	public void onClickBack(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		switch (vid) {
			case R.id.ime_setting_confirm:
				// The toast blocks saving a mask with no mode on.
				if (hasAnySwitchOn()) {
					saveAndApply();
					finish();
				} else
					Toast.makeText(this, R.string.input_mode_mastOne, Toast.LENGTH_LONG).show();
				break;
			case R.id.ime_switch_util0:
				// A tap only flips the state field and its icon; nothing is saved until Confirm.
				if (state0 == activeValue) {
					state0 = 0;
					switch0Icon.setImageResource(R.drawable.ime_set_unselect);
				} else {
					state0 = activeValue;
					switch0Icon.setImageResource(R.drawable.ime_set_selected);
				}
				break;
			case R.id.ime_switch_util1:
				if (state1 == activeValue) {
					state1 = 0;
					switch1Icon.setImageResource(R.drawable.ime_set_unselect);
				} else {
					state1 = activeValue;
					switch1Icon.setImageResource(R.drawable.ime_set_selected);
				}
				break;
			case R.id.ime_switch_util3:
				if (state3 == activeValue) {
					state3 = 0;
					switch3Icon.setImageResource(R.drawable.ime_set_unselect);
				} else {
					state3 = activeValue;
					switch3Icon.setImageResource(R.drawable.ime_set_selected);
				}
				break;
			case R.id.ime_switch_util2:
				if (state4 == activeValue) {
					state4 = 0;
					switch4Icon.setImageResource(R.drawable.ime_set_unselect);
				} else {
					state4 = activeValue;
					switch4Icon.setImageResource(R.drawable.ime_set_selected);
				}
				break;
			case R.id.ime_switch_util4:
				if (state5 == activeValue) {
					state5 = 0;
					switch5Icon.setImageResource(R.drawable.ime_set_unselect);
				} else {
					state5 = activeValue;
					switch5Icon.setImageResource(R.drawable.ime_set_selected);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the unconfirmed toggles, so a recreated screen keeps the pending edits rather than
		// the stored setting.
		outState.putInt("EXTRA_SAVED_INPUT_INT", packState());
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// -1 is the missing-key default and keeps the mask loaded in onCreate.
		int tempInt = savedInstanceState.getInt("EXTRA_SAVED_INPUT_INT", -1);
		if (tempInt != -1) {
			inputState = tempInt;
		}
	}

	/**
	 * Packs the five fields back at the same bit positions refreshSwitchIcons reads.
	 */
	private int packState() {
		int result = 0;
		result = BitFlagUtil.setBit(result, state0, 0);
		result = BitFlagUtil.setBit(result, state1, 1);
		result = BitFlagUtil.setBit(result, state4, 4);
		result = BitFlagUtil.setBit(result, state3, 3);
		result = BitFlagUtil.setBit(result, state5, 5);

		return result;
	}

	private boolean hasAnySwitchOn() {
		// True when at least one of the five fields is nonzero.
		return !(state0 == 0 && state1 == 0 && state4 == 0 && state3 == 0 && state5 == 0);
	}

	private void saveAndApply() {
		// The mask is saved first. Only if the mode that was active when the screen opened is now
		// off does the keyboard switch; turning off other modes only saves.
		int packedState = packState();
		// save the value
		SettingManager.getInstance(getApplicationContext()).setImeSwitchSetting(packedState);

		// the current input mode was switched off
		if( 
				((currentInputId != -1 && currentInputId == 0) && state0 == 0)
				|| ((currentInputId == 1) && state1 == 0)
				|| ((currentInputId == 4) && state4 == 0)
				|| ((currentInputId == 3) && state3 == 0)
				|| ((currentInputId == 5) && state5 == 0)
		){
            // get the first active state's switch id, don't need to judge the value return
			int inputId = pickInitialTarget();
			// apply inputmethod
			applyInputMethod(inputId);
		}
	}

	/**
	 * Maps a mode id to a style and layout pair on the running SogouIME instance. Any id not
	 * listed gets the same pair as mode 0, and with no instance nothing switches, though the mask
	 * is already saved.
	 */
	private void applyInputMethod(int inputId){
		if (inputId == 0) {
            if(SogouIME.instance != null) {
                SogouIME.instance.setKeyboardStyle(2);
                SogouIME.instance.switchKeyboardLayout(2, 1);
            }
		} else if (inputId == 1) {
            if(SogouIME.instance != null) {
                SogouIME.instance.setKeyboardStyle(2);
                SogouIME.instance.switchKeyboardLayout(2, 2);
            }
		} else if (inputId == 4) {
            if(SogouIME.instance != null) {
                SogouIME.instance.setKeyboardStyle(5);
                SogouIME.instance.switchKeyboardLayout(4, 1);
            }
		} else if (inputId == 3) {
            if(SogouIME.instance != null) {
                SogouIME.instance.setKeyboardStyle(3);
                SogouIME.instance.switchKeyboardLayout(3, 1);
            }
		} else if (inputId == 5) {
            if(SogouIME.instance != null) {
                SogouIME.instance.setKeyboardStyle(7);
                SogouIME.instance.switchKeyboardLayout(7, 2);
            }
		} else {
            if(SogouIME.instance != null) {
                SogouIME.instance.setKeyboardStyle(2);
                SogouIME.instance.switchKeyboardLayout(2, 1);
            }
        }
	}

	/**
	 * Picks the first enabled mode in the order 0, 1, 4, 3, 5; it returns 0 when none is on, a
	 * case Confirm rules out before calling.
	 */
	private int pickInitialTarget(){
		int inputId = 0;
		if (state0 == activeValue) {
			inputId = 0;
		} else if (state1 == activeValue) {
			inputId = 1;
		} else if (state4 == activeValue) {
			inputId = 4;
		} else if (state3 == activeValue) {
			inputId = 3;
		} else if (state5 == activeValue) {
			inputId = 5;
		}

		return inputId;
	}
}
