/*
 * Shows a centered two-button message whose buttons never close it themselves: each tap hands the
 * dialog and a Left or Right type to func, which decides whether to dismiss. initView inflates the
 * layout and wires the buttons, and initData fills in the texts, so initView must run first or the
 * access to the lateinit binding throws.
 */
package com.zensaren.tools.ui.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.zensaren.tools.databinding.DialogHintBinding
import com.zensaren.tools.ui.base.BaseDialog
import com.zensaren.tools.ui.utils.AppUtil

/**
 * 提示框
 */
class HintDialog(
    private val activity: Activity,
    private val title: String,
    private val content: String,
    private val isHide: Boolean,
    private val firstBtnName: String,
    private val secondBtnName: String,
    private val func: (HintDialog, Type) -> Unit,
) : BaseDialog(activity) {

    enum class Type {
        Left, Right
    }

    private lateinit var binding: DialogHintBinding

    override fun initView() {
        binding = DialogHintBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(true)

        binding.btnCancel.setOnClickListener {
            // Passing this lets the callback dismiss or keep this specific dialog.
            func(this, Type.Left)
        }

        binding.btnTask.setOnClickListener {
            func(this, Type.Right)
        }
    }

    override fun initData() {
        binding.tvTitle.text = title
        binding.tvContent.text = content
        binding.btnCancel.text = firstBtnName
        binding.btnTask.text = secondBtnName

        // With isHide set, only the right button remains, so a tap can only send Type.Right to
        // func.
        if (isHide){
            binding.btnCancel.visibility = View.GONE
        }
    }

    override fun show() {
        val width = AppUtil.getScreenWidth(activity)
        window!!.decorView.setPadding(0, 0, 0, 0)
        val layoutParams: WindowManager.LayoutParams = window!!.attributes
        layoutParams.apply {
            gravity = Gravity.CENTER
            // Width is 80% of the screen, e.g. 1080 * 8 / 10 = 864 px.
            this.width = width * 8 / 10 //宽度
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            dimAmount = 0.5f
        }
        window!!.attributes = layoutParams
        super.show()
    }

}
