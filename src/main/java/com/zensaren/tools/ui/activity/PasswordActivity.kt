/*
 * Gates entry with a four-digit password kept by MainViewModel, and runs one of two flows
 * depending on whether getTeenagerPwd returns a blank string. With no stored password, the user
 * types a password and then repeats it, and only a matching pair is saved through setTeenagerPwd
 * before the screen closes. With a stored password, each four-digit entry is checked against it
 * while isPwdInputEnable allows input, and wrong entries are reported through
 * reportPwdErrorAction. Setup progress lives in remembered Compose state, while the attempt figure
 * under the field comes from pwdErrorCount.
 */
package com.zensaren.tools.ui.activity

import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensaren.tools.R
import com.zensaren.tools.ui.base.BaseActivity
import com.zensaren.tools.ui.components.CreateCommonTitle
import com.zensaren.tools.ui.components.FourDigitPasswordField
import com.zensaren.tools.ui.model.MainViewModel
import com.ql.recovery.util.ToastUtil

/**
 * Draws the screen through the BaseActivity hooks InitView and InitData, and also starts
 * MainActivity on success when the intent extra from_launch is true.
 */
class PasswordActivity : BaseActivity() {

    @Composable
    override fun InitView(paddingValues: PaddingValues) {
        // viewModels() returns the activity-scoped MainViewModel, so each recomposition reaches
        // the same instance.
        val viewModel: MainViewModel by viewModels()
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFF11121C))
        ) {
            Image(
                painter = painterResource(id = R.drawable.common_bg),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
            // Drawn after the background image inside the Box, so the form sits on top of it.
            CreateMainWidget(paddingValues, viewModel)
        }
    }

    @Composable
    override fun InitData() {

    }

    @Composable
    private fun CreateMainWidget(paddingValues: PaddingValues, viewModel: MainViewModel) {
        val context = LocalContext.current
        // Starts false and is set only by the LaunchedEffect below, so it stays false during the
        // first composition.
        var isFromLaunch by remember { mutableStateOf(false) }
        // Read on every recomposition: a blank value selects the setup flow, and any other value
        // selects the verify flow.
        val pwd = viewModel.getTeenagerPwd()
        // Holds the first setup entry, and once it reaches four characters the confirmation field
        // replaces the first field.
        var firstPwd by remember { mutableStateOf("") }
        var secondPwd by remember { mutableStateOf("") }
        // Read once per composition and shown below as the number of attempts left.
        val errorCount = viewModel.pwdErrorCount
        // Keyed on Unit, so the intent extra is read once, after the first composition.
        LaunchedEffect(Unit) {
            isFromLaunch = intent.getBooleanExtra("from_launch", false)
        }
        Column(
            modifier = Modifier.padding(top = paddingValues.calculateTopPadding()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CreateCommonTitle(
                title = "密码",
                color = Color.White,
                onLeftClick = {
                    finish()
                }
            )
            Spacer(modifier = Modifier.height(30.dp))
            // The heading reads "Set password" while the first entry is under four digits,
            // "Confirm password" once it has four, and "Verify password" with a stored password
            // and both entries empty. Any other combination shows nothing.
            Text(
                text = if (pwd.isBlank() && firstPwd.length < 4) {
                    "设置密码"
                } else if (pwd.isBlank() && firstPwd.length == 4) {
                    "确认密码"
                } else if (pwd.isNotBlank() && firstPwd.isBlank() && secondPwd.isBlank()) {
                    "验证密码"
                } else {
                    ""
                },
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(modifier = Modifier.height(10.dp))
            // The subtitle follows the same three cases as the heading. It asks the user to set
            // four digits, to enter them again to confirm, or to verify before reaching the home
            // page.
            Text(
                text = if (pwd.isBlank() && firstPwd.length < 4) {
                    "请设置4位数字密码"
                } else if (pwd.isBlank() && firstPwd.length == 4) {
                    "请再次输入密码确认"
                } else if (pwd.isNotBlank() && firstPwd.isBlank() && secondPwd.isBlank()) {
                    "请输入密码验证后可进入主页"
                } else {
                    ""
                },
                color = Color(0xFF999999),
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(modifier = Modifier.height(30.dp))
            Box {
                //密码验证
                if (pwd.isNotBlank()) {
                    // This is the verify flow, and the callback ignores strings shorter than four
                    // characters.
                    FourDigitPasswordField(onPasswordFinished = { str ->
                        if (str.length == 4) {
                            // When input is disabled, the entry is not compared at all, and only
                            // the lock message asking the user to retry in five minutes is shown.
                            if (viewModel.isPwdInputEnable()) {
                                if (pwd == str) {
                                    // Only an entry made at launch goes on to MainActivity.
                                    // Otherwise the screen just closes and returns to whatever
                                    // opened it.
                                    if (isFromLaunch) {
                                        toMainPage()
                                    }
                                    finish()
                                } else {
                                    ToastUtil.show(context, "密码错误，请重试")
                                    // A wrong password shows the retry toast and is then reported
                                    // to the view model.
                                    viewModel.reportPwdErrorAction()
                                }
                            } else {
                                ToastUtil.show(context, "已锁定，请5分钟后尝试")
                            }
                        }
                    })
                } else {
                    //未设置密码
                    if (firstPwd.length == 4) {
                        //重新输入1次
                        FourDigitPasswordField(onPasswordFinished = { str ->
                            secondPwd = str
                            if (secondPwd.length == 4) {
                                // On a mismatch, firstPwd keeps its four digits, so the
                                // confirmation field stays and only the second entry has to be
                                // retyped.
                                if (firstPwd == secondPwd) {
                                    // The password is saved only after both entries match. For
                                    // example, 1234 then 1234 saves 1234, while 1234 then 4321
                                    // shows the mismatch toast instead.
                                    viewModel.setTeenagerPwd(str)
                                    finish()
                                } else {
                                    ToastUtil.show(context, "两次密码输入不一致，请重新输入")
                                }
                            }
                        })
                    } else {
                        //第一次输入
                        FourDigitPasswordField(onPasswordFinished = { str ->
                            firstPwd = str
                        })
                    }
                }
            }
            Spacer(modifier = Modifier.height(20.dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp)
            ) {
                // The text is hidden when the count is 5 or more. A count of 0 shows "locked for 5
                // minutes", and a count of 3 shows "3 attempts left".
                if (errorCount < 5) {
                    Text(
                        text = if (errorCount == 0) {
                            "已锁定5分钟"
                        } else {
                            "还有 $errorCount 次尝试机会"
                        },
                        modifier = Modifier.align(Alignment.CenterStart),
                        color = Color(0xFFF91F1F),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
    }

    /**
     * Opens MainActivity and closes this screen so that it is not left behind it.
     */
    private fun toMainPage() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
