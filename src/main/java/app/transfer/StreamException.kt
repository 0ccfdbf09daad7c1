/*
 * Passes a message and an optional underlying write failure to BaseException.
 */
package app.transfer

import errors.BaseException

internal class StreamException(message: String, originalWriteException: Throwable?) :
    BaseException(message, originalWriteException)
