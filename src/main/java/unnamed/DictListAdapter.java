/*
 * List adapter that draws the DictManager's dictList, one row per map, reading title_key,
 * summary_key and filename from each map. Rows reuse a DictItemHolder stored as the view's tag.
 * Each row's status view gets the "added" or the "add" text, colour and background depending on
 * whether its filename is in either selected set. Every getView attaches a fresh toggle listener
 * to the status view and a menu listener to the row, both bound to that position.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;


public class DictListAdapter extends BaseAdapter
{
    final DictManager owner;

    public DictListAdapter(DictManager dictManager,Context context) {
        super();
        owner = dictManager;
    }

    @Override
    public int getCount()
    {
        // getCount also swaps the list and the empty view. An empty dictList hides the list and
        // shows emptyView each time the framework asks for the count.
        if(owner.dictList.size() == 0){
            owner.dictListView.setVisibility(View.GONE);
            owner.emptyView.setVisibility(View.VISIBLE);

        }else{
            owner.dictListView.setVisibility(View.VISIBLE);
            owner.emptyView.setVisibility(View.GONE);
        }
        return owner.dictList.size();
    }

    @Override
    public Object getItem(int arg0)
    {
        // getItem and getItemId carry no data, so callers work with positions into owner.dictList
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        DictItemHolder item = null;
        // A row is inflated only when no recycled view is offered; a recycled row gets its holder
        // back from the tag.
        if (convertView == null)
        {
            item = new DictItemHolder(owner);
            convertView = owner.inflater.inflate(R.layout.dictlistitem, null, false);
            item.statusView = (TextView) convertView.findViewById(R.id.dictlist_state);
            item.titleView = (TextView) convertView.findViewById(R.id.dictlist_item_title);
            item.descriptionView = (TextView) convertView.findViewById(R.id.dictlist_item_description);
            item.itemLayout = (LinearLayout) convertView.findViewById(R.id.dictlist_item);
            item.applyLayout = (RelativeLayout) convertView.findViewById(R.id.dictlist_item_apply);
            convertView.setTag(item);
        }
        else
        {
            item = (DictItemHolder)convertView.getTag();
        }
        item.titleView.setText(owner.dictList.get(position).get("title_key").toString());
        item.descriptionView.setText(owner.dictList.get(position).get("summary_key").toString());

        // update the status of current item
        String fileName = owner.dictList.get(position).get("filename").toString();
        boolean status = owner.selectedDicts.contains(fileName) || owner.selectedRecommendDicts.contains(fileName);
        if (status)
        {
            item.statusView.setText(owner.context.getString(R.string.dictmanager_dictlist_get));
            item.statusView.setTextColor(owner.context.getResources().getColor(R.color.dict_list_status_enable));
            item.statusView.setBackgroundDrawable(owner.context.getResources().getDrawable(R.drawable.dict_list_button_sub));
        }
        else
        {
            item.statusView.setText(owner.context.getString(R.string.dictmanager_dictlist_add));
            item.statusView.setTextColor(owner.context.getResources().getColor(R.color.dict_list_status_disable));
            item.statusView.setBackgroundDrawable(owner.context.getResources().getDrawable(R.drawable.dict_list_button_add));
        }
        // Listeners are replaced on every bind because a recycled row may now show a different
        // position.
        item.statusView.setOnClickListener(new DictItemToggleListener(this,position));
        convertView.setOnClickListener(new DictItemMenuListener(this,position));
        return convertView;
    }
}
