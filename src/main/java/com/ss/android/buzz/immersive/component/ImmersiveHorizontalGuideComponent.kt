/*
 * Shows the double-tap guide whenever the immersive page's current item changes, but only for
 * users who have entered immersive mode before. The item LiveData comes from the
 * ImmersiveDataViewModel scoped to the fragment and is observed with the view lifecycle, so every
 * emitted ArticleModel, null included, reaches maybeShowGuide.
 */
package com.ss.android.buzz.immersive.component

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.android.feed.settings.IFeedLocalSettings
import com.bytedance.i18n.business.guide.service.ImmersiveGuideService as GuideService
import com.bytedance.i18n.business.guide.service.ImmersiveGuideType
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.common.settings.accessors.SettingsAccessors as Accessors
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.immersive.viewmodel.ImmersiveDataViewModel

/**
 * 全屏页的横版引导弹窗管理类
 */
class ImmersiveHorizontalGuideComponent(fragment: FeedFragment) : FragmentComponent(fragment) {

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        ViewModelProvider(fragment).get(ImmersiveDataViewModel::class.java).getItem()
            .observe(fragment.viewLifecycleOwner, object : Observer<ArticleModel> {
                override fun onChanged(t: ArticleModel?) {
                    maybeShowGuide()
                }
            })
    }

    private fun maybeShowGuide() {
        // CallOfLayer is initialised before the settings check and the guide lookup, on every
        // call.
        CallOfLayer.ensureInit()
        if (Accessors.obtainLocalSettings(IFeedLocalSettings::class).hasEnteredImmersiveBefore) {
            // getOrNull yields null when no guide service is registered, and then nothing is
            // shown.
            ClassRegistry.getOrNull(GuideService::class.java, 552, 2)?.apply {
                showGuide(ImmersiveGuideType.DOUBLE_TAP_TO_CLICK, null)
            }
        }
    }

}
