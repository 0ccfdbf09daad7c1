/*
 * Binder service interface whose descriptor turns each dollar sign into a dot.
 */
package app.room;

import android.os.IInterface;

public interface MultiInstanceService extends IInterface {
    String SERVICE_DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationService".replace('$', '.');
}
