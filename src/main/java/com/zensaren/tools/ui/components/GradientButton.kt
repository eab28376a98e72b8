/*
 * Renders a clickable Material 3 button whose face is painted with a caller-supplied gradient
 * brush, showing a text label and an optional leading image. The button supplies the shape, border
 * and click handling, while a full-size child Box or Row carries the gradient and lays out the
 * content.
 */
package com.zensaren.tools.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The default border has zero width, so no border line appears unless a caller passes one; corner
 * sets the radius of the rounded shape used for both the button outline and its border.
 */
@Composable
fun GradientButton(
    modifier: Modifier = Modifier, text: String,
    gradient: Brush,
    corner: Dp = 12.dp,
    textColor: Color = Color.White,
    textSize: TextUnit = 16.sp,
    borderStroke: BorderStroke = BorderStroke(0.dp, Color.White),
    image: Painter? = null,
    onClick: () -> Unit = {}
) {
    // Padding is cleared so the child's gradient background reaches the button's edges; since
    // contentColor is transparent, the text colour comes only from textColor.
    Button(
        onClick = { onClick.invoke() },
        modifier = modifier,
        shape = RoundedCornerShape(corner),
        colors = ButtonDefaults.buttonColors(
            contentColor = Color.Transparent
        ), border = borderStroke,
        contentPadding = PaddingValues(),
    ) {
        // With no image, the label alone is centred in a Box that fills the button.
        if (image == null) {
            Box(
                modifier = Modifier.fillMaxSize().background(gradient), contentAlignment = Alignment.Center
            ) {
                Text(
                    text = text, modifier = Modifier.align(Alignment.Center),
                    color = textColor, // 文字颜色
                    fontSize = textSize // 文字大小
                )
            }
        } else {
            // With an image, the Row centres the image and label as one group horizontally and
            // aligns both to the vertical middle.
            Row(
                modifier = Modifier.fillMaxSize().background(gradient),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // No size modifier is given, so the painter is drawn at its intrinsic size, and
                // the Spacer adds a fixed 5 dp gap before the label.
                Image(image, contentDescription = "")
                Spacer(modifier = Modifier.width(5.dp))
                Text(
                    text = text,
                    color = textColor, // 文字颜色
                    fontSize = textSize // 文字大小
                )
            }
        }
    }
}
