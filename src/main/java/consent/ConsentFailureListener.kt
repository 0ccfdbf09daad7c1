package consent

import ads.ConsentState
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import core.ConsentCallback

/** Consent info could not be updated: goes on with what is known. */
class ConsentFailureListener(val kind: Int, val state: ConsentState, val callback: ConsentCallback) :
    ConsentInformation.OnConsentInfoUpdateFailureListener {
    override fun onConsentInfoUpdateFailure(error: FormError) = callback.onConsentResult(error)
}
