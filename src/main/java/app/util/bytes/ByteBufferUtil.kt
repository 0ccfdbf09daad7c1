package app.util.bytes

import java.nio.ByteBuffer
import java.nio.ByteOrder

internal object ByteBufferUtil {

    /**
     * An empty [ByteBuffer] whose capacity is `0`.
     */
    val EMPTY_BUFFER: ByteBuffer = ByteBuffer.allocate(0).order(ByteOrder.BIG_ENDIAN)

    /**
     * Copies [length] bytes of [src] starting at [offset] into [dst] at [dstOffset],
     * leaving the positions of both buffers untouched.
     */
    fun copyBytes(
        src: ByteBuffer,
        dst: ByteBuffer,
        offset: Int,
        length: Int,
        dstOffset: Int,
    ) {
        // Offsets count from each buffer's start, not its position. For example, offset 4, length
        // 3 and dstOffset 0 copy src bytes 4..6 into dst 0..2.
        if (src.hasArray() && dst.hasArray() && !src.isReadOnly && !dst.isReadOnly) {
            System.arraycopy(
                src.array(),
                src.arrayOffset() + offset,
                dst.array(),
                dst.arrayOffset() + dstOffset,
                length,
            )
        } else {
            // Duplicates share content but keep their own position and limit, so the caller's
            // buffers keep theirs.
            val srcSlice = src.duplicate()
            srcSlice.position(offset)
            srcSlice.limit(offset + length)
            val dstSlice = dst.duplicate()
            dstSlice.position(dstOffset)
            dstSlice.put(srcSlice)
        }
    }
}
