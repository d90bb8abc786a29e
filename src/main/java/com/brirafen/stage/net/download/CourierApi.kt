/*
 * Maps server operations to Retrofit methods. Each one posts a caller-built RequestBody to a
 * relative path and returns a cold Observable that emits the reply converted to HttpResponse of
 * the given data type. Retrofit sends a RequestBody as it is, with no converter, so whoever builds
 * it fixes its media type and bytes. Paths have no leading slash, so they are appended to the base
 * URL's path, which Retrofit requires to end in a slash. Nothing is sent until subscription, and
 * each new subscription sends the request again. RxSchedulers.handleResult fits every return type
 * here: a Code other than 200, or null Data, becomes ApiException, and otherwise Data is passed
 * on.
 */
package com.brirafen.stage.net.download

import com.brirafen.dynetlib.bean.base.HttpResponse
import com.brirafen.stage.bean.database.ExpressCompany
import com.brirafen.stage.bean.database.StationBean
import com.brirafen.stage.bean.database.UserInfo
import com.brirafen.stage.bean.ordinary.AddBaseInfoBean
import com.brirafen.stage.bean.ordinary.AdvertisementBean
import com.brirafen.stage.bean.ordinary.AliResult
import com.brirafen.stage.bean.ordinary.AllInterceptOrderBean
import com.brirafen.stage.bean.ordinary.BalanceBean
import com.brirafen.stage.bean.ordinary.ChildAccountBean
import com.brirafen.stage.bean.ordinary.CustomerBean
import com.brirafen.stage.bean.ordinary.DataStatisticsPostBean
import com.brirafen.stage.bean.ordinary.DataStatisticsSenderBean
import com.brirafen.stage.bean.ordinary.ExpressBillAccount
import com.brirafen.stage.bean.ordinary.IconBean
import com.brirafen.stage.bean.ordinary.Information
import com.brirafen.stage.bean.ordinary.MyCoupon
import com.brirafen.stage.bean.ordinary.MyCoupon1
import com.brirafen.stage.bean.ordinary.NoticeBean
import com.brirafen.stage.bean.ordinary.OutWarehouseResultInfo
import com.brirafen.stage.bean.ordinary.PreparationBean
import com.brirafen.stage.bean.ordinary.PrintBean
import com.brirafen.stage.bean.ordinary.PrintStyleBean
import com.brirafen.stage.bean.ordinary.QiniuBean
import com.brirafen.stage.bean.ordinary.RegisterBean
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean
import com.brirafen.stage.bean.ordinary.ServerMsgsBean
import com.brirafen.stage.bean.ordinary.ShortMessageBean
import com.brirafen.stage.bean.ordinary.StatisticsBean
import com.brirafen.stage.bean.ordinary.TagsBean
import com.brirafen.stage.bean.ordinary.UnReadCountBean
import com.brirafen.stage.bean.ordinary.UpdateHeadImgResult
import com.brirafen.stage.bean.ordinary.UrgentNoticesInfo
import com.brirafen.stage.bean.ordinary.VersionBean
import com.brirafen.stage.bean.ordinary.VoiceModelBean
import com.brirafen.stage.bean.ordinary.WXOrderBean
import com.brirafen.stage.bean.ordinary.WalletStatisticsBean
import com.brirafen.stage.bean.ordinary.WalletTradeHistoryBean
import com.brirafen.stage.bean.ordinary.WalletTradeInfoBean
import com.brirafen.stage.bean.ordinary.WalletTradeMoneyBean
import com.brirafen.stage.bean.ordinary.WebBean
import com.brirafen.stage.bean.ordinary.YellowWhiteName
import com.brirafen.stage.bean.ordinary.address.AddressAreasInfo
import com.brirafen.stage.bean.ordinary.address.BaiDuAddressMappingBean
import com.brirafen.stage.bean.ordinary.address.ProvinceBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
/**
 * 驿站服务端接口：每个请求都是 POST 一个签名后的 JSON，路径即方法名
 */
interface CourierApi {
    /** 登录 */
    @POST("fetchUserInfo")
    fun fetchUserInfo(@Body body: RequestBody): Observable<HttpResponse<UserInfo>>

    /**
     * Yields UserInfo, as fetchUserInfo and loadCustomerInfo do. Under handleResult, a reply with
     * Code 200 but no Data still fails, as ApiException with Code 200.
     */
    @POST("getUserInfo")
    fun getUserInfo(@Body body: RequestBody): Observable<HttpResponse<UserInfo>>

    /**
     * Writes of this kind return ResponseBooleanBean. handleResult checks only Code and that Data
     * is non-null, so whatever the bean holds is left for the caller to read.
     */
    @POST("sendVerifyCode")
    fun sendVerifyCode(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    /**
     * RegisterBean is unwrapped like any other Data; a Code other than 200 arrives as ApiException
     * carrying the server's Code and Message.
     */
    @POST("register")
    fun register(@Body body: RequestBody): Observable<HttpResponse<RegisterBean>>

    /** 重置密码 */
    @POST("checkPhoneExists")
    fun checkPhoneExists(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    /**
     * Under handleResult an empty province list is a success and only a missing list fails;
     * getProvinces yields the same List of ProvinceBean.
     */
    @POST("getProvinceList")
    fun getProvinceList(@Body body: RequestBody): Observable<HttpResponse<List<ProvinceBean>>>

    /**
     * Data here is one AddressAreasInfo object, not a list.
     */
    @POST("getAddressAreas")
    fun getAddressAreas(@Body body: RequestBody): Observable<HttpResponse<AddressAreasInfo>>

    /**
     * Same signature as getAddressMapping; only the posted path differs.
     */
    @POST("getBaiDuAddressMapping")
    fun getBaiDuAddressMapping(@Body body: RequestBody): Observable<HttpResponse<BaiDuAddressMappingBean>>

    /** 提交驿站基础信息 */
    @POST("getAddBaseInfo")
    fun getAddBaseInfo(@Body body: RequestBody): Observable<HttpResponse<AddBaseInfoBean>>

    /**
     * A List of ExpressCompany also comes from getExpressCompanies, getCompanies,
     * getSendExpressCompanies and getDefaultExpressCompanies, so code that shows one of these
     * lists can take any of them.
     */
    @POST("getExpressCompanyList")
    fun getExpressCompanyList(@Body body: RequestBody): Observable<HttpResponse<List<ExpressCompany>>>

    /**
     * Same signature as getExpressCompanyList; only the path differs.
     */
    @POST("getExpressCompanies")
    fun getExpressCompanies(@Body body: RequestBody): Observable<HttpResponse<List<ExpressCompany>>>

    /**
     * Same signature as postExpressOrder and checkExpressCode; only the path tells these three
     * apart.
     */
    @POST("saveExpressRecord")
    fun saveExpressRecord(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    /** 添加一个快递公司 */
    @POST("postExpressOrder")
    fun postExpressOrder(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    /** 删除快递公司 */
    @POST("checkExpressCode")
    fun checkExpressCode(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    /** 添加选中的快递公司 */
    @POST("deleteExpressCompany")
    fun deleteExpressCompany(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    /**
     * An HTTP error status makes the Observable fail with Retrofit's HttpException before
     * handleResult sees any Code; a network failure arrives as an IOException.
     */
    @POST("updateExpressInfo")
    fun updateExpressInfo(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    /**
     * Reads a PreparationBean; its write counterpart, submitPreparation, returns only a
     * ResponseBooleanBean, not the saved record.
     */
    @POST("getPreparation")
    fun getPreparation(@Body body: RequestBody): Observable<HttpResponse<PreparationBean>>

    /**
     * StationBean is also returned by getStationInfo and queryStation.
     */
    @POST("getStationDetail")
    fun getStationDetail(@Body body: RequestBody): Observable<HttpResponse<StationBean>>

    /**
     * A second subscription, or retry() on this Observable, posts the same RequestBody again
     * rather than rebuilding it.
     */
    @POST("submitPreparation")
    fun submitPreparation(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    /**
     * List of TagsBean; an empty list passes handleResult as a normal result.
     */
    @POST("fetchTags")
    fun fetchTags(@Body body: RequestBody): Observable<HttpResponse<List<TagsBean>>>

    /**
     * A null Data here, unlike an empty list, becomes ApiException even when Code is 200.
     */
    @POST("fetchShortMessages")
    fun fetchShortMessages(@Body body: RequestBody): Observable<HttpResponse<List<ShortMessageBean>>>

    /** 删除短信模板 */
    @POST("sendTemplateMessage")
    fun sendTemplateMessage(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    /** 重新提交短信模板 */
    @POST("sendShortMessage")
    fun sendShortMessage(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    /**
     * addMessageModel and updateMessageModel share one signature; which path is hit depends only
     * on the method called, not on the body.
     */
    @POST("addMessageModel")
    fun addMessageModel(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    @POST("updateMessageModel")
    fun updateMessageModel(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    /**
     * List of VoiceModelBean, passed through handleResult without filtering.
     */
    @POST("getVoiceModels")
    fun getVoiceModels(@Body body: RequestBody): Observable<HttpResponse<List<VoiceModelBean>>>

    /**
     * QiniuBean is also the result of getQiniuBean, and both methods have the same signature.
     */
    @POST("getQiniuToken")
    fun getQiniuToken(@Body body: RequestBody): Observable<HttpResponse<QiniuBean>>

    /** 实名认证预检 */
    @POST("uploadPicture")
    fun uploadPicture(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    /** 提交实名认证 */
    @POST("deletePicture")
    fun deletePicture(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    /** 跳过实名认证 */
    @POST("savePicture")
    fun savePicture(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    /**
     * Returns a single VersionBean, like getVersion; getVersionLogs returns a List of the same
     * type.
     */
    @POST("getAppUpdateLink")
    fun getAppUpdateLink(@Body body: RequestBody): Observable<HttpResponse<VersionBean>>

    /**
     * Same List of WebBean as getWebList.
     */
    @POST("getWebLinks")
    fun getWebLinks(@Body body: RequestBody): Observable<HttpResponse<List<WebBean>>>

    /**
     * addAccount and editAccount post to different paths with identical signatures.
     */
    @POST("addAccount")
    fun addAccount(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    /**
     * addChildAccount, updateChildAccount and deleteChildAccount return ResponseBooleanBean, while
     * getChildAccountList reads a List of ChildAccountBean.
     */
    @POST("addChildAccount")
    fun addChildAccount(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    /**
     * Paired with removeYellowWhite; yellowWhiteList reads the List of YellowWhiteName.
     */
    @POST("addYellowWhite")
    fun addYellowWhite(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    /**
     * Both changePassword and resetPassword return only ResponseBooleanBean.
     */
    @POST("changePassword")
    fun changePassword(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    /**
     * confirmPay, submitPay, updatePayState, checkPayStatus and getPayFlag all return
     * ResponseBooleanBean, so any status they report lives inside that bean.
     */
    @POST("confirmPay")
    fun confirmPay(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    /**
     * AliResult and createWxOrder's WXOrderBean are separate types, so each order path needs its
     * own handling of Data.
     */
    @POST("createAliOrder")
    fun createAliOrder(@Body body: RequestBody): Observable<HttpResponse<AliResult>>

    @POST("createWxOrder")
    fun createWxOrder(@Body body: RequestBody): Observable<HttpResponse<WXOrderBean>>

    @POST("deleteChildAccount")
    fun deleteChildAccount(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    /**
     * deletePrintTemplate and savePrintTemplate both return ResponseBooleanBean.
     */
    @POST("deletePrintTemplate")
    fun deletePrintTemplate(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    @POST("editAccount")
    fun editAccount(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    /**
     * Returns a List of PrintBean, as getPrintList and getPrintRecords do, so one item type serves
     * all three.
     */
    @POST("equipmentList")
    fun equipmentList(@Body body: RequestBody): Observable<HttpResponse<List<PrintBean>>>

    @POST("getAddressMapping")
    fun getAddressMapping(@Body body: RequestBody): Observable<HttpResponse<BaiDuAddressMappingBean>>

    /**
     * Under handleResult, an empty advertisement list succeeds, while a null Data fails.
     */
    @POST("getAdvertisements")
    fun getAdvertisements(@Body body: RequestBody): Observable<HttpResponse<List<AdvertisementBean>>>

    /**
     * Data is one AllInterceptOrderBean object rather than a list.
     */
    @POST("getAllInterceptOrders")
    fun getAllInterceptOrders(@Body body: RequestBody): Observable<HttpResponse<AllInterceptOrderBean>>

    /**
     * BalanceBean is a separate type from the beans returned by the getWallet endpoints.
     */
    @POST("getBalance")
    fun getBalance(@Body body: RequestBody): Observable<HttpResponse<BalanceBean>>

    @POST("getChildAccountList")
    fun getChildAccountList(@Body body: RequestBody): Observable<HttpResponse<List<ChildAccountBean>>>

    @POST("getCompanies")
    fun getCompanies(@Body body: RequestBody): Observable<HttpResponse<List<ExpressCompany>>>

    /**
     * getCouponList returns one MyCoupon1 object, while getCoupons returns a List of MyCoupon; the
     * two types are not interchangeable.
     */
    @POST("getCouponList")
    fun getCouponList(@Body body: RequestBody): Observable<HttpResponse<MyCoupon1>>

    @POST("getCoupons")
    fun getCoupons(@Body body: RequestBody): Observable<HttpResponse<List<MyCoupon>>>

    /**
     * DataStatisticsPostBean is shared with getPostStatistics. getSenderStatistics has its own
     * DataStatisticsSenderBean, and getStatistics its own StatisticsBean.
     */
    @POST("getDataStatistics")
    fun getDataStatistics(@Body body: RequestBody): Observable<HttpResponse<DataStatisticsPostBean>>

    @POST("getIcons")
    fun getIcons(@Body body: RequestBody): Observable<HttpResponse<List<IconBean>>>

    @POST("getInformation")
    fun getInformation(@Body body: RequestBody): Observable<HttpResponse<Information>>

    @POST("getPostStatistics")
    fun getPostStatistics(@Body body: RequestBody): Observable<HttpResponse<DataStatisticsPostBean>>

    @POST("getPrintList")
    fun getPrintList(@Body body: RequestBody): Observable<HttpResponse<List<PrintBean>>>

    /**
     * Reads a PrintStyleBean; updatePrintStyle returns only ResponseBooleanBean.
     */
    @POST("getPrintStyle")
    fun getPrintStyle(@Body body: RequestBody): Observable<HttpResponse<PrintStyleBean>>

    @POST("getProvinces")
    fun getProvinces(@Body body: RequestBody): Observable<HttpResponse<List<ProvinceBean>>>

    @POST("getSendExpressCompanies")
    fun getSendExpressCompanies(@Body body: RequestBody): Observable<HttpResponse<List<ExpressCompany>>>

    @POST("getSenderStatistics")
    fun getSenderStatistics(@Body body: RequestBody): Observable<HttpResponse<DataStatisticsSenderBean>>

    /**
     * ServerMsgsBean is one object, so any messages come inside it rather than as a list.
     */
    @POST("getServerMessages")
    fun getServerMessages(@Body body: RequestBody): Observable<HttpResponse<ServerMsgsBean>>

    @POST("getStationInfo")
    fun getStationInfo(@Body body: RequestBody): Observable<HttpResponse<StationBean>>

    @POST("getStatistics")
    fun getStatistics(@Body body: RequestBody): Observable<HttpResponse<StatisticsBean>>

    /**
     * UrgentNoticesInfo is one object; noticeList is the endpoint that yields NoticeBean items.
     */
    @POST("getUrgentNotices")
    fun getUrgentNotices(@Body body: RequestBody): Observable<HttpResponse<UrgentNoticesInfo>>

    @POST("getVersionLogs")
    fun getVersionLogs(@Body body: RequestBody): Observable<HttpResponse<List<VersionBean>>>

    @POST("getVersion")
    fun getVersion(@Body body: RequestBody): Observable<HttpResponse<VersionBean>>

    /**
     * Each wallet endpoint has a type of its own: WalletStatisticsBean here, then a List of
     * WalletTradeHistoryBean, WalletTradeInfoBean and WalletTradeMoneyBean below.
     */
    @POST("getWalletStatistics")
    fun getWalletStatistics(@Body body: RequestBody): Observable<HttpResponse<WalletStatisticsBean>>

    @POST("getWalletTradeHistory")
    fun getWalletTradeHistory(@Body body: RequestBody): Observable<HttpResponse<List<WalletTradeHistoryBean>>>

    /**
     * WalletTradeInfoBean is also what loadCustomerWallet returns.
     */
    @POST("getWalletTradeInfo")
    fun getWalletTradeInfo(@Body body: RequestBody): Observable<HttpResponse<WalletTradeInfoBean>>

    @POST("getWalletTradeMoney")
    fun getWalletTradeMoney(@Body body: RequestBody): Observable<HttpResponse<WalletTradeMoneyBean>>

    @POST("getWebList")
    fun getWebList(@Body body: RequestBody): Observable<HttpResponse<List<WebBean>>>

    /**
     * loadCustomer gives a CustomerBean, while loadCustomerInfo gives a UserInfo, like
     * fetchUserInfo and getUserInfo.
     */
    @POST("loadCustomer")
    fun loadCustomer(@Body body: RequestBody): Observable<HttpResponse<CustomerBean>>

    @POST("loadCustomerInfo")
    fun loadCustomerInfo(@Body body: RequestBody): Observable<HttpResponse<UserInfo>>

    @POST("loadCustomerWallet")
    fun loadCustomerWallet(@Body body: RequestBody): Observable<HttpResponse<WalletTradeInfoBean>>

    /**
     * markAllRead, markAnnouncementRead, markMessageRead and noticeRead return
     * ResponseBooleanBean; queryUnReadCount is the one that yields an UnReadCountBean.
     */
    @POST("markAllRead")
    fun markAllRead(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    @POST("markAnnouncementRead")
    fun markAnnouncementRead(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    @POST("markMessageRead")
    fun markMessageRead(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    /**
     * noticeDetail yields one NoticeBean, and noticeList a List of the same type.
     */
    @POST("noticeDetail")
    fun noticeDetail(@Body body: RequestBody): Observable<HttpResponse<NoticeBean>>

    @POST("noticeList")
    fun noticeList(@Body body: RequestBody): Observable<HttpResponse<List<NoticeBean>>>

    @POST("noticeRead")
    fun noticeRead(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    /**
     * printNumber and markPrinted both return ResponseBooleanBean.
     */
    @POST("printNumber")
    fun printNumber(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    /**
     * ExpressBillAccount is read here; updateExpressAccount writes it back and returns only
     * ResponseBooleanBean.
     */
    @POST("queryExpressAccount")
    fun queryExpressAccount(@Body body: RequestBody): Observable<HttpResponse<ExpressBillAccount>>

    @POST("queryStation")
    fun queryStation(@Body body: RequestBody): Observable<HttpResponse<StationBean>>

    @POST("queryUnReadCount")
    fun queryUnReadCount(@Body body: RequestBody): Observable<HttpResponse<UnReadCountBean>>

    /**
     * The company writes removeCompany, saveCompany, submitCompany and updateCompany share one
     * signature; only their paths differ.
     */
    @POST("removeCompany")
    fun removeCompany(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    /**
     * removeEquipment and updateEquipment return ResponseBooleanBean; equipmentList is the
     * matching read.
     */
    @POST("removeEquipment")
    fun removeEquipment(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    @POST("removeYellowWhite")
    fun removeYellowWhite(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    /**
     * reportPhotoUrl and uploadExpressPhoto both answer with ResponseBooleanBean.
     */
    @POST("reportPhotoUrl")
    fun reportPhotoUrl(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    @POST("resetAccount")
    fun resetAccount(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    @POST("resetPassword")
    fun resetPassword(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    @POST("saveCompany")
    fun saveCompany(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    @POST("savePrintTemplate")
    fun savePrintTemplate(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    @POST("saveUploadRecord")
    fun saveUploadRecord(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    /**
     * sendVerificationCode has the same signature as sendVerifyCode; the two differ only in path.
     */
    @POST("sendVerificationCode")
    fun sendVerificationCode(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    @POST("submitCompany")
    fun submitCompany(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    @POST("updateAddressStatus")
    fun updateAddressStatus(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    @POST("updateChildAccount")
    fun updateChildAccount(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    @POST("updateCompany")
    fun updateCompany(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    @POST("updateEquipment")
    fun updateEquipment(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    @POST("updateExpressAccount")
    fun updateExpressAccount(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    /**
     * Returns UpdateHeadImgResult rather than ResponseBooleanBean.
     */
    @POST("updateHeadImg")
    fun updateHeadImg(@Body body: RequestBody): Observable<HttpResponse<UpdateHeadImgResult>>

    @POST("updatePrintStyle")
    fun updatePrintStyle(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    @POST("uploadExpressPhoto")
    fun uploadExpressPhoto(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    /**
     * uploadInOrders, uploadMoveOrders and uploadOutDelayOrders return ResponseBooleanBean;
     * uploadOutOrders is the one with a result type of its own.
     */
    @POST("uploadInOrders")
    fun uploadInOrders(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    @POST("uploadMoveOrders")
    fun uploadMoveOrders(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    @POST("uploadOutDelayOrders")
    fun uploadOutDelayOrders(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    /**
     * OutWarehouseResultInfo comes back here; with a non-200 Code there is no Data, only
     * ApiException.
     */
    @POST("uploadOutOrders")
    fun uploadOutOrders(@Body body: RequestBody): Observable<HttpResponse<OutWarehouseResultInfo>>

    @POST("verifyAccount")
    fun verifyAccount(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    @POST("yellowWhiteList")
    fun yellowWhiteList(@Body body: RequestBody): Observable<HttpResponse<List<YellowWhiteName>>>

    /**
     * The result type is written out in full, so ExpressResultBean comes from the same bean
     * package without an import.
     */
    @POST("getExpressResult")
    fun getExpressResult(@Body body: RequestBody): Observable<HttpResponse<com.brirafen.stage.bean.ordinary.ExpressResultBean>>

    @POST("getDefaultExpressCompanies")
    fun getDefaultExpressCompanies(@Body body: RequestBody): Observable<HttpResponse<List<ExpressCompany>>>

    @POST("checkPayStatus")
    fun checkPayStatus(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    @POST("getPayFlag")
    fun getPayFlag(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    @POST("updatePayState")
    fun updatePayState(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    @POST("submitPay")
    fun submitPay(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    /**
     * getJdPay returns JDPayBean and getJdPackage returns JDPackageBean; the two are separate
     * types.
     */
    @POST("getJdPay")
    fun getJdPay(@Body body: RequestBody): Observable<HttpResponse<com.brirafen.stage.bean.ordinary.JDPayBean>>

    @POST("getJdPackage")
    fun getJdPackage(@Body body: RequestBody): Observable<HttpResponse<com.brirafen.stage.bean.ordinary.JDPackageBean>>

    @POST("getQiniuBean")
    fun getQiniuBean(@Body body: RequestBody): Observable<HttpResponse<QiniuBean>>

    /**
     * JudgeReCastFlagBean is one object; handleResult passes it on whenever Code is 200 and it is
     * non-null.
     */
    @POST("judgeRecast")
    fun judgeRecast(@Body body: RequestBody): Observable<HttpResponse<com.brirafen.stage.bean.ordinary.JudgeReCastFlagBean>>

    /**
     * List of DelayBean; an empty list succeeds under handleResult.
     */
    @POST("getDelayDetails")
    fun getDelayDetails(@Body body: RequestBody): Observable<HttpResponse<List<com.brirafen.stage.bean.ordinary.DelayBean>>>

    @POST("getOrderDetails")
    fun getOrderDetails(@Body body: RequestBody): Observable<HttpResponse<com.brirafen.stage.bean.ordinary.SignInfoBean>>

    /**
     * getSignList and getLastedList both yield a List of LastedListBean, so the same item type
     * serves both.
     */
    @POST("getSignList")
    fun getSignList(@Body body: RequestBody): Observable<HttpResponse<List<com.brirafen.stage.bean.ordinary.LastedListBean>>>

    @POST("getLastedList")
    fun getLastedList(@Body body: RequestBody): Observable<HttpResponse<List<com.brirafen.stage.bean.ordinary.LastedListBean>>>

    /**
     * List of SendListBean, distinct from the LastedListBean lists above.
     */
    @POST("getSendList")
    fun getSendList(@Body body: RequestBody): Observable<HttpResponse<List<com.brirafen.stage.bean.ordinary.SendListBean>>>

    /**
     * smsSendAgain posts to its own path and returns ResponseBooleanBean.
     */
    @POST("smsSendAgain")
    fun smsSendAgain(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    @POST("getPrintRecords")
    fun getPrintRecords(@Body body: RequestBody): Observable<HttpResponse<List<PrintBean>>>

    /**
     * List of PostOrderBean; markPrinted below returns only ResponseBooleanBean.
     */
    @POST("getPostOrders")
    fun getPostOrders(@Body body: RequestBody): Observable<HttpResponse<List<com.brirafen.stage.bean.ordinary.PostOrderBean>>>

    @POST("markPrinted")
    fun markPrinted(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>
}
