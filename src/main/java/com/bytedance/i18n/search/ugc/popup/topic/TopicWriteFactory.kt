/*
 * Pairs style 14 with the topic type. The primary is the same TopicWriteFragment that style 9
 * uses, while the secondary is a TopicSearchFragment, and both receive the incoming bundle as
 * their arguments.
 */
package com.bytedance.i18n.search.ugc.popup.topic

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.search.base.SearchFragmentFactory
import com.bytedance.i18n.search.ugc.topic.result.TopicSearchFragment
import com.bytedance.i18n.search.ugc.popup.topic.write.TopicWriteFragment

@ServiceBinding(SearchFragmentFactory::class)
class TopicWriteFactory : SearchFragmentFactory {
    override val styleId: Int
        get() = 14
    override val typeName: String
        get() = "topic"

    override fun createPrimaryFragment(bundle: Bundle?): Fragment {
        return TopicWriteFragment().apply {
            arguments = bundle
        }
    }

    override fun createSecondaryFragment(bundle: Bundle?): Fragment {
        return TopicSearchFragment().apply {
            arguments = bundle
        }
    }

    /**
     * Tags are always empty and createNoneFragment returns null, the same as in TopicPopupFactory.
     */
    override fun getFragmentTag(fragment: Fragment): String {
        return ""
    }

    override fun createNoneFragment(bundle: Bundle?): Fragment? {
        return null
    }
}
