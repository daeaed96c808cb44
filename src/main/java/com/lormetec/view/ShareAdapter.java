/*
 * Feeds the ShareOperation list built by MoreOperationPopuWindow into its grid, one row per entry,
 * and wires each row to a ShareItemClickListener. It reaches back into the window for the context
 * and for error reporting.
 */
package com.lormetec.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lormetec.constant.ShareOperation;
import com.lormetec.expression.R;
import com.lormetec.util.ToastTools;

import java.util.List;

class ShareAdapter extends BaseAdapter {
    private Context context;
    private List<ShareOperation> shareOperationList;
    final MoreOperationPopuWindow window;

    @SuppressWarnings("rawtypes")
    public ShareAdapter(MoreOperationPopuWindow window, List shareOperationList, Context context) {
        super();
        this.window = window;
        this.shareOperationList = shareOperationList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return shareOperationList == null ? 0 : shareOperationList.size();
    }

    @Override
    public Object getItem(final int position) {
        return getCount() == 0 ? null : shareOperationList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Returns the operation id rather than the position, or -1 when the list is empty.
        return getCount() == 0 ? -1 : shareOperationList.get(position).getOperationId();
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ShareViewHolder viewHolder = null;
        // Rows are recycled: a new row stores its ShareViewHolder as its tag, and a reused row
        // reads that tag back.
        if (convertView == null) {
            convertView = View.inflate(window.ct.getApplicationContext(), R.layout.tgl_share_item, null);
            viewHolder = new ShareViewHolder(this, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ShareViewHolder) convertView.getTag();
        }
        ShareOperation shareOperation = shareOperationList.get(position);
        viewHolder.shareName.setText(shareOperation.getOperationName());
        Drawable shareIcon = shareOperation.getOperationIcon();
        // Entries from the package query carry a loaded icon. The compilation entry has none and
        // falls back to its drawable resource.
        if (shareIcon != null) {
            viewHolder.shareIcon.setImageDrawable(shareIcon);
        } else {
            viewHolder.shareIcon.setImageResource(shareOperation.getIconSource());
        }
        // A new listener is set on every bind, so a recycled row always acts on the entry it now
        // shows.
        viewHolder.shareRelative.setOnClickListener(new ShareItemClickListener(this, shareOperation));

        return convertView;
    }

    /**
     * Reports a failed share with result 0 and shows the try-later message.
     */
    final void shareError(final ShareOperation shareOperation) {
        window.sendSharePingback(0, shareOperation.getPackageName(), shareOperation.getClassName());
        ToastTools.showShort(window.ct.getApplicationContext(), R.string.tgl_error_try_later);
    }
    
    
}
