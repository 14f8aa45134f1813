package com.bytedance.i18n.ugc.router.service

/** The posting flow as the feed reaches it; its name also tags the params of a challenge tap. */
interface UgcRouterService {
    /** Warms up the posting flow before the user opens it. */
    fun preload()
}
