/*
 * Contract for recording a message object together with a string tag.
 */
package app.charset;

public interface CodecRecorder {
    void record(Object message, String tag);
}
