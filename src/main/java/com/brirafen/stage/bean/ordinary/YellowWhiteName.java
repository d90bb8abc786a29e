/*
 * Represents one phone number with an integer category, plus two flags, isSelect and isEdit, that
 * start false. The no-argument constructor leaves Category at 0 and PhoneNumber null; the
 * two-argument one sets both.
 */
package com.brirafen.stage.bean.ordinary;

/**
 * 查询黄白名单
 */
public class YellowWhiteName {

    private int Category;

    private String PhoneNumber;

    /**
     * These flags sit beside the record data, so setting them never changes Category or
     * PhoneNumber.
     */
    private boolean isSelect = false;
    private boolean isEdit = false;

    public YellowWhiteName() {
    }

    public YellowWhiteName(int category, String phoneNumber) {
        Category = category;
        PhoneNumber = phoneNumber;
    }

    public int getCategory() {
        return Category;
    }

    public void setCategory(int category) {
        Category = category;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }
}
