/*
 * Click handler that marks tab 0 as selected in the shared index, then passes 0 to the callback.
 */
package com.zensaren.tools.ui.activity

import androidx.compose.runtime.MutableIntState

internal class SelectTabZero(
    private val onItemSelected: (Int) -> Unit,
    private val selectedIndex: MutableIntState
) : Function0<Unit> {
    override fun invoke() {
        selectedIndex.intValue = 0
        onItemSelected(0)
    }
}
