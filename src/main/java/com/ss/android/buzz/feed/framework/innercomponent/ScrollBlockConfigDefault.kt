package com.ss.android.buzz.feed.framework.innercomponent

/**
 * The value of ScrollBlockConfig while the server has sent none.
 */
class ScrollBlockConfigDefault {
    fun getDefault(): ScrollBlockConfig = ScrollBlockConfig()
}
