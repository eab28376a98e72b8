/*
 * Builder collects a layout id, a list and a bind lambda, create passes them to the private
 * constructor, and every row is inflated from that one layout and bound by the lambda.
 */
package com.ql.recovery.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over the caller's own list (changes to it show after a notify), binding
 * each item into one layout.
 */
class DataAdapter<T> private constructor(
    private val layoutId: Int,
    private val data: List<T>,
    private val bindView: (View, T, Int, List<Any>) -> Unit
) : RecyclerView.Adapter<DataAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    override fun getItemCount(): Int = data.size

    /**
     * The abstract base requires this overload, but since the payload overload below is
     * overridden, RecyclerView binds through that one; this path passes an empty payload list.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        bindView(holder.itemView, data[position], position, emptyList())

    /**
     * On a partial update, payloads holds what was given to notifyItemChanged; the lambda gets it
     * unchanged.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) =
        bindView(holder.itemView, data[position], position, payloads)

    class Builder<T> {
        // Stays 0 unless setLayoutId runs; create does not check it.
        private var layoutId = 0
        private var data: List<T> = emptyList()
        private var bindView: (View, T, Int, List<Any>) -> Unit = { _, _, _, _ -> }

        fun setLayoutId(layoutId: Int) = apply { this.layoutId = layoutId }

        fun setData(data: List<T>) = apply { this.data = data }

        // Wraps the two-argument lambda so that position and payloads are dropped; whichever
        // addBindView runs last replaces the earlier one.
        fun addBindView(bind: (View, T) -> Unit) = apply { bindView = { v, item, _, _ -> bind(v, item) } }

        fun addBindView(bind: (View, T, Int, List<Any>) -> Unit) = apply { bindView = bind }

        fun create(): DataAdapter<T> = DataAdapter(layoutId, data, bindView)
    }
}
