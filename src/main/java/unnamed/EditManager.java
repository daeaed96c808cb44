package unnamed;

import android.app.Activity;
import android.content.Context;

import com.lormetec.edit.OnEditViewClose;
import com.sg.lormetec.widget.edit.EditView;
import com.sg.lormetec.widget.edit.SGTextView;

import java.util.ArrayList;
import java.util.List;

/** The text boxes put on a picture, by id; the host activity gets their close and edit requests. */
public class EditManager {
    private final List<EditView> editViews = new ArrayList<EditView>();
    private int nextId;
    private int selected = -1;

    public EditView createEditView(Activity activity, Context context) {
        if (!(activity instanceof OnEditViewClose)) {
            return null;
        }
        EditView view = new EditView(context, (OnEditViewClose) activity, nextId++);
        editViews.add(view);
        selected = view.getEditId();
        return view;
    }

    public List<SGTextView> getEditViews() {
        List<SGTextView> list = new ArrayList<SGTextView>();
        for (EditView view : editViews) {
            list.add(view.getTextView());
        }
        return list;
    }

    public EditView getEditView(int editId) {
        for (EditView view : editViews) {
            if (view.getEditId() == editId) {
                return view;
            }
        }
        return null;
    }

    public void selectEdit(int editId) {
        selected = editId;
    }

    public int getSelected() {
        return selected;
    }

    public boolean isEmpty() {
        return editViews.isEmpty();
    }

    public void release() {
        editViews.clear();
        selected = -1;
    }
}
