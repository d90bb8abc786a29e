/*
 * Holds one post order as a flat set of properties. These cover the charge weight, origin and
 * destination sorting data, fees, order and tracking identifiers, status codes, and the sender's
 * and receiver's addresses. Every property is a private field with a plain getter and setter that
 * checks nothing, so null, empty or out-of-range values are stored as given. The int fields read 0
 * until set and the String fields read null until set. The field names keep the capitalized
 * spelling of the keys in the sample block, and each getter and setter repeats that spelling.
 */
package com.brirafen.stage.bean.ordinary;

public class PostOrderBean {
    /**
     * ChargeWeight : 10024
     * CreateTime : 2018-12-29 14:49:35
     * DestExtra : 第207排
     * DestSortingCode : 363
     * DestSortingName : 哈纳斯
     * DestinatioName : 哈纳斯
     * DestinationCode : 3630137
     * DiscountAmount : 18
     * ExpressCompanyLogo : 快递公司logo
     * ExpressCompanyName : 韵达快递
     * ExpressId : 1
     * ExpressNo : 92345678900
     * MarkDestination : 哈纳斯
     * OrgExtra : 45排34号
     * OrgSortingCode : 334
     * OrgSortingName : 湖滨
     * OriginCode : 3340045
     * OriginName : 湖滨
     * PackageCode : 袋号
     * PackageFee : 20
     * PackageText : 袋号备注信息
     * PaymentType : 1
     * PostFee : 20
     * PostOrderAmount : 98
     * PostOrderId : 92345678900
     * PostOrderStatus : 10
     * PostOrderType : 10
     * PremiumFee : 128
     * ProductName : 保密协议
     * ReceiverAddress : js3
     * ReceiverArea : 肇庆市
     * ReceiverAreaId : 22
     * ReceiverCity : 肇庆市
     * ReceiverCityId : 10
     * ReceiverFullAddress : 广东省肇庆市鼎湖区js3
     * ReceiverName : js收件人
     * ReceiverProvince : 广东省
     * ReceiverProvinceId : 1
     * SenderAddress : js5
     * SenderArea : 石家庄
     * SenderAreaId : 15
     * SenderCity : 邯郸市
     * SenderCityId : 13
     * SenderFullAddress : 河北省邯郸市丛台区js5
     * SenderName : js发件人
     * SenderProvince : 河北省
     * SenderProvinceId : 12
     * UpdateTime : 2018-12-29 14:49:35
     * WayBillType : 10
     */

    private int ChargeWeight;
    /**
     * CreateTime and UpdateTime are kept as text in the sample's date-and-time form. Nothing here
     * parses them, so code that compares or sorts times must parse them first.
     */
    private String CreateTime;
    private String DestExtra;
    private String DestSortingCode;
    private String DestSortingName;
    /**
     * DestinatioName is spelled this way in the field, the getter and the setter alike, and in the
     * sample key it matches, so a rename has to touch all of them.
     */
    private String DestinatioName;
    private String DestinationCode;
    /**
     * DiscountAmount, PackageFee, PostFee, PostOrderAmount and PremiumFee are Strings, so no money
     * arithmetic happens here. The sample values 18, 20, 20, 98 and 128 arrive as digits and must
     * be parsed before they are added or compared.
     */
    private String DiscountAmount;
    private String ExpressCompanyLogo;
    private String ExpressCompanyName;
    /**
     * ExpressId and ExpressNo are Strings even though the sample values are digits. That keeps
     * leading zeros and long numbers intact: 92345678900 is larger than the int maximum of
     * 2147483647 and could not be held in an int field.
     */
    private String ExpressId;
    private String ExpressNo;
    private String MarkDestination;
    /**
     * OperatorName has no entry in the sample block, and neither do ReceiverMobile, SenderMobile
     * or StationName. They stay null unless a setter or the incoming data fills them.
     */
    private String OperatorName;
    private String OrgExtra;
    private String OrgSortingCode;
    private String OrgSortingName;
    private String OriginCode;
    private String OriginName;
    private String PackageCode;
    private String PackageFee;
    private String PackageText;
    /**
     * PaymentType, PostOrderStatus, PostOrderType and WayBillType are raw int codes. No constants
     * or names for them are defined here, so an unset code reads as 0, not as null.
     */
    private int PaymentType;
    private String PostFee;
    private String PostOrderAmount;
    /**
     * In the sample, PostOrderId carries the same digits as ExpressNo, but nothing in this class
     * links the two fields or keeps them equal.
     */
    private String PostOrderId;
    private int PostOrderStatus;
    private int PostOrderType;
    private String PremiumFee;
    private String ProductName;
    private String ReceiverAddress;
    private String ReceiverArea;
    /**
     * Each party's area, city and province is stored twice, as display text and as an int id (the
     * sample receiver ids are 22, 10 and 1). Nothing here checks that a name and its id agree.
     */
    private int ReceiverAreaId;
    private String ReceiverCity;
    private int ReceiverCityId;
    /**
     * ReceiverFullAddress is stored apart from its parts. In the sample it starts with
     * ReceiverProvince and ReceiverCity and ends with ReceiverAddress, but no code here builds it,
     * so changing a part leaves this value as it was.
     */
    private String ReceiverFullAddress;
    private String ReceiverMobile;
    private String ReceiverName;
    private String ReceiverProvince;
    private int ReceiverProvinceId;
    private String SenderAddress;
    private String SenderArea;
    private int SenderAreaId;
    private String SenderCity;
    private int SenderCityId;
    /**
     * SenderFullAddress works the same way: the sample value starts with SenderProvince and
     * SenderCity and ends with SenderAddress, and it is never rebuilt when those change.
     */
    private String SenderFullAddress;
    private String SenderMobile;
    private String SenderName;
    private String SenderProvince;
    private int SenderProvinceId;
    private String StationName;
    private String UpdateTime;
    private int WayBillType;

    /**
     * Returns the raw int weight with no unit conversion; the sample value 10024 comes back
     * unchanged.
     */
    public int getChargeWeight() {
        return ChargeWeight;
    }

    /**
     * Accepts any int, including zero or a negative value, with no range check.
     */
    public void setChargeWeight(int chargeWeight) {
        ChargeWeight = chargeWeight;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getDestExtra() {
        return DestExtra;
    }

    public void setDestExtra(String destExtra) {
        DestExtra = destExtra;
    }

    public String getDestSortingCode() {
        return DestSortingCode;
    }

    public void setDestSortingCode(String destSortingCode) {
        DestSortingCode = destSortingCode;
    }

    public String getDestSortingName() {
        return DestSortingName;
    }

    public void setDestSortingName(String destSortingName) {
        DestSortingName = destSortingName;
    }

    /**
     * Returns the stored destination name as is; the sample shows the same text in DestSortingName
     * and MarkDestination, but each of the three fields is set on its own.
     */
    public String getDestinatioName() {
        return DestinatioName;
    }

    public void setDestinatioName(String destinatioName) {
        DestinatioName = destinatioName;
    }

    public String getDestinationCode() {
        return DestinationCode;
    }

    public void setDestinationCode(String destinationCode) {
        DestinationCode = destinationCode;
    }

    public String getDiscountAmount() {
        return DiscountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        DiscountAmount = discountAmount;
    }

    public String getExpressCompanyLogo() {
        return ExpressCompanyLogo;
    }

    public void setExpressCompanyLogo(String expressCompanyLogo) {
        ExpressCompanyLogo = expressCompanyLogo;
    }

    public String getExpressCompanyName() {
        return ExpressCompanyName;
    }

    public void setExpressCompanyName(String expressCompanyName) {
        ExpressCompanyName = expressCompanyName;
    }

    public String getExpressId() {
        return ExpressId;
    }

    public void setExpressId(String expressId) {
        ExpressId = expressId;
    }

    public String getExpressNo() {
        return ExpressNo;
    }

    public void setExpressNo(String expressNo) {
        ExpressNo = expressNo;
    }

    public String getMarkDestination() {
        return MarkDestination;
    }

    public void setMarkDestination(String markDestination) {
        MarkDestination = markDestination;
    }

    public String getOperatorName() {
        return OperatorName;
    }

    public void setOperatorName(String operatorName) {
        OperatorName = operatorName;
    }

    public String getOrgExtra() {
        return OrgExtra;
    }

    public void setOrgExtra(String orgExtra) {
        OrgExtra = orgExtra;
    }

    public String getOrgSortingCode() {
        return OrgSortingCode;
    }

    public void setOrgSortingCode(String orgSortingCode) {
        OrgSortingCode = orgSortingCode;
    }

    public String getOrgSortingName() {
        return OrgSortingName;
    }

    public void setOrgSortingName(String orgSortingName) {
        OrgSortingName = orgSortingName;
    }

    public String getOriginCode() {
        return OriginCode;
    }

    public void setOriginCode(String originCode) {
        OriginCode = originCode;
    }

    public String getOriginName() {
        return OriginName;
    }

    public void setOriginName(String originName) {
        OriginName = originName;
    }

    public String getPackageCode() {
        return PackageCode;
    }

    public void setPackageCode(String packageCode) {
        PackageCode = packageCode;
    }

    public String getPackageFee() {
        return PackageFee;
    }

    public void setPackageFee(String packageFee) {
        PackageFee = packageFee;
    }

    public String getPackageText() {
        return PackageText;
    }

    public void setPackageText(String packageText) {
        PackageText = packageText;
    }

    public int getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(int paymentType) {
        PaymentType = paymentType;
    }

    public String getPostFee() {
        return PostFee;
    }

    public void setPostFee(String postFee) {
        PostFee = postFee;
    }

    public String getPostOrderAmount() {
        return PostOrderAmount;
    }

    public void setPostOrderAmount(String postOrderAmount) {
        PostOrderAmount = postOrderAmount;
    }

    public String getPostOrderId() {
        return PostOrderId;
    }

    public void setPostOrderId(String postOrderId) {
        PostOrderId = postOrderId;
    }

    /**
     * Returns the stored status code without translating it; a bean whose status was never set
     * returns 0.
     */
    public int getPostOrderStatus() {
        return PostOrderStatus;
    }

    public void setPostOrderStatus(int postOrderStatus) {
        PostOrderStatus = postOrderStatus;
    }

    public int getPostOrderType() {
        return PostOrderType;
    }

    public void setPostOrderType(int postOrderType) {
        PostOrderType = postOrderType;
    }

    public String getPremiumFee() {
        return PremiumFee;
    }

    public void setPremiumFee(String premiumFee) {
        PremiumFee = premiumFee;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getReceiverAddress() {
        return ReceiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        ReceiverAddress = receiverAddress;
    }

    public String getReceiverArea() {
        return ReceiverArea;
    }

    public void setReceiverArea(String receiverArea) {
        ReceiverArea = receiverArea;
    }

    public int getReceiverAreaId() {
        return ReceiverAreaId;
    }

    public void setReceiverAreaId(int receiverAreaId) {
        ReceiverAreaId = receiverAreaId;
    }

    public String getReceiverCity() {
        return ReceiverCity;
    }

    public void setReceiverCity(String receiverCity) {
        ReceiverCity = receiverCity;
    }

    public int getReceiverCityId() {
        return ReceiverCityId;
    }

    public void setReceiverCityId(int receiverCityId) {
        ReceiverCityId = receiverCityId;
    }

    /**
     * Returns the full address exactly as last set, which may differ from the separate province,
     * city and address fields if only those were changed.
     */
    public String getReceiverFullAddress() {
        return ReceiverFullAddress;
    }

    public void setReceiverFullAddress(String receiverFullAddress) {
        ReceiverFullAddress = receiverFullAddress;
    }

    public String getReceiverMobile() {
        return ReceiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        ReceiverMobile = receiverMobile;
    }

    public String getReceiverName() {
        return ReceiverName;
    }

    public void setReceiverName(String receiverName) {
        ReceiverName = receiverName;
    }

    public String getReceiverProvince() {
        return ReceiverProvince;
    }

    public void setReceiverProvince(String receiverProvince) {
        ReceiverProvince = receiverProvince;
    }

    public int getReceiverProvinceId() {
        return ReceiverProvinceId;
    }

    public void setReceiverProvinceId(int receiverProvinceId) {
        ReceiverProvinceId = receiverProvinceId;
    }

    public String getSenderAddress() {
        return SenderAddress;
    }

    public void setSenderAddress(String senderAddress) {
        SenderAddress = senderAddress;
    }

    public String getSenderArea() {
        return SenderArea;
    }

    public void setSenderArea(String senderArea) {
        SenderArea = senderArea;
    }

    public int getSenderAreaId() {
        return SenderAreaId;
    }

    public void setSenderAreaId(int senderAreaId) {
        SenderAreaId = senderAreaId;
    }

    public String getSenderCity() {
        return SenderCity;
    }

    public void setSenderCity(String senderCity) {
        SenderCity = senderCity;
    }

    public int getSenderCityId() {
        return SenderCityId;
    }

    public void setSenderCityId(int senderCityId) {
        SenderCityId = senderCityId;
    }

    public String getSenderFullAddress() {
        return SenderFullAddress;
    }

    public void setSenderFullAddress(String senderFullAddress) {
        SenderFullAddress = senderFullAddress;
    }

    public String getSenderMobile() {
        return SenderMobile;
    }

    public void setSenderMobile(String senderMobile) {
        SenderMobile = senderMobile;
    }

    public String getSenderName() {
        return SenderName;
    }

    public void setSenderName(String senderName) {
        SenderName = senderName;
    }

    public String getSenderProvince() {
        return SenderProvince;
    }

    public void setSenderProvince(String senderProvince) {
        SenderProvince = senderProvince;
    }

    public int getSenderProvinceId() {
        return SenderProvinceId;
    }

    public void setSenderProvinceId(int senderProvinceId) {
        SenderProvinceId = senderProvinceId;
    }

    public String getStationName() {
        return StationName;
    }

    public void setStationName(String stationName) {
        StationName = stationName;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public int getWayBillType() {
        return WayBillType;
    }

    public void setWayBillType(int wayBillType) {
        WayBillType = wayBillType;
    }
}
