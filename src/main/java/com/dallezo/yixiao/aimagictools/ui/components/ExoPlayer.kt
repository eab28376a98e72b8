package com.dallezo.yixiao.aimagictools.ui.components

import android.annotation.SuppressLint
import android.net.Uri
import androidx.annotation.OptIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.RenderersFactory
import com.ql.recovery.util.JLog

/**
 * 记忆Exoplayer
 */
@OptIn(UnstableApi::class)
@SuppressLint("UnsafeOptInUsageError")
@Composable
fun rememberExoPlayer(key: Any = Unit,
                      lifecycle: Lifecycle? = null,
                      repeatMode: Int = Player.REPEAT_MODE_ONE,
                      volume: Float = 0.5F): ExoPlayer {
  val context = LocalContext.current

  // Decoder fallback lets playback try a lower-priority decoder when the first one fails to
  // initialise. This factory only takes effect when `remember` builds a new player.
  val renderersFactory: RenderersFactory = DefaultRenderersFactory(context)
    .setEnableDecoderFallback(true)
    .setExtensionRendererMode(EXTENSION_RENDERER_MODE_OFF)

  // The player is rebuilt only when `key` changes, so `repeatMode` and `volume` are applied at
  // creation and not updated on later recompositions.
  return remember(key) {
    val exp = ExoPlayer.Builder(context, renderersFactory).build()
    exp.repeatMode = repeatMode
    exp.volume = volume
    exp
  }.apply {
    // Keyed on the player, so a new instance gets its own observer. `onDispose` detaches the
    // observer and releases the player, when the key changes or the composable leaves.
    DisposableEffect(this) {
      JLog.d("init lifecycle = $lifecycle")
      val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
          Lifecycle.Event.ON_STOP ->
            JLog.d("ON_STOP")
          Lifecycle.Event.ON_PAUSE -> {
            JLog.d("ON_PAUSE")
            pause()
          }
          Lifecycle.Event.ON_RESUME -> {
            JLog.d("ON_RESUME")
            // Resumes after the ON_PAUSE pause without calling `play` again on a running player.
            if (!isPlaying)
              play()
          }
          Lifecycle.Event.ON_DESTROY -> {
            JLog.d("ON_DESTROY")
            // The player cannot be used after `release`.
            stop()
            release()
          }
          else -> {}
        }
      }
      // With a null lifecycle, nothing here pauses or resumes the player.
      lifecycle?.addObserver(lifecycleObserver)
      onDispose {
        lifecycle?.removeObserver(lifecycleObserver)
        release()
      }
    }
  }
}

/**
 * [ExoPlayer] 提供 [videoUri] 视频uri设置到[ExoPlayer] 实例并准备
 */
@OptIn(UnstableApi::class)
fun ExoPlayer.setVideoUri(videoUri: Uri) {
  val medium = MediaItem.fromUri(videoUri)
  setMediaItem(medium)
  // Prepares without starting; playback begins only if play-when-ready is already set.
  prepare()
}

/**
 * [ExoPlayer] 提供 [videoUrl] 视频url切换到[ExoPlayer] 实例并播放
 */
@OptIn(UnstableApi::class)
fun ExoPlayer.switchToVideo(videoUrl: String) {
  val medium = MediaItem.fromUri(videoUrl)
  setMediaItem(medium) // 替换播放源
  prepare()  // 准备播放
  play()     // 开始播放
}

/**
 * [ExoPlayer] 提供 [assetUri] 本地assets资源视频切换到[ExoPlayer] 实例并播放
 */
@OptIn(UnstableApi::class)
fun ExoPlayer.switchToAssetVideo(assetUri: Uri) {
  val medium = MediaItem.fromUri(assetUri)
  clearMediaItems()
  setMediaItem(medium) // 替换播放源
  prepare()  // 准备播放
  play()     // 开始播放
}

/**
 * [ExoPlayer] 提供 [videoUrl] 本地assets资源视频切换到[ExoPlayer] 实例并播放
 */
@OptIn(UnstableApi::class)
fun ExoPlayer.switchToAssetVideo(videoUrl: String) {
  val medium = MediaItem.fromUri(videoUrl)
  clearMediaItems()
  setMediaItem(medium) // 替换播放源
  prepare()  // 准备播放
  play()     // 开始播放
}

/**
 * [ExoPlayer] 提供 [assetUris] 本地资源数组切换到[ExoPlayer] 实例并播放
 */
@OptIn(UnstableApi::class)
fun ExoPlayer.switchToVideosByUri(assetUris: List<Uri>) {
  val mediun = assetUris.map {
    MediaItem.fromUri(it)
  }
  // Replaces the whole playlist. An empty list leaves nothing to play.
  setMediaItems(mediun)
  prepare()  // 准备播放
  play()     // 开始播放
}

/**
 * [ExoPlayer] 提供 [assetUris] 本地资源数组切换到[ExoPlayer] 实例并播放
 */
@OptIn(UnstableApi::class)
fun ExoPlayer.addMedias(assetUris: List<String>) {
  JLog.d("addMedias")
  val medium = assetUris.map {
    MediaItem.fromUri(it)
  }
  clearMediaItems()
  setMediaItems(medium)
  prepare()  // 准备播放
  play()     // 开始播放
}
