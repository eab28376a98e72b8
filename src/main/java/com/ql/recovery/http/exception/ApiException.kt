package com.ql.recovery.http.exception

/**
 * A failed request. code is the server's code, or a local one (-1 network, -2 bad data) when the
 * request never got an answer it could read.
 */
class ApiException(val code: Int, val displayMessage: String?) : Exception(displayMessage)
