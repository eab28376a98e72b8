/*
 * Base ViewModel that gives subclasses coroutine launchers bound to viewModelScope, so their work
 * is cancelled when the ViewModel is cleared. It also gives them access to the default MMKV store
 * and a way to look up the current user.
 */
package com.lanvalin.wuyou.translator.ui.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ql.recovery.bean.UserInfo
import com.ql.recovery.manager.DataManager
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {

    private val mk = MMKV.defaultMMKV()

    fun launchIO(block: suspend () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            block()
        }
    }

    fun launchMain(block: suspend () -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            block()
        }
    }

    /**
     * No dispatcher is passed, so this uses viewModelScope's default, which is the main thread.
     */
    fun launch(block: suspend () -> Unit) {
        viewModelScope.launch {
            block()
        }
    }

    protected fun storage(): MMKV {
        return MMKV.defaultMMKV()
    }

    /**
     * Checks the stored user first, then the stored access token, then gives up: a stored UserInfo
     * goes straight to res, a token alone asks DataManager for the user, and with neither res
     * receives null.
     */
    protected fun getUserInfo(res: (UserInfo?) -> Unit) {
        val info = mk.decodeParcelable("user_info", UserInfo::class.java)
        if (info == null) {
            val token = mk.decodeString("access_token")
            if (token != null) {
                DataManager.getUserInfo {
                    res(it)
                }
            } else {
                res(null)
            }
        } else {
            res(info)
        }
    }
}
