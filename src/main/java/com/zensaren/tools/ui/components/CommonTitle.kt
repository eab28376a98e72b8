/*
 * Draws a title bar for screens and dialogs, with a tappable control on the left, a centered title
 * and an optional control on the right. Both functions place their children by alignment inside a
 * full-width Box, so the title stays centered however wide the side controls are. Taps go to
 * optional callbacks. A null callback still leaves the control clickable, but a tap does nothing.
 */
package com.zensaren.tools.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensaren.tools.R

/**
 * Builds the 60dp screen bar. When leftIcon is null the left image falls back to
 * R.drawable.back_grey, so this bar always shows a left control.
 */
@Composable
fun CreateCommonTitle(
    modifier: Modifier = Modifier,
    title: String,
    color: Color? = null,
    leftIcon: Int? = null,
    rightIcon: Int? = null,
    rightWidget: (@Composable () -> Unit)? = null,
    onLeftClick: (() -> Unit)? = null,
    onRightClick: (() -> Unit)? = null
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp)
            .height(60.dp),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painterResource(id = leftIcon ?: R.drawable.back_grey),
            contentDescription = "",
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.CenterStart)
                .clickable {
                    onLeftClick?.invoke()
                }
        )
        // When color is null the title falls back to the fixed 0xFF333333, and the dialog bar uses
        // the same fallback.
        Text(
            text = title,
            modifier = Modifier
                .align(Alignment.Center),
            color = color ?: Color(0xFF333333),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )

        // A custom right widget takes precedence over the right icon
        if (rightWidget != null) {
            // The click handler is on this wrapper Box, so a tap anywhere in the custom widget's
            // area reaches onRightClick. TopStart only positions the widget inside the wrapper.
            Box(modifier = Modifier
                .align(Alignment.CenterEnd)
                .clickable { onRightClick?.invoke() }
                , contentAlignment = Alignment.TopStart){
                rightWidget()
            }
        } else if (rightIcon != null) {

            // Runs only when rightWidget is null. When both rightWidget and rightIcon are null the
            // right side stays empty, and onRightClick is never used.
            Image(
                painterResource(id = rightIcon),
                contentDescription = "",
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.CenterEnd)
                    .clickable { onRightClick?.invoke() }
            )
        }

    }
}

/**
 * Builds the 50dp dialog bar. Its left control is a fixed arrow vector that cannot be swapped, and
 * its right side accepts only an image resource.
 */
@Composable
fun CreateDialogCommonTitle(
    modifier: Modifier = Modifier,
    title: String,
    color: Color? = null,
    rightIcon: Int? = null,
    onLeftClick: (() -> Unit)? = null,
    onRightClick: (() -> Unit)? = null
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp)
            .height(50.dp),
        contentAlignment = Alignment.Center
    ) {
        // The arrow is tinted white and sized to 28dp, which also sets the size of its tappable
        // area.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
            contentDescription = "",
            modifier = Modifier
                .size(28.dp)
                .align(Alignment.CenterStart)
                .clickable {
                onLeftClick?.invoke()
            },
            tint = Color.White
        )
        Text(
            text = title,
            modifier = Modifier
                .align(Alignment.Center),
            color = color ?: Color(0xFF333333),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )

        // With rightIcon null nothing is drawn on the right, so onRightClick cannot fire.
        if (rightIcon != null) {

            Image(
                painterResource(id = rightIcon),
                contentDescription = "",
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.CenterEnd)
                    .clickable { onRightClick?.invoke() },
            )
        }



    }

}
