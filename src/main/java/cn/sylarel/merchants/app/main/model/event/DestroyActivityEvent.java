package cn.sylarel.merchants.app.main.model.event;

/**
 * Asks the screen it names (its simple class name) to close.
 */
public class DestroyActivityEvent {

    private final String activity;

    public DestroyActivityEvent(String activity) {
        this.activity = activity;
    }

    public String getActivity() {
        return activity;
    }
}
