// Stand-in for iFlytek MSC's SpeechError (speech engine).
package com.iflytek.cloud;

public class SpeechError extends Exception {
    public SpeechError(String description) {
        super(description);
    }

    public String getPlainDescription(boolean withCode) {
        // This stub ignores withCode, while the SDK adds the error code to the text when it is
        // true.
        return getMessage();
    }
}
