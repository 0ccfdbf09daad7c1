/*
 * Supplies an OpenHelper through a single provider method.
 */
package app.room;

import app.sqlite.db.OpenHelper;

public interface ProviderHolder {
    OpenHelper provider();
}
