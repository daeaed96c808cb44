package unnamed;

/** One cell dictionary category of the server's list (cate_id, cate_name, cnt, has_subcate). */
public class CategoryItem {
    public String id;
    public String name;
    public String count;
    public String hasSubcate;
}
