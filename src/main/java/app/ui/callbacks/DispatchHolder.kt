/*
 * Wraps one target object and an integer kind, and implements many unrelated callback, factory,
 * loader and adapter interfaces on that pair. Each constructor stores a target of a specific type
 * and usually fixes the kind. Each overridden method casts the target to the type it needs, so a
 * method only works on an instance built by the constructor that stored that type. A few methods
 * (onSubscribe, onError, buildLoader, toString) also branch on kind to pick the delegate type or
 * the result. The target can also hold shared state: a pool of locks, per-thread maps and an
 * atomic state cell, used through paired methods such as obtain/release, logPair/clear and
 * getState/setState.
 */
package app.ui.callbacks

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.ClipData
import android.content.ClipDescription
import android.content.ContentProviderClient
import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.content.res.Configuration
import android.content.res.Resources
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.RemoteException
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.WindowInsetsController

import androidx.core.view.D_2

import arraypool.ArrayPool

import checks.ObjectChecks

import combine.Combiner

import com.facebook.ads.AdView
import com.facebook.ads.internal.api.AdViewParentApi
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager
import com.prilavex.allautoresponder.R
import com.prilavex.allautoresponder.ui.menureply.MenuConfigFragment

import connection.OpenHelperConnection

import databinding.MenuConfigBinding

import desugar.ExecutorServiceCompat

import diskcache.WriteLock

import disposable.Disposable

import driver.Connection
import driver.Driver

import encoding.Encoder
import encoding.Options

import engine.DecodeJob
import engine.DecodeJobFactory
import engine.DiskCacheProvider

import errors.CodedException

import exceptions.CompositeException

import factory.ObjectFactory

import flow.StateFlowCell

import flowinternal.NullMarker

import fontprovider.ContentQueryWrapper

import functions.ApplyFunction

import grouping.EntryOrder
import grouping.GroupKey

import inputcompat.InputContentInfoWrapper

import listeners.MenuOptionListener

import loader.AssetFetcherFactory
import loader.ConfigLoader
import loader.LoaderConfig
import loader.ModelLoader
import loader.ModelLoaderFactory
import loader.MultiModelLoaderFactory
import loader.SourceLoader
import loader.UriFetcherFactory
import loader.UriLoader

import logging.WarningLogger

import mdc.MdcAdapter

import mdcstate.MdcThreadLocal

import naming.NamedValue

import openhelper.OpenHelper

import operators.ZipOperator

import reactive.CompletableObserver
import reactive.SingleObserver

import registry.SharedRegistry

import state.DataState
import state.FailedState
import state.FinalState
import state.State
import state.UninitializedState

import storage.ContextStore

import store.KeyValueStore

import support.Pool
import support.UriContentInfo

import symbol.Symbol

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.AbstractMap
import java.util.ArrayDeque
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.logging.Level
import java.util.logging.Logger

class DispatchHolder :
    MenuOptionListener,
    ObjectFactory,
    ModelLoaderFactory,
    AssetFetcherFactory,
    Encoder,
    UriFetcherFactory,
    ContentQueryWrapper,
    Driver,
    MdcAdapter,
    CompletableObserver,
    ApplyFunction,
    androidx.core.view.e_2,
    SingleObserver,
    WarningLogger,
    AdViewParentApi {

    /**
     * Chooses a branch in the methods that switch on it; for example, 16 sends onSubscribe and
     * onError to the CompletableObserver path.
     */
    @JvmField
    val kind: Int

    /**
     * The only delegate; its runtime type has to match every method called on this instance, or
     * the cast in that method throws ClassCastException.
     */
    @JvmField
    val target: Any?

    constructor(kind: Int, ignored: Any?, target: Any?) {
        // The middle constructor argument is never stored.
        this.kind = kind
        this.target = target
    }

    /**
     * Same effect as the three-argument constructor, with the parameters in a different order.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind is fixed at 14; open() later casts the target back to OpenHelper.
     */
    constructor(openHelper: OpenHelper) {
        kind = 14
        target = openHelper
    }

    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            // Kind 12 stores the preferences file named after the package plus "_preferences",
            // opened with mode 0 (private); every other kind wraps the context in a ContextStore.
            12 -> target = context.getSharedPreferences(context.packageName + "_preferences", 0)
            else -> {
                val store = ContextStore(context, 1)
                target = store
            }
        }
    }

    constructor(name: String, kind: Int) {
        this.kind = kind
        when (kind) {
            // Kind 27 stores a NamedValue; every other kind stores a java.util.logging Logger,
            // which warn() relies on.
            27 -> {
                val namedValue = NamedValue()
                namedValue.name = name
                target = namedValue
            }
            else -> target = Logger.getLogger(name)
        }
    }

    constructor(kind: Int, view: View) {
        this.kind = kind
        when (kind) {
            24 -> {
                target = view
                // The wiggle_in set starts 1000 ms after start() and is bound to the stored view.
                val set = AnimatorInflater.loadAnimator(view.context, R.animator.wiggle_in) as AnimatorSet
                set.startDelay = 1000
                set.setTarget(view)
                (AnimatorInflater.loadAnimator(view.context, R.animator.wiggle_out) as AnimatorSet).setTarget(view)
                set.addListener(androidx.recyclerview.widget.m_2(view))
                val targetView = target as View
                // Puts the pivot at the bottom-right corner using measured sizes; a view that has
                // not been measured yet reports 0, so the pivot falls at its top-left.
                targetView.pivotX = targetView.measuredWidth * 1.0f
                targetView.pivotY = 1.0f * targetView.measuredHeight
            }
            else -> {
                // On API 30 and above the view goes into the c field of a D_2; older releases get
                // a B_2 built from the view.
                if (Build.VERSION.SDK_INT >= 30) {
                    val controllerCompat = D_2(view, 0)
                    controllerCompat.c = view
                    target = controllerCompat
                } else {
                    target = androidx.core.view.B_2(view, 0)
                }
            }
        }
    }

    constructor(controller: WindowInsetsController) {
        // Kind is 22; the D_2 is created without a view and gets the controller in its d field.
        kind = 22
        val controllerCompat = D_2(null, 0)
        controllerCompat.d = controller
        target = controllerCompat
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // Kind 5 stores the config that buildLoader wraps for kind 5, 15 feeds logPair/clear,
            // and 28 feeds getState/setState, starting from the uninitialized state; any other
            // kind gets the deque that obtain/release use as a lock pool.
            5 -> target = LoaderConfig(7)
            9 -> target = SharedRegistry()
            15 -> {
                ThreadLocal<Any?>()
                target = MdcThreadLocal()
            }
            28 -> target = StateFlowCell(UninitializedState.INSTANCE)
            else -> target = ArrayDeque<Any?>()
        }
    }

    constructor(uri: Uri, description: ClipDescription, linkUri: Uri?) {
        kind = 13
        // API 25 and above get the wrapper type; older releases fall back to UriContentInfo.
        target = if (Build.VERSION.SDK_INT >= 25) {
            InputContentInfoWrapper(uri, description, linkUri)
        } else {
            UriContentInfo(uri, 3, description, linkUri)
        }
    }

    constructor(context: Context, uri: Uri) {
        kind = 11
        // Returns null when no provider matches the URI; queryProvider and close both treat a null
        // target as a no-op.
        target = context.contentResolver.acquireUnstableContentProviderClient(uri)
    }

    constructor(contentInfo: ContentInfo) {
        // Kind 20 is what makes toString print the ContentInfoCompat form.
        kind = 20
        target = contentInfo
    }

    // Groups each inner map's entries by value and sorts them per key and overall.
    @Suppress("UNCHECKED_CAST")
    constructor(groups: Map<*, *>) {
        kind = 17
        target = groups
        val byKey = HashMap<Any?, Any?>()
        val all = ArrayList<Any?>()
        // Each inner map is re-keyed by value, so duplicate values in one inner map keep only the
        // last entry seen. For example, {a=1, b=1} leaves a single entry (1, key), whose key
        // depends on iteration order.
        for (groupKey in groups.keys as Set<GroupKey?>) {
            val byValue = HashMap<Any?, Any?>()
            for (entry in (groups[groupKey] as Map<*, *>).entries) {
                val value = entry.value
                val entryValue = entry.value
                val key = entry.key
                val comparator = EntryOrder.comparator
                byValue[value] = AbstractMap.SimpleImmutableEntry(entryValue, key)
            }
            val sorted = ArrayList<Any?>(byValue.values)
            Collections.sort(sorted, EntryOrder.comparator as Comparator<Any?>)
            byKey[groupKey] = sorted
            all.addAll(sorted)
            // The null key always maps to the combined list, which is sorted only after every
            // group has been added.
            byKey[null] = all
        }
        Collections.sort(all, EntryOrder.comparator as Comparator<Any?>)
    }

    override fun onSubscribe(disposable: Disposable) {
        // Kind 16 forwards to the CompletableObserver view of the target; every other kind uses
        // the SingleObserver view.
        when (kind) {
            16 -> {
                (target as CompletableObserver).onSubscribe(disposable)
            }
            else -> {
                (target as SingleObserver).onSubscribe(disposable)
            }
        }
    }

    override fun apply(value: Any?): Any? {
        // The single input is wrapped in a one-element array because the zipper takes an array of
        // values.
        val result = ((target as ZipOperator).zipper as Combiner)
            .apply(arrayOf<Any?>(value))
        // A null result from the zipper is passed to a non-null check with this message before
        // anything is returned.
        ObjectChecks.requireNonNull(result, "The zipper returned a null value")
        return result
    }

    override fun logPair(key: String?, value: String?) {
        @Suppress("UNCHECKED_CAST")
        val threadLocal = target as MdcThreadLocal as ThreadLocal<MutableMap<String?, String?>?>
        // A null key is rejected before any map is created; null values are accepted, since
        // HashMap allows them.
        if (key == null) {
            throw IllegalArgumentException("key cannot be null")
        }
        var map = threadLocal.get()
        // The per-thread map is created on the first put for each thread and reused after that.
        if (map == null) {
            map = HashMap()
            threadLocal.set(map)
        }
        map[key] = value
    }

    override fun openFetcher(uri: Uri): com.bumptech.glide.load.data.e_2 =
        com.bumptech.glide.load.data.a_2(target as ContentResolver, uri, 1)

    override fun clear() {
        @Suppress("UNCHECKED_CAST")
        val threadLocal = target as MdcThreadLocal as ThreadLocal<MutableMap<String?, String?>?>
        val map = threadLocal.get()
        // Removing the thread-local entry after clearing it means the next logPair on this thread
        // starts with a fresh map; with no map present, nothing happens.
        if (map != null) {
            map.clear()
            threadLocal.remove()
        }
    }

    override fun close() {
        // A null client (no provider found) makes close do nothing.
        val client = target as ContentProviderClient?
        if (client != null) {
            // ContentProviderClient implements AutoCloseable from API 24, so on those releases
            // close() is used; otherwise release() is reached.
            if (client is AutoCloseable) {
                client.close()
                return
            }
            if (client is ExecutorService) {
                ExecutorServiceCompat.close(client as ExecutorService)
                return
            }
            client.release()
        }
    }

    override fun create(): Any {
        // Each call builds a new DecodeJob from the factory's disk cache provider and pool.
        val jobFactory = target as DecodeJobFactory
        return DecodeJob(jobFactory.diskCacheProvider as DiskCacheProvider, jobFactory.pool as Pool)
    }

    /**
     * The file name is ignored; the connection always wraps the helper's database.
     */
    override fun open(fileName: String): Connection =
        OpenHelperConnection((target as OpenHelper).database())

    override fun encodeToFile(data: Any, file: File, options: Options): Boolean {
        val inputStream = data as InputStream
        val targetAsG = target as ArrayPool
        // Borrows a 65536-byte buffer from the pool. Every exit path puts it back, including the
        // rethrow branch.
        val buffer = targetAsG.get(65536, ByteArray::class.java) as ByteArray
        var outputStream: OutputStream? = null
        return try {
            outputStream = FileOutputStream(file)
            while (true) {
                // Copies until read returns -1. A 150,000-byte stream might take reads of 65536,
                // 65536 and 18928 bytes, though read may return fewer bytes at a time.
                val read = inputStream.read(buffer)
                if (read != -1) {
                    outputStream.write(buffer, 0, read)
                } else {
                    outputStream.close()
                    break
                }
            }
            try {
                // A second close on an already-closed stream, with any IOException swallowed.
                outputStream.close()
            } catch (ignored: IOException) {
            }
            targetAsG.put(buffer)
            true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
            if (outputStream != null) {
                try {
                    outputStream.close()
                } catch (ignored: IOException) {
                }
            }
            targetAsG.put(buffer)
            false
        } catch (th: Throwable) {
            if (outputStream != null) {
                try {
                    outputStream.close()
                } catch (ignored: IOException) {
                }
            }
            targetAsG.put(buffer)
            throw th
        }
    }

    override fun queryProvider(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? {
        // Returns null right away when no provider client was acquired.
        val client = target as ContentProviderClient? ?: return null
        return try {
            client.query(
                uri,
                projection,
                "query = ?",
                selectionArgs,
                null,
                null
            )
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            null
        }
    }

    /**
     * These accessors read straight from the stored ContentInfo and need a target of that type.
     */
    override fun g(): ContentInfo = target as ContentInfo

    override fun getSource(): Int = (target as ContentInfo).source

    override fun h(): ClipData = (target as ContentInfo).clip

    override fun updateMenuReply(position: Int, menuText: String) {
        val fragment = target as MenuConfigFragment
        val menuConfigModel = fragment.menuConfigModel
        // Each step checks for null on its own, so a missing model, binding or dialog skips just
        // that step.
        menuConfigModel?.setSelectedIndex(position)

        val binding = fragment.binding as MenuConfigBinding?
        if (binding != null) {
            binding.selectedMenuText.text = menuText
        }

        // Closes the bottom sheet after the selection has been recorded.
        fragment.bottomSheetDialog?.cancel()
    }

    override fun k(): Int = (target as ContentInfo).flags

    fun getEntries(): Set<*> =
        Collections.unmodifiableSet((target as KeyValueStore).map.entries)

    override fun buildLoader(factory: MultiModelLoaderFactory): ModelLoader =
        when (kind) {
            // Kinds 4, 5 and 6 build loaders from the asset manager, config or resources target;
            // kind 6 asks the factory for a Uri-to-InputStream loader; any other kind passes this
            // instance to UriLoader.
            4 -> SourceLoader(0, target as AssetManager, this)
            5 -> ConfigLoader(target as LoaderConfig, 1)
            6 -> SourceLoader(target as Resources, factory.build(Uri::class.java, InputStream::class.java))
            else -> UriLoader(this)
        }

    fun getState(): State = (target as StateFlowCell).get() as State

    override fun onComplete() {
        (target as CompletableObserver).onComplete()
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        // Passes the configuration to the stored view through its static accessor.
        AdView.`access$001`(target as AdView, configuration)
    }

    override fun onError(error: Throwable) {
        when (kind) {
            // For kind 16 the error is not forwarded; the CompletableObserver is completed
            // instead.
            16 -> {
                (target as CompletableObserver).onComplete()
            }
            else -> {
                var failure = error
                // The error first goes to the handler; if the handler throws, that throwable goes
                // to b_2.t and both are combined into a CompositeException for the observer.
                try {
                    InAppMessageStreamManager.t(error)
                } catch (handlerError: Throwable) {
                    android.support.v4.media.session.b_2.t(handlerError)
                    failure = CompositeException(error, handlerError)
                }
                (target as SingleObserver).onError(failure)
            }
        }
    }

    override fun onSuccess(value: Any?) {
        (target as SingleObserver).onSuccess(value)
    }

    fun getKeys(): Set<*> = Collections.unmodifiableSet((target as KeyValueStore).map.keys)

    override fun openAssetFetcher(assetManager: AssetManager, path: String): com.bumptech.glide.load.data.e_2 {
        // Ignores the target and builds the fetcher only from its arguments.
        return com.bumptech.glide.load.data.j(assetManager, path, 0)
    }

    fun obtain(): WriteLock {
        @Suppress("UNCHECKED_CAST")
        val arrayDeque = target as ArrayDeque<WriteLock>
        // Polling under the deque's monitor lets threads share the pool; an empty pool yields
        // null, and a new WriteLock is made.
        val lock = synchronized(arrayDeque) {
            arrayDeque.poll()
        }
        return lock ?: WriteLock()
    }

    fun release(lock: WriteLock) {
        @Suppress("UNCHECKED_CAST")
        val arrayDeque = target as ArrayDeque<WriteLock>
        synchronized(arrayDeque) {
            // Keeps at most 10 locks; releasing an 11th, when the size is already 10, just drops
            // it.
            if (arrayDeque.size < 10)
                arrayDeque.offer(lock)
        }
    }

    // Atomically swaps in the new state unless the current one is final or has a newer version.
    fun setState(newState: State) {
        val cell = target as StateFlowCell
        var current: Any?
        var updated: Any?
        do {
            current = cell.get()
            updated = current as State?
            if (updated !is FailedState && updated != UninitializedState.INSTANCE) {
                if (updated !is DataState) {
                    if (updated !is FinalState) {
                        throw CodedException(8)
                    }
                } else if (newState.version > updated.version) {
                    updated = newState
                }
            } else {
                updated = newState
            }
            // Nulls are swapped for the NullMarker symbol before compareAndSet, so the cell is
            // compared against the marker rather than null.
            val nullMarker: Symbol = NullMarker.NULL
            if (current == null) {
                current = nullMarker
            }
            if (updated == null) {
                updated = nullMarker
            }
        } while (!cell.compareAndSet(current, updated))
    }

    override fun toString(): String =
        when (kind) {
            // Only kind 20 prints the wrapped ContentInfo; other kinds use the default object
            // string.
            20 -> "ContentInfoCompat{" + (target as ContentInfo) + "}"
            else -> super.toString()
        }

    fun getValues(): Collection<*> =
        Collections.unmodifiableCollection((target as KeyValueStore).map.values)

    override fun warn(msg: String?, throwable: Throwable?) {
        val level = Level.WARNING
        (target as Logger).log(level, msg, throwable)
    }

    companion object {
        @JvmStatic
        fun isBitSetAt(index: Int, str: String): Boolean =
            (str.length >= index) && str[index - 1] == '1'
    }
}
