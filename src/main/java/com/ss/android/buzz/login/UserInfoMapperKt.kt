/*
 * Converts account SDK responses and stored account entities into UserProfileData and AccountInfo.
 * SDK responses become UserProfileData whose connects list is built from each AccountEntity
 * through toConnectItem. toUserInfo then copies the profile fields into an AccountInfo and turns
 * connects into platform entries keyed by platform name. Both merge overloads mutate the receiver
 * PlatformItem and return it, so they can be chained on a freshly created item.
 */
package com.ss.android.buzz.login

import com.bytedance.sdk.account.api.response.AccountApiResponse
import com.bytedance.sdk.account.api.response.UserApiResponse
import com.bytedance.sdk.account.user.UserInfoResult
import com.ss.android.account.model.AccountEntity
import com.ss.android.application.social.account.business.model.AccountInfo
import com.ss.android.application.social.connect.SocialBinding
import com.ss.android.coremodel.PlatformItem

internal fun Map<String, AccountEntity>.toPlatformMap(): Map<String, PlatformItem> {
    val map = mutableMapOf<String, PlatformItem>()
    for (entry in this) {
        // The key comes from the map entry rather than the entity's platform, and each item starts
        // with zero counts before its binding state is copied in.
        map[entry.key] = PlatformItem(entry.value.platform, 0, 0).merge(entry.value)
    }
    return map
}

internal fun List<SocialBinding>.toPlatformMap(): Map<String, PlatformItem> {
    return map {
        // A binding with a null platform throws here, and when two bindings share a platform,
        // toMap keeps the later one.
        it.platform!! to PlatformItem(it.platform, 0, 0).merge(it)
    }.toMap()
}

internal fun AccountEntity.toConnectItem(): SocialBinding {
    return SocialBinding(platform = platform, openId = openId, tokens = tokens)
}

internal fun UserProfileData.toUserInfo(): com.ss.android.application.social.account.business.model.AccountInfo =
        AccountInfo().apply {
            avatarUrl = this@toUserInfo.avatarUrl
            mobile = this@toUserInfo.mobile
            screenName = this@toUserInfo.screenName
            // userName is filled from screenName as well; the profile's name field is not carried
            // over.
            userName = this@toUserInfo.screenName
            description = this@toUserInfo.description
            searchId = this@toUserInfo.search_id
            // Null connects leave platforms unchanged, while putAll replaces any existing entry
            // that has the same platform key.
            this@toUserInfo.connects?.toPlatformMap()?.let {
                platforms.putAll(it)
            }
            userId = this@toUserInfo.userID
            newUser = this@toUserInfo.newUser
            pendant = this@toUserInfo.pendant
        }

internal fun AccountApiResponse.toUserInfoDataResp(): UserProfileData {
    val id = userInfo.userId
    val strId = userInfo.userId.toString()
    val connects = userInfo.accountMap.values.map {
        it.toConnectItem()
    }
    return UserProfileData(userID = id, userIdStr = strId, connects = connects)
}

internal fun UserApiResponse.toUserInfoDataResp(): UserProfileData {
    val id = userInfo.userId
    val strId = userInfo.userId.toString()
    val connects = userInfo.accountMap.values.map {
        it.toConnectItem()
    }
    return UserProfileData(userID = id, userIdStr = strId, connects = connects)
}

internal fun UserInfoResult.toUserInfoDataResp(): UserProfileData {
    val id = userId
    // For a new user with id 42 this gives userID 42, userIdStr "" and newUser 1; for an existing
    // user, userIdStr is "42" and newUser is 0.
    val strId = if (isNewUser) "" else userId.toString()
    val newUser = if (isNewUser) 1 else 0
    val connects = accountMap.values.map {
        it.toConnectItem()
    }
    return UserProfileData(userID = id, newUser = newUser, userIdStr = strId, connects = connects)
}

internal fun PlatformItem.merge(entity: AccountEntity): PlatformItem {
    binded = entity.binded
    tokens = entity.tokens
    openId = entity.openId
    return this
}

internal fun PlatformItem.merge(connectItem: SocialBinding): PlatformItem {
    // A SocialBinding always marks the platform as bound, while the AccountEntity overload copies
    // the entity's own flag.
    binded = true
    tokens = connectItem.tokens
    openId = connectItem.openId
    return this
}
