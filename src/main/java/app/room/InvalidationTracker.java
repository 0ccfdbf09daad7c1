/*
 * Tracks table changes for a database and links them to observers and flows. The constructor
 * builds a TableSyncHelper over the table maps and names, hands it a reference to
 * notifyInvalidatedObservers, and then sets its invalidation callback, so the helper can report
 * changed tables back here. createFlow registers the flow's tables with the helper before building
 * the flow. awaitInit runs the helper's sync when the database state allows it.
 */
package app.room;

import app.adapter.TrackerCallback;
import app.concurrent.FunctionReference;
import app.coroutines.internal.ContinuationWithResult;
import app.coroutines.intrinsics.CoroutineSingletons;
import app.database.ObjectHolder;
import app.functions.Function1;
import app.lang.Unit;
import app.tasks.TrackerTask;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class InvalidationTracker {
    public final RoomDatabaseBase database;
    public final LinkedHashMap observers;
    public final ReentrantLock observerLock;
    public final TrackerTask stopLock;
    public final TrackerTask startLock;
    public final ObjectHolder serviceConnector;
    public final Object lockObject;
    public final TableSyncHelper syncHelper;

    public InvalidationTracker(RoomDatabaseBase database, HashMap tableIdMap, HashMap shadowTableMap, String... tables) {
        this.database = database;

        this.syncHelper = new TableSyncHelper(
                database,
                tableIdMap,
                shadowTableMap,
                tables,
                database.useTempTable,
                new FunctionReference(1, this, InvalidationTracker.class,
                        "notifyInvalidatedObservers", "notifyInvalidatedObservers(Ljava/util/Set;)V",
                        0, 1)
        );
        this.observers = new LinkedHashMap();
        this.observerLock = new ReentrantLock();
        this.stopLock = new TrackerTask(this, 2);
        this.startLock = new TrackerTask(this, 2);
        this.serviceConnector = new ObjectHolder(database);
        this.lockObject = new Object();
        this.syncHelper.invalidationCallback = new TrackerCallback(this, 4);
    }

    public final TableFlow createFlow(String[] tables, Function1 computeFunction) {
        // Tables are registered with the sync helper first, then the flow is built on the database
        // held by serviceConnector.
        this.syncHelper.registerTables(tables);
        ObjectHolder serviceConnector = this.serviceConnector;
        serviceConnector.getClass();
        return new TableFlow((RoomDatabaseBase) serviceConnector.target, serviceConnector, tables, computeFunction);
    }

    public final Object awaitInit(ContinuationWithResult continuation) {
        RoomDatabaseBase db = this.database;
        // Sync is skipped only when the database is in compatibility mode and not open internally;
        // in every other case it runs.
        if (!db.inCompatibilityMode() || db.isOpenInternal()) {
            Object result = this.syncHelper.sync(continuation);
            // A suspended marker is returned unchanged so the caller suspends too; any completed
            // result is replaced by Unit.
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            }
        }
        return Unit.INSTANCE;
    }
}
