/*
 * Extends AdView with a fixed kind and two strings; the object id is written only through
 * setAdviewObjectId and read only through adviewObjectId.
 */
package adviews

import android.content.Context
import com.google.android.gms.ads.AdView

/** A banner that carries the id of its collapsible request. */
class BannerAdView(context: Context, val kind: Int) : AdView(context) {
    var collapsiblePosition = ""
    private var objectId = ""
    val adviewObjectId: String get() = objectId

    fun setAdviewObjectId(id: String) {
        objectId = id
    }
}
