/*
 * Shows a modal consent dialog with a title, an explanatory paragraph, a paragraph with two
 * tappable document titles, an agree button and a disagree link. Tapping either title starts
 * AgreementActivity from the given activity, passing an "index" extra, and leaves the dialog open.
 * The agree button calls onAgree directly. The disagree link and any dismiss request call
 * onDisagree. Closing the dialog is left to the caller, who must stop composing it in those
 * callbacks.
 */
package com.zensaren.tools.ui.dialog

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.zensaren.tools.ui.activity.AgreementActivity
import com.zensaren.tools.ui.components.GradientButton

/**
 * Stateless composable. The caller decides whether it is shown, so each callback is where the
 * caller should change the state that removes this dialog.
 */
@Composable
fun CreatePrivacyDialog(
    activity: Activity,
    onAgree: ()->Unit, onDisagree: () -> Unit
) {
    // Back press or a tap outside the dialog counts as disagreeing, so dismissing can never bypass
    // the choice.
    Dialog(onDismissRequest = { onDisagree() }) {
        // Dark rounded card. Children are left-aligned by default, and only the title and the
        // disagree link center themselves.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFF343434), shape = RoundedCornerShape(28.dp))
                .padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(10.dp))
            Text(
                text = "用户协议与隐私政策",
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
            Spacer(Modifier.height(20.dp))
            Text(
                text = "感谢您对本产品的支持，再次将向您告知产品使用过程中，产品可以提供的各项服务以及可能收集的信息和数据，以确保您的权益得到保障。",
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 20.sp
            )
            Spacer(Modifier.height(20.dp))
            val text = "在使用本产品之前，请您阅读本产品相关的《用户协议》和《隐私政策》，" +
                    "点击“同意”表示您已经完全同意并接受各条款。"
            // 1.在文字中找到要添加超链接的关键词的起始位置和终止位置
            val indexOfLeftKuohao = text.indexOf("《用户协议》")
            // The end offsets are exclusive, as AnnotatedString ranges expect. Counting characters
            // in the fixed text, 《用户协议》 starts at 19 and is 6 long, so its span is 19 until 25.
            // The second title starts at 26 and ends at 32. Because the text is a constant,
            // indexOf always finds both titles.
            val indexOfLeftRightKuohao = indexOfLeftKuohao + "《用户协议》".length
            val indexOfRightKuohao = text.indexOf("《隐私政策》")
            val indexOfRightRightKuohao = indexOfRightKuohao + "《隐私政策》".length
            // 设置AnnotatedString
            val annotatedString = AnnotatedString.Builder(text).apply {
                // 2.用户协议部分
                addStyle(SpanStyle(color = Color(0xFF53BEFD)), indexOfLeftKuohao, indexOfLeftRightKuohao)
                // The tag groups both spans so the click handler can query them. The annotation
                // value tells the two spans apart.
                addStringAnnotation(
                    tag = "clickable",
                    annotation = "action1",
                    start = indexOfLeftKuohao,
                    end = indexOfLeftRightKuohao
                )
                // 3.隐私政策部分
                addStyle(SpanStyle(color = Color(0xFF53BEFD)), indexOfRightKuohao, indexOfRightRightKuohao)
                // This uses the same tag as the first span, with a different value that the click
                // handler matches on.
                addStringAnnotation(
                    tag = "clickable",
                    annotation = "action2",
                    start = indexOfRightKuohao,
                    end = indexOfRightRightKuohao
                )
            }.toAnnotatedString()
            // 设置文字点击响应事件
            ClickableText(
                text = annotatedString,
                style = TextStyle(
                    color = Color.White,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 20.sp
                ),
                onClick = {offset ->
                    annotatedString.getStringAnnotations(
                        tag = "clickable",
                        start = offset,
                        end = offset
                    )
                        .firstOrNull()
                        ?.let { annotation: AnnotatedString.Range<String> ->
                            when (annotation.item) {
                                "action1" -> {
                                    // The handler looks up the annotations covering the tapped
                                    // character offset and takes the first one. A tap outside both
                                    // spans finds nothing and does nothing.
                                    val intent = Intent(activity, AgreementActivity::class.java)
                                    // The first span (《用户协议》) sends index 2. The second span sends
                                    // index 1. AgreementActivity reads this extra to choose what
                                    // to display.
                                    intent.putExtra("index", 2)
                                    activity.startActivity(intent)
                                }
                                "action2" -> {
                                    // Launching the activity does not close the dialog, so the
                                    // user returns to it after reading.
                                    val intent = Intent(activity, AgreementActivity::class.java)
                                    intent.putExtra("index", 1)
                                    activity.startActivity(intent)
                                }
                            }
                        }
                }
            )
            Spacer(Modifier.height(20.dp))
            // The agree button runs onAgree as given and performs no other work here.
            GradientButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(45.dp),
                text = "同意",
                gradient = Brush.linearGradient(
                    listOf(
                        Color(0xFF82CCF8),
                        Color(0xFFFFFFFF),
                        Color(0xFFBEB8FF)
                    )
                ),
                textColor = Color.Black,
                onClick = onAgree
            )
            Spacer(Modifier.height(15.dp))
            // This is a plain clickable text rather than a button, so it looks secondary to the
            // agree action.
            Text(
                text = "不同意并退出",
                color = Color(0xFF999999),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally).clickable {
                        // This is the same path as a dismiss request, so explicit refusal and
                        // closing the dialog are handled identically.
                        onDisagree()
                    }
            )
            Spacer(Modifier.height(10.dp))

        }
    }
}
