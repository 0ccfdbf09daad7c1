package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.prilavex.allautoresponder.R

/** The splash screen: logo, copyright line and a progress bar. */
class SplashBinding(
    private val root: View,
    val ivLogo: ImageView,
    val tvCopyright: TextView,
    val splashLayoutPb: ProgressBar,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SplashBinding {
            // With a null parent and attach set to false, the root comes back detached and without
            // parent layout params, so the caller attaches it, for example with setContentView.
            val root = inflater.inflate(R.layout.activity_splash, null, false)
            // Each !! throws at once if the layout lacks one of these ids, instead of leaving a
            // null view to fail later.
            return SplashBinding(root, root.findViewById<ImageView>(R.id.ivLogo)!!, root.findViewById<TextView>(R.id.tvCopyright)!!, root.findViewById<ProgressBar>(R.id.splashLayoutPb)!!)
        }
    }
}
