/*
 * Provides the shared base for the app's Compose screens. onCreate sets up edge-to-edge system
 * bars and a black Scaffold that shows the subclass's InitView, runs InitData once, and blurs
 * everything while showBlur is true. Subclasses then call the helpers for runtime permissions (an
 * explanation dialog comes before the system request), progress HUD messages, storage in the
 * default MMKV instance, user lookup, and image upload through DataManager and OSSManager.
 * Coroutines started by launchIO and launchMain belong to the activity's MainScope, which
 * onDestroy cancels. Each resume makes the activity the receiver of Config.baseHandler messages,
 * and getResources resets the configuration to defaults so system font scaling has no effect.
 */
package com.zensaren.tools.ui.base

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.dallezo.yixiao.aimagictools.utils.LivePermissions
import com.dallezo.yixiao.aimagictools.utils.PermissionResult
import com.zensaren.tools.R
import com.zensaren.tools.ui.components.conditional
import com.zensaren.tools.ui.dialog.AuthDialog
import com.ql.recovery.bean.UserInfo
import com.ql.recovery.callback.UploadCallback
import com.ql.recovery.callback.UploadMutableCallback
import com.ql.recovery.config.Config
import com.ql.recovery.manager.DataManager
import com.ql.recovery.manager.OSSManager
import com.ql.recovery.util.JLog
import com.ql.recovery.util.ToastUtil
import com.rnprogresshud.svprogresshud.SVProgressHUD2
import com.rnprogresshud.svprogresshud.SVProgressHUD2.SVProgressHUDMaskType
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Subclasses must implement InitView and InitData. CoroutineScope is delegated to MainScope, so a
 * plain launch here runs on the main dispatcher unless another dispatcher is passed.
 */
abstract class BaseActivity : AppCompatActivity(), CoroutineScope by MainScope() {
    private var svProgressHUD: SVProgressHUD2? = null
    val mk = MMKV.defaultMMKV()
    /**
     * This is Compose state, so changing it recomposes the Scaffold and turns the 5 dp blur over
     * the whole screen on or off.
     */
    var showBlur by mutableStateOf(false)

    /**
     * The JvmName is needed because the property's generated setter already has the JVM signature
     * setShowBlur(boolean), and this function would clash with it.
     */
    @JvmName("updateShowBlur")
    fun setShowBlur(show: Boolean) {
        showBlur = show
    }
    /**
     * This is a plain field, not Compose state, so setting it does not trigger recomposition. It
     * only prevents InitData from running again in later compositions of this instance.
     */
    private var firstLoad = true

    /**
     * Each call captures its own lastClickTime, and every tap updates it, including ignored taps.
     * For taps at 0, 300 and 650 ms, only the first runs: the second comes 300 ms after the first
     * and the third 350 ms after the second, both under 400.
     */
    fun View.setSafeListener(action: () -> Unit) {
        var lastClickTime = 0L
        setOnClickListener {
            val currentTime = System.currentTimeMillis()
            val interval = currentTime - lastClickTime
            lastClickTime = currentTime
            if (interval < 400L) return@setOnClickListener
            action()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate so the window is already edge-to-edge when the activity
        // and its content are created.
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.dark(android.graphics.Color.BLACK))
        super.onCreate(savedInstanceState)

        // If a launcher intent reaches an activity that is not the root of its task, the activity
        // finishes. Tapping the app icon then brings back the existing task instead of stacking a
        // second copy on top of it.
        if (!isTaskRoot) {
            val action = intent.action
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && !TextUtils.isEmpty(action) && action == Intent.ACTION_MAIN) {
                finish()
                return
            }
        }
        // The HUD is created only after the task-root check. When the activity finishes early it
        // stays null, and the show and cancel helpers do nothing.
        svProgressHUD = SVProgressHUD2(this)
        setContent {
            Scaffold(modifier = Modifier
                .fillMaxSize()
                .padding(0.dp)
                .conditional(showBlur, {
                    Modifier.blur(
                        5.dp
                    )
                }), containerColor = Color.Black, contentColor = Color.Black) { innerPadding ->
                InitView(innerPadding)
                // Compose may run this block many times, but the flag lets InitData into the
                // composition only once per activity instance.
                if (firstLoad) {
                    firstLoad = false
                    InitData()
                }
            }
        }
    }


    /**
     * Both bar appearances are set to non-light, which suits a dark background. A null color gives
     * a status bar color of 0, which is fully transparent. The navigation bar is hidden and
     * reappears briefly when the user swipes.
     */
    protected fun setStatusBarLight(fitSystem: Boolean, color: Int? = null) {
        WindowCompat.setDecorFitsSystemWindows(window, fitSystem)
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = color ?: 0
            navigationBarColor = android.graphics.Color.BLACK
            WindowInsetsControllerCompat(this, decorView).apply {
                show(WindowInsetsCompat.Type.statusBars())
                hide(WindowInsetsCompat.Type.navigationBars())
                isAppearanceLightStatusBars = false
                isAppearanceLightNavigationBars = false
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
    }

    /**
     * Returns the same default MMKV instance as mk, so data written through either one is shared
     * by every activity.
     */
    protected fun storage(): MMKV {
        return mk
    }

    override fun onResume() {
        super.onResume()
        // The handler is reinstalled on every resume, so Config.baseHandler always points to the
        // activity that resumed most recently.
        initHandler()
    }

    private fun initHandler() {
        // The handler runs on the main looper, so messages posted from any thread act on the UI
        // thread. Only the activity that installed it most recently gets toasted or finished.
        Config.baseHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    // 显示提示信息，code 为 20100 时不提示
                    65537 -> {
                        val bundle = msg.data ?: return
                        // getInt returns 0 when the key is missing, so a message without a code is
                        // still shown.
                        val code = bundle.getInt("code")
                        val message = bundle.getString("message")
                        if (code != 20100) {
                            ToastUtil.showShort(this@BaseActivity, message)
                        }
                    }

                    // 关闭当前页面
                    65538 -> {
                        finish()
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * When no user is cached under user_info, this returns without calling res.
     */
    private fun checkLogin(res: (UserInfo) -> Unit) {
        val userInfo = storage().decodeParcelable("user_info", UserInfo::class.java) ?: return
        res(userInfo)
    }

    /**
     * res runs only when a cached user exists and the account status lookup returns a non-null
     * status. Otherwise nothing is reported back.
     */
    protected fun checkMember(res: (UserInfo) -> Unit) {
        checkLogin {
            DataManager.getAccountStatus { status ->
                if (status != null) res(it)
            }
        }
    }

    /**
     * On API 33 and above the two media-read permissions replace the legacy storage pair. The
     * array always has exactly two entries, so both are checked. The callback runs at once if both
     * are granted; otherwise it runs only after the dialog is confirmed and the request is
     * granted.
     */
    fun checkReadWritePermission(
        description:String = getString(R.string.auth_service_content_6),
        callback:()->Unit) {
        var permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
        )
        if (Build.VERSION.SDK_INT > 32) {
            permissions = arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
            )
        }
        if (checkSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(
                permissions[1]
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            callback()
        } else {
            AuthDialog(this, "权限申请", description) {
                requestPermission(permissions, callback)
            }.show()
        }
    }

    /**
     * Camera and microphone must both be granted before the callback runs directly. Otherwise the
     * callback is deferred to the request result.
     */
    protected fun checkCameraPermission(callback: () -> Unit) {
        val permissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
        if (checkSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(
                permissions[1]
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            callback()
        } else {
            AuthDialog(
                this,
                "权限申请",
                getString(R.string.auth_service_content_7)
            ) {
                requestPermission(permissions) { callback() }
            }.show()
        }
    }

    /**
     * Before API 33 all three permissions must be granted. From API 33 only RECORD_AUDIO is
     * checked and requested.
     */
    protected fun checkAudioPermission(callback: () -> Unit) {
        var permissions = arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        if (Build.VERSION.SDK_INT > 32) {
            permissions = arrayOf(Manifest.permission.RECORD_AUDIO)

            if (checkSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED
            ) {
                callback()
                return
            }
        } else {
            if (checkSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(
                    permissions[1]
                ) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(permissions[2]) == PackageManager.PERMISSION_GRANTED
            ) {
                callback()
                return
            }
        }

        AuthDialog(
            this,
            "权限申请",
            getString(R.string.auth_service_content_11)
        ) {
            requestPermission(permissions, callback)
        }.show()
    }

    /**
     * The result is observed against this activity's lifecycle, so delivery stops once the
     * activity is destroyed.
     */
    private fun requestPermission(
        permissions: Array<String>,
        callback: () -> Unit
    ) {
        val permissionsResult = LivePermissions(this).requestArray(
            permissions
        )
        permissionsResult.observe(this) { permission ->
            when (permission) {
                is PermissionResult.Grant -> {
                    callback()
                    // A grant resets permission_deny to 0. A denial stores a timestamp there
                    // instead.
                    mk.encode("permission_deny", 0L)
                }

                is PermissionResult.Rationale -> {
                    // Each permission in the rationale result shows its own long toast. The
                    // phone-state permission gets its own message, and every other permission gets
                    // the storage message.
                    permission.permissions.forEach {
                        JLog.d("Rationale:$it")
                        if (it == Manifest.permission.READ_PHONE_STATE) {

                            ToastUtil.showLong(
                                this,
                                "请前往应用管理打开读取手机信息权限"
                            )
                        } else {
                            ToastUtil.showLong(
                                this,
                                "请前往应用管理打开存储权限"
                            )
                        }
                    }
                }

                is PermissionResult.Deny -> permission.permissions.forEach {
                    JLog.d("deny:$it")
                    // This key is written once for each denied permission, so it ends up holding
                    // the time of the last denial in the batch.
                    mk.encode("permission_deny", System.currentTimeMillis())
                    if (it == Manifest.permission.READ_PHONE_STATE) {
                        ToastUtil
                            .showLong(
                                this,
                                "请前往应用管理打开读取手机信息权限"
                            )
                    } else {
                        ToastUtil.showLong(
                            this,
                            "请前往应用管理打开存储权限"
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns the activity itself, for code that expects a Context property.
     */
    val context: Context
        get() = this

    protected fun getToken(): String? {
        return storage().decodeString("access_token")
    }

    /**
     * There are three outcomes: the cached user is returned directly; if nothing is cached but an
     * access token is stored, the result comes from DataManager.getUserInfo; if neither is stored,
     * the result is null.
     */
    protected fun getUserInfo(res: (UserInfo?) -> Unit) {
        val userInfo = storage().decodeParcelable("user_info", UserInfo::class.java)
        if (userInfo == null) {
            val accessToken = storage().decodeString("access_token")
            if (accessToken !=null) {
                DataManager.getUserInfo {
                    res(it)
                }
            } else {
                res(null)
            }
        } else res(userInfo)
    }

    /**
     * The 2000 ms minimum interval applies to the success, error and info messages. showLoading
     * does not set it.
     */
    protected fun showSuccess(status: String) {
        svProgressHUD?.let {
            it.setMinimumDismissTimeInterval(2000L)
            it.showSuccessWithStatus(status, SVProgressHUDMaskType.None)
        }
    }

    fun showError(status: String) {
        svProgressHUD?.let {
            it.setMinimumDismissTimeInterval(2000L)
            it.showErrorWithStatus(status, SVProgressHUDMaskType.None)
        }
    }

    fun showInfo(status: String) {
        svProgressHUD?.let {
            it.setMinimumDismissTimeInterval(2000L)
            it.showInfoWithStatus(status, SVProgressHUDMaskType.None)
        }
    }

    fun showLoading(status: String) {
        svProgressHUD?.let {
            it.showWithStatus(status, SVProgressHUDMaskType.None)
        }
    }

    fun cancelLoading() {
        svProgressHUD?.dismiss()
    }

    /**
     * The child job belongs to the activity's scope, so onDestroy cancels it along with every
     * other coroutine launched here.
     */
    fun launchIO(block: suspend () -> Unit) {
        launch(Dispatchers.IO) {
            block()
        }
    }

    fun launchMain(block: suspend () -> Unit) {
        launch(Dispatchers.Main) {
            block()
        }
    }

    /**
     * First an OSS token is fetched. If it is null, an error is shown and callback is never
     * called. Otherwise the URI is uploaded, and only on success is the HUD dismissed and the
     * resulting path passed to callback.
     */
    fun uploadSingleImage(
        context: Context,
        userId: Int,
        imageUri: Uri,
        callback: (path: String) -> Unit
    ) {
        showLoading("上传图片中...")
        DataManager.getOSSToken {
            if (it == null) {
                showError("上传失败")
            } else {
                OSSManager.get().uploadUriToFix(
                    context,
                    userId,
                    it,
                    imageUri,
                    object : UploadCallback {
                        override fun onSuccess(path: String) {
                            cancelLoading()
                            callback(path)
                        }

                        override fun onFailed(msg: String) {
                            showError("上传失败")
                        }
                    })
            }
        }
    }

    /**
     * This follows the same token-then-upload flow as uploadSingleImage, but in one batch.
     * callback receives the path list only on success. Empty URIs are removed before upload, so
     * the returned list can be shorter than imageUris.
     */
    fun uploadMultipleImages(
        context: Context,
        userId: Int,
        imageUris: List<Uri>,
        callback: (paths: List<String>) -> Unit
    ) {
        JLog.d("imageUris = $imageUris")
        showLoading("上传图片中...")
        DataManager.getOSSToken { ossToken ->
            if (ossToken == null) {
                showError("上传失败")
            } else {
                OSSManager.get().uploadUrisToFix(
                    context,
                    userId,
                    ossToken,
                    imageUris.filter {
                        it != Uri.EMPTY // 收集到的url不是空数据
                    },
                    object : UploadMutableCallback {
                        override fun onSuccess(pathList: MutableList<String>) {
                            cancelLoading()
                            callback(pathList)
                        }
                        override fun onFailed(msg: String) {
                            JLog.d("error msg = $msg")
                            showError("上传失败")
                        }
                    })
            }
        }
    }

    /**
     * This is called inside the Scaffold content after InitView, but only during the first
     * composition.
     */
    @Composable
    protected abstract fun InitData()

    @Composable
    protected abstract fun InitView(innerPadding: PaddingValues)

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope here stops pending launchIO and launchMain work so it cannot touch
        // a destroyed activity.
        cancel()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Reading resources goes through the getResources override below, which resets the
        // configuration before super handles the change.
        if (newConfig.fontScale != 1f) {//非默认值
            resources
        }
        super.onConfigurationChanged(newConfig)
    }

    /**
     * 始终使用默认配置，不随系统字体缩放变化
     */
    override fun getResources(): Resources {
        // The Configuration starts from setToDefaults, which includes a font scale of 1. Writing
        // it into the shared Resources on every access keeps text size independent of the system
        // font setting.
        val res = super.getResources()
        val config = Configuration()
        config.setToDefaults()//设置默认
        res.updateConfiguration(config,res.displayMetrics)
        return res
    }


}
