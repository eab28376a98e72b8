/*
 * Asks for an album name in a centered, cancelable dialog prefilled with the given name, and
 * passes the trimmed name to func when the confirm view is tapped. The dialog shows itself at the
 * end of initView, and show() sets its width and dim before the base class displays it.
 */
package com.zensaren.tools.ui.dialog

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import com.zensaren.tools.databinding.DialogCreateAlbumBinding
import com.zensaren.tools.ui.base.BaseDialog
import com.zensaren.tools.ui.utils.AppUtil

class CreateAlbumDialog(
    private val activity: Activity,
    private val name: String,
    private val func: (String) -> Unit,
) : BaseDialog(activity) {
    private lateinit var binding: DialogCreateAlbumBinding

    override fun initView() {
        binding = DialogCreateAlbumBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(true)
        binding.etAlbumName.setText(name)
        binding.btnCancel.setOnClickListener {
            cancel()
        }
        binding.flRecharge.setOnClickListener {
            // Trimming first means a name of only spaces counts as blank: "  " becomes "", and the
            // tap is ignored with the dialog left open.
            val albumName = binding.etAlbumName.editableText.toString().trim()
            if (albumName.isNotBlank()) {
                cancel()
                func(albumName)
            }
        }
        show()
    }

    override fun show() {
        val width = AppUtil.getScreenWidth(activity)
        window!!.decorView.setPadding(0, 0, 0, 0)
        val layoutParams: WindowManager.LayoutParams = window!!.attributes
        layoutParams.apply {
            gravity = Gravity.CENTER
            // Width is 90% of the screen, e.g. 1080 * 9 / 10 = 972 px.
            this.width = width * 9 / 10 //宽度
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            dimAmount = 0.5f
        }
        window!!.attributes = layoutParams
        super.show()
    }

    override fun initData() {

    }
}
