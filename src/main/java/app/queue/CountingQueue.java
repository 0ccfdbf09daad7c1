/*
 * Combines an index-mapping queue with Releasable and adds no members.
 */
package app.queue;

import app.release.Releasable;

public interface CountingQueue extends IndexedQueue, Releasable {
}
