/*
 * Click handler that marks tab 1 as selected in the shared index, then passes 1 to the callback.
 */
package com.zensaren.tools.ui.activity

import androidx.compose.runtime.MutableIntState

internal class SelectTabOne(
    private val onItemSelected: (Int) -> Unit,
    private val selectedIndex: MutableIntState
) : Function0<Unit> {
    override fun invoke() {
        selectedIndex.intValue = 1
        onItemSelected(1)
    }
}
