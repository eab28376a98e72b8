/*
 * Shows a four-digit code entry made of a hidden one-dp text field that takes keyboard input and a
 * row of four boxes that only display the digits. The typed text lives in one remembered state:
 * the field writes it, the boxes read it, and an effect empties it once it reaches four
 * characters. Tapping any box gives focus back to the hidden field.
 */
package com.zensaren.tools.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun FourDigitPasswordField(
    onPasswordFinished: (String) -> Unit
) {
    // Holds zero to four digits and is shared by the hidden field, the four boxes and the clearing
    // effect.
    val passwordState = remember { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on Unit so it runs only on first composition, which puts focus in the hidden field so
    // typing can start without a tap.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    // The callback has already received the full four digits once they are composed, so
    // clearing only resets the boxes for the next entry, which the field then reports even when
    // it is the same.
    LaunchedEffect(passwordState.value) {
        // The effect restarts whenever the text changes. With "1234" it sets the state back to "",
        // so every box recomposes empty.
        if (passwordState.value.length == 4) passwordState.value = "" // clear after completion
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp)
    ) {
        // Visual boxes
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            for (i in 0 until 4) {
                val char = passwordState.value.getOrNull(i)?.toString() ?: ""
                // The box whose index equals the current length gets the white border to mark
                // where the next digit goes. With "12", box 2 is highlighted. At four digits, no
                // box is.
                val isFocused = passwordState.value.length == i

                Box(
                    modifier = Modifier
                        .size(56.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(Color(0xFF2F2F2F), RoundedCornerShape(12.dp))
                        .border(
                            1.dp,
                            if (isFocused) Color.White else Color(0xFF2F2F2F),
                            RoundedCornerShape(12.dp)
                        )
                        .clickableNoRipple {
                            // The hidden field is one dp wide, so a tap on a box is what refocuses
                            // it and reopens the keyboard. The controller may be null, hence the
                            // safe call.
                            focusRequester.requestFocus()
                            keyboardController?.show()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = char,
                        color = Color.White,
                        fontSize = 24.sp,
                        textAlign = TextAlign.Center,
                        style = TextStyle(lineHeight = 0.sp)
                    )
                }
            }
        }

        // Hidden input field
        BasicTextField(
            value = passwordState.value,
            onValueChange = {
                val digitsOnly = it.take(4).filter { c -> c.isDigit() }
                if (digitsOnly.length <= 4) {
                    // Truncation happens before filtering, so input "12a34" becomes "124". The
                    // callback then receives this value on every accepted edit, including partial
                    // ones.
                    passwordState.value = digitsOnly
                    onPasswordFinished(passwordState.value)
                }
            },
            modifier = Modifier
                .size(1.dp) // invisible
                .focusRequester(focusRequester),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            decorationBox = { }
        )
    }
}
