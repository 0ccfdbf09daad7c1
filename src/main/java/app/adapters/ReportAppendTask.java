/*
 * Appends one loaded page of history rows to ReportAdapter on whatever thread runs the task, and
 * shows the layout's error view if the list is still empty afterwards. All four fields are plain
 * Objects that are cast inside run(), so a wrong type fails only when the task runs. The order in
 * run() matters: first removeTrailingNull(false), then the append and its insert notification, and
 * last the empty check on the final size.
 */
package app.adapters;

import com.prilavex.allautoresponder.R;
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Posted after a history page loads: appends the page to the adapter, or shows the empty view.
 * The adapter may be null; page is the loaded page, layout the list layout, emptyMessage the empty message.
 */
public final class ReportAppendTask implements Runnable {

    public final Object adapter;
    public final Object page;
    public final Object layout;
    public final Object emptyMessage;

    public ReportAppendTask(Object adapter, Object page, Object layout, Object emptyMessage) {
        this.adapter = adapter;
        this.page = page;
        this.layout = layout;
        this.emptyMessage = emptyMessage;
    }

    @Override
    public void run() {
        // The layout is used only when the list ends up empty, but in that case it must not be
        // null, because its context and showError are both called on it.
        AutoReplyConstraintLayout layout = (AutoReplyConstraintLayout) this.layout;
        ReportAdapter adapter = (ReportAdapter) this.adapter;

        int count;
        if(adapter != null)  {
            // Runs first, so the inserted range below is measured on the trimmed list.
            adapter.removeTrailingNull(false);
        }

        if(adapter != null)  {
            // Whenever an adapter is given, page must be a non-null List; an empty page adds
            // nothing and notifies a range of length zero.
            List added = (List) this.page;
            ArrayList items = adapter.items;
            items.addAll(added);
            // The inserted range starts at the old size. For example, 10 items after
            // adding 3 notifies positions 7 to 9.
            adapter.notifyItemRangeInserted(adapter.items.size() - added.size(), added.size());
        }

        if(adapter != null) {
            count = adapter.items.size();
        } else {
            count = 0;
        }

        // With no adapter or no items the error view is shown. A null emptyMessage falls back to a
        // string resource.
        if(count == 0) {
            // Every empty case shows this same icon, and only the message varies; the other three
            // showError arguments are passed as null.
            Integer iconRes = R.drawable.ic_empty_list;
            String message = (String) this.emptyMessage;
            if (message == null) {
                message = layout.getContext().getString(R.string.no_data_found);
            }

            layout.showError(iconRes, null, message, null, null);
        }
    }
}
