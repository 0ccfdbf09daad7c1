/*
 * Runs a block inside a transaction as a suspending call.
 */
package app.room;

import app.coroutines.internal.ContinuationImpl;
import app.functions.Function1;

public interface Transactor {
    Object runInTransaction(String sql, Function1 block, ContinuationImpl transactJob);
}
