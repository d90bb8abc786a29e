package app.callback;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.ui.RecognizerDialogListener;

/**
 * Joins the words of iFlytek's dictation results (JSON ws[].cw[0].w) and hands on the whole text
 * with the last part.
 */
public abstract class SpeechListener implements RecognizerDialogListener {
    /**
     * Gathers the words of every part up to the last one, then is emptied so the next dictation
     * starts fresh.
     */
    private final StringBuilder text = new StringBuilder();

    protected abstract void onResult(String text);

    @Override
    public void onResult(RecognizerResult result, boolean isLast) {
        for (JsonElement word : JsonParser.parseString(result.getResultString()).getAsJsonObject().getAsJsonArray("ws")) {
            text.append(word.getAsJsonObject().getAsJsonArray("cw").get(0).getAsJsonObject().get("w").getAsString());
        }
        if (isLast) {
            // Chinese and ASCII punctuation is dropped, e.g. "取件，三号。" becomes "取件三号".
            onResult(text.toString().replaceAll("[。，？！,.]", ""));
            text.setLength(0);
        }
    }
}
