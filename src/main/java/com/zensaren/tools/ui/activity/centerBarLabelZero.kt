/*
 * Shows the text of bar item 0, colored selectedColor only while the shared index equals 0 and
 * unselectedColor otherwise.
 */
package com.zensaren.tools.ui.activity

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.Color

@Composable
internal fun centerBarLabelZero(
    items: List<String>,
    selectedColor: Color,
    unselectedColor: Color,
    selectedIndex: MutableIntState
) {
    // items must be non-empty, or items[0] throws.
    Text(
        text = items[0],
        color = if (selectedIndex.intValue == 0) selectedColor else unselectedColor
    )
}
