/*
 * Wraps one item view and forwards taps on its image to the callback, passing the MediaStoreImage
 * kept in the root view's tag, which the binding code must set.
 */
package com.zensaren.tools.ui.activity

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.zensaren.tools.R
import com.zensaren.tools.bean.MediaStoreImage

class ImageViewHolder(view: View, onClick: (MediaStoreImage) -> Unit) :
    RecyclerView.ViewHolder(view) {
    val rootView: View = view
    val imageView: ImageView = view.findViewById(R.id.image)

    init {
        imageView.setOnClickListener {
            // The tag is read at tap time, so a recycled holder reports whichever image it
            // currently shows; a missing or non-image tag makes the tap do nothing.
            val image = rootView.tag
            if(image !is MediaStoreImage){
                return@setOnClickListener
            }
            onClick(image)
        }
    }
}
