/*
 * Pulls whole JSON objects out of text that arrives in pieces. Each chunk is appended to one
 * shared buffer, and each complete brace-balanced object is parsed with Gson and cut from the
 * buffer's front. An unfinished tail stays buffered for the next call. The buffer and string flags
 * persist between calls, so reset clears them before reuse.
 */
package com.ql.recovery.util

import com.google.gson.Gson
import com.google.gson.JsonObject

class JsonStreamParser {
    private val gson = Gson()
    private val buffer = StringBuilder()
    private var openBraces = 0
    private var inString = false
    private var escapeNext = false

    fun processChunk(chunk: String): List<JsonObject> {
        buffer.append(chunk)

        val results = mutableListOf<JsonObject>()

        // 最简单的分块方式：按 '{' 和 '}' 匹配
        var startIndex = buffer.indexOf('{')

        while (startIndex != -1) {
            // 寻找下一个结束括号
            var endIndex = buffer.indexOf('}', startIndex)
            // With no '}' after this '{', no object can be complete yet, so the text waits for
            // more chunks.
            if (endIndex == -1) break

            // 验证括号匹配: nested objects count, and braces inside string values don't
            var braceCount = 1
            var tempIndex = startIndex + 1
            inString = false
            escapeNext = false

            while (tempIndex < buffer.length && braceCount > 0) {
                val c = buffer[tempIndex]
                when {
                    // The character after a backslash is skipped, so an escaped quote inside a
                    // string doesn't end it.
                    escapeNext -> escapeNext = false
                    inString && c == '\\' -> escapeNext = true
                    c == '"' -> inString = !inString
                    inString -> {}
                    c == '{' -> braceCount++
                    c == '}' -> braceCount--
                }
                tempIndex++
            }

            // The object ends at the '}' that brings the count to zero; until one does, the text
            // stays in the buffer for a later chunk.
            if (braceCount == 0) {
                // For example, from x{"a":"}"}{ the scan yields {"a":"}"}, because the quoted
                // brace isn't counted.
                endIndex = tempIndex - 1
                // 找到完整的JSON对象
                val jsonStr = buffer.substring(startIndex, endIndex + 1)
                try {
                    val jsonObj = gson.fromJson(jsonStr, JsonObject::class.java)
                    results.add(jsonObj)

                    // 移除已处理的部分
                    buffer.delete(0, endIndex + 1)
                    startIndex = buffer.indexOf('{')
                } catch (e: Exception) {
                    // 解析失败，继续寻找下一个 {
                    startIndex = buffer.indexOf('{', startIndex + 1)
                }
            } else {
                // braceCount > 0 表示对象未完整，等待后续数据
                break
            }
        }

        return results
    }

    // 获取剩余的缓冲区内容
    fun getRemainingBuffer(): String = buffer.toString()

    // 重置解析器
    fun reset() {
        buffer.clear()
        openBraces = 0
        inString = false
        escapeNext = false
    }
}
