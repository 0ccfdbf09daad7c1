/*
 * Keeps three untyped fields that serve two separate uses. Built from a pool, factory and
 * PoolConfig, acquire() takes an object from pool.acquire() and calls factory.create() when that
 * returns null, while a() marks the object, may clear it, and passes it to pool.a(). Built from
 * three plain Objects, refreshAdConsent applies an ad request configuration and then reports
 * CAN_SHOW_ADS to a callback. Each method casts the fields to the types that its own constructor
 * stores.
 */
package app.database;

import android.util.Log;

import O.d_2;
import O.f_2;
import Z1.a_2;
import Z1.b_2;
import ads.AdManager;
import ads.ConsentStatus;
import app.ui.callbacks.DispatchLambda;
import pools.PoolConfig;

import java.util.List;

public final class FactoryPool implements d_2 {
    public Object pool;
    public Object factory;
    public Object config;

    /**
     * Stores the arguments in the order factory, config, pool, which is the layout that
     * refreshAdConsent casts to.
     */
    public FactoryPool(Object object, Object object2, Object object3) {
        this.factory = object;
        this.config = object2;
        this.pool = object3;
    }

    public void refreshAdConsent() {
        AdManager.applyRequestConfiguration((AdManager) this.factory, (List) this.config);
        ((DispatchLambda) this.pool).invoke(ConsentStatus.CAN_SHOW_ADS);
    }

    public FactoryPool(f_2 pool, a_2 factory, PoolConfig config) {
        this.pool = pool;
        this.factory = factory;
        this.config = config;
    }

    public FactoryPool() {
    }

    @Override
    public boolean a(Object results) {
        if (results instanceof b_2) {
            ((b_2)results).d().a = true;
        }
        // Any kind other than 24 casts results to List and clears it, so a pool with such a kind
        // must only be given lists.
        switch (((PoolConfig)config).kind) {
            // kind 24 leaves the released object untouched
            case 24:
                break;
            default: {
                ((List)results).clear();
            }
        }
        return ((f_2)pool).a(results);
    }

    @Override
    public Object acquire() {
        Object object = ((f_2)pool).acquire();
        // A null here means the pool had nothing to hand out. The verbose log runs only when the
        // FactoryPools tag allows level 2.
        if (object == null) {
            object = ((a_2)factory).create();
            if (Log.isLoggable((String)"FactoryPools", (int)2)) {
                Log.v((String)"FactoryPools", (String)("Created new " + object.getClass()));
            }
        }
        if (object instanceof b_2) {
            ((b_2)object).d().a = false;
        }
        return object;
    }
}
