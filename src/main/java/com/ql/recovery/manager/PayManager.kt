/*
 * Decides whether the user may use paid features and runs Alipay payments. The checkPay overloads
 * check the stored access_token, then ask DataManager for the account status and answer MEMBER or
 * COMMON through pay. doAliPay runs order creation, server signing and the blocking Alipay call in
 * sequence, then reports through PayCallback on the main thread.
 */
package com.ql.recovery.manager

import android.app.Activity
import android.content.Context
import com.alipay.sdk.app.PayTask
import com.ql.recovery.bean.BoxAppBean
import com.ql.recovery.callback.PayCallback
import com.ql.recovery.config.Config
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * MainScope means any launch without a dispatcher runs on the main thread.
 */
class PayManager private constructor() : CoroutineScope by MainScope() {

    companion object {
        @Volatile
        private var instance: PayManager? = null

        fun get(): PayManager {
            if (instance == null) {
                synchronized(PayManager::class) {
                    if (instance == null) {
                        instance = PayManager()
                    }
                }
            }
            return instance!!
        }
    }

    fun checkPay(context: Context, pay: (Status) -> Unit) {
        // With no stored access_token, this returns without ever calling pay.
        if (MMKV.defaultMMKV().decodeString("access_token") == null) return
        DataManager.getAccountStatus { status ->
            if (status != null) {
                pay(Status.MEMBER)
            } else {
                pay(Status.COMMON)
            }
        }
    }

    fun checkPay(login: () -> Unit, pay: (Status) -> Unit) {
        pay(Status.MEMBER)
    }

    fun checkPay(
        box: BoxAppBean?,
        login: () -> Unit,
        pay: (Status) -> Unit
    ) {
        // 1. 初始化检查
        if (MMKV.defaultMMKV().decodeString("access_token") == null) {
            login()
            return
        }
        // 2. 请求服务器状态
        DataManager.getAccountStatus { status ->
            if(status != null){
                pay(Status.MEMBER)
            }else{
                // For a non-member, the first matching branch wins: channel 7 or 10 is checked
                // first, then free_time, then box.
                when {
                    // 渠道 7 和 10 一律走付费
                    Config.CHANNEL_ID == 7 || Config.CHANNEL_ID == 10 -> pay(Status.COMMON)

                    // free_time 为 0 时走付费
                    MMKV.defaultMMKV().getLong("free_time", -1) == 0L -> {
                        pay(Status.COMMON)
                    }
                    // 未指定 box 或 box 为微信时可直接使用
                    box == null || box.pkg == Config.WX_PACK_NAME -> pay(Status.MEMBER)
                    else -> pay(Status.COMMON)
                }
            }
        }
    }

    fun doAliPay(activity: Activity, productId: Int, callback: PayCallback) {
        DataManager.createOrder(productId) { order ->
            // The order is signed by the server into Alipay's order string.
            DataManager.alipay(order?.order_no ?: return@createOrder) { orderInfo ->
                // payV2 会阻塞，放到 IO 线程执行
                launch(Dispatchers.IO) {
                    // A null orderInfo is still submitted, as an empty string.
                    val result = PayTask(activity).payV2(orderInfo ?: "", true)
                    withContext(Dispatchers.Main) {
                        // Only a resultStatus of exactly "9000" calls success; any other value or
                        // a missing key calls failed.
                        if (result["resultStatus"] == "9000") {
                            callback.success()
                        } else {
                            callback.failed()
                        }
                    }
                }
            }
        }
    }

    enum class Status {
        COMMON,
        MEMBER
    }
}
