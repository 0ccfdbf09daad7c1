/*
 * Builds credential providers, resource loaders, drawables and a connectivity service from a
 * stored context and a kind code. findAvailableProvider reads this app's own service metadata for
 * provider class names, creates each one by reflection through a Context constructor, and returns
 * one only when exactly one of them reports it is available. selectProvider decides whether a
 * request uses that lookup or, on API 34 and later, tries an S.n_2 built from the factory's
 * context first. createHelper picks one of four loader shapes from kind, and initialize runs a
 * task on a one-thread executor.
 */
package app.credential

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Build
import android.util.Log
import androidx.credentials.CredentialProvider
import callbacks.LoadCallback
import collections.CollectionUtils
import emoji.MetadataLoader
import emoji.NamedThreadFactory
import inject.ValueProvider
import tasks.MultiRunnable
import ui.UiUtils
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class CredentialProviderFactory : LoaderFactory, DrawableOpener, ValueProvider, MetadataLoader {
    /**
     * Chooses the createHelper branch (0, 1, 2 or any other value) and, in the two-argument
     * constructor, whether the application context is stored (6).
     */
    val kind: Int
    /**
     * Nullable, but findAvailableProvider, get, loadDrawable and the API 34 path of selectProvider
     * dereference it with !!, so a factory built with a null context throws NullPointerException
     * there.
     */
    val context: Context?

    constructor(context: Context?, kind: Int, flag: Boolean) {
        this.kind = kind
        this.context = context
    }

    constructor(context: Context, kind: Int) {
        this.kind = kind
        // Only kind 6 keeps the application context instead of the caller's, so an Activity passed
        // with kind 6 is not held by the factory.
        if (kind == 6) {
            val applicationContext = context.applicationContext
            this.context = applicationContext
        } else {
            this.context = context
        }
    }

    /**
     * Any NameNotFoundException from the package lookup reaches the caller; a provider class that
     * fails inside the loop does not.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun findAvailableProvider(): CredentialProvider? {
        val context = this.context
        val pm = context!!.packageManager
        // GET_META_DATA fills info.metaData and GET_SERVICES fills packageInfo.services; without
        // either flag, no candidates would be found.
        val flags = PackageManager.GET_META_DATA or PackageManager.GET_SERVICES
        val packageInfo = pm.getPackageInfo(context.packageName, flags)
        val candidateProviders = ArrayList<String>()
        val services = packageInfo.services
        if (services != null) {
            for (info in services) {
                val metadata = info.metaData
                if (metadata != null) {
                    // Each service with a string under this key adds one class name, and
                    // duplicates are kept.
                    val metadataStr = metadata.getString("androidx.credentials.CREDENTIAL_PROVIDER_KEY")
                    if (metadataStr != null) candidateProviders.add(metadataStr)
                }
            }
        }
        val targetClasses = CollectionUtils.toList(candidateProviders)
        // With no declared classes, it returns null before any reflection.
        if (targetClasses.isEmpty()) {
            return null
        }
        var provider: CredentialProvider? = null
        for (className in targetClasses) {
            try {
                // Each class needs a public constructor taking a Context, and the result must be a
                // CredentialProvider; if loading, construction or the cast fails, the catch below
                // skips that class.
                val providerClass = Class.forName(className!!)
                val ctor = providerClass.getConstructor(Context::class.java)
                val providerObject = ctor.newInstance(context)
                val newProvider = providerObject as CredentialProvider
                // Example with classes A (unavailable), B (available) and C (available): A is
                // ignored, B is kept, and C causes a null return, so two available providers give
                // no provider at all.
                if (newProvider.isAvailableOnDevice()) {
                    if (!(provider != null)) {
                        provider = newProvider
                    } else {
                        // More than one available provider: none is chosen
                        Log.i("CredProviderFactory", "Only one active OEM CredentialProvider allowed")
                        return null
                    }
                }
            } catch (e: Throwable) {
                // A provider class that cannot be loaded or created is skipped
            }
        }
        // Null when none was available, otherwise the single available provider.
        return provider
    }

    override fun get(): Any? {
        // The cast is nullable, so a null from getSystemService is passed on.
        return this.context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    }

    /**
     * Kind 0 wraps this factory as the drawable opener, and kind 2 wraps the Integer to
     * AssetFileDescriptor loader the registry builds. Kind 1 and every other kind, 6 included, get
     * a ContextLoader with 0 or 1.
     */
    override fun createHelper(registry: LoaderRegistry): Loader {
        return when (kind) {
            0 -> {
                val context = this.context
                ResourceIdLoader(context, this)
            }

            1 -> {
                val context = this.context
                ContextLoader(context, 0)
            }

            2 -> {
                val loader: Loader = registry.build(
                    Integer::class.java,
                    AssetFileDescriptor::class.java
                )
                val context = this.context
                ResourceIdLoader(context, loader)
            }

            else -> {
                val context = this.context
                ContextLoader(context, 1)
            }
        }
    }

    override fun getDrawableType(): Class<*> {
        return Drawable::class.java
    }

    override fun loadDrawable(i: Int, theme: Resources.Theme?, resources: Resources?): Any? {
        val context = this.context
        // The resources argument is not used; the stored context is passed twice, together with
        // the id and theme.
        return UiUtils.getDrawable(context!!, context, i, theme)
    }

    override fun initialize(callback: LoadCallback) {
        val threadFactory: ThreadFactory =
            NamedThreadFactory("EmojiCompatInitializer")
        // Core size 0, a maximum of 1 and an unbounded deque give at most one worker thread, so
        // extra tasks wait in order. The thread ends after 15 idle seconds.
        val emitLatestThreadPoolExecutor =
            ThreadPoolExecutor(
                0 /* corePoolSize */,
                1, /* maxPoolSize */
                15L /* keepAliveTime */, TimeUnit.SECONDS,
                LinkedBlockingDeque(),
                threadFactory
            )
        emitLatestThreadPoolExecutor.allowCoreThreadTimeOut(true)
        // The runnable receives the factory, 25, the callback and this executor itself.
        emitLatestThreadPoolExecutor.execute(MultiRunnable(this, 25, callback, emitLatestThreadPoolExecutor))
    }

    override fun close(resource: Any) {
        // The cast means a non-Drawable argument throws ClassCastException; nothing else happens.
        val drawable = resource as Drawable
    }

    companion object {
        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun selectProvider(factory: CredentialProviderFactory, request: Any): CredentialProvider? {
            if (request == "androidx.credentials.TYPE_CLEAR_RESTORE_CREDENTIAL") {
                return factory.findAvailableProvider()
            }
            if (request is S.q_2) {
                for (option in request.a) {
                    if (option is S.t_2) {
                        return factory.findAvailableProvider()
                    }
                }
            }
            // S.n_2 is used only if it reports availability, and otherwise the metadata lookup is
            // the fallback.
            if (Build.VERSION.SDK_INT >= 34) {
                val frameworkProvider = S.n_2(factory.context!!)
                val provider2 =
                    if (frameworkProvider.isAvailableOnDevice()) frameworkProvider else null
                return provider2 ?: factory.findAvailableProvider()
            }
            // Every SDK level satisfies one of the two checks, so levels 33 and below always use
            // the metadata lookup.
            return if (Build.VERSION.SDK_INT <= 33) factory.findAvailableProvider() else null
        }
    }
}
