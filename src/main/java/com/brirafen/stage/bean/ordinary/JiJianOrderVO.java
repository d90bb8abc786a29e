/*
 * Carries one order's data as strings and two ints. That covers identifiers, tracking fields,
 * fees, weight, two address sets (coll… and send… person, phone, province, city, area, address),
 * display extras and handling fields. It can be built empty and filled by setters, or built by the
 * 30-argument constructor, which fills only the fields it takes and leaves the other 18 null. No
 * method parses, validates or computes anything: amounts and weight stay as text, so arithmetic
 * and formatting belong to callers. It implements Serializable so instances can travel as
 * serialized objects.
 */
package com.brirafen.stage.bean.ordinary;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the JVM derives one from the class shape. Adding, removing or
 * retyping a field changes it, and older serialized copies then fail to read with an
 * InvalidClassException.
 */
public class JiJianOrderVO implements Serializable {

    /**
     * Another amount held as text. Callers must parse it before any sum.
     */
    private String jijianFee;
    /**
     * type and status are ints that start at 0 after the no-arg constructor, so 0 cannot be told
     * apart from never set.
     */
    private int type;
    /**
     * 订单id(订单编号)
     */
    private String orderNo;
    /**
     * 快递单号
     */
    private String trackNo;
    /**
     * 物流公司
     */
    private String trackCompany;
    /**
     * 重量(公斤)
     */
    private String weight;
    /**
     * 支付金额(元)
     */
    private String payFee;
    /**
     * 站点及设备
     */
    private String stationDevice;
    private int status;
    /**
     * 订单日期
     */
    private String createTime;
    /**
     * 用户备注
     */
    private String userRemark;
    /**
     * 寄件人
     */
    private String collPerson;
    /**
     * 寄件人电话
     */
    private String collPhone;
    /**
     * 寄件人省份
     */
    private String collProvince;
    /**
     * 寄件人城市
     */
    private String collCity;
    /**
     * 寄件人区
     */
    private String collArea;
    /**
     * 寄件人地址
     */
    private String collAddr;
    /**
     * 收件人
     */
    private String sendPerson;
    /**
     * 收件人电话
     */
    private String sendPhone;
    /**
     * 收件人省份
     */
    private String sendProvince;
    /**
     * 收件人城市
     */
    private String sendCity;
    /**
     * 收件人区
     */
    private String sendArea;
    /**
     * 收件人地址
     */
    private String sendAddr;

    /**
     * 动态显示 预约时间
     */
    private String appointmenttime;

    /**
     * 动态显示 校区名称
     */
    private String schoolFlyName;

    /**
     * 动态显示 校管电话
     */
    private String schoolFlyPhone;

    /**
     * Not a constructor parameter. Like every field after it up to ElectronicSheet, except
     * packFee, destinatioCode, discountFee and payway, it stays null unless its setter is called.
     */
    private String trackNoCancel;

    private String sendNetworkName;
    private String position;
    private String positionNo;
    /**
     * A separate String from orderNo; nothing here links or derives one from the other.
     */
    private String id;
    private String templateNo;
    /**
     * 应收金额
     */
    private String toPayFee;
    /**
     * 保价费
     */
    private String insuranceFee;
    /**
     * 配件费
     */
    private String packFee;
    /**
     * 包装名称
     */
    private String packageText;
    /**
     * 发货网点名称
     */
    private String sendComName;
    /**
     * 货品名称
     */
    private String productName;
    /**
     * 包装编号
     */
    private String packageCode;
    /**
     * 目的站简码
     */
    private String destinatioCode;
    /**
     * 目的地分拣号
     */
    private String destSortingCode;
    /**
     * 是否代收
     */
    private String collPayment;
    /**
     * This class never combines discountFee with payFee, packFee or the other fees, so callers
     * must compute any total.
     */
    private String discountFee;
    /**
     * 付款方式
     */
    private String payway;
    /**
     * 分拣员
     */
    private String chargePerson;
    /**
     * 标识通知详情
     */
    private String sign;
    /**
     * 操作时间
     */
    private String operatorTime;
    /**
     * Capitalised, unlike every other field here. Its accessors use the property name
     * electronicSheet, so a field-based mapper reads the key ElectronicSheet while a
     * property-based one reads electronicSheet.
     */
    private String ElectronicSheet;

    /**
     * Gives code that fills fields one by one through setters an empty start: every String is null
     * and type and status are 0.
     */
    public JiJianOrderVO(){

    }


    /**
     * The parameters are positional and almost all Strings, so the compiler cannot catch two
     * swapped arguments. type comes before status, jijianFee sits between collProvince and
     * collCity, and the last four are discountFee, packFee, payway and destinatioCode. Example:
     * passing payFee where weight is expected compiles and silently swaps the two values.
     */
    public JiJianOrderVO(String orderNo, String trackNo, String trackCompany, String weight, String payFee,
                         String stationDevice, int type, int status, String createTime, String userRemark,
                         String collPerson, String collPhone, String collProvince, String jijianFee, String collCity,
                         String collArea, String collAddr, String sendPerson, String sendPhone, String sendProvince,
                         String sendCity, String sendArea, String sendAddr, String appointmenttime,
                         String schoolFlyName, String schoolFlyPhone, String discountFee, String packFee, String payway,
                         String destinatioCode) {
        this.orderNo = orderNo;
        this.trackNo = trackNo;
        // trackCompany, type, appointmenttime, schoolFlyName and schoolFlyPhone go through their
        // setters; the rest are assigned directly. Those setters are overridable, so a subclass
        // override would run here, before that subclass's own field initialisers.
        setTrackCompany(trackCompany);
        this.weight = weight;
        this.payFee = payFee;
        this.stationDevice = stationDevice;
        setType(type);
        this.status = status;
        this.createTime = createTime;
        this.userRemark = userRemark;

        this.collPerson = collPerson;
        this.collPhone = collPhone;
        this.collProvince = collProvince;
        this.collCity = collCity;
        this.collArea = collArea;
        this.collAddr = collAddr;
        this.sendPerson = sendPerson;
        this.sendPhone = sendPhone;
        this.sendProvince = sendProvince;
        this.sendCity = sendCity;
        this.sendArea = sendArea;
        this.sendAddr = sendAddr;
        setAppointmenttime(appointmenttime);
        setSchoolFlyName(schoolFlyName);
        setSchoolFlyPhone(schoolFlyPhone);
        this.discountFee = discountFee;
        this.packFee = packFee;
        this.payway = payway;
        this.jijianFee = jijianFee;

        // The 18 fields not taken as parameters, such as id, toPayFee, insuranceFee and
        // ElectronicSheet, are still null after this line.
        this.destinatioCode = destinatioCode;
    }

    /**
     * The getters below return the stored value as is, with no null substitution or trimming, so
     * callers must handle null for any field never set.
     */
    public String getAppointmenttime() {
        return appointmenttime;
    }

    public String getChargePerson() {
        return chargePerson;
    }

    public String getCollAddr() {
        return collAddr;
    }

    public String getCollArea() {
        return collArea;
    }

    public String getCollCity() {
        return collCity;
    }

    public String getCollPayment() {
        return collPayment;
    }

    public String getCollPerson() {
        return collPerson;
    }

    public String getCollPhone() {
        return collPhone;
    }

    public String getCollProvince() {
        return collProvince;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDestSortingCode() {
        return destSortingCode;
    }

    public String getDestinatioCode() {
        return destinatioCode;
    }

    public String getDiscountFee() {
        return discountFee;
    }

    public String getElectronicSheet() {
        return ElectronicSheet;
    }

    /**
     * Can be null even after the full constructor, which takes no id.
     */
    public String getId() {
        return id;
    }

    public String getInsuranceFee() {
        return insuranceFee;
    }

    public String getJijianFee() {
        return jijianFee;
    }

    public String getOperatorTime() {
        return operatorTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPackFee() {
        return packFee;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public String getPackageText() {
        return packageText;
    }

    /**
     * Returns the text exactly as stored. Callers needing a number must parse it and handle null
     * or malformed text themselves.
     */
    public String getPayFee() {
        return payFee;
    }

    public String getPayway() {
        return payway;
    }

    public String getPosition() {
        return position;
    }

    public String getPositionNo() {
        return positionNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getSchoolFlyName() {
        return schoolFlyName;
    }

    public String getSchoolFlyPhone() {
        return schoolFlyPhone;
    }

    public String getSendAddr() {
        return sendAddr;
    }

    public String getSendArea() {
        return sendArea;
    }

    public String getSendCity() {
        return sendCity;
    }

    public String getSendComName() {
        return sendComName;
    }

    public String getSendNetworkName() {
        return sendNetworkName;
    }

    public String getSendPerson() {
        return sendPerson;
    }

    public String getSendPhone() {
        return sendPhone;
    }

    public String getSendProvince() {
        return sendProvince;
    }

    public String getSign() {
        return sign;
    }

    public String getStationDevice() {
        return stationDevice;
    }

    /**
     * Reads 0 both when never set and when set to 0.
     */
    public int getStatus() {
        return status;
    }

    public String getTemplateNo() {
        return templateNo;
    }

    public String getToPayFee() {
        return toPayFee;
    }

    public String getTrackCompany() {
        return trackCompany;
    }

    public String getTrackNo() {
        return trackNo;
    }

    /**
     * Null unless setTrackNoCancel was called; the constructor never sets it.
     */
    public String getTrackNoCancel() {
        return trackNoCancel;
    }

    public int getType() {
        return type;
    }

    public String getUserRemark() {
        return userRemark;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * The setters below assign without checks, so null or empty strings are accepted and replace
     * any earlier value.
     */
    public void setAppointmenttime(String appointmenttime) {
        this.appointmenttime = appointmenttime;
    }

    public void setChargePerson(String chargePerson) {
        this.chargePerson = chargePerson;
    }

    public void setCollAddr(String collAddr) {
        this.collAddr = collAddr;
    }

    public void setCollArea(String collArea) {
        this.collArea = collArea;
    }

    public void setCollCity(String collCity) {
        this.collCity = collCity;
    }

    public void setCollPayment(String collPayment) {
        this.collPayment = collPayment;
    }

    public void setCollPerson(String collPerson) {
        this.collPerson = collPerson;
    }

    public void setCollPhone(String collPhone) {
        this.collPhone = collPhone;
    }

    public void setCollProvince(String collProvince) {
        this.collProvince = collProvince;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDestSortingCode(String destSortingCode) {
        this.destSortingCode = destSortingCode;
    }

    public void setDestinatioCode(String destinatioCode) {
        this.destinatioCode = destinatioCode;
    }

    public void setDiscountFee(String discountFee) {
        this.discountFee = discountFee;
    }

    /**
     * Writes the capitalised field ElectronicSheet. The lowercase parameter keeps the two names
     * distinct, so no this. is needed.
     */
    public void setElectronicSheet(String electronicSheet) {
        ElectronicSheet = electronicSheet;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInsuranceFee(String insuranceFee) {
        this.insuranceFee = insuranceFee;
    }

    public void setJijianFee(String jijianFee) {
        this.jijianFee = jijianFee;
    }

    public void setOperatorTime(String operatorTime) {
        this.operatorTime = operatorTime;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPackFee(String packFee) {
        this.packFee = packFee;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public void setPackageText(String packageText) {
        this.packageText = packageText;
    }

    public void setPayFee(String payFee) {
        this.payFee = payFee;
    }

    public void setPayway(String payway) {
        this.payway = payway;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPositionNo(String positionNo) {
        this.positionNo = positionNo;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * The constructor calls this for schoolFlyName, as it calls setSchoolFlyPhone and
     * setAppointmenttime for theirs.
     */
    public void setSchoolFlyName(String schoolFlyName) {
        this.schoolFlyName = schoolFlyName;
    }

    public void setSchoolFlyPhone(String schoolFlyPhone) {
        this.schoolFlyPhone = schoolFlyPhone;
    }

    public void setSendAddr(String sendAddr) {
        this.sendAddr = sendAddr;
    }

    public void setSendArea(String sendArea) {
        this.sendArea = sendArea;
    }

    public void setSendCity(String sendCity) {
        this.sendCity = sendCity;
    }

    public void setSendComName(String sendComName) {
        this.sendComName = sendComName;
    }

    public void setSendNetworkName(String sendNetworkName) {
        this.sendNetworkName = sendNetworkName;
    }

    public void setSendPerson(String sendPerson) {
        this.sendPerson = sendPerson;
    }

    public void setSendPhone(String sendPhone) {
        this.sendPhone = sendPhone;
    }

    public void setSendProvince(String sendProvince) {
        this.sendProvince = sendProvince;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setStationDevice(String stationDevice) {
        this.stationDevice = stationDevice;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTemplateNo(String templateNo) {
        this.templateNo = templateNo;
    }

    public void setToPayFee(String toPayFee) {
        this.toPayFee = toPayFee;
    }

    /**
     * Also called from the constructor, so changing this setter changes how the full constructor
     * stores trackCompany.
     */
    public void setTrackCompany(String trackCompany) {
        this.trackCompany = trackCompany;
    }

    public void setTrackNo(String trackNo) {
        this.trackNo = trackNo;
    }

    public void setTrackNoCancel(String trackNoCancel) {
        this.trackNoCancel = trackNoCancel;
    }

    /**
     * Also called from the constructor for type. status, by contrast, is assigned directly there
     * and never passes through setStatus.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    /**
     * weight stays text, so an empty string or a value with extra characters is stored unchanged.
     */
    public void setWeight(String weight) {
        this.weight = weight;
    }
}
