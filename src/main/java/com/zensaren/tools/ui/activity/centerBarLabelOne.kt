/*
 * Shows the text of bar item 1, colored selectedColor only while the shared index equals 1 and
 * unselectedColor otherwise.
 */
package com.zensaren.tools.ui.activity

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.Color

@Composable
internal fun centerBarLabelOne(
    items: List<String>,
    selectedColor: Color,
    unselectedColor: Color,
    selectedIndex: MutableIntState
) {
    // items needs at least two entries, or items[1] throws.
    Text(
        text = items[1],
        color = if (selectedIndex.intValue == 1) selectedColor else unselectedColor
    )
}
