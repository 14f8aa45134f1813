/*
 * Supplies the rows of the vertical recommend-user list: it inflates each row, binds a
 * ProfileInfoModel to it and logs a card-show event for it. Row holders are created in
 * onCreateViewHolder, filled in onBindViewHolder and released in onViewRecycled. The binder keeps
 * the set of currently bound holders, so a holder joins the set on bind and leaves it on recycle.
 * Each show event is sent once per user and impression, and only while there is a top activity
 * whose lifecycle can scope it.
 */
package com.ss.android.buzz.recommenduser.view.vertical

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettingFlag
import com.bytedance.i18n.sdk.core.utils.lifecycle.toLifecycleOwner
import com.ss.android.bean.nativeprofile.ProfileInfoModel
import com.ss.android.buzz.event.RecommendCardEvents
import com.ss.android.buzz.recommenduser.RecmdUserCardCallback
import com.ss.android.buzz.util.sendEventNoDuplicate
import com.ss.android.framework.statistic.params.EventParamHelper
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

class BuzzVerticalRecmdUserBinder(
    private val context: Context,
    private val helper: EventParamHelper,
    private val callback: RecmdUserCardCallback
) : ItemViewBinder<ProfileInfoModel, BuzzVerticalRecmdUserHolder>() {

    /**
     * Read once when the binder is constructed, so every holder this binder creates uses the same
     * layout choice.
     */
    private val isRebranding: Boolean =
        ClassRegistry.getService(TempSettingFlag::class.java, 141, 2).isRebrandingVariant()
    /**
     * Holds the holders that are bound right now. Being a set, rebinding a holder that is already
     * in it adds no duplicate.
     */
    private val holders: MutableSet<BuzzVerticalRecmdUserHolder> = linkedSetOf()

    /**
     * The holder is removed from the set before it is released, so the set never holds a released
     * holder.
     */
    override fun onViewRecycled(holder: BuzzVerticalRecmdUserHolder) {
        holders.remove(holder)
        holder.release()
    }

    override fun onBindViewHolder(holder: BuzzVerticalRecmdUserHolder, item: ProfileInfoModel) {
        holders.add(holder)
        holder.bind(item)
        helper.apply {
            // Card-specific parameters go on a child helper built from the binder's helper, so the
            // shared helper stays unchanged. A missing impressionId is logged as an empty string.
            EventParamHelper(helper, BuzzVerticalRecmdUserBinder::class.java.name).apply {
                putString("impr_id", item.impressionId ?: "")
                putString("position", "feed_card")
                putString("card_show_position", "feed_card")
            }.let { cardHelper ->
                ActivityStack.topActivity?.toLifecycleOwner()?.let {
                    // The dedup key joins mediaId and impressionId. For example, mediaId 42 with
                    // impressionId abc gives 42abc, and a null impressionId is written into the
                    // template as the text null.
                    RecommendCardEvents.RecommendCardShowEvent(cardHelper).apply {
                        setPosition("feed_card")
                        // The card type is "auth" if either authorization check is true; otherwise
                        // it is "user".
                        setCardType(if (item.isFbAuth() || item.isContactAuth()) "auth" else "user")
                        setUserId(item.mediaId)
                        setFollowIconType(
                            if (item.isFollowingMe) "follow_back" else "follow"
                        )
                        // Both flags give "facebook_and_contacts". With isFb true and isContact
                        // false, the chain stops at "facebook".
                        setRecommendType(
                            if (item.isContact && item.isFb) "facebook_and_contacts"
                            else if (item.isFb) "facebook"
                            else if (item.isContact) "contacts"
                            else "recommend"
                        )
                    }.sendEventNoDuplicate(
                        it,
                        "${item.mediaId}${item.impressionId}",
                        true
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BuzzVerticalRecmdUserHolder {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        return inflater.inflate(
            if (isRebranding) R.layout.follow_buzz_recmd_user_card_layout_v3_rebranding
            else R.layout.follow_buzz_recmd_user_card_layout_v3,
            parent,
            false
        ).let {
            BuzzVerticalRecmdUserHolder(
                it,
                context,
                helper,
                callback
            )
        }
    }
}
