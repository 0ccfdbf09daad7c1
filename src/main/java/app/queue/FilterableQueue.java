/*
 * Receiver that also exposes a per-element boolean test.
 */
package app.queue;

import app.stream.Receiver;

public interface FilterableQueue extends Receiver {
    boolean test(Object element);
}
