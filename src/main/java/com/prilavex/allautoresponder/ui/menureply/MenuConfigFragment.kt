/*
 * Edits a menu-reply configuration: builds the screen's view binding, forwards every checkbox and
 * radio group to this fragment, and writes each change straight into the shared menuConfig. Text
 * fields are copied into menuConfig only when saveMenuConfig runs, which then hands the model to
 * the view model. onCreate starts the settings load, and initListeners observes errorState and
 * loadState through MenuConfigObserver. Contact and app selection run through permission callbacks
 * that open a contact picker, and onActivityResult merges what the picker returns into the
 * matching field or list. While menuConfig is null, toggles and saves change nothing in the model.
 */
package com.prilavex.allautoresponder.ui.menureply

import app.normemex.adapters.RuleItemAdapter
import app.ui.base.BaseFragment
import binding.SettingsBinding
import app.ui.callbacks.ActionCallback
import app.ui.callbacks.ClickListener
import app.ui.callbacks.MenuConfigObserver
import app.util.AppUtils
import viewmodels.SettingsLoadBlock
import viewmodels.saveMenuConfig
import contactpicker.Contact
import listeners.MenuOptionListener
import contactpicker.ContactPickerBuilder
import org.koin.androidx.viewmodel.ext.android.viewModel
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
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
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.models.MenuConfigModel
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout
import kotlinx.coroutines.launch

/**
 * Both checked-change interfaces are implemented, so one instance serves checkboxes and radio
 * groups alike; the two onCheckedChanged overloads are told apart by their parameter types.
 * MenuOptionListener brings updateMenuReply, and PermissionCallbacks brings onPermissionsGranted
 * and onPermissionsDenied.
 */
class MenuConfigFragment : BaseFragment<SettingsBinding>(),
    CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, EasyPermissions.PermissionCallbacks,
    MenuOptionListener {
    /**
     * Koin supplies the view model lazily on first access, scoped to this fragment.
     */
    val viewModel: SettingsViewModel by viewModel()
    /**
     * The listeners and saveMenuConfig edit this model in place rather than copying it.
     */
    var menuConfig: MenuConfigModel? = null
    /**
     * onActivityResult tells this adapter to redraw after it replaces appTypes.
     */
    var adapter: RuleItemAdapter? = null
    var isInitialized = false
    /** The open text style list, closed when a style is picked. */
    var bottomSheetDialog: BottomSheetDialog? = null
    val actionCallback = ActionCallback(this, 2)
    /**
     * One shared instance receives clicks from the FAB, the content area, the linear layout and
     * all five icon buttons, as wired in initViews.
     */
    val clickListener = ClickListener(this, 2)

    /**
     * Each view id is looked up in turn. The first lookup that finds nothing leaves the run block,
     * and missingId still holds the id that failed. For example, if iconButtonTwo is absent, the
     * method throws with that id's resource name and the later lookups never run.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SettingsBinding {
        val view = inflater.inflate(R.layout.fragment_menu_config, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.adFrame
        // The return inside this inline block returns from createBinding itself, so the throw
        // below runs only after a failed lookup.
        run {
            val frameLayout = ViewBindings.findChildViewById<View>(view, missingId) as FrameLayout? ?: return@run
            missingId = R.id.iconButtonOne
            val iconButtonOne = ViewBindings.findChildViewById<View>(view, missingId) as AppCompatImageButton? ?: return@run
            missingId = R.id.iconButtonTwo
            val iconButtonTwo = ViewBindings.findChildViewById<View>(view, missingId) as AppCompatImageButton? ?: return@run
            missingId = R.id.iconButtonThree
            val iconButtonThree = ViewBindings.findChildViewById<View>(view, missingId) as AppCompatImageButton? ?: return@run
            missingId = R.id.checkBoxOne
            val checkBoxOne = ViewBindings.findChildViewById<View>(view, missingId) as AppCompatCheckBox? ?: return@run
            missingId = R.id.checkBoxTwo
            val checkBoxTwo = ViewBindings.findChildViewById<View>(view, missingId) as AppCompatCheckBox? ?: return@run
            missingId = R.id.checkBoxThree
            val checkBoxThree = ViewBindings.findChildViewById<View>(view, missingId) as AppCompatCheckBox? ?: return@run
            missingId = R.id.checkBoxFour
            val checkBoxFour = ViewBindings.findChildViewById<View>(view, missingId) as AppCompatCheckBox? ?: return@run
            missingId = R.id.checkBoxFive
            val checkBoxFive = ViewBindings.findChildViewById<View>(view, missingId) as AppCompatCheckBox? ?: return@run
            missingId = R.id.checkBoxSix
            val checkBoxSix = ViewBindings.findChildViewById<View>(view, missingId) as AppCompatCheckBox? ?: return@run
            missingId = R.id.constraintContent
            val constraintContent = ViewBindings.findChildViewById<View>(view, missingId) as ConstraintLayout? ?: return@run
            missingId = R.id.editOne
            val editOne = ViewBindings.findChildViewById<View>(view, missingId) as TextInputEditText? ?: return@run
            missingId = R.id.editTwo
            val editTwo = ViewBindings.findChildViewById<View>(view, missingId) as TextInputEditText? ?: return@run
            missingId = R.id.editThree
            val editThree = ViewBindings.findChildViewById<View>(view, missingId) as TextInputEditText? ?: return@run
            missingId = R.id.etIgnoredContacts
            // The ignored-contacts field is bound under the name editFour, and the
            // specific-contacts field is bound under the name editTen. The request codes 5000 and
            // 4000 use these names.
            val editFour = ViewBindings.findChildViewById<View>(view, missingId) as TextInputEditText? ?: return@run
            missingId = R.id.editFive
            val editFive = ViewBindings.findChildViewById<View>(view, missingId) as TextInputEditText? ?: return@run
            missingId = R.id.editSix
            val editSix = ViewBindings.findChildViewById<View>(view, missingId) as TextInputEditText? ?: return@run
            missingId = R.id.editSeven
            val editSeven = ViewBindings.findChildViewById<View>(view, missingId) as TextInputEditText? ?: return@run
            missingId = R.id.editEight
            val editEight = ViewBindings.findChildViewById<View>(view, missingId) as TextInputEditText? ?: return@run
            missingId = R.id.editNine
            val editNine = ViewBindings.findChildViewById<View>(view, missingId) as TextInputEditText? ?: return@run
            missingId = R.id.etSpecificContacts
            val editTen = ViewBindings.findChildViewById<View>(view, missingId) as TextInputEditText? ?: return@run
            missingId = R.id.btnIgnoredContacts
            val iconButtonFour = ViewBindings.findChildViewById<View>(view, missingId) as AppCompatImageButton? ?: return@run
            missingId = R.id.btnSpecificContacts
            val iconButtonFive = ViewBindings.findChildViewById<View>(view, missingId) as AppCompatImageButton? ?: return@run
            missingId = R.id.menuConfigImage
            // Lookups whose result is dropped only check that the view exists; SettingsBinding
            // does not take them.
            ViewBindings.findChildViewById<View>(view, missingId) as AppCompatImageView? ?: return@run
            missingId = R.id.menuConfigLinearLayout
            val linearLayout = ViewBindings.findChildViewById<View>(view, missingId) as LinearLayout? ?: return@run
            missingId = R.id.menuConfigLinear
            ViewBindings.findChildViewById<View>(view, missingId) as LinearLayout? ?: return@run
            missingId = R.id.settingsText
            ViewBindings.findChildViewById<View>(view, missingId) as MaterialTextView? ?: return@run
            missingId = R.id.menuConfigGuideline
            ViewBindings.findChildViewById<View>(view, missingId) as Guideline? ?: return@run
            missingId = R.id.settingsRadio
            ViewBindings.findChildViewById<View>(view, missingId) as MaterialRadioButton? ?: return@run
            missingId = R.id.settingsRadio2
            ViewBindings.findChildViewById<View>(view, missingId) as MaterialRadioButton? ?: return@run
            missingId = R.id.menuConfigRadio
            ViewBindings.findChildViewById<View>(view, missingId) as MaterialRadioButton? ?: return@run
            missingId = R.id.menuConfigRadio2
            ViewBindings.findChildViewById<View>(view, missingId) as MaterialRadioButton? ?: return@run
            missingId = R.id.menuConfigRadio3
            ViewBindings.findChildViewById<View>(view, missingId) as MaterialRadioButton? ?: return@run
            missingId = R.id.settingsRadio3
            ViewBindings.findChildViewById<View>(view, missingId) as MaterialRadioButton? ?: return@run
            missingId = R.id.settingsRadio4
            ViewBindings.findChildViewById<View>(view, missingId) as MaterialRadioButton? ?: return@run
            missingId = R.id.settingsRadio5
            ViewBindings.findChildViewById<View>(view, missingId) as MaterialRadioButton? ?: return@run
            missingId = R.id.settingsRadio6
            ViewBindings.findChildViewById<View>(view, missingId) as MaterialRadioButton? ?: return@run
            missingId = R.id.settingsRadio7
            ViewBindings.findChildViewById<View>(view, missingId) as MaterialRadioButton? ?: return@run
            missingId = R.id.radioGroupOne
            val radioGroupOne = ViewBindings.findChildViewById<View>(view, missingId) as RadioGroup? ?: return@run
            missingId = R.id.radioGroupTwo
            val radioGroupTwo = ViewBindings.findChildViewById<View>(view, missingId) as RadioGroup? ?: return@run
            missingId = R.id.radioGroupThree
            val radioGroupThree = ViewBindings.findChildViewById<View>(view, missingId) as RadioGroup? ?: return@run
            missingId = R.id.radioGroupFour
            val radioGroupFour = ViewBindings.findChildViewById<View>(view, missingId) as RadioGroup? ?: return@run
            missingId = R.id.menuConfigAutoReplyLayout
            val autoReplyLayout = ViewBindings.findChildViewById<View>(view, missingId) as AutoReplyConstraintLayout? ?: return@run
            missingId = R.id.recyclerOne
            val recyclerOne = ViewBindings.findChildViewById<View>(view, missingId) as RecyclerView? ?: return@run
            missingId = R.id.recyclerTwo
            val recyclerTwo = ViewBindings.findChildViewById<View>(view, missingId) as RecyclerView? ?: return@run
            missingId = R.id.menuConfigFab
            val fab = ViewBindings.findChildViewById<View>(view, missingId) as FloatingActionButton? ?: return@run
            missingId = R.id.scrollView
            ViewBindings.findChildViewById<View>(view, missingId) as NestedScrollView? ?: return@run
            missingId = R.id.menuConfigInputLayout
            ViewBindings.findChildViewById<View>(view, missingId) as TextInputLayout? ?: return@run
            missingId = R.id.menuConfigInputLayout2
            ViewBindings.findChildViewById<View>(view, missingId) as TextInputLayout? ?: return@run
            missingId = R.id.menuConfigInputLayout3
            ViewBindings.findChildViewById<View>(view, missingId) as TextInputLayout? ?: return@run
            missingId = R.id.settingsInputLayout
            ViewBindings.findChildViewById<View>(view, missingId) as TextInputLayout? ?: return@run
            missingId = R.id.menuConfigInputLayout4
            ViewBindings.findChildViewById<View>(view, missingId) as TextInputLayout? ?: return@run
            missingId = R.id.menuConfigInputLayout5
            ViewBindings.findChildViewById<View>(view, missingId) as TextInputLayout? ?: return@run
            missingId = R.id.menuConfigInputLayout6
            ViewBindings.findChildViewById<View>(view, missingId) as TextInputLayout? ?: return@run
            missingId = R.id.menuConfigInputLayout7
            ViewBindings.findChildViewById<View>(view, missingId) as TextInputLayout? ?: return@run
            missingId = R.id.menuConfigInputLayout8
            val inputLayout = ViewBindings.findChildViewById<View>(view, missingId) as TextInputLayout? ?: return@run
            missingId = R.id.settingsInputLayout2
            ViewBindings.findChildViewById<View>(view, missingId) as TextInputLayout? ?: return@run
            missingId = R.id.menuConfigTextView
            val textView = ViewBindings.findChildViewById<View>(view, missingId) as MaterialTextView? ?: return@run
            missingId = R.id.menuConfigText
            ViewBindings.findChildViewById<View>(view, missingId) as MaterialTextView? ?: return@run
            // The root is cast to CoordinatorLayout, and the arguments must stay in the order of
            // SettingsBinding's constructor parameters.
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
        // getResourceName gives the package:type/entry form, such as
        // com.prilavex.allautoresponder:id/iconButtonTwo.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Every checkbox and radio group reports to this fragment, and every clickable view reports to
     * clickListener. While binding is null, nothing is wired.
     */
    override fun initViews() {
        binding?.let {
            it.fab.setOnClickListener(clickListener)
            it.constraintContent.setOnClickListener(clickListener)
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
        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed,
        // even if the fragment stays alive. They differ only in the integer passed to
        // MenuConfigObserver.
        viewModel.errorState.observe(viewLifecycleOwner, MenuConfigObserver(this, 0))
        viewModel.loadState.observe(viewLifecycleOwner, MenuConfigObserver(this, 1))
    }

    override fun initObservers() {
    }

    override fun initData() {
        // The toolbar title is set from the menu title string on each initData call.
        val title = getString(R.string.string_title_menu)
        AppUtils.updateToolbar(this, title, true)
    }

    /**
     * Results are routed by request code: 4000 fills the specific-contacts field, 5000 fills the
     * ignored-contacts field and 6000 replaces the app list. A result that is not RESULT_OK leaves
     * everything unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 4000) {
            if (resultCode == Activity.RESULT_OK) {
                // Picked names are merged with the existing comma-separated text and blank entries
                // are dropped. For example, "Ann,,Bob" plus ["Cy"] gives ["Ann","","Bob","Cy"],
                // and the filter leaves Ann, Bob and Cy before repeats are dropped. Entries are only
                // trimmed for the blank check, so " Bob" keeps its space.
                val pickedNames = extractDisplayNames(data)
                val list = arrayListOf<String>()
                list.addAll(
                    (binding?.editTen?.text ?: "").split(",")
                )
                list.addAll(pickedNames)
                binding?.editTen?.setText(
                    list.filter { it.trim().isNotEmpty() }.distinct().joinToString(",")
                )
            }
        } else if (requestCode == 5000) {
            if (resultCode == Activity.RESULT_OK) {
                // This is the same merge as the 4000 branch, applied to the ignored-contacts
                // field.
                val pickedNames = extractDisplayNames(data)
                val list = arrayListOf<String>()
                list.addAll(
                    (binding?.editFour?.text ?: "").split(",")
                )
                list.addAll(pickedNames)
                binding?.editFour?.setText(
                    list.filter { it.trim().isNotEmpty() }.distinct().joinToString(",")
                )
            }
        } else if (requestCode == 6000) {
            if (resultCode == Activity.RESULT_OK) {
                // The block does nothing if the extra is missing or is not an ArrayList.
                when (val result = data?.extras?.get("selected_apps")) {
                    is ArrayList<*> -> {
                        @Suppress("UNCHECKED_CAST")
                        (result as ArrayList<Nothing>).let {
                            // Clearing and then adding replaces the list's contents rather than
                            // appending to them. The adapter is notified even when menuConfig is
                            // null.
                            menuConfig?.appTypes?.clear()
                            menuConfig?.appTypes?.addAll(it)
                            adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
        // super receives every result, including codes this method does not handle, such as the
        // app settings dialog's code.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model can outlive this fragment, so a load from an earlier instance may still
        // be running. Cancelling it first keeps only one SettingsLoadBlock writing into the view
        // model at a time.
        viewModel.loadJob?.cancel(null)
        viewModel.loadJob =
            viewModel.viewModelScope.launch(block = SettingsLoadBlock(viewModel, null))
    }

    /** A style was picked in the text style list: the config keeps it and the sample shows it. */
    override fun updateMenuReply(position: Int, menuText: String) {
        // The picked list position is stored as the style index, and menuText is shown as the
        // sample.
        menuConfig?.textStyle = position
        binding?.textView?.text = menuText
        bottomSheetDialog?.cancel()
    }

    /**
     * Reads the text fields into menuConfig, where onCheckedChanged already keeps the toggles, and
     * saves it. The fields pair with the model as MenuConfigObserver fills them.
     */
    fun saveMenuConfig() {
        // Without a loaded config, nothing is read and nothing is saved.
        val config = menuConfig ?: return
        binding?.let {
            config.goRootMenuMessage = it.editOne.text.toString()
            config.goPreviousMenuMessage = it.editTwo.text.toString()
            config.hintMessage = it.editThree.text.toString()
            config.ignoreContactsOrGroups = it.editFour.text.toString()
            config.mainMenuMessage = it.editFive.text.toString()
            // Numbers parse strictly: "12" gives 12, while "", "abc" or " 5" (toIntOrNull does not
            // trim) give 0. resetMenuReplyTime falls back to 1 instead.
            config.delayInSecond = it.editSix.text.toString().toIntOrNull() ?: 0
            config.minDelayInSecond = it.editSeven.text.toString().toIntOrNull() ?: 0
            config.pauseMenuTime = it.editEight.text.toString().toIntOrNull() ?: 0
            config.resetMenuReplyTime = it.editNine.text.toString().toIntOrNull() ?: 1
            config.specificContactsOrGroups = it.editTen.text.toString()
        }
        // This call resolves to the top-level saveMenuConfig extension on the view model, not to
        // this method, because it has an explicit viewModel receiver.
        viewModel.saveMenuConfig(config)
    }

    companion object {
        /**
         * JvmStatic makes this a real static method for Java callers, as well as a companion
         * member.
         */
        @JvmStatic
        fun extractDisplayNames(data: Intent?): ArrayList<String> {
            // Null data yields an empty list. Non-null data without "extra_result_selection"
            // throws from the !! operator. Each display name is trimmed.
            return ArrayList<String>().apply {
                if (data != null) {
                    data.getParcelableArrayListExtra<Contact>("extra_result_selection")!!
                        .forEach { item -> add(item.displayName.trim()) }
                }
            }
        }
    }

    /**
     * Only the two contact-picking codes are handled. The same requestCode is passed on to
     * picker.start, and it matches the 4000 and 5000 branches in onActivityResult.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Any other request code is ignored, so no picker opens.
        if (requestCode != 4000 && requestCode != 5000) {
            return
        }
        // The white colour is used as the picker's accent.
        val color = ContextCompat.getColor(requireContext(), R.color.colorWhite)
        val picker = ContactPickerBuilder(this)
        // Picker style follows the app's selected theme
        picker.theme = when (prefs.themeIndex()) {
            // Each index n from 0 to 23 maps to PickerTheme n+1, so 3 gives PickerTheme4. Any
            // other value, including a negative one, falls through to PickerTheme25.
            0 -> R.style.PickerTheme1
            1 -> R.style.PickerTheme2
            2 -> R.style.PickerTheme3
            3 -> R.style.PickerTheme4
            4 -> R.style.PickerTheme5
            5 -> R.style.PickerTheme6
            6 -> R.style.PickerTheme7
            7 -> R.style.PickerTheme8
            8 -> R.style.PickerTheme9
            9 -> R.style.PickerTheme10
            10 -> R.style.PickerTheme11
            11 -> R.style.PickerTheme12
            12 -> R.style.PickerTheme13
            13 -> R.style.PickerTheme14
            14 -> R.style.PickerTheme15
            15 -> R.style.PickerTheme16
            16 -> R.style.PickerTheme17
            17 -> R.style.PickerTheme18
            18 -> R.style.PickerTheme19
            19 -> R.style.PickerTheme20
            20 -> R.style.PickerTheme21
            21 -> R.style.PickerTheme22
            22 -> R.style.PickerTheme23
            23 -> R.style.PickerTheme24
            else -> R.style.PickerTheme25
        }
        picker.accentColor = color
        picker.showProgressBar = true
        // Primary and secondary colours both take the same colour resolved from the current theme.
        picker.primaryColor = AppUtils.resolveThemeColor(requireContext())
        picker.secondaryColor = AppUtils.resolveThemeColor(requireContext())
        // Code 4000 titles the picker for specific contacts, and 5000 titles it for ignored
        // contacts.
        picker.title = getString(if (requestCode == 4000) R.string.select_specific_contacts else R.string.select_ignored_contacts)
        picker.selectionMode = 2
        // The picker is started with the same code, so its result reaches the matching
        // onActivityResult branch.
        picker.start(requestCode)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Only a permanent denial gets a response, a dialog that leads to the app's system
        // settings; an ordinary denial is silently ignored.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            val context = getContext()!!
            // TextUtils.isEmpty(null) is true, so each of these four values comes from its string
            // resource.
            val rationale = if (TextUtils.isEmpty(null)) context.getString(R.string.contacts_permission_rationale) else null
            val title = if (TextUtils.isEmpty(null)) context.getString(R.string.permission_required) else null
            val positiveButton = if (TextUtils.isEmpty(null)) context.getString(android.R.string.ok) else null
            val negativeButton = if (TextUtils.isEmpty(null)) context.getString(android.R.string.cancel) else null
            // The settings screen's return comes back to onActivityResult under
            // DEFAULT_SETTINGS_REQ_CODE, which only reaches super there.
            AppSettingsDialog.Builder(this).setRationale(rationale).setTitle(title)
                .setPositiveButton(positiveButton).setNegativeButton(negativeButton).setRequestCode(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE).build().show()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are forwarded after super, so the outcome is routed back to
        // onPermissionsGranted or onPermissionsDenied through this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Each checkbox sets one boolean in menuConfig. Two of them also show or hide a dependent
     * view, and that happens even when menuConfig is null.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            R.id.checkBoxOne -> {
                menuConfig?.isGoToPreviousMenuMessage = isChecked
            }

            R.id.checkBoxFive -> {
                // Checking this shows the reset-time input, the one whose value saveMenuConfig
                // reads from editNine; unchecking it hides that input with GONE, so it takes no
                // space.
                menuConfig?.isResetMenuReply = isChecked
                binding?.let {
                    if (isChecked) {
                        it.inputLayout.visibility = View.VISIBLE
                    } else {
                        it.inputLayout.visibility = View.GONE
                    }
                }
            }

            R.id.checkBoxFour -> {
                menuConfig?.isMainMenuMessageEnabled = isChecked
            }

            R.id.checkBoxSix -> {
                // The specific-time list under recyclerTwo is visible only while this box is
                // checked.
                menuConfig?.isSpecificTime = isChecked
                binding?.let {
                    if (isChecked) {
                        it.recyclerTwo.visibility = View.VISIBLE
                    } else {
                        it.recyclerTwo.visibility = View.GONE
                    }
                }
            }

            R.id.checkBoxThree -> {
                menuConfig?.isHintMessageEnabled = isChecked
            }

            R.id.checkBoxTwo -> {
                menuConfig?.isGoToRootMenuMessage = isChecked
            }
        }
    }

    /**
     * Each group stores the position of the checked button among the group's children, not its
     * view id. For example, checking the third child stores 2. Every child counts toward this
     * position, including views that are not radio buttons. If checkedId matches no view,
     * findViewById gives null and indexOfChild returns -1.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (group.id) {
            R.id.radioGroupThree -> {
                menuConfig?.replyTo =
                    group.indexOfChild(this.requireActivity().findViewById(checkedId))
            }

            R.id.radioGroupFour -> {
                menuConfig?.specificContactsOrGroupsCompareType =
                    group.indexOfChild(this.requireActivity().findViewById(checkedId))
            }

            R.id.radioGroupOne -> {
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
