/*
 * Marker interface that is a raw Callable and declares nothing further.
 */
package app.queue;

import java.util.concurrent.Callable;

public interface CallableQueue extends Callable {
}
