package viewbinding

/** The child lookup under the package the rule-item adapter imports. */
typealias ViewFinder = views.ViewFinder
