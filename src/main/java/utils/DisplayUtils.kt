package utils

import android.content.res.Resources
import android.util.DisplayMetrics

/** The screen's display metrics. */
object DisplayUtils {
    fun metrics(): DisplayMetrics = Resources.getSystem().displayMetrics
}
