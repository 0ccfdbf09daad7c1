package app.database;

import com.prilavex.allautoresponder.models.ActiveSpreadSheetModel;

/**
 * Runs one write of model through dao's adapters on the connection passed to invoke.
 */
public final class DaoCallTask implements z5.l_2 {

    public final ActiveSpreadSheetDao dao;
    public final ActiveSpreadSheetModel model;

    // 0 inserts, 1 deletes, anything else updates
    public final int kind;

    public DaoCallTask(ActiveSpreadSheetDao _this, ActiveSpreadSheetModel _pModel, int i) {
        this.kind = i;
        this.dao = _this;
        this.model = _pModel;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.kind) {
            case 0:
                {
                    // Only the insert path returns the adapter's result. Delete and update both
                    // return l5.x_2.a.
                    return ((EntityInsertAdapter) this.dao.insertAdapter).v((X0.a_2) input, this.model);
                }
            case 1:
                {
                    ((EntityDeleteAdapter) this.dao.deleteAdapter).q((X0.a_2) input, this.model);
                    return l5.x_2.a;
                }
            default:
                break;
        }
        {
            ((ModelUpdateAdapter) this.dao.updateAdapter).q((X0.a_2) input, this.model);
            return l5.x_2.a;
        }

    }
}
