// Stand-in for the maker's reward-page SDK (LuckyCat): told how the feed's red packet request ended.
package com.bytedance.ug.sdk.luckycat.api.callback

import com.bytedance.ug.sdk.luckycat.api.model.CatRewardInfo
import com.bytedance.ug.sdk.luckycat.impl.redpacket.model.BigRedPacketModel

interface FeedRewardCallback {
    fun onFeedStatus(feedStatus: Int, description: String?)

    fun onFeedLoaded(firstObtained: CatRewardInfo?, reward: CatRewardInfo?)

    fun onFeedError(statusCode: Int, bonusLeft: String?, bonusError: String?)

    fun onFeedEvent(bigRedPacketModel: BigRedPacketModel?)
}
