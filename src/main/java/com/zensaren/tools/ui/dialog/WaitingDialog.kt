/*
 * Shows a wait indicator as a centered dialog that wraps its content and dims what lies behind it
 * to half strength, and the user can cancel it.
 */
package com.zensaren.tools.ui.dialog

import android.app.Activity
import android.view.Gravity
import android.view.WindowManager
import com.zensaren.tools.databinding.DialogWaitingBinding
import com.zensaren.tools.ui.base.BaseDialog

class WaitingDialog(activity: Activity) : BaseDialog(activity) {
    private lateinit var binding: DialogWaitingBinding

    override fun initView() {
        binding = DialogWaitingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(true)
    }

    override fun initData() {}

    override fun show() {
        // Attributes are written back before super.show so gravity, size and dimming apply when it
        // appears; assigning flags replaces any earlier window flags rather than adding to them.
        window!!.decorView.setPadding(0, 0, 0, 0)
        val window = window!!
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.CENTER
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        layoutParams.dimAmount = 0.5f
        window.attributes = layoutParams
        super.show()
    }
}
