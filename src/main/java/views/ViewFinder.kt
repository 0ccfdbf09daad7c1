package views

import android.view.View
import androidx.viewbinding.ViewBindings

/** The generated bindings' child lookup, id first. */
object ViewFinder {
    @JvmStatic
    fun findChildViewById(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun findChildView(id: Int, rootView: View): View? = findChildViewById(id, rootView)

    @JvmStatic
    fun findChildById(id: Int, rootView: View): View? = findChildViewById(id, rootView)

    @JvmStatic
    fun findView(id: Int, rootView: View): View? = findChildViewById(id, rootView)

    @JvmStatic
    fun findChild(id: Int, rootView: View): View? = findChildViewById(id, rootView)

    @JvmStatic
    fun findById(id: Int, rootView: View): View? = findChildViewById(id, rootView)

    @JvmStatic
    fun find(id: Int, rootView: View): View? = findChildViewById(id, rootView)
}

/** The same lookup under the name other bindings use. */
typealias ViewLookup = ViewFinder
