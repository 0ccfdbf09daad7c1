package app.database;

import com.prilavex.allautoresponder.models.MenuConfigModel;

import X0.a_2;
import l5.x_2;
import z5.l_2;

/**
 * Runs one menu config write, either update or insert, on the connection passed to invoke.
 */
public final class MenuConfigUpdateAction implements l_2 {
    // 0 runs the update adapter, otherwise the insert adapter
    public final int kind;
    public final AppDatabase daoImpl;
    public final MenuConfigModel model;

    public MenuConfigUpdateAction(AppDatabase appDatabase, MenuConfigModel menuConfigModel, int kind) {
        this.kind = kind;
        this.daoImpl = appDatabase;
        this.model = menuConfigModel;
    }

    @Override
    public final Object invoke(Object argument) {
        int kind = this.kind;
        a_2 connection = (a_2) argument;
        switch (kind) {
            // The update path returns a fixed value, while the insert path returns whatever v()
            // yields.
            case 0:
                ((ModelUpdateAdapter) this.daoImpl.updateAdapter).q(connection, this.model);
                return x_2.a;
            default:
                return ((EntityInsertAdapter) this.daoImpl.insertAdapter).v(connection, this.model);
        }
    }
}
