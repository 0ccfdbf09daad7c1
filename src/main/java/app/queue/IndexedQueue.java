/*
 * BaseQueue that also maps an int index to another int.
 */
package app.queue;

public interface IndexedQueue extends BaseQueue {
    int mapIndex(int index);
}
