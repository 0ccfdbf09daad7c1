/*
 * Runs one of several deferred actions, chosen by an integer code, behind a single function type.
 * The constructor stores the code with an untyped target and payload, and invoke casts both to the
 * types its branch expects before acting. The branches complete navigation transitions, start
 * sign-in or launcher flows, build an enum descriptor, index alternative JSON names, dispatch a
 * new HTTP/2 stream, or apply peer settings. Code 6 queues a code 7 runner on the session queue,
 * and that runner hands the merged settings to the listener. Branches that produce no value return
 * NoResult.INSTANCE.
 */
package app.replies

import android.util.Log

import androidx.fragment.app.Fragment

import collections.EmptyMapping
import collections.ListUtils
import collections.MapUtils

import com.prilavex.allautoresponder.ui.MainActivity
import com.prilavex.allautoresponder.ui.settings.SettingsFragment
import com.prilavex.allautoresponder.ui.web.AutoReplyWebFragment

import core.NoResult

import descriptors.TypeDescriptor
import descriptors.TypeKind

import errors.DescriptorException

import functions.NullaryFunction

import http2.PeerSettings
import http2.Session
import http2.SessionReader
import http2.SessionStream
import http2.StreamErrorCode

import java.io.IOException

import json.AlternativeNames
import json.JsonCodec

import jsonsupport.NamingChecks

import kotlin.jvm.internal.s_2

import navigation.BackStackEntry
import navigation.BackStackState

import platform.PlatformLog

import serialization.EnumTypeDescriptor
import serialization.EnumTypeSerializer

import tasks.TaskScheduling

class ActionRunner : NullaryFunction<Any> {

    /**
     * Selects the branch in invoke. Codes 0 to 7 each have their own branch, and any other value
     * runs the last one.
     */
    val type: Int
    /**
     * Target and payload are cast separately in each branch, so a runner built with a code that
     * does not match their types throws ClassCastException when invoked.
     */
    val target: Any?
    val payload: Any?

    override operator fun invoke(): Any {
        return when (type) {
            0 -> {
                val navigatorState = target as BackStackState
                val fragment = payload as Fragment
                // Marks every entry in the transitions' current state as complete. The log line is
                // written only when logging is enabled.
                for (entry in navigatorState.transitions.state.current() as Iterable<BackStackEntry>) {
                    if (FragmentRouteNavigator.isLoggingEnabled()) {
                        Log.v(
                            "FragmentNavigator",
                            "Marking transition complete for entry $entry " +
                                    "due to fragment $fragment viewmodel being cleared"
                        )
                    }
                    navigatorState.markTransitionComplete(entry)
                }
                NoResult.INSTANCE
            }
            1 -> {
                val strategyIndex = payload as Int?
                (target as SettingsFragment).startSignIn(strategyIndex)
                NoResult.INSTANCE
            }
            2 -> {
                val fragment = target as AutoReplyWebFragment
                fragment.getLauncher().launch(
                    fragment.requireActivity(),
                    payload as Int?, fragment.launchCallback
                )
                NoResult.INSTANCE
            }
            3 -> {
                val serializer = target as EnumTypeSerializer
                val serialName = payload as String
                // An overridden descriptor wins. Otherwise a descriptor is built with one element
                // per enum constant, named after that constant and marked not optional, so three
                // constants yield three elements.
                var result = serializer.overriddenDescriptor
                if (result == null) {
                    val values = serializer.values
                    val descriptor = EnumTypeDescriptor(serialName, values.size)

                    values.forEach {
                        descriptor.addElement(it.name, false)
                    }
                    result = descriptor
                }
                result
            }
            4 -> {
                val descriptor = target as TypeDescriptor
                val codec = payload as JsonCodec
                // Maps each alternative JSON name to the index of the element that declares it.
                // For example, names x and y on element 0 and name z on element 2 give {x=0, y=0,
                // z=2}. An element is skipped when singleOrNull yields no AlternativeNames for it.
                val resultMap = mutableMapOf<String, Int>()
                val configuration = codec.configuration
                NamingChecks.validate(descriptor, codec)
                val elementsCount = descriptor.getElementsCount()
                for (i in 0 until elementsCount) {
                    val annotations = descriptor.getElementAnnotations(i)
                    val jsonNames = annotations.filterIsInstance<AlternativeNames>()
                    val alternativeNames = ListUtils.singleOrNull(jsonNames) as AlternativeNames?
                    val names = alternativeNames?.names() ?: continue
                    for (name in names) {
                        val message = if (descriptor.getKind() == TypeKind.ENUM)
                            "enum value"
                        else
                            "property"
                        // A name already taken fails with both element names in the message. This
                        // also happens when the same element lists the name twice.
                        if (resultMap.containsKey(name)) {
                            throw DescriptorException(
                                "The suggested name '$name' for $message " +
                                        "${descriptor.getElementName(i)} is already one of the names for " +
                                        "$message ${descriptor.getElementName((MapUtils.getValue(resultMap, name) as Number).toInt())} in $descriptor"
                            )
                        }
                        resultMap[name] = i
                    }
                }

                // When no alternative names are found, the shared EmptyMapping is returned instead
                // of the empty mutable map.
                if (resultMap.isEmpty()) EmptyMapping.INSTANCE else resultMap
            }

            5 -> {
                val connection = target as Session
                val stream = payload as SessionStream
                // A listener IOException is logged and the stream is closed with PROTOCOL_ERROR.
                // An IOException from that close is ignored, so the action still returns normally.
                try {
                    connection.listener.onStream(stream)
                } catch (e: IOException) {
                    PlatformLog.INSTANCE.log(
                        4,
                        "Http2Connection.Listener failure for " + connection.connectionName,
                        e
                    )
                    try {
                        stream.close(StreamErrorCode.PROTOCOL_ERROR, e)
                    } catch (ignored: IOException) {
                    }
                }
                NoResult.INSTANCE
            }
            6 -> {
                val reader = target as SessionReader
                val settings = payload as PeerSettings
                // holds the merged settings for the listener callback scheduled below
                val peerSettings = s_2(0)
                val connection = reader.session
                var delta = 0L
                var streamsToNotify: Array<SessionStream>? = null

                // Locks are taken writer first, then connection. The merge, the window change and
                // the swap of connection.peerSettings all happen under the connection lock, so the
                // queued onSettings callback and the writer receive the same merged object.
                synchronized(connection.writer) {
                    synchronized(connection) {
                        val current = connection.peerSettings
                        val merged = PeerSettings()
                        merged.merge(current)
                        merged.merge(settings)
                        peerSettings.a = merged
                        // delta is the change in window size. For example, 65535 before and 131070
                        // after gives 65535 to add to each stream.
                        delta = merged.windowSize().toLong() - current.windowSize()
                        // Streams are copied to an array so their windows can be adjusted after
                        // the connection lock is released. Nothing is copied when the window is
                        // unchanged or there are no streams.
                        streamsToNotify = if (
                            delta != 0L && !connection.streams.isEmpty()
                        ) {
                            connection.streams.values.toTypedArray()
                        } else {
                            null
                        }
                        connection.peerSettings = peerSettings.a as PeerSettings
                        TaskScheduling.schedule(
                            connection.queue, "${connection.connectionName} onSettings", 0L,
                            ActionRunner(7, connection, peerSettings), 6
                        )
                    }
                    // Still under the writer lock, the merged settings go to the writer. An
                    // IOException there closes the whole connection with PROTOCOL_ERROR.
                    try {
                        connection.writer.applySettings(peerSettings.a as PeerSettings)
                    } catch (e: IOException) {
                        connection.close(StreamErrorCode.PROTOCOL_ERROR, StreamErrorCode.PROTOCOL_ERROR, e)
                    }
                }

                // apply the window size change to every open stream and wake waiting writers
                streamsToNotify?.forEach {
                    synchronized(it) {
                        it.sendWindow += delta
                        // Waiting threads are woken only when the window grows, since a shrinking
                        // window gives them no new room.
                        if (delta > 0) {
                            (it as java.lang.Object).notifyAll()
                        }
                    }
                }
                NoResult.INSTANCE
            }
            7 -> {
                val connection = target as Session
                val settingsHolder = payload as s_2
                // Runs on the session queue after code 6 scheduled it, and reads the settings
                // object that code 6 stored in its payload.
                connection.listener.onSettings(connection, settingsHolder.a as PeerSettings)
                NoResult.INSTANCE
            }
            else -> {
                val activity = target as MainActivity
                activity.getRequestLauncher().launch(
                    activity,
                    payload as Int?, activity.requestCallback
                )
                NoResult.INSTANCE
            }
        }
    }

    /**
     * Builds a code 0 runner, keeping only navigatorState and fragment.
     */
    constructor(
        entry: BackStackEntry,
        navigatorState: BackStackState,
        navigator: FragmentRouteNavigator,
        fragment: Fragment
    ) {
        type=0
        target=navigatorState
        payload=fragment
    }

    /**
     * General constructor, used for every other code, including the code 7 runner that code 6
     * schedules.
     */
    constructor(i: Int, target: Any?, payload: Any?) {
        this.type = i
        this.target = target
        this.payload = payload
    }
}
