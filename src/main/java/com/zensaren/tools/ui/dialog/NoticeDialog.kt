/*
 * Shows a centered dialog that offers to unlock a feature. The dialog has a background image with
 * an overlay, and a close icon below it. NoticeDialog reads adProgress from the view model and
 * picks one of two overlays: a title-and-icon view when progress is exactly zero, and a progress
 * view otherwise. The progress view shows the remaining share as 100 minus progress with four
 * decimals, the raw progress value, and a StepIndicator hosted through AndroidView that gets the
 * current progress on each update. The gradient button calls onBtnClick, and the close icon calls
 * onDismissed, which is also the dialog's dismiss request.
 */
package com.zensaren.tools.ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.zensaren.tools.R
import com.zensaren.tools.ui.base.BaseCenterDialog
import com.zensaren.tools.ui.components.click
import com.zensaren.tools.ui.model.MainViewModel
import com.zensaren.tools.ui.view.StepIndicator
import java.util.Locale

/**
 * Both ways of dismissing, the dialog's own dismiss request and the close icon, go to onDismissed,
 * so the caller decides whether the dialog stays shown.
 */
@Composable
fun NoticeDialog(
    viewModel: MainViewModel,
    onDismissed: () -> Unit,
    onBtnClick: () -> Unit
) {

    // Read during composition, and both the choice of overlay and every figure shown below depend
    // only on this value.
    val progress = viewModel.adProgress

    BaseCenterDialog(
        0.dp,
        onDismissRequest = onDismissed,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The Box and the Image use the same full width and aspect ratio, so the background
            // fills the box exactly and the bottom-aligned overlay sits 30dp above the image's
            // lower edge.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.9566327f),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(0.9566327f),
                    painter = painterResource(R.drawable.notice_bg),
                    contentScale = ContentScale.FillWidth,
                    contentDescription = "logo"
                )
                Column(
                    modifier = Modifier
                        .padding(bottom = 30.dp)
                        .align(Alignment.BottomCenter),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Only an exact 0f shows the first widget; any other value, including a tiny
                    // or negative one, shows the progress view.
                    if (progress == 0f) CreateFirstWidget() else CreateOtherWidget(progress)
                    Spacer(modifier = Modifier.height(5.dp))
                    // A 200x45dp pill with a horizontal gradient and 30dp corners that passes
                    // onBtnClick to the project's click modifier.
                    Box(
                        modifier = Modifier
                            .width(200.dp)
                            .height(45.dp)
                            .background(
                                brush = Brush.horizontalGradient(
                                    listOf(
                                        Color(0xFF6951EB),
                                        Color(0xFFCC51EB)
                                    )
                                ),
                                shape = RoundedCornerShape(30.dp)
                            )
                            .click(onBtnClick),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            "免费解锁该功能",
                            color = Color.White,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            }
            // The close icon sits in the outer Column below the background box, outside the image
            // area, and dismisses through the same callback as the dialog.
            Image(
                painter = painterResource(R.drawable.notice_dialog_close),
                contentDescription = "",
                modifier = Modifier.clickable {
                    onDismissed()
                }
            )
        }
    }
}

/**
 * State before any progress: a title image stacked above the notice icon that the progress view
 * also uses, with no text.
 */
@Composable
private fun CreateFirstWidget() {
    Column {
        Image(
            painter = painterResource(R.drawable.notice_title),
            contentDescription = null
        )
        Image(
            painter = painterResource(R.drawable.notice_icon),
            contentDescription = null
        )
    }
}

@Composable
private fun CreateOtherWidget(progress: Float) {

    // Keyed on progress, so the string is rebuilt when progress changes, and Locale.US keeps a dot
    // as the decimal separator on every device locale. For example, progress 37.5 gives "62.5000",
    // which is shown as "62.5000%".
    val realProgress = remember(progress) {
        derivedStateOf {
            String.format(Locale.US, "%.4f", 100-progress)
        }
    }

    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The two phrases on either side of the percentage share one font and a linear gradient
        // brush set through TextStyle, while the number between them uses a solid colour.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                "还差",
                fontSize = 19.sp,
                fontFamily = FontFamily(Font(R.font.shu_b)),
                style = TextStyle(
                    brush = Brush.linearGradient(
                        listOf(
                            Color(0xFFEB32FE),
                            Color(0xFFFEAFFA)
                        )
                    )
                )
            )
            Text(
                "${realProgress.value}%",
                color = Color(0xFFFC2F8E),
                fontSize = 19.sp,
                fontFamily = FontFamily(Font(R.font.shu_b)),
            )
            Text(
                "加载全部资源",
                fontSize = 19.sp,
                fontFamily = FontFamily(Font(R.font.shu_b)),
                style = TextStyle(
                    brush = Brush.linearGradient(
                        listOf(
                            Color(0xFFEB32FE),
                            Color(0xFFFEAFFA)
                        )
                    )
                )
            )
        }
        Text(
            "离解锁资源只有一步之遥了",
            color = Color(0xFFF15AFD),
            fontSize = 12.sp
        )
        Image(
            painter = painterResource(R.drawable.notice_icon),
            contentDescription = null,
            modifier = Modifier.width(180.dp)
        )
        // Shows progress through Float.toString, so 37.5f appears as "37.5%" with no fixed number
        // of decimals, unlike the four-decimal remaining figure above.
        Text(
            "$progress%",
            color = Color(0xFFBA32E2),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
        // factory creates the StepIndicator once, with a 20dp bar and the initial progress. update
        // runs after creation and again when recomposition brings a new progress, so the same view
        // is reused and only its progress is pushed.
        AndroidView(
            factory = { context ->
                val stepIndicator = StepIndicator(context)
                stepIndicator.setIndicatorHeight(20.dp)
                stepIndicator.setCurrentProgress(progress)
                stepIndicator // 必须返回创建的实例
            },
            modifier = Modifier
                .width(200.dp)
                .padding(vertical = 5.dp),
            update = { currentIndicator ->
                // 当 AndroidView 被 Compose 重组时，此 block 会被调用。
                currentIndicator.setCurrentProgress(progress)
            })
    }
}
