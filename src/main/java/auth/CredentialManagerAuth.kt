/*
 * Keeps one account in currentAccount: signIn stores GoogleSignIn's result and hands it straight
 * to the listener, possibly null, and signOut clears it.
 */
package auth

import android.app.Activity
import android.content.Context

fun interface SignInListener {
    fun onSignIn(account: GoogleAccount?)
}

/** The Google account the app works with (Drive backup, spreadsheets); sign-in itself is GoogleSignIn's. */
class CredentialManagerAuth(val context: Context) {
    var currentAccount: GoogleAccount? = null
        private set

    fun signIn(activity: Activity, requestCode: Int?, listener: SignInListener) {
        currentAccount = GoogleSignIn.signIn(activity)
        listener.onSignIn(currentAccount)
    }

    fun signOut() {
        currentAccount = null
    }
}
