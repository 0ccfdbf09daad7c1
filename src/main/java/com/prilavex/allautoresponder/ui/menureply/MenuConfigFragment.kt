package com.prilavex.allautoresponder.ui.menureply

import app.normemex.adapters.RuleItemAdapter
import app.ui.base.BaseFragment
import binding.SettingsBinding
import app.ui.callbacks.ActionCallback
import app.ui.callbacks.ClickListener
import app.ui.callbacks.MenuConfigObserver
import app.ui.callbacks.ViewModelLazyFactory
import dialogs.DialogHelper
import app.ui.support.FactoryLambda
import app.util.AppUtils
import viewmodels.SettingsLoadBlock
import app.normemex.viewmodel.SettingsViewModel
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.models.MenuConfigModel
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout
import kotlinx.coroutines.launch

class MenuConfigFragment : BaseFragment<SettingsBinding>(),
    CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, c8.c_2 {
    /**
     * LazyThreadSafetyMode.NONE does no locking, so the first access must happen on the main
     * thread. Two threads racing on first use could each build the view model.
     */
    val viewModel: SettingsViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelLazyFactory(0, this, FactoryLambda(this, 3))
    )
    var menuConfig: MenuConfigModel? = null
    var adapter: RuleItemAdapter? = null
    var helper: DialogHelper? = null
    var isInitialized = false
    val actionCallback = ActionCallback(this, 2)
    val clickListener = ClickListener(this, 2)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SettingsBinding {
        // attachToRoot is false, so the fragment attaches the view itself. The layout root must be
        // a CoordinatorLayout, because the binding casts it to one.
        val view = inflater.inflate(2131558499, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = 2131361966
        // Every lookup updates missingId before it runs, so a null result leaves the run block
        // holding the id that failed. Only a fully resolved layout reaches the return inside.
        run {
            val frameLayout = u1.f_2.n(missingId, view) as FrameLayout? ?: return@run
            missingId = 2131362093
            val iconButtonOne = u1.f_2.n(missingId, view) as AppCompatImageButton? ?: return@run
            missingId = 2131362094
            val iconButtonTwo = u1.f_2.n(missingId, view) as AppCompatImageButton? ?: return@run
            missingId = 2131362095
            val iconButtonThree = u1.f_2.n(missingId, view) as AppCompatImageButton? ?: return@run
            missingId = 2131362150
            val checkBoxOne = u1.f_2.n(missingId, view) as AppCompatCheckBox? ?: return@run
            missingId = 2131362151
            val checkBoxTwo = u1.f_2.n(missingId, view) as AppCompatCheckBox? ?: return@run
            missingId = 2131362152
            val checkBoxThree = u1.f_2.n(missingId, view) as AppCompatCheckBox? ?: return@run
            missingId = 2131362153
            val checkBoxFour = u1.f_2.n(missingId, view) as AppCompatCheckBox? ?: return@run
            missingId = 2131362154
            val checkBoxFive = u1.f_2.n(missingId, view) as AppCompatCheckBox? ?: return@run
            missingId = 2131362155
            val checkBoxSix = u1.f_2.n(missingId, view) as AppCompatCheckBox? ?: return@run
            missingId = 2131362185
            val constraintContent = u1.f_2.n(missingId, view) as ConstraintLayout? ?: return@run
            missingId = 2131362287
            val editOne = u1.f_2.n(missingId, view) as TextInputEditText? ?: return@run
            missingId = 2131362288
            val editTwo = u1.f_2.n(missingId, view) as TextInputEditText? ?: return@run
            missingId = 2131362300
            val editThree = u1.f_2.n(missingId, view) as TextInputEditText? ?: return@run
            missingId = 2131362301
            val editFour = u1.f_2.n(missingId, view) as TextInputEditText? ?: return@run
            missingId = 2131362304
            val editFive = u1.f_2.n(missingId, view) as TextInputEditText? ?: return@run
            missingId = 2131362305
            val editSix = u1.f_2.n(missingId, view) as TextInputEditText? ?: return@run
            missingId = 2131362308
            val editSeven = u1.f_2.n(missingId, view) as TextInputEditText? ?: return@run
            missingId = 2131362310
            val editEight = u1.f_2.n(missingId, view) as TextInputEditText? ?: return@run
            missingId = 2131362316
            val editNine = u1.f_2.n(missingId, view) as TextInputEditText? ?: return@run
            missingId = 2131362318
            val editTen = u1.f_2.n(missingId, view) as TextInputEditText? ?: return@run
            missingId = 2131362429
            val iconButtonFour = u1.f_2.n(missingId, view) as AppCompatImageButton? ?: return@run
            missingId = 2131362430
            val iconButtonFive = u1.f_2.n(missingId, view) as AppCompatImageButton? ?: return@run
            missingId = 2131362472
            // This result is thrown away, but the view must still exist. Removing it from the
            // layout makes every binding attempt throw.
            u1.f_2.n(missingId, view) as AppCompatImageView? ?: return@run
            missingId = 2131362510
            val linearLayout = u1.f_2.n(missingId, view) as LinearLayout? ?: return@run
            missingId = 2131362506
            u1.f_2.n(missingId, view) as LinearLayout? ?: return@run
            missingId = 2131362521
            u1.f_2.n(missingId, view) as MaterialTextView? ?: return@run
            missingId = 2131362560
            u1.f_2.n(missingId, view) as Guideline? ?: return@run
            missingId = 2131362697
            u1.f_2.n(missingId, view) as MaterialRadioButton? ?: return@run
            missingId = 2131362698
            u1.f_2.n(missingId, view) as MaterialRadioButton? ?: return@run
            missingId = 2131362701
            u1.f_2.n(missingId, view) as MaterialRadioButton? ?: return@run
            missingId = 2131362702
            u1.f_2.n(missingId, view) as MaterialRadioButton? ?: return@run
            missingId = 2131362703
            u1.f_2.n(missingId, view) as MaterialRadioButton? ?: return@run
            missingId = 2131362708
            u1.f_2.n(missingId, view) as MaterialRadioButton? ?: return@run
            missingId = 2131362709
            u1.f_2.n(missingId, view) as MaterialRadioButton? ?: return@run
            missingId = 2131362711
            u1.f_2.n(missingId, view) as MaterialRadioButton? ?: return@run
            missingId = 2131362717
            u1.f_2.n(missingId, view) as MaterialRadioButton? ?: return@run
            missingId = 2131362718
            u1.f_2.n(missingId, view) as MaterialRadioButton? ?: return@run
            missingId = 2131362734
            val radioGroupOne = u1.f_2.n(missingId, view) as RadioGroup? ?: return@run
            missingId = 2131362736
            val radioGroupTwo = u1.f_2.n(missingId, view) as RadioGroup? ?: return@run
            missingId = 2131362739
            val radioGroupThree = u1.f_2.n(missingId, view) as RadioGroup? ?: return@run
            missingId = 2131362740
            val radioGroupFour = u1.f_2.n(missingId, view) as RadioGroup? ?: return@run
            missingId = 2131362762
            val autoReplyLayout = u1.f_2.n(missingId, view) as AutoReplyConstraintLayout? ?: return@run
            missingId = 2131362779
            val recyclerOne = u1.f_2.n(missingId, view) as RecyclerView? ?: return@run
            missingId = 2131362789
            val recyclerTwo = u1.f_2.n(missingId, view) as RecyclerView? ?: return@run
            missingId = 2131362795
            val fab = u1.f_2.n(missingId, view) as FloatingActionButton? ?: return@run
            missingId = 2131362808
            u1.f_2.n(missingId, view) as NestedScrollView? ?: return@run
            missingId = 2131362937
            u1.f_2.n(missingId, view) as TextInputLayout? ?: return@run
            missingId = 2131362938
            u1.f_2.n(missingId, view) as TextInputLayout? ?: return@run
            missingId = 2131362951
            u1.f_2.n(missingId, view) as TextInputLayout? ?: return@run
            missingId = 2131362952
            u1.f_2.n(missingId, view) as TextInputLayout? ?: return@run
            missingId = 2131362954
            u1.f_2.n(missingId, view) as TextInputLayout? ?: return@run
            missingId = 2131362955
            u1.f_2.n(missingId, view) as TextInputLayout? ?: return@run
            missingId = 2131362958
            u1.f_2.n(missingId, view) as TextInputLayout? ?: return@run
            missingId = 2131362960
            u1.f_2.n(missingId, view) as TextInputLayout? ?: return@run
            missingId = 2131362963
            val inputLayout = u1.f_2.n(missingId, view) as TextInputLayout? ?: return@run
            missingId = 2131362964
            u1.f_2.n(missingId, view) as TextInputLayout? ?: return@run
            missingId = 2131363051
            val textView = u1.f_2.n(missingId, view) as MaterialTextView? ?: return@run
            missingId = 2131363057
            u1.f_2.n(missingId, view) as MaterialTextView? ?: return@run
            // The root is cast without a check, so a layout whose root is not a CoordinatorLayout
            // fails here with ClassCastException.
            return SettingsBinding(
                view as CoordinatorLayout, frameLayout,
                iconButtonOne, iconButtonTwo, iconButtonThree, checkBoxOne, checkBoxTwo,
                checkBoxThree, checkBoxFour, checkBoxFive, checkBoxSix, constraintContent, editOne,
                editTwo, editThree, editFour, editFive, editSix,
                editSeven, editEight, editNine, editTen, iconButtonFour,
                iconButtonFive, linearLayout, radioGroupOne, radioGroupTwo,
                radioGroupThree, radioGroupFour, autoReplyLayout, recyclerOne, recyclerTwo,
                fab, inputLayout, textView
            )
        }
        // If the id is not a known resource, getResourceName throws Resources.NotFoundException
        // before the NullPointerException below.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initViews() {
        // With no binding, no listener is attached and the toggles never reach menuConfig.
        binding?.let {
            it.fab.setOnClickListener(clickListener)
            it.constraintContent.setOnClickListener(clickListener)
            // The fragment handles both check boxes and radio groups itself. The two
            // onCheckedChanged overloads route by view id.
            it.checkBoxSix.setOnCheckedChangeListener(this)
            it.radioGroupThree.setOnCheckedChangeListener(this)
            it.radioGroupFour.setOnCheckedChangeListener(this)
            it.radioGroupOne.setOnCheckedChangeListener(this)
            it.radioGroupTwo.setOnCheckedChangeListener(this)
            it.linearLayout.setOnClickListener(clickListener)
            it.iconButtonOne.setOnClickListener(clickListener)
            it.iconButtonFive.setOnClickListener(clickListener)
            it.iconButtonFour.setOnClickListener(clickListener)
            it.checkBoxFive.setOnCheckedChangeListener(this)
            it.iconButtonThree.setOnClickListener(clickListener)
            it.checkBoxFour.setOnCheckedChangeListener(this)
            it.checkBoxOne.setOnCheckedChangeListener(this)
            it.checkBoxTwo.setOnCheckedChangeListener(this)
            it.checkBoxThree.setOnCheckedChangeListener(this)
            it.iconButtonTwo.setOnClickListener(clickListener)
        }
    }

    override fun initListeners() {
        // The observers are tied to viewLifecycleOwner, so they detach when the view is destroyed.
        // A recreated view does not get duplicate callbacks.
        viewModel.errorState.observe(viewLifecycleOwner, MenuConfigObserver(this, 0))
        viewModel.loadState.observe(viewLifecycleOwner, MenuConfigObserver(this, 1))
    }

    override fun initObservers() {
    }

    override fun initData() {
        val title = getString(R.string.string_title_menu)
        AppUtils.updateToolbar(this, title, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 4000) {
            if (resultCode == Activity.RESULT_OK) {
                // Picked names are merged with the existing comma-separated text and blank entries
                // are dropped. For example, "Ann,,Bob" plus ["Cy"] gives ["Ann","","Bob","Cy"],
                // and the filter leaves Ann, Bob and Cy before m5.j.W is applied. Entries are only
                // trimmed for the blank check, so " Bob" keeps its space.
                val temp = extractDisplayNames(data)
                val list = arrayListOf<String>()
                list.addAll(
                    (binding?.editTen?.text ?: "").split(",")
                )
                list.addAll(temp)
                binding?.editTen?.setText(
                    m5.j.W(list.filter { it.trim().isNotEmpty() }).joinToString(",")
                )
            }
        } else if (requestCode == 5000) {
            if (resultCode == Activity.RESULT_OK) {
                val temp = extractDisplayNames(data)
                val list = arrayListOf<String>()
                list.addAll(
                    (binding?.editFour?.text ?: "").split(",")
                )
                list.addAll(temp)
                binding?.editFour?.setText(
                    m5.j.W(list.filter { it.trim().isNotEmpty() }).joinToString(",")
                )
            }
        } else if (requestCode == 6000) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing extra, or one that is not an ArrayList, leaves appTypes unchanged.
                when (val result = data?.extras?.get("selected_apps")) {
                    is ArrayList<*> -> {
                        @Suppress("UNCHECKED_CAST")
                        (result as ArrayList<Nothing>).let {
                            // Clearing and then adding replaces the list instead of appending to
                            // it. When menuConfig is null nothing is stored, but the adapter is
                            // still notified.
                            menuConfig?.appTypes?.clear()
                            menuConfig?.appTypes?.addAll(it)
                            adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
        // super runs for every request code, handled or not.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val settingsViewModel = viewModel
        // Any earlier load is cancelled first, so only one load job runs when onCreate repeats for
        // a recreated fragment.
        settingsViewModel.loadJob?.cancel(null)
        settingsViewModel.loadJob =
            settingsViewModel.viewModelScope.launch(block = SettingsLoadBlock(settingsViewModel, null))
    }

    companion object {
        @JvmStatic
        fun extractDisplayNames(data: Intent?): ArrayList<String> {
            // Null data yields an empty list. Non-null data without "extra_result_selection"
            // throws from the !! operator. Each entry's b field is trimmed.
            return ArrayList<String>().apply {
                if (data != null) {
                    data.getParcelableArrayListExtra<Z3.b_2>("extra_result_selection")!!
                        .forEach { item -> add(item.b.trim()) }
                }
            }
        }
    }

    /**
     * Only the two contact-picking codes are handled. The same requestCode is passed on to
     * picker.a, and it matches the 4000 and 5000 branches in onActivityResult.
     */
    override fun a(requestCode: Int, perms: ArrayList<String>) {
        if (requestCode != 4000 && requestCode != 5000) {
            return
        }
        val color = ContextCompat.getColor(requireContext(), 2131099789)
        val picker = Z3.c_2(this)
        // Picker style follows the app's selected theme
        val theme = when (preferences().themeIndex()) {
            0 -> 2132083157
            1 -> 2132083168
            2 -> 2132083175
            3 -> 2132083176
            4 -> 2132083177
            5 -> 2132083178
            6 -> 2132083179
            7 -> 2132083180
            8 -> 2132083181
            9 -> 2132083158
            10 -> 2132083159
            11 -> 2132083160
            12 -> 2132083161
            13 -> 2132083162
            14 -> 2132083163
            15 -> 2132083164
            16 -> 2132083165
            17 -> 2132083166
            18 -> 2132083167
            19 -> 2132083169
            20 -> 2132083170
            21 -> 2132083171
            22 -> 2132083172
            23 -> 2132083173
            else -> 2132083174
        }
        picker.c = theme
        picker.g = color
        picker.g = color
        picker.h = true
        picker.e = AppUtils.resolveThemeColor(requireContext())
        picker.d = AppUtils.resolveThemeColor(requireContext())
        // 4000 gets one title string; every other accepted code, which here means 5000, gets the
        // other.
        picker.j = getString(if (requestCode == 4000) 2132017822 else 2132017442)
        picker.f = 2
        picker.a(requestCode)
    }

    /**
     * TextUtils.isEmpty(null) is always true, so the rationale, title and both button labels
     * always come from resources.
     */
    override fun b(perms: List<String>) {
        if (G5.p_2.L(this, perms)) {
            // This throws if the fragment is not attached to a context.
            val context = getContext()!!
            val rationale = if (TextUtils.isEmpty(null)) context.getString(2132017747) else null
            val title = if (TextUtils.isEmpty(null)) context.getString(2132017860) else null
            val positiveButton = if (TextUtils.isEmpty(null)) context.getString(android.R.string.ok) else null
            val negativeButton = if (TextUtils.isEmpty(null)) context.getString(android.R.string.cancel) else null
            c8.b_2(this, rationale, title, positiveButton, negativeButton, 16061).b()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are forwarded after super, so the outcome is routed back to a() or
        // b() through this fragment.
        G5.p_2.F(requestCode, permissions, grantResults, this)
    }

    /**
     * When menuConfig is null, the model changes are skipped, but the visibility toggles below
     * still apply.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            R.id.checkBoxOne -> {
                menuConfig?.hintMessageEnabled = isChecked
            }

            // The input layout is shown only while resetting the menu reply is enabled.
            R.id.checkBoxFive -> {
                menuConfig?.resetMenuReply = isChecked
                binding?.let {
                    if (isChecked) {
                        it.inputLayout.visibility = View.VISIBLE
                    } else {
                        it.inputLayout.visibility = View.GONE
                    }
                }
            }

            R.id.checkBoxFour -> {
                menuConfig?.goToRootMenuMessage = isChecked
            }

            // The time list is shown only while specificTime is on.
            R.id.checkBoxSix -> {
                menuConfig?.specificTime = isChecked
                binding?.let {
                    if (isChecked) {
                        it.recyclerTwo.visibility = View.VISIBLE
                    } else {
                        it.recyclerTwo.visibility = View.GONE
                    }
                }
            }

            R.id.checkBoxThree -> {
                menuConfig?.goToPreviousMenuMessage = isChecked
            }

            R.id.checkBoxTwo -> {
                menuConfig?.mainMenuMessageEnabled = isChecked
            }
        }
    }

    /**
     * The stored value is the checked button's position among the group's children, not its id.
     * Reordering or inserting children in the layout changes the meaning of saved values. If the
     * check is cleared, checkedId is -1, findViewById returns null, and indexOfChild stores -1.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (group.id) {
            R.id.radioGroupFour -> {
                menuConfig?.replyTo =
                    group.indexOfChild(this.requireActivity().findViewById(checkedId))
            }

            R.id.radioGroupOne -> {
                menuConfig?.specificContactsOrGroupsCompareType =
                    group.indexOfChild(this.requireActivity().findViewById(checkedId))
            }

            R.id.radioGroupThree -> {
                menuConfig?.ignoreContactsOrGroupsCompareType =
                    group.indexOfChild(this.requireActivity().findViewById(checkedId))
            }

            R.id.radioGroupTwo -> {
                menuConfig?.pauseMenuType =
                    group.indexOfChild(this.requireActivity().findViewById(checkedId))
            }
        }
    }
}
