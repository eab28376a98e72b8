/*
 * Two stateless composables wrap a Material3 TextField whose container and indicator line are
 * transparent, so only the surrounding modifier or background shows. The text comes only from
 * inputValue, and every edit goes back through onTextChanged, so the caller owns the state. Input
 * longer than maxCount is cut to that length, and the field grows from a minimum height up to half
 * the screen height. Below the field, a 30dp footer puts the caller's prefix slot at the start
 * and, at the end, a length counter and a label that clears the text. CommonTextField takes the
 * caller's modifier and minimum height, while SelfTextField is full width with a fixed dark,
 * rounded, bordered background and a 130dp minimum.
 */
package com.zensaren.tools.ui.components

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Lays the field out in the caller's modifier, so any background or width must come from that
 * modifier.
 */
@SuppressLint("FrequentlyChangedStateReadInComposable")
@Composable
fun CommonTextField(
    modifier: Modifier = Modifier,
    inputValue: String,
    textStyle: TextStyle = TextStyle.Default,
    hintText: String = "",
    minHeight: Dp = 130.dp,
    prefix:@Composable () -> Unit = {},
    maxCount: Int? = null,
    onTextChanged: (String) -> Unit
) {
    // Reading the configuration makes this composable recompose when the screen size changes, so
    // the height cap follows rotation; for example, 800 screen dp gives a maximum of 400.dp.
    val screenHeight = LocalConfiguration.current.screenHeightDp

    val colors = TextFieldDefaults.colors(
        focusedContainerColor = Color.Transparent,
        unfocusedContainerColor = Color.Transparent,
        cursorColor = Color(0xFF666666),
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        focusedLabelColor = Color(0xFFE1E2E4),
        unfocusedLabelColor = Color(0xFFE1E2E4)
    )
    Column(modifier){
        // Overlong input is truncated rather than rejected, so a paste keeps its first characters.
        // For example, with maxCount 5, pasting "abcdefg" reports "abcde". maxCount must not be
        // negative, because take throws for a negative count.
        TextField(
            value = inputValue,
            onValueChange = { newValue ->
                // 检查新值的长度是否超过 maxCount
                if (maxCount == null || newValue.length <= maxCount) {
                    onTextChanged(newValue)
                } else {
                    onTextChanged(newValue.take(maxCount))
                }
            },
            modifier = Modifier
                .heightIn(min = minHeight, max = (screenHeight*0.5).dp),
            readOnly = false,
            textStyle = textStyle,
            placeholder = { Text(hintText, color = Color(0xFF999999), fontSize = 13.sp) },
            suffix = {  },
            colors = colors
        )

        // The prefix and the counter row share one Box and are only aligned to opposite ends, so a
        // wide prefix can overlap the counter.
        Box (modifier = Modifier
            .fillMaxWidth()
            .height(30.dp)){
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
            ) {
                prefix()
            }
            Row (
                modifier = Modifier
                    .padding(end=10.dp, bottom = 10.dp)
                    .height(30.dp)
                    .align(Alignment.CenterEnd)
                ,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ){
                // The counter shows inputValue as the caller passed it, for example "3" followed
                // by "/10". It is not limited to what this field accepted.
                if (maxCount != null) {
                    Text(
                        text = "${inputValue.length}",
                        color = Color.White,
                        fontSize = 11.sp,
                    )
                    Text(
                        text = "/${maxCount}",
                        color = Color(0xFF999999),
                        fontSize = 11.sp,
                    )
                    // The gap exists only when the counter is shown, so without maxCount the clear
                    // label sits flush at the end.
                    Spacer(
                        modifier = Modifier.width(10.dp),
                    )
                }
                // The clear label appears only when there is text. Its click reports an empty
                // string directly, which is always within any limit.
                if (inputValue.isNotEmpty()) {
                    Text(
                        text = "清空",
                        modifier = Modifier.clickable {
                            onTextChanged("")
                        },
                        color = Color.White,
                        fontSize = 11.sp,
                    )
                }
            }

        }

    }
}

/**
 * Behaves like CommonTextField but takes no modifier, so width, background and border are fixed
 * here and the minimum height is always 130dp.
 */
@SuppressLint("FrequentlyChangedStateReadInComposable")
@Composable
fun SelfTextField(
    inputValue: String,
    textStyle: TextStyle = TextStyle.Default,
    hintText: String = "",
    prefix:@Composable () -> Unit = {},
    maxCount: Int? = null,
    onTextChanged: (String) -> Unit
) {
    val screenHeight = LocalConfiguration.current.screenHeightDp

    val colors = TextFieldDefaults.colors(
        focusedContainerColor = Color.Transparent,
        unfocusedContainerColor = Color.Transparent,
        cursorColor = Color(0xFF666666),
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        focusedLabelColor = Color(0xFFE1E2E4),
        unfocusedLabelColor = Color(0xFFE1E2E4)
    )
    // The background is painted first and the border is drawn over it with the same 12dp shape, so
    // the thin edge stays visible on the rounded corners.
    Column(modifier = Modifier
        .fillMaxWidth()
        .background(
            color = Color(0xFF1D1D1D),
            shape = RoundedCornerShape(12.dp) // 设置圆角矩形形状，参数为角的半径
        )
        .border(
            width = 0.5.dp, // 边框宽度
            color = Color(0xFF433D4D), // 边框颜色
            shape = RoundedCornerShape(12.dp) // 边框形状与背景一致
        )
    ){
        // Uses the same clamping to maxCount as CommonTextField, so both fields report identical
        // values for the same input.
        TextField(
            value = inputValue,
            onValueChange = { newValue ->
                // 检查新值的长度是否超过 maxCount
                if (maxCount == null || newValue.length <= maxCount) {
                    onTextChanged(newValue)
                } else {
                    onTextChanged(newValue.take(maxCount))
                }
            },
            modifier = Modifier
                .heightIn(min = 130.dp, max = (screenHeight*0.5).dp),
            readOnly = false,
            textStyle = textStyle,
            placeholder = { Text(hintText, color = Color(0xFF999999), fontSize = 13.sp) },
            suffix = {  },
            colors = colors
        )

        Box (modifier = Modifier
            .fillMaxWidth()
            .height(30.dp)){
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
            ) {
                prefix()
            }
            Row (
                modifier = Modifier
                    .padding(end=10.dp, bottom = 10.dp)
                    .height(30.dp)
                    .align(Alignment.CenterEnd)
                ,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ){
                // As in CommonTextField, the count reflects the caller's current value, and the
                // whole counter, with its trailing gap, is omitted when maxCount is null.
                if (maxCount != null) {
                    Text(
                        text = "${inputValue.length}",
                        color = Color.White,
                        fontSize = 11.sp,
                    )
                    Text(
                        text = "/${maxCount}",
                        color = Color(0xFF999999),
                        fontSize = 11.sp,
                    )
                    Spacer(
                        modifier = Modifier.width(10.dp),
                    )
                }
                // Clearing goes through the same onTextChanged callback as typing, so the caller
                // sees one path for every change.
                if (inputValue.isNotEmpty()) {
                    Text(
                        text = "清空",
                        modifier = Modifier.clickable {
                            onTextChanged("")
                        },
                        color = Color.White,
                        fontSize = 11.sp,
                    )
                }
            }

        }

    }
}
