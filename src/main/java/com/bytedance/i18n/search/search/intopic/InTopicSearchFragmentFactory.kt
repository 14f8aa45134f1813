package com.bytedance.i18n.search.search.intopic

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.search.base.SearchFragmentFactory
import com.bytedance.i18n.search.search.intopic.home.InTopicSearchHomeFragment
import com.bytedance.i18n.search.search.intopic.result.InTopicSearchResultFragment

/**
 * The search inside a topic: the topic page's search entry opens the search with style 7 and the
 * topic under "search_topic", its id under "page_id"; the pages get those arguments.
 */
@ServiceBinding(SearchFragmentFactory::class)
class InTopicSearchFragmentFactory : SearchFragmentFactory {

    override val tabId: Int = 7

    override fun createHomeFragment(params: Bundle?): Fragment {
        return InTopicSearchHomeFragment().apply { arguments = params }
    }

    override fun createResultFragment(params: Bundle?): Fragment {
        return InTopicSearchResultFragment().apply { arguments = params }
    }
}
