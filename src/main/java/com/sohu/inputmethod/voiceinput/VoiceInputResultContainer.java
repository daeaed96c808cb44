package com.sohu.inputmethod.voiceinput;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.VirtualViewGroup;

import unnamed.OnItemClickListener;

/**
 * The panel that lists voice results; its labels and list report taps to it.
 */
public abstract class VoiceInputResultContainer extends VirtualViewGroup implements OnItemClickListener {
    public VoiceInputResultContainer(Context context) {
        super(context);
    }
}
