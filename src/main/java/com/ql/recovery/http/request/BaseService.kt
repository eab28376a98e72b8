/*
 * Declares the Retrofit HTTP endpoints the app calls, as relative paths resolved against the
 * Retrofit base URL, with RxJava Observable results and one Flowable for chat. Authenticated calls
 * take the token as an explicit Authorization header parameter, so every caller must pass it on
 * each call; the login calls take no header and return a Token. Generation work is split in two:
 * POST methods send a RequestBody and get a Response<String>, while separate GET check methods
 * take a taskId and a funcType and return typed results. A few calls return a raw ResponseBody
 * instead of the Response wrapper.
 */
package com.ql.recovery.http.request

import com.ql.recovery.bean.AccountStatus
import com.ql.recovery.bean.BananaTaskResult
import com.ql.recovery.bean.BaseParam
import com.ql.recovery.bean.BasePrice
import com.ql.recovery.bean.Channel
import com.ql.recovery.bean.Consumption
import com.ql.recovery.bean.KieImageTaskResult
import com.ql.recovery.bean.KieVideoTaskResult
import com.ql.recovery.bean.KuHuResult
import com.ql.recovery.bean.KuHuTimbre
import com.ql.recovery.bean.OrderParam
import com.ql.recovery.bean.OssParam
import com.ql.recovery.bean.Product
import com.ql.recovery.bean.Recording
import com.ql.recovery.bean.SeedResult
import com.ql.recovery.bean.StoryResult
import com.ql.recovery.bean.Token
import com.ql.recovery.bean.UIConfig
import com.ql.recovery.bean.UserInfo
import com.ql.recovery.bean.Version
import com.ql.recovery.bean.ViDuTaskResult
import com.ql.recovery.bean.WorkDetail
import com.ql.recovery.bean.WorkScene
import com.ql.recovery.http.response.Response
import io.reactivex.Flowable
import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming

/**
 * Stops Kotlin from emitting wildcard generics, such as ? extends, in the Java signatures, so
 * Retrofit reflects on exact types like List<Product>.
 */
@JvmSuppressWildcards
interface BaseService {

    /**
     * The token is nullable here; Retrofit leaves out a header whose value is null, so the request
     * is still sent, just without Authorization.
     */
    @POST("auth/phone/smscode")
    fun sendEMSCode(@Header("Authorization") access_token: String?, @Body body: RequestBody): Observable<Response<Boolean>>

    @POST("auth/login/phone/code")
    fun getAuthByPhone(@Body body: RequestBody): Observable<Response<Token>>

    @POST("auth/login/wechat")
    fun getAuthFromWechat(@Body body: RequestBody): Observable<Response<Token>>

    @POST("auth/login/guest")
    fun getAuthFromGuest(@Body body: RequestBody): Observable<Response<Token>>

    @POST("auth/login/chuanlangLogin")
    fun getAuthByToken(@Body body: RequestBody): Observable<Response<Token>>

    /**
     * The header value goes out exactly as passed, and this interface adds no prefix; the Token
     * from a login call has to be turned into this string by the caller.
     */
    @GET("user")
    fun getUserInfo(@Header("Authorization") access_token: String?): Observable<Response<UserInfo>>

    // 创建订单
    @POST("order/create")
    fun createOrder(@Header("Authorization") access_token: String?, @Body body: RequestBody): Observable<Response<OrderParam>>

    // 获取版本号
    @GET("app/version")
    fun getVersion(
        @Query("platform_type") type: Int,
        @Query("version") version: String
    ): Observable<Response<Version>>

    /**
     * Sent without an Authorization header, so it can run before any login.
     */
    @GET("product/base")
    fun getBasePrice(): Observable<Response<BasePrice>>

    /**
     * The channel Int becomes a query parameter; for example, 5 sends product?channel=5.
     */
    @GET("product")
    fun getProductList(
        @Header("Authorization") access_token: String?,
        @Query("channel") channel: Int
    ): Observable<Response<List<Product>>>


    /*********************************************** 用户记录 **********************************************************/

    @GET("user/vips")
    fun getStatus(@Header("Authorization") access_token: String?): Observable<Response<AccountStatus>>

    /**
     * Returns a flat list of Recording with no paging parameters.
     */
    @GET("func/ai/manager/getUsersRecords")
    fun getMyRecords(@Header("Authorization") access_token: String?): Observable<Response<List<Recording>>>

    /**
     * An HTTP DELETE on the user resource, with only the header to identify whose account it is.
     */
    @DELETE("user")
    fun deleteUserInfo(@Header("Authorization") access_token: String?): Observable<Response<Boolean>>

    /**
     * Without an action query, the body is parsed as the grouped WorkScene, one Work per category
     * key.
     */
    @GET("func/ai/manager/getUsersWorks")
    fun getMyWorks(@Header("Authorization") access_token: String?): Observable<Response<WorkScene>>

    /**
     * Same path as getMyWorks, but with an action query the body is parsed as a flat
     * List<WorkDetail> instead of a WorkScene, so the return type depends on which method is
     * called.
     */
    @GET("func/ai/manager/getUsersWorks")
    fun getMyWorksByAction(
        @Header("Authorization") access_token: String?,
        @Query("action") action: String
    ): Observable<Response<List<WorkDetail>>>

    /**
     * The works to delete are named only inside the RequestBody, whose layout the caller builds.
     */
    @POST("func/ai/manager/deleteUsersWorks")
    fun deleteWorks(@Header("Authorization") access_token: String?, @Body body: RequestBody): Observable<Response<Boolean>>

    /******************************************* 智卷灵犀 ****************************************************/
    @GET("app/channel")
    fun getChannelList(): Observable<Response<List<Channel>>>

    /**
     * The taskId argument is sent under the query name executeID; the path sits under
     * func/ai/coze, as does postStoryToVideoTask.
     */
    @GET("func/ai/coze/getStore2VedioResults")
    fun getStoryToVideoResult(
        @Header("Authorization") access_token: String?,
        @Query("executeID") taskId: String
    ): Observable<Response<StoryResult>>

    /**
     * Like the other kie POSTs here, it returns only a Response<String>; the typed image or video
     * result comes later from a check method such as getKieTaskResult.
     */
    @POST("func/ai/kie/aiFixImage")
    fun postImageFixTask(
        @Header("Authorization") access_token: String?,
        @Body body: RequestBody
    ): Observable<Response<String>>

    @POST("func/ai/kie/txt2ImageBanana")
    fun postNanoTextTask(
        @Header("Authorization") access_token: String?,
        @Body body: RequestBody
    ): Observable<Response<String>>

    @POST("func/ai/kie/img2ImageBanana")
    fun postNanoImageTask(
        @Header("Authorization") access_token: String?,
        @Body body: RequestBody
    ): Observable<Response<String>>

    /**
     * Banana tasks have their own check path, checkBananaTask, and parse into BananaTaskResult
     * rather than KieImageTaskResult.
     */
    @GET("func/ai/kie/checkBananaTask")
    fun getNanoBananaResult(
        @Header("Authorization") access_token: String?,
        @Query("taskId") taskId: String, @Query("funcType") funcType: String
    ): Observable<Response<BananaTaskResult>>

    @POST("func/ai/kie/nanoBananaPro")
    fun postNanoProTask(
        @Header("Authorization") access_token: String?,
        @Body body: RequestBody
    ): Observable<Response<String>>

    /**
     * Unlike the other generation POSTs, this one parses a SeedResult straight from the submit
     * response instead of a String.
     */
    @POST("func/ai/zj/doubaoAiPhoto")
    fun postSeeDream40Task(
        @Header("Authorization") access_token: String?,
        @Body body: RequestBody
    ): Observable<Response<SeedResult>>

    @POST("func/ai/kie/seedream45")
    fun postSeeDream45Task(
        @Header("Authorization") access_token: String?,
        @Body body: RequestBody
    ): Observable<Response<String>>

    @POST("func/ai/kie/img2Video")
    fun postImageToVideoCommonTask(
        @Header("Authorization") access_token: String?,
        @Body body: RequestBody
    ): Observable<Response<String>>

    /**
     * Its path sits under func/ai/vidu, as does the check method getViDuTaskResult.
     */
    @POST("func/ai/vidu/reference2video")
    fun postImageToVideoReferenceTask(
        @Header("Authorization") access_token: String?,
        @Body body: RequestBody
    ): Observable<Response<String>>

    @POST("func/ai/kie/generateVideoExtend")
    fun postVideoContinueTask(
        @Header("Authorization") access_token: String?,
        @Body body: RequestBody
    ): Observable<Response<String>>

    @POST("func/ai/vidu/startEndToVideo")
    fun postImageToVideoStartEndTask(
        @Header("Authorization") access_token: String?,
        @Body body: RequestBody
    ): Observable<Response<String>>

    @POST("func/ai/kie/txt2Image")
    fun postTextToImageTask(
        @Header("Authorization") access_token: String?,
        @Body body: RequestBody
    ): Observable<Response<String>>

    /**
     * Both taskId and funcType go out as query parameters; for example, taskId "t1" with funcType
     * "img" gives checkStatus?taskId=t1&funcType=img.
     */
    @GET("func/ai/kie/checkStatus")
    fun getKieTaskResult(
        @Header("Authorization") access_token: String?,
        @Query("taskId") taskId: String,
        @Query("funcType") funcType: String
    ): Observable<Response<KieImageTaskResult>>

    /**
     * Same query shape as getKieTaskResult, but it hits checkStatusVideo and parses into
     * KieVideoTaskResult.
     */
    @GET("func/ai/kie/checkStatusVideo")
    fun getKieVideoResult(
        @Header("Authorization") access_token: String?,
        @Query("taskId") taskId: String,
        @Query("funcType") funcType: String
    ): Observable<Response<KieVideoTaskResult>>

    @POST("func/ai/kie/img2Image")
    fun postImageToImageTask(
        @Header("Authorization") access_token: String?,
        @Body body: RequestBody
    ): Observable<Response<String>>

    @POST("func/ai/kie/txt2Video")
    fun postTextToVideoTask(
        @Header("Authorization") access_token: String?,
        @Body body: RequestBody
    ): Observable<Response<String>>

    @POST("func/ai/vidu/template2video")
    fun postEffectTask(
        @Header("Authorization") access_token: String?,
        @Body body: RequestBody
    ): Observable<Response<String>>

    @GET("func/ai/vidu/checkStatusVidu")
    fun getViDuTaskResult(
        @Header("Authorization") access_token: String?,
        @Query("taskId") taskId: String,
        @Query("funcType") funcType: String
    ): Observable<Response<ViDuTaskResult>>

    /**
     * Submits to func/ai/coze/store2Vedio; getStoryToVideoResult reads from a path under the same
     * func/ai/coze prefix.
     */
    @POST("func/ai/coze/store2Vedio")
    fun postStoryToVideoTask(
        @Header("Authorization") access_token: String?,
        @Body body: RequestBody
    ): Observable<Response<String>>

    /**
     * The fixed label=dance query is part of the relative URL, so this hits the same
     * template2video path as postEffectTask with that one parameter added.
     */
    @POST("func/ai/vidu/template2video?label=dance")
    fun postDancingEffectTask(
        @Header("Authorization") access_token: String?,
        @Body body: RequestBody
    ): Observable<Response<String>>


    /**
     * Returns a list of KuHuTimbre for the user given by the header.
     */
    @GET("func/ai/manager/getUsersCloneVoiceIds")
    fun getCloneVoiceIds(@Header("Authorization") access_token: String?): Observable<Response<List<KuHuTimbre>>>

    /******************************************* 语音口播 ****************************************************/

    @GET("func/ai/manager/consumptionDetails")
    fun getConsumptionDetails(
        @Header("Authorization") authorization: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
    ): Observable<Response<BaseParam<Consumption>>>

    @Streaming
    @POST("func/ai/manager/ttsAzure")
    fun textToAudio(
        @Header("Authorization") access_token: String?,
        @Body body: RequestBody
    ): Observable<retrofit2.Response<ResponseBody>>

    /**
     * Returns an OssParam wrapped in the usual Response.
     */
    @GET("oss/token")
    fun getOSSToken(@Header("Authorization") access_token: String?): Observable<Response<OssParam>>


    /**
     * This group takes a non-null String header, so Kotlin callers must supply a value; nullable
     * headers elsewhere may be left out.
     */
    @POST("func/ai/manager/putUsersRecords")
    fun uploadAudioRecord(
        @Header("Authorization") authorization: String,
        @Body body: RequestBody
    ): Observable<Response<String>>

    @POST("func/ai/manager/updateUsersRecord")
    fun updateAudioRecord(
        @Header("Authorization") authorization: String,
        @Body body: RequestBody
    ): Observable<Response<Boolean>>

    /******************************************* 数字人口播 ****************************************************/

    @POST("func/ai/kuhu/human123")
    fun postNumberHuman(
        @Header("Authorization") authorization: String?,
        @Body body: RequestBody
    ): Observable<Response<String>>

    /**
     * Parses a KuHuResult, while the neighbouring kuhu POSTs return only a String.
     */
    @POST("func/ai/kuhu/audiocopy")
    fun postAudioCopy(
        @Header("Authorization") authorization: String?,
        @Body body: RequestBody
    ): Observable<Response<KuHuResult>>

    @POST("func/ai/kuhu/audiosave")
    fun postAudioSave(
        @Header("Authorization") authorization: String?,
        @Body body: RequestBody
    ): Observable<Response<String>>

    /******************************************* AI创作 ****************************************************/

    @POST("func/ai/zj/chat")
    fun postWork(
        @Header("Authorization") access_token: String?,
        @Body body: RequestBody
    ): Observable<ResponseBody>

    /*********************************************** 支付相关 **********************************************************/
    @GET("order/pay/status")
    fun getPayStatus(
        @Header("Authorization") access_token: String?,
        @Query("order_no") orderSn: String,
    ): Observable<Response<Boolean>>

    /**
     * The Response<String> payload is returned as-is for the caller to use.
     */
    @POST("order/pay/ali")
    fun aliPay(@Header("Authorization") access_token: String?, @Body body: RequestBody): Observable<Response<String>>

    /**
     * Sends no body, so the header alone identifies the account.
     */
    @POST("user/vip/unsign")
    fun aliPayUnregister(@Header("Authorization") authorization: String): Observable<Response<Boolean>>

    @POST("order/pay/aliSign")
    fun aliPaySign(@Header("Authorization") authorization: String?, @Body body: RequestBody): Observable<Response<String>>

    /******************************************* 星火灵感 ****************************************************/

    @POST("func/ai/zj/chat")
    @Streaming
    fun chat(@Header("Authorization") access_token: String?, @Body body: RequestBody): Flowable<ResponseBody>

    @POST("func/ai/coze/generateIdea")
    fun generateInspiration(
        @Header("Authorization") access_token: String?,
        @Body body: RequestBody
    ): Observable<ResponseBody>

    /**
     * Works like generateInspiration: a buffered raw body with no Response wrapper.
     */
    @POST("func/ai/coze/idea2Store")
    fun generateStory(@Header("Authorization") access_token: String?, @Body body: RequestBody): Observable<ResponseBody>

    /******************************************* 配置 ****************************************************/

    @GET("common/uiMode")
    fun getUIConfig(): Observable<Response<UIConfig>>

    /**
     * Sent without an Authorization header.
     */
    @POST("log/add")
    fun addLog(@Body body: RequestBody): Observable<Response<Boolean>>

    @POST("user/feedback")
    fun feedback(@Header("Authorization") authorization: String?, @Body body: RequestBody): Observable<Response<Boolean>>

    /**
     * The report's content lives entirely in the caller-built RequestBody.
     */
    @POST("user/usage")
    fun usage(@Header("Authorization") authorization: String?, @Body body: RequestBody): Observable<Response<Boolean>>


}
