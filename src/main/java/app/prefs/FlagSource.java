/*
 * A single abstract method, so a lambda can supply the flag.
 */
package app.prefs;

/** A boolean flag read from storage. */
public interface FlagSource {
    boolean isEnabled();
}
