package unnamed;

/**
 * The cloud answer a card panel and its share popup act on, as its statistics are reported back
 * (SogouIME.sendCloudStatistics): the pingback the answer carried, the position of the item acted
 * on and how many items the answer held.
 */
public class RequestInfo {
    public String pingback;
    public int position;
    public int count;
    /** the answer a card committed, while translation is on */
    public String answer;
}
