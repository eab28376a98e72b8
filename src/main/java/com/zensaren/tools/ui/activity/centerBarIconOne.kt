/*
 * Draws the icon for bar item 1, picking the selected or unselected drawable by reading the shared
 * index, so Compose redraws it when that index changes.
 */
package com.zensaren.tools.ui.activity

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.res.painterResource

@Composable
internal fun centerBarIconOne(
    iconsSelected: List<Int>,
    iconsUnselected: List<Int>,
    items: List<String>,
    selectedIndex: MutableIntState
) {
    // Both icon lists and items must hold at least two entries, or indexing at 1 throws.
    val drawable =
        if (selectedIndex.intValue == 1) iconsSelected[1] else iconsUnselected[1]
    Image(
        painter = painterResource(drawable),
        contentDescription = items[1]
    )
}
