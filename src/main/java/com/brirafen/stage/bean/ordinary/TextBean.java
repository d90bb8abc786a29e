/*
 * Pairs a left-hand name with a right-hand value string. The no-argument constructor leaves both
 * null; the two-argument one sets both at once.
 */
package com.brirafen.stage.bean.ordinary;

public class TextBean {
    private String leftName;
    private String rightValue;

    public TextBean() {
    }

    public String getLeftName() {
        return leftName;
    }

    public String getRightValue() {
        return rightValue;
    }

    public void setLeftName(String leftName) {
        this.leftName = leftName;
    }

    public void setRightValue(String rightValue) {
        this.rightValue = rightValue;
    }

    public TextBean(String leftName, String rightValue) {
        this.leftName = leftName;
        this.rightValue = rightValue;
    }
}
