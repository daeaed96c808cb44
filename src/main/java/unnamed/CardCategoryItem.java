package unnamed;

/**
 * One category of the card panel: its name, the request it fetches its cards with, its icon and
 * the layout of its cards.
 */
public class CardCategoryItem {
    public final String categoryName;
    public final String requestClass;
    public final String categoryIcon;
    public final String cardsLayout;

    public CardCategoryItem(String categoryName, String requestClass, String categoryIcon, String cardsLayout) {
        this.categoryName = categoryName;
        this.requestClass = requestClass;
        this.categoryIcon = categoryIcon;
        this.cardsLayout = cardsLayout;
    }
}
