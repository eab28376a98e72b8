/*
 * Maps an index to that item's type; out-of-range indices throw.
 */
package com.zensaren.tools.ui.screen

import com.ql.recovery.bean.Resource

class TopSettingTypeSelector(private val items: List<Resource>) : (Int) -> Any {
    override fun invoke(index: Int): Any = items[index].type
}
