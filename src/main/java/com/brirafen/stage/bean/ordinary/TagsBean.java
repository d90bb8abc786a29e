/*
 * Holds a tag's default value, name and tag text as three independent strings with no logic. Any
 * field never set reads as null.
 */
package com.brirafen.stage.bean.ordinary;

/**
 * 标签bean
 */

public class TagsBean {

    private String DefaultValue;
    private String Name;
    private String Tag;

    public String getDefaultValue() {
        return DefaultValue;
    }

    public String getName() {
        return Name;
    }

    public String getTag() {
        return Tag;
    }

    public void setDefaultValue(String defaultValue) {
        DefaultValue = defaultValue;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setTag(String tag) {
        Tag = tag;
    }
}
