package app.callback;

/**
 * A switch in a list row asked for a new on/off state.
 */
public interface StateListener {
    /**
     * on is the state asked for; position is the row of that switch.
     */
    void onStateChanged(boolean on, int position);
}
