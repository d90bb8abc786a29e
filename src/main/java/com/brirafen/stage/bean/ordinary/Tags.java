/*
 * Keeps a process-wide tag table in three parallel static lists, where one index across tagKeys,
 * tagValues and tagExamples describes one tag. addTags appends to all three together. Each lookup
 * scans one list from the start and returns the entry at the first matching index from another, so
 * the earliest duplicate wins. When nothing matches, a lookup returns its own argument.
 */
package com.brirafen.stage.bean.ordinary;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签bean
 */

public class Tags {

    public static List<String> tagKeys = new ArrayList<>();
    public static List<String> tagValues = new ArrayList<>();
    public static List<String> tagExamples = new ArrayList<>();

    public static void addTags(String tagKey, String tagValue, String example) {
        // Skipping the whole entry when the key or value is empty keeps the three lists the same
        // length. The example may be null or empty and is stored as given.
        if (TextUtils.isEmpty(tagKey) || TextUtils.isEmpty(tagValue)) {
            return;
        }
        // The brackets are added here, so lookups must pass the bracketed form. After
        // addTags("name", "n", "Bob"), getExampleWithKey("[name]") returns "Bob", but
        // getExampleWithKey("name") returns "name".
        tagKeys.add("[" + tagKey + "]");
        tagValues.add("[" + tagValue + "]");
        tagExamples.add(example);
    }


    public static String getExampleWithKey(String tagKey) {
        for (int i = 0; i < tagKeys.size(); i++) {
            if (tagKey.equals(tagKeys.get(i))) {
                return tagExamples.get(i);
            }
        }
        return tagKey;
    }

    public static String getExampleWithValue(String tagValue) {
        // Only this lookup handles a null argument. The others call equals on their argument and
        // throw NullPointerException for null.
        if (tagValue == null) return "";
        for (int i = 0; i < tagValues.size(); i++) {
            if (tagValue.equals(tagValues.get(i))) {
                return tagExamples.get(i);
            }
        }
        return tagValue;
    }

    public static String getKeyWithValue(String tagValue) {
        for (int i = 0; i < tagKeys.size(); i++) {
            if (tagValue.equals(tagValues.get(i))) {
                return tagKeys.get(i);
            }
        }
        return tagValue;
    }

    public static List<String> getTagKeys() {
        return tagKeys;
    }

    public static List<String> getTagValues() {
        return tagValues;
    }

    public static String getValueWithExample(String example) {
        for (int i = 0; i < tagExamples.size(); i++) {
            if (example.equals(tagExamples.get(i))) {
                return tagValues.get(i);
            }
        }
        return example;
    }

    public static String getValueWithKey(String key) {
        for (int i = 0; i < tagKeys.size(); i++) {
            if (key.equals(tagKeys.get(i))) {
                return tagValues.get(i);
            }
        }
        return key;
    }

    public static void initTags() {
        tagKeys.clear();
        tagValues.clear();
        tagExamples.clear();
    }


    /**
     * These two setters each replace one list without touching the others. A replacement must
     * therefore match tagExamples in length and order, or lookups return the wrong example or go
     * out of bounds.
     */
    public static void setTagKeys(List<String> tagKeys) {
        Tags.tagKeys = tagKeys;
    }

    public static void setTagValues(List<String> tagValues) {
        Tags.tagValues = tagValues;
    }
}
