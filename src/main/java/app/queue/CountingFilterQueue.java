/*
 * Combines an index-mapping queue with Requestable and declares no members of its own.
 */
package app.queue;

import app.request.Requestable;

public interface CountingFilterQueue extends IndexedQueue, Requestable {
}
