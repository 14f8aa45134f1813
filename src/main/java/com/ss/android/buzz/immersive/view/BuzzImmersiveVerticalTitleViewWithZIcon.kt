/*
 * Z-icon variant of the vertical immersive title bar. It inflates one fixed layout and has no
 * search entrance or bindData. It keeps the same mute sync, volume observation and attach path
 * through attachToWindow and performAttach. Its close button only goes back, and the legacy style
 * is always applied.
 */
package com.ss.android.buzz.immersive.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.feed.settings.FeedSettingValue
import com.bytedance.i18n.android.feed.settings.IFeedLocalSettings
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndGlobalReusableView
import com.bytedance.i18n.common.settings.SettingsProvider
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.bytedance.i18n.sdk.standard.video.volume.VolumeObserver
import com.ss.android.buzz.base.BuzzAbsActivity
import com.ss.android.buzz.service.mute.MuteEventService
import world.social.group.video.share.R

/**
 * 竖屏沉浸页的标题栏（带z图标的布局）
 */
class BuzzImmersiveVerticalTitleViewWithZIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), HeloPreloadAndGlobalReusableView {

    override fun onInitActivityRelatedInfo(activity: Activity) {
        (activity as? LifecycleOwner)?.let { lifecycleOwner ->
            val videoRunningGodImpl = ClassRegistry.require(MuteEventService::class.java, 582, 1)
            // A volume of 0 marks "video_channel" muted, and any other value unmutes it. This is
            // registered only for LifecycleOwner activities.
            VolumeObserver.observe(lifecycleOwner) {
                videoRunningGodImpl.setMute("video_channel", it == 0)
            }
        }
        setupCloseButton()
    }

    private fun syncMuteState() {
        // 视频频道已静音时保持静音，否则沿用本地设置
        val muteSvr = ClassRegistry.require(MuteEventService::class.java, 582, 1)
        // OR combination: a stored true is never cleared here.
        val isMute = muteSvr.isMute("video_channel") || SettingsProvider.getLocalSettings(IFeedLocalSettings::class).getIsImmersiveMute()
        SettingsProvider.getLocalSettings(IFeedLocalSettings::class).setIsImmersiveMute(isMute)
    }

    private fun setupCloseButton() {
        // Unlike the other title view, no CloseAction is dispatched. Back is pressed only when the
        // context is a BuzzAbsActivity.
        findViewById<SimpleImageView>(R.id.close_img).setOnClickListener {
            (context as? BuzzAbsActivity)?.onBackPressed()
        }
    }

    private fun applyLegacyStyle() {
        FeedSettingValue.LegacyStyle.applyTo(this)
    }

    override fun onAttachedToWindow() {
        attachToWindow(this)
    }

    fun performAttach() {
        super.onAttachedToWindow()
    }

    companion object {
        @JvmStatic
        fun attachToWindow(view: BuzzImmersiveVerticalTitleViewWithZIcon) {
            // Preload notification is skipped when the launch optimization config is on. The real
            // attach always follows.
            if (!TempSettings.launchOptConfig.isEnabled()) {
                FeedPreloadHelper.onAttachedToWindow(view)
            }
            view.performAttach()
        }
    }

    init {
        inflate(context, R.layout.feed_buzz_immersive_vertical_title_view_with_z_icon,this)
        // The close listener is set here and again in onInitActivityRelatedInfo, and the later one
        // replaces this one with identical behavior.
        setupCloseButton()
        syncMuteState()
        // Applied unconditionally, with no flag check.
        applyLegacyStyle()
        ViewReuseHelper.bindContext(this, context)
    }

}
