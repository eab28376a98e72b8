/*
 * A singleton that gathers local helpers and thin network wrappers. The local helpers cover
 * storage paths, parsing ISO offset date-times, and working out a zodiac sign or an age from a
 * timestamp. Each wrapper takes a request Observable from BaseLoader, usually composes
 * ResponseTransformer.handleResult and then SchedulerProvider's schedulers, and subscribes a
 * success and an error consumer that report to the caller's callback. Every wrapper returns Unit
 * at once, and the callback runs later, or not at all for the wrappers whose error consumer is an
 * empty lambda. The only state shared between calls is jsonParser, which processChunk feeds and
 * chatByDeepSeek resets.
 */
package com.ql.recovery.manager

import android.app.Activity
import android.content.Context
import com.ql.recovery.bean.AccountStatus
import com.ql.recovery.bean.BananaTaskResult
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
import com.ql.recovery.http.loader.BaseLoader
import com.ql.recovery.http.response.ResponseTransformer
import com.ql.recovery.http.schedulers.SchedulerProvider
import com.ql.recovery.util.AppUtil
import com.ql.recovery.util.JsonStreamParser
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Calendar

/**
 * Kotlin creates one instance of this object, and callers invoke its methods directly; apart from
 * jsonParser no field outlives a call.
 */
object DataManager {
    /**
     * Holds partial JSON between chunks, so one chunk can end mid-object and the next can finish
     * it; every processChunk call and every chatByDeepSeek reset works on this same instance.
     */
    private val jsonParser = JsonStreamParser()

    /**
     * Gives the absolute path of the app-specific external "picture" directory with no trailing
     * separator, unlike getCachePath, so callers add the separator themselves.
     */
    fun getPicturePath(activity: Activity): String {
        val appRootDir = activity.getExternalFilesDir("picture")
        // When external storage is unavailable getExternalFilesDir yields null and the caller gets
        // an empty string rather than an exception, so it must check before building file paths.
        return appRootDir?.absolutePath.orEmpty()
    }

    /**
     * Gives the external cache directory with File.separator appended, so a file name can be
     * concatenated straight on; if the directory is null the result is empty.
     */
    fun getCachePath(activity: Activity): String {
        val cacheDir = activity.externalCacheDir
        return if (cacheDir != null) {
            cacheDir.absolutePath + File.separator
        } else {
            ""
        }
    }

    /**
     * Turns an ISO 8601 date-time with an offset into epoch milliseconds; the instant is fixed by
     * the string's own offset, not the device time zone.
     */
    fun getTimestampByDate(dateStr: String): Long {
        // Only a DateTimeParseException is caught, so a string with no offset part or one that is
        // malformed yields 0, and callers must treat 0 as "not parsed".
        return try {
            // 定义相同的时间格式（ISO 8601）
            val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
            // 解析时间字符串并转换为时间戳（毫秒）
            val zonedDateTime = ZonedDateTime.parse(dateStr, formatter)
            zonedDateTime.toInstant().toEpochMilli()
        } catch (e: DateTimeParseException) {
            // The literal 0 widens to Long here, so the try expression stays a Long on both
            // branches.
            0
        }
    }

    /**
     * Reads month and day from a millisecond timestamp in the device's default time zone and maps
     * them to a sign name, so one timestamp can give different signs on devices in different
     * zones.
     */
    fun getZodiacSign(timeStamp: Long): String {
        val birthDate = Calendar.getInstance()
        try {
            birthDate.timeInMillis = timeStamp
        } catch (e: Exception) {
            // Any exception from setting the time is re-thrown as IllegalArgumentException, so
            // callers see a single exception type for bad input.
            throw IllegalArgumentException("Invalid date format. Use timestamp in milliseconds")
        }
        // Calendar.MONTH counts from 0, so the +1 lets the month checks below use 1 to 12.
        val month = birthDate.get(Calendar.MONTH) + 1 // 月份从0开始，需+1
        val day = birthDate.get(Calendar.DAY_OF_MONTH)

        // Each branch joins the tail of one month with the head of the next. For example month 2,
        // day 19 fails the first branch (day <= 18) and matches the second. Month 12 from day 22,
        // and month 1 up to day 19, match no branch and fall to else.
        return when {
            (month == 1 && day >= 20) || (month == 2 && day <= 18) -> "水瓶座"
            (month == 2 && day >= 19) || (month == 3 && day <= 20) -> "双鱼座"
            (month == 3 && day >= 21) || (month == 4 && day <= 19) -> "白羊座"
            (month == 4 && day >= 20) || (month == 5 && day <= 20) -> "金牛座"
            (month == 5 && day >= 21) || (month == 6 && day <= 21) -> "双子座"
            (month == 6 && day >= 22) || (month == 7 && day <= 22) -> "巨蟹座"
            (month == 7 && day >= 23) || (month == 8 && day <= 22) -> "狮子座"
            (month == 8 && day >= 23) || (month == 9 && day <= 22) -> "处女座"
            (month == 9 && day >= 23) || (month == 10 && day <= 23) -> "天秤座"
            (month == 10 && day >= 24) || (month == 11 && day <= 22) -> "天蝎座"
            (month == 11 && day >= 23) || (month == 12 && day <= 21) -> "射手座"
            else -> "摩羯座"
        }
    }

    /**
     * Works out whole years between a birth timestamp and now, both read in the device's default
     * time zone, counting a year only once this year's birthday has arrived.
     */
    fun getAgeFromTimestamp(timestamp: Long): Int {
        val calendar = Calendar.getInstance()
        // 兼容10位/13位时间戳（秒级/毫秒级）
        val timeInMillis = if (timestamp < 8640000000L) timestamp * 1000 else timestamp
        calendar.timeInMillis = timeInMillis

        // 解析出生日期
        val birthYear = calendar.get(Calendar.YEAR)
        val birthMonth = calendar.get(Calendar.MONTH) + 1 // 月份从0开始，+1对应实际月份
        val birthDay = calendar.get(Calendar.DAY_OF_MONTH)

        // 获取当前日期
        val nowCalendar = Calendar.getInstance()
        val nowYear = nowCalendar.get(Calendar.YEAR)
        val nowMonth = nowCalendar.get(Calendar.MONTH) + 1
        val nowDay = nowCalendar.get(Calendar.DAY_OF_MONTH)

        // 计算基础年龄
        var age = nowYear - birthYear

        // 判断是否还没过生日（当月还没到，或当月到了但当天没到）
        if (nowMonth < birthMonth || (nowMonth == birthMonth && nowDay < birthDay)) {
            // Year difference alone overcounts before the birthday. Born month 5 day 10 with today
            // at month 3: nowYear - birthYear is one too many, and this check takes it back; on
            // the birthday itself nowDay equals birthDay and no year is removed.
            age -= 1
        }

        // A birth timestamp later than today gives zero or a negative number, since nothing here
        // clamps the result.
        return age
    }

    /**
     * An error at any stage of the chain reaches the second lambda and the callback receives null;
     * getUIConfig, getUserInfo and getAccountStatus follow the same shape.
     */
    fun getChannelList(result: (List<Channel>?) -> Unit) {
        BaseLoader.getChannelList()
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe({ result(it) }, { result(null) })
    }

    fun getUIConfig(result: (UIConfig?) -> Unit) {
        BaseLoader.getUIConfig()
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe({ result(it) }, { result(null) })
    }

    fun getUserInfo(result: (UserInfo?) -> Unit) {
        BaseLoader.getUserInfo()
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe({ result(it) }, { result(null) })
    }

    /**
     * The server's answer is passed on as it is; false covers any error too.
     */
    fun deleteUserInfo(result: (Boolean) -> Unit) {
        BaseLoader.deleteUserInfo()
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(DataManagerDeleteUserInfoSuccess(result), DataManagerDeleteUserInfoFailure(result))
    }

    /**
     * page and pageSize go to BaseLoader untouched, with no range check here; the named handler
     * objects decide what the callback gets.
     */
    fun getConsumptionDetails(page: Int, pageSize: Int, result: (List<Consumption>?) -> Unit) {
        BaseLoader.getConsumptionDetails(page, pageSize)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(DataManagerGetConsumptionDetailsSuccess(result), DataManagerGetConsumptionDetailsFailure(result))
    }

    fun getMyWorks(result: (WorkScene?) -> Unit) {
        BaseLoader.getMyWorks()
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(DataManagerGetMyWorksSuccess(result)::invoke, DataManagerGetMyWorksFailure(result)::invoke)
    }

    /**
     * The action string goes to the request as given; success and failure are reported through the
     * handler objects' invoke methods.
     */
    fun getMyWorksByAction(action: String, result: (List<WorkDetail>?) -> Unit) {
        BaseLoader.getMyWorksByAction(action)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(DataManagerGetMyWorksByActionSuccess(result)::invoke, DataManagerGetMyWorksByActionFailure(result)::invoke)
    }

    /**
     * The server's answer is passed on as it is; false covers any error too.
     */
    fun deleteWorks(ids: MutableList<Int>, result: (Boolean?) -> Unit) {
        BaseLoader.deleteWorks(ids)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(DataManagerDeleteWorksSuccess(result), DataManagerDeleteWorksFailure(result))
    }

    fun getAccountStatus(result: (AccountStatus?) -> Unit) {
        BaseLoader.getAccountStatus()
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe({ result(it) }, { result(null) })
    }

    /**
     * The error lambda is empty, so on any failure the callback never runs and a caller waiting on
     * it gets no signal.
     */
    fun createOrder(productId: Int, result: (OrderParam?) -> Unit) {
        BaseLoader.createOrder(productId)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe({ result(it) }, { })
    }

    /**
     * On failure the callback receives null, and the same holds for the other auth calls below.
     */
    fun getAuthFromGuest(activity: Context, result: (Token?) -> Unit) {
        BaseLoader.getAuthFromGuest(activity)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe({ result(it) }, { result(null) })
    }

    fun getAuthFromWechat(context: Context, code: String, result: (Token?) -> Unit) {
        BaseLoader.getAuthFromWechat(context, code)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe({ result(it) }, { result(null) })
    }

    /**
     * Passes the context, phone and verification code to BaseLoader; the token or failure reaches
     * the callback through the named handler classes, just as getAuthByToken does below.
     */
    fun getAuthByPhone(context: Context, phone: String, code: String, result: (Token?) -> Unit) {
        BaseLoader.getAuthByPhone(context, phone, code)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(DataManagerGetAuthByPhoneSuccess(result), DataManagerGetAuthByPhoneFailure(result))
    }

    fun getAuthByToken(context: Context, token: String, result: (Token?) -> Unit) {
        BaseLoader.getAuthByToken(context, token)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(DataManagerGetAuthByTokenSuccess(result), DataManagerGetAuthByTokenFailure(result))
    }

    /**
     * The server's answer is passed on as it is; false covers any error too.
     */
    fun sendEMSCode(phone: String, result: (Boolean?) -> Unit) {
        BaseLoader.sendEMSCode(phone)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(SendEMSCodeResult(result), SendEMSCodeFailure(result))
    }

    /**
     * As with createOrder, failures are dropped and the callback fires only with a successful
     * value.
     */
    fun alipay(orderSn: String, result: (String?) -> Unit) {
        BaseLoader.aliPay(orderSn)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe({ result(it) }, { })
    }

    /**
     * The callback's parameter is non-null String, and it runs only on success; errors are dropped
     * silently.
     */
    fun alipaySign(orderSn: String, result: (String) -> Unit) {
        BaseLoader.aliPaySign(orderSn)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe({ result(it) }, { })
    }

    /**
     * Reports the payment status value on success only; on error the callback is not called, so a
     * caller checking status must handle the silence, for example with its own timeout.
     */
    fun getPayStatus(orderSn: String, result: (Boolean) -> Unit) {
        BaseLoader.getPayStatus(orderSn)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe({ result(it) }, { })
    }

    /**
     * Sends true whatever value the request returns, and on error does nothing, so the callback
     * never receives false or null.
     */
    fun feedback(feedback: Feedback, result: (Boolean?) -> Unit) {
        BaseLoader.feedback(feedback)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe({ result(true) }, { })
    }

    /**
     * Same pattern as feedback: true on any success, silence on any error.
     */
    fun addLog(log: VLog, result: (Boolean?) -> Unit) {
        BaseLoader.addLog(log)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe({ result(true) }, { })
    }

    /**
     * The channel always comes from Config.CHANNEL_ID rather than from the caller; failures leave
     * the callback uncalled.
     */
    fun getProductList(result: (List<Product>?) -> Unit) {
        BaseLoader.getProductList(Config.CHANNEL_ID)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe({ result(it) }, { })
    }

    /**
     * On error the callback is not invoked, so the price stays whatever the caller held before.
     */
    fun getBasePrice(result: (BasePrice?) -> Unit) {
        BaseLoader.getBasePrice()
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe({ result(it) }, { })
    }

    /**
     * The OSS parameters go to the caller through the named success and failure handlers,
     * referenced by invoke.
     */
    fun getOSSToken(result: (OssParam?) -> Unit) {
        BaseLoader.getOssToken()
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(DataManagerGetOSSTokenSuccess(result)::invoke, DataManagerGetOSSTokenFailure(result)::invoke)
    }

    /**
     * Looks up this app's own version name and asks the server about it; the callback gets the
     * Version on success or null on error.
     */
    fun getLatestVersion(context: Context, result: (Version?) -> Unit) {
        val packageName = context.packageName
        // The version name of the running package is the value the server compares against.
        val versionName = AppUtil.getPackageVersionName(context, packageName)
        // The !! throws if AppUtil returns null. A blank name sends no request, and then the
        // callback is never called.
        if (versionName!!.isNotBlank()) {
            // The literal 2 is passed to getVersion unchanged, together with the current version
            // name.
            BaseLoader.getVersion(2, versionName)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe({ result(it) }, { result(null) })
        }
    }

    /**
     * ResponseTransformer.handleResult is not composed here, so the raw response goes to the
     * success handler, which must interpret it.
     */
    fun generateInspiration(input: String, result: (String?) -> Unit) {
        BaseLoader.generateInspiration(input)
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(DataManagerGenerateInspirationSuccess(result), DataManagerGenerateInspirationFailure(result))
    }

    /**
     * A body that is the server's error envelope goes to onFailed with its message; any other body
     * is the story. A network error passes its message, or "" when there is none.
     */
    fun generateStory(
        prompt: String,
        onSuccess: (String) -> Unit,
        onFailed: (String) -> Unit
    ) {
        BaseLoader.generateStory(prompt)
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(DataManagerGenerateStorySuccess(onFailed, onSuccess), DataManagerGenerateStoryFailure(onFailed))
    }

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
        speed: Int,
        onSuccess: (String) -> Unit,
        onFailed: (String) -> Unit
    ) {
        // All ten arguments are forwarded in the same order; bgAudio may be null, and the request
        // is built with that null.
        BaseLoader.postStoryToVideoTask(
            prompt,
            style,
            transformY,
            videoWidth,
            videoHeight,
            textColor,
            textSize,
            bgAudio,
            voiceId,
            speed
        )
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(PostStoryToVideoSuccess(onSuccess), PostStoryToVideoFailure(onFailed))
    }

    /**
     * The taskId and callback pass straight through; the named handler classes decide what value
     * or null arrives.
     */
    fun getStoryToVideoResult(taskId: String, result: (StoryResult?) -> Unit) {
        BaseLoader.getStoryToVideoResult(taskId)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(DataManagerGetStoryToVideoResultSuccess(result)::invoke, DataManagerGetStoryToVideoResultFailure(result)::invoke)
    }

    /**
     * The recording's URL, name and time go to the request as strings; the KuHuResult or failure
     * is delivered through the named handlers.
     */
    fun postAudioCopy(url: String, recordName: String, recordTime: String, result: (KuHuResult?) -> Unit) {
        BaseLoader.postAudioCopy(url, recordName, recordTime)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(DataManagerPostAudioCopySuccess(result)::invoke, DataManagerPostAudioCopyFailure(result)::invoke)
    }

    /**
     * Voice, speed and text go to the request as strings, with no parsing of speed here.
     */
    fun postAudioSave(voice: String, speed: String, text: String, result: (String?) -> Unit) {
        BaseLoader.postAudioSave(voice, speed, text)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(DataManagerPostAudioSaveSuccess(result)::invoke, DataManagerPostAudioSaveFailure(result)::invoke)
    }

    fun postNumberHuman(
        templateVideoId: String,
        inputAudioUrl: String,
        type: String,
        result: (String?) -> Unit
    ) {
        // Forwards the template video id, audio URL and type unchanged; the named handlers pass
        // the resulting string, or the failure, to the callback.
        BaseLoader.postNumberHuman(templateVideoId, inputAudioUrl, type)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(PostNumberHumanSuccess(result)::invoke, PostNumberHumanFailure(result)::invoke)
    }

    fun uploadAudioRecord(name: String, time: Int, url: String, result: (String?) -> Unit) {
        // The name, the integer time and the URL go to BaseLoader as given, and the handler pair
        // reports the outcome.
        BaseLoader.uploadAudioRecord(name, time, url)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(UploadAudioRecordHandler(result), UploadAudioRecordErrorHandler(result))
    }

    /**
     * The server's answer is passed on; an error with code 10000 (already trained) counts as true.
     */
    fun updateAudioRecord(id: Int, recordName: String, result: (Boolean?) -> Unit) {
        BaseLoader.updateAudioRecord(id, recordName)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(UpdateAudioRecordHandler(result)::invoke, UpdateAudioRecordErrorHandler(result)::invoke)
    }

    /**
     * The list of cloned voices arrives through the handler pair; getMyRecords below has the same
     * shape for recordings.
     */
    fun getCloneVoiceIds(result: (List<KuHuTimbre>?) -> Unit) {
        BaseLoader.getCloneVoiceIds()
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(DataManagerGetCloneVoiceIdsSuccess(result), DataManagerGetCloneVoiceIdsFailure(result))
    }

    fun getMyRecords(result: (List<Recording>?) -> Unit) {
        BaseLoader.getMyRecords()
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(DataManagerGetMyRecordsSuccess(result), DataManagerGetMyRecordsFailure(result))
    }

    /**
     * images may be null and is forwarded as is; the success and failure handlers feed the two
     * separate callbacks.
     */
    fun postNanoTask(prompt: String, size: String, images: MutableList<String>?, onSuccess: (String?) -> Unit, onFailed: (String?) -> Unit) {
        BaseLoader.postNanoTask(prompt, size, images)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(PostNanoSuccess(onSuccess), PostNanoFailure(onFailed))
    }

    /**
     * Same flow as postNanoTask, routed to the pro endpoint and its own handler pair.
     */
    fun postNanoProTask(prompt: String, size: String, images: MutableList<String>?, onSuccess: (String?) -> Unit, onFailed: (String?) -> Unit) {
        BaseLoader.postNanoProTask(prompt, size, images)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(PostNanoProSuccess(onSuccess), PostNanoProFailure(onFailed))
    }

    /**
     * taskId and funcType are forwarded unchanged; the BananaTaskResult, or failure, reaches the
     * callback through the handlers.
     */
    fun getNanoBananaResult(taskId: String, funcType: String, result: (BananaTaskResult?) -> Unit) {
        BaseLoader.getNanoBananaResult(taskId, funcType)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(DataManagerGetNanoBananaResultSuccess(result)::invoke, DataManagerGetNanoBananaResultFailure(result)::invoke)
    }

    /**
     * aspectRatio is a string passed through unchanged, and a null images list is forwarded.
     */
    fun postSeeDream40Task(prompt: String, aspectRatio: String, images: MutableList<String>?, onSuccess: (String?) -> Unit, onFailed: (String?) -> Unit) {
        BaseLoader.postSeeDream40Task(prompt, aspectRatio, images)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(PostSeeDream40Success(onSuccess), PostSeeDream40Failure(onFailed))
    }

    /**
     * Same shape as postSeeDream40Task, sent to the 45 endpoint with its own handlers.
     */
    fun postSeeDream45Task(prompt: String, aspectRatio: String, images: MutableList<String>?, onSuccess: (String?) -> Unit, onFailed: (String?) -> Unit) {
        BaseLoader.postSeeDream45Task(prompt, aspectRatio, images)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(PostSeeDream45Success(onSuccess), PostSeeDream45Failure(onFailed))
    }

    /**
     * With no images, only the prompt and aspect ratio go to the request.
     */
    fun postTextToImageTask(prompt: String, aspectRatio: String, onSuccess: (String?) -> Unit, onFailed: (String?) -> Unit) {
        BaseLoader.postTextToImageTask(prompt, aspectRatio)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(PostTextToImageSuccess(onSuccess), PostTextToImageFailure(onFailed))
    }

    fun postImageToImageTask(prompt: String, aspectRatio: String, image: String, onSuccess: (String?) -> Unit, onFailed: (String?) -> Unit) {
        // Only prompt and image are passed to BaseLoader; the outcome reaches onSuccess or
        // onFailed through the handlers' invoke methods.
        BaseLoader.postImageToImageTask(prompt, image)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(DataManagerPostImageToImageTaskSuccess(onSuccess)::invoke, DataManagerPostImageToImageTaskFailure(onFailed)::invoke)
    }

    fun postImageFixTask(prompt: String, image: String, onSuccess: (String?) -> Unit, onFailed: (String?) -> Unit) {
        // The prompt and a single image string are forwarded unchanged to the fix request.
        BaseLoader.postImageFixTask(prompt, image)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(DataManagerPostImageFixTaskSuccess(onSuccess)::invoke, DataManagerPostImageFixTaskFailure(onFailed)::invoke)
    }

    fun postImageToVideoCommonTask(prompt: String, duration: Int, quality: String, aspectRatio: String, image: String, onSuccess: (String?) -> Unit, onFailed: (String?) -> Unit) {
        // Duration, quality, aspect ratio and one image string go to the request in this order.
        BaseLoader.postImageToVideoCommonTask(prompt, duration, quality, aspectRatio, image)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(DataManagerPostImageToVideoCommonTaskSuccess(onSuccess)::invoke, DataManagerPostImageToVideoCommonTaskFailure(onFailed)::invoke)
    }

    fun postTextToVideoTask(prompt: String, duration: Int, quality: String, aspectRatio: String, onSuccess: (String?) -> Unit, onFailed: (String?) -> Unit) {
        // Like postImageToVideoCommonTask, but without an image.
        BaseLoader.postTextToVideoTask(prompt, duration, quality, aspectRatio)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(PostTextToVideoSuccess(onSuccess), PostTextToVideoFailure(onFailed))
    }

    fun postImageToVideoStartEndTask(prompt: String, duration: Int, quality: String, images: MutableList<String>, onSuccess: (String?) -> Unit, onFailed: (String?) -> Unit) {
        // images is non-null here and is handed over unchanged, with no count check in this
        // method.
        BaseLoader.postImageToVideoStartEndTask(prompt, duration, quality, images)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(PostImageToVideoStartEndSuccess(onSuccess), PostImageToVideoStartEndFailure(onFailed))
    }

    fun postEffectTask(prompt: String, template: String, images: MutableList<String>, onSuccess: (String?) -> Unit, onFailed: (String?) -> Unit) {
        // The prompt, template and images go to the request together, with no check here.
        BaseLoader.postEffectTask(prompt, template, images)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(DataManagerPostEffectTaskSuccess(onSuccess)::invoke, DataManagerPostEffectTaskFailure(onFailed)::invoke)
    }

    fun postDancingEffectTask(template: String, images: MutableList<String>, onSuccess: (String?) -> Unit, onFailed: (String?) -> Unit) {
        // No prompt is sent; only the template and images go to the request.
        BaseLoader.postDancingEffectTask(template, images)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(DataManagerPostDancingEffectTaskSuccess(onSuccess)::invoke, DataManagerPostDancingEffectTaskFailure(onFailed)::invoke)
    }

    fun postImageToVideoReferenceTask(prompt: String, duration: Int, quality: String, aspectRatio: String, images: MutableList<String>, onSuccess: (String?) -> Unit, onFailed: (String?) -> Unit) {
        // The success handler is the DataManager-prefixed class, while failure goes through
        // PostImageToVideoReferenceFailure.
        BaseLoader.postImageToVideoReferenceTask(prompt, duration, quality, aspectRatio, images)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(DataManagerPostImageToVideoReferenceTaskSuccess(onSuccess)::invoke, PostImageToVideoReferenceFailure(onFailed)::invoke)
    }

    fun postVideoContinueTask(taskId: String, prompt: String, quality: String, onSuccess: (String?) -> Unit, onFailed: (String?) -> Unit) {
        // taskId names the existing task to extend, and it goes to the request along with the new
        // prompt and quality.
        BaseLoader.postVideoContinueTask(taskId, prompt, quality)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(PostVideoContinueSuccess(onSuccess), PostVideoContinueFailure(onFailed))
    }

    fun getKieVideoResult(taskId: String, funcType: String, result: (KieVideoTaskResult?) -> Unit) {
        // The three task queries here and below share one shape: taskId and funcType go through
        // unchanged, and a typed result, or the failure, reaches the callback through handlers.
        BaseLoader.getKieVideoResult(taskId, funcType)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(DataManagerGetKieVideoResultSuccess(result), DataManagerGetKieVideoResultFailure(result))
    }

    fun getKieTaskResult(taskId: String, funcType: String, result: (KieImageTaskResult?) -> Unit) {
        BaseLoader.getKieTaskResult(taskId, funcType)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(DataManagerGetKieTaskResultSuccess(result), DataManagerGetKieTaskResultFailure(result))
    }

    fun getViDuTaskResult(taskId: String, funcType: String, result: (ViDuTaskResult?) -> Unit) {
        BaseLoader.getViDuTaskResult(taskId, funcType)
            .compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(DataManagerGetViDuTaskResultSuccess(result)::invoke, DataManagerGetViDuTaskResultFailure(result)::invoke)
    }

    /**
     * The audio is saved as a .wav under the app's files and its path handed on; null on error.
     */
    fun textToAudio(context: Context, language: String, text: String, result: (String?) -> Unit) {
        // No handleResult step is composed, so the raw body reaches TextToAudioResponseHandler,
        // which also receives the text and context used to write the file.
        BaseLoader.textToAudio(language, text)
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(TextToAudioResponseHandler(text, context, result), TextToAudioErrorHandler(result))
    }

    /**
     * This picks its schedulers directly instead of using SchedulerProvider; each streamed piece of
     * the body goes to the callback as it is read. An error gives null.
     */
    fun chat(message: SendMessage, result: (String?) -> Unit) {
        BaseLoader.chat(message)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DataManagerChatSuccess(result), DataManagerChatFailure(result))
    }

    // Splits a streamed chunk into JSON objects and forwards each "content" field
    internal fun processChunk(chunk: String, callback: (String) -> Unit) {
        // The callback runs once for each complete object the parser yields; a chunk that
        // completes no object triggers no call. A missing "content" key forwards an empty string.
        jsonParser.processChunk(chunk).forEach { jsonObject ->
            callback(jsonObject.get("content")?.asString ?: "")
        }
    }

    /**
     * The buffer collects the content of the streamed answer, which the callback receives; an
     * error gives null.
     */
    fun chatByDeepSeek(message: SendMessage, result: (String?) -> Unit) {
        // A new buffer is made for each call, so the text of two answers is never mixed in one
        // buffer.
        val buffer = StringBuffer()
        // An object left unfinished by an earlier answer would hold up this one's.
        jsonParser.reset()
        // Like chat, this skips handleResult, and the success handler gets the raw streamed body
        // together with the buffer.
        BaseLoader.postWork(message)
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(DataManagerChatByDeepSeekSuccess(result, buffer), DataManagerChatByDeepSeekFailure(result))
    }
}
