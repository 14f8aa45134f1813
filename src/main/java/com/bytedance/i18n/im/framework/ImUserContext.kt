package com.bytedance.i18n.im.framework

/**
 * The logged-in user as the IM framework sees it. The IM store of this build keeps nothing per
 * user, so clearing it on logout only reports the step, as the login is reported.
 */
object ImUserContext {
    fun clear() {
        ImFrameworkEvents.report("UserContext_logout")
    }
}
