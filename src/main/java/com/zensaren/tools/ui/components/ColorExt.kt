/*
 * Converts between hex strings and Compose Color. toColor accepts an optional "#" and 3, 4, 6 or 8
 * digits, expands them to AARRGGBB and parses each byte. hex writes back "#AARRGGBB".
 */
package com.zensaren.tools.ui.components

import androidx.compose.ui.graphics.Color
import java.util.Locale

fun String.toColor(): Color {
    var formattedColor = this.trim()

    if (formattedColor.startsWith("#")) {
        formattedColor = formattedColor.substring(1)
    }

    // 处理简写形式
    formattedColor = when (formattedColor.length) {
        // RGB shorthand gets opaque alpha, e.g. "#abc" becomes "FFaabbcc".
        3 -> "FF${formattedColor[0]}${formattedColor[0]}${formattedColor[1]}${formattedColor[1]}${formattedColor[2]}${formattedColor[2]}"
        // ARGB shorthand doubles each digit, e.g. "8abc" becomes "88aabbcc".
        4 -> "${formattedColor[0]}${formattedColor[0]}${formattedColor[1]}${formattedColor[1]}${formattedColor[2]}${formattedColor[2]}${formattedColor[3]}${formattedColor[3]}"
        6 -> "FF$formattedColor" // 补充Alpha通道
        else -> formattedColor
    }

    // Any other length, such as 5 or 7 digits, still isn't 8 here and is rejected.
    if (formattedColor.length != 8) {
        throw IllegalArgumentException("Invalid color format: $this")
    }

    try {
        val a = Integer.parseInt(formattedColor.substring(0, 2), 16)
        val r = Integer.parseInt(formattedColor.substring(2, 4), 16)
        val g = Integer.parseInt(formattedColor.substring(4, 6), 16)
        val b = Integer.parseInt(formattedColor.substring(6, 8), 16)
        // The Int constructor takes alpha last, so the order differs from the string's ARGB order.
        return Color(r, g, b, a)
    } catch (e: NumberFormatException) {
        throw IllegalArgumentException("Invalid color format: $this", e)
    }
}

val Color.hex: String
    get() {
        // Channels are floats from 0 to 1, scaled and truncated, e.g. 1.0 gives 255, written as
        // "FF".
        val alpha = (this.alpha * 255).toInt()
        val red = (this.red * 255).toInt()
        val green = (this.green * 255).toInt()
        val blue = (this.blue * 255).toInt()
        return "#" + alpha.toHex() + red.toHex() + green.toHex() + blue.toHex()
    }

// Two-digit uppercase hex component
private fun Int.toHex(): String {
    return this.toString(16).padStart(2, '0').uppercase(Locale.ROOT)
}
