package app.view

/** The row inflater under the package the adapters import. */
typealias ViewInflater = app.inflater.ViewInflater
