/*
 * Zero-argument function object with an empty body, returning Unit each call.
 */
package com.zensaren.tools.ui.screen

object AvatarWidgetNoOp : () -> Unit {
    override fun invoke() {}
}
