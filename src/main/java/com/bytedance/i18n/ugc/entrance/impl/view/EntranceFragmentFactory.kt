/*
 * Builds each entrance tab's page from its EntryItem. The picture tab is a media chooser fragment
 * taken from the registered MediaChooserService. Every other item, WORD included, gets a publish
 * fragment carrying the same trace and event params.
 */
package com.bytedance.i18n.ugc.entrance.impl.view

import android.graphics.Rect
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.ugc.entrance.impl.viewmodel.UgcEntranceViewModel.EntryItem
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishFragment
import com.bytedance.i18n.ugc.publish.params.UgcPublishPoemParams
import com.bytedance.i18n.ugc.strategy.mediachooser.UgcMediaChooserNextStepStrategy
import com.bytedance.mediachooser.ImagePickUpOption
import com.bytedance.mediachooser.MediaChooserOptions
import com.bytedance.mediachooser.MediaChooserService
import com.bytedance.mediachooser.model.MediaChooserVfType
import com.bytedance.mediachooser.utils.MediaChooserUIParams
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.ui.UgcUIParams
import com.ss.android.framework.statistic.params.EventParamHelper

/** Makes the page of an entrance tab. */
interface EntranceFragmentFactory {
    fun createFragment(activity: FragmentActivity, item: EntryItem, traceParams: UgcTraceParams, helper: EventParamHelper): Fragment
}

/**
 * The picture tab is the media chooser, which hands the picked pictures to the next step for their
 * kind of post; the other tabs open the publish page.
 */
class EntranceFragmentFactoryImpl : EntranceFragmentFactory {
    /**
     * The activity is used only to build the publish fragment. The chooser branch does not use it.
     */
    override fun createFragment(activity: FragmentActivity, item: EntryItem, traceParams: UgcTraceParams, helper: EventParamHelper): Fragment =
        when (item) {
            // Allows up to 9 pictures. The next-step strategy is passed by class name rather than
            // as an instance. Both UI rectangles are empty.
            EntryItem.IMAGE -> ClassRegistry.require(MediaChooserService::class.java).createChooserFragment(
                MediaChooserOptions(listOf(ImagePickUpOption(maxSelectionCount = 9, vfType = MediaChooserVfType.VF_NONE))),
                MediaChooserUIParams(Rect(), Rect()),
                helper,
                UgcMediaChooserNextStepStrategy::class.java.name,
                true
            )
            else -> UgcPublishFragment.newInstance(activity, traceParams, UgcPublishPoemParams(null, null), UgcUIParams(), helper)
        }
}
