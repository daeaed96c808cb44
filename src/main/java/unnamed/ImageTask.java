package unnamed;

/**
 * A card template's render step (sogou:render), run once the tree is laid out: its source, a
 * named text of the template's content section, holds lines "id.attribute=value" that are applied
 * to the views of the tree it is bound to.
 */
public class ImageTask {
    private ViewAttributeBinder root;
    private String source;

    public void bind(ViewAttributeBinder root) {
        this.root = root;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void start() {
        if (root == null || source == null) {
            return;
        }
        for (String line : source.split("[;\n]")) {
            int dot = line.indexOf('.');
            int eq = line.indexOf('=', dot + 1);
            if (dot <= 0 || eq < 0) {
                continue;
            }
            ViewAttributeBinder node = root.findById(line.substring(0, dot).trim());
            if (node != null) {
                node.applyAttribute(line.substring(dot + 1, eq).trim(), line.substring(eq + 1).trim());
            }
        }
    }

    public void release() {
        root = null;
        source = null;
    }
}
