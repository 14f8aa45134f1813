/*
 * Supplies the tab fragment for the CREATE_TOPIC feed type: getFeedType reports the type it
 * serves, and createFragment builds a new CreatedTopicFragment2 on each call.
 */
package com.ss.android.buzz.feed

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.event.helper.addExtraParamHelper
import com.ss.android.buzz.feed.tab.TabFragmentFactory
import com.ss.android.buzz.topic.created.CreatedTopicFragment2
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(TabFragmentFactory::class)
class CreateTopicFeedProvider : TabFragmentFactory {

    override fun getFeedType(): FeedType {
        return FeedType.CREATE_TOPIC
    }

    override fun createFragment(eventParamHelper: EventParamHelper?, bundle: Bundle, fmKey: String, type: FeedType): Fragment {
        return CreatedTopicFragment2().apply {
            // Extra event parameters are attached only when a helper is passed; with null the
            // fragment is returned as constructed.
            eventParamHelper?.let {
                this.addExtraParamHelper(bundle, it)
            }
        }
    }
}
