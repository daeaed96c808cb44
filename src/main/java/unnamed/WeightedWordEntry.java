package unnamed;

/**
 * A word entry with index, weight and type.
 */
public class WeightedWordEntry {

    public int index;
    /**
     * Weight stays -1.0 and type NONE until set; index defaults to 0.
     */
    public double weight = -1.0;
    public WordType type = WordType.NONE;
}
