/*
 * Binds the "football-match-card" name to a factory that returns a new
 * LynxFootballMatchCardViewWrapper for each context passed in.
 */
package com.ss.android.football.lynx

import com.lynx.tasm.behavior.a_2
import com.lynx.tasm.behavior.j
import com.lynx.tasm.behavior.ui.LynxUI

class FootballMatchCardBehavior : a_2("football-match-card") {
    override fun a(context: j): LynxUI<*> {
        return LynxFootballMatchCardViewWrapper(context)
    }
}
