/*
 * Collects a streamed reply by appending each text piece to the shared StringBuffer.
 */
package com.ql.recovery.manager

internal class DataManagerChatByDeepSeekAppender(
    private val sb: StringBuffer
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        sb.append(it)
    }
}
