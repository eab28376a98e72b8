package com.zensaren.tools.ui.utils

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.yanzhenjie.album.AlbumFile
import com.yanzhenjie.album.AlbumLoader

/** Loads the album pickers' and gallery's pictures with Glide. */
class MediaLoader : AlbumLoader {
    override fun load(imageView: ImageView, albumFile: AlbumFile) = load(imageView, albumFile.path)

    override fun load(imageView: ImageView, url: String) {
        Glide.with(imageView.context).load(url).into(imageView)
    }
}
