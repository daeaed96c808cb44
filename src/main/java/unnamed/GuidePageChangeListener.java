package unnamed;

/** Told when a paged view (the theme shop's banner) comes to rest on another page. */
public interface GuidePageChangeListener {
    void onPageChanged(int page);
}
