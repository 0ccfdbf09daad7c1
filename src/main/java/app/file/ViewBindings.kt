package app.file

import android.view.View

/** The generated bindings' child lookup, id first, typed by the caller. */
object ViewBindings {
    @JvmStatic
    fun <T : View> findChildViewById(id: Int, rootView: View): T? = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
}
