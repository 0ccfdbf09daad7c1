package app.file

/** The child lookup under the name the adapters import. */
typealias ViewLookup = views.ViewFinder
