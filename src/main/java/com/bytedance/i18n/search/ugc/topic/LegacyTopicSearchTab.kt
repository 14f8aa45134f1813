/*
 * Registers, through the ServiceBinding annotation, a search tab factory with key "topic" and id 1
 * that builds the older topic home and result fragments and gives each one the caller's Bundle
 * unchanged as its arguments. No extra fragment is ever provided.
 */
package com.bytedance.i18n.search.ugc.topic

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.search.base.SearchFragmentFactory
import com.bytedance.i18n.search.ugc.topic.home.TopicHomeFragment
import com.bytedance.i18n.search.ugc.topic.result.TopicSearchFragment
import com.ss.android.buzz.settings.BuzzSettings3
import world.social.group.video.share.R

@ServiceBinding(SearchFragmentFactory::class)
class LegacyTopicSearchTab : SearchFragmentFactory {
    override val tabId: Int = 1

    override val tabKey: String = "topic"

    /**
     * A getter rather than a stored value, so each read asks the settings service again for the
     * current cache lifetime.
     */
    override val cacheTtl: Long
        get() = ClassRegistry.require(BuzzSettings3::class.java, 513, 2)
            .searchConfig().cacheTtl()

    override fun createFragment(extra: Bundle?): Fragment = TopicHomeFragment().also { it.arguments = extra }

    override fun createResultFragment(extra: Bundle?): Fragment = TopicSearchFragment().also { it.arguments = extra }

    override fun createExtraFragment(extra: Bundle?): Fragment? = null

    /**
     * Null arguments, a missing "from" key or any value other than "comment" all fall through to
     * the second string.
     */
    override fun getHint(fragment: Fragment): String = if (fragment.arguments?.getString("from") == "comment") {
        fragment.getString(R.string.ro)
    } else {
        fragment.getString(R.string.s2)
    }
}
