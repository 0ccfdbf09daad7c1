/*
 * Shared singleton TaggedLogger; withTag returns that same instance, so tagged loggers derived
 * from it discard messages as well.
 */
package app.logging;

// Logger that ignores every call
public final class NoOpLogger implements TaggedLogger {
    public static final NoOpLogger instance = new NoOpLogger();

    @Override
    public final void log(String message) { }
    @Override
    public final TaggedLogger withTag(Object impl, String tag) { return instance; }
}
