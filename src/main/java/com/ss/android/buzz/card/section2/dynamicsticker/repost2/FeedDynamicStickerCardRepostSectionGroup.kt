/*
 * Section group that hosts the repost area of a dynamic sticker card and obtains its container
 * layout through ViewPreloader.
 */
package com.ss.android.buzz.card.section2.dynamicsticker.repost2

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionGroupPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import world.social.group.video.share.R

public class FeedDynamicStickerCardRepostSectionGroup(sectionContext: SectionContext, parent: SectionGroup<*>, sectionGroupPlaceHolderView: SectionGroupPlaceHolderView): SectionGroup<SectionConfig>(sectionContext, parent, sectionGroupPlaceHolderView) {

    /**
     * Always shown, with no data check gating it.
     */
    override fun canShowLogic() = true

    /**
     * Both lifecycle hooks are empty, so the group adds no view setup or binding of its own.
     */
    override fun onInitView() {

    }

    override fun createView(parent: ViewGroup): View = ViewPreloader.obtainLayoutView(context, R.layout.feed_repost_dynamic_sticker_card_group)


    override fun onBindView() {

    }
}
