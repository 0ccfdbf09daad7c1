/*
 * Adapts one mutable reference, value, to many unrelated callback and factory interfaces, so a
 * single class can act as a web message listener, a byte reader over an InputStream, a SQL binder,
 * a content-provider query, a billing setup listener, a reactive observer, a cache-key updater and
 * more. The secondary constructors fix kind and build the matching value. Most overrides begin by
 * casting value to the one type they need, so calling a method that does not match how the holder
 * was built fails with ClassCastException. Only the (kind, Byte) constructor, build(registry),
 * onComplete, onError, onSubscribe and toString branch on kind. The companion object's converters
 * and factory touch no instance.
 */
package app.compat

import android.app.ActivityOptions
import android.content.ClipData
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.view.GestureDetector
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.webkit.WebView

import androidx.appcompat.widget.L0_2
import androidx.appcompat.widget.s1_2
import androidx.core.view.B_2
import androidx.profileinstaller.ProfileInstallReceiver

import billing.BillingConnection
import billing.ProductSpec
import billing.SetupListener
import billing.SetupResult

import callback.ResultCallback

import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.internal.play_billing.zzbt
import com.google.gson.Gson
import com.prilavex.allautoresponder.data.local.db.ConvertersFromStringListType
import com.prilavex.allautoresponder.notification.NotificationService
import com.prilavex.allautoresponder.ui.MainActivity
import com.prilavex.allautoresponder.ui.permission.PermissionActivity
import com.prilavex.allautoresponder.ui.splash.SplashActivity
import com.wafflecopter.multicontactpicker.MultiContactPickerActivity

import contact.PickedContact

import contentinfo.ContentInfoWrapper

import coroutine.ActiveContinuation

import db.BoundQuery

import decoder.HeaderParser

import disposable.Cancelable
import disposable.CancelableGroup

import engine.JobListener
import engine.LoadJob

import executor.TaskExecutor

import factory.InstanceFactory

import failure.CallbackException

import flow.StateCell

import function.Transformer

import header.ByteReader
import header.EndOfStreamException

import helper.DisposableUtil

import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Type
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.ArrayDeque
import java.util.Collections
import java.util.Date
import java.util.Locale

import loader.AssetFetcherFactory
import loader.AssetLoader
import loader.BoundedCache
import loader.LoaderRegistry
import loader.ModelLoader
import loader.ModelLoaderFactory

import network.UrlLoader

import observer.CompletionObserver
import observer.ItemObserver
import observer.ResultObserver

import operators.ObserverRelay

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface

import pair.FieldPair

import params.ProductQueryBuilder

import peer.PeerFactory

import pool.ObjectPool

import profile.InstallDiagnostics

import purchase.PurchaseQueryBuilder

import query.ContentQuery
import query.ListComparator

import reflect.BoundaryCasts

import sort.SortComparator

import sqlite.SqlProgram
import sqlite.SqlQuery

import subscription.BillingManager
import subscription.BillingResponseListener
import subscription.Disconnected
import subscription.SetupFailed

import support.SubmenuHoverTask
import support.VersionCollector

import viewcompat.ContentInfoApi

import webmessage.MessageListener
import webmessage.WebMessage

// What each callback does depends on [kind]; [value] holds the object it works on.
class TaggedHolder(var value: Any?, val kind: Int) :
    WebMessageListenerBoundaryInterface,
    InstanceFactory,
    ModelLoaderFactory,
    AssetFetcherFactory,
    ByteReader,
    CacheKeyUpdater,
    ContentQuery,
    InstallDiagnostics,
    SqlQuery,
    ResultCallback,
    SetupListener,
    Transformer,
    CompletionObserver,
    ItemObserver,
    ResultObserver,
    L0_2,
    androidx.core.view.c_2 {
    /**
     * Turns the raw boundary message into a WebMessage and forwards it to the MessageListener held
     * in value, along with a ReplyProxy peer. A message whose payload type is neither 0 nor 1 is
     * dropped without calling the listener.
     */
    override fun onPostMessage(
        webView: WebView,
        message: InvocationHandler,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler
    ) {
        // The message arrives as an InvocationHandler and has to be cast to the boundary interface
        // before its ports or payload can be read.
        val messageBoundaryInterface : WebMessageBoundaryInterface =
            BoundaryCasts.castTo(WebMessageBoundaryInterface::class.java, message)
        val ports = messageBoundaryInterface.ports
        val jsPorts: Array<B_2?> = arrayOfNulls(ports.size)

        for (i in ports.indices) {
            val jsPort = B_2(12, false)
            jsPort.b = BoundaryCasts.castTo(WebMessagePortBoundaryInterface::class.java, ports[i]) as WebMessagePortBoundaryInterface
            jsPorts[i] = jsPort
        }
        val webMessage: WebMessage?
        if (WebFeatures.MESSAGE_PAYLOAD.isSupported()) {
            val messagePayloadBoundaryInterface =
                BoundaryCasts.castTo(
                    WebMessagePayloadBoundaryInterface::class.java,
                    messageBoundaryInterface.messagePayload
                ) as WebMessagePayloadBoundaryInterface
            when (messagePayloadBoundaryInterface.type) {
                0 -> {
                    webMessage = WebMessage(messagePayloadBoundaryInterface.asString)
                }
                1 -> {
                    webMessage = WebMessage(messagePayloadBoundaryInterface.asArrayBuffer)
                }
                else -> webMessage = null
            }
        } else {
            // Without payload support only string data is available, so this branch always builds
            // a message and never drops it.
            val data: String = messageBoundaryInterface.data
            webMessage = WebMessage(data)

        }
        // A null webMessage here means an unrecognised payload type, so the listener is skipped.
        if (webMessage != null) {
            val proxy : IsomorphicObjectBoundaryInterface =
                BoundaryCasts.castTo(JsReplyProxyBoundaryInterface::class.java, replyProxy)
            // The peer comes from getOrCreatePeer with a PeerFactory and must be a ReplyProxy, or
            // the cast throws.
            val peer = proxy.getOrCreatePeer(PeerFactory(proxy, 2)) as ReplyProxy
            (value as MessageListener).onPostMessage(webView, webMessage, sourceOrigin, isMainFrame, peer)
        }
    }

    /**
     * Leaves value null. The Char parameter is ignored and only keeps this signature apart from
     * the (kind, Byte) constructor.
     */
    constructor(kind: Int, marker: Char) : this(null, kind)

    /**
     * Holds an IntArray of size zeros in a StateCell; increment and collect both expect exactly
     * this shape.
     */
    constructor(size: Int) : this(StateCell(IntArray(size)), 13)

    /**
     * acquireUnstableContentProviderClient returns null when no provider matches the uri; query
     * then returns null and close does nothing.
     */
    constructor(context: Context, uri: Uri) : this(context.contentResolver.acquireUnstableContentProviderClient(uri), 11)

    constructor(context: Context, listener: androidx.recyclerview.widget.w_2) : this(GestureDetector(context, listener, null), 29)

    /**
     * Starts a ContentInfo builder for the clip and flags; setLinkUri, setFlags, setExtras and
     * build all work on this one builder.
     */
    constructor(data: ClipData, flags: Int) : this(ContentInfoApi.newBuilder(data, flags), 28)

    /**
     * Kinds 7, 10, 15, 23 and 24 get dedicated values, and every other kind falls through to a
     * BoundedCache of 500. For example, kind 7 nests a new holder built with kind 6, which matches
     * no branch and so holds a BoundedCache itself.
     */
    constructor(kind: Int, variant: Byte) : this(null, kind) {
        when (kind) {
            7 -> {
                value = TaggedHolder(6, 0.toByte())
                return
            }
            10 -> {
                // Four bytes hold exactly one Int, which update rewrites on every call.
                value = ByteBuffer.allocate(4)
                return
            }
            15 -> {
                // Pool that recycle fills with cleared HeaderParser objects.
                value = ArrayDeque<HeaderParser>(0)
                return
            }
            23 -> {
                // Fixed pattern and English locale make text independent of the device locale;
                // formatDate drops milliseconds, so a round trip through parseDate keeps whole
                // seconds only.
                value = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                return
            }
            24 -> {
                value = null
                return
            }
        }
        value = BoundedCache(500L)
    }

    /**
     * Names the two features that onPostMessage handles: listener delivery and array-buffer
     * payloads.
     */
    override fun getSupportedFeatures(): Array<String> {
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    @Throws(IOException::class)
    override fun read(length: Int, buffer: ByteArray): Int {
        val stream = value as InputStream
        var total = 0
        var count = 0
        while (length > total) {
            count = stream.read(buffer, total, length - total)
            if (count != -1) {
                total += count
            } else {
                break
            }
        }
        if (total == 0 && count == -1) {
            throw EndOfStreamException()
        }
        return total
    }

    @Throws(IOException::class)
    override fun skip(j: Long): Long {
        val stream = value as InputStream
        if (j < 0) {
            return 0L
        }
        var remaining = j
        while (remaining > 0) {
            val skip = stream.skip(remaining)
            if (skip > 0) {
                remaining -= skip
            } else if (stream.read() == -1) {
                break
            } else {
                remaining--
            }
        }
        return j - remaining
    }

    @Throws(IOException::class)
    override fun readUInt16(): Int {
        // Big-endian: the first byte read becomes the high byte, so bytes 0x01 0x02 give 258.
        // Kotlin evaluates the left operand first, which fixes that order.
        return (readUInt8().toInt() shl 8) or readUInt8().toInt()
    }

    @Throws(IOException::class)
    override fun readUInt8(): Short {
        // read() yields 0 to 255 or -1, so the returned Short is never negative. End of stream
        // throws instead of returning a sentinel.
        val read = (value as InputStream).read()
        if (read != -1) {
            return read.toShort()
        }
        throw EndOfStreamException()
    }

    /**
     * Synchronized so that concurrent returns to the deque do not interleave. data and header are
     * cleared before pooling so a pooled parser keeps no reference to its last input.
     */
    @Synchronized
    fun recycle(processor: HeaderParser) {
        processor.data = null
        processor.header = null
        (value as ArrayDeque<HeaderParser>).offer(processor)
    }

    /**
     * Null or empty text and any parse failure all return the current time instead of throwing.
     */
    fun parseDate(dateString: String?): Date {
        return try {
            if (TextUtils.isEmpty(dateString)) {
                Date()
            } else {
                (value as SimpleDateFormat).parse(dateString)
            }
        } catch (e: java.lang.Exception) {
            Date()
        }
    }

    fun formatDate(date: Date?): String {
        // A null date formats as an empty string; any other date uses the holder's fixed pattern.
        return if (date == null) {
            ""
        } else (value as SimpleDateFormat).format(date.time)
    }

    /**
     * Passes the value to the downstream observer of the ObserverRelay in value.
     */
    override fun onSuccess(t: Any?) {
        ((value as ObserverRelay).downstream as ResultObserver).onSuccess(t)
    }

    /**
     * Resumes the waiting coroutine with the CallbackException as its failure. An error of any
     * other type fails the cast with ClassCastException.
     */
    override fun onFailure(error: Any?) {
        val exception = error as CallbackException
        val continuation = value as ActiveContinuation<Unit>
        // only resume if coroutine is still in a suspended state
        if (continuation.isActive) {
            continuation.resumeWith(Result.failure(exception))
        }
    }

    override fun setLinkUri(uri: Uri?) {
        ContentInfoApi.setLinkUri(value as ContentInfo.Builder, uri)
    }

    override fun setFlags(flags: Int) {
        ContentInfoApi.setFlags(value as ContentInfo.Builder, flags)
    }

    override fun setExtras(extras: Bundle?) {
        ContentInfoApi.setExtras(value as ContentInfo.Builder, extras)
    }

    /**
     * Wraps the platform ContentInfo built from the shared builder in the compat type.
     */
    override fun build(): androidx.core.view.f_2 {
        return androidx.core.view.f_2(ContentInfoWrapper((value as ContentInfo.Builder).build()))
    }

    /**
     * Clears every pending callback on menuPopup.f, finds the entry in menuPopup.h whose b is
     * menu, and schedules a SubmenuHoverTask 200 ms from now with the entry after it. Posting with
     * menu as the token lets j cancel just this task.
     */
    override fun k(menu: androidx.appcompat.view.menu.m_2?, item: androidx.appcompat.view.menu.o_2?) {
        val menuPopup = value as androidx.appcompat.view.menu.g_2
        val handler = menuPopup.f
        // A null token clears all pending callbacks and messages on this handler, not only those
        // for this menu.
        handler.removeCallbacksAndMessages(null)
        val list = menuPopup.h
        val size = list.size

        var index = -1
        for (i in 0 until size) {
            if (menu === (list[i] as androidx.appcompat.view.menu.f_2).b) {
                index = i
                break
            }
        }
        // A menu that is not in the list schedules nothing, though the callbacks cleared above
        // stay cleared.
        if (index == -1) {
            return
        }
        val nextIndex = index + 1
        val nextInfo =
            if (nextIndex < list.size) list[nextIndex] as androidx.appcompat.view.menu.f_2 else null
        // With three entries, a hover on the entry at index 1 passes the entry at index 2, and a
        // hover on index 2 passes null.
        handler.postAtTime(SubmenuHoverTask(this, nextInfo, item, menu), menu, SystemClock.uptimeMillis() + 200L)
    }

    override fun j(menu: androidx.appcompat.view.menu.m_2?, item: MenuItem?) {
        val menuPopup = value as androidx.appcompat.view.menu.g_2
        // Removes only callbacks posted with menu as their token, which is the task k scheduled
        // for that menu.
        menuPopup.f.removeCallbacksAndMessages(menu)

    }

    /**
     * Walks bindingTypes and binds each index from the array for its type: 1 long, 2 double, 3
     * string, 4 blob, 5 null. Any other type value binds nothing. The program and the arrays share
     * index i, starting at 1. Types 3 and 4 assert non-null, so a missing string or blob there
     * throws NullPointerException.
     */
    override fun bindTo(program: SqlProgram) {
        val query = value as BoundQuery
        val size = query.bindingTypes.size
        var i = 1
        while (i < size) {
            when (query.bindingTypes[i]) {
                1 -> program.bindLong(i, query.longBindings[i])
                2 -> program.bindDouble(i, query.doubleBindings[i])
                3 -> program.bindString(i, query.stringBindings[i]!!)
                4 -> program.bindBlob(i, query.blobBindings[i]!!)
                5 -> program.bindNull(i)
            }
            i++
        }

    }

    override fun getSql(): String? {
        return (value as BoundQuery).sql
    }

    override fun buildFetcher(assets: AssetManager, path: String): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.j(assets, path, 1)
    }

    /**
     * Never returns normally. It suspends while collecting the StateCell of version arrays that
     * increment updates.
     */
    suspend fun collect(collector: VersionCollector): Nothing {
        (value as StateCell).collect(collector)
    }

    /**
     * Kind 5 treats value as an AssetManager and passes this holder to AssetLoader. Any other kind
     * expects value to be another TaggedHolder and wraps it in UrlLoader.
     */
    override fun build(registry: LoaderRegistry) : ModelLoader {
        return when (kind) {
            5 -> AssetLoader(0, value as AssetManager, this)
            else -> UrlLoader(value as TaggedHolder)
        }
    }

    /**
     * Copies seven fields of s1_2 into a new LoadJob in order: four executors, two listeners and a
     * pool. Each field is cast, so a field of another type throws.
     */
    override fun create(): Any {
        val tracks = value as s1_2
        return LoadJob(
            tracks.b as TaskExecutor,
            tracks.c as TaskExecutor,
            tracks.d as TaskExecutor,
            tracks.e as TaskExecutor,
            tracks.f as JobListener,
            tracks.g as JobListener,
            tracks.h as ObjectPool
        )
    }

    /**
     * The result argument is discarded; the coroutine always resumes with Unit.
     */
    override fun onResult(result: Any?) {
        val continuation = value as ActiveContinuation<Unit>
        // only resume if coroutine is still in a suspended state
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(Unit))
        }
    }

    /**
     * Posts Disconnected to the manager's state so whatever observes it learns that the connection
     * dropped.
     */
    override fun onBillingServiceDisconnected() {
        val manager = value as BillingManager
        manager.state.post(Disconnected)
    }

    /**
     * Response code 0 counts as success; any other code posts SetupFailed with the code and debug
     * message and queries nothing. On success, product details are requested only while the
     * manager has none, and a subs purchase query is sent whenever a client exists. The details
     * query is skipped when the client exists, is open and is not ready. An empty productIds
     * throws IllegalArgumentException out of this callback.
     */
    override fun onBillingSetupFinished(result: SetupResult) {
        val manager = value as BillingManager
        val responseCode = result.responseCode
        if (responseCode == 0) {
            if (manager.productDetails.isEmpty()) {
                val billingClient: BillingConnection? = manager.client
                if (!(billingClient != null && !billingClient.closed && !billingClient.isReady())) {
                    val queryBuilder = ProductQueryBuilder()
                    val subscriptions = manager.productIds
                    // Pre-sizes the list to the id count when productIds is a Collection, and to
                    // 10 otherwise.
                    val products = ArrayList<ProductSpec>(if (subscriptions is Collection<*>) subscriptions.size else 10)
                    for (item in subscriptions) {
                        val productBuilder = FieldPair(15)
                        // Each product id becomes a ProductSpec with first set to the id and
                        // second to the type subs. The check on first below rejects a null id.
                        productBuilder.first = item
                        productBuilder.second = "subs"
                        if ("first_party" == "subs") {
                            throw IllegalArgumentException("Serialized doc id must be provided for first party products.")
                        }
                        if (productBuilder.first == null) {
                            throw IllegalArgumentException("Product id must be provided.")
                        }
                        if (productBuilder.second == null) {
                            throw IllegalArgumentException("Product type must be provided.")
                        }
                        products.add(ProductSpec(productBuilder))
                    }
                    if (products.isEmpty()) {
                        throw IllegalArgumentException("Product list cannot be empty.")
                    }
                    // play_pass_subs is left out of the set, so mixing two other types throws.
                    // Every product built here is subs, so the set holds one entry.
                    val productTypes = HashSet<Any?>()
                    for (product in products) {
                        if ("play_pass_subs" != product.productType) {
                            productTypes.add(product.productType)
                        }
                    }
                    if (productTypes.size > 1) {
                        throw IllegalArgumentException("All products should be of the same product type.")
                    }
                    queryBuilder.productList = zzbt.zzj(products)
                    if (queryBuilder.productList == null) {
                        throw IllegalArgumentException("Product list must be set to a non empty list.")
                    }
                    val productParams = B_2(queryBuilder)
                    val billingClient2 = manager.client
                    // Both the details response and the purchases response go to a
                    // BillingResponseListener bound to the same manager.
                    billingClient2?.queryProductDetails(productParams, BillingResponseListener(manager))
                }
            }
            val billingClient = manager.client
            if (billingClient != null) {
                val purchaseBuilder = PurchaseQueryBuilder()
                purchaseBuilder.productType = "subs"
                billingClient.queryPurchases(purchaseBuilder.build(), BillingResponseListener(manager))
            }
            return
        }
        val state = manager.state
        val debugMessage = result.debugMessage
        state.post(SetupFailed(responseCode, debugMessage))
    }

    /**
     * Appends each emitted contact to c and marks it through h when its id is in m.i. The whole
     * list is sorted again with SortComparator(5) on every emission, so n contacts cost n sorts.
     */
    override fun onNext(t: Any?) {
        val contact = t as PickedContact
        val activity = value as MultiContactPickerActivity
        activity.c.add(contact)
        if (activity.m.i.contains(contact.id)) activity.h.markSelected(contact.id)
        activity.c.sortWith(SortComparator(5))
        val adapter = activity.h
        adapter?.notifyDataSetChanged()
        activity.k.visibility = View.GONE
    }

    /**
     * Kind 22 completes the observer kept in the pair's first. For kind 25, f is shown only when
     * no contacts arrived, the adapter's selected count goes to MultiContactPickerActivity.h, k is
     * hidden and d is enabled. Any other kind forwards to the relay's downstream.
     */
    override fun onComplete() {
        when (kind) {
            22 -> {
                ((value as FieldPair).first as CompletionObserver).onComplete()
            }
            25 -> {
                val activity = value as MultiContactPickerActivity
                if (activity.c.size == 0) {
                    activity.f.visibility = View.VISIBLE
                }
                val adapter = activity.h
                if (adapter != null) {
                    adapter.selectedItems()
                    MultiContactPickerActivity.h(activity, adapter.selectedItems().size)
                }
                activity.k.visibility = View.GONE
                activity.d.isEnabled = true
            }
            else -> {
                ((value as ObserverRelay).downstream as ResultObserver).onComplete()
            }
        }
    }

    /**
     * Uses the same kind dispatch as onComplete. For kind 25 the error is only printed and k
     * hidden; d is not re-enabled here.
     */
    override fun onError(e: Throwable) {
        when (kind) {
            22 -> {
                ((value as FieldPair).first as CompletionObserver).onError(e)
            }
            25 -> {
                (value as MultiContactPickerActivity).k.visibility = View.GONE
                e.printStackTrace()
            }
            else -> {
                ((value as ObserverRelay).downstream as ResultObserver).onError(e)
            }
        }
    }

    /**
     * Kind 22 adds the subscription to the group in the pair's second, so it is cancelled along
     * with the rest. Kind 25 ignores it, and any other kind ties it to the relay through
     * DisposableUtil.attach.
     */
    override fun onSubscribe(t: Cancelable) {
        when (kind) {
            22 -> {
                ((value as FieldPair).second as CancelableGroup).add(t)
            }
            25 -> {
            }
            else -> {
                DisposableUtil.attach(value as ObserverRelay, t)
            }
        }
    }

    /**
     * Sorts the incoming list in place with the comparator in value and returns the same instance,
     * not a copy.
     */
    override fun apply(o: Any?): Any? {
        val list = o as MutableList<Any?>
        Collections.sort(list, value as ListComparator)
        return list
    }

    /**
     * A null option leaves the digest untouched, and the key bytes are not added either. Otherwise
     * the key bytes go in first, then the option as four big-endian bytes, so option 1 appends 00
     * 00 00 01. The lock on the shared buffer keeps the position reset and putInt of one thread
     * from interleaving with another's.
     */
    override fun update(keyBytes: ByteArray, option: Any?, digest: MessageDigest) {
        val interval_adjustment = option as Int?
        if (interval_adjustment != null) {
            digest.update(keyBytes)
            synchronized(value as ByteBuffer) {
                ((value as ByteBuffer) as Buffer).position(0)
                digest.update((value as ByteBuffer).putInt(interval_adjustment).array())
            }

        }

    }

    /**
     * Returns null both when no client was acquired and when the remote call fails with
     * RemoteException. The selection is fixed to query = ?, and selectionArgs fills that single
     * placeholder.
     */
    override fun query(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? {
        val contentProviderClient = value as ContentProviderClient? ?: return null
        val query = "query = ?"
        return try {
            contentProviderClient.query(uri, projection, query, selectionArgs, null, null)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            null
        }
    }

    /**
     * Releases the client; a holder that never acquired one does nothing here.
     */
    override fun close() {
        val contentProviderClient = value as ContentProviderClient?
        contentProviderClient?.release()
    }

    /**
     * Maps the code to its name for logging and stores the raw code on the receiver in value.
     * Unlisted codes, 9 among them, log an empty message.
     */
    override fun onResultReceived(code: Int, data: Any?) {
        val result = code
        val r = when (result) {
                1 -> "RESULT_INSTALL_SUCCESS"
                2 -> "RESULT_ALREADY_INSTALLED"
                3 -> "RESULT_UNSUPPORTED_ART_VERSION"
                4 -> "RESULT_NOT_WRITABLE"
                5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
                7 -> "RESULT_IO_EXCEPTION"
                8 -> "RESULT_PARSE_EXCEPTION"
                10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
                else -> ""
            }
        // Failure codes are logged as errors together with their cause.
        if (result == 6 || result == 7 || result == 8) {
            // For these codes data is cast to Throwable, so a non-null data of any other type
            // throws ClassCastException.
            Log.e("ProfileInstaller", r, data as Throwable?)
        } else {
            Log.d("ProfileInstaller", r)
        }

        (value as ProfileInstallReceiver).resultCode = result
    }

    override fun onDiagnosticReceived() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    private fun consume(disposable: Cancelable) {}

    /**
     * Only kind 16 has a custom form. A reward of type coins and amount 10 prints
     * RewardItem(type=coins, amount=10); every other kind falls back to the default object text.
     */
    override fun toString(): String {
        return when (kind) {
            16 -> {
                val reward = value as RewardItem
                "RewardItem(type=${reward.type}, amount=${reward.amount})"
            }
            else -> {
                super.toString()
            }
        }
    }

    /**
     * Copies the current array, adds one at each index found in tableIds, and retries while
     * compareAndSet fails because another writer replaced the array in between. For example,
     * [0,3,1] with tableIds {1,2} becomes [0,4,2]. Ids outside the array's range are never looked
     * at, and an empty set leaves the cell untouched.
     */
    fun increment(tableIds: Set<Int>) {
        if (!tableIds.isEmpty()) {
            val versions = value as StateCell

            do {
                val current: IntArray = versions.current() as IntArray
                // A fresh array is needed because current is the value that compareAndSet compares
                // against.
                val new = IntArray(current.size)
                for (i in new.indices) {

                    new[i] = if (tableIds.contains(i)) {
                        current[i] + 1
                    } else {
                        current[i]
                    }
                }

            } while (!versions.compareAndSet(
                    current,
                    new
                )
            )
        }
    }

    /**
     * Reads the secure setting that lists enabled notification listeners. It opens MainActivity
     * when the setting contains the class name of NotificationService, and PermissionActivity
     * otherwise. A null setting counts as not enabled, and the splash activity then finishes.
     */
    fun openNextScreen() {
        val activity = value as SplashActivity
        val contentResolver = activity.contentResolver
        val str = Settings.Secure.getString(contentResolver, "enabled_notification_listeners")
        activity.startActivity(
            (if (str != null && str.contains(NotificationService::class.java.name)) Intent(
                activity,
                MainActivity::class.java
            ) else Intent(activity, PermissionActivity::class.java)),
            ActivityOptions.makeCustomAnimation(activity, 2130771982, 2130771981).toBundle()
        )
        activity.finish()
    }

    companion object {

        @JvmStatic
        fun booleanArrayToJson(list: Array<Boolean>): String {
            return Gson().toJson(list)
        }

        @JvmStatic
        fun jsonToBooleanArray(value: String): Array<Boolean> {
            try {
                return Gson().fromJson(
                    value,
                    Array<Boolean>::class.java
                )!!
            } catch (e: Exception) {
                return arrayOf(false, false, false, false, false, false, false)
            }
        }


        @JvmStatic
        fun listToJson(list: ArrayList<*>): String {
            return Gson().toJson(list)
        }

        @JvmStatic
        fun jsonToArrayList(value: String): ArrayList<*> {
            try {
                val listType: Type = ConvertersFromStringListType().type
                return if (TextUtils.isEmpty(value.trim())) ArrayList<Any?>() else Gson().fromJson<ArrayList<*>>(
                    value,
                    listType
                )!!
            } catch (e: Exception) {
                return ArrayList<Any?>()
            }
        }


        /**
         * obtain takes hierarchical before selectionMode, so the arguments are reordered on the
         * way in. The result is wrapped as kind 14.
         */
        @JvmStatic
        fun createCollectionInfo(
            rowCount: Int,
            columnCount: Int,
            selectionMode: Int,
            hierarchical: Boolean
        ): TaggedHolder {
            return TaggedHolder(
                AccessibilityNodeInfo.CollectionInfo.obtain(
                    rowCount,
                    columnCount,
                    hierarchical,
                    selectionMode
                ),
                14
            )

        }
    }
}
