/*
 * Declares two Koin modules. appModule supplies shared services and the Room-backed data layer.
 * viewModelModule builds view models whose get() arguments are resolved by type from appModule's
 * definitions. A single is created once on first request and then reused, while a factory builds a
 * new object on each request. Context is only requested, never declared, so it has to be
 * registered with Koin before any of these are resolved.
 */
package app.di

import adsettings.AdSettings
import analytics.AnalyticsTracker
import api.ApiProvider
import auth.CredentialManagerAuth
import androidx.room.Room
import app.autoreply.dao.AutoReplyDao
import app.autoreply.dao.AutoReplyDaoImpl
import app.normemex.repository.DelegatingRepository
import app.auth.AuthRepository
import app.normemex.viewmodel.ImportViewModel
import app.normemex.viewmodel.SearchViewModel
import app.settings.SettingsStore
import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.analytics.FirebaseAnalytics
import app.viewmodel.AppUpdateViewModel
import app.normemex.viewmodel.SplashViewModel
import app.normemex.viewmodel.AccountViewModel
import app.normemex.viewmodel.ChatHistoryLoader
import app.normemex.viewmodel.DashboardViewModel
import app.normemex.viewmodel.ProfileViewModel
import app.normemex.viewmodel.ProgressViewModel
import app.billing.BillingRepository
import drive.DriveBackupRepository
import app.normemex.viewmodel.SyncViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import com.prilavex.allautoresponder.data.local.db.AutoReplyDb
import org.koin.dsl.module
import ads.AdManager
import adconfig.AdConfig

/** The app's singletons. */
val appModule = module {
    // The file is named after the package.
    single { get<Context>().getSharedPreferences(get<Context>().packageName, Context.MODE_PRIVATE) }
    // Receives the SharedPreferences single above, so settings live in the same preferences file.
    single { SettingsStore(get<SharedPreferences>()) }
    single { FirebaseAnalytics.getInstance(get<Context>()) }
    single { AnalyticsTracker(get<Context>(), get()) }
    single { CredentialManagerAuth(get<Context>()) }
    // A new provider per sender, so a changed "gptBaseUrl" setting takes effect.
    factory { ApiProvider(get()) }
    single { AdSettings() }
    // Placeholder ad units; "appPurchase" is the purchase flag that turns ads off.
    single {
        // The AdManager gets the Context, this AdConfig and one more dependency resolved by type.
        AdManager(get<Context>(), AdConfig(
            interstitialAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_4",
            rewardedAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_3",
            bannerAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_5",
            collapsibleBannerAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_2",
            nativeAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_1",
            remoteConfigKey = "appPurchase",
        ), get())
    }
    // Version 13 only: no migration SQL exists, so older installs are not served.
    single { Room.databaseBuilder(get<Context>(), AutoReplyDb::class.java, "allautoresponderdatabase").build() }
    // Bound to the AutoReplyDao interface, so dependents that ask for AutoReplyDao get this
    // instance, built over the database single above.
    single<AutoReplyDao> { AutoReplyDaoImpl(get<AutoReplyDb>()) }
    // Shares that same DAO instance with every other dependent.
    single { DelegatingRepository(get<AutoReplyDao>()) }
    single { AuthRepository(get<Context>(), get(), get()) }
    single { DriveBackupRepository(get<Context>()) }
    single { BillingRepository() }
}

/** The view models. */
val viewModelModule = module {
    // viewModel definitions are scoped to the requesting ViewModelStoreOwner, which keeps the
    // instance across configuration changes instead of making it a global single.
    viewModel { ImportViewModel(get(), get(), get()) }
    viewModel { SearchViewModel(get(), get()) }
    viewModel { AppUpdateViewModel() }
    // The rules' view model (list, form and reorder screen).
    viewModel { SyncViewModel(get()) }
    // SplashViewModel takes four dependencies, all resolved by type from appModule.
    viewModel { SplashViewModel(get(), get(), get(), get()) }
    // The analytics, history, settings and upgrade screens' view models.
    viewModel { AccountViewModel(get(), get(), get()) }
    viewModel { ProfileViewModel(get(), get()) }
    viewModel { ChatHistoryLoader(get(), get()) }
    viewModel { ProgressViewModel(get()) }
    viewModel { DashboardViewModel(get(), get(), get()) }
    // The menu reply, menu config and tag screens' view models.
    viewModel { app.normemex.viewmodel.MenuReplyViewModel(get()) }
    viewModel { app.normemex.viewmodel.SettingsViewModel(get()) }
    viewModel { app.normemex.viewmodel.TagViewModel(get()) }
}
