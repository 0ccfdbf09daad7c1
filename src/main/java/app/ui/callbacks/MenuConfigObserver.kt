/*
 * Binds a LiveData value to the menu-reply settings screen of MenuConfigFragment, with behaviour
 * chosen by the mode given at construction. In mode 0, a Success carrying a MenuConfigModel is
 * stored on the fragment; if its data is null, a fresh default model is stored instead. That model
 * is then pushed into the adapters, text fields, radio groups and check boxes of the fragment's
 * SettingsBinding. In any other mode, a Success first requests an interstitial ad. Each Success or
 * LoadingState posts a MenuConfigTask coded 0 to 3 onto autoReplyLayout, and after a mode-0
 * Success, or any non-null value in other modes, the viewModel's loadState and errorState are
 * reset to null.
 */
package app.ui.callbacks

import app.normemex.adapters.RuleItemAdapter
import android.widget.RadioButton
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import binding.SettingsBinding
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.models.MenuConfigModel
import com.prilavex.allautoresponder.ui.menureply.MenuConfigFragment
import app.adapter.TimeRuleAdapter
import state.LoadingState
import state.Success
import app.text.replySymbol

/**
 * The mode is only compared with 0, so every other value takes the same branch. The fragment
 * fields written below (menuConfig, isInitialized, adapter) are read back later in the same call,
 * so they must be assigned first.
 */
class MenuConfigObserver(
    private val fragment: MenuConfigFragment,
    private val mode: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (mode) {
            0 -> {
                if (value is Success) {
                    // A Success whose data is null ends with a default MenuConfigModel and
                    // isInitialized false, which later leaves the four message fields untouched.
                    val result = value.data as MenuConfigModel?
                    if (result != null) {
                        fragment.menuConfig = result
                        fragment.isInitialized = true
                    } else {
                        fragment.menuConfig = MenuConfigModel()
                        fragment.isInitialized = false
                    }
                    
                    val context = fragment.requireContext()
                    // A config without appTypes still gets a RuleItemAdapter, built over an empty
                    // list.
                    val appTypes = fragment.menuConfig?.appTypes ?: ArrayList<String>()
                    val ruleItemAdapter = RuleItemAdapter(context, appTypes as ArrayList<Any?>)
                    fragment.adapter = ruleItemAdapter
                    
                    // If the binding is of another type or null, every later binding call becomes
                    // a no-op through the safe calls, while the fragment fields above are still
                    // updated.
                    val binding = fragment.binding as? SettingsBinding
                    binding?.recyclerOne?.setAdapter(ruleItemAdapter)
                    
                    binding?.recyclerOne?.setLayoutManager(LinearLayoutManager(fragment.requireContext(), LinearLayoutManager.HORIZONTAL, false))
                    
                    val timeAdapter = TimeRuleAdapter(0)
                    timeAdapter.rules = fragment.menuConfig
                    timeAdapter.isStartTime = true
                    binding?.recyclerTwo?.setAdapter(timeAdapter)
                    binding?.recyclerTwo?.layoutManager = LinearLayoutManager(fragment.requireContext())
                    
                    val menuConfig = fragment.menuConfig
                    val textStyle = menuConfig?.textStyle ?: -1
                    val hint = fragment.getString(R.string.message_hint_message)
                    binding?.textView?.setText(replySymbol(textStyle, hint))
                    
                    binding?.editTen?.setText(fragment.menuConfig?.specificContactsOrGroups)
                    binding?.editFour?.setText(fragment.menuConfig?.ignoreContactsOrGroups)
                    
                    val editSeven = binding?.editSeven
                    val minDelay = fragment.menuConfig?.minDelayInSecond
                    // A null delay becomes the text "null" here. The delay check below replaces it with
                    // "0".
                    editSeven?.setText(minDelay.toString())
                    
                    val editSix = binding?.editSix
                    val delay = fragment.menuConfig?.delayInSecond
                    editSix?.setText(delay.toString())
                    
                    // The stored int is used as a child index in the radio group, so replyTo 1
                    // checks the second button and a missing value falls back to the first. An
                    // index with no child makes getChildAt return null, so no button is checked.
                    val replyTo = binding?.radioGroupThree?.getChildAt(fragment.menuConfig?.replyTo ?: 0) as? RadioButton
                    replyTo?.isChecked = true
                    
                    val compareType = binding?.radioGroupFour?.getChildAt(fragment.menuConfig?.specificContactsOrGroupsCompareType ?: 0) as? RadioButton
                    compareType?.isChecked = true
                    
                    val ignoreCompareType = binding?.radioGroupOne?.getChildAt(fragment.menuConfig?.ignoreContactsOrGroupsCompareType ?: 0) as? RadioButton
                    ignoreCompareType?.isChecked = true
                    
                    // Only a model that actually arrived in the Success fills the message texts;
                    // for a default model these fields keep whatever text they already hold.
                    if (fragment.isInitialized) {
                        binding?.editFive?.setText(fragment.menuConfig?.mainMenuMessage)
                        binding?.editThree?.setText(fragment.menuConfig?.hintMessage)
                        binding?.editTwo?.setText(fragment.menuConfig?.goPreviousMenuMessage)
                        binding?.editOne?.setText(fragment.menuConfig?.goRootMenuMessage)
                    }
                    
                    val menuConfig1 = fragment.menuConfig
                    // For a delay of 0, the text written earlier is already "0" and stays. Any
                    // other value, for example 5, is written again as "5".
                    if (menuConfig1 == null || menuConfig1.minDelayInSecond != 0) {
                        binding?.editSeven?.setText((fragment.menuConfig?.minDelayInSecond ?: 0).toString())
                    }
                    
                    val menuConfig2 = fragment.menuConfig
                    if (menuConfig2 == null || menuConfig2.delayInSecond != 0) {
                        binding?.editSix?.setText((fragment.menuConfig?.delayInSecond ?: 0).toString())
                    }
                    
                    // These write the same values as above again.
                    binding?.editTen?.setText(fragment.menuConfig?.specificContactsOrGroups)
                    binding?.editFour?.setText(fragment.menuConfig?.ignoreContactsOrGroups)
                    
                    // isSpecificTime falls back to false when absent, while resetMenuReplyTime
                    // falls back to 1 and the four message switches below fall back to true.
                    binding?.checkBoxSix?.setChecked(fragment.menuConfig?.isSpecificTime ?: false)
                    
                    val pauseMenuType = binding?.radioGroupTwo?.getChildAt(fragment.menuConfig?.pauseMenuType ?: 0) as? RadioButton
                    pauseMenuType?.isChecked = true
                    
                    binding?.editEight?.setText(fragment.menuConfig?.pauseMenuTime.toString())
                    
                    binding?.checkBoxFive?.setChecked(fragment.menuConfig?.isResetMenuReply ?: false)
                    binding?.editNine?.setText((fragment.menuConfig?.resetMenuReplyTime ?: 1).toString())
                    
                    binding?.checkBoxFour?.setChecked(fragment.menuConfig?.isMainMenuMessageEnabled ?: true)
                    binding?.checkBoxOne?.setChecked(fragment.menuConfig?.isGoToPreviousMenuMessage ?: true)
                    binding?.checkBoxTwo?.setChecked(fragment.menuConfig?.isGoToRootMenuMessage ?: true)
                    binding?.checkBoxThree?.setChecked(fragment.menuConfig?.isHintMessageEnabled ?: true)
                    
                    // Posted rather than run inline, so the task runs after the current UI pass.
                    // Codes 0 to 3 tell apart this viewModel's four outcomes.
                    binding?.autoReplyLayout?.post(MenuConfigTask(fragment, 0))
                    
                    // Both states are cleared once this Success is handled. A null value is
                    // skipped by the non-zero branch and matches neither case in the mode-0
                    // branch, so the reset posts no further task here.
                    val viewModel = fragment.viewModel
                    viewModel.loadState.value = null
                    viewModel.errorState.value = null
                } else if (value is LoadingState) {
                    val binding = fragment.binding as? SettingsBinding
                    binding?.autoReplyLayout?.post(MenuConfigTask(fragment, 1))
                }
            }
            else -> {
                // Null is ignored. Any other non-null value, even one that is neither Success nor
                // LoadingState, still clears both states at the end.
                if (value != null) {
                    if (value is Success) {
                        // The interstitial is requested before task 2 is posted, with the
                        // fragment's actionCallback passed along.
                        fragment.adManager.showInterstitial(fragment.requireActivity(), 700, fragment.actionCallback)
                        
                        val binding = fragment.binding as? SettingsBinding
                        binding?.autoReplyLayout?.post(MenuConfigTask(fragment, 2))
                    } else if (value is LoadingState) {
                        val binding = fragment.binding as? SettingsBinding
                        binding?.autoReplyLayout?.post(MenuConfigTask(fragment, 3))
                    }
                    
                    // This is reached for Success, LoadingState and any other non-null value
                    // alike.
                    val viewModel = fragment.viewModel
                    viewModel.loadState.value = null
                    viewModel.errorState.value = null
                }
            }
        }
    }
}
