package paging

// Tags that mark AutoReplyConstraintLayout's own state views, so they are never tracked as content
enum class LayoutState { ERROR_VIEW, HORIZONTAL_LOADING, PROGRESS_LOADING }
