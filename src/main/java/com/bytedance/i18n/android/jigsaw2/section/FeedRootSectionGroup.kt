package com.bytedance.i18n.android.jigsaw2.section

import android.view.View
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext

/**
 * The root of one feed card's sections, on the card's view. A card sets up its view once in
 * initView and registerConsumers, fills it on each bind in bindData and bindCard, and lets go of
 * what it holds in release when the view is recycled.
 */
abstract class FeedRootSectionGroup<Config : SectionConfig>(sectionContext: SectionContext, view: View) :
    RootSectionGroup<Config>(sectionContext, view) {

    override fun onInitView() {
        initView()
        registerConsumers()
    }

    override fun onBindView() {
        bindData()
        bindCard()
    }

    override fun onRecycleView() {
        release()
    }

    open fun initView() {}

    open fun registerConsumers() {}

    open fun bindData() {}

    open fun bindCard() {}

    open fun release() {}

    open fun findViewById(id: Int): View? = findViewCached(id)
}
