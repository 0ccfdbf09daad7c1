/*
 * Stores factories under their names lowercased with the English locale, so names differing only
 * in case share one key and registering one again replaces the earlier factory.
 */
package app.locale;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public final class NamedRegistry {
    public final ConcurrentHashMap handlers = new ConcurrentHashMap();

    public final void register(String name, NamedFactory factory) {
        String key = name.toLowerCase(Locale.ENGLISH);
        this.handlers.put(key, factory);
    }
}
