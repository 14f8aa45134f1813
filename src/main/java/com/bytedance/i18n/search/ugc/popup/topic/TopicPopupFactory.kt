/*
 * Pairs style 9 with the topic type. It supplies a TopicWriteFragment as the primary fragment and
 * a TopicPopupFragment as the secondary, each given the incoming bundle unchanged as its
 * arguments; a null bundle leaves the fragment without arguments.
 */
package com.bytedance.i18n.search.ugc.popup.topic

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.search.base.SearchFragmentFactory
import com.bytedance.i18n.search.ugc.popup.topic.popup.TopicPopupFragment
import com.bytedance.i18n.search.ugc.popup.topic.write.TopicWriteFragment

@ServiceBinding(SearchFragmentFactory::class)
class TopicPopupFactory : SearchFragmentFactory {
    override val styleId: Int
        get() = 9
    override val typeName: String
        get() = "topic"

    override fun createPrimaryFragment(bundle: Bundle?): Fragment {
        return TopicWriteFragment().apply {
            arguments = bundle
        }
    }

    override fun createSecondaryFragment(bundle: Bundle?): Fragment {
        return TopicPopupFragment().apply {
            arguments = bundle
        }
    }

    /**
     * Every fragment gets the same empty tag, and createNoneFragment below supplies no fragment at
     * all.
     */
    override fun getFragmentTag(fragment: Fragment): String {
        return ""
    }

    override fun createNoneFragment(bundle: Bundle?): Fragment? {
        return null
    }
}
