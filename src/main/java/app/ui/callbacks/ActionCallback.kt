/*
 * ActionCallback turns a result code delivered to an AdShowCallback into a UI action on one
 * screen, choosing the branch by the kind fixed at construction and casting target to the screen
 * type that branch expects. Most kinds act on a single code and ignore every other code. Kind 3
 * and the fallback branch map several codes to navigation, dialogs or an app picker. The caller
 * must pair each kind with a target of the matching type. Only kinds 0, 1 and 4 wrap their cast in
 * a try, so in the other branches a mismatched target throws out of onResult.
 */
package app.ui.callbacks

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.button.MaterialButton
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.ui.AddEditRuleActivity
import com.prilavex.allautoresponder.ui.analytic.MessageAnalyticsFragment
import com.prilavex.allautoresponder.ui.menureply.CreateMenuReplyFragment
import com.prilavex.allautoresponder.ui.menureply.CreateSubMenuReplyFragment
import com.prilavex.allautoresponder.ui.menureply.MenuConfigFragment
import com.prilavex.allautoresponder.ui.settings.SettingsFragment
import com.prilavex.allautoresponder.ui.tags.CreateEditTagFragment
import ads.AdShowCallback
import app.util.AppUtils
import app.ui.listeners.ClickDismissListener
import app.ui.listeners.DialogDismissListener
import settingsui.DialogClickAction
import dialogs.DialogBuilder

/**
 * target is held as Any and cast only inside onResult, so one class serves every screen; kind
 * never changes after construction.
 */
class ActionCallback(val target: Any, val kind: Int) : AdShowCallback() {

    /**
     * Each code is compared as a plain Int: kind 0 with code 10 shows the save-failure dialog,
     * while kind 0 with code 11 does nothing.
     */
    override fun onResult(it: Int) {
        when (kind) {
            0 -> {
                if (it == 10) {
                    // The cast and requireActivity are inside the try, so a wrong target type or a
                    // detached fragment ends without any dialog.
                    try {
                        val fragment = target as CreateMenuReplyFragment
                        // The dialog has no message resource (0) and a single OK button, and its
                        // PositiveDialogAction gets the same number as this branch's kind (0 here,
                        // 1 and 2 below).
                        DialogBuilder.showDialog(
                            fragment.requireActivity(),
                            R.string.dialog_save_failure_title,
                            0,
                            false,
                            R.string.ok, PositiveDialogAction(fragment, 0), null, null, false
                        )
                    } catch (e: Exception) {

                    }
                }
            }

            1 -> {
                if (it == 10) {
                    try {
                        val fragment = target as CreateSubMenuReplyFragment
                        DialogBuilder.showDialog(
                            fragment.requireActivity(),
                            R.string.dialog_save_failure_title,
                            0,
                            false,
                            R.string.ok, PositiveDialogAction(fragment, 1), null, null, false
                        )
                    } catch (e: Exception) {

                    }
                }
            }

            2 -> {
                if (it == 700) {
                    // Precondition: target must be a MenuConfigFragment that is attached to a
                    // context, because nothing here catches a failed cast or requireContext.
                    val fragment = target as MenuConfigFragment
                    DialogBuilder.showDialog(
                        fragment.requireContext(), R.string.menu_config_sync_list_failure_title, 0, false,
                        R.string.ok, PositiveDialogAction(fragment, 2), null, null, false
                    )
                }
            }

            3 -> {
                // The cast runs before any code is checked, so kind 3 needs a SettingsFragment
                // even for a code outside 10 to 14, which then does nothing.
                val fragment = target as SettingsFragment
                if (it == 10) {
                    SettingsFragment.retryBackup(fragment)
                } else if (it == 11) {
                    AppUtils.navigateTo(fragment, R.id.action_settings_to_backup)
                } else if (it == 12) {
                    SettingsFragment.showConfirmationDialog(fragment)
                } else if (it == 14) {
                    AppUtils.navigateTo(fragment, R.id.action_settings_to_upgrade)
                } else if (it == 13) {
                    // Code 13 asks a yes/no question, and only the yes button carries an action,
                    // DialogClickAction(fragment, 0).
                    DialogBuilder.showDialog(
                        fragment.requireActivity(), R.string.reset_auto_reply_dialog_title,
                        R.string.reset_auto_reply_dialog_message, true, R.string.yes,
                        DialogClickAction(
                            fragment,
                            0
                        ),
                        R.string.no, null, true
                    )
                }
            }

            4 -> {
                if (it == 0) {
                    try {
                        val fragment = target as CreateEditTagFragment
                        // with(CreateEditTagFragment) brings the companion's scope in, which lets
                        // showErrorDialog be called on fragment.
                        with(CreateEditTagFragment) { fragment.showErrorDialog(
                            fragment.getString(R.string.alert_dialog_enter_name),
                        ) }
                    } catch (e: Exception) {

                    }
                }
            }

            5 -> {
                if (it == 600) {
                    // This cast is outside the try, so only failures while building or showing the
                    // dialog reach the catch below.
                    val activity = target as AddEditRuleActivity
                    val msg = activity.getString(R.string.add_edit_rule_screen_no_packages)
                    try {
                        val builder = AlertDialog.Builder(activity, R.style.AlertDialogCustom)
                        val inflater = activity.layoutInflater
                        @SuppressLint("InflateParams")
                        val dialogLayout: View = inflater.inflate(R.layout.dialog_alert, null)
                        builder.setView(dialogLayout)
                        val dialog = builder.create()
                        // requestWindowFeature has to come before the dialog's content is
                        // installed, so it follows create() but precedes show().
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        // Copying the window's current attributes first means only width and
                        // height change; without a window the new params are never applied.
                        val layoutParams = WindowManager.LayoutParams()
                        val window = dialog.window
                        if (window != null) {
                            layoutParams.copyFrom(window.attributes)
                        }
                        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                        if (window != null) {
                            window.attributes = layoutParams
                        }
                        dialog.setCancelable(true)
                        // If the layout lacks message_txt or dialog_ok_btn, the !! throws and the
                        // catch finishes the activity.
                        dialogLayout.findViewById<AppCompatTextView>(R.id.message_txt)!!.text = msg
                        dialogLayout.findViewById<MaterialButton>(R.id.dialog_ok_btn)!!.setOnClickListener(ClickDismissListener(dialog, 2))
                        dialog.setOnDismissListener(DialogDismissListener(activity, 1))
                        dialog.show()
                    } catch (e: Exception) {
                        // Any failure while building or showing the dialog closes the activity.
                        activity.finish()
                    }
                }
            }

            else -> {
                // Every kind outside 0 to 5 lands here and needs a MessageAnalyticsFragment
                // target, and the cast runs before the code is checked.
                val fragment = target as MessageAnalyticsFragment
                if (it == 17) {
                    // With no totalMessages nothing happens; otherwise the title, package and a
                    // group flag are passed, the flag being the inverse of isPrivateChat, so a
                    // private chat gives false.
                    fragment.totalMessages?.let { data ->
                        val args = Bundle()
                        args.putString("arg_chat_title", data.title)
                        args.putBoolean("arg_is_group_chat", !data.isPrivateChat)
                        args.putString("arg_chat_package", data.packageName)
                        AppUtils.navigateWithBundle(fragment, R.id.action_home_to_chatmessagehistory, args)
                    }
                } else if (it == 16) {
                    // Code 16 lets the user pick the app, only while the fragment is attached.
                    fragment.activity?.let { ctx ->
                        val apps = AppUtils.loadAppList(ctx)
                        // The items keep loadAppList order, so the tapped index i points straight
                        // back to the same entry in apps.
                        AlertDialog.Builder(ctx).setItems(apps.map { app -> app.app }.toTypedArray()) { _, i ->
                            fragment.selectApp(apps[i])
                        }.show()
                    }
                }
            }
        }
    }
}
