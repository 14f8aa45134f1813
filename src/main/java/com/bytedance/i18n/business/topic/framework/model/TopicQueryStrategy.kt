/*
 * Request context for topic queries, with caching on and "strategy_default_0" unless the caller
 * passes other values.
 */
package com.bytedance.i18n.business.topic.framework.model

import com.ss.android.dataprovider.provider.RequestContext

class TopicQueryStrategy(
    cacheEnabled: Boolean = true,
    requestStrategy: String = "strategy_default_0"
) : RequestContext(cacheEnabled, requestStrategy)
