/*
 * Turns a string map into JSON text and wraps JSON text as a request body typed application/json
 * with UTF-8.
 */
package com.lwb.framelibrary.net.params;

import org.json.JSONObject;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 构建 JSON 请求体
 */
public class CreateRequest {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody createRequestBody(String json) {
        return RequestBody.create(JSON, json);
    }

    /**
     * The map as a JSON object string.
     */
    public static String createRequest(Map<String, String> params) {
        // Every value is a String, so each one appears quoted in the output.
        return new JSONObject(params).toString();
    }
}
