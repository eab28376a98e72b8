package com.zensaren.tools.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

/** A click without the ripple. */
fun Modifier.click(onClick: () -> Unit): Modifier =
    clickable(interactionSource = null, indication = null, onClick = onClick)

fun Modifier.clickableNoRipple(onClick: () -> Unit): Modifier = click(onClick)

/** Adds what block builds only while condition holds. */
fun Modifier.conditional(condition: Boolean, block: Modifier.() -> Modifier): Modifier =
    if (condition) then(block(Modifier)) else this

/** A line along the top edge that bends down round the two top corners. */
fun Modifier.topBorderWithTopRound(width: Dp, color: Color, radius: Dp): Modifier = drawBehind {
    val stroke = width.toPx()
    val r = radius.toPx().coerceAtMost(size.width / 2)
    val half = stroke / 2
    val path = Path().apply {
        moveTo(half, r)
        arcTo(Rect(half, half, 2 * r - half, 2 * r - half), 180f, 90f, false)
        lineTo(size.width - r, half)
        arcTo(Rect(size.width - 2 * r + half, half, size.width - half, 2 * r - half), 270f, 90f, false)
    }
    drawPath(path, color, style = Stroke(stroke))
}
