package com.lormetec.edit;

/** The host of the text boxes: one was closed, or one asks to edit its text. */
public interface OnEditViewClose {
    void onClose(int editId);

    void showEdit(int editId, String text);
}
