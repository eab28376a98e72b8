/*
 * Posts a SendMessage as JSON to a chat or image endpoint and returns the reply as a cold Flow of
 * text chunks. Nothing is sent until the flow is collected. The call then executes synchronously
 * on the collecting thread and emits the body in pieces of at most 2048 chars. Both methods keep
 * the live Response in one shared field, which close() uses.
 */
package com.ql.recovery.stream

import com.ql.recovery.bean.SendMessage
import com.ql.recovery.config.Config
import com.ql.recovery.util.AppUtil
import com.ql.recovery.util.GsonUtils
import com.ql.recovery.util.JLog
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class StreamService {
    /**
     * Only the most recent request's response is held here, since both methods overwrite it.
     */
    private var response: Response? = null

    suspend fun streamData(message: SendMessage, onClose: () -> Unit) = flow {
        val jsonMediaType = "application/json; charset=utf-8".toMediaType()
        val json = GsonUtils.toJson(message)
        JLog.d("json = $json")
        val body = json.toRequestBody(jsonMediaType)
        val sendTime = System.currentTimeMillis()
        val startTimeStr = AppUtil.timeStamp2Date(sendTime)
        JLog.d("发起时间: $startTimeStr")
        val request = Request.Builder()
            .url("https://chat-service.example/api/func/ai/zj/chat")
            .post(body)
            .header("Authorization", Config.accessToken)
            .build()

        val client = OkHttpClient.Builder().build()
        try {
            response = client.newCall(request).execute()
            // With a null body the flow ends without emitting, but finally still closes the
            // response and calls onClose.
            val reader = response?.body?.charStream() ?: return@flow
            val buf = CharArray(2048)
            var len: Int
            // read returns -1 at end of stream. Otherwise it returns the count read, at most 2048,
            // so only the first len chars become the chunk.
            while (reader.read(buf).also { len = it } != -1) {
                val chunk = String(buf, 0, len)
                JLog.d("chunk= $chunk")
                emit(chunk)
            }
        } finally {
            // Runs on normal end, on an exception and on collector cancellation, so onClose is
            // called once per collection.
            response?.close()
            onClose()
        }
    }

    suspend fun streamDataWithImage(message: SendMessage, onClose: () -> Unit) = flow {
        val jsonMediaType = "application/json; charset=utf-8".toMediaType()
        val json = GsonUtils.toJson(message)
        JLog.d("json = $json")
        val body = json.toRequestBody(jsonMediaType)
        val sendTime = System.currentTimeMillis()
        val startTimeStr = AppUtil.timeStamp2Date(sendTime)
        JLog.d("发起时间: $startTimeStr")
        val request = Request.Builder()
            .url("https://image-service.example/api/func/ai/zj/doubaoAiPhoto")
            .post(body)
            .header("Authorization", Config.accessToken)
            .build()

        val client = OkHttpClient.Builder().build()
        try {
            response = client.newCall(request).execute()
            // The status is only logged; a non-success body is still streamed as chunks.
            val statusCode = response?.code
            val cost = System.currentTimeMillis() - sendTime
            JLog.d("【请求完成】响应状态: $statusCode | 耗时: ${cost}ms")
            val reader = response?.body?.charStream() ?: return@flow
            val buf = CharArray(2048)
            var len: Int
            while (reader.read(buf).also { len = it } != -1) {
                val chunk = String(buf, 0, len)
                emit(chunk)
            }
        } finally {
            response?.close()
            onClose()
        }
    }

    /**
     * Closes the stored response while a flow may still be reading it; the flow's finally block
     * then closes it again.
     */
    fun close() {
        response?.close()
    }
}
