/*
 * Draws a string twice at one position, first as a stroked outline in strokeColor and then filled
 * in the given style. A custom measure policy centres both copies horizontally and slides them
 * from the bottom of the available space to the top as progress goes from 0 to 1.
 */
package com.zensaren.tools.ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 带描边背景的进度文字
 */
@Composable
fun ProgressText(
    text: String,
    progress: Float, // 0..1
    modifier: Modifier = Modifier,
    textStyle: TextStyle = TextStyle.Default,
    strokeColor: Color = Color.Black,
    strokeWidth: Dp = 3.dp
) {
    // 渲染两层文字
    Layout(
        content = {
            // 底层：描边文字
            Text(
                text = text,
                style = textStyle.copy(
                    color = strokeColor,
                    drawStyle = Stroke(width = with(LocalDensity.current) { strokeWidth.toPx() })
                )
            )
            // 顶层：填充文字
            Text(
                text = text,
                style = textStyle
            )
        },
        modifier = modifier,
        measurePolicy = progressTextMeasurePolicy(progress)
    )
}

private fun progressTextMeasurePolicy(progress: Float): MeasurePolicy {
    return MeasurePolicy { measurables, constraints ->
        val placeables = measurables.map { it.measure(constraints) }
        // The outline copy alone sets the size used for centring.
        val width = placeables[0].width
        val height = placeables[0].height

        // 水平居中，垂直位置随进度从底部向上移动
        val layoutWidth = constraints.maxWidth
        val layoutHeight = constraints.maxHeight
        val offsetX = (layoutWidth - width) / 2
        // Example: layoutHeight 100, height 20 and progress 0.25 give 80 * 0.75 = 60, so the top
        // sits 60px down; progress 1 gives 0.
        val offsetY = (layoutHeight - height) * (1 - progress)

        // The outline is placed first so the fill draws over it.
        layout(layoutWidth, layoutHeight) {
            // 底层描边
            placeables[0].place(offsetX, offsetY.toInt())

            // 顶层填充
            placeables[1].place(offsetX, offsetY.toInt())
        }
    }
}
