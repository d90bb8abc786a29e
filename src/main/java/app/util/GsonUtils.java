/*
 * Parses JSON into one class through a shared Gson instance, and returns null rather than throwing
 * for empty text or malformed JSON.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * JSON 解析
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * Null when the text is empty or not valid JSON for the class.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (StringUtils2.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
