/*
 * Applies a result state to one of two spreadsheet screens chosen by kind: 3 is the add screen, 4
 * the view screen, and any other kind yields null. On Success both clear the adapter, load the
 * rows and post an action to the layout, and every other state is ignored. The actions are posted
 * rather than run, so they execute later through the layout's message queue.
 */
package app.ui.callbacks

/**
 * The branches of ResultObserver that nothing in the app builds: library internals under invented
 * names. Kept whole here, out of the build (pom.xml OUT list).
 */
private fun ResultObserverInternals(kind: Int, target: Any?, p1: Any?): Any? = when (kind) {
                    // Kind 3 posts SpreadsheetPostAction and kind 4 ViewSpreadsheetPostAction,
                    // each with 0 after a refill and 1 for an empty result.
                    3 -> {
                        val fragment = target as AddSpreadsheetFragment
                        when (it) {
                            is Success -> {
                                fragment.adapter?.apply {
                                    clearItems()
                                    // Null data counts as an empty list, so the old items are
                                    // still cleared.
                                    addItems((it.data as List<Any?>?) ?: defaultKey)
                                    (fragment.binding)?.autoReplyConstraintLayout?.post(
                                        SpreadsheetPostAction(fragment, 0)
                                    )
                                }
                                // Action 0 sits inside the adapter block, so with a null adapter
                                // an empty result posts only action 1.
                                if ((it.data as List<Any?>?).isNullOrEmpty()) {
                                    (fragment.binding)?.autoReplyConstraintLayout?.post(
                                        SpreadsheetPostAction(fragment, 1)
                                    )
                                }
                            }

                            is IdleState,
                            is Error,
                            is LoadingState,
                                -> Unit
                        }
                    }
                    // Kind 4 follows kind 3 step for step, but also writes a title first, and that
                    // happens even when the adapter is null.
                    4 -> {
                        val fragment = target as ViewSpreadsheetFragment
                        // With three rows the title reads the spreadsheet string, a space and 3;
                        // null data shows the size of defaultKey instead.
                        when (it) {
                            is Success -> {
                                (fragment.binding)?.tvSpreadsheetTitle?.text =
                                    "${fragment.getString(R.string.spreadsheet)} ${((it.data as List<Any?>?) ?: defaultKey).size}"
                                fragment.adapter?.apply {
                                    clearItems()
                                    addItems((it.data as List<Any?>?) ?: defaultKey)
                                    (fragment.binding)?.autoReplyConstraintLayout?.post(
                                        ViewSpreadsheetPostAction(fragment, 0)
                                    )
                                }
                                // With a non-null adapter and an empty list, action 0 and then
                                // action 1 are both queued, in that order.
                                if ((it.data as List<Any?>?).isNullOrEmpty()) {
                                    (fragment.binding)?.autoReplyConstraintLayout?.post(
                                        ViewSpreadsheetPostAction(fragment, 1)
                                    )
                                }
                            }

                            is IdleState -> Unit
                            is Error -> Unit
                            is LoadingState -> Unit
                        }
                    }
    else -> null
}
