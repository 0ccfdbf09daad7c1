/*
 * Flow collector that forwards each emitted ResultState to one of three MenuReplyViewModel state
 * holders, chosen once by kind at construction.
 */
package app.normemex.viewmodel;

import app.continuation.Resumable;
import app.flow.StateCollector;
import app.state.ResultState;
import app.unit.UnitValue;

public final class ChannelCollector implements StateCollector {
    public final int kind; // Welches state geupdate werden soll
    public final MenuReplyViewModel viewModel;

    public ChannelCollector(MenuReplyViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }
    @Override
    public final Object emit(Object state, Resumable completion) {
        // kind 0 targets listState and 1 targets detailState; any other value, for example 2 or
        // -1, targets actionState. Every branch casts to ResultState and returns Unit directly
        // rather than suspending.
        switch (this.kind) {
            case 0 -> {
                ResultState result = (ResultState) state;
                viewModel.listState.g(result);
                return UnitValue.INSTANCE;
            }
            case 1 -> {
                ResultState result = (ResultState) state;
                viewModel.detailState.g(result);
                return UnitValue.INSTANCE;
            }
            default -> {
                ResultState result = (ResultState) state;
                viewModel.actionState.g(result);
                return UnitValue.INSTANCE;
            }
        }
    }
}
