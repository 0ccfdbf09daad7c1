/*
 * Listeners that the settings fragment gives to LiveData, text fields, sign-in, coroutines and
 * dialogs, each told by kind which job it serves. A dialog click records a pending backup step in
 * pendingRestoreIndex and, without a stored login, starts sign-in; SignInCallback then calls
 * loadUserInfo, and UserInfoLoader stores the account before running the pending step.
 * SettingsObserver reports each job's progress and result.
 */
package settingsui

import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import auth.GoogleAccount
import auth.SignInListener
import com.google.android.material.snackbar.Snackbar
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.ui.settings.SettingsFragment
import kotlinx.coroutines.CoroutineScope
import state.Error
import state.IdleState
import state.LoadingState
import state.Success

/** Shows the results of the settings screen's jobs: 0 local backup, 1 reset, 3 Drive. */
class SettingsObserver(val fragment: SettingsFragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (value is LoadingState) {
            val context = fragment.requireContext()
            // The dialog is kept on the fragment so that the next non-loading value can dismiss
            // it, and it can't be cancelled, so the screen waits for the job's outcome.
            fragment.progressDialog = AlertDialog.Builder(context).setView(ProgressBar(context)).setCancelable(false).show()
            return
        }
        // Every non-loading value dismisses first, even one that ends up showing no snackbar.
        SettingsFragment.dismissProgressDialog(fragment)
        val text = when (value) {
            is Success -> when {
                // Kind 0 adds the success data's text on a second line; other kinds, such as 3,
                // show success data only when it is a string resource id, and nothing otherwise.
                kind == 0 -> fragment.getString(R.string.backup_success) + "\n" + value.data
                kind == 1 -> fragment.getString(R.string.reset_done)
                value.data is Int -> fragment.getString(value.data as Int)
                else -> null
            }
            is IdleState -> value.message
            is Error -> fragment.getString(value.messageRes)
            else -> null
        }
        // A null binding or a null text, such as an IdleState without a message, skips the
        // snackbar.
        val root = fragment.binding?.rootLayout
        if (text != null && root != null) Snackbar.make(root, text, Snackbar.LENGTH_LONG).show()
    }
}

/** Saves a text field of the settings screen: 0 default message, 1 reply title, 2 ignored and 3 specific contacts. */
class SettingsTextWatcher(val fragment: SettingsFragment, val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    /**
     * Runs on every edit, so each keystroke rewrites the preference; a null Editable is stored as
     * an empty string, and any kind above 2 writes the specific contacts key.
     */
    override fun afterTextChanged(s: Editable?) {
        val key = when (kind) {
            0 -> "defaultMessage"
            1 -> "replyMessageTitle"
            2 -> "ignoredContactGroup"
            else -> "specificContactGroup"
        }
        fragment.prefs.preferences.edit().putString(key, s?.toString().orEmpty()).apply()
    }
}

/** Sign-in answer: the account's details are stored and shown. */
class SignInCallback(val fragment: SettingsFragment, val kind: Int) : SignInListener {
    override fun onSignIn(account: GoogleAccount?) {
        // A null account, as when sign-in fails or is cancelled, changes nothing.
        if (account != null) fragment.loadUserInfo()
    }
}

/** Stores the signed-in account's name, email and photo, then runs a Drive step that waited for it. */
class UserInfoLoader(val fragment: SettingsFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without a current account nothing is stored and the pending step is not run.
        val account = fragment.credentialAuth.currentAccount ?: return
        fragment.prefs.preferences.edit()
            .putString("loginUserName", account.displayName)
            .putString("loginUserEmail", account.email)
            .putString("loginUserProfileImageUrl", account.photoUrl)
            .apply()
        // The login UI is refreshed from the new values before the waiting step runs.
        fragment.updateLoginUi()
        SettingsFragment.restorePendingBackup(fragment)
    }
}

/** Dialog buttons of the settings screen: 0 reset, 1 Drive upload, 2 Drive restore (after sign-in). */
class DialogClickAction(val fragment: SettingsFragment, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (kind == 0) {
            fragment.profileViewModel.reset()
            return
        }
        // The kind itself becomes the pending index, 1 for upload and 2 for restore, to be read
        // once an account is known.
        fragment.pendingRestoreIndex = kind
        // A blank stored email means no account yet, so the step waits for sign-in; otherwise it
        // runs at once.
        if (fragment.prefs.getLoginEmail().isBlank()) fragment.startSignIn(null) else SettingsFragment.restorePendingBackup(fragment)
    }
}
