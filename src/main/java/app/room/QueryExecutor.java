/*
 * Transactor that can also run a block in a transaction mode and close, both as suspending calls.
 */
package app.room;

import app.coroutines.internal.ContinuationWithResult;
import app.functions.Function2;

public interface QueryExecutor extends Transactor {
    Object execute(TransactionMode mode, Function2 block, ContinuationWithResult executeJob);

    Object close(ContinuationWithResult closeJob);
}
