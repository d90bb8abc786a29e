package app.callback;

/**
 * A row at the given position was tapped.
 */
public interface PositionListener {
    /**
     * position is the index of the row that was tapped.
     */
    void onPosition(int position);
}
