package lt.aldeto.libraries.marketui.events;

public class EventBus {

    private static EventBus instance;
    protected Listener listener;

    public interface Listener {
        void onReceive(Payload payload);
    }

    /**
     * Replaces the shared instance. References fetched earlier keep the old listener.
     */
    public static void init(Listener listener) {
    	instance = new EventBus(listener);
    }

    // Without init a fresh instance with no listener is returned, so dispatch does nothing
    public static EventBus getInstance() {
        return instance == null ? new EventBus(null) : instance;
    }

    public EventBus(Listener listener) {
        this.listener = listener;
    }

    /**
     * Calls the listener on the caller's thread. With no listener, the payload is dropped.
     */
    public void dispatch(Payload payload) {
        if (listener != null) {
        	listener.onReceive(payload);
        }
    }

}
