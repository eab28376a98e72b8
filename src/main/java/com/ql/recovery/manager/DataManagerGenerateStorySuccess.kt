package com.ql.recovery.manager

import com.ql.recovery.bean.ResponseResult
import com.ql.recovery.util.GsonUtils
import okhttp3.ResponseBody

internal class DataManagerGenerateStorySuccess(
    private val onFailed: (String) -> Unit,
    private val onSuccess: (String) -> Unit
) : Function1<ResponseBody, Unit> {
    override fun invoke(body: ResponseBody) {
        // The substring test only picks the bodies to parse; plain text that contains all three
        // words and does not parse as an error response is still the story.
        body.string().let { content ->
            // A body with code, message and data fields is an error response
            if (content.contains("code") && content.contains("message") && content.contains("data")) {
                GsonUtils.fromJson(content, ResponseResult::class.java)?.let {
                    onFailed.invoke(it.message)
                } ?: onSuccess.invoke(content)
            } else onSuccess.invoke(content)
        }
    }
}
