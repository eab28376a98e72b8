/*
 * Shows a centered prompt that cannot be cancelled, with a title, one description line and two
 * buttons, where only the right button runs the supplied callback. initView builds the content and
 * wires the buttons, and show() sizes and dims the window just before the base class displays it.
 */
package com.zensaren.tools.ui.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.zensaren.tools.databinding.DialogAuthBinding
import com.zensaren.tools.ui.base.BaseDialog
import com.ql.recovery.util.AppUtil

class AuthDialog(
    val activity: Activity,
    private val title: String? = "权限申请",
    private var description: String,
    private val leftText: String? = null,
    private val rightText: String? = null,
    private var mCallback: () -> Unit
) : BaseDialog(activity) {
    private lateinit var binding: DialogAuthBinding
    override fun initView() {
        binding = DialogAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With cancelling disabled, the back key does not close the dialog, so one of the two
        // buttons is the only way out.
        setCancelable(false)
        binding.serviceTitle.text = title
        binding.tvPermission1.text = description
        binding.tvPermission2.visibility = View.GONE

        if (leftText != null){
            binding.serviceRefuse.text = leftText
        }

        if (rightText != null){
            binding.serviceAgree.text = rightText
        }

        binding.serviceRefuse.setOnClickListener {
            cancel()
        }

        binding.serviceAgree.setOnClickListener {
            // The callback runs first, and the dialog is cancelled after it returns.
            mCallback()
            cancel()
        }
    }

    override fun initData() {

    }

    override fun show() {
        window!!.decorView.setPadding(0, 0, 0, 0)
        val layoutParams: WindowManager.LayoutParams = window!!.attributes
        layoutParams.gravity = Gravity.CENTER
        // Integer arithmetic after the multiply: a screen 1080 px wide gives 1080 * 3 / 4 = 810
        // px.
        layoutParams.width = AppUtil.getScreenWidth(context) * 3 / 4 // 宽度
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Assignment replaces any flags already on the window instead of adding FLAG_DIM_BEHIND to
        // them.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        layoutParams.dimAmount = 0.6f

        window!!.attributes = layoutParams
        super.show()
    }
}
