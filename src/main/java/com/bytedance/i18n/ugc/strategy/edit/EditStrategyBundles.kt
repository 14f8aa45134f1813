package com.bytedance.i18n.ugc.strategy.edit

import android.os.Bundle
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.ss.android.article.ugc.bean.UgcTitleBean
import com.ss.android.article.ugc.bean.extras.BundleExtras
import com.ss.android.buzz.BuzzTopic

/**
 * Pass-through bundles that an edit step hands on to the publish page.
 */
object EditStrategyBundles {
    /**
     * A copy of [bundle] whose title carries [topics] too, each topic that it lacks appended once.
     */
    fun withTopics(bundle: Bundle, topics: List<BuzzTopic>): Bundle {
        val copy = Bundle(bundle)
        val title = BundleExtras.get(copy, UgcBundleKeys.Keys.titleBean)
        val known = title?.getTopics().orEmpty().map { it.id }
        val builder = title?.toBuilder() ?: UgcTitleBean.UgcTitleBeanBuilder()
        topics.filter { it.id !in known }.distinctBy { it.id }.forEach { builder.appendTopic(it) }
        BundleExtras.put(copy, UgcBundleKeys.Keys.titleBean, builder.build())
        return copy
    }
}
