package unnamed;

/** One line of the person-centre rank list. */
public class RankEntry {
}
