/*
 * Shows a bottom-anchored dialog listing the given folders and reports the one tapped. The list
 * feeds a DataAdapter that writes each item's name into an item_folder row. Tapping a row cancels
 * the dialog, then passes that item to func. Window layout is set in show before super.show runs.
 */
package com.zensaren.tools.ui.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zensaren.tools.R
import com.zensaren.tools.databinding.DialogMoveBinding
import com.zensaren.tools.databinding.ItemFolderBinding
import com.zensaren.tools.ui.base.BaseDialog
import com.zensaren.tools.ui.utils.AppUtil
import com.ql.recovery.adapter.DataAdapter
import com.ql.recovery.bean.FileWithType

class MoveDialog(
    private val activity: Activity,
    private val list: MutableList<FileWithType>,
    private val func: (model: FileWithType) -> Unit
) : BaseDialog(activity) {

    private lateinit var binding: DialogMoveBinding

    override fun initView() {
        binding = DialogMoveBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(true)
    }

    override fun initData() {
        loadFolder()
    }

    private fun loadFolder() {

        val adapter = DataAdapter
            .Builder<FileWithType>()
            .setLayoutId(R.layout.item_folder)
            .setData(list)
            .addBindView { v: View, itemData: FileWithType ->
                val binding = ItemFolderBinding.bind(v)
                binding.tvName.text = itemData.name
                v.setOnClickListener {
                    // Cancelling comes first, so the dialog is already closing when func runs,
                    // even if func throws.
                    cancel()
                    func(itemData)
                }
            }
            .create()
        binding.rcFolder.adapter = adapter
        binding.rcFolder.layoutManager = LinearLayoutManager(activity)

        adapter.notifyDataSetChanged()
    }

    override fun show() {

        AppUtil.getScreenWidth(activity)
        window!!.decorView.setPadding(0, 0, 0, 0)
        // Full-width panel anchored to the bottom with a dimmed background
        val attributes = window!!.attributes
        attributes.gravity = Gravity.BOTTOM
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height fitted to the
        // content.
        attributes.width = -1
        attributes.height = -2
        // Plain assignment replaces all flags already on the window with only the dim flag.
        attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        attributes.dimAmount = 0.5f
        window!!.attributes = attributes

        super.show()
    }

}
