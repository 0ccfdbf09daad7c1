package common

/** The child lookup under the package the app-list adapter imports. */
typealias ViewLookup = views.ViewFinder
