/*
 * Supplies a logging tag, its buffer and a logger source together.
 */
package app.logging;

import app.logger.LoggerSource;

public interface LogContext {
    String getTag();
    LogBuffer getBuffer();
    LoggerSource getLoggerFactory();
}
