package com.ql.recovery.http.response

/**
 * The server's envelope: code 200 is success and carries data; any other code carries the reason
 * in message.
 */
class Response<T>(val code: Int, val message: String?, val data: T?)
