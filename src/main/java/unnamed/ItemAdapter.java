/*
 * Feeds a RecyclerView from host.cardData.candidates. View types are small integers assigned to
 * template ids in host.typeIndexMap, so createItemView can search the map backwards to learn which
 * template to load for a new holder. Template holders get their widget through host.viewLoader and
 * a CardTemplateLoadCallback. bindItemView renders straight away when the widget is there and
 * otherwise only records the position for that callback.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.inputmethod.flx.FlxRelativeLayout;

import java.util.Iterator;

/**
 * Adapter over host.cardData.candidates. Unless contentType is "input" or layoutMode is 1, an extra
 * "more" card sits at position 0 with view type 0.
 */
class ItemAdapter extends RecyclerView.Adapter {
    final CardContext host;

    ItemAdapter(CardContext context) {
        host = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // With data, the count is one per candidate, plus the extra card outside input mode and
        // layoutMode 1; e.g. 3 candidates give 4. Without data the count is 0.
        int count = 0;
        if (host.cardData != null && host.cardData.candidates != null) {
            count = host.cardData.candidates.length;
            if ("input".equals(host.contentType) || host.layoutMode == 1) {
                // Nothing to do here.
            } else {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 for missing data or an out-of-range position, 0 for the extra card, otherwise
        // the template id's number. An unknown id gets map size plus one, so numbering starts at 1
        // and stays above the extra card's 0; templates A, B, A seen in that order give 1, 2, 1.
        // The map lives in host, so numbers persist across calls.
        int type = -1;
        if (host.cardData != null && host.cardData.candidates != null) {
            int count = host.cardData.candidates.length;
            if ("input".equals(host.contentType) || host.layoutMode == 1) {
                if (count == 0 || position < 0 || position >= count) {
                    return -1;
                }
                String key = host.cardData.candidates[position].templateId;
                if (host.typeIndexMap.containsKey(key)) {
                    type = host.typeIndexMap.get(key);
                } else {
                    Integer val = host.typeIndexMap.size();
                    host.typeIndexMap.put(key, val + 1);
                    type = host.typeIndexMap.get(key);
                }
            } else {
                // Valid positions here run from 0 to count inclusive because of the extra card;
                // position p reads candidate p - 1.
                if (position < 0 || position > count) {
                    return -1;
                }
                if (position == 0) {
                    return 0;
                }
                String key = host.cardData.candidates[position - 1].templateId;
                if (host.typeIndexMap.containsKey(key)) {
                    type = host.typeIndexMap.get(key);
                } else {
                    Integer val = host.typeIndexMap.size();
                    host.typeIndexMap.put(key, val + 1);
                    type = host.typeIndexMap.get(key);
                }
            }
        }
        return type;
    }

    public BaseViewHolder createItemView(ViewGroup parent, int viewType) {
        FlxRelativeLayout widget;
        BaseViewHolder holder;
        // Types 0 and -1 get a plain CardViewHolder with no template load.
        if (viewType <= 0) {
            widget = (FlxRelativeLayout) host.inflater.inflate(R.layout.flx_default_card, null);
            holder = new CardViewHolder(widget, viewType, host.context);
        } else {
            widget = (FlxRelativeLayout) host.inflater.inflate(R.layout.flx_default_card, null);
            View card = widget.findViewById(R.id.flx_default_card);
            View loading = widget.findViewById(R.id.flx_loading);
            TextView title = (TextView) widget.findViewById(R.id.card_title);
            TextView message = (TextView) widget.findViewById(R.id.flx_title_message);
            ImageView icon = (ImageView) widget.findViewById(R.id.flx_title_icon);
            TextView hintView = (TextView) widget.findViewById(R.id.flx_hint_view);

            // The placeholder shows the loading title until a rendered template view replaces the
            // layout's children.
            title.setText(host.context.getResources().getString(R.string.string_loading));
            loading.setVisibility(View.GONE);
            card.setVisibility(View.VISIBLE);

            holder = new BaseViewHolder(widget, viewType, host.context);

            // Calculate template ID from viewType.
            int cnt = host.cardData.candidates.length;
            // Reverse lookup of the template id for this view type; key stays empty if no entry
            // matches.
            String key = "";
            Iterator it = host.typeIndexMap.keySet().iterator();
            while (it.hasNext()) {
                String k = (String)it.next();
                Integer idx = host.typeIndexMap.get(k);
                if (idx == viewType) {
                    key = k;
                    break;
                }
            }
            // Each template holder gets its own loader, which bindItemView fills with a candidate
            // group and index.
            holder.loader = new TemplateResourceLoader(host);
            if (host.holders != null) {
                host.holders.add(holder);
            }
            // The callback stores the widget in the holder and renders if a position is already
            // bound.
            host.viewLoader.loadView(key, new CardTemplateLoadCallback(this, holder));
        }
        // Card size is 304 by 219 scaled by density, e.g. density 2 gives 608 by 438, with
        // host.scale applied on top.
        if (widget != null) {
            widget.setWidth(Math.round(host.density * 304.0F));
            widget.setHeight(Math.round(host.density * 219.0F));
            widget.setScale(host.scale);
        }
        return holder;
    }

    public void bindItemView(BaseViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Outside input mode and layoutMode 1, adapter positions are one ahead of candidate
        // indices. The extra card's resulting -1 does no harm, because its branch never indexes
        // candidates.
        if (!"input".equals(host.contentType) && host.layoutMode != 1) {
            position--;
        }
        // The extra card shows the "more" title and arrow, with subtitle and hint hidden.
        if (viewType == 0) {
            CardViewHolder vh = (CardViewHolder)holder;
            vh.title.setText(host.context.getResources().getString(R.string.string_more));
            vh.icon.setImageDrawable(host.context.getResources().getDrawable(R.drawable.expression_arrow));
            vh.subtitle.setVisibility(View.GONE);
            vh.hintView.setVisibility(View.GONE);
        } else {
            // With the template widget present, the loader gets the group and index, and the
            // render finishes in ItemViewCallback.
            if (holder.view != null) {
                holder.position = position;
                CandidateGroup group = host.cardData.candidates[position];
                ((TemplateResourceLoader)holder.loader).data = group;
                ((TemplateResourceLoader)holder.loader).index = position;
                holder.view.render(holder.loader, new ItemViewCallback(this, holder));
            } else {
                // Without a template view only the position is kept; CardTemplateLoadCallback renders
                // once the template arrives.
                holder.position = position;
            }
        }
    }
}
