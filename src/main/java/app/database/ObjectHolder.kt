/*
 * ObjectHolder is one class whose behaviour is chosen by the integer kind and by what the untyped
 * delegate and target slots hold. Each constructor fixes a kind and fills both slots, and each
 * method casts those slots to the types it needs, so calling a method meant for another kind fails
 * with a ClassCastException. withTag and log share a LogConfig in target: tags collected first are
 * printed ahead of the message. The StoreDao lookups all lock on the object in delegate,
 * releaseLock updates target's map under the holder's own monitor, and getOrCreateManager keeps
 * one RequestManager per Lifecycle in target.
 */
package app.database

import android.content.Context
import android.os.Looper
import android.util.SparseIntArray
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.billing.BillingConnection
import app.billing.BillingResults
import app.billing.BillingStateListener
import app.billing.SetupResult
import app.binding.ViewBinding
import app.cache.CacheMap
import app.cache.KeyedEntry
import app.cache.ParametrizedCache
import app.cache.ResultCache
import app.cache.SoftHolder
import app.compat.TaggedHolder
import app.collections.CollectionUtils
import app.compat.ResultUtils
import app.di.Invocation
import app.errors.ConversionException
import app.exec.CallbackExecutor
import app.file.Id
import app.file.LogConfig
import androidx.viewbinding.ViewBindings
import app.fonts.FailureRunnable
import app.fonts.TypefaceResult
import app.jobs.IndexedRunnable
import app.layout.GoalRow
import app.layout.GoalVariable
import app.layout.StringHelpers
import app.lifecycle.LifecycleEntryListener
import app.lifecycle.LifecycleRequestTracker
import app.locks.LockEntry
import app.logging.TaggedLogger
import app.logging.api.Logger
import app.logging.event.KeyValue
import app.logging.event.Level
import app.number.Decimal
import app.ui.callbacks.DispatchHolder
import app.reflect.ClassRef
import app.reflect.TypeRef
import app.result.CachedResult
import app.room.RequestManagerFactory
import app.room.StoreDao
import app.room.StoreHolder
import app.serial.Serializer
import app.tasks.DispatchRunnable
import app.util.Preconditions
import app.util.Threads
import app.work.WorkToken
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzp
import com.google.android.material.button.MaterialButton
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.data.local.db.AutoReplyDb_Impl
import java.lang.ref.SoftReference
import java.math.BigDecimal
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Collections
import java.util.HashMap
import java.util.IdentityHashMap
import java.util.concurrent.atomic.AtomicInteger

class ObjectHolder(
    @JvmField val kind: Int,
    @JvmField var delegate: Any?,
    @JvmField var target: Any?
) : TaggedLogger, ParametrizedCache, ViewBinding, BillingStateListener {

    /**
     * Takes target first and forwards to the primary constructor in kind, delegate, target order;
     * bind uses it to build kind 10 with the root view as target and the button as delegate.
     */
    constructor(target: Any?, kind: Int, delegate: Any?, marker: Boolean) : this(kind, delegate, target)

    /**
     * Kind 6 leaves both slots null, and kind 9 gives each slot its own SparseIntArray, which
     * clearValues needs. Every other kind gets a DispatchHolder and a HashMap, the pair
     * releaseLock relies on.
     */
    constructor(kind: Int) : this(
        kind, when (kind) {
            6 -> null
            9 -> SparseIntArray()
            else -> DispatchHolder(2)
        }, when (kind) {
            6 -> null
            9 -> SparseIntArray()
            else -> HashMap<Any?, Any?>()
        }
    )

    /**
     * Kind 5: target maps each Lifecycle to its RequestManager for getOrCreateManager.
     */
    constructor(delegate: RequestManagerFactory) : this(5, delegate, HashMap<Any?, Any?>())

    /**
     * Kind 4: the delegate set is backed by an IdentityHashMap, so membership is decided by
     * reference, not equals.
     */
    constructor(target: StoreHolder) : this(4, Collections.newSetFromMap(IdentityHashMap<Any?, Boolean>()), target)

    constructor(target: AutoReplyDb_Impl) : this(0, ReplyContinuationGemini(), target)

    /**
     * order() switches the caller's own buffer to little-endian and returns it, so the change is
     * also seen outside this holder; the counter starts at 1.
     */
    constructor(buffer: ByteBuffer) : this(7, AtomicInteger(1), buffer.order(ByteOrder.LITTLE_ENDIAN))

    /**
     * Kind 15: target starts null, so toString prints only "[ ] null" until a GoalVariable is
     * assigned to target.
     */
    constructor(delegate: GoalRow) : this(15, delegate, null)

    /**
     * Kind 14: the plain Any in delegate exists only to be locked by contains, getWorkSpecs,
     * getById and getByKey.
     */
    constructor(target: StoreDao) : this(14, Any(), target)

    /**
     * Kind 8: the CacheMap in delegate backs invokeCached, and the Invocation in target computes
     * the values.
     */
    constructor(target: Invocation) : this(8, CacheMap(), target)

    /**
     * Returns this so calls can be chained. Pairs are appended in call order and duplicate keys
     * are kept, so each one is printed by log. The list is created lazily with room for 4 pairs.
     */
    override fun withTag(value: Any?, key: String): TaggedLogger {
        val logConfig = target as LogConfig
        if (logConfig.keyValues as ArrayList<*>? == null) logConfig.keyValues = ArrayList<Any?>(4)

        @Suppress("UNCHECKED_CAST")
        (logConfig.keyValues as ArrayList<Any?>).add(KeyValue(key, value))
        return this
    }

    // Results are cached per class and per list of argument types; failures are cached too.
    override fun invokeCached(main: ClassRef, args: ArrayList<*>): Any? {
        // The cast needs a non-null SoftHolder for this class key; a null entry would make it
        // throw.
        val holder = (delegate as CacheMap).get(com.bumptech.glide.c_2.p(main)) as SoftHolder

        // The SoftReference can be cleared by the garbage collector at any time, so it is read
        // again under the holder's lock and only one thread installs a fresh ResultCache.
        var current: Any? = holder.ref.get()
        if (current == null) {
            synchronized(holder) {
                current = holder.ref.get()
                if (current == null) {
                    val fresh = ResultCache()
                    holder.ref = SoftReference<Any?>(fresh)
                    current = fresh
                }
            }
        }
        val procrastinate = current as ResultCache

        val cachedArgs = ArrayList<Any?>(CollectionUtils.sizeOrDefault(args, 10))
        // Every argument must be a TypeRef. The wrapped list is the map key, so two calls share a
        // result only when their wrapped lists are equal.
        for (key in args) cachedArgs.add(KeyedEntry(key as TypeRef))

        val results = procrastinate.map
        var cached: Any? = results[cachedArgs]
        // Two threads can both miss and compute. putIfAbsent keeps the first result stored, so
        // both callers return the same value and the loser's result is dropped.
        if (cached == null) {
            val computed: Any? = try {
                (target as Invocation).invoke(main, args) as Serializer?
            } catch (e: Throwable) {
                // A thrown error is turned into a failure value and cached like a success, so the
                // same arguments do not trigger the call again.
                ResultUtils.failure(e)
            }
            val result = CachedResult(computed)
            cached = results.putIfAbsent(cachedArgs, result) ?: result
        }
        return (cached as CachedResult).value
    }

    /**
     * Builds the output as the tag prefix followed by the message. For example, withTag(5, "id")
     * and then log("done") prints "id=5 done".
     */
    override fun log(message: String) {
        val logConfig = target as LogConfig

        logConfig.message = message
        // The caller boundary is filled only when no earlier call has set it.
        if (logConfig.callerBoundary as String? == null) logConfig.callerBoundary = "Z2.i"
        val slf4jLogger = delegate
        // An empty argument array is passed so each Logger method gets no format arguments.
        val emptyLoggerArray = emptyArray<Any?>()

        val argArray: StringBuilder? = (logConfig.keyValues as ArrayList<*>?)?.let { list ->
            if (list.isNotEmpty()) {
                val argArray: StringBuilder = StringBuilder()
                for (arg in list) {
                    arg as KeyValue
                    argArray.append(arg.key).append('=').append(arg.value).append(' ')
                }
                argArray
            } else null
        }

        val message = (logConfig.message as String?).let { if (argArray != null) argArray.append(it).toString() else it }

        // The mapping depends on Level's declaration order: ordinals 0 to 4 go to error, warn,
        // info, debug and trace, and any other ordinal is silently dropped.
        when ((logConfig.level as Level).ordinal) {
            0 -> (slf4jLogger as Logger).error(message, *emptyLoggerArray)
            1 -> (slf4jLogger as Logger).warn(message, *emptyLoggerArray)
            2 -> (slf4jLogger as Logger).info(message, *emptyLoggerArray)
            3 -> (slf4jLogger as Logger).debug(message, *emptyLoggerArray)
            4 -> (slf4jLogger as Logger).trace(message, *emptyLoggerArray)
            else -> {}
        }

    }

    fun contains(id: Id?): Boolean {
        // Holding the same monitor as the other StoreDao lookups keeps these reads from running at
        // the same time; the !! throws if delegate is null.
        synchronized(delegate!!) {
            return (target as StoreDao).tokens.containsKey(id)
        }
    }

    /**
     * Returns the cached manager for this lifecycle unchanged. Only a newly created one is
     * registered for lifecycle events and, when startImmediately is true, started.
     */
    fun getOrCreateManager(
        context: Context,
        glide: Glide,
        lifecycle: Lifecycle,
        fragmentManager: FragmentManager,
        startImmediately: Boolean
    ): RequestManager {
        Threads.assertMainThread()
        Threads.assertMainThread()

        @Suppress("UNCHECKED_CAST")
        val rmc = target as HashMap<Any?, Any?>
        val rm = rmc[lifecycle] as RequestManager?
        if (rm == null) {
            val target = LifecycleRequestTracker(
                lifecycle
            )
            // the factory must be set before a manager is created
            delegate as RequestManagerFactory
            val treeNode = RequestManagerFactory(this, fragmentManager)
            val created = RequestManager(glide, target, treeNode, context)
            // The manager is stored before the listener is added, so a lookup from that listener
            // finds it.
            rmc[lifecycle] = created

            target.addListener(LifecycleEntryListener(this, lifecycle))

            if (startImmediately) {
                created.onStart()
            }
            return created
        }
        return rm
    }

    /**
     * Converts Int or String to Long, String to Int or Double, and Int, Long, Double or String to
     * Decimal. Anything else goes straight to Class.cast: a null target comes back as null, and a
     * mismatch such as a Long asked for as Int throws ClassCastException. For example, "42" to
     * Long gives 42L, and 7 to Long gives 7L.
     */
    fun convertTo(requiredType: Class<*>): Any? {
        val originalValue = target
        try {
            if (Long::class.javaObjectType == requiredType) {
                if (originalValue is Int) {
                    return requiredType.cast(originalValue.toLong())
                } else if (originalValue is String) {
                    return requiredType.cast(java.lang.Long.valueOf(originalValue))
                }
            } else if (Int::class.javaObjectType == requiredType) {
                if (originalValue is String) {
                    return requiredType.cast(Integer.valueOf(originalValue))
                }
            } else if (Double::class.javaObjectType == requiredType) {
                if (originalValue is String) {
                    return requiredType.cast(java.lang.Double.valueOf(originalValue))
                }
            } else if (Decimal::class.java == requiredType) {
                if (originalValue is Int) {
                    return requiredType.cast(Decimal(originalValue))
                } else if (originalValue is Long) {
                    return requiredType.cast(Decimal(originalValue))
                } else if (originalValue is Double) {
                    val value: Double = originalValue
                    // BigDecimal rejects NaN and infinities, so they map to the Decimal constants.
                    // Finite doubles keep their exact binary value, so 0.1 becomes
                    // 0.1000000000000000055511151231257827....
                    val d = if (java.lang.Double.isNaN(value)) {
                        Decimal.NAN
                    } else if (java.lang.Double.isInfinite(value)) {
                        if (value > 0.0) Decimal.POSITIVE_INFINITY else Decimal.NEGATIVE_INFINITY
                    } else {
                        Decimal(BigDecimal(value))
                    }
                    return requiredType.cast(d)
                } else if (originalValue is String) {
                    return requiredType.cast(Decimal.parse(originalValue))
                }
            }
            return requiredType.cast(originalValue)
        } catch (e: Exception) {
            val details = arrayOf<Any?>(e)
            throw ConversionException(String.format("Exception converting value '%s' to type %s", originalValue, requiredType.name), *details)
        }
    }

    /**
     * Only valid for kind 9, whose target is a SparseIntArray.
     */
    fun clearValues() {
        (target as SparseIntArray).clear()
    }

    fun notifyFontResult(result: TypefaceResult) {
        val executor = delegate as CallbackExecutor
        val callback = target as TaggedHolder
        val resultCode = result.resultCode
        // A result code of 0 passes the typeface to the callback, and any other code is passed to
        // the failure path. Both run on the executor, not on the calling thread.
        if (resultCode == 0) executor.execute(DispatchRunnable(6, callback, result.typeface))
        else executor.execute(FailureRunnable(callback, resultCode))
    }

    /**
     * The count is changed under this holder's monitor. For example, a count of 2 drops to 1 and
     * the entry stays, while a count of 1 drops to 0, removes the entry and hands it to the
     * DispatchHolder. The key must be present, or checkNotNull throws.
     */
    fun releaseLock(safeKey: String) {
        val lock = synchronized(this) {
            val argument = (target as HashMap<*, *>)[safeKey]
            Preconditions.checkNotNull(argument, "Argument must not be null")
            val lock = argument as LockEntry

            val interestedThreads = lock.interestedThreads
            if (interestedThreads < 1) {
                throw java.lang.IllegalStateException("Cannot release a lock that is not held, safeKey: $safeKey, interestedThreads: " + lock.interestedThreads)
            }

            lock.interestedThreads = interestedThreads - 1

            if (lock.interestedThreads == 0) {
                val removed = (target as HashMap<*, *>).remove(safeKey) as LockEntry
                // Checks that the map still held the same entry this call decremented.
                if (removed != lock) {
                    throw java.lang.IllegalStateException("Removed the wrong lock, expected to remove: $lock, but actually removed: $removed, safeKey: $safeKey")
                }
                (delegate as DispatchHolder).release(removed)
            }
            lock
        }
        // The unlock happens after the monitor is released, so the holder is not locked while the
        // entry's lock is freed.
        lock.lock.unlock()
    }

    fun getWorkSpecs(workSpecId: String): List<*> {
        synchronized(delegate!!) {
            return (target as StoreDao).forWorkSpec(workSpecId)
        }
    }

    fun getById(id: Id): WorkToken? {
        synchronized(delegate!!) {
            return (target as StoreDao).tokenById(id)
        }
    }

    fun getByKey(key: Id?): WorkToken? {
        synchronized(delegate!!) {
            return (target as StoreDao).tokenByKey(key)
        }
    }

    /**
     * Kind 10, built by bind, has a LinearLayoutCompat root; every other kind is cast to
     * ConstraintLayout.
     */
    override fun getRoot(): View {
        return when (kind) {
            10 -> target as LinearLayoutCompat
            else -> target as ConstraintLayout
        }
    }

    /**
     * Fails the pending completer with SERVICE_DISCONNECTED, logging any error instead of throwing
     * it. If a listener is set, the task runs at once on the main thread or is posted to the main
     * handler from any other thread.
     */
    override fun onBillingServiceDisconnected() {
        zzc.zzm("BillingClient", "Reconnection attempt failed.")

        try {
            (target as zzp).zzb(BillingResults.SERVICE_DISCONNECTED)
        } catch (th: Throwable) {
            zzc.zzo("BillingClient", "Exception setting completer.", th)
        }

        val connection = delegate as BillingConnection
        if (connection.listener != null) {
            val task = IndexedRunnable(this, 11)
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.run()
            } else {
                connection.mainHandler.post(task)
            }
        }
    }

    /**
     * Same flow as the disconnect callback, but the completer and the posted task get the actual
     * setup result.
     */
    override fun onBillingSetupFinished(billingResult: SetupResult) {
        zzc.zzm("BillingClient", "Reconnection finished with result: " + billingResult.responseCode)

        try {
            (target as zzp).zzb(billingResult)
        } catch (th: Throwable) {
            zzc.zzo("BillingClient", "Exception setting completer.", th)
        }

        val connection = delegate as BillingConnection
        if (connection.listener != null) {
            val task = DispatchRunnable(24, this, billingResult)
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.run()
            } else {
                connection.mainHandler.post(task)
            }
        }
    }

    override fun toString(): String {

        when (kind) {
            15 -> {
                var s = "[ "

                // Prints strengths 0 through 8, so a GoalVariable must have at least nine
                // strengths.
                if (target as GoalVariable? != null) for (i in 0..8) {
                    s = StringHelpers.startBuilder(s).append((target as GoalVariable).strengths[i]).append(" ").toString()
                }

                return StringHelpers.concatBuilder(s, "] ").append(target as GoalVariable?).toString()
            }
            else -> return super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun bind(
            rootView: View,
        ): ObjectHolder {
            // Throws NullPointerException naming the missing view's resource when actionButton is
            // absent.
            val id = R.id.actionButton
            val target: MaterialButton? = ViewBindings.findChildViewById(rootView, id)
            if (target == null) {
                throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))
            }
            return ObjectHolder(rootView as LinearLayoutCompat, 10, target, false)
        }

        // Counts the lines needed for the given number of characters at maxChars per line.
        @JvmStatic
        fun countWrappedLines(chars: Int, maxChars: Int): Int {
            var lines = 0
            var chars2 = 0
            for (c in 0 until chars) {
                chars2++
                if (chars2 == maxChars) {
                    chars2 = 0
                    lines++
                } else if (chars2 > maxChars) {
                    chars2 = 1
                    lines++
                }
            }
            return if (chars2 + 1 > maxChars) ++lines else lines
        }
    }
}
