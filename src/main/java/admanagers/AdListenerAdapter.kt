/*
 * Reacts only to failed ad loads, writing the kind and the error message to the debug log; every
 * other event keeps the AdListener default.
 */
package admanagers

import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/** Logs banner (kind 0) and native (kind 1) load failures. */
class AdListenerAdapter(val kind: Int) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        Log.d("AdManager", "ad $kind failed to load: ${error.message}")
    }
}
