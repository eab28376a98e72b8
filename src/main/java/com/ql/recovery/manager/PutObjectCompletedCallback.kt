/*
 * The storage SDK calls onSuccess or onFailure once for a put request. Both post through one
 * main-looper Handler, and on success the URL is built only from OssParam fields and the key.
 */
package com.ql.recovery.manager

import android.os.Handler
import android.os.Looper
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.ql.recovery.bean.OssParam
import com.ql.recovery.callback.UploadCallback

/** Hands the uploaded object's public URL, or the failure, to callback on the main thread. */
internal class PutObjectCompletedCallback(
    private val callback: UploadCallback,
    private val stsModel: OssParam,
    private val objectKey: String
) : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    private val handler = Handler(Looper.getMainLooper())

    override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
        val host = stsModel.endpoint.substringAfter("://")
        handler.post { callback.onSuccess("https://${stsModel.bucket_name}.$host/$objectKey") }
    }

    override fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
        // The service error's raw message comes first, then the client error's message, then a
        // fixed fallback text.
        val msg = serviceException?.rawMessage ?: clientException?.message ?: "上传失败"
        handler.post { callback.onFailed(msg) }
    }
}
