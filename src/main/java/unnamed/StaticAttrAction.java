package unnamed;

/**
 * A fixed attribute of a template view ("set@name=value"), applied when the render starts.
 */
class StaticAttrAction extends BaseTask {
    final ViewAttributeBinder owner;
    final String attr;
    final String constant;

    StaticAttrAction(ViewAttributeBinder owner, String attr, String constant) {
        this.owner = owner;
        this.attr = attr;
        this.constant = constant;
    }

    @Override
    public void execute() {
        int eq = constant.indexOf('=');
        if (eq > 0) {
            owner.applyAttribute(constant.substring(0, eq), constant.substring(eq + 1));
        }
    }
}
