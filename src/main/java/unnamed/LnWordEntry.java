package unnamed;

/**
 * One key of the game keyboard's word row: the key code it answers to.
 */
public class LnWordEntry {
    public int keyCode;
}
