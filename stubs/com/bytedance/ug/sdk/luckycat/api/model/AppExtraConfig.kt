// Stand-in for the maker's reward-page SDK (LuckyCat): the host's extra switches, under the
// minified setter names its callers use, and its invite code.
package com.bytedance.ug.sdk.luckycat.api.model

class AppExtraConfig private constructor(val switches: BooleanArray, val inviteCode: String?) {
    class Builder {
        private val switches = BooleanArray(6)
        private var inviteCode: String? = null

        fun a(on: Boolean) = apply { switches[0] = on }
        fun b(on: Boolean) = apply { switches[1] = on }
        fun c(on: Boolean) = apply { switches[2] = on }
        fun d(on: Boolean) = apply { switches[3] = on }
        fun e(on: Boolean) = apply { switches[4] = on }
        fun f(on: Boolean) = apply { switches[5] = on }
        fun a(code: String?) = apply { inviteCode = code }
        fun build() = AppExtraConfig(switches, inviteCode)
    }
}
