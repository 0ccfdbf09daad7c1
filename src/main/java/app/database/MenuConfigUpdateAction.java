package app.database;

import com.prilavex.allautoresponder.models.MenuConfigModel;

import androidx.sqlite.SQLiteConnection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs one menu config write, either update or insert, on the connection passed to invoke.
 */
public final class MenuConfigUpdateAction implements Function1<Object, Object> {
    // 0 runs the update adapter, otherwise the insert adapter
    public final int kind;
    public final MenuConfigDao_Impl daoImpl;
    public final MenuConfigModel model;

    public MenuConfigUpdateAction(MenuConfigDao_Impl daoImpl, MenuConfigModel menuConfigModel, int kind) {
        this.kind = kind;
        this.daoImpl = daoImpl;
        this.model = menuConfigModel;
    }

    @Override
    public final Object invoke(Object argument) {
        int kind = this.kind;
        SQLiteConnection connection = (SQLiteConnection) argument;
        switch (kind) {
            // The update path returns Unit, while the insert path returns the new row id.
            case 0:
                this.daoImpl.updateAdapter.handle(connection, this.model);
                return Unit.INSTANCE;
            default:
                return this.daoImpl.insertAdapter.insertAndReturnId(connection, this.model);
        }
    }
}
