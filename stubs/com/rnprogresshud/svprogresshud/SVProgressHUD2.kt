// Stand-in for SVProgressHUD2 (no Maven artifact): a small status overlay with the members the
// app calls; statuses show as a toast, the busy state as a non-cancelable dialog.
package com.rnprogresshud.svprogresshud

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import android.widget.Toast

class SVProgressHUD2(private val context: Context) {
    enum class SVProgressHUDMaskType { None }

    private var minimumDismissTime = 0L
    private var dialog: Dialog? = null

    fun setMinimumDismissTimeInterval(time: Long) {
        minimumDismissTime = time
    }

    fun showSuccessWithStatus(status: String, maskType: SVProgressHUDMaskType) = toast(status)
    fun showErrorWithStatus(status: String, maskType: SVProgressHUDMaskType) = toast(status)
    fun showInfoWithStatus(status: String, maskType: SVProgressHUDMaskType) = toast(status)

    fun showWithStatus(status: String, maskType: SVProgressHUDMaskType) {
        dismiss()
        dialog = Dialog(context).apply {
            setContentView(TextView(context).apply { text = status; setPadding(48, 48, 48, 48) })
            setCancelable(false)
            show()
        }
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    private fun toast(status: String) {
        dismiss()
        Toast.makeText(context, status, if (minimumDismissTime > 2000) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }
}
