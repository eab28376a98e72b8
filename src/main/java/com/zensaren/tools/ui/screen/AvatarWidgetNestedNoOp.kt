/*
 * Another zero-argument function object; calling it has no effect at all.
 */
package com.zensaren.tools.ui.screen

object AvatarWidgetNestedNoOp : () -> Unit {
    override fun invoke() {}
}
