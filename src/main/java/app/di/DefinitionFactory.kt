// CombinedContext is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import ads.AdManager
import adsettings.AdSettings
import adunits.AdConfig
import analytics.AnalyticsTracker
import app.autoreply.dao.AutoReplyDao
import app.autoreply.dao.AutoReplyDaoImpl
import app.normemex.repository.DelegatingRepository
import app.normemex.viewmodel.AccountViewModel
import app.normemex.viewmodel.ChatHistoryLoader
import app.normemex.viewmodel.DashboardViewModel
import app.normemex.viewmodel.ImportViewModel
import app.normemex.viewmodel.MenuReplyViewModel
import app.normemex.viewmodel.ProgressViewModel
import app.normemex.viewmodel.ProfileViewModel
import app.normemex.viewmodel.SearchViewModel
import app.normemex.viewmodel.SettingsViewModel
import app.normemex.viewmodel.SplashViewModel
import app.normemex.viewmodel.SyncViewModel
import app.normemex.viewmodel.TagViewModel
import auth.CredentialManagerAuth
import billing.BillingRepository
import billing.SubscriptionPlan
import catalog.TypeCatalog
import collections.ArrayUtils
import collections.CollectionUtils
import config.AdsConfig
import database.RoomBuilder
import login.AuthRepository
import migrations.ReplyMigration
import params.ResolveParams
import reflection.ClassToken
import scope.DefinitionScope
import serial.SerializerResolver
import app.settings.SettingsStore
import text.StringUtils
import wrappers.NullableSupport

import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import com.bumptech.glide.ContextResolver
import com.google.firebase.analytics.FirebaseAnalytics
import com.prilavex.allautoresponder.AppAllNormeMex
import com.prilavex.allautoresponder.data.local.db.AutoReplyDb

/** Two-argument lambdas, the body being selected by [kind]. */
class DefinitionFactory(val kind: Int) : Function2<Any?, Any?, Any?> {
  /**
   * Each branch casts p1 and p2 to the types it expects, so passing the wrong pair for a kind
   * throws ClassCastException. Kinds 2 through 26 use p1 as the scope that resolves dependencies
   * by class. Any kind outside 0 through 27, including a negative one, falls through to the
   * context-joining branch at the end.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
    0 -> {
      val clazz = p1 as ClassToken
      val types = p2 as List<*>
      // The !! throws NullPointerException when no serializer list can be resolved for the given
      // type arguments, so a missing serializer fails here before parametrizedSerializer is
      // reached.
      val serializers = SerializerResolver.serializersForTypes(TypeCatalog.instance, types, true)!!
      // Kinds 0 and 1 differ only in the number passed to TypeArgumentsFunction and in the
      // nullable wrapping that kind 1 adds afterwards.
      SerializerResolver.parametrizedSerializer(clazz, serializers, TypeArgumentsFunction(types, 0))
    }

    1 -> {
      val clazz = p1 as ClassToken
      val types = p2 as List<*>
      val serializers = SerializerResolver.serializersForTypes(TypeCatalog.instance, types, true)!!
      val serializer = SerializerResolver.parametrizedSerializer(clazz, serializers, TypeArgumentsFunction(types, 1))
      // A null from parametrizedSerializer is returned as null rather than wrapped, so callers of
      // kind 1 must handle both a nullable serializer and no serializer at all.
      if (serializer != null) NullableSupport.toNullable(serializer) else null
    }

    2 -> {
      val factory = p1 as DefinitionScope
      val s = p2 as ResolveParams
      // Every factory.get call here and below passes null as its second argument and resolves the
      // dependency by its class. The instance returned is whatever the scope has bound for that
      // class when this definition runs.
      ProfileViewModel(
        repository = factory.get<DelegatingRepository>(DelegatingRepository::class, null),
        settingsStore = factory.get<SettingsStore>(SettingsStore::class, null),
      )
    }

    3 -> {
      val factory = p1 as DefinitionScope
      val s = p2 as ResolveParams
      // Takes the same two dependencies as kind 2, in the same order.
      ChatHistoryLoader(
        repository = factory.get<DelegatingRepository>(DelegatingRepository::class, null),
        settingsStore = factory.get<SettingsStore>(SettingsStore::class, null),
      )
    }

    4 -> {
      val factory = p1 as DefinitionScope
      val s = p2 as ResolveParams
      MenuReplyViewModel(repository = factory.get<DelegatingRepository>(DelegatingRepository::class, null))
    }

    5 -> {
      val factory = p1 as DefinitionScope
      val s = p2 as ResolveParams
      SettingsViewModel(repository = factory.get<DelegatingRepository>(DelegatingRepository::class, null))
    }

    6 -> {
      val factory = p1 as DefinitionScope
      val s = p2 as ResolveParams
      // Built with no dependencies; kind 13 later asks the scope for an AdSettings to hand to
      // AdManager.
      AdSettings()
    }

    7 -> {
      val factory = p1 as DefinitionScope
      val s = p2 as ResolveParams
      // The Android context is taken straight from the scope through ContextResolver, not resolved
      // by factory.get as kinds 9, 19 and 26 do.
      val authManager = CredentialManagerAuth(
        context = ContextResolver.contextOf(factory),
        settingsStore = factory.get<SettingsStore>(SettingsStore::class, null),
      )
      // The debug line is logged only after the constructor returns, so a constructor that throws
      // leaves no log entry.
      Log.d("GoogleAuthManager", "Credential Manager initialized")
      authManager
    }

    8 -> {
      val factory = p1 as DefinitionScope
      val s = p2 as ResolveParams
      // Needs a CredentialManagerAuth from the scope, the type kind 7 constructs, so resolving
      // this also pulls in that auth object alongside the repository.
      AuthRepository(
        context = ContextResolver.contextOf(factory),
        authManager = factory.get<CredentialManagerAuth>(CredentialManagerAuth::class, null),
        repository = factory.get<DelegatingRepository>(DelegatingRepository::class, null),
      )
    }

    9 -> {
      val factory = p1 as DefinitionScope
      val s = p2 as ResolveParams
      AdsConfig(context = factory.get<Context>(Context::class, null))
    }

    10 -> {
      val factory = p1 as DefinitionScope
      val s = p2 as ResolveParams
      // The preferences file is named after the package name and opened with mode 0, Android's
      // private mode, so every resolution of this definition opens the same file.
      ContextResolver.contextOf(factory).getSharedPreferences(
        ContextResolver.contextOf(factory).packageName,
        0,
      )
    }

    11 -> {
      val factory = p1 as DefinitionScope
      val s = p2 as ResolveParams
      // SettingsStore reads whichever SharedPreferences the scope resolves by type, the same type
      // kind 10 produces.
      SettingsStore(prefs = factory.get<SharedPreferences>(SharedPreferences::class, null))
    }

    12 -> {
      val factory = p1 as DefinitionScope
      val s = p2 as ResolveParams
      // The resolved context must be an AppAllNormeMex, or this cast throws.
      val responder = ContextResolver.contextOf(factory) as AppAllNormeMex
      SubscriptionPlan.values()
      // A LinkedHashSet drops duplicate product ids while keeping insertion order, so the list
      // passed to BillingRepository is weekly first, then annually.
      val productIds = LinkedHashSet<String>()
      val settingsStore = factory.get<SettingsStore>(SettingsStore::class, null)
      productIds.addAll(ArrayUtils.asList(arrayOf("weekly_subscription", "annually_subscription")))
      BillingRepository(
        context = responder,
        settingsStore = settingsStore,
        subscriptionProductIds = CollectionUtils.toList(productIds),
      )
    }

    13 -> {
      val factory = p1 as DefinitionScope
      val s = p2 as ResolveParams
      val context = ContextResolver.contextOf(factory)
      // The string passed to StringUtils.validate matches the remoteConfigKey given to AdConfig
      // below.
      StringUtils.validate("appPurchase")
      // AdManager gets its context from ContextResolver and its AdSettings from the scope, such as
      // the instance kind 6 builds.
      AdManager(
        context = context,
        adConfig =
        AdConfig(
          nativeAdId = "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_1",
          nativeHalfscreenAdId = "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_2",
          rewardedAdId = "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_3",
          interstitialHalfscreenAdId = "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_4",
          bannerAdId = "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_5",
          remoteConfigKey = "appPurchase",
        ),
        adSettings = factory.get<AdSettings>(AdSettings::class, null),
      )
    }

    14 -> {
      val factory = p1 as DefinitionScope
      val s = p2 as ResolveParams
      // FirebaseAnalytics.getInstance returns the library's shared instance for the app; kind 17
      // asks the scope for a FirebaseAnalytics to pass to AnalyticsTracker.
      FirebaseAnalytics.getInstance(ContextResolver.contextOf(factory))
    }

    15 -> {
      val factory = p1 as DefinitionScope
      val s = p2 as ResolveParams
      // Each ReplyMigration steps the schema forward by one, oldVersion to newVersion, from 1 to 2
      // through 12 to 13 with no gap, so a database stored at any of those versions has a
      // step-by-step path forward. The version argument is passed exactly as written.
      val migrations = arrayOf(
        ReplyMigration(
          oldVersion = 1,
          newVersion = 2,
          version = 3,
        ),
        ReplyMigration(
          oldVersion = 2,
          newVersion = 3,
          version = 4,
        ),
        ReplyMigration(
          oldVersion = 3,
          newVersion = 4,
          version = 5,
        ),
        ReplyMigration(
          oldVersion = 4,
          newVersion = 5,
          version = 6,
        ),
        ReplyMigration(
          oldVersion = 5,
          newVersion = 6,
          version = 7,
        ),
        ReplyMigration(
          oldVersion = 6,
          newVersion = 7,
          version = 8,
        ),
        ReplyMigration(
          oldVersion = 7,
          newVersion = 8,
          version = 9,
        ),
        ReplyMigration(
          oldVersion = 8,
          newVersion = 9,
          version = 10,
        ),
        ReplyMigration(
          oldVersion = 9,
          newVersion = 10,
          version = 11,
        ),
        ReplyMigration(
          oldVersion = 10,
          newVersion = 11,
          version = 0,
        ),
        ReplyMigration(
          oldVersion = 11,
          newVersion = 12,
          version = 1,
        ),
        ReplyMigration(
          oldVersion = 12,
          newVersion = 13,
          version = 2,
        ),
      )
      // The name argument selects the database file inside the app context, so changing it points
      // the builder at a different file from the one holding existing data.
      val builder = RoomBuilder.create(
        context = ContextResolver.contextOf(factory),
        klass = AutoReplyDb::class.java,
        name = "allautoresponderdatabase",
      )
      // Migrations are registered before build so the builder has them when it opens a database
      // stored at an older version.
      builder.addMigrations(*migrations)
      // The built object is cast to AutoReplyDb, the class handed to create; kind 16 then resolves
      // it from the scope.
      builder.build() as AutoReplyDb
    }

    16 -> {
      val factory = p1 as DefinitionScope
      val s = p2 as ResolveParams
      // The DAO implementation wraps whatever AutoReplyDb the scope resolves, such as the instance
      // kind 15 creates.
      AutoReplyDaoImpl(db = factory.get<AutoReplyDb>(AutoReplyDb::class, null))
    }

    17 -> {
      val factory = p1 as DefinitionScope
      val s = p2 as ResolveParams
      // The context comes from ContextResolver, while the analytics object is resolved from the
      // scope.
      AnalyticsTracker(
        appContext = ContextResolver.contextOf(factory),
        firebaseAnalytics = factory.get<FirebaseAnalytics>(FirebaseAnalytics::class, null),
      )
    }

    18 -> {
      val factory = p1 as DefinitionScope
      val s = p2 as ResolveParams
      // The repository is typed against the AutoReplyDao interface, so it receives whatever the
      // scope binds to that interface, for example the AutoReplyDaoImpl from kind 16. Each view
      // model kind in this factory resolves this DelegatingRepository.
      DelegatingRepository(dao = factory.get<AutoReplyDao>(AutoReplyDao::class, null))
    }

    19 -> {
      val factory = p1 as DefinitionScope
      val s = p2 as ResolveParams
      // The Context here comes from factory.get rather than ContextResolver, and the
      // AuthRepository dependency brings in kind 8's chain of auth manager and repository.
      SplashViewModel(
        context = factory.get<Context>(Context::class, null),
        repository = factory.get<DelegatingRepository>(DelegatingRepository::class, null),
        settingsStore = factory.get<SettingsStore>(SettingsStore::class, null),
        authRepository = factory.get<AuthRepository>(AuthRepository::class, null),
      )
    }

    20 -> {
      val factory = p1 as DefinitionScope
      val s = p2 as ResolveParams
      // Resolves both the AuthRepository and the CredentialManagerAuth directly, although
      // AuthRepository is itself built with a CredentialManagerAuth.
      ImportViewModel(
        repository = factory.get<DelegatingRepository>(DelegatingRepository::class, null),
        authRepository = factory.get<AuthRepository>(AuthRepository::class, null),
        authManager = factory.get<CredentialManagerAuth>(CredentialManagerAuth::class, null),
      )
    }

    21 -> {
      val factory = p1 as DefinitionScope
      val s = p2 as ResolveParams
      SearchViewModel(
        repository = factory.get<DelegatingRepository>(DelegatingRepository::class, null),
        authRepository = factory.get<AuthRepository>(AuthRepository::class, null),
      )
    }

    22 -> {
      val factory = p1 as DefinitionScope
      val s = p2 as ResolveParams
      SyncViewModel(repository = factory.get<DelegatingRepository>(DelegatingRepository::class, null))
    }

    23 -> {
      val factory = p1 as DefinitionScope
      val s = p2 as ResolveParams
      TagViewModel(repository = factory.get<DelegatingRepository>(DelegatingRepository::class, null))
    }

    24 -> {
      val factory = p1 as DefinitionScope
      val s = p2 as ResolveParams
      // Needs a BillingRepository, so if that comes from kind 12 the scope's context must be an
      // AppAllNormeMex for this to resolve.
      DashboardViewModel(
        repository = factory.get<DelegatingRepository>(DelegatingRepository::class, null),
        billingRepository = factory.get<BillingRepository>(BillingRepository::class, null),
        settingsStore = factory.get<SettingsStore>(SettingsStore::class, null),
      )
    }

    25 -> {
      val factory = p1 as DefinitionScope
      val s = p2 as ResolveParams
      ProgressViewModel(repository = factory.get<DelegatingRepository>(DelegatingRepository::class, null))
    }

    26 -> {
      val factory = p1 as DefinitionScope
      val s = p2 as ResolveParams
      // Same shape as kind 19 without the AuthRepository.
      AccountViewModel(
        context = factory.get<Context>(Context::class, null),
        repository = factory.get<DelegatingRepository>(DelegatingRepository::class, null),
        settingsStore = factory.get<SettingsStore>(SettingsStore::class, null),
      )
    }

    // Joins the elements of a context into a comma-separated text.
    27 -> {
      val acc = p1 as String
      val element = p2 as CoroutineContext.Element
      // An empty accumulator means no element has been joined yet, so no separator is added;
      // folding elements A and B from an empty string gives "A", then "A, B".
      if (acc.length == 0) {
        element.toString()
      } else {
        "${acc}, ${element.toString()}"
      }
    }

    // Adds an element to a context, keeping the continuation interceptor last.
    else -> {
      val parent = p1 as CoroutineContext
      val element = p2 as CoroutineContext.Element

      // Removing the element's key first means an element whose key is already in parent replaces
      // the old one instead of appearing twice.
      val removed = parent.minusKey(element.key)
      // If parent held only that key, or nothing, the element alone is the result.
      if (removed === EmptyCoroutineContext) {
        element
      } else {
        // The interceptor is looked up after removal, so when the element is itself an interceptor
        // it is already gone from removed and is simply appended last.
        val interceptor = removed[ContinuationInterceptor]
        if (interceptor == null) {
          // With no interceptor present, the element is appended on the right of what remains.
          CombinedContext(left = removed, element = element)
        } else {
          // Taking the interceptor out lets it be added back as the rightmost element.
          val left = removed.minusKey(ContinuationInterceptor)
          if (left === EmptyCoroutineContext) {
            // Parent held only an interceptor apart from the element's key, so the result is the
            // element followed by that interceptor.
            CombinedContext(
              left = element,
              element = interceptor,
            )
          } else {
            // Example: a parent of a Job and a dispatcher plus a name element gives left as the
            // Job, then Job with name, then the dispatcher appended last.
            val combined =
              CombinedContext(left = left, element = element)
            CombinedContext(left = combined, element = interceptor)
          }
        }
      }
    }
  }
}
