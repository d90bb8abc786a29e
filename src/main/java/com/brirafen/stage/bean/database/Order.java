/*
 * Carries one order record as a mutable bean, with no validation or derived values. It is filled
 * either by the sixteen-argument constructor in field order or by the no-argument constructor plus
 * setters, and every getter returns exactly what was last stored. The upload and photo states are
 * plain ints whose meaning lives only in the field comments, so nothing here rejects other values.
 * The selection flag isCheck is set only through setCheck.
 */
package com.brirafen.stage.bean.database;

/**
 * 订单接口实体类
 */

public class Order {
    private String id;                       //订单id
    private String ExpressNo;              //取件码
    private String ExpressCompanyId;      //快递id
    private String ExpressCompanyLogo;   //快递logo
    private String ExpressCompanyName;    //快递名字
    private String ReceiverMobile;        //收件人电话
    /**
     * The amount is kept as text with no parsing or rounding here, so callers that need a number
     * must convert it themselves and cope with a null or non-numeric value.
     */
    private String ArrivePayAmount;       //到件价格
    private String huoHao;                //货号
    /**
     * Stored as a raw long with no unit conversion; the getter and setter pass it through
     * unchanged.
     */
    private long Time;                     //时间
    private int Type;                        //投件类型
    private int upStatus;             //0代表待上传数据，1代表成功上传数据
    private String signPicUrl;               //图片存储地址
    private int PhotoStatus;         //0没有拍照,1拍照成功
    private String ExpressOutRemark;
    private String WaybillNumber;          //运单号
    private String ReasonType;          //投递原因
    /**
     * Not a constructor parameter, so it is false on every new Order until setCheck(true) is
     * called.
     */
    private boolean isCheck;      //是否被选中

    /**
     * Many neighbouring parameters are Strings, so passing expressCompanyId where expressNo
     * belongs, for example, compiles and stores both values in the wrong fields.
     */
    public Order(String id, String expressNo, String expressCompanyId,
                 String expressCompanyLogo, String expressCompanyName,
                 String receiverMobile, String arrivePayAmount, String huoHao,
                 long time, int type, int upStatus, String signPicUrl,
                 int photoStatus, String expressOutRemark, String waybillNumber,
                 String reasonType) {
        // The this qualifier is needed only where the parameter name equals the field name (id,
        // huoHao, upStatus, signPicUrl); the other fields differ from their parameters by an
        // initial capital, so bare assignment already targets the field.
        this.id = id;
        ExpressNo = expressNo;
        ExpressCompanyId = expressCompanyId;
        ExpressCompanyLogo = expressCompanyLogo;
        ExpressCompanyName = expressCompanyName;
        ReceiverMobile = receiverMobile;
        ArrivePayAmount = arrivePayAmount;
        this.huoHao = huoHao;
        Time = time;
        Type = type;
        this.upStatus = upStatus;
        this.signPicUrl = signPicUrl;
        PhotoStatus = photoStatus;
        ExpressOutRemark = expressOutRemark;
        WaybillNumber = waybillNumber;
        ReasonType = reasonType;
    }

    /**
     * Leaves every String null, Time 0, every int status 0 and isCheck false.
     */
    public Order() {
    }

    public String getArrivePayAmount() {
        return ArrivePayAmount;
    }

    public String getExpressCompanyId() {
        return ExpressCompanyId;
    }

    public String getExpressCompanyLogo() {
        return ExpressCompanyLogo;
    }

    public String getExpressCompanyName() {
        return ExpressCompanyName;
    }

    public String getExpressNo() {
        return ExpressNo;
    }

    public String getExpressOutRemark() {
        return ExpressOutRemark;
    }

    public String getHuoHao() {
        return huoHao;
    }

    public String getId() {
        return id;
    }

    public int getPhotoStatus() {
        return PhotoStatus;
    }

    public String getReasonType() {
        return ReasonType;
    }

    public String getReceiverMobile() {
        return ReceiverMobile;
    }

    public String getSignPicUrl() {
        return signPicUrl;
    }

    public long getTime() {
        return Time;
    }

    public int getType() {
        return Type;
    }

    public int getUpStatus() {
        return upStatus;
    }

    public String getWaybillNumber() {
        return WaybillNumber;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setArrivePayAmount(String arrivePayAmount) {
        ArrivePayAmount = arrivePayAmount;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setExpressCompanyId(String expressCompanyId) {
        ExpressCompanyId = expressCompanyId;
    }

    public void setExpressCompanyLogo(String expressCompanyLogo) {
        ExpressCompanyLogo = expressCompanyLogo;
    }

    public void setExpressCompanyName(String expressCompanyName) {
        ExpressCompanyName = expressCompanyName;
    }

    public void setExpressNo(String expressNo) {
        ExpressNo = expressNo;
    }

    public void setExpressOutRemark(String expressOutRemark) {
        ExpressOutRemark = expressOutRemark;
    }

    public void setHuoHao(String huoHao) {
        this.huoHao = huoHao;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhotoStatus(int photoStatus) {
        PhotoStatus = photoStatus;
    }

    public void setReasonType(String reasonType) {
        ReasonType = reasonType;
    }

    public void setReceiverMobile(String receiverMobile) {
        ReceiverMobile = receiverMobile;
    }

    public void setSignPicUrl(String signPicUrl) {
        this.signPicUrl = signPicUrl;
    }

    public void setTime(long time) {
        Time = time;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setUpStatus(int upStatus) {
        this.upStatus = upStatus;
    }

    public void setWaybillNumber(String waybillNumber) {
        WaybillNumber = waybillNumber;
    }
}
