/*
 * One click listener serves many unrelated views: type picks a branch, and dialog and it are
 * untyped payloads cast inside that branch. A caller must pair each type with the object kinds its
 * branch expects, or the cast or !! fails when the view is clicked. The branches pick a reply tag
 * option for a rule, report an app selection, record policy agreement, turn the service on,
 * dismiss a MessageDialog before navigating or running a callback, and pass the click to
 * Snackbar.a, B_2.f or d8_2.a.
 */
package app.normemex.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.view.B_2
import appselect.AppListAdapter
import bindings.PolicyBinding
import bindings.ServiceStatusBinding
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textview.MaterialTextView
import com.inmobi.media.D7_2
import com.inmobi.media.d8_2
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.models.AppModel
import com.prilavex.allautoresponder.ui.AddEditRuleActivity
import com.prilavex.allautoresponder.ui.MainActivity
import com.prilavex.allautoresponder.ui.splash.SplashActivity
import databinding.RuleBinding
import dialogs.MessageDialog
import eventmodels.ServiceStateEvent
import events.EventHub
import extensions.UiExtensions
import holders.BindingHolder
import listeners.AppSelectionListener
import lists.CallbackAdapter
import prefs.AppPreferences

class ActionClickListener(val type: Int, val dialog: Any?, val it: Any?) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                // Type 0 expects a CallbackAdapter whose callback is a B_2 with an
                // AddEditRuleActivity in b, plus an OptionViewHolder.
                val popupMenu = dialog!! as CallbackAdapter
                val item = it!! as OptionViewHolder
                val callback = popupMenu.callback as B_2
                val adapterPosition = item.adapterPosition
                val activity = callback.b as AddEditRuleActivity
                val titles: Array<String> =
                    activity.getResources()
                        .getStringArray(R.array.reply_tag_options)
                // Only positions below the array length change the rule; with 3 titles, position 3
                // does nothing and the sheet stays open.
                if (titles.size > adapterPosition) {
                    val currentItem = activity.messageRule
                    val title = titles[adapterPosition]
                    // The bound text view is refreshed from the rule after selection, then the
                    // sheet is cancelled, so the new option shows once it closes.
                    currentItem.selectOption(title)

                    (activity.requireBinding() as RuleBinding).textViewOne.setText(activity.messageRule.optionText())

                    activity.bottomSheetDialog?.cancel()
                }
            }
            1 -> {
                val selectWindow = dialog!! as CallbackAdapter
                val selectCheckBox = it!! as SelectableHolder
                val listener = selectWindow.callback as AppSelectionListener
                // Reports one less than the layout position, e.g. layout position 1 is reported as
                // 0 and layout position 0 as -1.
                val position = selectCheckBox.layoutPosition - 1
                listener.onItemSelected(
                    position,
                    selectCheckBox.binding.actionView.tag as String
                )
            }
            2 -> {
                val ageWindow = dialog!! as PolicyBinding
                val splashActivity = it!! as SplashActivity
                // An unchecked box makes the click do nothing; when checked, the flag is saved
                // before proceed runs and the dialog is cancelled last.
                if ((ageWindow.agreeCheckBox as AppCompatCheckBox).isChecked) {
                    val editor = splashActivity.preferences().sharedPreferences.edit()
                    editor.putBoolean("isPolicyAgree", true)
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so later reads see true.
                    editor.apply()
                    splashActivity.proceed()
                    splashActivity.policyDialog?.cancel()
                }
            }
            3 -> {
                val popupMenu = dialog!! as CallbackAdapter
                val replyDoneLayout = (it as BindingHolder).binding as ServiceStatusBinding
                val hideMessages = popupMenu.callback as AppPreferences
                // Acts only when the service is off, so clicking while it is on changes nothing.
                // It sets isenable, posts ServiceStateEvent(true), then switches the status view's
                // background and text.
                if (!hideMessages.isServiceEnabled()) {
                    val editor =
                        hideMessages.sharedPreferences.edit()
                    editor.putBoolean("isenable", true)
                    editor.apply()
                    EventHub.getDefault().post(
                        ServiceStateEvent(
                            true
                        )
                    )
                    (replyDoneLayout.statusText as MaterialTextView).setBackgroundResource(R.drawable.bg_status_on)
                    val statusView = replyDoneLayout.statusText as MaterialTextView
                    statusView.setText(statusView.getContext().getString(R.string.auto_reply_is_on))
                }
            }
            4 -> {
                val alertDialog = dialog!! as MessageDialog
                val context = it!! as MainActivity
                // The dialog is dismissed before navigation to genSettingsFragment.
                alertDialog.dismiss()
                UiExtensions.navController(context).navigate(R.id.genSettingsFragment, null, null)
            }
            5 -> {
                val alertDialog = dialog!! as MessageDialog
                // The cast to a function type is unchecked, so a wrong payload fails only at
                // invoke.
                val function0 = it!! as () -> Any?
                alertDialog.dismiss()
                function0.invoke()
            }
            6 -> {
                val snack = dialog!! as Snackbar
                val listener = it!! as View.OnClickListener
                Snackbar.a(
                    snack,
                    listener,
                    view
                )
            }
            7 -> {
                val holder = dialog!! as AppListAdapter
                val model = it as AppModel
                (holder.listener as B_2).f(
                    model
                )
            }
            else -> {
                // Every type outside 0 to 7 lands here.
                val adView = dialog as d8_2
                val defaultAsset = it as D7_2
                d8_2.a(
                    adView,
                    defaultAsset,
                    view
                )
            }
        }
    }
}
