/*
 * Receives values from three flows of CallsViewModel and folds them into its shared state. Kinds 0
 * and 1 write into the view model's CallsUiState with compare-and-set loops. Each loop copies
 * the current value and passes one new field. Other kinds react to hub events by calling
 * refreshCalls. emit never suspends and always returns Unit.
 */
package app.call2;

import kotlinx.coroutines.flow.MutableStateFlow;
import callstate.CallStateSets;
import app.hub.CallEndedEvent;
import app.hub.CallEvent;
import app.hub.CallUpdatedEvent;
import ir.dalnofen.telo.receiver.data.api.dto.CallSessionDto;
import java.util.Map;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class SessionStateCollector implements FlowCollector {
    // 0 collects the map, 1 the current session, anything else hub events.
    public final int kind;
    public final CallsViewModel viewModel;

    public SessionStateCollector(CallsViewModel callsViewModel, int kind) {
        this.kind = kind;
        this.viewModel = callsViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        CallsViewModel callsViewModel = this.viewModel;
        switch (this.kind) {
            case 0:
                Map map = (Map) obj;
                MutableStateFlow state = callsViewModel.state;
                Object value;
                // Reread and retry until no other writer intervened between read and write; the
                // map is the only new value passed to the copy.
                while (!state.compareAndSet(value = state.getValue(), copy((CallsUiState) value, map, ((CallsUiState) value).getLive()))) {
                }
                break;
            case 1:
                CallSessionDto callSessionDto = (CallSessionDto) obj;
                MutableStateFlow sessionState = callsViewModel.state;
                Object current;
                CallSessionDto active;
                // The session is kept only while its state is not one of the listed states.
                do {
                    current = sessionState.getValue();
                    // The filter is applied to the incoming value on each try; a null session or
                    // one in a listed state stores null, so the screen loses its current session.
                    active = callSessionDto != null && !CallStateSets.contains(callSessionDto.getState()) ? callSessionDto : null;
                } while (!sessionState.compareAndSet(current, copy((CallsUiState) current, ((CallsUiState) current).getNames(), active)));
                break;
            default:
                CallEvent callEvent = (CallEvent) obj;
                // Refresh on any ended event, or on an update whose call is now in one of the
                // listed states; all other events leave the list alone.
                if ((callEvent instanceof CallEndedEvent) || ((callEvent instanceof CallUpdatedEvent) && CallStateSets.contains(((CallUpdatedEvent) callEvent).call.getState()))) {
                    callsViewModel.refreshCalls();
                }
                break;
        }
        return unit;
    }

    /** The state with new names and live session, the other fields kept. */
    private static CallsUiState copy(CallsUiState state, Map names, CallSessionDto live) {
        return state.copy(state.getHistory(), state.getLines(), names, live, state.getLoading(), state.getPlacing(), state.getError());
    }
}
