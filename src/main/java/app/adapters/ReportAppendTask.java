package app.adapters;

import com.prilavex.allautoresponder.R;
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Posted after a history page loads: appends the page to the adapter, or shows the empty view.
 * arg1 is the adapter (may be null), arg2 the page, arg3 the layout, arg4 the empty message.
 */
public final class ReportAppendTask implements Runnable {

    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;

    public ReportAppendTask(Object arg1, Object arg2, Object arg3, Object arg4) {
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    @Override
    public void run() {
        AutoReplyConstraintLayout layout = (AutoReplyConstraintLayout) this.arg3;
        ReportAdapter adapter = (ReportAdapter) this.arg1;

        int count;
        if(adapter != null)  {
            // Runs first, so the inserted range below is measured on the trimmed list.
            adapter.removeTrailingNull(false);
        }

        if(adapter != null)  {
            List added = (List) this.arg2;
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

        // With no adapter or no items the error view is shown. A null arg4 falls back to a
        // string resource.
        if(count == 0) {
            Integer iconRes = R.drawable.ic_empty_list;
            String message = (String) this.arg4;
            if (message == null) {
                message = layout.getContext().getString(R.string.no_data_found);
            }

            layout.showError(iconRes, null, message, null, null);
        }
    }
}
