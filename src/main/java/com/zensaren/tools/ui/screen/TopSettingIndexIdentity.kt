/*
 * Maps a list index to itself as Any, so 3 gives 3.
 */
package com.zensaren.tools.ui.screen

object TopSettingIndexIdentity : (Int) -> Any {
    override fun invoke(index: Int): Any = index
}
