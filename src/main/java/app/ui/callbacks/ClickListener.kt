/*
 * Routes the clicks of many screens through one View.OnClickListener: kind chooses the screen and
 * casts target to that fragment, dialog or activity, and the clicked view's id, identity or tag
 * chooses the action. Most branches call back into the screen's own methods, view model or ad
 * manager, so a listener built with the wrong kind for its target throws ClassCastException on the
 * first click. Some actions wait behind showInterstitial with a code that the screen's
 * actionCallback acts on later. Others start activities whose results return under request codes
 * 2000, 4000, 5000 and 6000. An unknown kind does nothing.
 */
package app.ui.callbacks

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MenuAdapter
import app.text.replySymbol
import app.text.textStyleCount
import app.ui.base.BaseActivity
import app.ui.base.DialogButtonListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.models.AugmentedSkuDetails
import com.prilavex.allautoresponder.models.MessageRuleModel
import com.prilavex.allautoresponder.models.TagModel
import com.prilavex.allautoresponder.models.TotalMessageModel
import com.prilavex.allautoresponder.ui.AddEditRuleActivity
import com.prilavex.allautoresponder.ui.analytic.MessageAnalyticsFragment
import com.prilavex.allautoresponder.ui.apps.SelectAppsActivity
import com.prilavex.allautoresponder.ui.menureply.MenuConfigFragment
import com.prilavex.allautoresponder.ui.menureply.dialog.CreateSubMenuMessageDialogFragment
import com.prilavex.allautoresponder.ui.menureply.dialog.EditMenuMessageDialogFragment
import com.prilavex.allautoresponder.ui.notworking.NotWorkingFragment
import com.prilavex.allautoresponder.ui.repeattext.RepeatTextFragment
import com.prilavex.allautoresponder.ui.rules.RulesFragment
import com.prilavex.allautoresponder.ui.settings.SettingsFragment
import com.prilavex.allautoresponder.ui.tags.CreateEditTagFragment
import com.prilavex.allautoresponder.ui.tags.TagsFragment
import com.prilavex.allautoresponder.ui.upgrade.UpgradeProFragment
import com.prilavex.allautoresponder.ui.web.AutoReplyWebFragment
import listeners.MenuOptionListener
import pub.devrel.easypermissions.EasyPermissions

/** The screens' click handler; [kind] names the screen that owns the clicked view. */
class ClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // Kind 2 is MenuConfigFragment; any view id not listed below is ignored.
            2 -> {
                val fragment = target as MenuConfigFragment
                when (view.id) {
                    R.id.menuConfigFab -> fragment.saveMenuConfig()
                    // Contacts are picked after the contacts permission; the request code says
                    // which field receives them.
                    R.id.btnSpecificContacts, R.id.btnIgnoredContacts -> {
                        val requestCode = if (view.id == R.id.btnSpecificContacts) 4000 else 5000
                        val permission = Manifest.permission.READ_CONTACTS
                        if (EasyPermissions.hasPermissions(fragment.requireContext(), permission)) {
                            // When the permission is already held, the fragment's
                            // onPermissionsGranted is called directly with the same code, so both
                            // paths end in the same handler.
                            fragment.onPermissionsGranted(requestCode, mutableListOf(permission))
                        } else {
                            // Otherwise EasyPermissions shows the rationale and asks; the answer
                            // reaches the fragment's permission callbacks under the same request
                            // code.
                            EasyPermissions.requestPermissions(
                                fragment, fragment.getString(R.string.menutags_contacts_rationale), requestCode, permission
                            )
                        }
                    }
                    // The text styles, each shown on the hint message; the fragment takes the pick.
                    R.id.menuConfigLinearLayout -> {
                        val context = fragment.requireContext()
                        // The fragment must also implement MenuOptionListener, or this cast
                        // throws.
                        val styles = MenuAdapter(fragment as MenuOptionListener)
                        // Makes one row for each style index from 0 until textStyleCount, each row
                        // being the hint text run through replySymbol, so row i shows style i.
                        styles.replaceItems(List(textStyleCount) { replySymbol(it, fragment.getString(R.string.message_hint_message)) })
                        val list = RecyclerView(context)
                        list.layoutManager = LinearLayoutManager(context)
                        list.adapter = styles
                        // The sheet is shown at once and stored in fragment.bottomSheetDialog,
                        // which replaces any earlier sheet reference.
                        fragment.bottomSheetDialog = BottomSheetDialog(context).apply { setContentView(list); show() }
                    }
                    // The apps the menu answers in
                    R.id.constraintContent, R.id.iconButtonOne -> fragment.startActivityForResult(
                        Intent(fragment.requireContext(), SelectAppsActivity::class.java)
                            .putExtra("selected_apps", fragment.menuConfig?.appTypes ?: ArrayList<String>()),
                        6000
                    )
                }
            }

            // Kind 5 edits a sub-menu reply's message; when the dialog's binding is null, the
            // click is dropped.
            5 -> {
                val dialog = target as CreateSubMenuMessageDialogFragment
                val binding = dialog.binding ?: return
                if (view === binding.saveButton) {
                    // The input is trimmed, so text made only of spaces counts as empty and shows
                    // the error instead of saving.
                    val text = binding.messageInput.text?.toString()?.trim().orEmpty()
                    val reply = dialog.menuReply
                    if (text.isEmpty()) {
                        binding.messageLayout.error = dialog.getString(R.string.menu_title_error)
                    } else if (reply != null) {
                        reply.message = text
                        dialog.viewModel.updateMenuReply(reply)
                    }
                } else {
                    // Any view other than saveButton closes the dialog without saving.
                    dialog.dismiss()
                }
            }

            // Kind 6 works like kind 5, except that isEditTitle decides whether the trimmed text
            // becomes the reply's title or its message.
            6 -> {
                val dialog = target as EditMenuMessageDialogFragment
                val binding = dialog.binding ?: return
                if (view === binding.saveButton) {
                    val text = binding.messageInput.text?.toString()?.trim().orEmpty()
                    val reply = dialog.menuReply
                    if (text.isEmpty()) {
                        binding.messageLayout.error = dialog.getString(R.string.menu_title_error)
                    } else if (reply != null) {
                        if (dialog.isEditTitle) reply.title = text else reply.message = text
                        dialog.viewModel.updateMenuReply(reply)
                    }
                } else {
                    dialog.dismiss()
                }
            }

            // Kind 15 is the tag form: saveButton saves the tag and any other view navigates up.
            15 -> {
                val fragment = target as CreateEditTagFragment
                val binding = fragment.binding ?: return
                if (view === binding.saveButton) {
                    val name = binding.nameInput.text?.toString()?.trim().orEmpty()
                    if (name.isEmpty()) {
                        // The missing name is reported after the interstitial (ActionCallback 4).
                        fragment.adManager.showInterstitial(fragment.requireActivity(), 0, fragment.actionCallback)
                        // Returns before a tag is built, so nothing is saved while the name is
                        // empty.
                        return
                    }
                    val tag = fragment.tag ?: TagModel()
                    tag.tagTitle = name
                    // An empty description is stored as an empty string, never as null.
                    tag.message = binding.descriptionInput.text?.toString()?.trim().orEmpty()
                    fragment.viewModel.saveTag(tag)
                } else {
                    fragment.findNavController().navigateUp()
                }
            }

            // Kind 16 is the tag list; rows and their buttons carry their TagModel in view.tag.
            16 -> {
                val fragment = target as TagsFragment
                val tag = view.tag as? TagModel
                // Delete needs both the delete id and a tag. OK hands the tag to
                // DeleteConfirmListener with kind 5, and cancel only closes the dialog.
                if (view.id == R.id.deleteButton && tag != null) {
                    AlertDialog.Builder(fragment.requireContext())
                        .setMessage(R.string.menutags_delete_tag)
                        .setPositiveButton(android.R.string.ok, DeleteConfirmListener(fragment, tag, 5))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show()
                } else {
                    // The add button opens an empty form (id 0); a row or its edit button, that tag.
                    fragment.findNavController().navigate(
                        R.id.createEditTagFragment, bundleOf("ARG_TAG_ID" to (tag?.id ?: 0L))
                    )
                }
            }

            9 -> {
                // The rules list: the auto-reply switch, and a rule's row, edit or delete button.
                val fragment = target as RulesFragment
                // Rows and their buttons carry their MessageRuleModel in view.tag; the switch
                // carries none, which is why it is tested before the null check.
                val rule = view.tag as? MessageRuleModel
                when {
                    // The new state is read from binding.material, and a null binding counts as
                    // off.
                    view.id == R.id.rulesSwitch -> fragment.setAutoReplyEnabled(fragment.binding?.material?.isChecked == true)
                    // Any other view without a rule does nothing.
                    rule == null -> Unit
                    // OK hands the rule to DeleteConfirmListener with kind 2; any other view with
                    // a rule opens AddEditRuleActivity with that rule.
                    view.id == R.id.deleteButton -> AlertDialog.Builder(fragment.requireContext())
                        .setMessage(R.string.rules_delete_rule)
                        .setPositiveButton(android.R.string.ok, DeleteConfirmListener(fragment, rule, 2))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show()
                    else -> fragment.startActivity(
                        Intent(fragment.requireContext(), AddEditRuleActivity::class.java).putExtra("ARG_MESSAGE_RULE", rule)
                    )
                }
            }

            19 -> {
                // The rule form.
                val activity = target as AddEditRuleActivity
                // Both values are read for every click, so they must be set before any click
                // reaches this branch.
                val binding = activity.binding
                val rule = activity.messageRule
                when (view.id) {
                    R.id.btnBack -> activity.finish()
                    R.id.btnSave -> AddEditRuleActivity.saveRule(activity)
                    // The current appList goes out as selected_apps, and the picker returns the
                    // new list under request code 6000 (see kind 23).
                    R.id.btnAddApps -> activity.startActivityForResult(
                        Intent(activity, SelectAppsActivity::class.java).putExtra("selected_apps", rule.appList), 6000
                    )
                    // Contacts are picked after the contacts permission (4000 specific, 5000 excluded).
                    R.id.btnSpecificContacts, R.id.btnIgnoredContacts -> {
                        val requestCode = if (view.id == R.id.btnSpecificContacts) 4000 else 5000
                        val permission = Manifest.permission.READ_CONTACTS
                        if (EasyPermissions.hasPermissions(activity, permission)) {
                            // As in kind 2, holding the permission already leads straight to
                            // onPermissionsGranted with the same code.
                            activity.onPermissionsGranted(requestCode, mutableListOf(permission))
                        } else {
                            EasyPermissions.requestPermissions(activity, activity.getString(R.string.contacts_permission_rationale), requestCode, permission)
                        }
                    }
                    // The Dialogflow key file (JSON), read back in onActivityResult 2000
                    R.id.btnImportJson -> activity.startActivityForResult(
                        Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), 2000
                    )
                    // Appends a blank pattern and announces only the new last index, so the
                    // adapter must show this same list for the index to match.
                    R.id.btnAddIncomingMessage -> {
                        rule.receivedMessagePatterns.add("")
                        activity.keywordsAdapter?.notifyItemInserted(rule.receivedMessagePatterns.lastIndex)
                    }
                    // Works the same way for replies: with two replies, the new blank one is
                    // announced at index 2.
                    R.id.btnAddReplyMessage -> {
                        rule.replyMessages.add("")
                        activity.replyMessagesAdapter?.notifyItemInserted(rule.replyMessages.lastIndex)
                    }
                    // The language is edited in a plain EditText dialog. OK trims the text and
                    // writes it to both the rule and the label, and cancel keeps the old value.
                    R.id.rlDialogflowLanguage -> {
                        val input = EditText(activity).apply { setText(rule.dfLanguage) }
                        AlertDialog.Builder(activity).setTitle(R.string.rules_form_dialogflow_language).setView(input)
                            .setPositiveButton(android.R.string.ok) { _, _ ->
                                rule.dfLanguage = input.text.toString().trim()
                                binding.tvDialogflowLanguage.text = rule.dfLanguage
                            }
                            .setNegativeButton(android.R.string.cancel, null).show()
                    }
                    // This only opens the spreadsheet suggestions list.
                    R.id.btnSelectSpreadsheet -> binding.actvSpreadsheet.showDropDown()
                    // Each checkbox copies its new checked state into the rule; the schedule list
                    // is visible only while isSpecificTime is true.
                    R.id.cbSchedule -> {
                        rule.isSpecificTime = binding.cbSchedule.isChecked
                        binding.rvSchedule.isVisible = rule.isSpecificTime
                    }
                    R.id.cbContactsOnly -> {
                        rule.isReplyOnly = binding.cbContactsOnly.isChecked
                        // Runs after isReplyOnly is set, so updateOnOffModeVisibility sees the new
                        // value.
                        activity.updateOnOffModeVisibility()
                    }
                    // The mode boxes only change the in-memory rule; writing it out is left to
                    // btnSave.
                    R.id.cbOnScreenOffMode -> rule.onScreenOff = binding.cbOnScreenOffMode.isChecked
                    R.id.cbOnChargingMode -> rule.onCharging = binding.cbOnChargingMode.isChecked
                    R.id.cbOnRingingMode -> rule.onRinging = binding.cbOnRingingMode.isChecked
                    R.id.cbOnVibrateMode -> rule.onVibrate = binding.cbOnVibrateMode.isChecked
                    R.id.cbOnSilentMode -> rule.onSilent = binding.cbOnSilentMode.isChecked
                    R.id.cbOnDndMode -> rule.onDoNotDisturb = binding.cbOnDndMode.isChecked
                }
            }

            23 -> {
                // The app picker: Done returns the chosen apps as selected_apps.
                val activity = target as SelectAppsActivity
                // Done sets RESULT_OK with selectedApps; any other view finishes without setting a
                // result, which the caller receives as RESULT_CANCELED.
                if (view.id == R.id.doneButton) {
                    activity.setResult(Activity.RESULT_OK, Intent().putExtra("selected_apps", activity.selectedApps))
                }
                // Every click in this kind ends the activity, whichever view it came from.
                activity.finish()
            }
            // Kind 18: the toggle button calls toggleServer, and every other view is treated as
            // the passcode TextView.
            18 -> {
                val fragment = target as AutoReplyWebFragment
                if (view.id == R.id.toggleButton) {
                    fragment.toggleServer()
                } else {
                    // The passcode is copied, to be typed on the dashboard page.
                    val clipboard = fragment.requireContext().getSystemService(ClipboardManager::class.java)
                    // The view must be a TextView or the cast throws; a null clipboard service
                    // skips the copy, but the toast still shows.
                    clipboard?.setPrimaryClip(ClipData.newPlainText("passcode", (view as TextView).text))
                    Toast.makeText(fragment.requireContext(), R.string.web_passcode_copied, Toast.LENGTH_SHORT).show()
                }
            }

            7 -> {
                // Opens notification access while it is off, else the battery optimisation list.
                val fragment = target as NotWorkingFragment
                val context = fragment.requireContext()
                // Access counts as granted when this package is among the enabled notification
                // listener packages.
                val granted = NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.packageName)
                // The same view opens one of two system settings screens, so once access is on,
                // the next click goes to the battery settings.
                fragment.startActivity(
                    Intent(if (granted) Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS else Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
                )
            }

            // Kind 8 is the repeat-text screen; a null binding drops the click.
            8 -> {
                val fragment = target as RepeatTextFragment
                val binding = fragment.binding ?: return
                // Read before the when, so copy and share use the result text as it stood before
                // this click.
                val output = binding.view1.text.toString()
                when (view) {
                    binding.button -> {
                        // The separator's parts are joined in the order custom text, space,
                        // newline; with box1 on, text1 "," and box2 on, the separator is ", ".
                        val separator = (if (binding.box1.isChecked) binding.text1.text.toString() else "") +
                            (if (binding.box2.isChecked) " " else "") + (if (binding.box.isChecked) "\n" else "")
                        // bar.progress is the count: "hi", 3 and ", " give "hi, hi, hi", and a
                        // progress of 0 gives an empty string.
                        binding.view1.text = repeatText(binding.text.text.toString(), binding.bar.progress, separator)
                    }
                    binding.button1 -> fragment.resetViews()
                    binding.button2 -> (fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                        .setPrimaryClip(ClipData.newPlainText(fragment.getString(R.string.title_repeat_resplay), output))
                    binding.button3 -> fragment.startActivity(
                        Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, output), null)
                    )
                }
            }

            11 -> {
                // Backup, restore, Drive, reset and Prime run after the interstitial step
                // (ActionCallback kind 3, by these codes).
                val fragment = target as SettingsFragment
                val binding = fragment.binding ?: return
                val activity = fragment.requireActivity()
                when (view) {
                    // Backup is 10, restore 11, Drive backup 12, Drive restore 13 and Prime 14;
                    // actionCallback reads these codes once the interstitial step ends.
                    binding.btnBackup -> fragment.adManager.showInterstitial(activity, 10, fragment.actionCallback)
                    binding.btnRestore -> fragment.adManager.showInterstitial(activity, 11, fragment.actionCallback)
                    binding.btnGoogleDriveBackup -> fragment.adManager.showInterstitial(activity, 12, fragment.actionCallback)
                    binding.btnGoogleDriveRestore -> fragment.adManager.showInterstitial(activity, 13, fragment.actionCallback)
                    binding.btnPrime -> fragment.adManager.showInterstitial(activity, 14, fragment.actionCallback)
                    // Sign-in starts directly, with no interstitial.
                    binding.btnLogin -> fragment.startSignIn(null)
                    // Signs out first, then removes the three login keys, then refreshes the login
                    // UI, so the UI reads the cleared values.
                    binding.btnLogout -> {
                        fragment.credentialAuth.signOut()
                        // With loginUserEmail removed, SettingsStore.getLoginEmail returns an
                        // empty string.
                        fragment.prefs.preferences.edit().remove("loginUserName").remove("loginUserEmail")
                            .remove("loginUserProfileImageUrl").apply()
                        fragment.updateLoginUi()
                    }
                    // The link is the schemaWeb string with the package name appended.
                    binding.btnAbout -> fragment.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(R.string.schemaWeb) + activity.packageName))
                    )
                    // Contact is handed to DialogButtonListener with kind 3 and clicked at once;
                    // the activity must be a BaseActivity or the cast throws.
                    binding.btnContactUs -> DialogButtonListener(activity as BaseActivity<*>, 3, 0).onClick(view)
                    // Uses 4000 for specific contacts and 5000 for ignored contacts, the same
                    // codes as kinds 2 and 19.
                    binding.btnSpecificContacts, binding.btnIgnoredContacts -> EasyPermissions.requestPermissions(
                        fragment, fragment.getString(R.string.contacts_permission_rationale), if (view == binding.btnSpecificContacts) 4000 else 5000,
                        "android.permission.READ_CONTACTS"
                    )
                }
            }

            17 -> {
                // A plan with billing details carries them as its tag; otherwise its product id
                // comes from which plan it is.
                val fragment = target as UpgradeProFragment
                // An untagged layout1 buys weekly_subscription, and any other untagged view buys
                // annually_subscription.
                val sku = (view.tag as? AugmentedSkuDetails)?.sku
                    ?: if (view == fragment.binding?.layout1) "weekly_subscription" else "annually_subscription"
                fragment.viewModel.settings.launchPurchase(fragment.requireActivity(), sku)
            }

            22 -> {
                // A chat row opens its history (code 17), the button the sheet (code 16), after
                // the interstitial step (ActionCallback kind 6).
                val fragment = target as MessageAnalyticsFragment
                val model = view.tag as? TotalMessageModel
                // A row's model is stored before the interstitial so it is in place for code 17;
                // the button leaves the previous totalMessages unchanged.
                if (model != null) fragment.totalMessages = model
                fragment.adManager.showInterstitial(fragment.requireActivity(), if (model != null) 17 else 16, fragment.actionCallback)
            }
        }
    }

    /**
     * repeatText is static for Java callers. A count of 0 gives an empty string, 1 gives the text
     * alone with no separator, and a negative count throws from List.
     */
    companion object {
        /** [text] [count] times, the copies joined by [separator]. */
        @JvmStatic
        fun repeatText(text: String, count: Int, separator: String): String =
            List(count) { text }.joinToString(separator)
    }
}
