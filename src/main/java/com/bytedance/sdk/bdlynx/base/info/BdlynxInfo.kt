/*
 * Holds a mutable groupId and cardId, each empty unless set.
 */
package com.bytedance.sdk.bdlynx.base.info

class BdlynxInfo(
    var groupId: String = "",
    var cardId: String = ""
) {
    val extra: String = ""
}
