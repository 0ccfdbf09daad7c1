package consent

import ads.ConsentState
import android.app.Activity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import core.ConsentCallback

/** Consent info is up to date: shows the consent form if one is required, then goes on. */
class ConsentSuccessListener(
    val state: ConsentState,
    val kind: Int,
    val callback: ConsentCallback,
    val activity: Activity,
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {
    override fun onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { callback.onConsentResult(it) }
    }
}
