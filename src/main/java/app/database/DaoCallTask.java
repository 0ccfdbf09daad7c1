/*
 * Performs one write of an ActiveSpreadSheetModel on the SQLiteConnection handed to invoke, using
 * one of the dao's three adapters chosen by kind. The connection must arrive as the function
 * argument, because invoke casts it directly and throws ClassCastException for any other type.
 */
package app.database;

import androidx.sqlite.SQLiteConnection;

import com.prilavex.allautoresponder.models.ActiveSpreadSheetModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DaoCallTask implements Function1<Object, Object> {

    public final ActiveSpreadSheetDao_Impl dao;
    public final ActiveSpreadSheetModel model;

    // 0 inserts, 1 deletes, anything else updates
    public final int kind;

    public DaoCallTask(ActiveSpreadSheetDao_Impl dao, ActiveSpreadSheetModel model, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.model = model;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.kind) {
            case 0:
                {
                    // Only the insert path returns the adapter's result. Delete and update both
                    // return Unit.
                    return this.dao.insertAdapter.insertAndReturnId((SQLiteConnection) input, this.model);
                }
            case 1:
                {
                    this.dao.deleteAdapter.handle((SQLiteConnection) input, this.model);
                    return Unit.INSTANCE;
                }
            default:
                break;
        }
        {
            // Every kind but 0 and 1 reaches this point, so 2, -1 and any other value all run the
            // update adapter.
            this.dao.updateAdapter.handle((SQLiteConnection) input, this.model);
            return Unit.INSTANCE;
        }

    }
}
