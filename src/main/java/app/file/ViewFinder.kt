package app.file

/** The child lookup under the package the adapters name. */
typealias ViewFinder = views.ViewFinder
