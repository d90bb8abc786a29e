/*
 * Holds one int selection flag, exposed both as a public field and through its accessors.
 */
package com.brirafen.stage.bean.ordinary;

public class Selectbean {

    public int isSelect;


    public int isSelect() {
        return isSelect;
    }

    public void setSelect(int select) {
        this.isSelect = select;
    }
}
