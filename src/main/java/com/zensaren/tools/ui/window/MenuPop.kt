/*
 * Shows a focusable popup that lists six fixed sort options, covering creation date, size and name
 * in both directions. Tapping an option closes the popup and passes its Resource to the callback
 * given to the constructor. The init block builds the list, so the popup is ready before any show
 * call.
 */
package com.zensaren.tools.ui.window

import android.app.Activity
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.zensaren.tools.R
import com.zensaren.tools.databinding.ItemMenuBinding
import com.zensaren.tools.databinding.PopMenuBinding
import com.ql.recovery.adapter.DataAdapter
import com.ql.recovery.bean.Resource

class MenuPop(
    private val activity: Activity,
    private val func:(resource: Resource)->Unit
) : PopupWindow(activity) {

    /**
     * This is assigned in initView, which the init block runs, so it is set before any other
     * member uses it.
     */
    private lateinit var binding : PopMenuBinding

    init {
        initView()
    }

    fun initView() {
        binding = PopMenuBinding.inflate(activity.layoutInflater)
        contentView = binding.root
        // The background is the transparent colour resource, so only the inflated layout is
        // visible.
        setBackgroundDrawable(
            ResourcesCompat.getDrawable(
                activity.resources,
                R.color.transparent,
                null
            )
        )
        isFocusable = true
        isOutsideTouchable = true
        initList()
    }

    private fun initList(){
        val menuData = mutableListOf<Resource>()
        val adapter = DataAdapter.Builder<Resource>()
            .setLayoutId(R.layout.item_menu)
            .setData(menuData)
            .addBindView { v, itemData ->
                val binding = ItemMenuBinding.bind(v)
                binding.tvContent.text = itemData.name
                // A row click dismisses the popup first and then hands that row's Resource to
                // func.
                v.setOnClickListener {
                    dismiss()
                    func.invoke(itemData)
                }
            }
            .create()
        binding.rcContent.adapter = adapter
        binding.rcContent.layoutManager = LinearLayoutManager(activity)
        // The adapter already holds this list, and notifyDataSetChanged runs after these adds;
        // each first argument is a sort key, such as date_asc, that is returned to func.
        menuData.add(Resource("date_asc", 0, "创建时间升序"))
        menuData.add(Resource("date_desc", 0, "创建时间降序"))
        menuData.add(Resource("size_asc", 0, "文件大小升序"))
        menuData.add(Resource("size_desc", 0, "文件大小降序"))
        menuData.add(Resource("name_asc", 0, "文件名称升序"))
        menuData.add(Resource("name_desc", 0, "文件名称降序"))
        adapter.notifyDataSetChanged()
    }

    override fun showAsDropDown(anchor: View) {
        super.showAsDropDown(anchor)
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int) {
        super.showAsDropDown(anchor, xoff, yoff)
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
    }

    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
    }

    override fun dismiss() {
        super.dismiss()
    }

    /**
     * 设置窗口透明度
     *
     * @param bgAlpha 希望显示的透明度
     */
    fun setWindowAlpha(bgAlpha: Float) {
        // This changes the alpha of the whole activity window, not the popup, and adds
        // FLAG_DIM_BEHIND, which nothing here clears.
        val window = activity.window
        val attributes = window.attributes
        attributes.alpha = bgAlpha
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.setAttributes(attributes)
    }
}
