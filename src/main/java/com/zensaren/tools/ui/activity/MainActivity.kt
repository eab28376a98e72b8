/*
 * Hosts the app's single Compose screen. onCreate makes the window draw edge to edge, registers
 * the WX API along with a broadcast receiver, installs a double-press back handler and then sets
 * the content. The content asks viewModel to fetch cache info with an isAdComplete flag. While
 * that flag is true, a full-screen ad is requested and NoticeDialog is shown, and either notice
 * button then asks viewModel for version data that may raise the update prompt. MainScreen builds
 * a Scaffold whose bottom bar routes tab taps through mainScreenTabSelector and whose body is
 * MainScreenContent, and the Scaffold reads showBlur.
 */
package com.zensaren.tools.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.navigation.compose.rememberNavController
import com.zensaren.tools.R
import com.zensaren.tools.config.AppConfig
import com.zensaren.tools.constant.AdStatus
import com.zensaren.tools.constant.AppConstants
import com.zensaren.tools.manager.AdManager
import com.zensaren.tools.ui.components.conditional
import com.zensaren.tools.ui.dialog.NoticeDialog
import com.zensaren.tools.ui.model.MainViewModel
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV

class MainActivity : AppCompatActivity() {

    // false → 非模糊，true → 模糊
    var showBlur by mutableStateOf(false)

    /**
     * showBlur is Compose state, so calling this setter recomposes MainScreen, which reads the
     * flag in its Scaffold modifier. The JvmName keeps this method's JVM name apart from the
     * setter generated for the property itself, which would otherwise clash with it.
     */
    @JvmName("updateShowBlur")
    fun setShowBlur(show: Boolean) {
        showBlur = show
    }

    //双击返回键操作
    private var mLastClick: Long = 0

    /**
     * The view model is built directly, so each activity instance, including one recreated after a
     * configuration change, gets a new MainViewModel.
     */
    val viewModel = MainViewModel()

    //本地存储对象
    private var mk = MMKV.defaultMMKV()

    // Registered in onCreate and unregistered in onDestroy
    private val wxRegisterReceiver = WxRegisterReceiver()

    /**
     * Returns the default MMKV instance, which is captured when the activity object is
     * constructed.
     */
    protected fun localStorage(): MMKV = mk

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        // This runs after enableEdgeToEdge, so the transparent bar colours and status-bar
        // appearance set here are the ones left in effect.
        setStatusBarLight()

        //注册微信
        regToWx()

        //监听返回按钮
        onBackPressedListener()

        setContent {
            // isAdComplete survives recomposition. The same state object goes to fetchCacheInfo
            // and to both notice actions, and this is how they switch the ad and dialog block
            // below on and off.
            val isAdComplete = remember {
                mutableStateOf(false)
            }

            // With a Unit key, this effect runs once when the content first enters composition,
            // not on every recomposition.
            LaunchedEffect(Unit) {
                //App启动每次需要如下请求
                viewModel.fetchCacheInfo(this@MainActivity, isAdComplete)
            }

            MainScreen(viewModel)

            // While the flag is true, the full-screen ad load and the notice dialog are part of
            // the composition. Closing the notice (its button runs the rewarded ads) sets it back
            // to false, which takes the dialog out and runs the version check once per dismissal.
            if (isAdComplete.value) {
                //开启开屏广告, once each time the flag turns true
                LaunchedEffect(Unit) { loadFullScreenAd() }
                //公告弹窗
                NoticeDialog(viewModel, {
                    // The decline action is built from this activity and the flag and invoked at
                    // once. fetchVersionData is then called inline and its nullable result is used
                    // immediately.
                    NoticeDeclineAction(this@MainActivity, isAdComplete)()
                    //公告关闭后，检查更新
                    // Version statuses "2" and "3" both store the info and show the update prompt.
                    // A null result or any other status leaves the prompt hidden.
                    viewModel.fetchVersionData(this@MainActivity).let {
                        // For example, a status of "3" stores the info and shows the prompt, while
                        // a status of "1" or a null result does nothing.
                        if (it != null) {
                            if (it.version_status == "2") {
                                viewModel.setVersionInfo(it)
                                viewModel.showUpdate()
                            } else if (it.version_status == "3") {
                                viewModel.setVersionInfo(it)
                                viewModel.showUpdate()
                            }
                        }
                    }
                }, {
                    // The accept path runs its own action object and then performs the same
                    // version check as the decline path.
                    NoticeAcceptAction(this@MainActivity, isAdComplete)()
                    //公告关闭后，检查更新
                    viewModel.fetchVersionData(this@MainActivity).let {
                        if (it != null) {
                            if (it.version_status == "2") {
                                viewModel.setVersionInfo(it)
                                viewModel.showUpdate()
                            } else if (it.version_status == "3") {
                                viewModel.setVersionInfo(it)
                                viewModel.showUpdate()
                            }
                        }
                    }
                })
            }
        }
    }

    //加载全屏广告
    fun loadFullScreenAd() {
        // CLOSE and SUCCESS are handled as no-ops here. Any other status value starts
        // loadRewardAd(false).
        AdManager.get().loadFullScreenAd(this@MainActivity) { status ->
            when (status) {
                AdStatus.CLOSE -> {

                }

                AdStatus.SUCCESS -> {
                    //广告开始
                }

                else -> {
                    //其他情况加载激励广告
                    loadRewardAd(false)
                }
            }
        }
    }

    //加载激励广告
    fun loadRewardAd(unlock: Boolean){
        // A new RewardAdStatusListener is built from unlock and this activity for each callback
        // and invoked with the reported status.
        AdManager.get().loadRewardVideoAd(this@MainActivity){ status ->
            RewardAdStatusListener(unlock, this@MainActivity)(status)
        }
    }

    private fun setStatusBarLight() {
        // With setDecorFitsSystemWindows set to false, content draws under the system bars. The
        // transparent bar colours below let that content show through.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        window.statusBarColor = android.graphics.Color.TRANSPARENT
        window.navigationBarColor = android.graphics.Color.TRANSPARENT
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        // The status bar stays visible and the navigation bar is hidden.
        // BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE lets a swipe from the edge show the hidden bar for
        // a short time.
        controller.show(WindowInsetsCompat.Type.statusBars())
        controller.hide(WindowInsetsCompat.Type.navigationBars())

        controller.isAppearanceLightStatusBars = false // 白字 → 暗背景
        controller.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

    }

    private fun regToWx() {
        // The api is stored in AppConfig so that other code can reach it. The safe call skips
        // registerApp if the factory result is null.
        AppConfig.api = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID, true)
        AppConfig.api?.registerApp(AppConfig.WX_APP_ID)
        // 需要在 onCreate 里注册广播监听 APP_ID
        ContextCompat.registerReceiver(
            this, wxRegisterReceiver,
            IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"),
            ContextCompat.RECEIVER_EXPORTED
        )
    }


    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the registerReceiver call in regToWx. Unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        unregisterReceiver(wxRegisterReceiver)
    }

    private fun onBackPressedListener() {
        // The callback is enabled from the start, so it takes over every back press and the
        // default finish on back never runs. A quick second press only moves the launcher to the
        // front.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val currentTime = System.currentTimeMillis()
                // mLastClick starts at 0, so the first press always shows the toast. For example,
                // a press at 10000 ms stores 10000, and a press at 11500 ms gives 1500, which is
                // under 2000 and goes home. A press at 12500 ms instead gives 2500, so the toast
                // shows again and the timestamp is reset.
                if (currentTime - mLastClick < 2000) {
                    // 两次返回间隔小于2秒则退出
                    // 退出应用, 直接返回home键屏幕
                    val homeIntent = Intent(Intent.ACTION_MAIN).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        addCategory(Intent.CATEGORY_HOME)
                    }
                    startActivity(homeIntent)
                } else {
                    Toast.makeText(
                        this@MainActivity,
                        "再按一下后退键退出程序",
                        Toast.LENGTH_SHORT
                    ).show()
                    mLastClick = System.currentTimeMillis()
                }
            }
        })
    }


    @Composable
    private fun MainScreen(model: MainViewModel) {
        // One remembered navController is passed to both the tab selector and the content, so both
        // act on the same navigation state.
        val navController = rememberNavController()
        // 使用 mutableIntStateOf 来管理 selectedIndex
        val selectedIndex = remember { mutableIntStateOf(0) }

        // When isEdit is true, the bottomBar lambda returns early, and the Scaffold gets an empty
        // bottom bar.
        val isEdit = remember { mutableStateOf(false) }

        Scaffold(modifier = Modifier
            .fillMaxSize()
            .padding(0.dp)
            .conditional(showBlur, MainScreenBlur),
            bottomBar = {
                if (isEdit.value) {
                    return@Scaffold
                }
                CustomBottomBarWithCenterButton() { index ->
                    mainScreenTabSelector(
                        navController, selectedIndex, this@MainActivity
                    )(index)
                }
            }, content = {
                MainScreenContent(navController, this@MainActivity, model)(it)
            }
        )
    }

    @Composable
    fun CustomBottomBarWithCenterButton(onItemSelected: (Int) -> Unit) {
        val isFirst = remember { mutableStateOf(true) }
        // items, selectedIcons and unselectedIcons are indexed by the same position. A new tab
        // needs an entry in all three lists, or the icon lookup goes out of bounds.
        val items = listOf("首页", "我的")
        // 确保每个选项都有对应的图标和标签
        val selectedIcons = listOf(R.drawable.home_selected, R.drawable.mine_selected)
        val unselectedIcons = listOf(R.drawable.home_unselected, R.drawable.mine_unselected)
        // selected is this bar's own highlight state and is separate from MainScreen's
        // selectedIndex. A tap updates it here and reports the index through onItemSelected.
        val selected = remember { mutableIntStateOf(0) }

        val selectedColor = Color.White
        val unselectedColor = Color(0xFF9C9C9C)
        val userId = AppConstants.USER_ID
        val openSetDialog = remember { mutableStateOf(false) }
        val teenagerModeAdded = AppConstants.TEENAGER_MODE

        // Keyed on userId, this effect runs again only when the value read from
        // AppConstants.USER_ID differs on a later composition. A nonzero id with TEENAGER_MODE off
        // sets openSetDialog.
        LaunchedEffect(userId) {
            if (userId != 0 && !AppConstants.TEENAGER_MODE) {
                //尚未设置模式且登录
                openSetDialog.value = true
            }
        }

        // If TEENAGER_MODE is on when composed, the bar forces the first tab and reports index 0
        // to the selector.
        LaunchedEffect(teenagerModeAdded) {
            if (teenagerModeAdded) {
                //青少年模式已经开启
                selected.value = 0
                onItemSelected(selected.value)
            }
        }

        // 读取设置模式弹窗状态
        openSetDialog.value

        // isFirst turns from true to false after the first composition. That change restarts the
        // effect once with false, and that run does nothing.
        LaunchedEffect(isFirst.value) {
            if (isFirst.value) {
                isFirst.value = false
            }
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(75.dp)
                .background(Color(0xFF1E1E1E))
        ) {
            // 背景条（模拟浮空的主体底部）
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(75.dp)
                    .align(Alignment.BottomCenter)
                    .background(Color.Transparent),
                color = Color.Transparent,
                contentColor = Color.Transparent,
                shadowElevation = 8.dp,
                tonalElevation = 8.dp
            ) {
                Row(
                    Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // For example, with selected at 1, index 0 gets home_unselected tinted grey
                    // and index 1 gets mine_selected tinted white.
                    items.forEachIndexed { index, label ->
                        val isSelected = index == selected.value
                        val icon =
                            if (isSelected) selectedIcons[index] else unselectedIcons[index]
                        val color = if (isSelected) selectedColor else unselectedColor
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally,
                            modifier = Modifier
                                .weight(1f)
                                .clickable {
                                    // The highlight is set before the callback, so the bar shows
                                    // the new tab whatever the selector does next.
                                    selected.value = index
                                    onItemSelected(index)
                                }
                        ) {
                            Icon(
                                painter = painterResource(icon),
                                contentDescription = "home",
                                tint = color,
                                modifier = Modifier.size(22.dp)
                            )
                            //无文字的占位
                            Spacer(Modifier.height(4.dp))
                            Text(text = label, color = color, fontSize = 11.sp)
                        }
                    }
                }
            }
        }
    }
}
