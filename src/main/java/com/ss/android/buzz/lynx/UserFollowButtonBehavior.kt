/*
 * Registers the "user-follow-button" tag and builds a new LynxUserFollowViewWrapper for each
 * element, using the given context.
 */
package com.ss.android.buzz.lynx

import com.lynx.tasm.behavior.a_2
import com.lynx.tasm.behavior.j
import com.lynx.tasm.behavior.ui.LynxUI

class UserFollowButtonBehavior : a_2("user-follow-button") {
    override fun a(context: j): LynxUI<*> {
        return LynxUserFollowViewWrapper(context)
    }
}
