/*
 * Sends a chat message as a JSON POST to an event-stream endpoint and exposes the response body as
 * a Flow of UTF-8 text chunks. One HttpClient is built per instance and shared by every call;
 * close() releases it. The flow is cold, so the request is sent only when the flow is collected,
 * and each collection sends a new request. Errors are logged and rethrown to the collector, and
 * onClose runs once per collection however it ends.
 */
package com.ql.recovery.stream

import com.ql.recovery.bean.SendMessage
import com.ql.recovery.config.Config
import com.ql.recovery.util.AppUtil
import com.ql.recovery.util.GsonUtils
import com.ql.recovery.util.JLog
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.request.header
import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readAvailable
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.Charset
import java.nio.charset.CodingErrorAction
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.ConnectionPool
import okhttp3.Protocol

class StreamApiService {

    private val verifier = HostnameVerifier { _, _ -> true }
    /**
     * A pool keeps up to 10 idle connections for 5 minutes. The 180-second read timeout lets the
     * stream stay silent for up to 3 minutes before it fails. Because redirects are not followed,
     * a 3xx reply is returned as it is.
     */
    private val client = HttpClient(OkHttp) {
        engine {
            config {
                retryOnConnectionFailure(true)
                connectionPool(ConnectionPool(10, 5, TimeUnit.MINUTES))
                connectTimeout(10, TimeUnit.SECONDS)
                readTimeout(180, TimeUnit.SECONDS)
                writeTimeout(10, TimeUnit.SECONDS)
                protocols(listOf(Protocol.HTTP_2, Protocol.HTTP_1_1))
                followRedirects(false)
                followSslRedirects(false)
            }
        }
    }

    suspend fun streamData(message: SendMessage, onClose: () -> Unit): Flow<String> = flow {
        val json = GsonUtils.toJson(message)
        JLog.d("json = $json")
        val startTime = System.currentTimeMillis()
        val formattedTime = AppUtil.timeStamp2Date(startTime)
        JLog.d("发起时间: $formattedTime")
        try {
            // execute streams the body; a plain post would read all of it before returning.
            client.preparePost("https://service.example/api/func/ai/zj/chat") {
                contentType(ContentType.Application.Json)
                // The token is sent unchanged, with no scheme prefix added here.
                header("Authorization", Config.accessToken)
                header("Accept", "text/event-stream")
                setBody(json)
            }.execute { response ->
                JLog.d("请求时间: ${response.requestTime}")
                JLog.d("响应时间: ${response.responseTime}")
                // 流式读取
                val channel = response.bodyAsChannel()
                val bufferSize = 1024
                // This one buffer is reused for every read; between reads, its position counts the
                // leftover bytes of a character that was cut off.
                val byteBuffer = ByteBuffer.allocateDirect(bufferSize)
                val charset = Charset.forName("UTF-8")
                // The decoder keeps its state for the whole response, and malformed bytes become
                // replacement characters instead of throwing.
                val decoder = charset.newDecoder().onMalformedInput(CodingErrorAction.REPLACE)
                // 分块读取流
                while (!channel.isClosedForRead) {
                    // 读取数据到缓冲区, after the bytes of a character cut by the last read
                    val bytesRead = channel.readAvailable(byteBuffer)
                    // 当到达流末尾时退出循环
                    if (bytesRead == -1) {
                        break
                    }
                    JLog.d("bytesRead = $bytesRead")
                    // 准备解码
                    byteBuffer.flip()
                    // 创建足够大的CharBuffer
                    val charBuffer = CharBuffer.allocate(byteBuffer.remaining() * 2)
                    // 解码
                    decoder.decode(byteBuffer, charBuffer, false)
                    // Undecoded bytes of a cut character move to the front for the next read.
                    byteBuffer.compact()
                    charBuffer.flip()
                    // 转换为字符串并处理
                    val chunk = charBuffer.toString()
                    JLog.d("chunk = $chunk")
                    // emit suspends until the collector handles the chunk, so a slow collector
                    // slows the reading.
                    emit(chunk)
                }
                // 处理最后缓冲区剩余的数据
                if (byteBuffer.position() > 0) {
                    byteBuffer.flip()
                    val charBuffer = CharBuffer.allocate(byteBuffer.remaining() * 2)
                    decoder.decode(byteBuffer, charBuffer, true)
                    decoder.flush(charBuffer)
                    charBuffer.flip()
                    val chunk = charBuffer.toString()
                    emit(chunk)
                }
            }
        } catch (e: Exception) {
            JLog.e("流读取异常: ${e.message}")
            // CancellationException is also an Exception, so a cancelled collection is logged here
            // as an error before it is rethrown.
            throw e
        } finally {
            // Runs on normal end, on failure and on cancellation.
            onClose()
            JLog.d("连接关闭，总耗时: ${System.currentTimeMillis() - startTime}ms")
        }
    }

    /**
     * The same buffer object is emitted each time and cleared before the next read, so a collector
     * must finish with it before resuming the flow.
     */
    private fun toByteBufferFlow(
        channel: ByteReadChannel,
        bufferSize: Int = 4096
    ): Flow<ByteBuffer> = flow {
        var buffer = ByteBuffer.allocate(bufferSize)
        while (!channel.isClosedForRead) {
            // 读取数据到缓冲区
            buffer.clear()
            val bytesRead = channel.readAvailable(buffer)
            if (bytesRead == -1) break
            // 翻转缓冲区以供读取
            (buffer as java.nio.Buffer).flip()
            emit(buffer)
        }
    }

    /**
     * Call this only once no further streamData collection is needed on this instance.
     */
    fun close() {
        client.close()
    }

}
