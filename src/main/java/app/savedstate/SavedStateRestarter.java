/*
 * Attaches a saved-state registry to its owner's lifecycle. attachTo may run only while the
 * owner's lifecycle is still INITIALIZED, and only once; it invokes the restore callback, then
 * adds a StateObserver and marks the object attached. The recreated flag and restoredState keep
 * their defaults, false and null, because nothing shown here sets them.
 */
package app.savedstate;

import app.callback.RestoreCallback;
import app.owner.StateOwner;
import app.registry.StateHolder;
import app.replies.StateObserver;

import android.os.Bundle;

import androidx.lifecycle.o_2;
import androidx.lifecycle.y_2;

import java.util.LinkedHashMap;

public final class SavedStateRestarter {
    public final StateHolder stateHolder;

    public boolean isFresh;
    public final StateOwner owner;
    public final RestoreCallback restoreCallback;
    public final LinkedHashMap savedComponents;

    public boolean attached;
    public boolean recreated;
    public Bundle restoredState;

    public final void attachTo() {
        o_2 state = ((y_2) owner.getLifecycle()).d;
        // Any lifecycle state other than INITIALIZED throws, so attachTo must be called during the
        // owner's construction.
        if (state != o_2.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only " +
                    "during owner's initialization stage");
        }

        if (attached) {
            throw new IllegalStateException("SavedStateRegistry was already attached.");
        }

        // The callback runs before the observer is added, and attached is set only after both
        // succeed, so an exception from either leaves attachTo callable again.
        restoreCallback.invoke();

        owner.getLifecycle().a(new StateObserver(this, 2));
        attached = true;
    }

    public SavedStateRestarter(StateOwner owner, RestoreCallback restoreCallback) {
        this.owner = owner;
        this.restoreCallback = restoreCallback;
        this.stateHolder = new StateHolder(18, false);
        this.savedComponents = new LinkedHashMap();
        this.isFresh = true;
    }
}
