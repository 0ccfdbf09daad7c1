/*
 * Hosts the main screen. It binds the drawer layout by hand, wires the drawer buttons, the on/off
 * switch and the menu adapter to shared dispatchers, connects bottom navigation to the Navigation
 * controller, and imports rule backup files that arrive by intent. setupViews counts launches in
 * preferences, then shows either the rating dialog on every fifteenth launch or the battery
 * optimization dialog. EventBus registration and the app update listener are added in onResume and
 * removed in onDestroy. onNewIntent hands a path to importAutoReplyRules through pendingPath, and
 * EasyPermissions runs that method again once storage permission is granted.
 */
package com.prilavex.allautoresponder.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.PowerManager
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.GravityCompat
import androidx.core.view.isGone
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.RecyclerView
import ads.AdManager
import app.ui.base.BaseActivity
import app.ui.base.UpdateStateListener
import app.click.ClickDispatcher
import binding.ActivityMainBinding
import binding.NavigationContentBinding
import app.dialogs.BatteryOptimizationDialog
import app.events.SwitchEvent
import app.events.UpgradeProEvent
import app.menu.MenuAdapter
import app.navigation.DestinationChangedListener
import pub.devrel.easypermissions.AfterPermissionGranted
import app.adapter.CheckedChangeDispatcher
import pub.devrel.easypermissions.EasyPermissions
import androidx.viewbinding.ViewBindings
import app.viewmodel.AppUpdateViewModel
import app.normemex.viewmodel.SplashViewModel
import com.android.facebook.ads
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.ui.rules.RulesFragment
import com.prilavex.allautoresponder.widgets.AutoReplyConstraintLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : BaseActivity<ActivityMainBinding>() {

    /**
     * Assigned in setupViews. Reading it before then throws.
     */
    lateinit var menuAdapter: MenuAdapter
    /**
     * Height of the bottom app bar, refreshed on every global layout pass. It stays 0 until the
     * first layout, so setBottomMargin has no effect before then.
     */
    var bottomInset = 0
    /**
     * Kept so onPause can dismiss the dialog if it is still showing.
     */
    var batteryDialog: BatteryOptimizationDialog? = null
    /**
     * Set by onNewIntent. When it is non-empty, importAutoReplyRules uses it ahead of the
     * launching intent.
     */
    var pendingPath = ""
    /**
     * Both view models are resolved lazily through Koin on first access.
     */
    private val appUpdateViewModel: AppUpdateViewModel by viewModel()
    private val importViewModel: SplashViewModel by viewModel()
    /**
     * A single dispatcher serves the fab, the four drawer buttons and the drawer header, and is
     * also handed to MenuAdapter.
     */
    val onClickListener = ClickDispatcher(this@MainActivity, 21)
    /**
     * Registered with the app update manager on each resume and unregistered in onDestroy.
     */
    val updateListener = UpdateStateListener(this@MainActivity)


    /**
     * Runs on the main thread to keep the drawer switch in step with SwitchEvent. Setting
     * isChecked also fires the CheckedChangeDispatcher attached in setupViews, but only when the
     * state actually changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(onOffEvent: SwitchEvent) = with(binding) {

        drawerContent.onOffSwitch.isChecked = onOffEvent.isOn
    }

    /**
     * Delivered only while the activity is registered with EventBus, that is, from onResume until
     * onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(upgradeProEvent: UpgradeProEvent) {

        findNavController(R.id.nav_host_fragment).navigate(R.id.nvg_action_to_premium, null, null)
    }


    /**
     * Imports auto-reply rules from the pending path or from the launching
     * intent, asking for the storage permission first below Android 11
     */
    @AfterPermissionGranted(2000)
    fun importAutoReplyRules() {
        // The sources are tried in order: pendingPath, then the intent's data path, then the first
        // clip data item. Every failure inside ends in the same import-failed snackbar.
        try {
            if (pendingPath.isNotEmpty()) {
                // Below Android 11 without write permission, it asks for the permission and stops.
                // @AfterPermissionGranted(2000) makes EasyPermissions call this method again once
                // the permission is granted, and the import then proceeds with the same
                // pendingPath. From Android 11 on, the check is skipped.
                if (!EasyPermissions.hasPermissions(this@MainActivity, "android.permission.WRITE_EXTERNAL_STORAGE") &&
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    EasyPermissions.requestPermissions(
                        this@MainActivity,
                        getString(R.string.storage_permission_rationale),
                        2000,
                        "android.permission.WRITE_EXTERNAL_STORAGE")
                    return
                }
                importViewModel.import(pendingPath)
                return
            }
            intent.data?.also { data ->
                val dataPath = data.path
                // A null or empty data path falls through to clip data.
                if (dataPath != null && dataPath.isNotEmpty()) {
                    if (!EasyPermissions.hasPermissions(this@MainActivity, "android.permission.WRITE_EXTERNAL_STORAGE") &&
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        EasyPermissions.requestPermissions(
                            this@MainActivity,
                            getString(R.string.storage_permission_rationale),
                            2000,
                            "android.permission.WRITE_EXTERNAL_STORAGE")
                    } else {
                        importViewModel.import(dataPath)
                    }
                    // A file's path is whole here; a content URI goes on to its clip data's storage path.
                    if (data.scheme == "file") return
                }
            }
            // Only the first clip item is considered.
            intent.clipData?.also { clipData ->
                if (clipData.itemCount > 0) {
                    val uriPath = clipData.getItemAt(0).uri?.path
                    if (uriPath != null) {
                        // A URI path without the .allautoresponder suffix gets the
                        // not-a-backup-file snackbar instead.
                        if (uriPath.endsWith(".allautoresponder")) {
                            // For example, the path
                            // "/document/raw:/storage/emulated/0/Download/r.allautoresponder" is
                            // cut to "/storage/emulated/0/Download/r.allautoresponder". A path
                            // with no "/storage" segment gives an empty string, which leads to the
                            // import-failed snackbar.
                            val storageIndex = uriPath.indexOf("/storage")
                            val path = if (storageIndex < 0) "" else uriPath.subSequence(storageIndex, uriPath.length).toString()
                            if (path.isNotEmpty()) {
                                if (!EasyPermissions.hasPermissions(this@MainActivity, "android.permission.WRITE_EXTERNAL_STORAGE") &&
                                    Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                    EasyPermissions.requestPermissions(
                                        this@MainActivity,
                                        getString(R.string.storage_permission_rationale),
                                        2000,
                                        "android.permission.WRITE_EXTERNAL_STORAGE")
                                    return
                                }
                                importViewModel.import(path)
                                return
                            }
                            AutoReplyConstraintLayout.showSnackBar(
                                binding.autoReplyLayout,
                                getString(R.string.error_import_failed),
                                true,
                                R.color.colorRed,
                                6)
                            return
                        }
                        AutoReplyConstraintLayout.showSnackBar(
                            binding.autoReplyLayout,
                            getString(R.string.error_not_backup_file),
                            true,
                            R.color.colorRed,
                            6)
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception thrown while reading the intent, requesting permission or starting the
            // import ends here.
            AutoReplyConstraintLayout.showSnackBar(
                binding.autoReplyLayout,
                getString(R.string.error_import_failed),
                true,
                R.color.colorRed,
                6)
        }
    }

    /**
     * Only the fab is wired here. The drawer controls get the same dispatcher in setupViews.
     */
    override fun setupListeners() {

        binding.fab.setOnClickListener(onClickListener)
    }

    override fun observeViewModels() {

        // Messages from both view models are shown in the same red snackbar style.
        importViewModel.snackBarMessage.observe(this) {

            AutoReplyConstraintLayout.showSnackBar(
                binding.autoReplyLayout,
                it,
                true,
                R.color.colorRed,
                6)
        }

        appUpdateViewModel.snackBarMessage.observe(this) {

            AutoReplyConstraintLayout.showSnackBar(
                binding.autoReplyLayout,
                it,
                true,
                R.color.colorRed,
                6)
        }
    }

    override fun setupViews() {

        //***************************************************************
        // Changing status bar color and text
        //***************************************************************
        enableEdgeToEdge()


        // The banner goes into contentFrame, which createBinding takes from the adFrame view.
        AdManager.loadBanner(
            adManager,
            this@MainActivity,
            binding.contentFrame,
            this@MainActivity)





        //***************************************************************
        // Increase the application rate count
        //***************************************************************
        val rateCount = rateCounterPreferences.prefs.getInt("ratecount", 1) + 1
        // The count defaults to 1, so the first launch stores 2. apply() updates the in-memory
        // preferences at once, so the rating check later in this method sees the new value. For
        // example, a stored 14 becomes 15, and 15 % 15 == 0 triggers the rating dialog unless
        // israted is set.
        rateCounterPreferences.prefs.edit().putInt("ratecount", rateCount).apply()



        //***************************************************************
        // Add a global layout listener on the bottom app bar
        //***************************************************************
        binding.bottomAppBar.viewTreeObserver.addOnGlobalLayoutListener(
            ViewTreeObserver.OnGlobalLayoutListener { bottomInset = binding.bottomAppBar.height })



        //***************************************************************
        // Set the click listener on the views
        //***************************************************************


        with(binding) {

            // All four buttons and the header layout share onClickListener, which has to tell them
            // apart by the clicked view.
            drawerContent.thirdButton.setOnClickListener(onClickListener)

            drawerContent.firstButton.setOnClickListener(onClickListener)

            drawerContent.secondButton.setOnClickListener(onClickListener)

            drawerContent.fourthButton.setOnClickListener(onClickListener)

            drawerContent.hideableLayout.setOnClickListener(onClickListener)

            // The header is hidden once the app is upgraded. The switch gets its stored state
            // before its listener is attached, so this initial setting does not reach the
            // dispatcher.
            drawerContent.hideableLayout.isGone = rateCounterPreferences.isUpgraded
            drawerContent.onOffSwitch.isChecked = rateCounterPreferences.isAutoReplyEnabled

            drawerContent.onOffSwitch.setOnCheckedChangeListener(CheckedChangeDispatcher(this@MainActivity, 6))


            //***************************************************************
            // Initializing the left drawer menu adapter with the click
            // listener
            //***************************************************************
            menuAdapter = MenuAdapter(this@MainActivity, onClickListener)



            //***************************************************************
            // Binding the left drawer menu items to the drawer menu
            //***************************************************************
            drawerMenu.adapter = menuAdapter



        }


        //***************************************************************
        // Connecting the bottom navigation to the navigation controller
        //***************************************************************
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment?
        if (navHostFragment != null) {
            // This runs only when the nav host fragment is found. Otherwise bottom navigation
            // stays unconnected and no destination listener is added.
            val navView = binding.bottomNavigation

            navView.setupWithNavController(navHostFragment.navController)


            //***************************************************************
            // Set the destination changed listener on the navigation host
            //***************************************************************
            navHostFragment.navController.addOnDestinationChangedListener(
                DestinationChangedListener(this@MainActivity))
        }


        with(binding.bottomNavigation) {

            isItemHorizontalTranslationEnabled = true
        }


        //***************************************************************
        // Set the reselection listener on the bottom navigation
        //***************************************************************
        binding.bottomNavigation.setOnItemReselectedListener { }



        //***************************************************************
        // Import the rules passed with the launching intent
        //***************************************************************
        importAutoReplyRules()


        //***************************************************************
        // Check for no of times app opened and show rating to user
        //***************************************************************
        if (rateCounterPreferences.prefs.getInt("ratecount", 1) % 15 == 0 &&
                !rateCounterPreferences.prefs.getBoolean("israted", false)) {

            // The battery dialog check sits in the else branch, so at most one of the two dialogs
            // appears per launch.
            showRatingDialog(1)
        } else {
            //***************************************************************
            // Check for battery optimization
            //***************************************************************
            val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
            // The dialog appears only when the app is not exempt from battery optimization and the
            // user has not set neverAskBatteryOptimize.
            if (!powerManager.isIgnoringBatteryOptimizations(packageName) &&
                !rateCounterPreferences.prefs.getBoolean("neverAskBatteryOptimize", false)) {

                batteryDialog = BatteryOptimizationDialog(this@MainActivity)
                batteryDialog?.show()
            }
        }
    }

    // Binds the activity layout, failing on the first required view that is missing
    override fun createBinding(): ActivityMainBinding {
        // The layout is inflated with no parent. Its root must be a DrawerLayout, or the cast
        // below throws ClassCastException. missingId follows the check order: adFrame,
        // bottomAppBar, bottomNavigation, autoReplyLayout, fab, nav_host_fragment, toolbarView,
        // then drawerRecycler.
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        var missingId = R.id.adFrame
        val contentFrame = ViewBindings.findChildViewById<FrameLayout>(view, R.id.adFrame)
        if (contentFrame != null) {
            missingId = R.id.bottomAppBar
            val bottomAppBar = ViewBindings.findChildViewById<BottomAppBar>(view, R.id.bottomAppBar)
            if (bottomAppBar != null) {
                missingId = R.id.bottomNavigation
                val bottomNavigation = ViewBindings.findChildViewById<BottomNavigationView>(view, R.id.bottomNavigation)
                if (bottomNavigation != null) {
                    missingId = R.id.autoReplyLayout
                    val autoReplyLayout = ViewBindings.findChildViewById<AutoReplyConstraintLayout>(view, R.id.autoReplyLayout)
                    if (autoReplyLayout != null) {
                        val drawerLayout = view as DrawerLayout
                        missingId = R.id.fab
                        val fab = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.fab)
                        if (fab != null) {
                            missingId = R.id.nav_host_fragment
                            // The nav host is only checked for presence, not stored. setupViews
                            // looks it up later through the fragment manager.
                            if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.nav_host_fragment) != null) {
                                missingId = R.id.toolbarView
                                // toolbarView is the root of the drawer content. Its children are
                                // checked with their own drawerMissingId, so the error names the
                                // missing child and not the container.
                                val drawerContentView = ViewBindings.findChildViewById<View>(view, R.id.toolbarView)
                                if (drawerContentView != null) {
                                    var drawerMissingId = R.id.drawerButtonOne
                                    val firstButton =
                                        ViewBindings.findChildViewById<AppCompatImageButton>(drawerContentView, R.id.drawerButtonOne)
                                    if (firstButton != null) {
                                        drawerMissingId = R.id.drawerButtonTwo
                                        val secondButton =
                                            ViewBindings.findChildViewById<AppCompatImageButton>(drawerContentView, R.id.drawerButtonTwo)
                                        if (secondButton != null) {
                                            drawerMissingId = R.id.drawerButtonThree
                                            val thirdButton =
                                                ViewBindings.findChildViewById<AppCompatImageButton>(drawerContentView, R.id.drawerButtonThree)
                                            if (thirdButton != null) {
                                                drawerMissingId = R.id.drawerButtonFour
                                                val fourthButton =
                                                    ViewBindings.findChildViewById<AppCompatImageButton>(drawerContentView, R.id.drawerButtonFour)
                                                if (fourthButton != null) {
                                                    drawerMissingId = R.id.drawerHeader
                                                    val hideableLayout =
                                                        ViewBindings.findChildViewById<RelativeLayout>(drawerContentView, R.id.drawerHeader)
                                                    if (hideableLayout != null) {
                                                        drawerMissingId = R.id.drawerSwitch
                                                        val onOffSwitch =
                                                            ViewBindings.findChildViewById<SwitchCompat>(drawerContentView, R.id.drawerSwitch)
                                                        if (onOffSwitch != null) {
                                                            drawerMissingId = R.id.drawerTitle
                                                            val titleView =
                                                                ViewBindings.findChildViewById<AppCompatTextView>(drawerContentView, R.id.drawerTitle)
                                                            if (titleView != null) {
                                                                // Resource IDs map to fields by position:
                                                                // drawerButtonOne to firstButton through
                                                                // drawerButtonFour to fourthButton, drawerHeader to
                                                                // hideableLayout, drawerSwitch to onOffSwitch and
                                                                // drawerTitle to titleView.
                                                                val drawerContent = NavigationContentBinding(
                                                                    drawerContentView as ConstraintLayout,
                                                                    firstButton,
                                                                    secondButton,
                                                                    thirdButton,
                                                                    fourthButton,
                                                                    hideableLayout,
                                                                    onOffSwitch,
                                                                    titleView)
                                                                missingId = R.id.drawerRecycler
                                                                val drawerMenu =
                                                                    ViewBindings.findChildViewById<RecyclerView>(view, R.id.drawerRecycler)
                                                                if (drawerMenu != null) {
                                                                    // The DrawerLayout fills both the root slot and the
                                                                    // drawerLayout slot that closeDrawer and
                                                                    // onBackPressed use. The argument order must match
                                                                    // the ActivityMainBinding constructor.
                                                                    return ActivityMainBinding(
                                                                        drawerLayout,
                                                                        contentFrame,
                                                                        bottomAppBar,
                                                                        bottomNavigation,
                                                                        autoReplyLayout,
                                                                        drawerLayout,
                                                                        fab,
                                                                        drawerContent,
                                                                        drawerMenu)
                                                                }
                                                                // Reached only when every drawer child exists but
                                                                // drawerRecycler is missing.
                                                                throw NullPointerException(
                                                                    "Missing required view with ID: " +
                                                                        view.resources.getResourceName(missingId))
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Reached when any drawer content child is missing, and named
                                    // through drawerMissingId.
                                    throw NullPointerException(
                                        "Missing required view with ID: " +
                                            drawerContentView.resources.getResourceName(drawerMissingId))
                                }
                            }
                        }
                    }
                }
            }
        }
        // Covers every required top-level view, from adFrame through toolbarView.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    fun closeDrawer() {
        with(binding) {
            // START is the left edge in left-to-right layouts and the right edge in right-to-left
            // ones.
            drawerLayout.closeDrawer(GravityCompat.START)
        }
    }

    override fun onPause() {
        // The dialog is dismissed on every pause, but the reference to it is kept.
        if (null != batteryDialog) {
            if (batteryDialog?.isShowing == true) {
                batteryDialog?.dismiss()
            }
        }
        super.onPause()
    }

    override fun onResume() {
        ads.get(this@MainActivity)
        super.onResume()
        // onResume runs on every return to the activity, and EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Created on the first resume and reused on later ones.
        if (null == appUpdateManager) {
            appUpdateManager = AppUpdateManagerFactory.create(this@MainActivity)
        }

        appUpdateManager?.also { appUpdateManager ->

            appUpdateManager.registerListener(updateListener)

            // Only a success listener is attached, so a failed info request does nothing. The
            // flexible flow starts only when an update is available and that update type is
            // allowed.
            appUpdateManager.appUpdateInfo?.also { appUpdateInfo ->

                appUpdateInfo.addOnSuccessListener { info ->
                    if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                        info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                        this@MainActivity.appUpdateManager?.startUpdateFlow(
                            info,
                            this@MainActivity,
                            AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        with(binding) {
            // An open drawer is closed first and the back press ends there.
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                closeDrawer()
                return
            }
        }

        // With the drawer closed, every path below falls through to the default back handling.
        val activityNavController = findNavController(R.id.nav_host_fragment)
        val currentEntry = activityNavController.currentBackStackEntry

        if (null != currentEntry) {
            if (currentEntry.destination.id == activityNavController.graph.startDestinationId) {
                val fragment = supportFragmentManager.primaryNavigationFragment?.let {

                    it.childFragmentManager.fragments[0]
                }
                if (fragment is RulesFragment) {
                    super.onBackPressed()
                } else {
                    super.onBackPressed()
                }
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * super.onNewIntent does not replace getIntent(), so the new path is passed through
     * pendingPath for importAutoReplyRules to find first.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {

            try {

                intent.data?.also { data ->

                    data.path?.also { path ->

                        pendingPath = path
                        // Exceptions from reading the intent are swallowed here.
                        // importAutoReplyRules handles its own errors with a snackbar.
                        importAutoReplyRules()
                    }
                }
            } catch (ignored: Exception) {

            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions uses this result to call the @AfterPermissionGranted(2000) method once
        // the storage permission is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    // There is no action bar; the header's back button stands in for it
    fun setupActionBar(isChild: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(isChild)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the registration done in onResume.
        EventBus.getDefault().unregister(this)
        appUpdateManager?.unregisterListener(updateListener)
    }


    /**
     * visible=true clears the bottom margin, and visible=false sets it to bottomInset. For
     * example, a 168 px bar with visible=false gives autoReplyLayout a 168 px bottom margin. Only
     * CoordinatorLayout params are changed, and any other kind leaves the layout untouched.
     */
    fun setBottomMargin(visible: Boolean): Unit = with(binding) {

        val layoutParams = autoReplyLayout.layoutParams
        val marginLayoutParams =
            if (layoutParams is CoordinatorLayout.LayoutParams)
                layoutParams
            else null

        marginLayoutParams?.also {
            it.setMargins(0, 0, 0, if (visible) 0 else bottomInset)
        }

        marginLayoutParams?.also {
            // Assigning the params back makes the view request a new layout, so the changed margin
            // takes effect.
            autoReplyLayout.layoutParams = it
        }
    }


    companion object {



        const val DEFAULT_COUNT = 0
    }
}
