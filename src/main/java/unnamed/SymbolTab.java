package unnamed;

import java.util.ArrayList;

/**
 * One tab of the symbol panel: its id, label and symbols; the package file it was read from
 * (none for the built-in tabs).
 */
public class SymbolTab {
    public String tabId;
    public String label;
    public String fileName;
    public ArrayList<String> symbols = new ArrayList<String>();
}
