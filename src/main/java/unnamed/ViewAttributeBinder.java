/*
 * Maps parsed layout attribute names and values onto an Android View, and keeps a tree of binders
 * that mirrors the view hierarchy. The tree is built through the parent and children links and
 * configured with applyAttribute, which changes the view at once. Bound attributes are turned by
 * bindAttribute into tasks that run immediately if the loader already has a listener, and are
 * queued otherwise. render replays the queued tasks down the tree, and notifyDone counts
 * completions upward so that the root reports one result to the FocusListener. The root also owns
 * an ImageTask that descendants share through obtainState, and destroy tears the whole tree down.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class ViewAttributeBinder extends BaseView {
    /**
     * Defaults to "View"; nothing in this class changes it.
     */
    public String tagName = "View";

    /**
     * Holds the name given by android:id; findById compares it to find a binder by name.
     */
    public String viewName = "";
    /**
     * Stays 0 until setNumericId runs. Relative-layout rules that point at a sibling read this
     * value from the sibling, so a sibling that was never given one is referenced as 0.
     */
    private int numericId = 0;

    /**
     * Only set through setLoader; while it is null, bindAttribute and render do nothing.
     */
    public TagTextReader loader;


    /**
     * applyAttribute refuses every attribute, android:id included, while this is null, so
     * setLayoutParams must be called before any attributes are applied.
     */
    public ViewGroup.LayoutParams layoutParams;

    /**
     * Size seen by the last refreshSize call; render resets both values to 0.
     */
    private int cachedWidth = 0;
    private int cachedHeight = 0;

    /**
     * Built by the first render attribute that is applied; later render attributes keep the first
     * listener. render registers it on the view's tree observer.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    /**
     * Field initializers run before this body, so the "= null" initializers declared further down
     * do not overwrite the lists created here.
     */
    public ViewAttributeBinder(Context context) {
        super(context);
        children = new ArrayList<ViewAttributeBinder>();
        actions = new ArrayList<BaseTask>();
        deferredActions = new ArrayList<BaseTask>();
        readyActions = new ArrayList<BaseTask>();
    }

    public View view = null;

    public ArrayList<ViewAttributeBinder> children = null;

    public ViewAttributeBinder parent;

    /**
     * Counts completions still owed to this binder during a render; notifyDone either decrements
     * it or, at zero, passes the result on.
     */
    public int pendingCount = 0;

    /**
     * Counted tasks: each one raises pendingCount when render runs it.
     */
    public ArrayList<BaseTask> actions = null;

    /**
     * Tasks for silent attributes (leading "~"); render runs them without adding to pendingCount.
     */
    public ArrayList<BaseTask> deferredActions = null;

    /**
     * Fixed-value tasks that were queued before a listener was present; render runs them first and
     * does not count them.
     */
    public ArrayList<BaseTask> readyActions = null;

    /**
     * Only the root calls this, once its own count reaches zero.
     */
    public FocusListener doneCallback = null;

    /**
     * Returns true only when the name is one of the cases below and applying it threw nothing. It
     * returns false for an unknown name, for a null layoutParams, and for any exception, which is
     * printed and swallowed. That includes a ClassCastException from layout params of the wrong
     * type, and a NullPointerException when a referenced sibling or the parent is missing.
     */
    public boolean applyAttribute(String name, String value) {
        try {
            if (layoutParams == null) return false;
            // getView never returns null; it creates a bare View if none was set.
            View view = getView();
            switch (name) {
                case "android:id":
                    // Only the name is stored here; the view's numeric id is set separately
                    // through setNumericId.
                    viewName = parseString(value);
                    break;
                case "android:layout_width":
                    // Changing the params object alone is not enough; setLayoutParams is called
                    // again so that the view picks up the change and requests a new layout.
                    layoutParams.width = parseDimension(value);
                    view.setLayoutParams(layoutParams);
                    break;
                case "android:layout_height":
                    layoutParams.height = parseDimension(value);
                    view.setLayoutParams(layoutParams);
                    break;
                case "android:background":
                    view.setBackgroundColor(parseColor(value));
                    break;

                case "android:alpha":
                    view.setAlpha(parseFloat(value));
                    break;
                case "android:clickable":
                    view.setClickable(parseBoolean(value));
                    break;
                case "android:focusable":
                    view.setFocusable(parseBoolean(value));
                    break;
                case "android:longClickable":
                    view.setLongClickable(parseBoolean(value));
                    break;
                case "android:minHeight":
                    view.setMinimumHeight(parseDimension(value));
                    break;
                case "android:minWidth":
                    view.setMinimumWidth(parseDimension(value));
                    break;
                case "android:rotation":
                    view.setRotation(parseFloat(value));
                    break;
                case "android:rotationX":
                    view.setRotationX(parseFloat(value));
                    break;
                case "android:rotationY":
                    view.setRotationY(parseFloat(value));
                    break;
                case "android:scaleX":
                    view.setScaleX(parseFloat(value));
                    break;
                case "android:scaleY":
                    view.setScaleY(parseFloat(value));
                    break;
                case "android:scrollX":
                    // Older platforms skip this setter, but the attribute still counts as handled
                    // and true is returned.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        view.setScrollX(parseInt(value));
                    }
                    break;
                case "android:scrollY":
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        view.setScrollY(parseInt(value));
                    }
                    break;
                case "android:scrollbarSize":
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        view.setScrollBarSize(parseInt(value));
                    }
                    break;
                case "android:scrollbars":
                    // "vertical" is tested first, so "vertical|horizontal" turns on only the
                    // vertical bar. Any value that contains neither word turns both bars off.
                    if (value.contains("vertical")) {
                        view.setVerticalScrollBarEnabled(true);
                        view.setHorizontalScrollBarEnabled(false);
                    } else if (value.contains("horizontal")) {
                        view.setHorizontalScrollBarEnabled(true);
                        view.setVerticalScrollBarEnabled(false);
                    } else {
                        view.setVerticalScrollBarEnabled(false);
                        view.setHorizontalScrollBarEnabled(false);
                    }
                    break;
                case "android:fadeScrollbars":
                    view.setScrollbarFadingEnabled(parseBoolean(value));
                    break;
                case "android:fadingEdgeLength":
                    view.setFadingEdgeLength(parseDimension(value));
                    break;
                case "android:fadingEdge":
                    // Unlike scrollbars, this case only ever switches edges on, and "none" is
                    // tested last so that it wins. For example, "vertical|none" leaves both edges
                    // off.
                    if (value.contains("vertical")) view.setVerticalFadingEdgeEnabled(true);
                    if (value.contains("horizontal")) view.setHorizontalFadingEdgeEnabled(true);
                    if (value.contains("none")) {
                        view.setVerticalFadingEdgeEnabled(false);
                        view.setHorizontalFadingEdgeEnabled(false);
                    }
                    break;
                case "android:translationX":
                    view.setTranslationX(parseFloat(value));
                    break;
                case "android:translationY":
                    view.setTranslationY(parseFloat(value));
                    break;
                case "android:translationZ":
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        view.setTranslationZ(parseFloat(value));
                    }
                    break;
                case "android:visibility":
                    // Any other value leaves the visibility as it is, yet the method still returns
                    // true.
                    if ("visible".equals(value)) {
                        view.setVisibility(View.VISIBLE);
                    } else if ("invisible".equals(value)) {
                        view.setVisibility(View.INVISIBLE);
                    } else if ("gone".equals(value)) {
                        view.setVisibility(View.GONE);
                    }
                    break;
                case "android:enabled":
                    view.setEnabled(parseBoolean(value));
                    break;
                case "android:selected":
                    view.setSelected(parseBoolean(value));
                    break;
                case "android:actived":
                    view.setActivated(parseBoolean(value));
                    break;
                case "sogou:click":
                    // A new listener replaces any click listener set earlier, and it gets the raw
                    // attribute value.
                    view.setOnClickListener(new ClickAction(this, value));
                    break;
                case "sogou:render":
                    if (preDrawListener == null) {
                        preDrawListener = new ImageLoadPreDrawListener(this, value);
                    }
                    break;
                case "sogou:background":
                    // The value is not applied here. It goes through bindAttribute, with a
                    // BackgroundAction as the data source that receives the resolved value.
                    bindAttribute(value,
                            new BackgroundAction(this, view)
                    );
                    break;

                // Sibling rules look up the target by name from the parent down, then use the
                // target's numericId. The target must therefore carry its android:id name and
                // numeric id before this attribute is applied.
                case "android:layout_alignTop":
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_TOP,
                            parent.findById(parseString(value)).numericId);
                    view.setLayoutParams(layoutParams);
                    break;
                case "android:layout_alignBottom":
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_BOTTOM,
                            parent.findById(parseString(value)).numericId);
                    view.setLayoutParams(layoutParams);
                    break;
                // On JELLY_BEAN_MR1 and later the start rule is added and the case breaks. Below
                // that, control falls through into the left case. The end, parent start/end and
                // toStartOf/toEndOf cases work the same way.
                case "android:layout_alignStart":
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_START,
                                parent.findById(parseString(value)).numericId);
                        view.setLayoutParams(layoutParams);
                        break;
                    }
                    // older platforms fall back to the left rule
                case "android:layout_alignLeft":
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_LEFT,
                            parent.findById(parseString(value)).numericId);
                    view.setLayoutParams(layoutParams);
                    break;
                case "android:layout_alignEnd":
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_END,
                                parent.findById(parseString(value)).numericId);
                        view.setLayoutParams(layoutParams);
                        break;
                    }
                    // older platforms fall back to the right rule
                case "android:layout_alignRight":
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_RIGHT,
                            parent.findById(parseString(value)).numericId);
                    view.setLayoutParams(layoutParams);
                    break;
                case "android:layout_alignBaseline":
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_BASELINE,
                            parent.findById(parseString(value)).numericId);
                    view.setLayoutParams(layoutParams);
                    break;
                // -1 is RelativeLayout.TRUE. A false value adds no rule, and it does not remove
                // one added earlier, but the params are still set again.
                case "android:layout_alignParentTop":
                    if (parseBoolean(value))
                        ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
                    view.setLayoutParams(layoutParams);
                    break;
                case "android:layout_alignParentBottom":
                    if (parseBoolean(value))
                        ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                    view.setLayoutParams(layoutParams);
                    break;
                case "android:layout_alignParentStart":
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (parseBoolean(value))
                            ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_START, -1);
                        view.setLayoutParams(layoutParams);
                        break;
                    }
                    // older platforms fall back to the left rule
                case "android:layout_alignParentLeft":
                    if (parseBoolean(value))
                        ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                    view.setLayoutParams(layoutParams);
                    break;
                case "android:layout_alignParentEnd":
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (parseBoolean(value))
                            ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_END, -1);
                        view.setLayoutParams(layoutParams);
                        break;
                    }
                    // older platforms fall back to the right rule
                case "android:layout_alignParentRight":
                    if (parseBoolean(value))
                        ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                    view.setLayoutParams(layoutParams);
                    break;
                case "android:layout_centerHorizontal":
                    if (parseBoolean(value))
                        ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                    view.setLayoutParams(layoutParams);
                    break;
                case "android:layout_centerVertical":
                    if (parseBoolean(value))
                        ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_VERTICAL, -1);
                    view.setLayoutParams(layoutParams);
                    break;
                case "android:layout_centerInParent":
                    if (parseBoolean(value))
                        ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                    view.setLayoutParams(layoutParams);
                    break;
                case "android:layout_below":
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.BELOW,
                             parent.findById(parseString(value)).numericId);
                    view.setLayoutParams(layoutParams);
                    break;
                case "android:layout_above":
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ABOVE,
                            parent.findById(parseString(value)).numericId);
                    view.setLayoutParams(layoutParams);
                    break;
                case "android:layout_toStartOf":
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.START_OF,
                                parent.findById(parseString(value)).numericId);
                        view.setLayoutParams(layoutParams);
                        break;
                    }
                    // older platforms fall back to the left rule
                case "android:layout_toLeftOf":
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.LEFT_OF,
                            parent.findById(parseString(value)).numericId);
                    view.setLayoutParams(layoutParams);
                    break;
                case "android:layout_toEndOf":
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.END_OF,
                                parent.findById(parseString(value)).numericId);
                        view.setLayoutParams(layoutParams);
                        break;
                    }
                    // older platforms fall back to the right rule
                case "android:layout_toRightOf":
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.RIGHT_OF,
                            parent.findById(parseString(value)).numericId);
                    view.setLayoutParams(layoutParams);
                    break;

                // A single dimension fills all four margins. The cast fails, and false is
                // returned, if the params are not MarginLayoutParams.
                case "android:layout_margin":
                    /*public void setMargins (int left, int top, int right, int bottom)*/
                    int v = parseDimension(value);
                    ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(v, v, v, v);
                    view.setLayoutParams(layoutParams);
                    break;
                case "android:layout_marginBottom":
                    ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = parseDimension(value);
                    view.setLayoutParams(layoutParams);
                    break;
                // On older platforms the end margin is written to rightMargin, and the start
                // margin below is written to leftMargin.
                case "android:layout_marginEnd":
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        ((ViewGroup.MarginLayoutParams) layoutParams).setMarginEnd(parseDimension(value));
                    } else {
                        ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = parseDimension(value);
                    }
                    view.setLayoutParams(layoutParams);
                    break;
                case "android:layout_marginLeft":
                    ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = parseDimension(value);
                    view.setLayoutParams(layoutParams);
                    break;
                case "android:layout_marginRight":
                    ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = parseDimension(value);
                    view.setLayoutParams(layoutParams);
                    break;
                case "android:layout_marginStart":
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        ((ViewGroup.MarginLayoutParams) layoutParams).setMarginStart(parseDimension(value));
                    } else {
                        ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = parseDimension(value);
                    }
                    view.setLayoutParams(layoutParams);
                    break;
                case "android:layout_marginTop":
                    ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = parseDimension(value);
                    view.setLayoutParams(layoutParams);
                    break;
                // Each side-specific padding case reads the other three current paddings back from
                // the view, so that only one side changes.
                case "android:padding":
                    /*public void setPadding(int left, int top, int right, int bottom)*/
                    int x = parseDimension(value);
                    view.setPadding(x, x, x, x);
                    break;
                case "android:paddingBottom":
                    int y = parseDimension(value);
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(),
                            view.getPaddingRight(), y);
                    break;
                case "android:paddingLeft":
                    int z = parseDimension(value);
                    view.setPadding(z, view.getPaddingTop(),
                            view.getPaddingRight(), view.getPaddingBottom());
                    break;
                case "android:paddingRight":
                    int t = parseDimension(value);
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(),
                            t, view.getPaddingBottom());
                    break;
                // Start and end padding are written as left and right padding through setPadding,
                // whatever the layout direction.
                case "android:paddingStart":
                    int u = parseDimension(value);
                    view.setPadding(u, view.getPaddingTop(),
                            view.getPaddingRight(), view.getPaddingBottom());
                    break;
                case "android:paddingEnd":
                    int w = parseDimension(value);
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(),
                            w, view.getPaddingBottom());
                    break;
                case "android:paddingTop":
                    int s = parseDimension(value);
                    view.setPadding(view.getPaddingLeft(), s,
                            view.getPaddingRight(), view.getPaddingBottom());
                    break;
                case "android:overScrollMode":
                    view.setOverScrollMode(parseOverScroll(value));
                    break;
                // Unknown names return false before the shared return true, so the caller can tell
                // that the attribute was not handled.
                default:
                    return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Returns null for an unknown name. Note that width and height give the view's current
     * laid-out size, not the layout-params value that applyAttribute sets, so both read 0 before
     * the first layout pass.
     */
    public Object getAttribute(String name) {
        View view = getView();
        if (view == null) return null;
        switch (name) {
            case "android:id":
                return viewName;
            case "android:visibility":
                // Returns a Boolean that is true only for VISIBLE; INVISIBLE and GONE both give
                // false.
                return (getView().getVisibility() == View.VISIBLE);
            case "android:layout_width":
                return view.getWidth();
            case "android:layout_height":
                return view.getHeight();
            // The margin cases cast layoutParams directly, and they run outside any try block.
            case "android:layout_marginBottom":
                return ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
            case "android:layout_marginEnd":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    return ((ViewGroup.MarginLayoutParams) layoutParams).getMarginEnd();
                }
                return ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin;
            case "android:layout_marginLeft":
                return ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin;
            case "android:layout_marginRight":
                return ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin;
            case "android:layout_marginStart":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    return ((ViewGroup.MarginLayoutParams) layoutParams).getMarginStart();
                }
                return ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin;
            case "android:layout_marginTop":
                return ((ViewGroup.MarginLayoutParams) layoutParams).topMargin;
            case "android:paddingBottom":
                return view.getPaddingBottom();
            case "android:paddingEnd":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    return view.getPaddingEnd();
                }
                return view.getPaddingRight();
            case "android:paddingLeft":
                return view.getPaddingLeft();
            case "android:paddingRight":
                return view.getPaddingRight();
            case "android:paddingStart":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    return view.getPaddingStart();
                }
                return view.getPaddingLeft();
            case "android:paddingTop":
                return view.getPaddingTop();
            // A plain View that is not a ViewGroup reports 0 children.
            case "sogou:child_count":
                return getView() instanceof ViewGroup ? ((ViewGroup) getView()).getChildCount() : 0;
            default:
                return null;
        }
    }

    /**
     * Stores the id for sibling rules and also sets it on the view, which creates the view if
     * there is none yet.
     */
    public void setNumericId(int numericId) {
        this.numericId = numericId;
        getView().setId(this.numericId);
    }

    /**
     * Must come before applyAttribute, because every attribute is refused while the params are
     * null.
     */
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams){
        this.layoutParams = layoutParams;
        this.getView().setLayoutParams(this.layoutParams);
    }

    public void onUnknownAttribute(String attribute) {
    }

    /**
     * Turns an attribute expression into a task. A "set@" form becomes a StaticAttrAction, and the
     * other four forms each get their own action, with a ResultCallback, or with a
     * FocusChangeHandler for "view@". For example, "~data@title" is silent, resolves to "title"
     * and goes to ParentRefAction, then into deferredActions if no listener is present.
     */
    public void bindAttribute(String attr, DataProvider source) {
        if (loader != null) {
            BaseTask task = null;
            // When the loader already has a listener, the task runs immediately instead of being
            // queued for render.
            boolean needsInit = loader.hasListener();
            // Fixed-value forms are checked first and return early; they never join the counted or
            // silent lists.
            String constant = getStaticAttr(attr);
            if (constant != null) {
                task = new StaticAttrAction(this, attr, constant);
                if (needsInit) {
                    task.execute();
                } else {
                    readyActions.add(task);
                }
                return;
            }
            // The silent flag reaches the callback, and it also picks which list the task joins
            // below.
            boolean silently = isSilentAttr(attr);
            ResultCallback callback =
                    new ResultCallback(ViewAttributeBinder.this, source,
                            needsInit, silently, attr);
            // This local shadows the parent field and is reused for the "data@", "value@" and
            // "view@" references.
            String parent = getParentRef(attr);
            if (parent != null) {
                task = new ParentRefAction(this, source, parent, callback, attr);
            } else {
                String sibling = getClassRef(attr);
                if (sibling != null) {
                    task = new ClassRefAction(this, sibling, attr, callback);
                } else {
                    parent = getReference(attr);
                    if (parent != null) {
                        task = new ReferenceAction(this, parent, attr, callback);
                    } else {
                        parent = getBackgroundRef(attr);
                        if (parent != null) {
                            FocusChangeHandler t = new FocusChangeHandler(ViewAttributeBinder.this, source,
                                    needsInit, silently, attr);
                            task = new LazyAction(this, parent, t, attr);
                        }
                    }
                }
            }
            // A task is queued as null when no form matches; render's loops skip null entries.
            if (needsInit && task != null) {
                task.execute();
            } else {
                if (silently) {
                    deferredActions.add(task);
                } else {
                    actions.add(task);
                }
            }
        }
    }


    /**
     * The forms of a sogou: attribute's value: "set@name=value" (a fixed attribute), "data@key"
     * (a data value of the host), "image@id" (a picture of the host), "value@key" (a plain value)
     * and "view@id" (a view to embed). A leading "~" makes the attribute silent: it does not hold
     * back the render's completion.
     */
    private static String refOf(String attr, String form) {
        // Strips one optional "~", then the prefix. For example, refOf("~image@logo", "image@")
        // gives "logo", while refOf("data@x", "image@") gives null.
        if (attr == null) {
            return null;
        }
        // Only one leading "~" is removed; "~~data@x" does not match "data@".
        String value = attr.startsWith("~") ? attr.substring(1) : attr;
        return value.startsWith(form) ? value.substring(form.length()) : null;
    }

    /**
     * Non-null means the attribute has a fixed value, and the text after "set@" is returned as it
     * stands.
     */
    public String getStaticAttr(String attr) {
        return refOf(attr, "set@");
    }

    /**
     * A null attribute counts as not silent.
     */
    public boolean isSilentAttr(String attr) {
        return attr != null && attr.startsWith("~");
    }

    public String getParentRef(String attr) {
        return refOf(attr, "data@");
    }

    public String getClassRef(String attr) {
        return refOf(attr, "image@");
    }

    public String getReference(String attr) {
        return refOf(attr, "value@");
    }

    public String getBackgroundRef(String attr) {
        return refOf(attr, "view@");
    }

    /**
     * A sogou:render key names a text of the template's content section; a leading "~" shares
     * the root's render step, which then runs once.
     */
    public boolean isLoaded(String key) {
        // True only for a "~" key, and only while the root already holds shared state; a key
        // without "~" always gives false.
        return isSilentAttr(key) && getRoot().sharedState != null;
    }

    /**
     * Strips one leading "~", so "~intro" gives "intro" and "intro" stays as it is.
     */
    public String getCachedValue(String key) {
        return isSilentAttr(key) ? key.substring(1) : key;
    }

    public int parseOverScroll(String value) {
        if ("never".equals(value)) {
            return View.OVER_SCROLL_NEVER;
        }
        if ("ifContentScrolls".equals(value)) {
            return View.OVER_SCROLL_IF_CONTENT_SCROLLS;
        }
        // Any other value, null included, falls back to OVER_SCROLL_ALWAYS.
        return View.OVER_SCROLL_ALWAYS;
    }

    /**
     * Searches depth-first, this binder before its children and children in list order. The first
     * match wins, so a duplicate name resolves to the earliest binder in that order; the result is
     * null when nothing matches.
     */
    public ViewAttributeBinder findById(String id){
        if (viewName.equals(id)) {
            return this;
        }
        for (ViewAttributeBinder child : children) {
            ViewAttributeBinder t = child.findById(id);
            if (t != null) return t;
        }
        return null;
    }

    /**
     * Returns true if this view or any descendant changed size since the last call, and it stores
     * the new sizes. For example, after render resets the cache to 0, the first call on a 100x40
     * view returns true.
     */
    public boolean refreshSize(){
        boolean changed = false;
        View view = getView();
        if(view.getHeight()!=cachedHeight || view.getWidth()!=cachedWidth){
            cachedWidth = view.getWidth();
            cachedHeight = view.getHeight();
            changed = true;
        }
        for(ViewAttributeBinder b:children){
            // The recursive call is placed left of "||" so that it runs for every child even once
            // changed is already true; each child's cache stays current.
            changed = b.refreshSize()||changed;
        }
        return changed;
    }

    /**
     * Always returns a view, creating a bare View from the context the first time.
     */
    public View getView() {
        if (view == null) {
            view = new View(context);
        }
        return view;
    }

    public String getDescription() {
        return "";
    }

    /**
     * Walks the parent links to the binder that has no parent.
     */
    public ViewAttributeBinder getRoot() {
        ViewAttributeBinder ret = this;
        while (ret.parent != null) {
            ret = ret.parent;
        }
        return ret;
    }

    /**
     * Only the root's copy is used as the shared state; obtainState(true) on a descendant never
     * touches its own field.
     */
    public ImageTask sharedState = null;

    /**
     * A non-shared request gets a fresh ImageTask bound to the root every time. A shared request
     * climbs to the root, which creates its state once and returns the same object afterwards. For
     * example, a grandchild's shared request goes child, then root, and reuses the root's existing
     * instance.
     */
    public ImageTask obtainState(boolean shared) {
        ImageTask ret;
        if (!shared) {
            ret = new ImageTask();
            ret.bind(getRoot());
        } else if (parent != null) {
            ret = parent.obtainState(true);
        } else {
            if (sharedState == null) {
                sharedState = new ImageTask();
                sharedState.bind(getRoot());
            }
            ret = sharedState;
        }
        return ret;
    }

    public void releaseState() {
        // Only the root owns the shared state, so calling this on a child does nothing.
        if (parent == null && sharedState != null) {
            sharedState.release();
            sharedState = null;
        }
    }

    public void setLoader(TagTextReader loader) {
        this.loader = loader;
    }

    /**
     * Resets this binder, then runs its tasks and its children in a fixed order: fixed-value tasks
     * first, uncounted, then counted tasks, then silent tasks, uncounted, then children, which are
     * counted. It ends with its own notifyDone, which is why the count has to be raised before
     * each counted task runs.
     */
    public void render(CardTemplateHost handler, FocusListener callback) {
        if (loader != null) {
            // Drops the shared state of any earlier render first, but only on the root, so this
            // render does not reuse it.
            releaseState();
            // Zeroing the cache makes the first refreshSize after render report any nonzero size
            // as a change.
            cachedHeight = 0;
            cachedWidth = 0;
            finished = false;
            doneCallback = callback;
            if(getView()!=null && preDrawListener != null)
                getView().getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            // Setting the listener here means that bindAttribute calls made after this point run
            // at once, whenever hasListener reflects the listener.
            loader.setListener(handler);
            // The count starts over, so completions owed to an earlier render do not carry into
            // this one.
            pendingCount = 0;
            for (BaseTask action : readyActions) {
                if (action != null) {
                    action.execute();
                }
            }
            // Each counted task raises the count before it runs, so a task that completes at once
            // decrements a count that is already 1 and not 0.
            for (BaseTask action : actions) {
                if (action != null) {
                    pendingCount++;
                    action.execute();
                }
            }
            for (BaseTask action : deferredActions) {
                if (action != null) action.execute();
            }
            // Each child owes one completion. A child reports to this binder only when its own
            // count is exhausted, so a whole subtree counts as one unit.
            for (ViewAttributeBinder child : children) {
                pendingCount++;
                child.render(handler, callback);
            }
            // This binder's own completion; with no counted tasks and no children, it passes the
            // result straight on.
            notifyDone(true);
        }
    }

    /**
     * Sticky within a render: any false result keeps it false until the report, and true results
     * never reset it.
     */
    private boolean succeeded = true;

    /**
     * The result is passed on by the call that comes one after the number of times pendingCount
     * was raised. For example, with two counted tasks and one child, pendingCount is 3; render's
     * call drops it to 2, and the third completion that follows finds 0 and reports.
     */
    public void notifyDone(boolean succeeded) {
        if (!succeeded) {
            this.succeeded = false;
        }
        if (pendingCount <= 0) {
            if (parent == null) {
                if (doneCallback != null) {
                    doneCallback.onFinished(getView(), this.succeeded);
                }
            } else {
                // A child hands on its accumulated result, not just the argument of this call, so
                // a failure deeper in the tree reaches the root.
                parent.notifyDone(this.succeeded);
            }
        } else {
            pendingCount--;
        }
    }

    /**
     * Counts exactly like notifyDone; the attr argument does not change the result.
     */
    public void notifyDoneAttr(String attr, boolean succeeded) {
        if (!succeeded) {
            this.succeeded = false;
        }
        if (pendingCount <= 0) {
            if (parent == null) {
                if (doneCallback != null) {
                    doneCallback.onFinished(getView(), this.succeeded);
                }
            } else {
                parent.notifyDone(this.succeeded);
            }
        } else {
            pendingCount--;
        }
    }

    /**
     * Cleared by render; nothing in this class sets it or reads it otherwise.
     */
    boolean finished = false;

    /**
     * Tears down this binder and, recursively, every child. The task lists are set to null here,
     * so the binder must not be bound or rendered again afterwards.
     */
    public void destroy() {
        preDrawListener = null;
        doneCallback = null;
        if (loader != null) {
            loader.release();
        }
        // Only the root's shared state is actually released; on a child this call has no effect.
        releaseState();
        deferredActions.clear();
        deferredActions = null;
        actions.clear();
        actions = null;
        // Children are destroyed before the list is cleared, so that each subtree releases its own
        // loader and lists.
        for (ViewAttributeBinder child : children) {
            child.destroy();
        }
        children.clear();
    }
}
