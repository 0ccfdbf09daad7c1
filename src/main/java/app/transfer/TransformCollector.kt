/*
 * Passes each emitted value to downstream after transforming it with the stored charset, request
 * and channel.
 */
package app.transfer

import O5.i_2
import converters.BodyConverter
import decoders.BodyDecoder
import io.ktor.utils.io.v_2
import java.nio.charset.Charset
import app.typeinfo.a_2

internal class TransformCollector(
    private val downstream: i_2<Any?>,
    private val charset: Charset,
    private val request: a_2,
    private val channel: v_2,
    private val mode: Int
) : i_2<Any?> {

    override suspend fun emit(value: Any?) {
        // Mode 0 treats the value as a BodyConverter and calls convert. Any other mode treats it
        // as a BodyDecoder and calls decode, so a value of the other type throws
        // ClassCastException.
        when (mode) {
            0 -> downstream.emit((value as BodyConverter).convert(charset, request, channel))
            else -> downstream.emit((value as BodyDecoder).decode(charset, request, channel))
        }
    }
}
