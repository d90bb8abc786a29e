/*
 * Holds one parcel record. It covers arrival and InsteadPay amounts, operators and times, in and
 * out types with text labels, the express number and company name and logo, message and SMS status
 * codes, a password, a photo, the receiver mobile, shelf, cell and device codes, and the station
 * name. Getters come first and setters after, one plain pair per field, with no checks and no
 * derived values.
 */
package com.brirafen.stage.bean.ordinary;

public class ExpressOrderBean {
    /**
     * Amounts are binary floats, so 12.35 is held as the nearest float, about 12.3500004. Sums of
     * many amounts can drift in the last digits.
     */
    private float ArrivePayAmount;
    private String ArriveStationOperator;
    /**
     * Times throughout are strings, so comparing them orders by text unless they are parsed first.
     */
    private String ArriveStationTime;
    private String CellSn;
    private String DeviceCode;
    private String ExpressCompanyLogo;
    private String ExpressCompanyName;
    private String ExpressInOperator;
    private String ExpressInTime;
    /**
     * ExpressInType is an int code with ExpressInTypeCn as its text. Each is set separately, so
     * changing the code leaves the label as it was.
     */
    private int ExpressInType;
    private String ExpressInTypeCn;
    private String ExpressNo;
    private String ExpressOutOperator;
    private String ExpressOutTime;
    /**
     * ExpressOutType has two text companions, ExpressOutTypeCn and ExpressOutTypeName. Nothing
     * here keeps them equal or ties either one to the code.
     */
    private int ExpressOutType;
    private String ExpressOutTypeCn;
    private String ExpressOutTypeName;
    private float InsteadPayAmount;
    /**
     * MsgStatus and SmsSendStatus are separate int codes, both 0 until set; only MsgStatus has a
     * text label field.
     */
    private int MsgStatus;
    private String MsgStatusCn;
    /**
     * The password is a plain string, returned as stored by getPassword.
     */
    private String Password;
    /**
     * The photo is held as a string, not as image data.
     */
    private String Photo;
    private String ReceiverMobile;
    private String ShelfNo;
    private int SmsSendStatus;
    private String StationName;

    public float getArrivePayAmount() {
        return ArrivePayAmount;
    }

    public String getArriveStationOperator() {
        return ArriveStationOperator;
    }

    public String getArriveStationTime() {
        return ArriveStationTime;
    }

    /**
     * CellSn, DeviceCode and ShelfNo are independent strings, and nothing ties a cell to a device
     * or a shelf.
     */
    public String getCellSn() {
        return CellSn;
    }

    public String getDeviceCode() {
        return DeviceCode;
    }

    public String getExpressCompanyLogo() {
        return ExpressCompanyLogo;
    }

    public String getExpressCompanyName() {
        return ExpressCompanyName;
    }

    public String getExpressInOperator() {
        return ExpressInOperator;
    }

    public String getExpressInTime() {
        return ExpressInTime;
    }

    public int getExpressInType() {
        return ExpressInType;
    }

    public String getExpressInTypeCn() {
        return ExpressInTypeCn;
    }

    public String getExpressNo() {
        return ExpressNo;
    }

    public String getExpressOutOperator() {
        return ExpressOutOperator;
    }

    public String getExpressOutTime() {
        return ExpressOutTime;
    }

    public int getExpressOutType() {
        return ExpressOutType;
    }

    public String getExpressOutTypeCn() {
        return ExpressOutTypeCn;
    }

    public String getExpressOutTypeName() {
        return ExpressOutTypeName;
    }

    public float getInsteadPayAmount() {
        return InsteadPayAmount;
    }

    public int getMsgStatus() {
        return MsgStatus;
    }

    public String getMsgStatusCn() {
        return MsgStatusCn;
    }

    public String getPassword() {
        return Password;
    }

    public String getPhoto() {
        return Photo;
    }

    public String getReceiverMobile() {
        return ReceiverMobile;
    }

    public String getShelfNo() {
        return ShelfNo;
    }

    public int getSmsSendStatus() {
        return SmsSendStatus;
    }

    public String getStationName() {
        return StationName;
    }

    /**
     * The setters follow the getters' field order, and each assigns its argument directly, so null
     * strings and any float value are accepted.
     */
    public void setArrivePayAmount(float arrivePayAmount) {
        ArrivePayAmount = arrivePayAmount;
    }

    public void setArriveStationOperator(String arriveStationOperator) {
        ArriveStationOperator = arriveStationOperator;
    }

    public void setArriveStationTime(String arriveStationTime) {
        ArriveStationTime = arriveStationTime;
    }

    public void setCellSn(String cellSn) {
        CellSn = cellSn;
    }

    public void setDeviceCode(String deviceCode) {
        DeviceCode = deviceCode;
    }

    public void setExpressCompanyLogo(String expressCompanyLogo) {
        ExpressCompanyLogo = expressCompanyLogo;
    }

    public void setExpressCompanyName(String expressCompanyName) {
        ExpressCompanyName = expressCompanyName;
    }

    public void setExpressInOperator(String expressInOperator) {
        ExpressInOperator = expressInOperator;
    }

    public void setExpressInTime(String expressInTime) {
        ExpressInTime = expressInTime;
    }

    public void setExpressInType(int expressInType) {
        ExpressInType = expressInType;
    }

    public void setExpressInTypeCn(String expressInTypeCn) {
        ExpressInTypeCn = expressInTypeCn;
    }

    public void setExpressNo(String expressNo) {
        ExpressNo = expressNo;
    }

    public void setExpressOutOperator(String expressOutOperator) {
        ExpressOutOperator = expressOutOperator;
    }

    public void setExpressOutTime(String expressOutTime) {
        ExpressOutTime = expressOutTime;
    }

    public void setExpressOutType(int expressOutType) {
        ExpressOutType = expressOutType;
    }

    public void setExpressOutTypeCn(String expressOutTypeCn) {
        ExpressOutTypeCn = expressOutTypeCn;
    }

    public void setExpressOutTypeName(String expressOutTypeName) {
        ExpressOutTypeName = expressOutTypeName;
    }

    /**
     * Accepts any float, including negative values or NaN, without checks.
     */
    public void setInsteadPayAmount(float insteadPayAmount) {
        InsteadPayAmount = insteadPayAmount;
    }

    public void setMsgStatus(int msgStatus) {
        MsgStatus = msgStatus;
    }

    public void setMsgStatusCn(String msgStatusCn) {
        MsgStatusCn = msgStatusCn;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public void setReceiverMobile(String receiverMobile) {
        ReceiverMobile = receiverMobile;
    }

    public void setShelfNo(String shelfNo) {
        ShelfNo = shelfNo;
    }

    public void setSmsSendStatus(int smsSendStatus) {
        SmsSendStatus = smsSendStatus;
    }

    public void setStationName(String stationName) {
        StationName = stationName;
    }
}
