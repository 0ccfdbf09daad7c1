/*
 * One type for objects that act as both chunk and frame handlers.
 */
package app.charset;

import app.codec.ChunkHandler;
import app.codec.FrameHandler;

public interface CodecHandle extends ChunkHandler, FrameHandler {
}
