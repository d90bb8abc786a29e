/*
 * Models one recharge-amount choice: a display name and two flags, one marking whether the choice
 * takes typed input and one marking whether it is selected.
 */
package com.brirafen.stage.bean.ordinary;

/**
 * 描述:充值金额 自定义
 */
public class RechargeMoneyBean {
    /**
     * name : 自定义
     * isInput : false
     * isSelect : false
     */

    private String name;
    private boolean isInput;
    private boolean isSelect;


    /**
     * The no-argument constructor leaves name null and both flags false, which matches the
     * false/false values in the sample block.
     */
    public RechargeMoneyBean() {
    }

    public RechargeMoneyBean(String name, boolean isInput, boolean isSelect) {
        this.name = name;
        this.isInput = isInput;
        this.isSelect = isSelect;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isInput() {
        return isInput;
    }

    /**
     * setInput and setSelect write isInput and isSelect; the accessor names drop the is prefix.
     */
    public void setInput(boolean input) {
        isInput = input;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
