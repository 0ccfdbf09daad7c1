// Stand-in for the app's analytics tracker: it only forwards to the FirebaseAnalytics stand-in.
package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsTracker(val appContext: Context, val firebaseAnalytics: FirebaseAnalytics) {
    fun logEvent(name: String, params: Bundle?) = firebaseAnalytics.logEvent(name, params)

    fun trackScreen(screenName: String, screenClass: String?) =
        firebaseAnalytics.logEvent("screen_view", Bundle().apply { putString("screen_name", screenName) })
}
