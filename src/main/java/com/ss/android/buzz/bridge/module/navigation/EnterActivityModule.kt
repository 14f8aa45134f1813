/*
 * For target "seckill" or "luckydraw", gets ShareToastListener from ClassRegistry and reports
 * share success with that same string. Any other target, including null, does nothing, and no
 * callback is sent.
 */
package com.ss.android.buzz.bridge.module.navigation

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.sdk.bridge.model.d
import com.ss.android.buzz.bridge.module.navigation.EnterActivityBridge
import com.ss.android.buzz.sharetoast.ShareToastListener

class EnterActivityModule : EnterActivityBridge() {

    override fun enterActivity(bridgeContext: d, target: String?) {
        when (target) {
            "seckill" -> {
                ClassRegistry.require(ShareToastListener::class.java, 260, 2)
                    .onShareSuccess("seckill")
            }
            "luckydraw" -> {
                ClassRegistry.require(ShareToastListener::class.java, 260, 2)
                    .onShareSuccess("luckydraw")
            }
        }
    }

}
