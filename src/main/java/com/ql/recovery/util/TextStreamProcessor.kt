package com.ql.recovery.util

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource

class TextStreamProcessor {

    private val textProcessor = PublishProcessor.create<String>()

    // 处理ResponseBody响应流
    fun processStream(responseBody: ResponseBody): Flowable<String> {
        // Reading starts on subscription; BUFFER keeps every emitted chunk in memory until the
        // subscriber requests it.
        return Flowable.create<String>({ emitter ->
            val source: BufferedSource = responseBody.source()
            val buffer = Buffer()

            try {
                while (!source.exhausted()) {
                    // 从流中读取数据
                    val bytesRead = source.read(buffer, 8192) // 8KB缓冲区

                    if (bytesRead == -1L) {
                        break
                    }

                    // 将字节数据转换为文字
                    val newContent = buffer.readWholeUtf8()
                    JLog.d("newContent = $newContent")

                    // 发送数据到流中
                    emitter.onNext(newContent)
                }
                emitter.onComplete()
            } catch (e: Exception) {
                emitter.onError(e)
            } finally {
                // Runs after completion and after errors, so the body is closed on both paths.
                responseBody.close()
            }
        }, BackpressureStrategy.BUFFER)
    }

    // 提供响应式流供外部订阅
    fun getTextStream(): Flowable<String> {
        return textProcessor
    }
}

/**
 * Reads the buffer's text up to its last whole UTF-8 character. The bytes of a character that a
 * read cut stay in the buffer, so the next read completes it.
 */
fun Buffer.readWholeUtf8(): String {
    var start = size - 1
    // Steps back over continuation bytes to the lead byte of the last character
    while (start > 0 && size - start < 4 && this[start].toInt() and 0xC0 == 0x80) start--
    val lead = if (size > 0) this[start].toInt() and 0xFF else 0
    val length = when { lead >= 0xF0 -> 4; lead >= 0xE0 -> 3; lead >= 0xC0 -> 2; else -> 1 }
    return readUtf8(if (size - start < length) start else size)
}
