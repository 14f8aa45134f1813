/*
 * Resolves drawable resource IDs and the like Lottie file for interaction-bar icons. Most getters
 * pick one of two resources through RebrandingHelper.select. The share and repost-tint getters
 * first branch on the shareIconOpt setting, and some options call private helpers that choose a
 * resource by upper-cased region code. getDefaultIcon turns the default share resource into a
 * Drawable, and the last two functions are aliases over other getters.
 */
package com.ss.android.buzz.section.interactionbar.icon

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bytedance.i18n.android.feed.rebranding.RebrandingHelper
import com.bytedance.i18n.android.feed.settings.FeedLaunchConfig
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.context.AppContextHolder
import world.social.group.video.share.R

/**
 * ActionIcon相关的解析
 * 如区分东南亚&巴西
 */
object ActionIconResolver {
    // Feed配置
    private val feedSettings = obtainSettings(IFeedSettings::class)

    // 评论icon
    fun getCommentIconRes() =
        RebrandingHelper.select(R.drawable.a0x, R.drawable.zn)

    fun getCommentTintIconRes() =
        RebrandingHelper.select(R.drawable.fz, R.drawable.wc)

    fun getCommentActiveIconRes() =
        RebrandingHelper.select(R.drawable.adl, R.drawable.xa)

    // 点赞icon
    fun getLikeIconRes() =
        RebrandingHelper.select(R.drawable.a0t, R.drawable.w8)

    fun getLikeActiveIconRes() =
        RebrandingHelper.select(R.drawable.a0v, R.drawable.a7i)

    fun getLikeAnimIconRes() =
        RebrandingHelper.select(R.drawable.a11, R.drawable.a6q)

    fun getLikeAnimActiveIconRes() =
        RebrandingHelper.select(R.drawable.a13, R.drawable.a6r)

    fun getLikeTintIconRes() =
        RebrandingHelper.select(R.drawable.tv, R.drawable.zm)

    /**
     * ActionItemAnimator uses this as its starting icon before setIconResId is called.
     */
    fun getLikeDefaultIconRes() =
        RebrandingHelper.select(R.drawable.g_, R.drawable.zm)

    // 收藏icon
    fun getFavIconRes() =
        RebrandingHelper.select(R.drawable.fv, R.drawable.w9)

    fun getFavActiveIconRes() =
        RebrandingHelper.select(R.drawable.fx, R.drawable.a7i)

    fun getSaveIconRes() =
        RebrandingHelper.select(R.drawable.a0z, R.drawable.a7v)

    fun getSaveTintIconRes() =
        RebrandingHelper.select(R.drawable.g2, R.drawable.wa)

    fun getSaveAltIconRes() =
        RebrandingHelper.select(R.drawable.g4, R.drawable.a7w)

    // 转发icon
    fun getRepostIconRes() =
        RebrandingHelper.select(R.drawable.s2, R.drawable.a7u)

    fun getRepostActiveIconRes() =
        RebrandingHelper.select(R.drawable.gd, R.drawable.a74)

    /**
     * Option 1 gives region icon one and option 2 gives region icon four. Any other value,
     * including 3 and 4, falls back to the rebranding pair.
     */
    fun getRepostTintIconRes() =
        when (feedSettings.shareIconOpt()) {
            1 -> {
                getRegionIconOne()
            }
            2 -> {
                getRegionIconFour()
            }
            else -> {
                RebrandingHelper.select(R.drawable.gb, R.drawable.w7)
            }
        }

    // 分享icon
    fun getShareIconRes() =
        when (feedSettings.shareIconOpt()) {
            // Options 1 and 3 resolve the same way. Options 2 and 4 both give region icon three.
            1, 3 -> {
                getRegionIconTwo()
            }
            2 -> {
                getRegionIconThree()
            }
            4 -> {
                getRegionIconThree()
            }
            else -> {
                RebrandingHelper.select(R.drawable.a19, R.drawable.a72)
            }
        }

    /**
     * Only options 1 and 2 are mapped here. Every other value returns a fixed resource without
     * going through RebrandingHelper.
     */
    fun getShareRegionIconRes() =
        when (feedSettings.shareIconOpt()) {
            1 -> {
                getRegionIconOne()
            }
            2 -> {
                getRegionIconThree()
            }
            else -> {
                R.drawable.a19
            }
        }

    fun getShareActiveIconRes() =
        RebrandingHelper.select(R.drawable.g8, R.drawable.w5)

    // 下载icon
    fun getDownloadIconRes() =
        RebrandingHelper.select(R.drawable.a1e, R.drawable.a73)

    /**
     * downloadAnimation returns this same value.
     */
    fun getDownloadActiveIconRes() =
        RebrandingHelper.select(R.drawable.g6, R.drawable.a6s)

    /**
     * The file is chosen by FeedLaunchConfig.rebrandingOptIn directly, not through
     * RebrandingHelper.
     */
    fun getLikeLottieFile() =
        if (FeedLaunchConfig.rebrandingOptIn) {
            "helo_like_lottie.json"
        } else {
            "like_5items.json"
        }

    // ------------区分东南亚&巴西 写死icon样式------------

    // 分享默认icon
    private fun getRegionIconOne() =
        when (RegionHelper.getRegionCode(AppContextHolder.get().context())?.toUpperCase()) {
            "ID" -> R.drawable.tw
            "VN" -> R.drawable.ty
            "BR" -> R.drawable.tw
            else -> R.drawable.tw
        }

    /**
     * In each region helper, ID, BR and the fallback return the same resource, and only VN
     * differs. A null region code reaches the else branch through the safe call.
     */
    private fun getRegionIconTwo() =
        when (RegionHelper.getRegionCode(AppContextHolder.get().context())?.toUpperCase()) {
            "ID" -> R.drawable.a1_
            "VN" -> R.drawable.a1b
            "BR" -> R.drawable.a1_
            else -> R.drawable.a1_
        }

    private fun getRegionIconThree() =
        when (RegionHelper.getRegionCode(AppContextHolder.get().context())?.toUpperCase()) {
            "ID" -> R.drawable.a1a
            "VN" -> R.drawable.a1c
            "BR" -> R.drawable.a1a
            else -> R.drawable.a1a
        }

    private fun getRegionIconFour() =
        when (RegionHelper.getRegionCode(AppContextHolder.get().context())?.toUpperCase()) {
            "ID" -> R.drawable.tx
            "VN" -> R.drawable.tz
            "BR" -> R.drawable.tx
            else -> R.drawable.tx
        }

    fun getDefaultIcon(resources: Resources): Drawable {
        // This is the same pair as the default branch of getShareIconRes, whatever shareIconOpt
        // holds.
        val iconRed = RebrandingHelper.select(R.drawable.a19, R.drawable.a72)
        val drawable = loadDrawable(resources, iconRed)

        // If VectorDrawableCompat.create returns null, the same resource is loaded through
        // Resources.getDrawable instead.
        return drawable ?: resources.getDrawable(iconRed)
    }

    private fun loadDrawable(resources: Resources, resId: Int): Drawable? {
        // No theme is passed, so the drawable is inflated without theme attributes.
        return VectorDrawableCompat.create(resources, resId, null)
    }

    /** The animation a like plays: the like's Lottie file. */
    fun digAnimation() = getLikeLottieFile()

    /** The icon that a download's animation ends on: the active download icon. */
    fun downloadAnimation() = getDownloadActiveIconRes()
}
