package app.callback;

/**
 * A row's value was chosen, given by its position.
 */
public interface ValueListener {
    /**
     * position is the index of the row whose value was chosen.
     */
    void onValue(int position);
}
