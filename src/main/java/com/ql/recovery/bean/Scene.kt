/*
 * Groups several lists of scene, audio and photo entries; Gson maps JSON keys onto these
 * properties by name.
 */
package com.ql.recovery.bean

import com.google.gson.annotations.SerializedName

data class Scene (
    val home: List<SceneValue>,
    val dubbingAudio: List<DubbingAudio>,
    val anchorDemoVoice: List<AnchorAudio>,
    val backgroundAudioSource: List<BackgroundAudio>,
    val photoSpecialEffectTemplate: List<SceneValue>,
    val aiGeneratePhoto: List<SceneData>,
    @SerializedName("HomePhotoEffectCategory")
    val homePhotoEffectCategory: List<SceneValue>,
)
