package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/** The rows of the cell dictionary categories: the name and the number of dictionaries. */
public class CategoryAdapter extends BaseAdapter {
    final CellCateTab owner;

    public CategoryAdapter(CellCateTab owner) {
        this.owner = owner;
    }

    public int getCount() {
        return owner.categories == null ? 0 : owner.categories.size();
    }

    public Object getItem(int position) {
        return owner.categories.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        DictCategoryViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = owner.inflater.inflate(R.layout.dict_category_list_item, parent, false);
            holder = new DictCategoryViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.cate_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.cate_subtitle);
            holder.icon = (ImageView) convertView.findViewById(R.id.cate_icon);
            holder.arrow = (ImageView) convertView.findViewById(R.id.cate_arrow);
            convertView.setTag(holder);
        } else {
            holder = (DictCategoryViewHolder) convertView.getTag();
        }
        CategoryItem item = owner.categories.get(position);
        holder.title.setText(item.name);
        holder.subtitle.setText(item.count);
        return convertView;
    }
}
