package com.ql.recovery.manager

import com.ql.recovery.util.JLog
import com.ql.recovery.util.readWholeUtf8
import okhttp3.ResponseBody
import okio.Buffer

internal class DataManagerChatSuccess(
    private val callback: (String?) -> Unit
) : Function1<ResponseBody, Unit> {
    override fun invoke(body: ResponseBody) {
        JLog.d(body.byteStream().available().toString())
        try {
            body.source().let { source ->
                val buffer = Buffer()
                // Each pass moves at most 8192 bytes and hands that chunk to callback at once, so
                // one call is one chunk, not one line. A failed read gives null.
                while (!source.exhausted() && source.read(buffer, 8192) != -1L) {
                    val line = buffer.readWholeUtf8()
                    callback.invoke(line)
                }
            }
        } catch (e: Exception) {
            callback.invoke(null)
        } finally {
            // Closing in finally releases the body whether reading ends normally or throws.
            body.close()
        }
    }
}
