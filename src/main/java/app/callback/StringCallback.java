package app.callback;

/**
 * A scanned code (hardware scanner or camera) is handed on.
 */
public interface StringCallback {
    /**
     * result is the scanned text as it was read.
     */
    void onResult(String result);
}
