/*
 * Base activity for the app's screens. It applies a stored language before the context is attached
 * and a stored colour theme before creation, inflates the subclass's view binding, then calls the
 * setup hooks in a fixed order. Services come lazily from Koin, so Koin must be started before the
 * first activity attaches, because attachBaseContext already reads the settings store. It also
 * builds the rating, confirm and premium message dialogs; only the rating dialog is kept in the
 * dialog field, where DialogButtonListener and onStop can reach it.
 */
package app.ui.base

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import ads.AdManager
import androidx.navigation.findNavController
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.google.android.play.core.appupdate.AppUpdateManager
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.ui.MainActivity
import app.settings.SettingsStore
import analytics.AnalyticsTracker
import org.koin.core.component.KoinComponent
import java.util.Locale

abstract class BaseActivity<B : ViewBinding> : AppCompatActivity(), KoinComponent {
    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: B
    val prefs  by lazy { getKoin().get<SettingsStore>(SettingsStore::class, null) }
    /**
     * Asks Koin for the same SettingsStore type as prefs; whether both are one object depends on
     * how the store is registered with Koin.
     */
    val settingsService by lazy { getKoin().get<SettingsStore>(SettingsStore::class, null) }
    // MainActivity's name for the settings store (it keeps the rating counter).
    val rateCounterPreferences get() = prefs
    val analyticsService by lazy { getKoin().get<AnalyticsTracker>(AnalyticsTracker::class, null) }
    val adManager by lazy { getKoin().get<AdManager>(AdManager::class, null) }
    /**
     * Unset here; UpdateStateListener reads it through MainActivity to finish or stop an in-app
     * update, and does nothing while it is null.
     */
    var appUpdateManager: AppUpdateManager? = null
    /**
     * Holds only the rating dialog. showConfirmDialog and showMessageDialog keep their dialogs in
     * local values, so onStop never dismisses those.
     */
    var dialog: AlertDialog? = null


    /**
     * Runs before onCreate, so the language has to be applied here for the activity's resources to
     * load in it.
     */
    override fun attachBaseContext(newBase: Context) {
        var context = newBase
        var localeToSwitchTo = Locale("en")


        // Get your preference value
        val langIndexInPreference =
             prefs.preferences.getInt("appLanguage", 0)


        // And do your mapping magic and figure out the language you want
        when (langIndexInPreference) {

            // A missing preference reads as 0 and falls to English, like any index outside 1 to 7.
            // Index 3 uses the legacy Indonesian code "in", 4 Spanish, 5 Vietnamese, 6 Arabic with
            // region AE. For example, a stored 2 yields Locale("pt", "BR").
            1 -> {
                // European Portuguese
                val locale = Locale("pt", "PT")
                localeToSwitchTo = locale
            }
            2 -> {
                // Brazilian Portuguese
                val locale = Locale("pt", "BR")
                localeToSwitchTo = locale
            }
            3 -> {
                val locale = Locale("in")
                localeToSwitchTo = locale
            }
            4 -> {
                val locale = Locale("es")
                localeToSwitchTo = locale
            }
            5 -> {
                val locale = Locale("vi")
                localeToSwitchTo = locale
            }
            6 -> {
                val locale = Locale("ar", "AE")
                localeToSwitchTo = locale
            }
            7 -> {
                // Hebrew
                val locale = Locale("he", "IW")
                localeToSwitchTo = locale
            }
            else -> {
                // Catch all else and do english
                val locale = Locale("en")
                localeToSwitchTo = locale
            }
        }

        // From API 24 a new configuration context replaces newBase and is the one attached. Older
        // versions update newBase's resources in place and attach newBase itself.
        // Locale.setDefault in both branches changes the process-wide default, which String.format
        // and other locale-aware calls also use.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Locale.setDefault(localeToSwitchTo)
            // This configuration object comes from newBase's resources and is changed in place
            // before createConfigurationContext copies it.
            val config = context.resources.configuration
            config.setLocale(localeToSwitchTo)
            config.setLayoutDirection(localeToSwitchTo)
            context = newBase.createConfigurationContext(config)
        } else {
            Locale.setDefault(localeToSwitchTo)
            val resources = newBase.resources
            val config = resources.configuration
            config.locale = localeToSwitchTo
            @Suppress("DEPRECATION")
            config.setLayoutDirection(localeToSwitchTo)
            @Suppress("DEPRECATION")
            resources.updateConfiguration(config, resources.displayMetrics)
        }
        super.attachBaseContext(context)
    }
    /**
     * setTheme must come before super.onCreate and setContentView so the inflated views take the
     * theme's attributes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(
            when (prefs .themeIndex()) {
                // themeIndex 0 through 23 picks a colour style in this order. Any other value,
                // negative ones included, gives the blown rose style.
                0 -> R.style.Theme_Material3_blue
                1 -> R.style.Theme_Material3_sky_blue
                2 -> R.style.Theme_Material3_ruby_red
                3 -> R.style.Theme_Material3_dark_red
                4 -> R.style.Theme_Material3_burgundy_red
                5 -> R.style.Theme_Material3_light_orange
                6 -> R.style.Theme_Material3_orange
                7 -> R.style.Theme_Material3_dark_orange
                8 -> R.style.Theme_Material3_dark_purple
                9 -> R.style.Theme_Material3_purple
                10 -> R.style.Theme_Material3_violet
                11 -> R.style.Theme_Material3_dark_sky_blue
                12 -> R.style.Theme_Material3_dark_blue
                13 -> R.style.Theme_Material3_gold
                14 -> R.style.Theme_Material3_yellow
                15 -> R.style.Theme_Material3_dark_yellow
                16 -> R.style.Theme_Material3_dark_lime
                17 -> R.style.Theme_Material3_lime
                18 -> R.style.Theme_Material3_mint
                19 -> R.style.Theme_Material3_green
                20 -> R.style.Theme_Material3_dark_green
                21 -> R.style.Theme_Material3_teal
                22 -> R.style.Theme_Material3_cyan
                23 -> R.style.Theme_Material3_pink
                else -> R.style.Theme_Material3_blown_rose
            }
        )

        // After super.onCreate the binding is built and set as content. The hooks then run as
        // toolbar, views, listeners, observers, so listeners and observers can rely on views
        // already set up.
        super.onCreate(savedInstanceState)
        binding = createBinding()
        setContentView(binding.root)
        setupToolbar()
        setupViews()
        setupListeners()
        observeViewModels()


    }

    override fun onStop() {
        // Closes a rating dialog still on screen when the activity stops. The field may hold an
        // already dismissed dialog, hence the isShowing check.
        if (dialog != null && this.dialog!!.isShowing) dialog!!.dismiss()
        super.onStop()
    }


   

    /**
     * Get the [ViewBinding] to set as content view
     */
    abstract fun createBinding(): B

    /**
     * Initialize extra views
     */
    abstract fun setupViews()

    /**
     * Initialize observers and listeners
     */
    abstract fun setupListeners()


    open fun setupToolbar() {}

    /**
     * Observe the view models' data
     */
    open fun observeViewModels() {}

    /**
     * choice 1, 2 and 3 each set their own header and button strings; any other value keeps the
     * layout's texts. Each button gets a DialogButtonListener with this choice and kind 0 or 1,
     * and that listener chains the stages: positive on 1 opens 2, negative on 1 opens 3.
     */
    @Suppress("UNCHECKED_CAST")
    fun showRatingDialog(choice: Int) {
        val builder = AlertDialog.Builder(this, R.style.AlertDialogCustom)
        val inflater = this.layoutInflater
        val view = inflater.inflate(R.layout.alert_dialog_rate, null)
        builder.setView(view)
        // Stored in the field, replacing any earlier rating dialog, so the button listener and
        // onStop can dismiss this one.
        dialog = builder.create()
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Copies the window's current attributes, then stretches the dialog to the full window
        // width with its height wrapping the content.
        val lp = WindowManager.LayoutParams()
        val window = if (dialog != null) dialog!!.window else null
        if (window != null) {
            lp.copyFrom(window.attributes)
        }
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        if (window != null) {
            window.attributes = lp
        }
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Not cancelable: back presses and outside taps do not close it, so it ends only through
        // one of its two buttons.
        dialog?.setCancelable(false)
        // The !! throws if the layout lacks these ids, and this method has no try/catch around
        // them.
        val btRate = view.findViewById<MaterialButton>(R.id.btn3)!!
        val btQuit = view.findViewById<MaterialButton>(R.id.button2)!!
        val headerText = view.findViewById<MaterialTextView>(R.id.headerText)!!
        when (choice) {
            1 -> {
                headerText.text = String.format(
                    "%s %s",
                    getString(R.string.enjoyingapp),
                    getString(R.string.supportapp)
                )
                btRate.text = getString(R.string.five_stars)
                btQuit.text = getString(R.string.no_thanks)
            }
            2 -> {
                headerText.text = getString(R.string.helpmake)
                btRate.text = getString(R.string.ok)
                btQuit.text = getString(R.string.not_now)
            }
            3 -> {
                headerText.text = getString(R.string.app_by_indie)
                btRate.text = getString(R.string.ok)
                btQuit.text = getString(R.string.not_now)
            }
        }
        btRate.setOnClickListener(DialogButtonListener(this, choice,0))
        btQuit.setOnClickListener(DialogButtonListener(this, choice,1))
        dialog?.show()
    }


    /**
     * OK dismisses the dialog first and then runs action. Failures while building or showing are
     * swallowed, so no dialog appears. An exception from action itself happens later, inside the
     * click, and this catch does not cover it.
     */
    @Suppress("DEPRECATION")
    fun showConfirmDialog(action: () -> Unit) {
        try {
            val builder = AlertDialog.Builder(this,R.style.AlertDialogCustom)
            val view  = layoutInflater.inflate(R.layout.alert_dialog_ok_cancel,null)
            builder.setView(view)
            val dialog = builder.create()
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val lp = WindowManager.LayoutParams()
            val window = dialog.window
            if (window != null) {
                lp.copyFrom(window.attributes)
            }
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            if (window != null) {
                window.attributes = lp
            }
            // Back or an outside tap closes the dialog without running action.
            dialog.setCancelable(true)
            val clearHistoryButton = view.findViewById<MaterialButton>(R.id.ok_btn)!!
            clearHistoryButton.text = getString(R.string.continue_ok)
            clearHistoryButton.setOnClickListener {
                dialog.dismiss()
                action.invoke()
            }
            val cancel = view.findViewById<MaterialButton>(R.id.cancel_btn)!!
            cancel.text = getString(R.string.cancel)
            cancel.setOnClickListener { dialog.dismiss() }
            dialog.show()
        } catch (e: Exception) {
        }

    }

    /**
     * Premium users get action run at once, with no dialog. Others see the title and message with
     * two buttons. Close dismisses the dialog and moves MainActivity's nav host to the general
     * settings fragment. Purchase hands the dialog and action to DialogActionClickListener.
     */
    @Suppress("DEPRECATION")
    fun showMessageDialog(title: String, message: String, action: () -> Unit) {

        if (prefs.isPremium()) {
            action()
        } else {
            try {
                val builder = AlertDialog.Builder(this,R.style.AlertDialogCustom)
                val view = layoutInflater.inflate(R.layout.alert_dialog_message,null)
                builder.setView(view)
                val dialog = builder.create()
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                val lp = WindowManager.LayoutParams()
                val window = dialog.window
                if (window != null) {
                    lp.copyFrom(window.attributes)
                }
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                if (window != null) {
                    window.attributes = lp
                }
                dialog.setCancelable(true)
                val titleText = view.findViewById<AppCompatTextView>(R.id.title)!!
                titleText.text = title
                val messageText = view.findViewById<AppCompatTextView>(R.id.message)!!
                messageText.text = message
                val cancel = view.findViewById<MaterialButton>(R.id.close_btn)!!
                val context = this as MainActivity
                cancel.setOnClickListener {
                    dialog.dismiss()
                    context.findNavController(R.id.nav_host_fragment).navigate(R.id.genSettingsFragment, null, null)
                }
                val purchase = view.findViewById<MaterialButton>(R.id.purchase_btn)!!
                purchase.setOnClickListener(DialogActionClickListener(this as MainActivity,0,dialog,action))
                dialog.show()
            } catch (e: Exception) {
            }
        }

    }



}
