/*
 * Function object taking no arguments whose invoke does nothing when called.
 */
package com.zensaren.tools.ui.screen

object AvatarWidgetInnerNoOp : () -> Unit {
    override fun invoke() {}
}
