package com.ql.recovery.manager

import okhttp3.ResponseBody
import okio.Buffer

internal class DataManagerChatByDeepSeek1(
    private val callback: (String?) -> Unit,
    private val sb: StringBuffer
) : Function1<ResponseBody, Unit> {
    override fun invoke(body: ResponseBody) {
        body.source().let { source ->
            val buffer = Buffer()
            try {
                // Each chunk of up to 8192 bytes goes to DataManager.processChunk, and its output
                // is gathered in sb.
                while (!source.exhausted() && source.read(buffer, 8192) != -1L) {
                    val line = buffer.readUtf8()
                    DataManager.processChunk(line, DataManagerChatByDeepSeek1Inner(sb))
                    buffer.clear()
                }
            } catch (e: Exception) {
                callback.invoke(null)
            } finally {
                // finally also runs after the catch, so on failure callback first gets null, then
                // the text gathered so far.
                callback.invoke(sb.toString())
                body.close()
            }
        }
    }
}
