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
                    val newContent = buffer.readUtf8()
                    JLog.d("newContent = $newContent")

                    // 发送数据到流中
                    emitter.onNext(newContent)

                    // 清空缓冲区，准备读取下一批数据
                    buffer.clear()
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
