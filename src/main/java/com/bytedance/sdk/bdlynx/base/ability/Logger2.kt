package com.bytedance.sdk.bdlynx.base.ability

/** The framework's log, under the name the Gecko component reaches it by. */
object Logger2 {
    val BdlynxLogger: com.bytedance.sdk.bdlynx.base.ability.BdlynxLogger
        get() = com.bytedance.sdk.bdlynx.base.ability.BdlynxLogger
}
