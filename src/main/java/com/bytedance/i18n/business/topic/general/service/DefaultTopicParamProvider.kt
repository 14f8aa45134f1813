/*
 * Implements TopicBundleProvider by treating every bundle as not a topic bundle, with an empty id
 * list, no engine parameter and false for the topic check.
 */
package com.bytedance.i18n.business.topic.general.service

import android.os.Bundle
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.ss.android.framework.statistic.params.EventParamHelper
import java.util.ArrayList

class DefaultTopicParamProvider : TopicBundleProvider {
    override fun getTopicIds(bundle: Bundle): ArrayList<String> = arrayListOf()

    override fun createEngineParam(bundle: Bundle, eventParamHelper: EventParamHelper?): JigsawCoreEngineParam? {
        return null
    }

    override fun isTopicBundle(bundle: Bundle): Boolean = false
}
