package com.brirafen.stage.net.download

import com.brirafen.dynetlib.bean.base.HttpResponse
import com.brirafen.stage.bean.database.ExpressCompany
import com.brirafen.stage.bean.database.StationBean
import com.brirafen.stage.bean.database.UserInfo
import com.brirafen.stage.bean.ordinary.AddBaseInfoBean
import com.brirafen.stage.bean.ordinary.PreparationBean
import com.brirafen.stage.bean.ordinary.QiniuBean
import com.brirafen.stage.bean.ordinary.RegisterBean
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean
import com.brirafen.stage.bean.ordinary.ShortMessageBean
import com.brirafen.stage.bean.ordinary.TagsBean
import com.brirafen.stage.bean.ordinary.VersionBean
import com.brirafen.stage.bean.ordinary.VoiceModelBean
import com.brirafen.stage.bean.ordinary.WebBean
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

    @POST("getUserInfo")
    fun getUserInfo(@Body body: RequestBody): Observable<HttpResponse<UserInfo>>

    @POST("sendVerifyCode")
    fun sendVerifyCode(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    @POST("register")
    fun register(@Body body: RequestBody): Observable<HttpResponse<RegisterBean>>

    /** 重置密码 */
    @POST("checkPhoneExists")
    fun checkPhoneExists(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    @POST("getProvinceList")
    fun getProvinceList(@Body body: RequestBody): Observable<HttpResponse<List<ProvinceBean>>>

    @POST("getAddressAreas")
    fun getAddressAreas(@Body body: RequestBody): Observable<HttpResponse<AddressAreasInfo>>

    @POST("getBaiDuAddressMapping")
    fun getBaiDuAddressMapping(@Body body: RequestBody): Observable<HttpResponse<BaiDuAddressMappingBean>>

    /** 提交驿站基础信息 */
    @POST("getAddBaseInfo")
    fun getAddBaseInfo(@Body body: RequestBody): Observable<HttpResponse<AddBaseInfoBean>>

    @POST("getExpressCompanyList")
    fun getExpressCompanyList(@Body body: RequestBody): Observable<HttpResponse<List<ExpressCompany>>>

    @POST("getExpressCompanies")
    fun getExpressCompanies(@Body body: RequestBody): Observable<HttpResponse<List<ExpressCompany>>>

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

    @POST("updateExpressInfo")
    fun updateExpressInfo(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    @POST("getPreparation")
    fun getPreparation(@Body body: RequestBody): Observable<HttpResponse<PreparationBean>>

    @POST("getStationDetail")
    fun getStationDetail(@Body body: RequestBody): Observable<HttpResponse<StationBean>>

    @POST("submitPreparation")
    fun submitPreparation(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    @POST("fetchTags")
    fun fetchTags(@Body body: RequestBody): Observable<HttpResponse<List<TagsBean>>>

    @POST("fetchShortMessages")
    fun fetchShortMessages(@Body body: RequestBody): Observable<HttpResponse<List<ShortMessageBean>>>

    /** 删除短信模板 */
    @POST("sendTemplateMessage")
    fun sendTemplateMessage(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    /** 重新提交短信模板 */
    @POST("sendShortMessage")
    fun sendShortMessage(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    @POST("addMessageModel")
    fun addMessageModel(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    @POST("updateMessageModel")
    fun updateMessageModel(@Body body: RequestBody): Observable<HttpResponse<ResponseBooleanBean>>

    @POST("getVoiceModels")
    fun getVoiceModels(@Body body: RequestBody): Observable<HttpResponse<List<VoiceModelBean>>>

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

    @POST("getAppUpdateLink")
    fun getAppUpdateLink(@Body body: RequestBody): Observable<HttpResponse<VersionBean>>

    @POST("getWebLinks")
    fun getWebLinks(@Body body: RequestBody): Observable<HttpResponse<List<WebBean>>>
}
