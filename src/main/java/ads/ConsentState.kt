/*
 * Reads the UMP ConsentInformation for the context once, at construction; isRequesting starts
 * false.
 */
package ads

import android.content.Context
import com.google.android.ump.UserMessagingPlatform

/** The user's ad consent, and whether a consent request is under way. */
class ConsentState(context: Context) {
    val consentInformation = UserMessagingPlatform.getConsentInformation(context)
    var isRequesting = false
}
