package ui

/** The row inflater under the names the app-list and rule-item adapters import. */
typealias ViewInflater = app.inflater.ViewInflater
typealias UiUtils = app.inflater.ViewInflater
