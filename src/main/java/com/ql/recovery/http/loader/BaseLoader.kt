/*
 * Builds and sends the app's HTTP requests. Each method gathers its arguments, device details or
 * stored values into an ArrayMap or a bean, turns it into a JSON body with GsonUtils, and passes
 * it to the base service from RetrofitServiceManager, returning that service's RxJava stream as
 * is. Most calls also pass Config.accessToken, which is read when the method runs and not when the
 * stream is subscribed, so the token must be set before the request is built. The login methods
 * share a device-identity step that reads and caches uuid and oaid in the default MMKV store.
 * Generation requests post a task, and separate getters fetch results by task id and funcType.
 */
package com.ql.recovery.http.loader

import android.content.Context
import android.os.Build
import android.util.ArrayMap

import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.ql.recovery.bean.AccountStatus
import com.ql.recovery.bean.BananaTaskResult
import com.ql.recovery.bean.BaseParam
import com.ql.recovery.bean.BasePrice
import com.ql.recovery.bean.Channel
import com.ql.recovery.bean.Consumption
import com.ql.recovery.bean.Feedback
import com.ql.recovery.bean.KieImageTaskResult
import com.ql.recovery.bean.KieVideoTaskResult
import com.ql.recovery.bean.KuHuResult
import com.ql.recovery.bean.KuHuTimbre
import com.ql.recovery.bean.OrderParam
import com.ql.recovery.bean.OssParam
import com.ql.recovery.bean.Product
import com.ql.recovery.bean.Recording
import com.ql.recovery.bean.SeedResult
import com.ql.recovery.bean.SendMessage
import com.ql.recovery.bean.StoryResult
import com.ql.recovery.bean.Token
import com.ql.recovery.bean.UIConfig
import com.ql.recovery.bean.UserInfo
import com.ql.recovery.bean.VLog
import com.ql.recovery.bean.Version
import com.ql.recovery.bean.ViDuTaskResult
import com.ql.recovery.bean.WorkDetail
import com.ql.recovery.bean.WorkScene
import com.ql.recovery.config.Config
import com.ql.recovery.http.response.Response
import com.ql.recovery.manager.RetrofitServiceManager
import com.ql.recovery.util.AppUtil
import com.ql.recovery.util.DeviceUtil
import com.ql.recovery.util.GsonUtils
import com.tencent.mmkv.MMKV

import io.reactivex.Flowable
import io.reactivex.Observable

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

/**
 * Holds no fields of its own, so every value it sends comes from its parameters, Build, MMKV,
 * AppUtil or Config at the moment of the call. Calling a method twice builds two independent
 * request bodies and returns two separate streams.
 */
object BaseLoader {

    /**
     * Sends no access token, so, like the UI config, base price, log and version calls, it can run
     * before any login has stored one.
     */
    fun getChannelList(): Observable<Response<List<Channel>>> =
        RetrofitServiceManager.get().getBaseService().getChannelList()

    fun getUIConfig(): Observable<Response<UIConfig>> =
        RetrofitServiceManager.get().getBaseService().getUIConfig()

    /**
     * Logs in with only device details: brand, model, OS string and the cached device id. Unlike
     * the WeChat, phone and token logins, it sends no channel, oaid or is_client flag.
     */
    fun getAuthFromGuest(context: Context): Observable<Response<Token>> {
        val brand: String = Build.BRAND
        val model: String = Build.MODEL
        val release: String = Build.VERSION.RELEASE
        val mmkv = MMKV.defaultMMKV()
        // Reuses the id stored under "uuid", so the same device id is sent across launches. A new
        // one is made by DeviceUtil.getUUID and written back only when the lookup yields null. The
        // safe calls still produce an id when defaultMMKV yields null, but in that case nothing is
        // cached.
        val uuid = mmkv?.decodeString("uuid") ?: DeviceUtil.getUUID(context).also {
            mmkv?.encode("uuid", it)
        }
        val map = ArrayMap<String, Any?>()
        map["brand"] = brand
        map["device_id"] = uuid
        map["device_mode"] = model
        // Only the prefix depends on the platform check. With a release of "12", the value is
        // "Harmony 12" on HarmonyOS and "Android 12" everywhere else.
        if (AppUtil.isHarmonyOS()) {
            map["os"] = "Harmony $release"
        } else {
            map["os"] = "Android $release"
        }
        // Serializes the map to JSON text and wraps it as an OkHttp request body with a UTF-8 JSON
        // media type. The same two-step pattern builds every JSON body below.
        val body = GsonUtils.toJson(map)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return RetrofitServiceManager.get().getBaseService().getAuthFromGuest(body)
    }

    /**
     * Exchanges a WeChat authorization code for a Token, sending the code together with the
     * channel, device id, oaid and OS details.
     */
    fun getAuthFromWechat(context: Context, code: String): Observable<Response<Token>> {
        val brand: String = Build.BRAND
        val model: String = Build.MODEL
        val release: String = Build.VERSION.RELEASE
        val mmkv = MMKV.defaultMMKV()
        val uuid = mmkv?.decodeString("uuid") ?: DeviceUtil.getUUID(context).also {
            mmkv?.encode("uuid", it)
        }
        // Picks the oaid in three steps: a non-blank value already stored under "oaid", else a
        // non-blank id from DeviceIdentifier.getOAID, else the uuid. The also block covers only
        // the parenthesized fallback, so a value read back from storage is not written again. A
        // freshly chosen one is saved, so later logins send the same oaid.
        val oaid = mmkv.decodeString("oaid").takeIf { !it.isNullOrBlank() } ?: (DeviceIdentifier.getOAID(context).takeIf { !it.isNullOrBlank() } ?: uuid).also {
            mmkv.encode("oaid", it)
        }
        val map = ArrayMap<String, Any?>()
        map["brand"] = brand
        // The channel comes from AppUtil.getChannel for the given context and is sent by the
        // WeChat, phone and token logins, but not by the guest login.
        map["channel"] = AppUtil.getChannel(context)
        map["code"] = code
        map["device_id"] = uuid
        map["device_mode"] = model
        map["oaid"] = oaid
        map["is_client"] = true
        if (AppUtil.isHarmonyOS()) {
            map["os"] = "Harmony $release"
        } else {
            map["os"] = "Android $release"
        }
        val body = GsonUtils.toJson(map)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return RetrofitServiceManager.get().getBaseService().getAuthFromWechat(body)
    }

    /**
     * Logs in with a phone number and its SMS code. The phone string is sent exactly as given,
     * alongside a fixed "+86" phone_code. The device id and oaid follow the same caching rules as
     * the WeChat login.
     */
    fun getAuthByPhone(
        context: Context,
        phone: String,
        code: String
    ): Observable<Response<Token>> {
        val brand: String = Build.BRAND
        val model: String = Build.MODEL
        val release: String = Build.VERSION.RELEASE
        val mmkv = MMKV.defaultMMKV()
        val uuid = mmkv?.decodeString("uuid") ?: DeviceUtil.getUUID(context).also {
            mmkv?.encode("uuid", it)
        }
        val oaid = mmkv.decodeString("oaid").takeIf { !it.isNullOrBlank() } ?: (DeviceIdentifier.getOAID(context).takeIf { !it.isNullOrBlank() } ?: uuid).also {
            mmkv.encode("oaid", it)
        }
        val map = ArrayMap<String, Any?>()
        map["brand"] = brand
        map["channel"] = AppUtil.getChannel(context)
        map["phone"] = phone
        map["code"] = code
        map["phone_code"] = "+86"
        map["device_id"] = uuid
        map["device_mode"] = model
        map["oaid"] = oaid
        map["is_client"] = true
        if (AppUtil.isHarmonyOS()) {
            map["os"] = "Harmony $release"
        } else {
            map["os"] = "Android $release"
        }
        val body = GsonUtils.toJson(map)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return RetrofitServiceManager.get().getBaseService().getAuthByPhone(body)
    }

    /**
     * Posts the given token together with the same device, channel and oaid fields the other
     * logins use, and returns the Token the service answers with.
     */
    fun getAuthByToken(context: Context, token: String): Observable<Response<Token>> {
        val brand: String = Build.BRAND
        val model: String = Build.MODEL
        val release: String = Build.VERSION.RELEASE
        val mmkv = MMKV.defaultMMKV()
        val uuid = mmkv?.decodeString("uuid") ?: DeviceUtil.getUUID(context).also {
            mmkv?.encode("uuid", it)
        }
        val oaid = mmkv.decodeString("oaid").takeIf { !it.isNullOrBlank() } ?: (DeviceIdentifier.getOAID(context).takeIf { !it.isNullOrBlank() } ?: uuid).also {
            mmkv.encode("oaid", it)
        }
        val map = ArrayMap<String, Any?>()
        map["brand"] = brand
        map["channel"] = AppUtil.getChannel(context)
        map["token"] = token
        map["device_id"] = uuid
        map["device_mode"] = model
        map["oaid"] = oaid
        map["code"] = "123"
        map["phone"] = "123"
        map["phone_code"] = "+86"
        map["is_client"] = true
        if (AppUtil.isHarmonyOS()) {
            map["os"] = "Harmony $release"
        } else {
            map["os"] = "Android $release"
        }
        val body = GsonUtils.toJson(map)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return RetrofitServiceManager.get().getBaseService().getAuthByToken(body)
    }

    /**
     * Requests an SMS code for the phone, with the country code fixed to "+86" as in
     * getAuthByPhone. It still passes Config.accessToken, whatever value that holds when the
     * method is called.
     */
    fun sendEMSCode(phone: String): Observable<Response<Boolean>> {
        val map = ArrayMap<String, Any?>()
        map["phone"] = phone
        map["phone_code"] = "+86"

        val body = GsonUtils.toJson(map)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return RetrofitServiceManager.get().getBaseService().sendEMSCode(Config.accessToken, body)
    }

    fun getUserInfo(): Observable<Response<UserInfo>> =
        RetrofitServiceManager.get().getBaseService().getUserInfo(Config.accessToken)


    fun deleteUserInfo(): Observable<Response<Boolean>> =
        RetrofitServiceManager.get().getBaseService().deleteUserInfo(Config.accessToken)

    /**
     * Page and pageSize are passed through unchanged as separate arguments, not in a JSON body.
     * Any bounds or starting index are up to the service.
     */
    fun getConsumptionDetails(
        page: Int,
        pageSize: Int
    ): Observable<Response<BaseParam<Consumption>>> =
        RetrofitServiceManager.get().getBaseService()
            .getConsumptionDetails(Config.accessToken, page, pageSize)

    fun getMyWorks(): Observable<Response<WorkScene>> =
        RetrofitServiceManager.get().getBaseService().getMyWorks(Config.accessToken)

    /**
     * The action string is passed through unchanged to narrow the user's works. The result is a
     * plain list, unlike the grouped WorkScene from getMyWorks.
     */
    fun getMyWorksByAction(action: String): Observable<Response<List<WorkDetail>>> =
        RetrofitServiceManager.get().getBaseService().getMyWorksByAction(Config.accessToken, action)

    /**
     * Sends the ids as a JSON array inside an object. For example, ids [3, 7] give {"ids":[3,7]},
     * and an empty list sends an empty array rather than skipping the call.
     */
    fun deleteWorks(ids: List<Int>): Observable<Response<Boolean>> {
        val map = ArrayMap<String, Any?>()
        map["ids"] = ids

        val body = GsonUtils.toJson(map)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return RetrofitServiceManager.get().getBaseService().deleteWorks(Config.accessToken, body)
    }

    /**
     * Serializes the whole Feedback bean as the body, so its field names decide the JSON keys.
     */
    fun feedback(feedback: Feedback): Observable<Response<Boolean>> {
        val body = GsonUtils.toJson(feedback)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return RetrofitServiceManager.get().getBaseService().feedback(Config.accessToken, body)
    }

    fun getAccountStatus(): Observable<Response<AccountStatus>> =
        RetrofitServiceManager.get().getBaseService().getStatus(Config.accessToken)

    /**
     * Wraps the product id as {"product_id": id}. The returned OrderParam is whatever the service
     * builds for that product.
     */
    fun createOrder(productId: Int): Observable<Response<OrderParam>> {
        val map = ArrayMap<String, Any?>()
        map["product_id"] = productId
        val body = GsonUtils.toJson(map)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return RetrofitServiceManager.get().getBaseService().createOrder(Config.accessToken, body)
    }

    /**
     * Sends the order number under the key "order_no". aliPaySign builds the identical body and
     * differs only in the service method it calls.
     */
    fun aliPay(orderSn: String): Observable<Response<String>> {
        val map = ArrayMap<String, Any?>()
        map["order_no"] = orderSn
        val body = GsonUtils.toJson(map)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return RetrofitServiceManager.get().getBaseService().aliPay(Config.accessToken, body)
    }

    fun aliPaySign(orderSn: String): Observable<Response<String>> {
        val map = ArrayMap<String, Any?>()
        map["order_no"] = orderSn
        val body = GsonUtils.toJson(map)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return RetrofitServiceManager.get().getBaseService().aliPaySign(Config.accessToken, body)
    }

    fun aliPayUnregister(): Observable<Response<Boolean>> =
        RetrofitServiceManager.get().getBaseService().aliPayUnregister(Config.accessToken)

    /**
     * Passes the order number directly as an argument instead of in a JSON body, unlike aliPay and
     * aliPaySign.
     */
    fun getPayStatus(orderSn: String): Observable<Response<Boolean>> =
        RetrofitServiceManager.get().getBaseService().getPayStatus(Config.accessToken, orderSn)

    fun getProductList(channelId: Int): Observable<Response<List<Product>>> =
        RetrofitServiceManager.get().getBaseService().getProductList(Config.accessToken, channelId)

    fun getBasePrice(): Observable<Response<BasePrice>> =
        RetrofitServiceManager.get().getBaseService().getBasePrice()

    /**
     * Posts the VLog bean as JSON without an access token, so logs can be sent before login.
     */
    fun addLog(log: VLog): Observable<Response<Boolean>> {
        val body = GsonUtils.toJson(log)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return RetrofitServiceManager.get().getBaseService().addLog(body)
    }

    fun getOssToken(): Observable<Response<OssParam>> =
        RetrofitServiceManager.get().getBaseService().getOSSToken(Config.accessToken)

    /**
     * Platform and version are passed through unchanged. No body is built and no token is sent.
     */
    fun getVersion(platform: Int, version: String): Observable<Response<Version>> =
        RetrofitServiceManager.get().getBaseService().getVersion(platform, version)

    /**
     * The images list decides both the model and the endpoint. With null or an empty list, the
     * model is "google/nano-banana" and postNanoTextTask is used. With one or more URLs, for
     * example ["a.png"], the model is "google/nano-banana-edit" and postNanoImageTask is used.
     */
    fun postNanoTask(
        prompt: String,
        size: String,
        images: List<String>?
    ): Observable<Response<String>> {
        // The prompt, image_urls and image_size go in a nested "input" object, while "model" sits
        // beside it at the top level.
        val input = ArrayMap<String, Any?>()
        input["prompt"] = prompt
        input["image_urls"] = images
        input["image_size"] = size

        val model =
            if (images.isNullOrEmpty()) "google/nano-banana" else "google/nano-banana-edit"

        val map = ArrayMap<String, Any?>()
        map["model"] = model
        map["input"] = input

        val body = GsonUtils.toJson(map)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // Uses the same isNullOrEmpty test as the model choice above, so the chosen endpoint
        // always matches the model named in the body.
        return if (images.isNullOrEmpty()) {
            RetrofitServiceManager.get().getBaseService()
                .postNanoTextTask(Config.accessToken, body)
        } else {
            RetrofitServiceManager.get().getBaseService()
                .postNanoImageTask(Config.accessToken, body)
        }
    }

    /**
     * Unlike postNanoTask, it always sends "nano-banana-pro" to postNanoProTask, whether or not
     * images are given. image_urls is passed as is, even when null.
     */
    fun postNanoProTask(
        prompt: String,
        size: String,
        images: List<String>?
    ): Observable<Response<String>> {
        val input = ArrayMap<String, Any?>()
        input["prompt"] = prompt
        input["image_urls"] = images
        input["image_size"] = size

        val map = ArrayMap<String, Any?>()
        map["model"] = "nano-banana-pro"
        map["input"] = input

        val body = GsonUtils.toJson(map)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        return RetrofitServiceManager.get().getBaseService()
            .postNanoProTask(Config.accessToken, body)
    }

    /**
     * The task id and funcType are passed through unchanged, and the parsed BananaTaskResult is
     * returned.
     */
    fun getNanoBananaResult(
        taskId: String,
        funcType: String
    ): Observable<Response<BananaTaskResult>> =
        RetrofitServiceManager.get().getBaseService()
            .getNanoBananaResult(Config.accessToken, taskId, funcType)

    /**
     * The model is fixed and quality is lowercased before sending, so "720P" goes out as "720p".
     * Kotlin's lowercase() uses the root locale, so the result does not change with the device
     * language.
     */
    fun postTextToVideoTask(
        prompt: String,
        duration: Int,
        quality: String,
        aspectRatio: String
    ): Observable<Response<String>> {
        val map = ArrayMap<String, Any?>()
        map["prompt"] = prompt
        map["model"] = "runway-duration-5-generate"
        map["duration"] = duration
        map["quality"] = quality.lowercase()
        map["aspectRatio"] = aspectRatio
        val body = GsonUtils.toJson(map)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return RetrofitServiceManager.get().getBaseService()
            .postTextToVideoTask(Config.accessToken, body)
    }

    /**
     * Builds the same body as postTextToVideoTask plus "imageUrl", and posts it to its own
     * endpoint.
     */
    fun postImageToVideoCommonTask(
        prompt: String,
        duration: Int,
        quality: String,
        aspectRatio: String,
        image: String
    ): Observable<Response<String>> {
        val map = ArrayMap<String, Any?>()
        map["prompt"] = prompt
        map["imageUrl"] = image
        map["model"] = "runway-duration-5-generate"
        map["duration"] = duration
        map["quality"] = quality.lowercase()
        map["aspectRatio"] = aspectRatio
        val body = GsonUtils.toJson(map).toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        return RetrofitServiceManager.get().getBaseService()
            .postImageToVideoCommonTask(Config.accessToken, body)
    }

    fun postSeeDream45Task(
        prompt: String,
        aspectRatio: String,
        images: List<String>?
    ): Observable<Response<String>> {
        // Chooses the text-to-image model when images is null or empty, and the edit model when at
        // least one URL is given. Both are posted to the same endpoint.
        val model = if (images.isNullOrEmpty()) {
            "seedream/4.5-text-to-image" // 提示词
        } else {
            "seedream/4.5-edit" // 图片+提示词
        }

        // Quality is fixed to "basic" and watermark to false, so callers cannot change either. The
        // aspect ratio is the only caller-given setting besides the prompt and images.
        val input = ArrayMap<String, Any?>()
        input["prompt"] = prompt // 提示词
        input["image_urls"] = images // 图片
        input["aspect_ratio"] = aspectRatio
        input["quality"] = "basic"
        input["watermark"] = false

        val map = ArrayMap<String, Any?>()
        map["model"] = model
        map["input"] = input

        val body = GsonUtils.toJson(map)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return RetrofitServiceManager.get().getBaseService()
            .postSeeDream45Task(Config.accessToken, body)
    }

    /**
     * Unlike the other generators, this one returns a parsed SeedResult instead of a String, and
     * its body is flat with no nested input object.
     */
    fun postSeeDream40Task(
        prompt: String,
        aspectRatio: String,
        images: List<String>?
    ): Observable<Response<SeedResult>> {
        val map = ArrayMap<String, Any?>()
        map["model"] = "doubao-seedream-4-0-250828"
        // There is no separate aspect-ratio field, so the ratio is appended to the prompt text.
        // For example, prompt "cat" and aspectRatio "16:9" become "cat 图片宽高比：16:9".
        map["prompt"] = prompt + " 图片宽高比：" + aspectRatio
        map["size"] = "2k"
        map["watermark"] = false
        map["image"] = images
        val body = GsonUtils.toJson(map)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        return RetrofitServiceManager.get().getBaseService()
            .postSeeDream40Task(Config.accessToken, body)
    }

    /**
     * Sends a fixed "flux-kontext-pro" model with the caller's prompt and aspect ratio, and
     * watermark off.
     */
    fun postTextToImageTask(
        prompt: String,
        aspectRatio: String
    ): Observable<Response<String>> {
        val map = ArrayMap<String, Any?>()
        map["model"] = "flux-kontext-pro"
        map["prompt"] = prompt
        map["aspectRatio"] = aspectRatio
        map["watermark"] = false
        val body = GsonUtils.toJson(map)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return RetrofitServiceManager.get().getBaseService()
            .postTextToImageTask(Config.accessToken, body)
    }

    /**
     * Uses the same model as postTextToImageTask but adds the input image. The aspect ratio is
     * always "16:9" here, whatever the input image's shape.
     */
    fun postImageToImageTask(prompt: String, image: String): Observable<Response<String>> {
        val map = ArrayMap<String, Any?>()
        map["model"] = "flux-kontext-pro"
        map["prompt"] = prompt
        map["inputImage"] = image
        map["aspectRatio"] = "16:9"
        map["watermark"] = false
        val body = GsonUtils.toJson(map)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return RetrofitServiceManager.get().getBaseService()
            .postImageToImageTask(Config.accessToken, body)
    }

    /**
     * The image may be null, and sets no "model" key, unlike the flux calls above. It does set
     * enableTranslation to true.
     */
    fun postImageFixTask(
        prompt: String,
        image: String?
    ): Observable<Response<String>> {
        val map = ArrayMap<String, Any?>()
        map["prompt"] = prompt // 提示词
        map["inputImage"] = image // 图片
        map["aspectRatio"] = "16:9"
        map["enableTranslation"] = true
        map["watermark"] = false
        val body = GsonUtils.toJson(map)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return RetrofitServiceManager.get().getBaseService()
            .postImageFixTask(Config.accessToken, body)
    }

    /**
     * The images list is sent in the order given. The resolution is the lowercased quality, and
     * off-peak, watermark and seed are fixed, so only prompt, duration, quality and images vary.
     */
    fun postImageToVideoStartEndTask(
        prompt: String,
        duration: Int,
        quality: String,
        images: List<String>
    ): Observable<Response<String>> {
        val map = ArrayMap<String, Any?>()
        map["model"] = "vidu2.0"
        map["prompt"] = prompt
        map["images"] = images // 开始结束图片
        map["duration"] = duration
        map["resolution"] = quality.lowercase()
        map["movement_amplitude"] = "auto"
        map["off_peak"] = false
        map["watermark"] = false
        map["seed"] = 0
        val body = GsonUtils.toJson(map)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return RetrofitServiceManager.get().getBaseService()
            .postImageToVideoStartEndTask(Config.accessToken, body)
    }

    /**
     * Sends the template string with the prompt and images, with watermark off.
     */
    fun postEffectTask(
        prompt: String,
        template: String,
        images: List<String>
    ): Observable<Response<String>> {
        val map = ArrayMap<String, Any?>()
        map["prompt"] = prompt
        map["images"] = images // 图片
        map["template"] = template
        map["watermark"] = false
        val body = GsonUtils.toJson(map).toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        return RetrofitServiceManager.get().getBaseService()
            .postEffectTask(Config.accessToken, body)
    }

    /**
     * Sends an empty prompt with a fixed seed, so only the template and images vary from call to
     * call.
     */
    fun postDancingEffectTask(
        template: String,
        images: List<String>
    ): Observable<Response<String>> {
        val map = ArrayMap<String, Any?>()
        map["prompt"] = ""
        map["images"] = images
        map["template"] = template
        map["watermark"] = false
        map["seed"] = 0
        val body = GsonUtils.toJson(map).toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        return RetrofitServiceManager.get().getBaseService()
            .postDancingEffectTask(Config.accessToken, body)
    }

    /**
     * Same fixed fields as postImageToVideoStartEndTask but with a different model and an added
     * aspect_ratio, posted to its own endpoint.
     */
    fun postImageToVideoReferenceTask(
        prompt: String, // 提示词
        duration: Int,
        quality: String,
        aspectRatio: String,
        images: List<String> // 参考图
    ): Observable<Response<String>> {
        val map = ArrayMap<String, Any?>()
        map["model"] = "viduq1"
        map["prompt"] = prompt
        map["images"] = images // 图片
        map["duration"] = duration
        map["resolution"] = quality.lowercase()
        map["aspect_ratio"] = aspectRatio
        map["movement_amplitude"] = "auto"
        map["off_peak"] = false
        map["watermark"] = false
        map["seed"] = 0

        val body = GsonUtils.toJson(map)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return RetrofitServiceManager.get().getBaseService()
            .postImageToVideoReferenceTask(Config.accessToken, body)
    }

    /**
     * Sends the given task id with a new prompt and the lowercased quality, with watermark off.
     */
    fun postVideoContinueTask(
        taskId: String,
        prompt: String,
        quality: String
    ): Observable<Response<String>> {
        val map = ArrayMap<String, Any?>()
        map["taskId"] = taskId
        map["prompt"] = prompt
        map["quality"] = quality.lowercase()
        map["watermark"] = false
        val body = GsonUtils.toJson(map)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return RetrofitServiceManager.get().getBaseService()
            .postVideoContinueTask(Config.accessToken, body)
    }

    /**
     * The three getters below differ only in the service method they call and the result type they
     * parse, KieVideoTaskResult, KieImageTaskResult or ViDuTaskResult. Each passes the task id and
     * funcType through unchanged.
     */
    fun getKieVideoResult(
        taskId: String,
        funcType: String
    ): Observable<Response<KieVideoTaskResult>> =
        RetrofitServiceManager.get().getBaseService()
            .getKieVideoResult(Config.accessToken, taskId, funcType)

    fun getKieTaskResult(
        taskId: String,
        funcType: String
    ): Observable<Response<KieImageTaskResult>> =
        RetrofitServiceManager.get().getBaseService()
            .getKieTaskResult(Config.accessToken, taskId, funcType)

    fun getViDuTaskResult(
        taskId: String,
        funcType: String
    ): Observable<Response<ViDuTaskResult>> =
        RetrofitServiceManager.get().getBaseService()
            .getViDuTaskResult(Config.accessToken, taskId, funcType)

    /**
     * Returns the raw OkHttp ResponseBody rather than a parsed Response, so the caller must read
     * and close it. generateStory below does the same, also putting its text under the key
     * "input".
     */
    fun generateInspiration(input: String): Observable<ResponseBody> {
        val map = ArrayMap<String, Any?>()
        map["input"] = input
        val body = GsonUtils.toJson(map)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return RetrofitServiceManager.get().getBaseService()
            .generateInspiration(Config.accessToken, body)
    }

    fun generateStory(prompt: String): Observable<ResponseBody> {
        val map = ArrayMap<String, Any?>()
        map["input"] = prompt
        val body = GsonUtils.toJson(map)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return RetrofitServiceManager.get().getBaseService()
            .generateStory(Config.accessToken, body)
    }

    /**
     * Maps the story-video settings onto the service's own key names. The key spellings are sent
     * exactly as written here, so changing one changes the request.
     */
    fun postStoryToVideoTask(
        prompt: String,
        style: String,
        transformY: Int,
        videoWidth: Int,
        videoHeight: Int,
        textColor: String,
        textSize: Int,
        bgAudio: String?,
        voiceId: String,
        speed: Int
    ): Observable<Response<String>> {
        val map = ArrayMap<String, Any?>()
        map["story"] = prompt
        map["style"] = style
        map["transform_y"] = transformY
        map["videa_width"] = videoWidth
        map["videa_height"] = videoHeight
        // A blank textColor turns subtitles off: alpha becomes 0 and zimutext_color null. For
        // example, "" gives alpha 0 and null, while "#FFFFFF" gives alpha 1 and "#FFFFFF".
        map["alpha"] = if (textColor.isNotBlank()) 1 else 0
        map["zimutext_color"] = textColor.ifBlank { null }
        map["zmufont_size"] = textSize
        // bgAudio may be null and is placed in the map as is, while voiceId and speed are always
        // set.
        map["bg_audio"] = bgAudio
        map["voice_id"] = voiceId
        map["speed_ratio"] = speed
        val body = GsonUtils.toJson(map)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return RetrofitServiceManager.get().getBaseService()
            .postStoryToVideoTask(Config.accessToken, body)
    }

    /**
     * Fetches the StoryResult for the task id. Unlike the other result getters, it takes no
     * funcType.
     */
    fun getStoryToVideoResult(taskId: String): Observable<Response<StoryResult>> =
        RetrofitServiceManager.get().getBaseService()
            .getStoryToVideoResult(Config.accessToken, taskId)

    /**
     * Sends the audio URL with a record name and time, and returns a parsed KuHuResult. recordTime
     * is a String here, while uploadAudioRecord takes its time as an Int.
     */
    fun postAudioCopy(
        url: String,
        recordName: String,
        recordTime: String
    ): Observable<Response<KuHuResult>> {
        val map = ArrayMap<String, Any?>()
        map["audio_url"] = url
        map["recordName"] = recordName
        map["recordTime"] = recordTime
        val body = GsonUtils.toJson(map).toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        return RetrofitServiceManager.get().getBaseService()
            .postAudioCopy(Config.accessToken, body)
    }

    fun postAudioSave(
        voice: String,
        speed: String,
        text: String
    ): Observable<Response<String>> {
        val map = ArrayMap<String, Any?>()
        map["voice"] = voice
        map["speed"] = speed
        map["text"] = text
        val body = GsonUtils.toJson(map).toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        return RetrofitServiceManager.get().getBaseService()
            .postAudioSave(Config.accessToken, body)
    }

    /**
     * Passes the three ids and URLs through unchanged under the service's own key names.
     */
    fun postNumberHuman(
        templateVideoId: String, // 形象ID
        inputAudioUrl: String, // 音频
        type: String // 画质
    ): Observable<Response<String>> {
        val map = ArrayMap<String, Any?>()
        map["templateVideoId"] = templateVideoId
        map["inputAudioUrl"] = inputAudioUrl
        map["type"] = type
        val body = GsonUtils.toJson(map).toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        return RetrofitServiceManager.get().getBaseService()
            .postNumberHuman(Config.accessToken, body)
    }

    /**
     * Sends name, time and url as a JSON object. The time goes out as a number because it is an
     * Int.
     */
    fun uploadAudioRecord(
        name: String,
        time: Int,
        url: String
    ): Observable<Response<String>> {
        val map = ArrayMap<String, Any?>()
        map["name"] = name
        map["time"] = time
        map["url"] = url
        val body = GsonUtils.toJson(map).toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        return RetrofitServiceManager.get().getBaseService()
            .uploadAudioRecord(Config.accessToken, body)
    }

    /**
     * Identifies the record by its numeric id and sends only the new name.
     */
    fun updateAudioRecord(id: Int, recordName: String): Observable<Response<Boolean>> {
        val map = ArrayMap<String, Any?>()
        map["id"] = id
        map["recordName"] = recordName
        val body = GsonUtils.toJson(map).toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        return RetrofitServiceManager.get().getBaseService()
            .updateAudioRecord(Config.accessToken, body)
    }

    /**
     * Both list getters below take only the access token. getCloneVoiceIds returns KuHuTimbre
     * entries and getMyRecords returns Recording entries.
     */
    fun getCloneVoiceIds(): Observable<Response<List<KuHuTimbre>>> =
        RetrofitServiceManager.get().getBaseService().getCloneVoiceIds(Config.accessToken)

    fun getMyRecords(): Observable<Response<List<Recording>>> =
        RetrofitServiceManager.get().getBaseService().getMyRecords(Config.accessToken)

    /**
     * Returns a Flowable rather than an Observable, so callers use RxJava's Flowable operators.
     * The raw ResponseBody must be read and closed by the subscriber.
     */
    fun chat(message: SendMessage): Flowable<ResponseBody> {
        val body = GsonUtils.toJson(message)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return RetrofitServiceManager.get().getBaseService().chat(Config.accessToken, body)
    }

    /**
     * Serializes the same SendMessage bean as chat, but returns a single raw ResponseBody through
     * an Observable.
     */
    fun postWork(message: SendMessage): Observable<ResponseBody> {
        val body = GsonUtils.toJson(message)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return RetrofitServiceManager.get().getBaseService()
            .postWork(Config.accessToken, body)
    }

    /**
     * Returns retrofit2.Response instead of the app's Response wrapper, so the caller can see the
     * HTTP status and headers before reading the raw body.
     */
    fun textToAudio(language: String, text: String): Observable<retrofit2.Response<ResponseBody>> {
        val map = ArrayMap<String, Any?>()
        map["language"] = language
        map["text"] = text
        val body = GsonUtils.toJson(map)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return RetrofitServiceManager.get().getBaseService()
            .textToAudio(Config.accessToken, body)
    }

}
