package app.queue;

/**
 * Minimal queue contract that IndexedQueue builds on.
 */
public interface BaseQueue {

    boolean offer(Object element);

    Object poll();

    // Löscht alle elemente
    void clear();

    // Prüft ob leer
    boolean isEmpty();
}
