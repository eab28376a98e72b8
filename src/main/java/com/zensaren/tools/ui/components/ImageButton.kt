/*
 * Lays out an image or icon beside a piece of text in Jetpack Compose, plus a two-line list row
 * with an optional leading image and a trailing slot. Each layout function switches on
 * ImageDirection to put the image before or after the text, in a Row for LEFT and RIGHT or a
 * Column for TOP and BOTTOM, and draws nothing for NOTHING. ImageButton adds two tap handlers, one
 * for the whole group and one for the image alone. The two ImageView overloads only display, and
 * they differ in taking a drawable resource id or an ImageVector. The caller's modifier goes on
 * the outer Row or Column, so size and padding apply to the group as a whole.
 */
package com.zensaren.tools.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Shows a row with an optional drawable on the left, a title over a subtitle, and an optional
 * composable pushed to the far end; titleTextStyle and subtitleTextStyle replace the built-in
 * styles completely rather than merging with them.
 */
@Composable
fun ListTile(
    modifier: Modifier = Modifier,
    imageResource: Int? = null,
    title: String,
    subtitle: String,
    rightRes: @Composable (() -> Unit)? = null,
    titleTextStyle: TextStyle? = null,
    subtitleTextStyle: TextStyle? = null,
    onClick: (() -> Unit)? = null
) {
    Row(
        modifier = modifier.clickable {
            onClick?.invoke()
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null imageResource no Image is emitted, and the text column moves to the start of
        // the row.
        imageResource?.let {
            Image(
                painter = painterResource(id = imageResource), contentDescription = ""
            )
        }

        // This gap is emitted even when there is no image, so the title is always inset by 5dp
        // from the row's start.
        Spacer(modifier = Modifier.width(5.dp))

        Column {
            Text(
                text = title,
                style = titleTextStyle ?: TextStyle(
                    color = Color.Black, fontSize = 14.sp, fontWeight = FontWeight.Medium
                )
            )
            // Puts a fixed 10dp vertical gap between title and subtitle, independent of the font
            // sizes in use.
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = subtitle, style = subtitleTextStyle ?: TextStyle(
                    color = Color(0xFF999999), fontSize = 12.sp, fontWeight = FontWeight.Normal
                )
            )
        }
        // The weighted spacer takes whatever width is left, which pushes rightRes to the end edge;
        // this only has an effect when the Row's width is bounded, for example through a
        // fillMaxWidth passed in modifier.
        Spacer(modifier = Modifier.weight(1f))
        // rightRes is invoked inside the Row scope, so whatever it emits is laid out as the last
        // child and centred vertically.
        rightRes?.invoke()
    }
}

/**
 * Draws an image and a label as one tappable group, and the image is also tappable on its own. The
 * text falls back to gray 14sp Medium when textStyle is null.
 */
@Composable
fun ImageButton(
    modifier: Modifier = Modifier,
    imageResource: Int,
    imageDirection: ImageDirection,
    text: String,
    textStyle: TextStyle? = null,
    onClick: (() -> Unit)? = null,
    onImageClick: (() -> Unit)? = null
) {
    // The direction picks both the container and the child order. LEFT gives image, 5dp, text in a
    // Row, while BOTTOM gives text, 5dp gap, image in a Column.
    when (imageDirection) {
        ImageDirection.LEFT -> {
            Row(
                modifier = modifier.clickable {
                    onClick?.invoke()
                },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = imageResource),
                    contentDescription = "",
                    modifier = Modifier.clickable {
                        onImageClick?.invoke()
                    }
                )
                Spacer(modifier = Modifier.width(5.dp))
                Text(
                    text = text,
                    style = textStyle ?: TextStyle(
                        color = Color(0xFF999999), fontSize = 14.sp, fontWeight = FontWeight.Medium
                    )
                )
            }
        }

        // This is the same as LEFT with the children swapped, so the label comes first and the
        // image sits at the end.
        ImageDirection.RIGHT -> {
            Row(
                modifier = modifier.clickable { onClick?.invoke() },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = text,
                    style = textStyle ?: TextStyle(
                        color = Color(0xFF999999), fontSize = 14.sp, fontWeight = FontWeight.Medium
                    )
                )
                Spacer(modifier = Modifier.width(5.dp))
                Image(
                    painter = painterResource(id = imageResource),
                    contentDescription = "",
                    modifier = Modifier.clickable {
                        onImageClick?.invoke()
                    }
                )
            }
        }

        // Column with horizontal centring puts a narrower image or label in the middle of the
        // wider one, with 5dp vertical spacing between them.
        ImageDirection.TOP -> {
            Column(
                modifier = modifier.clickable {
                    onClick?.invoke()
                },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = imageResource),
                    contentDescription = "",
                    modifier = Modifier.clickable {
                        onImageClick?.invoke()
                    }
                )
                Spacer(modifier = Modifier.height(5.dp))
                Text(
                    text = text,
                    style = textStyle ?: TextStyle(
                        color = Color(0xFF999999), fontSize = 14.sp, fontWeight = FontWeight.Medium
                    )
                )
            }
        }

        // The mirror of TOP: the label is on top and the image below it, and the two tap handlers
        // are split the same way.
        ImageDirection.BOTTOM -> {
            Column(
                modifier = modifier.clickable {
                    onClick?.invoke()
                },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = text,
                    style = textStyle ?: TextStyle(
                        color = Color(0xFF999999), fontSize = 14.sp, fontWeight = FontWeight.Medium
                    )
                )
                Spacer(modifier = Modifier.height(5.dp))
                Image(
                    painter = painterResource(id = imageResource),
                    contentDescription = "",
                    modifier = Modifier.clickable {
                        onImageClick?.invoke()
                    }
                )
            }
        }

        // Nothing is emitted, so the modifier is never applied and the composable takes up no
        // space in its parent.
        ImageDirection.NOTHING -> {}
    }
}

/**
 * Display-only form of ImageButton for a drawable resource id. It has the same direction layouts
 * and 5dp spacing, with no click handling, and the modifier is passed through unchanged.
 */
@Composable
fun ImageView(
    modifier: Modifier = Modifier,
    imageResource: Int,
    imageDirection: ImageDirection,
    text: String,
    textStyle: TextStyle? = null
) {
    // The branch structure matches ImageButton's exactly, so a layout change made there usually
    // needs the same change here to keep the two looking alike.
    when (imageDirection) {
        ImageDirection.LEFT -> {
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // painterResource draws the drawable in its own colours; unlike the ImageVector
                // overload, no tint from the text style is applied.
                Image(
                    painter = painterResource(id = imageResource),
                    contentDescription = "",
                )
                Spacer(modifier = Modifier.width(5.dp))
                Text(
                    text = text,
                    style = textStyle ?: TextStyle(
                        color = Color(0xFF999999), fontSize = 14.sp, fontWeight = FontWeight.Medium
                    )
                )
            }
        }

        ImageDirection.RIGHT -> {
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = text,
                    style = textStyle ?: TextStyle(
                        color = Color(0xFF999999), fontSize = 14.sp, fontWeight = FontWeight.Medium
                    )
                )
                Spacer(modifier = Modifier.width(5.dp))
                Image(
                    painter = painterResource(id = imageResource),
                    contentDescription = "",
                )
            }
        }

        ImageDirection.TOP -> {
            Column(
                modifier = modifier,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = imageResource),
                    contentDescription = "",
                )
                Spacer(modifier = Modifier.height(5.dp))
                Text(
                    text = text,
                    style = textStyle ?: TextStyle(
                        color = Color(0xFF999999), fontSize = 14.sp, fontWeight = FontWeight.Medium
                    )
                )
            }
        }

        ImageDirection.BOTTOM -> {
            Column(
                modifier = modifier,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = text,
                    style = textStyle ?: TextStyle(
                        color = Color(0xFF999999), fontSize = 14.sp, fontWeight = FontWeight.Medium
                    )
                )
                Spacer(modifier = Modifier.height(5.dp))
                Image(
                    painter = painterResource(id = imageResource),
                    contentDescription = "",
                )
            }
        }

        // As in ImageButton, NOTHING emits no content at all.
        ImageDirection.NOTHING -> {}
    }
}

/**
 * ImageVector overload: the icon is drawn at imageSize, 14dp by default, to match the default 14sp
 * text, and is tinted with textStyle.color so icon and label share one colour. No spacer is placed
 * between them, so icon and text sit flush.
 */
@Composable
fun ImageView(
    modifier: Modifier = Modifier,
    imageResource: ImageVector,
    imageDirection: ImageDirection,
    text: String,
    textStyle: TextStyle = TextStyle(
        color = Color(0xFF999999), fontSize = 14.sp, fontWeight = FontWeight.Medium
    ),
    imageSize: Dp = 14.dp
) {
    when (imageDirection) {
        ImageDirection.LEFT -> {
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // tint comes from the style; if a caller passes a TextStyle without a colour, the
                // tint is Color.Unspecified, and material3 Icon then draws the vector untinted.
                Icon(
                    modifier = Modifier.size(imageSize),
                    imageVector = imageResource,
                    contentDescription = "",
                    tint = textStyle.color
                )
                // textStyle is non-null here, so a custom style replaces the default gray
                // entirely, and its colour then drives the icon too.
                Text(
                    text = text, style = textStyle
                )
            }
        }

        ImageDirection.RIGHT -> {
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = text, style = textStyle
                )
                Icon(
                    modifier = Modifier.size(imageSize),
                    imageVector = imageResource,
                    contentDescription = "",
                    tint = textStyle.color
                )
            }
        }

        // The icon sits directly above the text with no gap; any spacing must come from the
        // caller's modifier or from the text style's line height.
        ImageDirection.TOP -> {
            Column(
                modifier = modifier,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    modifier = Modifier.size(imageSize),
                    imageVector = imageResource,
                    contentDescription = "",
                    tint = textStyle.color
                )
                Text(
                    text = text, style = textStyle
                )
            }
        }

        // The label is above the icon, both centred horizontally in the Column.
        ImageDirection.BOTTOM -> {
            Column(
                modifier = modifier,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = text, style = textStyle
                )
                Icon(
                    modifier = Modifier.size(imageSize),
                    imageVector = imageResource,
                    contentDescription = "",
                    tint = textStyle.color
                )
            }
        }

        // As with the other overloads, NOTHING renders neither the text nor the icon.
        ImageDirection.NOTHING -> {}
    }
}
