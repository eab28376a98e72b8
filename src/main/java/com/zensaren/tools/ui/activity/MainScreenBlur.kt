/*
 * Returns a 5 dp blur on a fresh Modifier, so the argument passed in is not chained.
 */
package com.zensaren.tools.ui.activity

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.unit.dp

/**
 * 进行高斯模糊
 */
internal object MainScreenBlur : (Modifier) -> Modifier {
    override fun invoke(modifier: Modifier): Modifier {
        return Modifier.blur(5.dp) // 高斯模糊
    }
}
