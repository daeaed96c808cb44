/*
 * Orders strings by the number after their last underscore, largest first. It is a Comparator over
 * Object that casts both sides to String.
 */
package unnamed;

import java.util.Comparator;

/**
 * 按名称中最后一个下划线后的数字降序排列的比较器
 */
class ResourceVersionComparator implements Comparator<Object> {
    final SymbolExpressionPanel manager;

    ResourceVersionComparator(final SymbolExpressionPanel symbolExpressionPanel) {
        this.manager = symbolExpressionPanel;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareVersion((String) lhs, (String) rhs);
    }

    public int compareVersion(String lh, String rh) {
        int result = 0;

        String first = null;
        String second = null;

        // If either side has no underscore, or has it only at index 0, the result is 0. A suffix
        // that is not a number makes Long.parseLong throw NumberFormatException. Example: "a_12"
        // against "b_3" gives 12 > 3, so -1, and "a_12" sorts first.
        int third = lh.lastIndexOf("_");
        if (third > 0) {
            first = lh.substring(third + 1);

            int fourth = rh.lastIndexOf("_");
            if (fourth > 0) {
                second = rh.substring(fourth + 1);

                if (Long.parseLong(first) < Long.parseLong(second)) {
                    result = 1;
                } else if (Long.parseLong(first) > Long.parseLong(second)) {
                    result = -1;
                }
            }
        }

        return result;
    }
}
