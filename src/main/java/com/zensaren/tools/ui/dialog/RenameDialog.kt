/*
 * Shows a centered rename prompt prefilled with albumName, where the clear icon empties the field
 * and the cancel button closes the dialog. The confirm button closes the dialog and then passes
 * the entered text to func. The show override sizes and dims the window before the dialog appears.
 */
package com.zensaren.tools.ui.dialog

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import com.zensaren.tools.databinding.DialogRenameBinding
import com.zensaren.tools.ui.base.BaseDialog
import com.zensaren.tools.ui.utils.AppUtil

class RenameDialog(private val activity: Activity, private val albumName: String, private val func: (String) -> Unit) :
    BaseDialog(activity) {
    private lateinit var binding: DialogRenameBinding

    override fun initView() {
        binding = DialogRenameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(true)
        binding.etAlbumName.setText(albumName)

        binding.ivClear.setOnClickListener {
            binding.etAlbumName.setText("")
        }

        binding.btnCancel.setOnClickListener { cancel() }

        binding.btnTask.setOnClickListener {
            val text = binding.etAlbumName.editableText.toString()
            // Blank or whitespace-only input, such as after pressing clear, is ignored and the
            // dialog stays open; accepted text is passed on untrimmed, so surrounding spaces reach
            // func.
            if (text.isNotBlank()) {
                cancel()
                func(text)
            }
        }
    }

    override fun initData() {}

    override fun show() {
        val screenWidth = AppUtil.getScreenWidth(this.activity)
        window!!.decorView.setPadding(0, 0, 0, 0)
        val window = window!!
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.CENTER
        // Integer math gives 90% of the screen width, e.g. 1080 px becomes 1080 * 9 / 10 = 972 px.
        layoutParams.width = screenWidth * 9 / 10
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        layoutParams.dimAmount = 0.5f
        window.attributes = layoutParams
        super.show()
    }
}
