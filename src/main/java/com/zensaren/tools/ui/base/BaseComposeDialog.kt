/*
 * Wraps the Compose Dialog in two layouts: one pins content to the bottom of the screen, the other
 * centers it. Both set usePlatformDefaultWidth to false, so the dialog window spans the screen and
 * the layouts below fill it. Each wraps the caller's dismiss callback in a remembered lambda keyed
 * on that callback.
 */
package com.zensaren.tools.ui.base

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * 底部弹窗
 *
 * @param outsideCancel  弹窗外区域点击后是否取消
 * @param onDismissRequest 弹窗取消的回调
 * @param content 弹窗的内容
 */
@Composable
fun BaseBottomDialog(
    outsideCancel: Boolean = false,
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit,
) {
    // The back key still goes through Dialog's onDismissRequest, so it dismisses even when
    // outsideCancel is false.
    Dialog(
        onDismissRequest = remember(onDismissRequest) {
            { onDismissRequest() }
        },
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        )
    ) {

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Remembered with no key, so the same interaction source survives recomposition;
            // together with indication = null, taps on the empty area show no ripple.
            val source = remember {
                MutableInteractionSource()
            }
            // weight(1f) gives this empty area all height left after the content box is measured,
            // which pushes the content to the bottom; for example, an 800dp screen with 300dp of
            // content leaves 500dp here.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .clickable(
                        interactionSource = source,
                        indication = null,
                        onClick = remember(outsideCancel, onDismissRequest) {
                            {
                                // With outsideCancel false the tap is still consumed by clickable
                                // but does nothing.
                                if (outsideCancel) {
                                    onDismissRequest()
                                }
                            }
                        }
                    )
            )
            Box(modifier = Modifier.fillMaxWidth()) {
                content()
            }
        }
    }
}

/**
 * 居中弹窗
 *
 * @param horizontalGap 弹窗左右两侧的间距
 * @param onDismissRequest 弹窗取消的回调
 * @param content 弹窗的内容
 */
@Composable
fun BaseCenterDialog(
    horizontalGap: Dp = 15.dp,
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit,
) {
    Dialog(
        onDismissRequest = remember(onDismissRequest) {
            { onDismissRequest() }
        },
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        )
    ) {

        // The 50dp bottom padding shrinks the centering area, so the content's center sits 25dp
        // above the screen's center.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = horizontalGap, end = horizontalGap, bottom = 50.dp),
            contentAlignment = Alignment.Center
        ) {
            content()
        }
    }
}
