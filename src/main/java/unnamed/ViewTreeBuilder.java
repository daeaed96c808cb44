/*
 * Builds a view tree from a stream of tag events. createView maps a tag name to a node class,
 * links it to the current node as parent, gives it the next numeric id and makes it current.
 * setAttribute applies to the current node, and endTag attaches that node to its parent's
 * ViewGroup and children list before stepping back up. The first node created becomes rootView.
 * The append methods collect text into three buffers of one TagTextReader that every node is given
 * as its loader.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ViewTreeBuilder
{
	public ViewAttributeBinder rootView;
	public ViewAttributeBinder currentView;
	private Context context;
	private TagTextReader textBuffers;
	private int nextId = 110;

    public ViewTreeBuilder(Context context2)
    {
        context = context2;
        textBuffers = new TagTextReader(context2);
    }

    public boolean createView(String tag)
    {
    	ViewAttributeBinder view = null;
        // Unknown tag names leave view null, so the method returns false before changing any
        // builder state.
        switch (tag)
        {
        case "View":
        	view = new ViewAttributeBinder(context);
        	break;
        case "ExternView":
        	view = new ExternViewNode(context);
        	break;
        case "LinearLayout":
        	view = new LinearLayoutWidget(context);
        	break;
        case "RelativeLayout":
        	view = new RelativeLayoutNode(context);
        	break;
        case "TextView":
        	view = new TextViewWidget(context);
        	break;
        case "ImageView":
        	view = new ImageHolder(context);
        	break;
        case "Button":
        	view = new ButtonNode(context);
        	break;
        case "AdvertisementViewGroup":
        	view = new AdvertisementViewNode(context);
        	break;
        case "GifImageView":
        	view = new GifImageViewNode(context);
        	break;
        case "ScrollView":
        	view = new ScrollViewWrapper(context);
        	break;
        case "ListView":
        	view = new ListViewNode(context);
        	break;
        }
        if (view == null)
        {
            return false;
        }
        if (currentView != null)
        {
        	view.parent = currentView;
        }
        if (rootView == null)
        {
            rootView = view;
        }
        // Ids start at 110 and grow by one per created node in creation order: the root gets 110
        // and the next node 111.
        view.setNumericId(nextId++);
        // Nodes whose parent is a LinearLayout get LinearLayout params; all others, the root
        // included, get RelativeLayout params, both sized 0 by 0.
        if ((view.parent == null) || (!"LinearLayout".equals(view.parent.tagName)))
        {
        	view.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
        }
        else
        {
        	view.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        }
        view.setLoader(textBuffers);
        currentView = view;
        return true;
    }

    public boolean setAttribute(String name, String value)
    {
        // Applies to whichever node is current, so attributes must come between a node's
        // createView and its endTag. With no open node, currentView is null and this throws a
        // NullPointerException. It always returns true.
        currentView.applyAttribute(name, value);
        return true;
    }

    public boolean endTag(String name)
    {
    	boolean matched = false;
        // A mismatched name returns false and keeps the node open. A match adds the node's view to
        // the parent's view, which must be a ViewGroup, and makes the parent current; closing the
        // root leaves currentView null.
        if (currentView.tagName.equals(name))
        {
            matched = true;
            if (currentView.parent != null)
            {
                ((ViewGroup)currentView.parent.getView()).addView(currentView.getView());
                currentView.parent.children.add(currentView);
            }
            currentView = currentView.parent;
        }
        return matched;
    }

    public void appendText(String text)
    {
        // The append methods ignore null and write to the shared TagTextReader buffers, not to the
        // current node.
        if (text != null)
        {
        	textBuffers.contentBuffer.append(text);
        }
    }

    public void appendAltText(String text)
    {
        if (text != null)
        {
        	textBuffers.drawableBuffer.append(text);
        }
    }

    public void appendSubText(String text)
    {
        if (text != null)
        {
        	textBuffers.itemBuffer.append(text);
        }
    }

    public void setText(String text)
    {
        // Passes the text to the current node's onUnknownAttribute and ignores it when no node is
        // open.
        if ((text != null) && (currentView != null))
        {
            currentView.onUnknownAttribute(text);
        }
    }
}
