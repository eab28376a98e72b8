/*
 * Holds Compose state for the home function list, settings lists and products, and exposes each as
 * a read-only view that the load methods rebuild. It also keeps an app password in storage() with
 * a five-attempt lockout. isPwdInputEnable is checked before input, reportPwdErrorAction counts
 * failures, and resetPwd clears the password. A progress value is persisted in localKVStore, the
 * fetched version answer is cached, and login and member state are written into AppConstants.
 */
package com.zensaren.tools.ui.model

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.lanvalin.wuyou.translator.ui.base.BaseViewModel
import com.zensaren.tools.R
import com.zensaren.tools.constant.AppConstants
import com.zensaren.tools.ui.activity.MainActivity
import com.zensaren.tools.ui.activity.NoticeDelayAction
import com.ql.recovery.bean.Product
import com.ql.recovery.bean.Version
import com.ql.recovery.bean.Resource
import com.ql.recovery.manager.DataManager
import com.tencent.mmkv.MMKV

class MainViewModel: BaseViewModel() {

    private val _homeFuncList = mutableStateListOf<Resource>()
    private val _topSettings = mutableStateListOf<Resource>()
    private val _settings = mutableStateListOf<Resource>()
    private val _accountSettings = mutableStateListOf<Resource>()
    private val _products = mutableStateListOf<Product>()
    /**
     * Attempts left before lockout: each reported error lowers it toward 0, and it returns to 5
     * when a lockout expires or resetPwd runs.
     */
    private var _pwdErrorCount by mutableIntStateOf(5)
    private var _adProgress by mutableFloatStateOf(0f)

    /**
     * These getters return the backing state lists typed as List, so callers can't add or remove
     * items, but Compose reads are still tracked.
     */
    val homeFuncList: List<Resource> get() = _homeFuncList
    val topSettings: List<Resource> get() = _topSettings
    val settings: List<Resource> get() = _settings
    val accountSettings: List<Resource> get() = _accountSettings
    val products: List<Product> get() = _products
    val pwdErrorCount: Int get() = _pwdErrorCount
    val adProgress: Float get() = _adProgress

    //本地存储kv
    private val localKVStore = MMKV.defaultMMKV()



    /** The server's latest version answer, fetched at start. */
    private var latestVersion: Version? = null
    /**
     * The private setters mean only setVersionInfo and showUpdate change these two states.
     */
    var updateVersion by mutableStateOf<Version?>(null)
        private set
    var updateVisible by mutableStateOf(false)
        private set

    /** Start-up work: the version answer is fetched, then the notice is shown. */
    suspend fun fetchCacheInfo(activity: MainActivity, showNotice: MutableState<Boolean>) {
        // latestVersion is assigned inside the callback, so fetchVersionData returns null until
        // that callback has run.
        DataManager.getLatestVersion(activity) { latestVersion = it }
        NoticeDelayAction(activity, showNotice).run(viewModelScope)
    }

    /**
     * Returns the answer cached by fetchCacheInfo's callback, or null before it arrives.
     */
    fun fetchVersionData(context: Context): Version? = latestVersion

    fun setVersionInfo(version: Version) {
        updateVersion = version
    }

    fun showUpdate() {
        updateVisible = true
    }

    fun loadHomeFuncList() {
        // Clearing first makes repeated calls yield the same four entries instead of appending
        // duplicates.
        _homeFuncList.clear()
        _homeFuncList.add(Resource("AUDIO", R.drawable.home_func_audio, "音频隐藏"))
        _homeFuncList.add(Resource("FILE", R.drawable.home_func_file, "文件隐藏"))
        _homeFuncList.add(Resource("PASSWORD", R.drawable.home_func_password, "密码设置"))
        _homeFuncList.add(Resource("ICON", R.drawable.home_func_icon, "更改图标"))
    }



    fun loadTopSettings() {
        _topSettings.clear()
        _topSettings.add(Resource("PRIVACY", R.drawable.mine_base_privacy, "隐私政策"))
        _topSettings.add(Resource("TERMS", R.drawable.mine_base_term, "用户协议"))
        _topSettings.add(Resource("FEEDBACK", R.drawable.mine_base_feedback, "意见反馈"))
    }

    fun loadAccountSettings() {

    }

    fun loadProducts() {
        // Replaces the list with the callback's result; a null result leaves the list empty.
        DataManager.getProductList { products ->
            _products.clear()
            _products.addAll(products.orEmpty())
        }
    }

    fun getMemberInfo() {
        getUserInfo {
            if (it != null) {
                // Member state is updated only when getUserInfo reports a user; with no user,
                // AppConstants keeps whatever it held.
                DataManager.getAccountStatus { status ->
                    AppConstants.IS_MEMBER = true
                    AppConstants.MEMBER_INFO = status
                    // IS_MEMBER was set true just before, and it is undone here when no status
                    // came back.
                    if (status == null) {
                        AppConstants.MEMBER_INFO = null
                        AppConstants.IS_MEMBER = false
                    }
                }
            }
        }
    }

    /**
     * Reading the password also syncs AppConstants.TEENAGER_MODE: a missing or blank value turns
     * the mode off and returns an empty string.
     */
    fun getTeenagerPwd(): String {
        val teenagerPwd: String? = storage().decodeString("teenager_pwd")
        if (teenagerPwd.isNullOrBlank()) {
            AppConstants.TEENAGER_MODE = false
            return ""
        } else {
            AppConstants.TEENAGER_MODE = true
            return teenagerPwd
        }

    }

    fun setTeenagerPwd(pwd: String?) {
        // Null removes the stored password; any other value, blank included, is stored and turns
        // the mode on, though a later getTeenagerPwd treats a blank value as no password.
        if (pwd == null) {
            storage().remove("teenager_pwd")
            AppConstants.TEENAGER_MODE = false
        } else {
            storage().encode("teenager_pwd", pwd)
            AppConstants.TEENAGER_MODE = true
        }
    }

    /**
     * True when an app password is stored, so the launch asks for it.
     */
    fun isPwdEnable(): Boolean {
        return getTeenagerPwd().isNotBlank()
    }

    /**
     * Input is allowed when no lockout is stored or more than 5 minutes (300000 ms) have passed;
     * then the lockout is cleared and the five attempts are back. While locked, attempts are
     * forced to zero.
     */
    fun isPwdInputEnable(): Boolean {
        val lastPwdErrorTime = storage().getLong("last_pwd_error_time", 0L)
        if (lastPwdErrorTime == 0L) {
            return true
        }
        //判断是否超过5分钟
        val currentTime = System.currentTimeMillis()
        val diff = currentTime - lastPwdErrorTime
        // The comparison is strict, so with a lockout stored at time t, a check at t+300000 ms
        // stays locked and one at t+300001 ms unlocks.
        if (diff > 5 * 60 * 1000) {
            storage().remove("last_pwd_error_time")
            _pwdErrorCount = 5
            return true
        }
        // Zero attempts are reported to the UI for as long as the lockout lasts.
        _pwdErrorCount = 0
        return false
    }

    fun reportPwdErrorAction() {
        if (_pwdErrorCount > 0) {
            // Each failure uses one attempt; e.g. five failures starting from 5 reach 0.
            _pwdErrorCount--
        }
        // This runs whenever the count is zero, so an error reported while already locked writes a
        // new time and restarts the five minutes.
        if (_pwdErrorCount == 0) {
            //code to disable pwd
            storage().encode("last_pwd_error_time", System.currentTimeMillis())
        }
    }

    /**
     * Restores all attempts and removes the password, which turns the mode off; a stored lockout
     * time is left in place.
     */
    fun resetPwd() {
        _pwdErrorCount = 5
        setTeenagerPwd(null)
    }

    fun initAdProgress() {
        val progress = localKVStore.decodeFloat("ad_progress", 0f)
        // A missing key yields the 0f default.
        _adProgress = if (progress != 0f) progress else 0f
    }

    fun addAdProgress() {
        // The step shrinks as progress rises, from +0.111111 below 50 down to +0.00001 below 100,
        // and at 100 or more nothing changes; e.g. starting from 0, roughly 450 calls reach 50,
        // and about 900 more reach 60.
        when {
            _adProgress < 50f -> {
                _adProgress += 0.111111f
                localKVStore.encode("ad_progress", _adProgress)
            }

            _adProgress < 60f -> {
                _adProgress += 0.011111f
                localKVStore.encode("ad_progress", _adProgress)
            }

            _adProgress < 70f -> {
                _adProgress += 0.001111f
                localKVStore.encode("ad_progress", _adProgress)
            }

            _adProgress < 80f -> {
                _adProgress += 0.000111f
                localKVStore.encode("ad_progress", _adProgress)
            }

            _adProgress < 90f -> {
                _adProgress += 0.000011f
                localKVStore.encode("ad_progress", _adProgress)
            }

            _adProgress < 100f -> {
                _adProgress += 0.00001f
                localKVStore.encode("ad_progress", _adProgress)
            }
        }
    }

    fun logout() {
        // Clears the in-memory login and member globals, then removes the stored user_info and
        // access_token keys.
        AppConstants.USER_ID = 0
        AppConstants.USER_NAME = ""
        AppConstants.MEMBER_INFO = null
        AppConstants.IS_MEMBER = false

        storage().remove("user_info")
        storage().remove("access_token")
    }

    fun deleteAccount(context: Context) {
        DataManager.deleteUserInfo {
            // Only a true result logs out and then wipes every key in storage().
            if (it) {
                logout()
                storage().clearAll()
            }
        }
    }
}
