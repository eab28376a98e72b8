/*
 * Bundles an untyped messages list with model and thinking strings; all three are reassignable.
 */
package com.ql.recovery.bean

data class SendMessage(
    var messages: List<Any>,
    var model: String,
    var thinking: String,
)
