/*
 * Shows a blocking warning dialog with a fixed centered title, a caller-supplied message, and two
 * equal-width gradient buttons side by side. The dialog keeps no state and ignores dismiss
 * requests, so closing it is up to the caller: it must stop composing the dialog, for example from
 * onCancel or onConfirm.
 */
package com.zensaren.tools.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

@Composable
fun WarningDialog(
    content: String,
    leftText: String,
    rightText: String,
    onCancel: () -> Unit,
    onConfirm: () -> Unit
) {
    // Dismiss requests (back press, outside tap) are ignored; only the buttons close the dialog.
    Dialog(onDismissRequest = {}) {
         // Background is applied before padding, so the rounded dark panel also fills the 20dp
         // inner margin.
         Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFF343434), RoundedCornerShape(15.dp))
                .padding(20.dp)
        ) {
            Text(
                text = "提示",
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
            Spacer(Modifier.height(10.dp))
            Text(
                text = content,
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal
            )
            // The larger 30dp gap separates the message from the button row, compared with 10dp
            // between title and message.
            Spacer(Modifier.height(30.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // Padding comes before height, so each button's 50dp covers only its drawn area;
                // each slot is 80dp tall (15 + 50 + 15). The buttons sit 30dp apart, and
                // weight(1f) on both splits the remaining width evenly.
                GradientButton(
                    modifier = Modifier
                        .padding(15.dp)
                        .weight(1f)
                        .height(50.dp),
                    text = leftText,
                    gradient = Brush.verticalGradient(
                        listOf(Color(0xFFE1DEE6), Color(0xFF605970), Color(0xFF564C6A))
                    ),
                    textColor = Color.White,
                    onClick = { onCancel() }
                )
                // The confirm button uses black text on a horizontal gradient that runs through
                // white, unlike the white text on the darker cancel button.
                GradientButton(
                    modifier = Modifier
                        .padding(15.dp)
                        .weight(1f)
                        .height(50.dp),
                    text = rightText,
                    gradient = Brush.horizontalGradient(
                        listOf(Color(0xFF82CCF8), Color(0xFFFFFFFF), Color(0xFFBEB8FF))
                    ),
                    textColor = Color.Black,
                    onClick = { onConfirm() }
                )
            }
        }
    }
}
