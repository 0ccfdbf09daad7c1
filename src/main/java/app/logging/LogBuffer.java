/*
 * Contract for a buffer that collects string key-value pairs and can be emptied.
 */
package app.logging;

public interface LogBuffer {
    void clear();
    void logPair(String key, String value);
}
