/*
 * Declares a cloneable codec handle whose frame and chunk handlers are set through setters and
 * read back by count and zero-based index, with subclasses supplying the storage.
 */
package app.charset;

import app.codec.ChunkHandler;
import app.codec.FrameHandler;

// Kombiniert ChunkHandler und FrameHandler, klonbar
public abstract class CodecStream implements CodecHandle, Cloneable {
    public abstract void setFrame(FrameHandler frame);
    public abstract void setChunk(ChunkHandler chunk);

    public abstract int getFrameCount();
    public abstract int getChunkCount();
    public abstract FrameHandler getFrame(int index);
    public abstract ChunkHandler getChunk(int index);
}
