/*
 * List adapter for search suggestions. It keeps the current query and item list, which its
 * mutators replace, merge, filter or clear. Each mutator ends in notifyDataSetChanged so the list
 * redraws. getView reuses row views, caches their children in a SuggestionViewHolder tag, and
 * binds a type icon, a title and a subtitle with query matches colored, plus an input button.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SUPPRESS CHECKSTYLE.
 */
public class SuggestionAdapter extends BaseAdapter {
    private Context context;

    /**
     * Query whose matches are highlighted; mergeSuggestions accepts results only when they come
     * for this same query.
     */
    private String query;

    /**
     * May be null until set; getCount and getSuggestion treat null as an empty list.
     */
    private List<SuggestionItem> suggestions;

    private final IconLoader imageLoader;

    /**
     * Resolved once in the constructor and used for every highlight span.
     */
    private final int highlightColor;

    SuggestionActionListener listener;

    /**
     * Label prepended to the titles of type 6 items.
     */
    private final CharSequence searchLabel;

    /**
     * SUPPRESS CHECKSTYLE
     */
    public SuggestionAdapter(Context context) {
        this.context = context;
        highlightColor = this.context.getResources().getColor(
                ColorResourceIds.hotwords_titlebar_his_txt_selection);
        searchLabel = this.context.getText(StringRes.hotwords_titlebar_search_label);
        imageLoader = IconLoader.getInstance();
    }

    /**
     * SUPPRESS CHECKSTYLE
     */
    public void setSuggestions(final String query,
                               final List<SuggestionItem> suggestions) {
        // The list is kept as passed, not copied, so later merges and clears also change the
        // caller's list.
        this.suggestions = suggestions;
        this.query = query;
        notifyDataSetChanged();
    }

    /**
     * 补充suggest：替换列表最后一项并追加新结果
     */
    public void mergeSuggestions(String query, Collection<SuggestionItem> list) {
        // A null query becomes empty, so it matches a stored empty query but not a stored null
        // one.
        query = query == null ? "" : query;
        // Results for a different query, or a null collection, are dropped with no change.
        if (!TextUtils.equals(this.query, query) || null == list) {
            return;
        }
        if (suggestions == null) {
            suggestions = new ArrayList<SuggestionItem>();
        }
        // The last item is replaced by the new results: e.g. 5 items plus 3 new ones gives 7. An
        // empty list simply receives the new items.
        if (!suggestions.isEmpty()) {
            suggestions.remove(suggestions.size() - 1);
        }
        suggestions.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * SUPPRESS CHECKSTYLE
     */
    public void removeHistoryItems() {
        if (suggestions == null || suggestions.size() == 0) {
            return;
        }
        List<SuggestionItem> list = new ArrayList<SuggestionItem>();
        for (SuggestionItem suggestion : suggestions) {
            // Items of type 3 or 4 are dropped. Building a new list avoids removing from the list
            // while iterating over it.
            if (suggestion.getType() != 3
                    && suggestion.getType() != 4) {
                list.add(suggestion);
            }
        }
        suggestions = list;
        notifyDataSetChanged();
    }

    /**
     * SUPPRESS CHECKSTYLE
     */
    public void removeItemsById(long id) {
        if (suggestions == null || suggestions.size() == 0) {
            return;
        }
        List<SuggestionItem> list = new ArrayList<SuggestionItem>();
        for (SuggestionItem suggestion : suggestions) {
            // Every item with a matching id is removed, not only the first.
            if (suggestion.getId() != id) {
                list.add(suggestion);
            }
        }
        suggestions = list;
        notifyDataSetChanged();
    }

    /**
     * SUPPRESS CHECKSTYLE
     */
    public void clearSuggestions() {
        // The query is reset to null, so any later mergeSuggestions is dropped until
        // setSuggestions runs again.
        query = null;
        if (suggestions != null) {
            suggestions.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * SUPPRESS CHECKSTYLE
     */
    public void setListener(SuggestionActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return suggestions == null ? 0 : suggestions.size();
    }

    /**
     * SUPPRESS CHECKSTYLE
     */
    public SuggestionItem getSuggestion(int position) {
        // Returns null when no list has been set.
        return suggestions == null ? null : ListUtils
                .safeGet(suggestions, position);
    }

    @Override
    public Object getItem(int position) {
        return getSuggestion(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable across list changes.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = inflater.inflate(LayoutResourceIds.hotwords_suggest_list_item, parent, false);
        } else {
            itemView = convertView;
        }

        // A recycled row may already carry its holder in the tag. A new row gets a holder built
        // and stored, so later binds skip findViewById.
        SuggestionViewHolder holder = (SuggestionViewHolder) itemView.getTag();
        if (holder == null) {
            holder = new SuggestionViewHolder(this);
            holder.tagImage = (ImageView) itemView.findViewById(IdResourceIds.suggest_tag_img);
            holder.inputButton = (TextView) itemView.findViewById(IdResourceIds.suggest_input_img);
            holder.titleText = (TextView) itemView.findViewById(IdResourceIds.suggest_title_txt);
            holder.urlText = (TextView) itemView.findViewById(IdResourceIds.suggest_url_txt);
            itemView.setTag(holder);
        }
        SuggestionItem result = getSuggestion(position);
        int itemType = result.getType();

        HistoryItem historyItem = null;
        String url = null;
        // Types 2 and 3 use the item's text as the URL. Every other type is cast to HistoryItem,
        // so such items must be HistoryItem instances or the cast throws.
        if (itemType == 3 || itemType == 2) {
            url = result.getText();
        } else {
            historyItem = (HistoryItem) result;
            url = historyItem.getUrl();
        }
        String subTitle = result.getSubtitle();
        switch (itemType) {
            case 2:
            case 3:
                holder.tagImage.setImageResource(DrawableResources.hotwords_search_url);
                break;
            case 4:
            case 6:
                holder.tagImage.setImageResource(DrawableResources.hotwords_search_suggest);
                break;
            case 5:
                // Types 5 and 7 load the icon from the history item's icon URL. Types outside 2 to
                // 7 leave the recycled image unchanged.
                imageLoader.load(historyItem.getIconUrl(), holder.tagImage);
                break;
            case 7:
                imageLoader.load(historyItem.getIconUrl(), holder.tagImage);
                break;
            default:
                break;
        }
        // LITERAL makes regex characters in the query match as plain text, e.g. "a.b" matches only
        // "a.b". The query must be non-null whenever rows are bound, since the pattern is compiled
        // from it.
        Pattern pattern = Pattern.compile(query, Pattern.CASE_INSENSITIVE | Pattern.LITERAL);
        String title = result.getTitle();
        Matcher matcher;
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        // Type 6 titles get the search label prepended, and everything after the label is colored;
        // e.g. a label of length 3 and title "abc" colors indices 3 to 6. Type 6 also hides the
        // input button.
        if (itemType == 6) {
            builder.insert(0, searchLabel);
            builder.setSpan(new ForegroundColorSpan(highlightColor), searchLabel.length(), builder.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.inputButton.setVisibility(View.GONE);
        } else {
            // Each non-overlapping, case-insensitive match gets its own span; e.g. query "ab" in
            // "Abcab" colors 0–2 and 3–5.
            if (!TextUtils.isEmpty(query)) {
                matcher = pattern.matcher(title);
                while (matcher.find()) {
                    builder.setSpan(new ForegroundColorSpan(highlightColor), matcher.start(), matcher.end(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            holder.inputButton.setVisibility(View.VISIBLE);
        }
        holder.titleText.setText(builder);
        if (TextUtils.isEmpty(subTitle)) {
            holder.urlText.setVisibility(View.GONE);
        } else {
            // Subtitle matches are colored for every item type, including type 6.
            SpannableStringBuilder builder_url = new SpannableStringBuilder(
                    subTitle);
            matcher = pattern.matcher(subTitle);
            while (matcher.find()) {
                builder_url.setSpan(new ForegroundColorSpan(highlightColor), matcher.start(),
                        matcher.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            holder.urlText.setText(builder_url);
            holder.urlText.setVisibility(View.VISIBLE);
        }
        // Only type 5 shows a text label, with no background; other types show empty text and the
        // cursor drawable. A fresh InputClickListener is set on every bind, so a recycled row does
        // not keep an old item's listener.
        holder.inputButton.setText(itemType == 5 ? historyItem.getLabel() : "");
        holder.inputButton.setBackgroundResource(itemType == 5 ? 0 : DrawableResources.
                hotwords_history_right_cursor);
        holder.inputButton.setOnClickListener(new InputClickListener(this, itemType, result, url));
        return itemView;
    }
}
