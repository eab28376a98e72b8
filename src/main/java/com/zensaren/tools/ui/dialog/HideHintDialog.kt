/*
 * Shows a centered hint with a checkbox and one button. Tapping the button may record that the
 * hint should be hidden, then closes the dialog and calls res. The dialog shows itself at the end
 * of initView.
 */
package com.zensaren.tools.ui.dialog

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import com.zensaren.tools.databinding.DialogHideHintBinding
import com.zensaren.tools.ui.base.BaseDialog
import com.zensaren.tools.ui.utils.AppUtil

class HideHintDialog(
    private val activity: Activity,
    private val res: () -> Unit,
) : BaseDialog(activity) {

    enum class Type {
        Left, Right
    }

    private lateinit var binding: DialogHideHintBinding

    override fun initView() {
        binding = DialogHideHintBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(true)
        binding.btnTask.setOnClickListener {
            checkHide()
        }
        show()
    }

    private fun checkHide() {
        // Only a checked box writes true under "check_hide_hint". An unchecked box writes nothing,
        // so any value stored earlier stays as it was.
        if (binding.checkbox.isChecked) {
            localStorage.encode("check_hide_hint", true)
        }
        cancel()
        // res runs whether or not the box was checked.
        res()
    }

    override fun initData() {
    }

    override fun show() {
        val width = AppUtil.getScreenWidth(activity)
        window!!.decorView.setPadding(0, 0, 0, 0)
        val layoutParams: WindowManager.LayoutParams = window!!.attributes
        layoutParams.apply {
            gravity = Gravity.CENTER
            this.width = width * 9 / 10 //宽度
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            dimAmount = 0.5f
        }
        window!!.attributes = layoutParams
        super.show()
    }
}
