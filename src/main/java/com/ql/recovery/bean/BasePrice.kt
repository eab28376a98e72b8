/*
 * Holds a price as the server sends it: text that may be null.
 */
package com.ql.recovery.bean

data class BasePrice(val price: String?)
