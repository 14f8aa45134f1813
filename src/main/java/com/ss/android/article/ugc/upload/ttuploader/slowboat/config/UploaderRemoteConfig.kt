/*
 * Root upload settings: an auth cache switch plus the video, image and object configs, each nested
 * under its own JSON key so that one document fills all of them.
 */
package com.ss.android.article.ugc.upload.ttuploader.slowboat.config

import com.google.gson.annotations.SerializedName

/**
 * Each nested config defaults to a fresh instance built with its own constructor defaults, and
 * enableAuthCache defaults to false.
 */
data class UploaderRemoteConfig(
        @SerializedName("enable_auth_cache") val enableAuthCache: Boolean = false,
        @SerializedName("video_uploader_config") val bdVideoUploaderRemoteConfig: VideoUploaderRemoteConfig = VideoUploaderRemoteConfig(),
        @SerializedName("image_uploader_config") val bdImageUploaderRemoteConfig: ImageUploaderRemoteConfig = ImageUploaderRemoteConfig(),
        @SerializedName("object_uploader_config") val bdObjectUploaderRemoteConfig: ObjectUploaderRemoteConfig = ObjectUploaderRemoteConfig()
) {
    /**
     * The nested configs print through their own toString overrides, so this text includes every
     * sub-config field.
     */
    override fun toString(): String =
            "BDUploaderRemoteConfig(enableAuthCache=$enableAuthCache, bdVideoUploaderRemoteConfig=$bdVideoUploaderRemoteConfig, bdImageUploaderRemoteConfig=$bdImageUploaderRemoteConfig, bdObjectUploaderRemoteConfig=$bdObjectUploaderRemoteConfig)"
}
