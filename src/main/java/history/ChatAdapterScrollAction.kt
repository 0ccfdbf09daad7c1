/*
 * Runnables that edit a history adapter's item list and then report that change to the
 * RecyclerView.
 */
package history

import app.adapters.ReportAdapter

/** Kind 0 adds the loading row at the end of a history list; kind 1 empties it before a reload. */
class ChatAdapterScrollAction(val adapter: ReportAdapter?, val kind: Int) : Runnable {
    override fun run() {
        val adapter = adapter ?: return
        if (kind == 0) {
            // The list accepts null, which marks the loading row.
            adapter.items.add(null)
            adapter.notifyItemInserted(adapter.items.lastIndex)
        } else {
            adapter.items.clear()
            adapter.notifyDataSetChanged()
        }
    }
}
