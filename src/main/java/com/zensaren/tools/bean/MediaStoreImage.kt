package com.zensaren.tools.bean

import android.net.Uri
import java.util.Date

/** A picture in the MediaStore. */
data class MediaStoreImage(val id: Long, val displayName: String, val dateAdded: Date, val contentUri: Uri)
