package com.sohu.inputmethod.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A value row of the contact popup: the value's label and the value, with a tick the list sets
 * (the list is in multiple-choice mode and ticks Checkable rows).
 */
public class ContactItemView extends LinearLayout implements Checkable {
    private boolean checked;

    public ContactItemView(Context context) {
        super(context);
    }

    public ContactItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabel(String label) {
        ((TextView) findViewById(android.R.id.text1)).setText(label);
    }

    public void setData(String data) {
        ((TextView) findViewById(android.R.id.text2)).setText(data);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        CheckBox box = (CheckBox) findViewById(android.R.id.checkbox);
        if (box != null) {
            box.setChecked(checked);
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
