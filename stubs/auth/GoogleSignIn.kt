// Stand-in for Google sign-in (Credential Manager with a Google account, an outside service that
// cannot be had): signing in gives this machine's one local account at once.
package auth

import android.app.Activity

class GoogleAccount(val displayName: String, val email: String, val photoUrl: String)

object GoogleSignIn {
    fun signIn(activity: Activity): GoogleAccount = GoogleAccount("Local User", "user@localhost", "")
}
