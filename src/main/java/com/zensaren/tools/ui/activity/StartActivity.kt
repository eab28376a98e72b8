/*
 * Runs the launch screen: it gates startup on privacy consent, starts the ad SDK, and then either
 * shows a splash ad or goes straight on to the password or main screen. The first LaunchedEffect
 * reads the stored consent flag. If consent is missing, it opens the blurred privacy dialog, whose
 * agree action flips the consent state. That change restarts the second LaunchedEffect, which
 * starts the ads and picks the next screen. Separately, InitData fetches config, user, membership
 * and channel data into storage and the global Config and AppConstants fields.
 */
package com.zensaren.tools.ui.activity

import android.content.Intent
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.zensaren.tools.R
import com.zensaren.tools.constant.AppConstants
import com.zensaren.tools.manager.AdManager
import com.zensaren.tools.ui.base.BaseActivity
import com.zensaren.tools.ui.dialog.CreatePrivacyDialog
import com.zensaren.tools.ui.model.MainViewModel
import com.ql.recovery.config.Config
import com.ql.recovery.manager.DataManager
import com.ql.recovery.util.AppUtil
import com.ql.recovery.util.GsonUtils
import kotlinx.coroutines.delay

class StartActivity : BaseActivity() {
    @Composable
    override fun InitView(paddingValues: PaddingValues) {
        setStatusBarLight(false, null)

        val currentContext = LocalContext.current
        val showPrivacyDialog = remember { mutableStateOf(false) }
        val screenHeightDp = LocalConfiguration.current.screenHeightDp
        // Resolved through the activity's viewModels delegate, so every recomposition gets the
        // same activity-scoped instance.
        val viewModel: MainViewModel by viewModels()
        val privacyIsAgreed = remember { mutableStateOf(false) }
        val adIsReady = remember { mutableStateOf(false) }
        // remember keeps a single FrameLayout across recompositions, so the AndroidView factory
        // and the ad loader always work on the same container.
        val adView = remember { FrameLayout(currentContext) }

        LaunchedEffect(Unit) {
            //如果已经点过同意则跳过，否则显示隐私策略
            val isAgreed = storage().decodeBool("service_agree", false)
            if (isAgreed) {
                privacyIsAgreed.value = true
            } else {
                // With the Unit key this effect runs once, so a first-time user sees the dialog
                // one second after the screen appears.
                delay(1000)
                showPrivacyDialog.value = true
                setShowBlur(true)
            }
        }

        // Keyed on the consent value, so the effect restarts when it turns true. On first
        // composition it is false and this run returns early. Agreeing, or the stored flag, flips
        // it and triggers the real run.
        LaunchedEffect(privacyIsAgreed.value) {
            if (!privacyIsAgreed.value) {
                return@LaunchedEffect
            }
            initTTAdSdk()
            // SDK readiness is checked only once, after 2000 ms. If it is not ready, the splash ad
            // is skipped and navigation happens at once, with no retry.
            delay(2000)
            if (TTAdSdk.isSdkReady()) {
                adIsReady.value = true
            } else {
                // A password requirement takes precedence over going to the main page, here and in
                // the ad callback.
                if (viewModel.isPwdEnable()) {
                    toPasswordPage()
                } else {
                    toMainPage()
                }
            }
        }

        Box(modifier = Modifier.fillMaxSize()) {
            Image(
                painter = painterResource(R.drawable.splash_bg),
                contentDescription = "启动页背景",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(bottom = (screenHeightDp * 0.4).dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(R.drawable.splash_icon),
                    contentDescription = "",
                )
                Spacer(Modifier.height(15.dp))
                Text(
                    text = getString(R.string.app_real_name),
                    color = Color.White,
                    fontSize = 20.sp,
                )
            }
            if (adIsReady.value) {
                // Shown only once adIsReady is set, and the lambda given to loadSplashAd applies
                // the same password-or-main routing.
                AndroidView(factory = {
                    adView
                }, modifier = Modifier.fillMaxSize(), update = { adView ->
                    AdManager.get().loadSplashAd(this@StartActivity, adView) {
                        if (viewModel.isPwdEnable()) {
                            toPasswordPage()
                        } else {
                            toMainPage()
                        }
                    }
                })
            }
        }
        // On disagree, consent stays false and the app is left.
        if (showPrivacyDialog.value) {
            // Agreeing also persists "service_agree", so the first LaunchedEffect skips the dialog
            // on later launches.
            CreatePrivacyDialog(
                this@StartActivity,
                onAgree = {
                    setShowBlur(false)
                    showPrivacyDialog.value = false
                    privacyIsAgreed.value = true
                    storage().encode("service_agree", true)
                },
                onDisagree = {
                    setShowBlur(false)
                    showPrivacyDialog.value = false
                    finish()
                }
            )
        }
    }

    @Composable
    override fun InitData() {
        // The four fetches do not use each other's results. Each stores its data through its own
        // callback.
        getConfig()
        getUserInfo()
        getMemberInfo()
        getChannel()
    }

    private fun getConfig() {
        DataManager.getUIConfig {
            // A null result leaves any previously cached "ui_config" in place.
            it?.let {
                storage().encode("ui_config", GsonUtils.toJson(it))
            }
        }
    }


    private fun getUserInfo() {
        val token = storage().decodeString("access_token")
        // Without a stored token no user request is made. Config.CLIENT_TOKEN is assigned before
        // the request is issued.
        token?.let {
            Config.CLIENT_TOKEN = it
            DataManager.getUserInfo {
                it?.let {
                    AppConstants.USER_ID = it.id
                    AppConstants.USER_NAME = it.nickname
                }
            }
        }
    }

    private fun getMemberInfo() {
        val token = storage().decodeString("access_token")
        if (token != null) {
            DataManager.getAccountStatus {
                // Any non-null status marks the user as a member. A null result leaves IS_MEMBER
                // unchanged rather than resetting it to false.
                it?.let {
                    AppConstants.IS_MEMBER = true
                    AppConstants.MEMBER_INFO = it
                }
            }
        }
    }

    private fun getChannel() {
        val savedChannel = storage().decodeInt("channel_id", -1)
        // -1 means no channel has been cached yet. In that case the channel is read from AppUtil
        // once, saved, and reused from storage on later launches.
        if (savedChannel == -1) {
            val channel = AppUtil.getChannel(this)
            storage().encode("channel_id", channel)
            Config.CHANNEL_ID = channel
        } else {
            Config.CHANNEL_ID = savedChannel
        }
    }

    private fun toMainPage() {
        startActivity(Intent(this@StartActivity, MainActivity::class.java))
        // finish removes the splash screen from the back stack, so Back does not return to it.
        finish()
    }

    private fun toPasswordPage() {
        val intent = Intent(this@StartActivity, PasswordActivity::class.java)
        // The "from_launch" extra marks that PasswordActivity was opened from app launch.
        intent.putExtra("from_launch", true)
        startActivity(intent)
        finish()
    }

    private fun initTTAdSdk() {
        // Ad SDK setup is delegated to the AdManager singleton, and readiness is polled afterwards
        // in the consent effect.
        AdManager.get().doInit()
    }
}
