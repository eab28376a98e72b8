package com.ql.recovery.http.response

import android.os.Bundle
import android.os.Message
import com.google.gson.JsonParseException
import com.ql.recovery.config.Config
import com.ql.recovery.http.exception.ApiException
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import java.io.IOException

object ResponseTransformer {
    const val SUCCESS = 200

    /**
     * Unwraps the envelope: a success code with data emits the data. A failure code is posted to
     * Config.baseHandler (65537 with code and message) and fails with ApiException, and so does
     * any other error, with a readable message.
     */
    fun <T> handleResult(): ObservableTransformer<Response<T>, T> = ObservableTransformer { upstream ->
        upstream.onErrorResumeNext { e: Throwable -> Observable.error(toApiException(e)) }
            .flatMap { response ->
                val data = response.data
                when {
                    response.code != SUCCESS -> {
                        notifyError(response.code, response.message)
                        Observable.error(ApiException(response.code, response.message ?: ""))
                    }
                    data == null -> Observable.error(ApiException(response.code, "no data"))
                    else -> Observable.just(data)
                }
            }
    }

    private fun toApiException(e: Throwable): ApiException = when (e) {
        is ApiException -> e
        is IOException -> ApiException(-1, "网络连接失败")
        is JsonParseException -> ApiException(-2, "数据解析失败")
        else -> ApiException(-1, e.message ?: e.javaClass.simpleName)
    }

    private fun notifyError(code: Int, message: String?) {
        val handler = Config.baseHandler ?: return
        val msg = Message.obtain(handler, 65537)
        msg.data = Bundle().apply {
            putInt("code", code)
            putString("message", message)
        }
        handler.sendMessage(msg)
    }
}
