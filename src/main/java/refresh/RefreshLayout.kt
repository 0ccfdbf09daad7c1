package refresh

/** SwipeRefreshLayout under the name the app's refresh widget extends. */
typealias RefreshLayout = androidx.swiperefreshlayout.widget.SwipeRefreshLayout
