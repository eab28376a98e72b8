/*
 * Draws the icon for bar item 0, picking the selected or unselected drawable by reading the shared
 * index, so Compose redraws it when that index changes.
 */
package com.zensaren.tools.ui.activity

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.res.painterResource

@Composable
internal fun centerBarIconZero(
    iconsSelected: List<Int>,
    iconsUnselected: List<Int>,
    items: List<String>,
    selectedIndex: MutableIntState
) {
    // Both icon lists and items must be non-empty, or indexing at 0 throws.
    val drawable =
        if (selectedIndex.intValue == 0) iconsSelected[0] else iconsUnselected[0]
    Image(
        painter = painterResource(drawable),
        contentDescription = items[0]
    )
}
