/*
 * Uploads local files, content URIs or raw bytes to an Alibaba Cloud OSS bucket, using the
 * temporary STS credentials carried in an OssParam. Each public method builds a credential
 * provider and an OSSClient from those values. It then derives an object key under temp/aitools
 * from the uid and the current time, and hands a PutObjectRequest to beginUpload, which starts the
 * asynchronous put. The single-item methods report one path through UploadCallback. The list
 * methods count completed uploads and report all paths through UploadMutableCallback once every
 * item has succeeded. One ClientConfiguration held by the manager supplies timeouts, retries and
 * concurrency to every client.
 */
package com.ql.recovery.manager

import android.content.Context
import android.net.Uri
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.ql.recovery.bean.OssParam
import com.ql.recovery.callback.UploadCallback
import com.ql.recovery.callback.UploadMutableCallback
import com.ql.recovery.util.AppUtil
import com.ql.recovery.util.JLog
import java.io.File

class OSSManager private constructor(){

    companion object{
        @Volatile
        private var ossManager : OSSManager? = null
        /**
         * Creates the instance when none is stored yet, then returns the stored one.
         */
        fun get():OSSManager{
            if (ossManager == null){
                synchronized(OSSManager::class){
                    ossManager = OSSManager()
                }
            }
            return ossManager!!
        }
    }

    /**
     * Built once per manager and passed to every OSSClient the methods create, so all uploads
     * share these limits.
     */
    private val clientConfiguration = config()

    private fun config():ClientConfiguration{
        return ClientConfiguration().apply {
            // The SDK takes these timeouts in milliseconds, so 15 * 1000 means 15 seconds.
            setConnectionTimeout(15 * 1000) // 连接超时
            setSocketTimeout(15 * 1000) // socket超时
            setMaxConcurrentRequest(5) // 最大并发请求数
            setMaxErrorRetry(2) // 失败后最大重试次数
        }
    }

    /**
     * Uploads one file by path and returns at once; the outcome arrives later through callback.
     */
    fun uploadFileToFix(context: Context,
                        uid:Int,
                        stsModel: OssParam, filePath: String, callback: UploadCallback){
        val stsProver = OSSStsTokenCredentialProvider(stsModel.access_key_id,stsModel.access_key_secret,stsModel.security_token)
        val realFile = File(filePath)
        val timeStamp = System.currentTimeMillis()
        // The key keeps the file's own extension. For example, uid 42, a clock reading of 1000 and
        // the file photo.jpeg give temp/aitools/42_1000.jpeg. A name with no dot, such as photo,
        // is used whole as the extension, giving temp/aitools/42_1000.photo.
        val objectKey = "temp/aitools/${uid}_$timeStamp.${realFile.name.substringAfterLast(".")}"
        val ossClient = OSSClient(context.applicationContext,stsModel.endpoint,stsProver,clientConfiguration)
        val putObjectRequest = PutObjectRequest(stsModel.bucket_name,objectKey,filePath)
        beginUpload(stsModel, objectKey, putObjectRequest, ossClient, callback)
    }

    /**
     * Uploads the content behind a URI; the key always ends in .png, whatever the content actually
     * is.
     */
    fun uploadUriToFix(
        context: Context,
        uid:Int,
        stsModel: OssParam,
        uri: Uri, callback: UploadCallback){
        val stsProver = OSSStsTokenCredentialProvider(stsModel.access_key_id,stsModel.access_key_secret,stsModel.security_token)
        val timeStamp = System.currentTimeMillis()
        val objectKey = "temp/aitools/${uid}_$timeStamp.png"
        val ossClient = OSSClient(context.applicationContext,stsModel.endpoint,stsProver,clientConfiguration)
        val putObjectRequest = PutObjectRequest(stsModel.bucket_name,objectKey,uri)
        JLog.d("uri = $uri")
        JLog.d("objectKey = $objectKey")
        beginUpload(stsModel, objectKey, putObjectRequest, ossClient, callback)
    }

    /**
     * Uses the same key scheme as the URI overload, but the request carries the bytes in memory.
     * The ByteArray parameter is what selects this overload.
     */
    fun uploadUriToFix(context: Context,uid:Int, stsModel: OssParam, bytes: ByteArray, callback: UploadCallback) {
        val stsProver = OSSStsTokenCredentialProvider(stsModel.access_key_id,stsModel.access_key_secret,stsModel.security_token)
        val timeStamp = System.currentTimeMillis()
        val objectKey = "temp/aitools/${uid}_$timeStamp.png"
        val ossClient = OSSClient(context.applicationContext,stsModel.endpoint,stsProver,clientConfiguration)
        val putObjectRequest = PutObjectRequest(stsModel.bucket_name,objectKey,bytes)
        beginUpload(stsModel, objectKey, putObjectRequest, ossClient, callback)
    }

    /**
     * Starts one asynchronous upload per path on one shared client, without waiting between them.
     * The wrapper appends each reported path and calls onSuccess once the count reaches the list
     * size, so paths arrive in completion order, not input order. Each failure goes straight to
     * onFailed, so onFailed can be called once per failed file, and onSuccess then never fires. An
     * empty list starts nothing and reports nothing.
     */
    fun uploadFilesToFix(context: Context,uid:Int, stsModel: OssParam, filePathList:List<String>, callback: UploadMutableCallback) {
        val stsProver = OSSStsTokenCredentialProvider(stsModel.access_key_id,stsModel.access_key_secret,stsModel.security_token)
        val ossClient = OSSClient(context.applicationContext,stsModel.endpoint,stsProver,clientConfiguration)
        val size = filePathList.size
        val resultPathList = arrayListOf<String>()
        filePathList.forEachIndexed { index, it ->
            // Millisecond timestamp taken per file while the loop runs; the index keeps files of one
            // millisecond apart.
            val timeStamp = System.currentTimeMillis()
            // Keys end in .jpg whatever the file's format. For example, uid 42, clock 1000 and the
            // third file (index 2) give temp/aitools/42_1000_2.jpg.
            val objectKey = "temp/aitools/${uid}_${timeStamp}_$index.jpg"
            val putObjectRequest = PutObjectRequest(stsModel.bucket_name,objectKey,it)
            beginUpload(stsModel,objectKey,putObjectRequest,ossClient,object : UploadCallback{
                override fun onSuccess(path: String) {
                    resultPathList.add(path)
                    if (resultPathList.size == size) callback.onSuccess(resultPathList)
                }

                override fun onFailed(msg: String) {
                    callback.onFailed(msg)
                }

            })
        }
    }

    /**
     * Counts results the same way as uploadFilesToFix, but for URIs, with keys ending in .png.
     */
    fun uploadUrisToFix(context: Context,uid:Int, stsModel: OssParam, uriList:List<Uri>, callback: UploadMutableCallback) {
        val stsProver = OSSStsTokenCredentialProvider(stsModel.access_key_id,stsModel.access_key_secret,stsModel.security_token)
        val ossClient = OSSClient(context.applicationContext,stsModel.endpoint,stsProver,clientConfiguration)
        val size = uriList.size
        val resultUrlList = arrayListOf<String>()
        uriList.forEachIndexed { index, it ->
            val timeStamp = System.currentTimeMillis()
            val objectKey = "temp/aitools/${uid}_${timeStamp}_$index.png"
            val putObjectRequest = PutObjectRequest(stsModel.bucket_name,objectKey,it)
            beginUpload(stsModel,objectKey,putObjectRequest,ossClient,object : UploadCallback{
                override fun onSuccess(path: String) {
                    resultUrlList.add(path)
                    if (resultUrlList.size == size) callback.onSuccess(resultUrlList)
                }

                override fun onFailed(msg: String) {
                    callback.onFailed(msg)
                }

            })
        }
    }

    /**
     * Counts results the same way as uploadFilesToFix, but places keys under a feedback folder.
     */
    fun uploadFilesToFeedback(
        context: Context,
        uid:Int,
        stsModel: OssParam,
        filePathList: List<String>,
        callback: UploadMutableCallback) {
        val stsProver = OSSStsTokenCredentialProvider(stsModel.access_key_id,stsModel.access_key_secret,stsModel.security_token)
        val ossClient = OSSClient(context.applicationContext,stsModel.endpoint,stsProver,clientConfiguration)
        val size = filePathList.size
        val resultPathList = arrayListOf<String>()
        filePathList.forEachIndexed { index, it ->
            // Feedback files go into a folder for the current day, formatted yyyy-MM-dd; each file
            // gets its own key.
            val objectKey = "temp/aitools/feedback/${AppUtil.timeStamp2Date(System.currentTimeMillis(),"yyyy-MM-dd")}/${uid}_${System.currentTimeMillis()}_$index.jpg"
            val putObjectRequest = PutObjectRequest(stsModel.bucket_name,objectKey,it)
            beginUpload(stsModel,objectKey,putObjectRequest,ossClient,object : UploadCallback{
                override fun onSuccess(path: String) {
                    resultPathList.add(path)
                    if (resultPathList.size == size) callback.onSuccess(resultPathList)
                }

                override fun onFailed(msg: String) {
                    callback.onFailed(msg)
                }

            })
        }
    }

    /**
     * Counts results like the other list methods. Unlike them, it builds a new OSSClient for every
     * URI and puts keys directly under temp/aitools/feedback, with no day folder, ending in .jpg.
     */
    fun uploadUrisToFeedback(context: Context,uid:Int, stsModel: OssParam, filePathList: List<Uri>, callback: UploadMutableCallback) {
        val stsProver = OSSStsTokenCredentialProvider(stsModel.access_key_id,stsModel.access_key_secret,stsModel.security_token)
        val size = filePathList.size
        val resultUrlList = arrayListOf<String>()
        filePathList.forEachIndexed { index, it ->
            val timeStamp = System.currentTimeMillis()
            val objectKey = "temp/aitools/feedback/${uid}_${timeStamp}_$index.jpg"
            val ossClient = OSSClient(context.applicationContext,stsModel.endpoint,stsProver,clientConfiguration)
            val putObjectRequest = PutObjectRequest(stsModel.bucket_name,objectKey,it)
            beginUpload(stsModel,objectKey,putObjectRequest,ossClient,object : UploadCallback{
                override fun onSuccess(path: String) {
                    resultUrlList.add(path)
                    if (resultUrlList.size == size) callback.onSuccess(resultUrlList)
                }

                override fun onFailed(msg: String) {
                    callback.onFailed(msg)
                }

            })
        }
    }

    /**
     * Does not block. The SDK invokes PutObjectCompletedCallback when the put completes, and that
     * callback receives the caller's callback, the STS parameters and the object key.
     */
    private fun beginUpload(stsModel: OssParam, objectKey: String, putObjectRequest: PutObjectRequest, ossClient: OSSClient, callback: UploadCallback){
        ossClient.asyncPutObject(putObjectRequest,PutObjectCompletedCallback(callback,stsModel,objectKey))
    }

}
