package unnamed;

/**
 * A symbol of the symbol panel was touched.
 */
public interface SymbolClickListener {
    void onSymbolClick(int position, String symbol);
}
