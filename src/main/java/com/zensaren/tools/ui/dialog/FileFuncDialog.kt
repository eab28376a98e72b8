/*
 * Presents a bottom-anchored, full-width grid of file actions and reports the chosen action's type
 * string to the caller. The list comes from EncryptViewModel.getFileFunctionList, chosen by
 * isAlbum, and is bound through a DataAdapter in initData, which relies on initView having
 * inflated binding first. Tapping any item closes the dialog and then calls res with that item's
 * type.
 */
package com.zensaren.tools.ui.dialog

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import com.zensaren.tools.R
import com.zensaren.tools.databinding.DialogFileFuncBinding
import com.zensaren.tools.databinding.ItemFileFunctionBinding
import com.zensaren.tools.ui.base.BaseDialog
import com.zensaren.tools.ui.model.EncryptViewModel
import com.ql.recovery.adapter.DataAdapter
import com.ql.recovery.bean.Resource

class FileFuncDialog(
    val activity: Activity,
    private val isAlbum: Boolean,
    private val res: (String) -> Unit
) : BaseDialog(activity) {
    private lateinit var binding: DialogFileFuncBinding
    private val viewModel = EncryptViewModel()

    override fun initView() {
        binding = DialogFileFuncBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(true)
    }

    override fun initData() {
        loadFunctions()
    }

    private fun loadFunctions() {
        val data = viewModel.getFileFunctionList(isAlbum)
        val adapter = DataAdapter.Builder<Resource>()
            .setLayoutId(R.layout.item_file_function)
            .setData(data)
            .addBindView { v, itemData ->
                val binding = ItemFileFunctionBinding.bind(v)
                // Each Resource supplies an image resource id for the icon, a display name and the
                // type string handed back on tap.
                binding.itemIcon.setImageResource(itemData.icon)
                binding.itemName.text = itemData.name

                v.setOnClickListener {
                    // Cancel is requested before res runs, so res is called while the dialog is
                    // closing.
                    cancel()
                    res(itemData.type)
                }
            }
            .create()
        binding.rcFunc.adapter = adapter
        // Four columns per row: six entries lay out as a row of four and a row of two.
        binding.rcFunc.layoutManager = GridLayoutManager(activity, 4)
        adapter.notifyDataSetChanged()
    }

    override fun show() {
        window!!.decorView.setPadding(0, 0, 0, 0)
        val layoutParams: WindowManager.LayoutParams = window!!.attributes
        layoutParams.apply {
            gravity = Gravity.BOTTOM
            width = ViewGroup.LayoutParams.MATCH_PARENT //宽度
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            dimAmount = 0.5f
        }
        window!!.attributes = layoutParams
        super.show()
    }
}
