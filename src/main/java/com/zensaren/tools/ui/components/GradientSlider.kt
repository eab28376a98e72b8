/*
 * Draws a horizontal bar in two forms. Each form has a grey full-width track, a three-colour
 * gradient filled from the left edge up to the current value, and a small white circle centred on
 * the end of the fill. Both composables turn the value into a pixel position across the measured
 * width and draw the fill and the circle from that one number. The slider adds a horizontal drag
 * handler on a larger transparent box around the circle and turns each drag step back into a value
 * through onValueChange. The progress form has no pointer input and adds a grey ring to the
 * circle.
 */
package com.zensaren.tools.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

/**
 * The fill and circle are drawn from value alone, so they move only when the caller passes the
 * reported value back in.
 */
@Composable
fun FinalGradientSlider(
    modifier: Modifier = Modifier,
    value: Float,
    onValueChange: (Float) -> Unit,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f
) {
    // 定义尺寸常量
    val trackHeight = 8.dp
    // The thumb offset below subtracts twice thumbInnerSize (24dp), which is half of this 48dp
    // only while the outer size is four times the inner one; changing either size moves the circle
    // off the fill end.
    val thumbOuterSize = 48.dp
    val thumbInnerSize = 12.dp
    val containerHeight = 24.dp
    val trackColorGradient = listOf(
        Color(0xFF82CCF8),
        Color.White,
        Color(0xFFBEB8FF)
    )
    val density = LocalDensity.current

    // Span of the range, recomputed only when the range changes; both the value-to-pixel and
    // pixel-to-value mappings scale by it.
    val valueRangeWidth = remember(valueRange) {
        valueRange.endInclusive - valueRange.start
    }
    BoxWithConstraints(
        modifier = modifier
            .height(containerHeight)
            .fillMaxWidth(),
        contentAlignment = Alignment.CenterStart,
        propagateMinConstraints = false
    ) {
        // 转换为像素值
        val containerWidthPx = with(density) { maxWidth.toPx() }
        // Sizes are converted with the current density so the offset and drawing maths use the
        // same units as the measured width.
        val thumbInnerSizePx = with(density) { thumbInnerSize.toPx() }

        val trackHeightPx = with(density) { trackHeight.toPx() }

        // 计算当前进度位置
        val progress = remember(value, containerWidthPx, valueRange) {
            // An empty span (start equals end) pins the fill to zero instead of dividing by zero.
            // Otherwise, for range 0..1, value 0.25 and width 400px, the result is 100px; values
            // outside the range clamp to 0 or the full width.
            if (valueRangeWidth == 0f) {
                0f
            } else {
                ((value - valueRange.start) / valueRangeWidth * containerWidthPx).coerceIn(0f, containerWidthPx)
            }
        }
        // 记录当前实时位置的状态
        var isDragging by remember { mutableStateOf(false) }
        // Running drag position in pixels, advanced by each drag delta, so a drag continues from
        // the finger rather than waiting for the caller's value to come back.
        val dragStartPosition = remember { mutableFloatStateOf(0f) }
        // Seeded once from progress; the effect below keeps it in step afterwards.
        val realtimePosition = remember { mutableFloatStateOf(progress) }
        // The drag below always reports to the latest callback.
        val currentOnValueChange by rememberUpdatedState(onValueChange)
        // 在非拖动状态下，跟随进度变化更新实时位置
        LaunchedEffect(progress) {
            // Skipped during a drag so a new progress from the caller does not reset the running
            // position mid-gesture; between drags it resyncs, so the next drag starts from the
            // drawn thumb.
            if (!isDragging) {
                realtimePosition.floatValue = progress
            }
        }


        // 轨道（背景轨 + 前景渐变轨）
        val brush = remember(progress) {
            // With no fill the brush is null and the foreground line is skipped. The gradient ends
            // at progress, not at the track end, so all three colours fit inside the filled part:
            // at 100px, light blue sits at 0, white at 50 and lavender at 100.
            if(progress > 0f){
                Brush.horizontalGradient(
                    colors = trackColorGradient,
                    startX = 0f,
                    endX = progress
                )
            }else{
                null
            }
        }
        // Fills the width so the canvas size.width matches the containerWidthPx used for progress.
        val trackModifier = Modifier
            .fillMaxWidth()
            .height(trackHeight)
            .align(Alignment.CenterStart)

        // Both lines sit on the vertical centre with a stroke as thick as the track and round caps
        // that reach half a stroke past each end.
        Canvas(
            modifier = trackModifier
        ) {
            // 背景轨道（灰色）
            drawLine(
                color = Color.LightGray.copy(alpha = 0.6f),
                start = Offset(0f, center.y),
                end = Offset(size.width, center.y),
                strokeWidth = trackHeightPx,
                cap = StrokeCap.Round
            )

            // 前景轨道（渐变色）
            // 只有当progress大于0时才绘制
            if(brush != null){
                drawLine(
                    brush = brush,
                    start = Offset(0f, center.y),
                    end = Offset(progress, center.y),
                    strokeWidth = trackHeightPx,
                    cap = StrokeCap.Round
                )
            }
        }

        // 白圆 - 放置在一个足够大的透明触摸区域内
        val thumbAreaModifier = Modifier
            .offset(x = with(density) { (progress - thumbInnerSizePx * 2).toDp() })
            .size(thumbOuterSize)
            .align(Alignment.CenterStart)
            // Restarted when the width or range changes, so a drag maps with the current ones.
            .pointerInput(containerWidthPx, valueRange) {

                // 手势处理
                detectHorizontalDragGestures(
                    onDragStart = {
                        // 开始拖动
                        isDragging = true
                        // 记录当前实时位置作为拖动起点
                        dragStartPosition.floatValue = realtimePosition.floatValue
                    },
                    onDragEnd = {
                        // 拖动结束
                        isDragging = false
                    },
                    onDragCancel = {
                        isDragging = false
                    },
                    onHorizontalDrag = { change, dragAmount ->
                        if (isDragging) {
                            // 计算新的实时位置
                            val newPosition = (dragStartPosition.floatValue + dragAmount).coerceIn(0f, containerWidthPx)
                            // dragAmount is the change since the previous event, so the new
                            // position is the last one plus that change, clamped to the track;
                            // from 100px, a +20px step gives 120px.
                            realtimePosition.floatValue = newPosition
                            // 将实时位置转换为value并通知外部
                            val newValue = valueRange.start + (newPosition / containerWidthPx) * valueRangeWidth
                            // Maps pixels back with the ratio used for progress: with width 400
                            // and range 0..1, 120px gives 0 + 120 / 400 * 1 = 0.3. The result is
                            // clamped again so float rounding cannot leave the range.
                            currentOnValueChange(newValue.coerceIn(valueRange.start, valueRange.endInclusive))
                            // 更新起始位置以便连续拖动
                            dragStartPosition.floatValue = newPosition
                        }
                    }
                )
            }

        // The box starts at progress minus 24dp, and its 48dp width puts its centre at progress;
        // at density 2 with progress 100px, the box spans 52px to 148px, centred on 100px.
        Box(modifier = thumbAreaModifier) {
            // 实际显示的白圆（位于触摸区域的中心）
            Canvas(
                modifier = Modifier
                    .size(thumbInnerSize)
                    .align(Alignment.Center)
            ) {
                // Drawn at the canvas centre with half the canvas size as radius, so the circle
                // exactly fills the 12dp canvas.
                drawCircle(
                    color = Color.White,
                    radius = thumbInnerSizePx / 2
                )
            }
        }
    }
}


/**
 * 自定义渐变色轨道滑块组件（不允许拖动，只显示进度）
 * @param value 当前滑块值（0.5894等）
 * @param valueRange 滑块取值范围（如0f..1f，对应0%..100%）
 */
@Composable
fun FinalGradientProgress(
    modifier: Modifier = Modifier,
    value: Float,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f
) {
    // 定义尺寸常量
    val trackHeight = 8.dp
    // Same sizes and colours as the slider so both look alike; the 48dp box here only positions
    // the circle.
    val thumbOuterSize = 48.dp
    val thumbInnerSize = 12.dp
    val containerHeight = 24.dp
    val trackColorGradient = listOf(
        Color(0xFF82CCF8),
        Color.White,
        Color(0xFFBEB8FF)
    )
    val density = LocalDensity.current

    val valueRangeWidth = remember(valueRange) {
        valueRange.endInclusive - valueRange.start
    }
    BoxWithConstraints(
        modifier = modifier
            .height(containerHeight)
            .fillMaxWidth(),
        contentAlignment = Alignment.CenterStart,
        propagateMinConstraints = false
    ) {
        // 转换为像素值
        val containerWidthPx = with(density) { maxWidth.toPx() }
        val thumbInnerSizePx = with(density) { thumbInnerSize.toPx() }
        // Stroke width of the grey ring drawn on the circle.
        val thumbStrokeWidthPx = with(density) { 1.dp.toPx() }

        val trackHeightPx = with(density) { trackHeight.toPx() }

        // 计算当前进度位置
        val progress = remember(value, containerWidthPx, valueRange) {
            // Same mapping and clamping as the slider, so equal values land at equal positions.
            if (valueRangeWidth == 0f) {
                0f
            } else {
                ((value - valueRange.start) / valueRangeWidth * containerWidthPx).coerceIn(0f, containerWidthPx)
            }
        }
        var isDragging by remember { mutableStateOf(false) }
        val realtimePosition = remember { mutableFloatStateOf(progress) }
        // 在非拖动状态下，跟随value变化更新实时位置
        LaunchedEffect(value) {
            if (!isDragging) {
                realtimePosition.floatValue = progress
            }
        }

        // 轨道（背景轨 + 前景渐变轨）
        val brush = remember(progress) {
            // As in the slider, no brush and no foreground line at zero fill, and the gradient
            // spans only the filled part.
            if(progress > 0f){
                Brush.horizontalGradient(
                    colors = trackColorGradient,
                    startX = 0f,
                    endX = progress
                )
            }else{
                null
            }
        }
        val trackModifier = Modifier
            .fillMaxWidth()
            .height(trackHeight)
            .align(Alignment.CenterStart)

        Canvas(
            modifier = trackModifier
        ) {
            // 背景轨道（灰色）
            drawLine(
                color = Color.LightGray.copy(alpha = 0.6f),
                start = Offset(0f, center.y),
                end = Offset(size.width, center.y),
                strokeWidth = trackHeightPx,
                cap = StrokeCap.Round
            )

            // 前景轨道（渐变色）
            // 只有当progress大于0时才绘制
            if(brush != null){
                drawLine(
                    brush = brush,
                    start = Offset(0f, center.y),
                    end = Offset(progress, center.y),
                    strokeWidth = trackHeightPx,
                    cap = StrokeCap.Round
                )
            }
        }
        // 白圆： 放置在一个足够大的透明区域内
        val thumbAreaModifier = Modifier
            .offset(x = with(density) { (progress - thumbInnerSizePx * 2).toDp() })// 与滑块相同的偏移计算，确保位置一致
            .size(thumbOuterSize)
            .align(Alignment.CenterStart)
            // 不设置pointerInput，不可交互
        Box(modifier = thumbAreaModifier) {
            // 实际显示的白圆（带灰色描边）
            Canvas(
                modifier = Modifier
                    .size(thumbInnerSize)
                    .align(Alignment.Center)
            ) {
                drawCircle(
                    color = Color.White,
                    radius = thumbInnerSizePx / 2
                )
                // A stroke is centred on its radius, so the ring sits just inside the white edge:
                // at density 2 the radius is 12px and the stroke 2px, giving a ring centred at
                // 10px that covers 9px to 11px and leaves a 1px white rim.
                drawCircle(
                    color = Color.Gray.copy(alpha = 0.5f),
                    radius = (thumbInnerSizePx / 2) - thumbStrokeWidthPx,
                    style = Stroke(width = thumbStrokeWidthPx)
                )
            }
        }
    }
}
