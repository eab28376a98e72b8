package com.zensaren.tools.constant

/** The vaults: type is the folder name under the app's external files, title the screen title. */
enum class AlbumType(val type: String, val title: String) {
    PrivacyAlbum("privacy_album", "私密相册"),
    PrivacyPhoto("privacy_photo", "素人私拍"),
    PrivacyVideo("privacy_video", "独享视频"),
    PrivacyAudio("privacy_audio", "音频"),
    PrivacyFile("privacy_file", "文件");

    companion object {
        fun fromType(type: String): AlbumType? = entries.firstOrNull { it.type == type }
    }
}
