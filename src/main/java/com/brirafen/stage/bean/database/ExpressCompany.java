/*
 * Holds one express company's identity, display data and capability flags as a plain mutable bean
 * with no logic of its own. Values come in through the eleven-argument constructor, or through the
 * no-argument constructor followed by setters, and are read back through the getters. Several
 * boolean fields have two getters, and some have two setters, with different naming styles that
 * all touch the same field, so a write through one spelling is seen by every read of that field.
 * The three list-state flags are kept outside the constructor and start false.
 */
package com.brirafen.stage.bean.database;

/**
 * 快递公司实体类
 */
public class ExpressCompany {
    private String ExpressDBID;
    private int ExpressId;
    private String ExpressName;
    private String LogoUrl;
    private boolean IsDocking;        //是否对接成功
    private boolean SendIsOpen;       //是否接入开寄业务
    private boolean IsPreparation;
    private boolean isFaceSheet;    //是否可以开电子面单
    private boolean PostIsOpen;
    private String letters;
    private int Category;
    /**
     * isSelect, isEdit and IsCommonExpressCompany are not constructor parameters, so every new
     * instance starts with all three false and only their setters change them.
     */
    private boolean isSelect = false;
    private boolean isEdit = false;
    private boolean IsCommonExpressCompany = false;

    /**
     * Arguments are assigned in declared order; with five adjacent booleans (isDocking,
     * sendIsOpen, isPreparation, isFaceSheet, postIsOpen), swapping two of them still compiles and
     * silently stores the wrong flag.
     */
    public ExpressCompany(String expressDBID, int expressId, String expressName,
                          String logoUrl, boolean isDocking, boolean sendIsOpen,
                          boolean isPreparation, boolean isFaceSheet, boolean postIsOpen,
                          String letters, int category) {
        this.ExpressDBID = expressDBID;
        this.ExpressId = expressId;
        this.ExpressName = expressName;
        this.LogoUrl = logoUrl;
        this.IsDocking = isDocking;
        this.SendIsOpen = sendIsOpen;
        this.IsPreparation = isPreparation;
        // The this qualifier is required here and for letters because the parameter has exactly
        // the field's name; the capitalised fields differ from their parameters by case and need
        // no qualifier.
        this.isFaceSheet = isFaceSheet;
        this.PostIsOpen = postIsOpen;
        this.letters = letters;
        this.Category = category;
    }

    /**
     * Leaves strings null, ints 0 and every flag false until setters run.
     */
    public ExpressCompany() {
    }

    public int getCategory() {
        return Category;
    }

    public String getExpressDBID() {
        return ExpressDBID;
    }

    public int getExpressId() {
        return ExpressId;
    }

    public String getExpressName() {
        return ExpressName;
    }

    /**
     * getIsDocking and isDocking return the same field; the same holds for the FaceSheet,
     * Preparation, PostIsOpen and SendIsOpen getter pairs.
     */
    public boolean getIsDocking() {
        return IsDocking;
    }

    public boolean getIsFaceSheet() {
        return isFaceSheet;
    }

    public boolean getIsPreparation() {
        return IsPreparation;
    }

    public String getLetters() {
        return letters;
    }

    public String getLogoUrl() {
        return LogoUrl;
    }

    public boolean getPostIsOpen() {
        return PostIsOpen;
    }

    public boolean getSendIsOpen() {
        return SendIsOpen;
    }

    public boolean isCommonExpressCompany() {
        return IsCommonExpressCompany;
    }

    public boolean isDocking() {
        return IsDocking;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public boolean isFaceSheet() {
        return isFaceSheet;
    }

    public boolean isPostIsOpen() {
        return PostIsOpen;
    }

    public boolean isPreparation() {
        return IsPreparation;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isSendIsOpen() {
        return SendIsOpen;
    }

    public void setCategory(int category) {
        Category = category;
    }

    public void setCommonExpressCompany(boolean commonExpressCompany) {
        IsCommonExpressCompany = commonExpressCompany;
    }

    public void setDocking(boolean docking) {
        IsDocking = docking;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setExpressDBID(String expressDBID) {
        ExpressDBID = expressDBID;
    }

    public void setExpressId(int expressId) {
        ExpressId = expressId;
    }

    public void setExpressName(String expressName) {
        ExpressName = expressName;
    }

    public void setFaceSheet(boolean faceSheet) {
        isFaceSheet = faceSheet;
    }

    /**
     * setIsDocking and setDocking both write IsDocking, so the last call wins whichever spelling
     * was used; setFaceSheet/setIsFaceSheet and setPreparation/setIsPreparation behave the same
     * way.
     */
    public void setIsDocking(boolean isDocking) {
        IsDocking = isDocking;
    }

    public void setIsFaceSheet(boolean isFaceSheet) {
        this.isFaceSheet = isFaceSheet;
    }

    public void setIsPreparation(boolean isPreparation) {
        IsPreparation = isPreparation;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public void setLogoUrl(String logoUrl) {
        LogoUrl = logoUrl;
    }

    public void setPostIsOpen(boolean postIsOpen) {
        PostIsOpen = postIsOpen;
    }

    public void setPreparation(boolean preparation) {
        IsPreparation = preparation;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSendIsOpen(boolean sendIsOpen) {
        SendIsOpen = sendIsOpen;
    }
}
