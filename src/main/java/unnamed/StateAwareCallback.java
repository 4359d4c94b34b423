/*
 * Adapts a StateCallbackBase to two kinds of target chosen by mode. With mode 0, the target is the
 * source itself, and requests that carry a result callback get wrapped. With mode 1, the target is
 * a StateEntry whose state changes drive its graph. Calls a mode does not handle fall through to
 * the base class.
 */
package unnamed;

public final class StateAwareCallback extends StateCallbackBase {
    public final Object target;
    public final int mode;

    public StateAwareCallback(Object obj, int i) {
        super();
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final CoroutineUtils getSource() {
        switch (this.mode) {
            case 0:
                return (CoroutineUtils) this.target;
            default:
                return ((StateEntry) this.target).graph.root;
        }
    }

    @Override
    public AbstractMapBase wrap(StateRequest request) {
        switch (this.mode) {
            case 0:
                ResultCallback2 resultCallback = (ResultCallback2) request.getRequest();
                AbstractMapBase wrapped = super.wrap(request);
                // The result is wrapped only when the request has a ResultCallback2 and the
                // attributes of the wrapped result lack CarouselStrategy.KEY; otherwise the base
                // result is returned unchanged.
                return (resultCallback == null || wrapped.getAttributes().data.get(CarouselStrategy.KEY) != null) ? wrapped : new ResultWrapper(wrapped, resultCallback);
            default:
                return super.wrap(request);
        }
    }

    @Override
    public void onStateChanged(State state, StateEvent event) {
        switch (this.mode) {
            case 1:
                StateEntry entry = (StateEntry) this.target;
                StateGraph graph = entry.graph;
                // Changes for an entry whose key is no longer in the graph are ignored. A paused
                // entry or a stopped graph still records the state but skips flushing and
                // evaluation.
                if (graph.states.containsKey(entry.key)) {
                    entry.state = state;
                    entry.event = event;
                    if (!entry.paused && !graph.stopped) {
                        if (state == State.IDLE) {
                            entry.sink.flush();
                        }
                        graph.evaluate();
                        return;
                    }
                    return;
                }
                return;
            default:
                super.onStateChanged(state, event);
        }
    }
}
