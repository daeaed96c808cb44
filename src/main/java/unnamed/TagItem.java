package unnamed;

/** One tag of the person centre, keyed by name in PersonCenterTask.getItemMap(). */
public class TagItem {
}
