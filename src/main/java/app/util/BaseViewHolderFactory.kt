package app.util

/** The row inflater under the name the list adapter imports. */
typealias BaseViewHolderFactory = app.inflater.ViewInflater
