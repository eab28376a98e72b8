package com.zensaren.tools.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The tap target covers the whole row.
 */
@Composable
fun CreateCommonBox(
    text: String,
    color: Color = Color.White,
    onTap: () -> Unit = {}
) = Row(
    Modifier.fillMaxWidth()
        .height(42.dp)
        .background(
        Color(0xFF1D1D1D), shape = RoundedCornerShape(12.dp)
    ).border(0.5.dp, Color(0xFF433D4D), shape = RoundedCornerShape(12.dp))
        .clickable { onTap() },
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
) {
    // Arrangement.Start keeps the arrow right after the text rather than at the far end. The fixed
    // spacers give 10dp insets at each edge and a 5dp gap between text and icon.
    Spacer(modifier = Modifier.width(10.dp))
    Text(text, color = color, fontSize = 12.sp)
    Spacer(modifier = Modifier.width(5.dp))
    // The arrow takes the same color as the label, so one color argument styles both.
    Icon(Icons.Default.KeyboardArrowRight, "", tint = color)
    Spacer(modifier = Modifier.width(10.dp))

}
