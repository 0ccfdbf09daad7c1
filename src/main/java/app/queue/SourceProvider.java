/*
 * Contract for an object that hands out a Source.
 */
package app.queue;

import app.stream.Source;

public interface SourceProvider {
    Source getSource();
}
