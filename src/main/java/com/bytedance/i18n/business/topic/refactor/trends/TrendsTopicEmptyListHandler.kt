/*
 * Implements TrendTagCallback by ignoring every tag list it receives.
 */
package com.bytedance.i18n.business.topic.refactor.trends

import java.util.ArrayList

class TrendsTopicEmptyListHandler: TrendTagCallback  {
    override fun onTagsLoaded(list: ArrayList<String>) {
        // Do nothing
    }
}
