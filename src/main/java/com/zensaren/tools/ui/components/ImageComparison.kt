/*
 * Animates a before/after image comparison. The after image fills a box with rounded corners, and
 * the before image is stacked on top of it. The before image is clipped to a strip starting at the
 * left edge, and that strip's width follows an animation from 0 to 1 and back that never stops.
 * The box size is converted to pixels, and that pixel size sets the width of the clip.
 */
package com.zensaren.tools.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

@Composable
fun ImageComparison(
    modifier: Modifier = Modifier,
    before: Painter,
    after: Painter,
    durationMillis: Int = 3000
) {
    val infiniteTransition = rememberInfiniteTransition("")
    // Reverse mode sweeps 0 to 1 and then 1 back to 0, each sweep taking durationMillis at a
    // linear pace.
    val progress by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = ""
    )

    val density = LocalDensity.current

    BoxWithConstraints(
        modifier = modifier.clip(RoundedCornerShape(8.dp)),
    ) {
        // Recomputed only when the constraints or the density change; for example, 200.dp at
        // density 2 gives 400px.
        val sizePx = remember(maxWidth, maxHeight, density) {
            with(density) {
                Size(maxWidth.toPx(), maxHeight.toPx())
            }
        }

        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // Drawn first, so it shows wherever the clipped before image leaves the box uncovered.
            Image(
                painter = after,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.FillBounds,
                contentDescription = null,
            )

            // The "before" image is revealed from the left up to the animated progress.
            Image(
                painter = before,
                modifier = Modifier
                    .matchParentSize()
                    .drawWithContent {
                        // At progress 0.25 on a box 400px wide, the left 100px show before and the
                        // other 300px show after.
                        val imageWidth = sizePx.width * progress
                        val imageHeight = sizePx.height
                        val rect = Rect(0f, 0f, imageWidth, imageHeight)
                        // The outer receiver's drawContent draws the image inside this clip;
                        // without the clip, before would cover the whole box.
                        clipPath(path = Path().apply { addRect(rect) }) {
                            this@drawWithContent.drawContent()
                        }
                    }
                ,
                contentScale = ContentScale.FillBounds,
                contentDescription = null,
            )
        }
    }
}
