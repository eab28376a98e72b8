// Stand-in for Alipay's PayTask (billing can't be had here). payV2 answers unpaid ("6001", the
// user cancelled) unless a test's own call sets another answer.
package com.alipay.sdk.app

import android.app.Activity

class PayTask(activity: Activity) {
    companion object {
        /** Set only by a test, to play a payment's answer. */
        var testResultStatus = "6001"
    }

    fun payV2(orderInfo: String, showLoading: Boolean): Map<String, String> =
        mapOf("resultStatus" to testResultStatus, "result" to "", "memo" to "")
}
