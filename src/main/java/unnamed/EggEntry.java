package unnamed;

/**
 * One easter egg: the keyword that shows it and up to three pictures, each with its address, its
 * cache file (name and path) and whether that file is there (exists) or was fetched (downloaded).
 */
public class EggEntry {
    public String keyword;
    public String url1;
    public String url2;
    public String url3;
    public String fileName1;
    public String fileName2;
    public String fileName3;
    public String path1;
    public String path2;
    public String path3;
    public boolean exists1;
    public boolean exists2;
    public boolean exists3;
    public boolean downloaded1;
    public boolean downloaded2;
    public boolean downloaded3;
}
