package app.viewfinder

/** The child lookup under the package MainActivity and the drawer menu name. */
typealias ViewFinder = views.ViewFinder
