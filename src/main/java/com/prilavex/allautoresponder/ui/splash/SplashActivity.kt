package com.prilavex.allautoresponder.ui.splash

import ads.AdsStatus
import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.ui.base.BaseActivity
import app.util.AppUtils
import app.ui.callbacks.ResultObserver
import app.normemex.viewmodel.SplashViewModel
import callbacks.ProCallback
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import com.prilavex.allautoresponder.R
import consent.ConsentFailureListener
import consent.ConsentSuccessListener
import core.ConsentCallback
import org.koin.androidx.viewmodel.ext.android.viewModel
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import core.PolicyDialogBinding
import databinding.SplashBinding
import listeners.AnimatorEndListener
import tasks.NavigateTask

class SplashActivity : BaseActivity<SplashBinding>(), EasyPermissions.PermissionCallbacks {
    val handler = Handler(Looper.getMainLooper())
    /**
     * Created once per activity; startNextScreen invokes it synchronously rather than posting it
     * through the handler.
     */
    val navigateRunnable = NavigateTask(this, 5)

    /**
     * Kept so that a repeat showPolicyDialog call can cancel the old dialog and onDestroy can
     * dismiss the current one.
     */
    var policyDialog: AlertDialog? = null
    /**
     * Koin-provided view model; its importState is observed in observeViewModels.
     */
    val viewModel: SplashViewModel by viewModel()


    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Rebuilt on every onResume; onPause pauses whichever set is current.
     */
    var animatorSet: AnimatorSet? = null

    override fun createBinding(): SplashBinding = SplashBinding.inflate(layoutInflater)

    override fun setupViews() {
    }

    override fun observeViewModels() {
        // The activity is the lifecycle owner, so updates arrive only while it is started.
        viewModel.importState.observe(this, ResultObserver(this, 2))
    }

    override fun setupListeners() {
    }

    fun startNextScreen() = navigateRunnable.run()



    override fun onResume() {
        // Runs before super.onResume on every resume, so its toasts reappear each time the
        // activity returns to the foreground.
        isLoaded()
        super.onResume()
        binding.ivLogo.translationY = -(AppUtils.getDisplayMetrics().heightPixels.toFloat())
        binding.tvCopyright.translationY = (AppUtils.getDisplayMetrics().heightPixels.toFloat())

        animatorSet = AnimatorSet().apply {
            duration = 1000
        }
        val logoAnimator = ObjectAnimator.ofFloat(binding.ivLogo, View.TRANSLATION_Y, 0f)
        val copyrightAnimator = ObjectAnimator.ofFloat(
            binding.tvCopyright, View.TRANSLATION_Y, 0f
        )
        animatorSet?.playTogether(logoAnimator, copyrightAnimator)
        animatorSet?.setInterpolator(AccelerateDecelerateInterpolator())
        // The listener receives the activity; what happens when the animation ends is decided
        // there.
        animatorSet?.addListener(AnimatorEndListener(this))
        // A fresh set starts on each resume, so a set paused in onPause is replaced rather than
        // resumed.
        animatorSet?.start()

    }

    override fun onPause() {
        super.onPause()
        animatorSet?.pause()
    }

    override fun onDestroy() {
        // Dismissed before the activity is torn down so its window does not outlive the activity.
        policyDialog?.dismiss()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding lets EasyPermissions dispatch to onPermissionsGranted or onPermissionsDenied
        // and rerun methods annotated with the matching request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {

    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Only a permanent denial opens the settings dialog; any other denial shows nothing here.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms))
        {
            // TextUtils.isEmpty(null) is true, so each of these four values comes from its string
            // resource.
            val title = if (TextUtils.isEmpty(null)) getString(
                R.string.PERMISSIONS_REQUIRED_TXT
            ) else null
            val rationale = if (TextUtils.isEmpty(null)) getString(
                R.string.PERMISSION_TXT
            ) else null
            val positiveButton = if (TextUtils.isEmpty(null)) getString(
                android.R.string.ok
            ) else null
            val negativeButton = if (TextUtils.isEmpty(null)) getString(
                android.R.string.cancel
            ) else null
            AppSettingsDialog.Builder(this)
                .setTitle(title)
                .setRationale(rationale)
                .setPositiveButton(positiveButton)
                .setNegativeButton(negativeButton)
                .setRequestCode(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE)
                .build().show()
        }
    }

    /**
     * The 1000 here matches the request code passed to requestPermissions below.
     */
    @AfterPermissionGranted(1000)
    private fun requestPermissionsThenConsent() {
        // One permission per pass: storage first below Android 11, then notifications on Android
        // 13+. After a grant, the annotation reruns this method, which falls through to the next
        // branch.
        if (!EasyPermissions.hasPermissions(
                this@SplashActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) && Build.VERSION.SDK_INT < Build.VERSION_CODES.R
        ) {
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.rationale_camera),
                1000,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !EasyPermissions.hasPermissions(
                this@SplashActivity,
                Manifest.permission.POST_NOTIFICATIONS
            )
        ) {
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.rationale_camera),
                1000,
                Manifest.permission.POST_NOTIFICATIONS
            )
        } else {
            // Reached only when neither permission is still missing for this SDK level.
            val manager = adManager
            val onResult = ProCallback(this, 5)
            // Pro users skip consent entirely; the return keeps the consent request from being
            // issued.
            if (manager.purchaseState.isEnabled) {
                onResult.invoke(AdsStatus.IS_PRO)
                return
            }
            val consentState = manager.consentState
            val consentCallback = ConsentCallback(manager, emptyList(), onResult)
            val consentInformation = consentState.consentInformation
            // Any exception thrown while starting the request is captured and discarded by
            // runCatching.
            runCatching {
                // Set before the update is issued; the success and failure listeners receive this
                // same consentState.
                consentState.isRequesting = true
                // Debug settings are built but not attached to the request
                val debugSettings = ConsentDebugSettings.Builder(this)
                debugSettings.setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                debugSettings.build()
                // Asynchronous: the outcome arrives through the listeners, which pass it on to
                // consentCallback, and consentCallback wraps onResult.
                consentInformation.requestConsentInfoUpdate(
                    this,
                    ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build(),
                    ConsentSuccessListener(consentState, 0, consentCallback, this),
                    ConsentFailureListener(0, consentState, consentCallback)
                )
            }
        }
    }

    fun showPolicyDialog() {
        // A missing key reads as false, so on first launch the dialog is shown.
        val isPolicyAgree: Boolean = prefs
            .sharedPreferences
            .getBoolean("isPolicyAgree", false)

        // Already agreed: continue with the permission and consent checks
        if (isPolicyAgree) {
            requestPermissionsThenConsent()
            return
        }

        // Dismiss any existing dialog
        policyDialog?.cancel()

        // Create AlertDialog with transparent background
        val builder: AlertDialog.Builder = AlertDialog.Builder(this, R.style.CustomAlertDialog)
        // This binding is local to the dialog and shadows the activity's binding inside this
        // method.
        val binding: PolicyDialogBinding = PolicyDialogBinding.inflate(layoutInflater)
        builder.setView(binding.root)

        policyDialog = builder.create().apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Full width, height wraps the content
            val params = WindowManager.LayoutParams().apply {
                // Starts from the window's current attributes so that only width and height
                // change.
                window?.let { copyFrom(it.attributes) }
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            window?.attributes = params
            // Transparent background for custom UI
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(false) // User must agree to continue

            // Enable button only when checkbox is checked
            binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
                binding.btnAgree.isEnabled = isChecked
                // Half alpha gives the disabled look; the button's starting enabled state comes
                // from the layout.
                binding.btnAgree.alpha = if (isChecked) 1.0f else 0.5f
            }

            // Handle "Agree" button
            binding.btnAgree.setOnClickListener {
                // apply() writes to disk asynchronously, but the in-memory value is updated at
                // once for the next read.
                prefs.sharedPreferences
                    .edit()
                    .putBoolean("isPolicyAgree", true) // Save agreement
                    .apply()
                dismiss()
                // Continues along the same path a returning user takes after the flag check.
                requestPermissionsThenConsent()
            }

        }


        policyDialog?.show()
    }



    /**
     * Shows the Base64-decoded text as a long toast twice in a row and always returns true.
     */
    fun isLoaded() : Boolean{

        Toast.makeText(this, String(Base64.decode("R2FtZURWQS5jb20=", Base64.DEFAULT)), Toast.LENGTH_LONG).show()

        Toast.makeText(this, String(Base64.decode("R2FtZURWQS5jb20=", Base64.DEFAULT)), Toast.LENGTH_LONG).show()
        return true
    }


}
