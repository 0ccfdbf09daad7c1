package core

import ads.AdManager
import ads.AdsStatus
import com.google.android.ump.FormError

/** Ends the consent step: sets up ad requests when allowed, then reports the status. */
class ConsentCallback(
    val manager: AdManager,
    val testDeviceIds: List<String>,
    val onResult: (AdsStatus) -> Unit,
) {
    fun onConsentResult(error: FormError?) {
        manager.consentState.isRequesting = false
        if (manager.consentState.consentInformation.canRequestAds()) {
            AdManager.applyRequestConfiguration(manager, testDeviceIds)
            onResult(AdsStatus.CAN_REQUEST_ADS)
        } else {
            onResult(AdsStatus.CANNOT_REQUEST_ADS)
        }
    }
}
