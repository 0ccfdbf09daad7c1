/*
 * Runs the app's settings screen, loading stored preferences into checkboxes, radio groups and
 * text fields and writing each user change straight back through SharedPreferences editors.
 * createBinding resolves every required view from the layout into a SettingsScreenBinding, and the
 * other methods reach views only through that binding. A local backup needs a storage permission
 * check and then runs as a SplashViewModel job. Contact picking goes through EasyPermissions
 * callbacks and onActivityResult under request codes 4000 and 5000, and the picked names are
 * merged into comma-separated fields. The Drive login section is driven by the saved login email,
 * and pendingRestoreIndex carries a restore request until the intent-sender result returns.
 */
package com.prilavex.allautoresponder.ui.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import auth.CredentialManagerAuth
import app.ui.base.BaseFragment
import binding.SettingsScreenBinding
import app.ui.callbacks.ActionCallback
import app.ui.callbacks.ClickListener
import com.bumptech.glide.Glide
import com.google.android.gms.common.SignInButton
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout
import com.prilavex.allautoresponder.widgets.SocialEditText
import contactpicker.Contact
import contactpicker.ContactPickerBuilder
import kotlinx.coroutines.launch
import dialogs.DialogBuilder
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import settingsui.DialogClickAction
import settingsui.SettingsObserver
import settingsui.SettingsTextWatcher
import settingsui.SignInCallback
import settingsui.UserInfoLoader
import state.Error
import state.LoadingState
import app.util.AppUtils
import app.normemex.viewmodel.ProgressViewModel
import app.normemex.viewmodel.SplashViewModel
import app.normemex.viewmodel.runBackupToFileJob
import app.normemex.viewmodel.sendAutoResponseJob
import com.prilavex.allautoresponder.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SettingsFragment : BaseFragment<SettingsScreenBinding>(), CompoundButton.OnCheckedChangeListener,
    EasyPermissions.PermissionCallbacks, RadioGroup.OnCheckedChangeListener {
    /**
     * lateinit and assigned outside this class, so dismissProgressDialog checks isInitialized
     * before touching it.
     */
    lateinit var progressDialog: AlertDialog

    /**
     * Every preference read and write in this fragment goes through this alias of the base class's
     * prefs and its preferences object.
     */
    private val settingsStore get() = prefs

    /**
     * -1 means no restore is waiting. restorePendingBackup acts only on a positive value and
     * resets the field to -1 once the job is launched.
     */
    var pendingRestoreIndex: Int = -1
    /**
     * Created once per fragment instance. clickListener is shared by every button wired in
     * initViews, and signInCallback is handed to credentialAuth.signIn.
     */
    val signInCallback = SignInCallback(this, 0)
    val actionCallback = ActionCallback(this, 3)
    val clickListener = ClickListener(this, 11)
    /**
     * Registered while the fields are initialised, because AndroidX requires registration before
     * the fragment is started. On RESULT_OK it resumes the pending restore. Any other result
     * leaves pendingRestoreIndex as it was.
     */
    val activityResultLauncher: ActivityResultLauncher<*> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            if (it.resultCode == Activity.RESULT_OK) restorePendingBackup(this)
        }

    /**
     * Scoped to the host activity, so backup and restore state outlives this fragment's view and
     * is shared with other fragments of that activity.
     */
    val backupViewModel: SplashViewModel by activityViewModel()

    val profileViewModel: ProgressViewModel by activityViewModel()

    /**
     * Resolved lazily from Koin on first access, in startSignIn.
     */
    val credentialAuth: CredentialManagerAuth by inject()

    @AfterPermissionGranted(1000)
    private fun methodRequiresBackupPermission() {
        // Storage permission is only requested below API 30. From API 30 on, the backup proceeds
        // without it. Request code 1000 matches the @AfterPermissionGranted value on this method.
        if (!EasyPermissions.hasPermissions(
                requireActivity(),
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
            && Build.VERSION.SDK_INT < Build.VERSION_CODES.R
        ) {
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.storage_permission_rationale),
                1000,
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
            return
        }
        // Reached directly once the permission is held, or on API 30 and above, and again via
        // retryBackup, which calls this method from the companion.
        val viewModel = backupViewModel
        val backupState = viewModel.backupState
        try {
            // The directory is created on demand so that the file written by the job has a parent
            // folder.
            val path: String = SplashViewModel.getBackupDirectory()
            val file = File(path)
            if (!file.exists()) {
                file.mkdirs()
            }
            // The name is "autoreply", the timestamp in dd_MM_yyyy_hh_mm_ss form with no
            // separator, and ".allautoresponder". hh is a 12-hour field, so 2 am and 2 pm both
            // give "02" in the hour slot.
            val df: DateFormat = SimpleDateFormat("dd_MM_yyyy_hh_mm_ss", Locale.ENGLISH)
            val outputFilePath: String = SplashViewModel.getBackupDirectory() +
                File.separator +
                "autoreply" +
                df.format(Date()) +
                ".allautoresponder"
            // Set before the job is launched so that backupState observers see the loading state
            // first.
            backupState.value = LoadingState(false, false)
            // Launched in viewModelScope, so the backup keeps running if this fragment's view is
            // destroyed. Failures inside the job are not caught by the surrounding try.
            viewModel.viewModelScope.launch { viewModel.runBackupToFileJob(outputFilePath) }
        } catch (e: Exception) {
            // Only exceptions thrown while building the path or directories land here. They are
            // reported as an Error with the backup-failed string.
            backupState.value = Error(R.string.backup_file_failed)
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        if (requestCode != 4000 && requestCode != 5000) {
            return
        }
        val selectedColor = ContextCompat.getColor(requireContext(), R.color.colorWhite)
        val builder = ContactPickerBuilder(this)
        // Picker style follows the app's selected color theme
        builder.theme = when (settingsStore.themeIndex()) {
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
        builder.accentColor = selectedColor
        builder.accentColor = selectedColor
        builder.showProgressBar = true
        // The title follows the request code, so any code other than 4000 (in practice 5000) gets
        // the ignored-contacts title.
        builder.title = getString(if (requestCode == 4000) R.string.select_specific_contacts else R.string.select_ignored_contacts)
        builder.selectionMode = 2
        // The request code given here comes back in onActivityResult, which routes on the same
        // 4000 and 5000 values.
        builder.start(requestCode)
    }

    override fun initViews() {
        // All buttons share one clickListener, so telling them apart happens inside that listener
        // rather than here.
        binding?.btnBackup?.setOnClickListener(clickListener)
        binding?.btnRestore?.setOnClickListener(clickListener)
        binding?.btnGoogleDriveBackup?.setOnClickListener(clickListener)
        binding?.btnGoogleDriveRestore?.setOnClickListener(clickListener)
        binding?.btnAbout?.setOnClickListener(clickListener)
        binding?.btnLogin?.setOnClickListener(clickListener)
        binding?.btnLogout?.setOnClickListener(clickListener)
        binding?.btnContactUs?.setOnClickListener(clickListener)
        binding?.btnPrime?.setOnClickListener(clickListener)
        // The four checkboxes and the three radio groups route to this fragment's two
        // onCheckedChanged overloads, one for CompoundButton and one for RadioGroup.
        binding?.rbShowReplyNotification?.setOnCheckedChangeListener(this)
        binding?.rbOnlyFirstMatchReply?.setOnCheckedChangeListener(this)
        binding?.rbDefaultMessage?.setOnCheckedChangeListener(this)
        binding?.rbShowReplyMessageTitle?.setOnCheckedChangeListener(this)
        binding?.radioGroupReplyTo?.setOnCheckedChangeListener(this)
        binding?.etDefaultMessage?.addTextChangedListener(SettingsTextWatcher(this, 0))
        binding?.etReplyMessageTitle?.addTextChangedListener(SettingsTextWatcher(this, 1))
        // The listener is already attached, so if the stored value differs from the current state,
        // onCheckedChanged fires and writes the same value back.
        binding?.rbShowReplyNotification?.isChecked =
            settingsStore.preferences.getBoolean("isShowReplyNotification", true)
        binding?.rbOnlyFirstMatchReply?.isChecked =
            settingsStore.preferences.getBoolean("isOnlyFirstMatchReply", false)
        binding?.radioGroupSpecificContacts?.setOnCheckedChangeListener(
            this
        )
        binding?.radioGroupIgnoredContacts?.setOnCheckedChangeListener(
            this
        )
        binding?.btnSpecificContacts?.setOnClickListener(clickListener)
        binding?.btnIgnoredContacts?.setOnClickListener(clickListener)
        binding?.etIgnoredContacts?.addTextChangedListener(SettingsTextWatcher(this, 2))
        binding?.etSpecificContacts?.addTextChangedListener(SettingsTextWatcher(this, 3))
    }

    /**
     * Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
     * they never touch a stale binding.
     */
    override fun initListeners() {
        backupViewModel.backupState.observe(viewLifecycleOwner, SettingsObserver(this, 0))
        profileViewModel.profileState.observe(viewLifecycleOwner, SettingsObserver(this, 1))
        backupViewModel.restoreState.observe(viewLifecycleOwner, SettingsObserver(this, 3))
    }

    /**
     * Loads every stored setting into the views. Defaults apply for missing keys: notifications
     * on, first-match-only off, and empty strings for the text fields.
     */
    override fun initObservers() {
        binding?.rbShowReplyNotification?.isChecked =
            settingsStore.preferences.getBoolean("isShowReplyNotification", true)
        binding?.rbOnlyFirstMatchReply?.isChecked =
            settingsStore.preferences.getBoolean("isOnlyFirstMatchReply", false)
        val isDefaultMessage =
            settingsStore.preferences.getBoolean("isDefaultMessage", false)
        binding?.rbDefaultMessage?.isChecked = isDefaultMessage
        // Each input group's visibility mirrors its checkbox, so the field shows only when the
        // option is enabled. onCheckedChanged keeps the two in sync afterwards.
        binding?.defaultMessageGroup?.visibility =
            if (isDefaultMessage) View.VISIBLE else View.GONE
        val isReplyMessageTitle =
            settingsStore.preferences.getBoolean("isReplyMessageTitle", false)
        binding?.rbShowReplyMessageTitle?.isChecked = isReplyMessageTitle
        binding?.replyMessageTitleGroup?.visibility =
            if (isReplyMessageTitle) View.VISIBLE else View.GONE

        // Values outside 0 to 2 fall back to 0. For example, a stored 5, or the -1 written when
        // the group is cleared, checks the first child.
        var replyTo =
            settingsStore.preferences.getInt("replyTo", 0)
        if (replyTo < 0 || replyTo >= 3) {
            replyTo = 0
        }

        // The safe cast yields null if the child is missing or is not a RadioButton, and then no
        // button gets checked.
        val rbReplyTo = binding
            ?.radioGroupReplyTo?.getChildAt(replyTo) as? RadioButton

        rbReplyTo?.isChecked = true

        // getString returns the empty default for a missing key. setText here also fires the text
        // watchers attached in initViews.
        binding?.etDefaultMessage?.setText(
            settingsStore.preferences.getString("defaultMessage", "")!!
        )
        binding?.etReplyMessageTitle?.setText(
            settingsStore.preferences.getString("replyMessageTitle", "")!!
        )
        binding?.etSpecificContacts?.setText(
            settingsStore.preferences.getString("specificContactGroup", "")!!
        )
        binding?.etIgnoredContacts?.setText(
            settingsStore.preferences.getString("ignoredContactGroup", "")!!
        )

        // This index is not clamped. ViewGroup.getChildAt returns null when the index is out of
        // range, so a stored -1 leaves the group with nothing checked.
        val rbSpecificContactsGroup = binding
            ?.radioGroupSpecificContacts
            ?.getChildAt(settingsStore.preferences.getInt("isContainsSpecificContactGroup", 0))
                as? RadioButton
        rbSpecificContactsGroup?.isChecked = true

        val rbIgnoredContactsGroup = binding
            ?.radioGroupIgnoredContacts
            ?.getChildAt(settingsStore.preferences.getInt("isContainsIgnoredContactGroup", 0))
                as? RadioButton
        rbIgnoredContactsGroup?.isChecked = true
        // Called last so the Drive section reflects the saved login when the screen is first
        // shown.
        updateLoginUi()
    }

    /**
     * Looks up each required view by id in a fixed order. missingId always holds the id just
     * tried, so the first lookup that returns null exits the block and is named in the exception.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SettingsScreenBinding {
        val rootView = inflater.inflate(R.layout.fragment_settings, container, false)
        // Id of the view being looked up, reported when it is missing
        var missingId = R.id.btnAbout
        // run is inline, so the return of SettingsScreenBinding below returns from createBinding
        // itself, while return@lookup only leaves this block and falls through to the throw.
        run lookup@{
            val btnAbout = ViewBindings.findChildViewById<MaterialButton>(rootView, missingId) ?: return@lookup
            missingId = R.id.btnPrime
            val btnPrime = ViewBindings.findChildViewById<MaterialButton>(rootView, missingId) ?: return@lookup
            missingId = R.id.btnLogout
            val btnLogout = ViewBindings.findChildViewById<MaterialButton>(rootView, missingId) ?: return@lookup
            missingId = R.id.btnBackup
            val btnLogin = ViewBindings.findChildViewById<SignInButton>(rootView, missingId) ?: return@lookup
            missingId = R.id.btnLogin
            val btnBackup = ViewBindings.findChildViewById<MaterialButton>(rootView, missingId) ?: return@lookup
            missingId = R.id.btnRestore
            val btnRestore = ViewBindings.findChildViewById<AppCompatImageButton>(rootView, missingId) ?: return@lookup
            missingId = R.id.rbDefaultMessage
            val rbDefaultMessage = ViewBindings.findChildViewById<MaterialCheckBox>(rootView, missingId) ?: return@lookup
            missingId = R.id.rbOnlyFirstMatchReply
            val rbOnlyFirstMatchReply = ViewBindings.findChildViewById<MaterialCheckBox>(rootView, missingId) ?: return@lookup
            missingId = R.id.rbShowReplyMessageTitle
            val rbShowReplyMessageTitle = ViewBindings.findChildViewById<MaterialCheckBox>(rootView, missingId) ?: return@lookup
            missingId = R.id.rbShowReplyNotification
            val rbShowReplyNotification = ViewBindings.findChildViewById<MaterialCheckBox>(rootView, missingId) ?: return@lookup
            missingId = R.id.settingsLayout
            // Views checked only with == null must exist in the layout but are not kept in the
            // binding.
            if (ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) == null) return@lookup
            missingId = R.id.settingsLayout2
            if (ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) == null) return@lookup
            missingId = R.id.settingsLayout3
            if (ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) == null) return@lookup
            missingId = R.id.settingsLayout4
            if (ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) == null) return@lookup
            missingId = R.id.googleDriveBackupLayout
            val googleDriveBackupLayout = ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) ?: return@lookup
            missingId = R.id.settingsLayout5
            if (ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) == null) return@lookup
            missingId = R.id.settingsLayout6
            if (ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) == null) return@lookup
            missingId = R.id.googleDriveLogout
            val googleDriveLogout = ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) ?: return@lookup
            missingId = R.id.btnGoogleDriveRestore
            val btnGoogleDriveRestore = ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) ?: return@lookup
            missingId = R.id.settingsLayout7
            if (ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) == null) return@lookup
            missingId = R.id.settingsLayout8
            if (ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) == null) return@lookup
            missingId = R.id.settingsLayout9
            if (ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) == null) return@lookup
            missingId = R.id.settingsLayout10
            if (ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) == null) return@lookup
            missingId = R.id.btnGoogleDriveBackup
            val btnGoogleDriveBackup = ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) ?: return@lookup
            missingId = R.id.btnContactUs
            val btnContactUs = ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) ?: return@lookup
            missingId = R.id.defaultMessageGroup
            val defaultMessageGroup = ViewBindings.findChildViewById<Group>(rootView, missingId) ?: return@lookup
            missingId = R.id.etIgnoredContacts
            val etIgnoredContacts = ViewBindings.findChildViewById<TextInputEditText>(rootView, missingId) ?: return@lookup
            missingId = R.id.etDefaultMessage
            val etDefaultMessage = ViewBindings.findChildViewById<SocialEditText>(rootView, missingId) ?: return@lookup
            missingId = R.id.etReplyMessageTitle
            val etReplyMessageTitle = ViewBindings.findChildViewById<SocialEditText>(rootView, missingId) ?: return@lookup
            missingId = R.id.etSpecificContacts
            val etSpecificContacts = ViewBindings.findChildViewById<TextInputEditText>(rootView, missingId) ?: return@lookup
            missingId = R.id.btnIgnoredContacts
            val btnIgnoredContacts = ViewBindings.findChildViewById<AppCompatImageButton>(rootView, missingId) ?: return@lookup
            missingId = R.id.btnSpecificContacts
            val btnSpecificContacts = ViewBindings.findChildViewById<AppCompatImageButton>(rootView, missingId) ?: return@lookup
            missingId = R.id.listItemImage
            if (ViewBindings.findChildViewById<ImageView>(rootView, missingId) == null) return@lookup
            missingId = R.id.imgGoogleUserProfile
            val imgGoogleUserProfile = ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return@lookup
            missingId = R.id.settingsText
            if (ViewBindings.findChildViewById<MaterialTextView>(rootView, missingId) == null) return@lookup
            missingId = R.id.settingsText2
            if (ViewBindings.findChildViewById<MaterialTextView>(rootView, missingId) == null) return@lookup
            missingId = R.id.settingsText3
            if (ViewBindings.findChildViewById<MaterialTextView>(rootView, missingId) == null) return@lookup
            missingId = R.id.settingsText4
            if (ViewBindings.findChildViewById<MaterialTextView>(rootView, missingId) == null) return@lookup
            missingId = R.id.settingsText5
            if (ViewBindings.findChildViewById<MaterialTextView>(rootView, missingId) == null) return@lookup
            missingId = R.id.tvGoogleDriveUserEmail
            val tvGoogleDriveUserEmail = ViewBindings.findChildViewById<MaterialTextView>(rootView, missingId) ?: return@lookup
            missingId = R.id.tvGoogleDriveUserName
            val tvGoogleDriveUserName = ViewBindings.findChildViewById<MaterialTextView>(rootView, missingId) ?: return@lookup
            missingId = R.id.settingsRadio
            if (ViewBindings.findChildViewById<MaterialRadioButton>(rootView, missingId) == null) return@lookup
            missingId = R.id.settingsRadio2
            if (ViewBindings.findChildViewById<MaterialRadioButton>(rootView, missingId) == null) return@lookup
            missingId = R.id.settingsRadio3
            if (ViewBindings.findChildViewById<MaterialRadioButton>(rootView, missingId) == null) return@lookup
            missingId = R.id.settingsRadio4
            if (ViewBindings.findChildViewById<MaterialRadioButton>(rootView, missingId) == null) return@lookup
            missingId = R.id.settingsRadio5
            if (ViewBindings.findChildViewById<MaterialRadioButton>(rootView, missingId) == null) return@lookup
            missingId = R.id.settingsRadio6
            if (ViewBindings.findChildViewById<MaterialRadioButton>(rootView, missingId) == null) return@lookup
            missingId = R.id.settingsRadio7
            if (ViewBindings.findChildViewById<MaterialRadioButton>(rootView, missingId) == null) return@lookup
            missingId = R.id.replyMessageTitleGroup
            val replyMessageTitleGroup = ViewBindings.findChildViewById<Group>(rootView, missingId) ?: return@lookup
            missingId = R.id.radioGroupOne
            // radioGroupOne is bound as the ignored-contacts group, radioGroupThree as reply-to
            // and radioGroupFour as specific contacts. The RadioGroup onCheckedChanged relies on
            // this same pairing.
            val radioGroupIgnoredContacts = ViewBindings.findChildViewById<RadioGroup>(rootView, missingId) ?: return@lookup
            missingId = R.id.radioGroupThree
            val radioGroupReplyTo = ViewBindings.findChildViewById<RadioGroup>(rootView, missingId) ?: return@lookup
            missingId = R.id.radioGroupFour
            val radioGroupSpecificContacts = ViewBindings.findChildViewById<RadioGroup>(rootView, missingId) ?: return@lookup
            // The hard cast throws ClassCastException if the layout root is not an
            // AutoReplyConstraintLayout. The same object is passed both as the binding root and as
            // rootLayout.
            val rootLayout = rootView as AutoReplyConstraintLayout
            missingId = R.id.scrollView
            if (ViewBindings.findChildViewById<ScrollView>(rootView, missingId) == null) return@lookup
            missingId = R.id.settingsInputLayout
            if (ViewBindings.findChildViewById<TextInputLayout>(rootView, missingId) == null) return@lookup
            missingId = R.id.settingsInputLayout2
            if (ViewBindings.findChildViewById<TextInputLayout>(rootView, missingId) == null) return@lookup
            missingId = R.id.settingsText6
            if (ViewBindings.findChildViewById<MaterialTextView>(rootView, missingId) == null) return@lookup
            missingId = R.id.settingsText7
            if (ViewBindings.findChildViewById<MaterialTextView>(rootView, missingId) == null) return@lookup
            missingId = R.id.settingsText8
            if (ViewBindings.findChildViewById<MaterialTextView>(rootView, missingId) == null) return@lookup
            missingId = R.id.repliesText
            if (ViewBindings.findChildViewById<MaterialTextView>(rootView, missingId) == null) return@lookup
            missingId = R.id.statusLabel
            if (ViewBindings.findChildViewById<MaterialTextView>(rootView, missingId) == null) return@lookup
            missingId = R.id.settingsText9
            if (ViewBindings.findChildViewById<MaterialTextView>(rootView, missingId) == null) return@lookup
            missingId = R.id.settingsText10
            if (ViewBindings.findChildViewById<MaterialTextView>(rootView, missingId) == null) return@lookup
            missingId = R.id.settingsText11
            if (ViewBindings.findChildViewById<MaterialTextView>(rootView, missingId) == null) return@lookup
            missingId = R.id.settingsText12
            if (ViewBindings.findChildViewById<MaterialTextView>(rootView, missingId) == null) return@lookup
            // Arguments are positional, so their order must match the SettingsScreenBinding
            // constructor exactly.
            return SettingsScreenBinding(
                rootLayout, btnAbout, btnPrime,
                btnLogout, btnBackup, btnLogin, btnRestore, rbDefaultMessage,
                rbOnlyFirstMatchReply, rbShowReplyMessageTitle, rbShowReplyNotification,
                googleDriveBackupLayout, googleDriveLogout, btnGoogleDriveRestore,
                btnGoogleDriveBackup, btnContactUs, defaultMessageGroup, etIgnoredContacts,
                etDefaultMessage, etReplyMessageTitle, etSpecificContacts, btnIgnoredContacts,
                btnSpecificContacts, imgGoogleUserProfile, tvGoogleDriveUserEmail,
                tvGoogleDriveUserName, replyMessageTitleGroup, radioGroupIgnoredContacts,
                radioGroupReplyTo, radioGroupSpecificContacts, rootLayout
            )
        }
        // Reached only when some lookup returned null. getResourceName gives the package:type/name
        // form of that id for the message.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initData() {
        val title = getString(R.string.settings)
        // Sets the toolbar title to the settings string through the shared helper.
        AppUtils.updateToolbar(this, title, true)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Acts only when a permission is permanently denied. Otherwise nothing is shown, and the
        // next request can prompt the user again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            val context = requireContext()
            val rationale = if (TextUtils.isEmpty(null)) context.getString(R.string.contacts_permission_rationale) else null
            val title = if (TextUtils.isEmpty(null)) context.getString(R.string.permission_required) else null
            val positiveText = if (TextUtils.isEmpty(null)) context.getString(android.R.string.ok) else null
            val negativeText = if (TextUtils.isEmpty(null)) context.getString(android.R.string.cancel) else null
            // The dialog sends the user to the system app settings. Its result returns under
            // DEFAULT_SETTINGS_REQ_CODE and passes through to super below.
            AppSettingsDialog.Builder(this).setRationale(rationale).setTitle(title).setPositiveButton(positiveText)
                .setNegativeButton(negativeText).setRequestCode(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE).build().show()
        }
    }

    /**
     * Merges picked names into the field text: the text is split on commas, the picked names are
     * appended, blank entries are dropped, duplicates are removed keeping first occurrences, and
     * the rest is joined with commas. For example, "Ann,Bob," plus picked Bob and Cy gives
     * "Ann,Bob,Cy".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 4000) {
            if (resultCode == Activity.RESULT_OK) {
                // Returns an empty list for a null intent, so the field is then only cleaned of
                // blanks and duplicates.
                val pickedNames = parseSelection(data)
                val optionalContacts = ArrayList<String>()
                val existingContacts: CharSequence = binding?.etSpecificContacts?.text ?: ""
                optionalContacts.addAll(existingContacts.split(","))
                optionalContacts.addAll(pickedNames)
                val validContacts = ArrayList<String>()
                for (contact in optionalContacts) {
                    // Trimming is used only for the blank test. Stored entries keep their spacing,
                    // so " Bob" and "Bob" both survive distinct().
                    if (contact.trim().isNotEmpty()) {
                        validContacts.add(contact)
                    }
                }
                // setText fires the SettingsTextWatcher attached to this field in initViews.
                binding?.etSpecificContacts?.setText(
                    validContacts.distinct().joinToString(",")
                )
            }
        } else if (requestCode == 5000) {
            if (resultCode == Activity.RESULT_OK) {
                val pickedNames =
                    parseSelection(data)
                val optionalContacts =
                    ArrayList<String>()
                val existingContacts: CharSequence = binding?.etIgnoredContacts?.text ?: ""
                optionalContacts.addAll(existingContacts.split(","))
                optionalContacts.addAll(pickedNames)
                val validContacts =
                    ArrayList<String>()
                for (contact in optionalContacts) {
                    if (contact.trim().isNotEmpty()) {
                        validContacts.add(contact)
                    }
                }

                binding?.etIgnoredContacts?.setText(
                    validContacts.distinct().joinToString(",")
                )
            }
        }

        // Every request code, handled here or not, is still passed to super.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Each checkbox writes its key with apply(), which updates the in-memory preferences at once
     * and writes to disk asynchronously. Ids not listed are ignored.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            R.id.rbShowReplyNotification -> {
                settingsStore.preferences.edit().putBoolean("isShowReplyNotification", isChecked).apply()
            }

            R.id.rbOnlyFirstMatchReply -> {
                settingsStore.preferences.edit().putBoolean("isOnlyFirstMatchReply", isChecked).apply()
            }

            R.id.rbDefaultMessage -> {
                settingsStore.preferences.edit().putBoolean("isDefaultMessage", isChecked).apply()
                binding?.defaultMessageGroup?.setVisibility(if (isChecked) View.VISIBLE else View.GONE)
            }

            R.id.rbShowReplyMessageTitle -> {
                settingsStore.preferences.edit().putBoolean("isReplyMessageTitle", isChecked).apply()
                binding?.replyMessageTitleGroup?.setVisibility(
                    if (isChecked) View.VISIBLE else View.GONE
                )
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * The user counts as logged in when the trimmed login email is not empty. Only then are the
     * name, the email and the profile image from preferences shown, and the logout section is
     * swapped in for the backup-login section.
     */
    fun updateLoginUi() {
        try {
            if (settingsStore.getLoginEmail().trim().isNotEmpty()) {
                binding?.googleDriveBackupLayout?.visibility = View.GONE
                binding?.googleDriveLogout?.visibility = View.VISIBLE
                binding?.tvGoogleDriveUserName?.text =
                    settingsStore.preferences.getString("loginUserName", "") ?: ""
                binding?.tvGoogleDriveUserEmail?.text = settingsStore.getLoginEmail()
                binding?.imgGoogleUserProfile?.setImageURI(
                    Uri.parse(settingsStore.preferences.getString("loginUserProfileImageUrl", "") ?: "")
                )
                // Glide loads the stored profile image URL into the view, showing the placeholder
                // drawable until the load completes.
                binding?.imgGoogleUserProfile?.let { imageView ->
                    Glide.with(this)
                        .load(settingsStore.preferences.getString("loginUserProfileImageUrl", "") ?: "")
                        .placeholder(R.drawable.ic_profile_placeholder)
                        .into(imageView)
                }
            } else {
                binding?.googleDriveBackupLayout?.visibility = View.VISIBLE
                binding?.googleDriveLogout?.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }

    fun loadUserInfo() {
        // Runs in lifecycleScope, so the loader is cancelled when the fragment is destroyed.
        lifecycleScope.launch(block = UserInfoLoader(this))
    }

    /**
     * resolvableErrorCode may be null and is passed through unchanged, together with the shared
     * signInCallback.
     */
    fun startSignIn(resolvableErrorCode: Int?) {
        credentialAuth.signIn(
            requireActivity(),
            resolvableErrorCode,
            signInCallback
        )
    }

    /**
     * Stores the position of the checked child within its group, not the view id. If checkedId is
     * -1, as after clearCheck, findViewById returns null and indexOfChild gives -1, which is
     * stored. initObservers then maps that -1 to 0 for reply-to and to no selection for the
     * contact groups.
     */
    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        val id = radioGroup.id
        try {
            if (id == R.id.radioGroupThree) {
                val group = binding?.radioGroupReplyTo
                if (group != null) {
                    // The checked view is searched for in the whole fragment view. Its index is
                    // then taken in the bound group, which gives -1 if the view belongs to another
                    // group.
                    val indexOfChild = group.indexOfChild(view?.findViewById<View>(checkedId))
                    val editor = settingsStore.preferences.edit()
                    editor.putInt("replyTo", indexOfChild)
                    editor.apply()
                }
            } else if (id == R.id.radioGroupFour) {
                val group = binding?.radioGroupSpecificContacts
                if (group != null) {
                    val indexOfChild = group.indexOfChild(view?.findViewById<View>(checkedId))
                    val editor = settingsStore.preferences.edit()
                    editor.putInt("isContainsSpecificContactGroup", indexOfChild)
                    editor.apply()
                }
            } else if (id == R.id.radioGroupOne) {
                val group = binding?.radioGroupIgnoredContacts
                if (group != null) {
                    val indexOfChild = group.indexOfChild(view?.findViewById<View>(checkedId))
                    val editor = settingsStore.preferences.edit()
                    editor.putInt("isContainsIgnoredContactGroup", indexOfChild)
                    editor.apply()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Static helpers that take the fragment as a parameter instead of using this.
     */
    companion object {
        @JvmStatic
        fun dismissProgressDialog(fragment: SettingsFragment) {
            try {
                // The isInitialized check avoids UninitializedPropertyAccessException when no
                // dialog was ever assigned. Errors from dismiss are swallowed too.
                if (fragment::progressDialog.isInitialized) {
                    fragment.progressDialog.dismiss()
                }
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        fun retryBackup(fragment: SettingsFragment) {
            // Re-runs the full permission check, so a retry below API 30 may prompt for storage
            // access again.
            fragment.methodRequiresBackupPermission()
        }

        @JvmStatic
        fun showConfirmationDialog(fragment: SettingsFragment) {
            // The restore_now button is bound to DialogClickAction with selector 2, and the
            // backup_now button to the one with selector 1.
            val context = fragment.context
            val backupAction = DialogClickAction(fragment, 1)
            DialogBuilder.showDialog(
                context,
                R.string.backup_restore_title,
                R.string.backup_restore_message,
                true,
                R.string.restore_now,
                DialogClickAction(fragment, 2),
                R.string.backup_now,
                backupAction,
                true
            )
        }

        @JvmStatic
        fun restorePendingBackup(fragment: SettingsFragment) {
            // Runs only when an index is pending and positive. The index is copied first, because
            // the field is reset right after the launch.
            if (fragment.pendingRestoreIndex > 0) {
                val viewModel = fragment.backupViewModel
                val restoreIndex = fragment.pendingRestoreIndex
                viewModel.restoreState.value = LoadingState(false, false)
                viewModel.viewModelScope.launch { viewModel.sendAutoResponseJob(restoreIndex) }
                // Reset so that a repeated OK result does not start the same restore again.
                fragment.pendingRestoreIndex = -1
            }
        }

        @JvmStatic
        fun parseSelection(intent: Intent?): ArrayList<String> {
            val names =
                ArrayList<String>()

            if (intent != null) {
                val selection: ArrayList<Contact> =
                    intent.getParcelableArrayListExtra<Contact>("extra_result_selection")!!

                for (contact in selection) {
                    names.add(
                        contact.displayName.trim()
                    )
                }
            }

            return names
        }
    }
}
