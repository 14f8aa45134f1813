/*
 * Helpers for the music bar. They format a track length and decide whether the music entry is
 * enabled for a content type. They also fetch the activity-scoped view models for both bar
 * versions and build the entry view for a given style. Both view-model getters reuse any instance
 * the activity already holds and push the latest parameters into it.
 */
package com.bytedance.i18n.ugc.music_bar.util

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.ugc.music_bar.MusicBarParam
import com.bytedance.i18n.ugc.music_bar.uinew.viewmodel.MusicBarViewModelNewFactory
import com.bytedance.i18n.ugc.music_bar.uiold.viewmodel.MusicBarViewModel
import com.bytedance.i18n.ugc.music_bar.uiold.viewmodel.MusicBarViewModelFactory
import com.bytedance.i18n.ugc.music_common.MusicEntryViewType
import com.bytedance.i18n.ugc.music_common.view.MusicIconView
import com.bytedance.i18n.ugc.music_common.view.MusicStickView
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.ss.android.article.ugc.UgcType
import java.text.DecimalFormat

/**
 * Formats seconds as mm:ss, or as hh:mm:ss from one hour up. For example, 3725 gives 01:02:05 and
 * 65 gives 01:05. Hours are not wrapped, so 100 hours prints as 100.
 */
fun formatDuration(seconds: Long): String {
    var millis = seconds * 1000

    val hours = millis / (1000 * 60 * 60)
    millis %= (1000 * 60 * 60)

    val minutes = millis / (1000 * 60)
    millis %= (1000 * 60)

    val secondsString = millis / 1000

    val formatter = DecimalFormat("00")
    return StringBuffer()
        .append(if (hours > 0) formatter.format(hours) + ":" else "")
        .append(formatter.format(minutes)).append(":")
        .append(formatter.format(secondsString))
        .toString()
}

/** 控制音乐功能品类是否开启 **/
fun isMusicEntryEnabled(uciType: UgcType?): Boolean {
    // Video shooting checks the video switch, while gallery, picture shooting and auto MV check
    // the picture switch. Any other type, including null, is off here.
    val enable = when (uciType) {
        UgcType.VE_VIDEO_SHOOT -> UgcSettings.isVideoMusicEnabled()
        UgcType.IMAGE_GALLERY,
        UgcType.VE_PICTURE_SHOOT,
        UgcType.VE_AUTO_MV -> UgcSettings.isPictureMusicEnabled()
        else -> false
    }
    // The muxing switch turns the entry on for every type, even null.
    return enable || UgcSettings.musicMuxingEnabled()
}

fun obtainMusicBarViewModel(
    activity: FragmentActivity,
    musicBarParam: MusicBarParam
): MusicBarViewModel {
    val factory = MusicBarViewModelFactory(musicBarParam)
    return ViewModelProvider(activity, factory)
        .get(MusicBarViewModel::class.java)
        .apply {
            // Runs on every call, so a view model created earlier for this activity gets the new
            // parameters. The factory is used only when no instance exists yet.
            updateMusicBarParam(musicBarParam)
        }
}

fun obtainMusicBarViewModelNew(
    activity: FragmentActivity,
    musicBarParam: MusicBarParam
): com.bytedance.i18n.ugc.music_bar.uinew.viewmodel.MusicBarViewModel {
    val factory = MusicBarViewModelNewFactory(musicBarParam)
    return ViewModelProvider(activity, factory)
        .get(com.bytedance.i18n.ugc.music_bar.uinew.viewmodel.MusicBarViewModel::class.java)
        .apply {
            // Same reuse rule as the getter above, for the newer view model class.
            updateParam(musicBarParam)
        }
}

/**
 * Both icon types build an icon view carrying the animation flag, and the white one also turns off
 * the colour type. STICK_TYPE ignores the flag.
 */
fun createMusicEntryView(context: Context, viewType: MusicEntryViewType, enableGradientAnim:Boolean): View {
    return when (viewType) {
        MusicEntryViewType.ICON_COLOR_TYPE -> {
            MusicIconView(context).apply {
                enableAnim = enableGradientAnim
            }
        }
        MusicEntryViewType.ICON_WHITE_TYPE -> {
            MusicIconView(context).apply {
                enableAnim = enableGradientAnim
                useColorType = false
            }
        }
        MusicEntryViewType.STICK_TYPE -> {
            MusicStickView(context)
        }
    }
}
