package unnamed;

import android.util.SparseIntArray;

import java.util.ArrayList;

/** The QQ-expression pack list as read from its file: the packs in order, position to pack id. */
public class ExpressionPackList {
    public final ArrayList<ExpressionPackState> packStates = new ArrayList<ExpressionPackState>();
    public final SparseIntArray pkgIndex = new SparseIntArray();
}
