/*
 * Base dialog for an Activity. onCreate calls the subclass's initView and then initData. launchIO
 * and launchMain run blocks in the dialog's own coroutine scope, and onStop cancels those jobs.
 * getUserInfo reads the user from the default MMKV store and falls back to DataManager only when
 * an access token is stored.
 */
package com.zensaren.tools.ui.base

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Bundle
import com.zensaren.tools.R
import com.ql.recovery.bean.UserInfo
import com.ql.recovery.manager.DataManager
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * Jobs started by launchIO and launchMain run in this dialog's own MainScope, and are cancelled
 * when the dialog is dismissed.
 */
abstract class BaseDialog(private val activity: Activity) : Dialog(
    activity, R.style.app_dialog_2
),CoroutineScope by MainScope() {

    private val mk = MMKV.defaultMMKV()

    protected val localStorage get(): MMKV = mk


    protected abstract fun initView()

    protected abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // initView runs before initData, so initData can rely on views that initView has set up.
        initView()

        initData()

    }

    override fun onStop() {
        super.onStop()
        // cancelChildren stops running jobs but leaves the scope's Job active, so launchIO and
        // launchMain still work if the dialog is shown again.
        coroutineContext.cancelChildren()
    }

    /**
     * A cached UserInfo under "user_info" is passed back at once. Otherwise res runs only if a
     * token exists and DataManager returns a non-null user, so it may never be called.
     */
    protected fun getUserInfo(res: (UserInfo) -> Unit) {
        val userInfoString = mk.decodeParcelable("user_info", UserInfo::class.java)
        if (userInfoString != null) {
            res.invoke(userInfoString)
        } else {
            val accessToken = localStorage.decodeString("access_token")
            if (accessToken != null) {
                DataManager.getUserInfo {
                        it?.let(res)
                }
            }
        }
    }

    protected fun checkReadAndWritePermissions(): Boolean {
        val PERMISSIONS_STORAGE = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        // Both permissions must be granted; element 1 of the array is READ_EXTERNAL_STORAGE.
        return activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                activity.checkSelfPermission(PERMISSIONS_STORAGE[1]) == PackageManager.PERMISSION_GRANTED
    }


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

}
