/*
 * Abstract root for codec implementations that adds nothing to CodecHandle.
 */
package app.charset;

public abstract class BaseCodec implements CodecHandle {
}
