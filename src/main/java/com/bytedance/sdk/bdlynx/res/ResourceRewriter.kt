package com.bytedance.sdk.bdlynx.res

import com.bytedance.sdk.bdlynx.monitor.MonitorSession

/**
 * Rewrites a resource URL that a card asks for, such as to a local copy; null when it has none.
 */
interface ResourceRewriter {
    var monitorSession: MonitorSession

    fun rewrite(info: ResourceRewriteInfo, sourceString: String?): String?
}
