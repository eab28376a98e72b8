/*
 * Draws a dark bottom bar with two tabs whose selection lives in the caller-owned selectedIndex
 * state. Each tab reads that state to set its selected flag, to pick its icon from iconsSelected
 * or iconsUnselected, and to colour its label with selectedColor or unselectedColor, which are
 * ARGB Long values. A tap writes the tab's index into the state and then passes the same index to
 * onItemSelected, so the bar redraws from the state while the caller reacts. Every list must hold
 * at least two entries, because indices 0 and 1 are read directly.
 */
package com.zensaren.tools.ui.activity

import androidx.compose.animation.AnimatedContent
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

/**
 * 具有居中操作按钮的特殊底部导航栏
 */
@Composable
fun CenterButtonNavigationBar(
    selectedIndex: MutableIntState,
    onItemSelected: (Int) -> Unit,
    iconsSelected: List<Int>,
    iconsUnselected: List<Int>,
    items: List<String>,
    selectedColor: Long,
    unselectedColor: Long
) {
    // The container is a fixed dark grey, and contentColor is transparent; each item sets its own
    // icon and label colours.
    NavigationBar(
        containerColor = Color(0xFF1E1E1E),
        contentColor = Color.Transparent
    ) {
        //第一个item
        val firstSelected = selectedIndex.intValue == 0
        // Colours in order: selected icon and text white, indicator transparent so no pill shows,
        // unselected grey, disabled white. The icon slot still tints white, so selection shows
        // through the swapped drawable and the label colour.
        NavigationBarItem(
            colors = NavigationBarItemColors(
                Color.White, Color.White, Color.Transparent,
                Color(0xFF9C9C9C), Color(0xFF9C9C9C), Color.Transparent,
                Color.White
            ),
            selected = firstSelected,
            onClick = remember(selectedIndex, onItemSelected) {
                {
                    // The shared state is written before the callback, so both tabs recompose as
                    // index 0. The remember, keyed on state and callback, reuses this lambda.
                    selectedIndex.intValue = 0
                    onItemSelected(0)
                }
            },
            icon = {
                AnimatedContent(
                    targetState = selectedIndex.intValue == 0
                ) { isSelected ->
                    Icon(
                        painter = painterResource(
                            id = if (isSelected) iconsSelected[0] else iconsUnselected[0]
                        ),
                        contentDescription = items[0],
                        tint = Color.White
                    )
                }
            },
            label = {
                AnimatedContent(
                    targetState = selectedIndex.intValue == 0
                ) { isSelected ->
                    Text(
                        text = items[0],
                        style = TextStyle(
                            fontSize = 10.sp,
                            color =  Color(
                                if (isSelected) selectedColor else unselectedColor
                            )
                        )
                    )
                }
            }
        )
        //第二个item
        NavigationBarItem(
            colors = NavigationBarItemColors(
                Color.White, Color.White, Color.Transparent,
                Color(0xFF9C9C9C), Color(0xFF9C9C9C), Color.Transparent,
                Color.White
            ),
            selected = selectedIndex.intValue == 1,
            onClick = remember(selectedIndex, onItemSelected) {
                {
                    // Same pattern for index 1; tapping an already selected tab still writes the
                    // state and reports the index.
                    selectedIndex.intValue = 1
                    onItemSelected(1)
                }
            },
            icon = {
                AnimatedContent(
                    targetState = selectedIndex.intValue == 1
                ) { isSelected ->
                    Icon(
                        painter = painterResource(
                            id = if (isSelected) iconsSelected[1] else iconsUnselected[1]
                        ),
                        contentDescription = items[1],
                        tint = Color.White
                    )
                }
            },
            label = {
                AnimatedContent(
                    targetState = selectedIndex.intValue == 1
                ) { isSelected ->
                    Text(
                        text = items[1],
                        style = TextStyle(
                            fontSize = 10.sp,
                            color =  Color(
                                if (isSelected) selectedColor else unselectedColor
                            )
                        )
                    )
                }
            }
        )
    }
}
