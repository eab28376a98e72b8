/*
 * Zero-argument function object whose invoke body is empty and returns Unit.
 */
package com.zensaren.tools.ui.screen

object MemberWidgetNoOp : () -> Unit {
    override fun invoke() {}
}
