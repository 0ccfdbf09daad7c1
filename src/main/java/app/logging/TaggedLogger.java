/*
 * Logger contract whose withTag derives another logger from an object and a tag.
 */
package app.logging;

public interface TaggedLogger {
    void log(String message);
    TaggedLogger withTag(Object obj, String tag);
}
