/*
 * Hand-built ViewBinding holders: each keeps the views it is given and returns the given root from
 * getRoot, so adapters reach a row's views without lookups.
 */
package viewbinding

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import com.prilavex.allautoresponder.widgets.SocialEditText

/** A row holding one view of interest (a tag chip or an app icon). */
class ChildViewBinding(private val root: ViewGroup, val child: View) : ViewBinding {
    override fun getRoot(): View = root
}

/** A pair of text fields with an add/remove icon. */
class EditRowBinding(
    private val root: RelativeLayout, val primaryText: SocialEditText, val secondaryText: SocialEditText,
    val actionIcon: AppCompatImageView,
) : ViewBinding {
    override fun getRoot(): View = root
}
