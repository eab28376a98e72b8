/*
 * Shows a bitmap stretched over a Box with a draggable crop box on top and passes a freshly
 * cropped bitmap to onCropChange whenever the box changes. The four corners live in Compose state,
 * in bitmap pixels. A pointerInput drag handler picks one of eight handles when a drag starts,
 * then moves one or two corners on each drag event, clamping them to the padding inset and to
 * minCropSize. A LaunchedEffect keyed on the corners crops their bounding box. The Canvas reads
 * the same corners to draw a dimmed mask, the border and the handles, scaled to canvas pixels
 * through drawEdgeHandle and HandleType.
 */
package com.zensaren.tools.ui.components

import android.graphics.Bitmap
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Corner points are bitmap pixels, as createBitmap takes them. The image is stretched over the
 * Box with FillBounds, so touches are scaled from canvas pixels to bitmap pixels, and the box and
 * handles are drawn scaled back, whatever size the Box is laid out at.
 */
@Composable
fun ImageCropper(
    bitmap: Bitmap,
    modifier: Modifier = Modifier,
    padding: Dp = 48.dp,
    onCropChange: (Bitmap) -> Unit
) {
    // The Dp's raw number is used as a bitmap-pixel inset with no density conversion: 48.dp gives
    // 48f. It sets the starting box and is the outer limit in every drag clamp.
    val paddingPx = padding.value
    // Also in bitmap pixels. The drag clamps keep each corner at least this far from the corner
    // that shares its row or column, for example topLeft.x never above topRight.x − 50, and the
    // crop effect skips any box not larger than this.
    val minCropSize = 50f // 最小裁切尺寸（像素）

    // 图片Bitmap
    val imageBitmap = remember(bitmap) { bitmap.asImageBitmap() }

    // 定义四个角的状态和位置
    var topLeft by remember(bitmap) { mutableStateOf(Offset(paddingPx, paddingPx)) }
    // The starting box is the bitmap inset by paddingPx on every side. For a 1000x800 bitmap and
    // 48f the corners are (48,48), (952,48), (48,752) and (952,752). These corner states are
    // keyed on bitmap, so a new bitmap starts from its own box.
    var topRight by remember(bitmap) { mutableStateOf(Offset(bitmap.width - paddingPx, paddingPx)) }
    var bottomLeft by remember(bitmap) { mutableStateOf(Offset(paddingPx, bitmap.height - paddingPx)) }
    var bottomRight by remember(bitmap) {
        mutableStateOf(Offset(bitmap.width - paddingPx, bitmap.height - paddingPx))
    }

    // 监听角点变化，实时回调裁剪后的图片
    LaunchedEffect(bitmap, topLeft, topRight, bottomLeft, bottomRight) {
        // A corner drag moves a single point, so the four points need not form a rectangle. Each
        // side comes from the pair of corners on it. The effect reruns whenever the bitmap or any
        // corner changes.
        val left = min(topLeft.x, bottomLeft.x)
        // The crop is the bounding box of all four corners. A corner pulled inward past its
        // neighbour's line does not narrow it: topLeft at (100,80) with the other corners at their
        // 1000x800 start still gives left 48 and top 48.
        val top = min(topLeft.y, topRight.y)
        val right = max(bottomRight.x, topRight.x)
        val bottom = max(bottomRight.y, bottomLeft.y)
        // With the starting corners for 1000x800 this is 952 − 48 = 904, and the height is 752 −
        // 48 = 704.
        val cropWidth = right - left
        val cropHeight = bottom - top

        // The test is strict, so a box exactly 50 wide, which the clamps allow, produces no
        // callback, and the previous crop stays the last one reported.
        if (cropWidth > minCropSize && cropHeight > minCropSize) {
            // Fractions are truncated by toInt, x and y are clamped at 0, and width and height are
            // capped so that x + width stays inside the bitmap. For example, left 48.7 and width
            // 903.6 give x 48, width 903, under the cap of 1000 − 48 = 952.
            val croppedBitmap = Bitmap.createBitmap(
                bitmap,
                left.toInt().coerceAtLeast(0),
                top.toInt().coerceAtLeast(0),
                cropWidth.toInt().coerceAtMost(bitmap.width - left.toInt()),
                cropHeight.toInt().coerceAtMost(bitmap.height - top.toInt())
            )
            // Runs in the effect's coroutine, so a drag yields a stream of new bitmaps, one for
            // each recomposition in which a corner moved.
            onCropChange(croppedBitmap)
        }
    }

    // 边框中点坐标计算, derived so that the drag handler reads where they are now
    val topCenter by remember(bitmap) { derivedStateOf { Offset((topLeft.x + topRight.x) / 2f, topLeft.y) } }
    // The y comes from bottomLeft alone, and leftCenter and rightCenter below take x from a single
    // corner. An edge drag moves both corners of a side by the same delta, but a corner drag can
    // leave them apart, and then the handle sits on one corner's line.
    val bottomCenter by remember(bitmap) { derivedStateOf { Offset((bottomLeft.x + bottomRight.x) / 2f, bottomLeft.y) } }
    val leftCenter by remember(bitmap) { derivedStateOf { Offset(topLeft.x, (topLeft.y + bottomLeft.y) / 2f) } }
    val rightCenter by remember(bitmap) { derivedStateOf { Offset(topRight.x, (topRight.y + bottomRight.y) / 2f) } }

    // Image and Canvas both fill this Box, so the canvas size equals the displayed image size.
    // toBitmap and the sx/sy scaling in onDraw depend on that.
    Box(modifier = modifier) {
        // 显示图片
        Image(
            bitmap = imageBitmap,
            contentDescription = "要裁剪的图片",
            modifier = Modifier
                .matchParentSize(),
            contentScale = ContentScale.FillBounds
        )

        // 交互层（拖动逻辑）
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                // Restarted for a new bitmap, whose corners and bounds it must use.
                .pointerInput(bitmap) {
                    // Canvas pixels to bitmap pixels, at the size the canvas has now
                    fun toBitmap(o: Offset) = Offset(o.x * bitmap.width / size.width, o.y * bitmap.height / size.height)
                    // 当前正在拖动的手柄
                    var activeHandle: HandleType? = null
                    // onDragStart picks a handle once per gesture, onDrag applies every move to
                    // it, and onDragEnd clears it. activeHandle is local to this block, so it
                    // starts as null again when the block restarts for a new bitmap.
                    detectDragGestures(
                        onDragStart = { touch ->
                            val offset = toBitmap(touch)
                            // 定义触摸区域大小（相对于角点和中点更大，方便触摸）, 30 canvas pixels
                            val touchThreshold = 30f * bitmap.width / size.width
                            when {
                                // 角点拖动
                                offset.distanceTo(topLeft) < touchThreshold -> {
                                    // Corners are tested before midpoints, so when a touch is
                                    // within reach of both, the corner wins. The threshold is 30
                                    // canvas pixels scaled to the bitmap: a 1000-wide bitmap shown
                                    // 500 wide gives 60 bitmap pixels.
                                    activeHandle = HandleType.TOP_LEFT
                                }
                                offset.distanceTo(topRight) < touchThreshold -> {
                                    activeHandle = HandleType.TOP_RIGHT
                                }
                                offset.distanceTo(bottomLeft) < touchThreshold -> {
                                    activeHandle = HandleType.BOTTOM_LEFT
                                }
                                offset.distanceTo(bottomRight) < touchThreshold -> {
                                    activeHandle = HandleType.BOTTOM_RIGHT
                                }
                                // 四边中点拖动
                                offset.distanceTo(topCenter) < touchThreshold -> {
                                    activeHandle = HandleType.TOP
                                }
                                offset.distanceTo(bottomCenter) < touchThreshold -> {
                                    activeHandle = HandleType.BOTTOM
                                }
                                offset.distanceTo(leftCenter) < touchThreshold -> {
                                    activeHandle = HandleType.LEFT
                                }
                                offset.distanceTo(rightCenter) < touchThreshold -> {
                                    activeHandle = HandleType.RIGHT
                                }
                                else -> {
                                    // A touch away from every handle leaves no handle, so onDrag
                                    // ignores the whole gesture; the box cannot be moved as a
                                    // whole.
                                    activeHandle = null
                                }
                            }
                        },
                        onDragEnd = {
                            activeHandle = null
                        },
                        onDrag = { _, drag ->
                            val dragAmount = toBitmap(drag)
                            activeHandle?.let { handle ->
                                val dx = dragAmount.x
                                // dx and dy are the drag delta scaled to bitmap pixels, on the
                                // same scale as the corners: 10 canvas pixels on a 500-wide canvas
                                // showing a 1000-wide bitmap is 20.
                                val dy = dragAmount.y

                                // Corner cases move one corner and clamp each axis between the
                                // padding limit and the corner sharing that row or column, offset
                                // by minCropSize. Edge cases shift two corners and then clamp each
                                // one on its own.
                                when (handle) {
                                    HandleType.TOP_LEFT -> {
                                        // Example: topLeft (48,48), topRight.x 952, dx −30 gives
                                        // min(18, 902) = 18, then max(48, 18) = 48, so the corner
                                        // stops at the inset. If both limits conflict, the padding
                                        // limit wins because max is applied last.
                                        topLeft =
                                            Offset(
                                                x = max(
                                                    paddingPx, // 左边界限制
                                                    min(topLeft.x + dx, topRight.x - minCropSize) // 不超过右侧点
                                                ),
                                                y = max(
                                                    paddingPx, // 上边界限制
                                                    min(topLeft.y + dy, bottomLeft.y - minCropSize) // 不超过下侧点
                                                )
                                            )
                                    }

                                    // x is held between topLeft.x + 50 and width − padding, and y
                                    // against bottomRight, the corner below it. Here min is
                                    // applied last, so the outer limit wins any conflict.
                                    HandleType.TOP_RIGHT -> {
                                        topRight =
                                            Offset(
                                                x = min(
                                                    bitmap.width - paddingPx, // 右边界限制
                                                    max(topRight.x + dx, topLeft.x + minCropSize) // 不超过左侧点
                                                ),
                                                y = max(
                                                    paddingPx, // 上边界限制
                                                    min(topRight.y + dy, bottomRight.y - minCropSize) // 不超过下侧点
                                                )
                                            )
                                    }

                                    // Mirrors TOP_RIGHT: x is limited by bottomRight and the left
                                    // inset, y by topLeft and the bottom inset.
                                    HandleType.BOTTOM_LEFT -> {
                                        bottomLeft =
                                            Offset(
                                                x = max(
                                                    paddingPx, // 左边界限制
                                                    min(bottomLeft.x + dx, bottomRight.x - minCropSize) // 不超过右侧点
                                                ),
                                                y = min(
                                                    bitmap.height - paddingPx, // 下边界限制
                                                    max(bottomLeft.y + dy, topLeft.y + minCropSize) // 不超过上侧点
                                                )
                                            )
                                    }

                                    // Checks against bottomLeft for x and topRight for y, with the
                                    // right and bottom insets as outer limits.
                                    HandleType.BOTTOM_RIGHT -> {
                                        bottomRight =
                                            Offset(
                                                x = min(
                                                    bitmap.width - paddingPx, // 右边界限制
                                                    max(bottomRight.x + dx, bottomLeft.x + minCropSize) // 不超过左侧点
                                                ),
                                                y = min(
                                                    bitmap.height - paddingPx, // 下边界限制
                                                    max(bottomRight.y + dy, topRight.y + minCropSize) // 不超过上侧点
                                                )
                                            )
                                    }

                                    // Both top corners move by dy first and are then clamped
                                    // separately. With topLeft.y 48, topRight.y 60 and dy −20 they
                                    // become 28 and 40, and both are clamped to 48, so an uneven
                                    // top edge flattens at the inset.
                                    HandleType.TOP -> {
                                        // 上边中点：只能上下移动，调整上边的y坐标
                                        topLeft = topLeft.copy(y = topLeft.y + dy)
                                        topRight = topRight.copy(y = topRight.y + dy)
                                        // 确保不触及下边和边界
                                        topLeft =
                                            topLeft.copy(
                                                y = max(
                                                    paddingPx, // 上边界
                                                    min(topLeft.y, bottomLeft.y - minCropSize) // 不超过下边
                                                )
                                            )
                                        topRight =
                                            topRight.copy(
                                                y = max(
                                                    paddingPx,
                                                    min(topRight.y, bottomRight.y - minCropSize)
                                                )
                                            )
                                    }

                                    // Same pattern as TOP: both bottom corners shift by dy, then
                                    // each is held between its top neighbour + minCropSize and
                                    // height − padding.
                                    HandleType.BOTTOM -> {
                                        // 下边中点：只能上下移动，调整下边的y坐标
                                        bottomLeft = bottomLeft.copy(y = bottomLeft.y + dy)
                                        bottomRight = bottomRight.copy(y = bottomRight.y + dy)
                                        // 确保不触及上边和下边界
                                        bottomLeft =
                                            bottomLeft.copy(
                                                y = min(
                                                    bitmap.height - paddingPx, // 下边界
                                                    max(bottomLeft.y, topLeft.y + minCropSize) // 不超过上边
                                                )
                                            )
                                        bottomRight =
                                            bottomRight.copy(
                                                y = min(
                                                    bitmap.height - paddingPx,
                                                    max(bottomRight.y, topRight.y + minCropSize)
                                                )
                                            )
                                    }

                                    // Moves both left corners by dx, then clamps each against the
                                    // right corner in its own row and the left inset.
                                    HandleType.LEFT -> {
                                        // 左边中点：只能左右移动，调整左边的x坐标
                                        topLeft = topLeft.copy(x = topLeft.x + dx)
                                        bottomLeft = bottomLeft.copy(x = bottomLeft.x + dx)
                                        // 确保不触及右边和边界
                                        topLeft =
                                            topLeft.copy(
                                                x = max(
                                                    paddingPx, // 左边界
                                                    min(topLeft.x, topRight.x - minCropSize) // 不超过右边
                                                )
                                            )
                                        bottomLeft =
                                            bottomLeft.copy(
                                                x = max(
                                                    paddingPx,
                                                    min(bottomLeft.x, bottomRight.x - minCropSize)
                                                )
                                            )
                                    }

                                    // Moves both right corners by dx, then clamps each against the
                                    // left corner in its row and width − padding.
                                    HandleType.RIGHT -> {
                                        // 右边中点：只能左右移动，调整右边的x坐标
                                        topRight = topRight.copy(x = topRight.x + dx)
                                        bottomRight = bottomRight.copy(x = bottomRight.x + dx)
                                        // 确保不触及左边和边界
                                        topRight =
                                            topRight.copy(
                                                x = min(
                                                    bitmap.width - paddingPx, // 右边界
                                                    max(topRight.x, topLeft.x + minCropSize) // 不超过左边
                                                )
                                            )
                                        bottomRight =
                                            bottomRight.copy(
                                                x = min(
                                                    bitmap.width - paddingPx,
                                                    max(bottomRight.x, bottomLeft.x + minCropSize)
                                                )
                                            )
                                    }
                                }
                            }
                        }
                    )
                },
            onDraw = {
                // Bitmap pixels to canvas pixels
                val sx = size.width / bitmap.width
                val sy = size.height / bitmap.height
                fun onCanvas(o: Offset) = Offset(o.x * sx, o.y * sy)
                // 裁剪框, with the same bounds the crop effect uses
                val left = min(topLeft.x, bottomLeft.x) * sx
                val top = min(topLeft.y, topRight.y) * sy
                val cropWidth = max(bottomRight.x, topRight.x) * sx - left
                val cropHeight = max(bottomRight.y, bottomLeft.y) * sy - top

                // 绘制裁剪框外区域半透明黑色蒙层
                val path = Path().apply {
                    // With EvenOdd, the area where the two rectangles overlap is left unfilled, so
                    // only the area outside the crop box gets the 60% black mask.
                    fillType = PathFillType.EvenOdd
                    addRect(Rect(0f, 0f, size.width, size.height)) // 整个画布
                    addRect(
                        Rect(
                            left = left,
                            top = top,
                            right = left + cropWidth,
                            bottom = top + cropHeight
                        )
                    ) // 裁剪框区域
                }
                drawPath(
                    path = path,
                    color = Color.Black.copy(alpha = 0.6f)
                )

                // 绘制裁剪框边框
                drawRect(
                    color = Color(0xFF4285F4), // 蓝色
                    topLeft = Offset(left, top),
                    size = Size(cropWidth, cropHeight),
                    style = Stroke(width = 2f)
                )

                // 绘制四个角的手柄（圆圈）
                drawCircle(
                    color = Color(0xFF4285F4),
                    radius = 10f,
                    center = onCanvas(topLeft),
                    style = Stroke(width = 3f)
                )
                drawCircle(
                    color = Color(0xFF4285F4),
                    radius = 10f,
                    center = onCanvas(topRight),
                    style = Stroke(width = 3f)
                )
                drawCircle(
                    color = Color(0xFF4285F4),
                    radius = 10f,
                    center = onCanvas(bottomLeft),
                    style = Stroke(width = 3f)
                )
                drawCircle(
                    color = Color(0xFF4285F4),
                    radius = 10f,
                    center = onCanvas(bottomRight),
                    style = Stroke(width = 3f)
                )

                // 绘制四个边的手柄（长方形）
                drawEdgeHandle(onCanvas(topCenter), true) // 上方
                drawEdgeHandle(onCanvas(bottomCenter), true) // 下方
                drawEdgeHandle(onCanvas(leftCenter), false) // 左侧
                drawEdgeHandle(onCanvas(rightCenter), false) // 右侧
            }
        )
    }
}

// 绘制边上的长方形手柄
private fun DrawScope.drawEdgeHandle(center: Offset, isHorizontal: Boolean) {
    // These sizes are canvas pixels, not scaled by sx or sy, so edge handles keep the same
    // on-screen size whatever the bitmap's scale; the corner circles likewise use a fixed radius
    // of 10.
    val handleLength = 30f
    val handleWidth = 10f
    val path = Path()

    // Each outline is a rectangle traced through six points, with the midpoints of its short sides
    // as extra vertices. For centre (100,50) the horizontal corners are (85,45), (115,45),
    // (115,55) and (85,55).
    if (isHorizontal) {
        // 水平边（上下）：长方形水平放置
        val halfLength = handleLength / 2
        val halfWidth = handleWidth / 2
        // Starts at the left-middle point, goes up, across the top, down through the right-middle
        // point, back along the bottom, and close() returns to the start.
        path.moveTo(center.x - halfLength, center.y)
        path.lineTo(center.x - halfLength, center.y - halfWidth)
        path.lineTo(center.x + halfLength, center.y - halfWidth)
        path.lineTo(center.x + halfLength, center.y)
        path.lineTo(center.x + halfLength, center.y + halfWidth)
        path.lineTo(center.x - halfLength, center.y + halfWidth)
        path.close()
    } else {
        // 垂直边（左右）：长方形垂直放置
        val halfLength = handleLength / 2
        // The same shape turned upright: 10 wide and 30 tall, traced from the top-middle point.
        val halfWidth = handleWidth / 2
        path.moveTo(center.x, center.y - halfLength)
        path.lineTo(center.x - halfWidth, center.y - halfLength)
        path.lineTo(center.x - halfWidth, center.y + halfLength)
        path.lineTo(center.x, center.y + halfLength)
        path.lineTo(center.x + halfWidth, center.y + halfLength)
        path.lineTo(center.x + halfWidth, center.y - halfLength)
        path.close()
    }

    // 绘制长方形手柄
    drawPath(
        path = path,
        color = Color(0xFF4285F4),
        style = Stroke(width = 2f)
    )
}

// 定义拖动手柄类型
private enum class HandleType {
    /**
     * Only the split between corner and edge entries matters: corner cases move one point on both
     * axes, and edge cases move two points on one axis.
     */
    TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, // 角点
    TOP, BOTTOM, LEFT, RIGHT // 四边
}

// 辅助函数：计算两点间距离
private fun Offset.distanceTo(other: Offset): Float {
    // Euclidean distance, compared with a strict less-than against the threshold in the hit test;
    // offsets (3,4) apart give 5.
    val dx = this.x - other.x
    val dy = this.y - other.y
    return sqrt(dx * dx + dy * dy)
}
