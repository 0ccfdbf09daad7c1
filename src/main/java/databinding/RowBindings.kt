/*
 * Plain holders for the views of list rows, each handing its outermost view to ViewBinding.getRoot
 * so callers can attach or recycle a row through one interface. None of these classes inflates a
 * layout or looks up views. Whoever builds a row passes in views it has already found. The Triple
 * and Quad bindings name their children only by position, so the layout that creates them gives
 * those children their meaning.
 */
package databinding

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.prilavex.allautoresponder.widgets.SocialEditText

/** An installed app with its switch (SelectAppsActivity rows). */
class RowBinding(
    val rootView: ConstraintLayout, val itemLayout: ConstraintLayout, val iconView: AppCompatImageView,
    val switchView: SwitchCompat, val nameView: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}

/** An app with icon and name. */
class IconRowBinding(
    val rootView: ConstraintLayout, val itemLayout: ConstraintLayout, val iconView: AppCompatImageView,
    val nameView: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}

/** An editable text row with its add/remove icon. */
class EditTextRowBinding(
    private val root: RelativeLayout, val first: SocialEditText, val second: AppCompatImageView,
) : ViewBinding {
    override fun getRoot(): RelativeLayout = root
}

/**
 * The children are typed only as View, so a caller casts each one to the widget it expects.
 */
class TripleViewBinding(private val root: ConstraintLayout, val first: View, val second: View, val third: View) :
    ViewBinding {
    override fun getRoot(): View = root
}

class QuadViewBinding(
    private val root: ConstraintLayout, val first: View, val second: View, val third: View, val fourth: View,
) : ViewBinding {
    override fun getRoot(): View = root
}
