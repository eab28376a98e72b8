/*
 * Holds the access token that the login handlers pass along.
 */
package com.ql.recovery.bean

data class Token(val access_token: String)
