/*
 * Keys, token, endpoint and bucket; PutObjectCompletedCallback builds upload URLs from endpoint
 * and bucket_name.
 */
package com.ql.recovery.bean

data class OssParam(
    val access_key_id: String,
    val access_key_secret: String,
    val security_token: String,
    val endpoint: String,
    val bucket_name: String
)
