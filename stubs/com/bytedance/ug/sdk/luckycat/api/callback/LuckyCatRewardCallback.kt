// Stand-in for the maker's reward-page SDK (LuckyCat): told how a red packet request ended.
package com.bytedance.ug.sdk.luckycat.api.callback

import com.bytedance.ug.sdk.luckycat.api.model.CatRewardInfo
import com.bytedance.ug.sdk.luckycat.impl.redpacket.model.BigRedPacketModel

interface LuckyCatRewardCallback {
    fun onSuccess(result: CatRewardInfo?, extra: CatRewardInfo?)

    /** result is the JSON text of the failed answer's data, or null. */
    fun onFailure(code: Int, message: String?, result: String?)

    fun onEvent(event: BigRedPacketModel?)

    fun onError(errCode: Int, errMsg: String?)
}
