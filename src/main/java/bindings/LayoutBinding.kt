package bindings

/** The view-binding type under the name the base screens import. */
typealias LayoutBinding = androidx.viewbinding.ViewBinding
