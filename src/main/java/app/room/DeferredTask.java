/*
 * Runnable that performs one of four deferred actions chosen by taskType and reads its inputs from
 * four untyped argument slots whose meaning depends on the type. Type 0 runs a database
 * transaction in a blocking way and sends any failure to a continuation. Type 1 appends report
 * items to an adapter and shows an empty state when none remain. Type 2 closes a menu and may
 * perform an action on a submenu item. Any other type applies a view update and then starts an
 * animator.
 */
package app.room;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.core.view.h0_2;
import androidx.core.view.l0_2;

import app.adapters.ReportAdapter;
import app.compat.TaggedHolder;
import app.concurrent.CancellableContinuation;
import app.concurrent.CoroutineBuilders;
import app.coroutines.CoroutineContext;
import app.coroutines.CoroutineKey;
import app.ui.BaseViewHolderFactory;
import com.prilavex.allautoresponder.R;

import com.prilavex.allautoresponder.data.local.db.AutoReplyDb_Impl;
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout;

import java.util.ArrayList;
import java.util.List;

public final class DeferredTask implements Runnable {

    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final int taskType;

    public DeferredTask(Object arg1, Object arg2, Object arg3, Object arg4, int taskType) {
        this.taskType = taskType;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    /**
     * Places each argument in the slot that case 2 reads: holder in arg4, menu info in arg1, item
     * in arg2 and menu in arg3.
     */
    public DeferredTask(TaggedHolder holder, androidx.appcompat.view.menu.f_2 menuInfo,
            androidx.appcompat.view.menu.o_2 item, androidx.appcompat.view.menu.m_2 menu) {
        this.taskType = 2;
        this.arg4 = holder;
        this.arg1 = menuInfo;
        this.arg2 = item;
        this.arg3 = menu;
    }


    @Override
    public void run() {
        switch(this.taskType) {
            case 0:
                CancellableContinuation continuation = (CancellableContinuation) this.arg2;
                try {
                    // The coroutine key is removed from the context before running blocking; any
                    // throwable, including one from runBlocking itself, goes to the continuation
                    // instead of escaping run.
                    CoroutineBuilders.runBlocking(((CoroutineContext) this.arg1).minusKey(CoroutineKey.INSTANCE),
                            new TransactionRunner((AutoReplyDb_Impl) this.arg3, continuation,
                                    (PendingTransaction) this.arg4, null));
                } catch (Throwable e) {
                    continuation.resumeWithError(e);
                }

                return;
            case 1:
                AutoReplyConstraintLayout layout = (AutoReplyConstraintLayout) this.arg3;
                ReportAdapter adapter = (ReportAdapter) this.arg1;

                int count;
                if(adapter != null)  {
                    // Runs before the append, so the inserted range is computed on the trimmed
                    // list.
                    adapter.removeTrailingNull(false);
                }

                if(adapter != null)  {
                    List added = (List) this.arg2;
                    ArrayList items = adapter.items;
                    items.addAll(added);
                    // The inserted range starts at the old size: with 10 items and 3 added, the
                    // list grows to 13 and positions 10 to 12 are notified.
                    adapter.notifyItemRangeInserted(adapter.items.size() - added.size(), added.size());
                }

                // A null adapter counts as zero items, so the empty view is still shown.
                if(adapter != null) {
                    count = adapter.items.size();
                } else {
                    count = 0;
                }

                if(count == 0) {
                    Integer iconRes = R.drawable.ic_empty_list;
                    String message = (String) this.arg4;
                    // A null message falls back to the default no-data string resolved through the
                    // layout.
                    if (message == null) {
                        message = BaseViewHolderFactory.getString(R.string.no_data_found, layout);
                    }

                    AutoReplyConstraintLayout.showErrorView(layout, iconRes, null, message, null, 398);
                }
                return;
            case 2:
                androidx.appcompat.view.menu.g_2 popup =
                        (androidx.appcompat.view.menu.g_2) ((TaggedHolder) this.arg4).value;
                androidx.appcompat.view.menu.o_2 item = (androidx.appcompat.view.menu.o_2) this.arg2;
                androidx.appcompat.view.menu.f_2 menuInfo = (androidx.appcompat.view.menu.f_2) this.arg1;
                if(menuInfo != null) {
                    // The popup's flag is raised only while the close call runs and is cleared
                    // right after it.
                    popup.z = true;
                    menuInfo.b.close(false);
                    popup.z = false;
                }

                // Only an enabled item that has a submenu triggers the menu action.
                if (item.isEnabled() && item.hasSubMenu()) {
                    ((androidx.appcompat.view.menu.m_2) this.arg3).performItemAction(item, 4);
                }
                break;
            default:
                // The view update is applied first, then the animator is started.
                h0_2.h((View) this.arg1, (l0_2) this.arg2, (androidx.core.view.d0) this.arg3);
                ((ValueAnimator) this.arg4).start();
        }

    }
}
