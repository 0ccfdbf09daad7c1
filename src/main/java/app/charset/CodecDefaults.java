/*
 * Holds the shared default charset, read from CharsetConstants when the class loads.
 */
package app.charset;

import app.codec.CharsetConstants;

import java.nio.charset.Charset;

public abstract class CodecDefaults {
    public static final Charset defaultCharset = CharsetConstants.DEFAULT;

    static {
        Charset fallbackCharset = CharsetConstants.FALLBACK;
    }
}
