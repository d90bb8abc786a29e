/*
 * Gson adapter that turns a JSON boolean, number, string or null into an Integer, and writes it
 * back as a plain number or null. Booleans become 1 or 0, numbers go through nextInt, and strings
 * go through toInteger.
 */
package com.brirafen.stage.tool;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 将json中的布尔值、数字或字符串解析为Integer
 */

public class IntTypeAdapter extends TypeAdapter<Integer> {

    /**
     * Only "true" or "false" (any case) and the exact strings "1" and "0" are recognised, so "1"
     * gives 1 while "5", "12" or " 1" all give 0, as do null and empty.
     */
    public static int toInteger(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        //Boolean
        if (value.equalsIgnoreCase("true")) {
            return 1;
        } else if (value.equalsIgnoreCase("false")) {
            return 0;
        }
        //异常情况
        if (value.equals("1")) {
            return 1;
        } else if (value.equals("0")) {
            return 0;
        }
        return 0;
    }

    @Override
    public Integer read(JsonReader reader) throws IOException {
        JsonToken peek = reader.peek();
        switch (peek) {
            case BOOLEAN:
                return reader.nextBoolean() ? 1 : 0;
            // The null token is consumed so the reader moves past it, and the field is left null
            // rather than 0.
            case NULL:
                reader.nextNull();
                return null;
            // nextInt throws for a value such as 2.5 or one beyond the int range.
            case NUMBER:
                return reader.nextInt();
            case STRING:
                return toInteger(reader.nextString());
            // Arrays and objects reach this branch and stop the parse.
            default:
                throw new JsonParseException("Expected BOOLEAN or NUMBER but was " + peek);
        }
    }

    @Override
    public void write(JsonWriter writer, Integer value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.value(value);
    }
}
