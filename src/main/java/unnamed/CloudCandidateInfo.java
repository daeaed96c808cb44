/*
 * Public mutable holder: value starts at 0 and enabled starts false.
 */
package unnamed;

public class CloudCandidateInfo {

    /**
     * 当前焦点下标
     */
    public int value = 0;

    /**
     * 是否使能
     */
    public boolean enabled = false;

}
