/*
 * Reads a streamed reply body chunk by chunk. It passes each chunk through
 * DataManager.processChunk, which appends into the shared sb, and then gives callback the
 * collected text once, or null if reading throws.
 */
package com.ql.recovery.manager

import com.ql.recovery.util.readWholeUtf8
import okhttp3.ResponseBody
import okio.Buffer

internal class DataManagerChatByDeepSeekSuccess(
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
                    val line = buffer.readWholeUtf8()
                    DataManager.processChunk(line, DataManagerChatByDeepSeekAppender(sb))
                }
                // sb comes from outside, so any text it already held is part of the result.
                callback.invoke(sb.toString())
            } catch (e: Exception) {
                callback.invoke(null)
            } finally {
                body.close()
            }
        }
    }
}
