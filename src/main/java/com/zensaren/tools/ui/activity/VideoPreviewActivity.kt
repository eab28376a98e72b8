/*
 * Plays the video URI passed as the "video" intent extra inside a view layout hosted in Compose,
 * creating a player only when that extra is present. The lifecycle overrides stop the player in
 * onStop, prepare it again in onStart and release it in onDestroy, each doing nothing while no
 * player exists.
 */
package com.zensaren.tools.ui.activity

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.zensaren.tools.databinding.ActivityImageBinding
import com.zensaren.tools.ui.base.BaseActivity

class VideoPreviewActivity : BaseActivity() {
    /**
     * Lazy inflation gives InitView and InitData the same view tree, so the player attaches to the
     * displayed view.
     */
    private val binding by lazy {
        ActivityImageBinding.inflate(layoutInflater)
    }

    @Composable
    override fun InitView(paddingValues: PaddingValues) {
        AndroidView(factory = { binding.root }, update = {

        })
    }

    @Composable
    override fun InitData() {
        val video = intent.getStringExtra("video")
        if (video != null) {
            exoPlayer = ExoPlayer.Builder(this).build()
            binding.playView.player = exoPlayer
            val mediaItem = MediaItem.fromUri(video)
            exoPlayer?.setMediaItem(mediaItem)
            // Because playWhenReady is set before prepare, playback begins by itself once enough
            // media is buffered.
            exoPlayer?.playWhenReady = true
            exoPlayer?.prepare()
        }
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    /**
     * Stays null when the extra is missing, which is why every use goes through ?.
     */
    private var exoPlayer: ExoPlayer? = null

    override fun onStart() {
        super.onStart()
        // A player stopped in onStop is idle until it is prepared again.
        exoPlayer?.prepare()
    }

    override fun onStop() {
        super.onStop()
        exoPlayer?.stop()

    }

    override fun onDestroy() {
        super.onDestroy()
        exoPlayer?.release()
    }

}
