/*
 * Callback that starts EncryptDetailActivity for privacy photos.
 */
package com.zensaren.tools.ui.screen

import android.content.Context
import android.content.Intent
import com.zensaren.tools.constant.AlbumType
import com.zensaren.tools.ui.activity.EncryptDetailActivity

internal class PrivacyPhotoOpener(private val context: Context) : Function0<Unit> {
    override fun invoke() {
        val intent = Intent(context, EncryptDetailActivity::class.java)
        // Sends the PrivacyPhoto code as the "type" extra, the same key the album and video
        // openers use.
        intent.putExtra("type", AlbumType.PrivacyPhoto.type)
        context.startActivity(intent)
    }
}
