/*
 * Contract for objects that report one string description through describe.
 */
package app.locale;

public interface Labeled {
    String describe();
}
