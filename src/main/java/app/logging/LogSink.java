/*
 * Marker type that is a BaseLogger and declares nothing further.
 */
package app.logging;

import app.logger.BaseLogger;

public interface LogSink extends BaseLogger {
}
